/*
 * Talks to the game's server (the stand-in in stub/GameServer). InitStart, on the logo, starts the
 * session: the signed-in player gets its user number, which is kept in Applet.userData and saved.
 * InitStart_2, on the title, fetches the notice that the main menu shows once. adControl runs the
 * ads.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.data.UserData;
import com.ellator.game.puzzstarmodel.stub.GameServer;
import com.ellator.game.puzzstarmodel.stub.SignIn;

public class NetManager
{
	public AdControl adControl = new AdControl();

	public void InitStart()
	{
		UserData user = Applet.userData;
		if( user.id == null || user.id.length() == 0 )
			user.id = SignIn.signIn( Applet.context );

		long now = System.currentTimeMillis();
		user.SetUniqueNum( GameServer.Login( user.id ) );
		if( user.GetRegInitDate() == 0 ) user.SetRegInitDate( now );
		user.SetLoginLast( now );
		Applet.SaveFile( 4, 0, 0 );
	}

	public void InitStart_2()
	{
		adControl.notice = GameServer.GetNotice();
	}
}
