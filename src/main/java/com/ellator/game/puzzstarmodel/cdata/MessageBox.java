/*
 * The message box (screen 15): runs the gift list `gift` and keeps a second list `friendGift`
 * for gifts from friends. Opening it takes the gifts waiting on the game's server (stand-in
 * GiftServer) into the gift list and saves the list; the list screen itself is GiftBox's.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.data.GiftBox;
import com.ellator.game.puzzstarmodel.stub.GiftServer;

public class MessageBox
{
	public GiftBox gift = new GiftBox();
	public GiftBox friendGift = new GiftBox();

	public void init( int param )
	{
		int[][] server = GiftServer.TakeGifts( GiftBox.GIFT_LIST_MAXNUM - this.gift.giftListCnt );
		for( int[] g : server ) this.gift.AddGiftData( g[0], g[1], g[2], g[3] );
		if( server.length > 0 ) Applet.SaveFile( 5, 0, 0 );

		this.gift.Start();
	}

	public void TouchSetting( int param, int param2 )
	{
		this.gift.TouchSetting();
	}

	public boolean TouchClick( int x, int y )
	{
		int cnt = this.gift.giftListCnt;
		boolean ret = this.gift.TouchClick( x, y );
		//an applied gift leaves the saved list too
		if( this.gift.giftListCnt != cnt ) Applet.SaveFile( 5, 0, 0 );
		return ret;
	}

	public int Update()
	{
		int ret = this.gift.Update();
		if( ret > 0 ) this.gift.Free();
		return ret;
	}

	public void InputKey( int key )
	{
		this.gift.InputKey( key );
	}

	public void Paint()
	{
		this.gift.Paint();
	}
}
