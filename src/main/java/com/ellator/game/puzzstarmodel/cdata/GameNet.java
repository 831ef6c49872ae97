/*
 * Purchase state that GameNetConnect fills (product, price, what the purchase buys and the
 * billing answer in buyResult: 0 waiting, > 0 paid, < 0 unpaid) and the network message popup.
 * SetMessage takes line msg of file_game_network (201), puts param into a %d, and opens screen
 * 80 over the current screen; Draw, Run and InputProcess run screens 80, 83 and 84, and any key
 * closes the popup.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class GameNet
{
	public int payCount;
	public String payCodeId;
	public String bp_pay_name;
	public float pay_money;
	public String bp_pay_money;
	public int storeKind;
	public int storeSub;
	public int storeParam;
	public int storeParam2;
	public int buyResult;

	public String message = "";

	public void SetMessage( int msg, int param )
	{
		this.message = ClbLoader.openStringFile( 201, msg, 0, '#' );
		if( this.message.contains( "%d" ) ) this.message = String.format( this.message, param );
		Applet.changeNextScreenDirect( 80, 1, 0, 0 );
	}

	public void Run()
	{
	}

	public void InputProcess( int key )
	{
		if( key == 0 ) return;
		Sound.SetEf( 3, 0 );
		Applet.postScreenBackDirect();
	}

	public void Draw()
	{
		PixelOp.set( Applet.gPixelOp, 1, 120, 0xFF000000L );
		Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp );
		Applet.gPixelOp.kind = 0;

		Graph.SetColor( -16183021 );
		Graph.FillRect( Graph.lcd_cw, Graph.lcd_ch, 640, 280, 1, 1 );
		Applet.DrawShadowString( Graph.lcd_cw, Graph.lcd_ch, 1, 1, -1L, 0L, this.message );
	}
}
