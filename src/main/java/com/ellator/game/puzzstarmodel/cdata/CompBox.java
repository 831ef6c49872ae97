/*
 * The compensation box (screen 16): lists the compensations the game's server (stand-in
 * GiftServer) holds for the player, at most ROW_MAX at a time. A first tap on a row selects it;
 * a second tap applies it with M_Compensation.Apply and removes it from the server. Key 17
 * closes after a five-tick slide like GiftBox.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.stub.GiftServer;

public class CompBox extends PopupBox
{
	public static final int ROW_MAX = 8;

	public int curSelect;
	public M_Compensation[] comp = new M_Compensation[0];

	public void init()
	{
		SlideIn();
		this.curSelect = -1;
		Load();
	}

	void Load()
	{
		int[][] list = GiftServer.GetCompensations();
		this.comp = new M_Compensation[list.length];
		for( int i = 0; i < list.length; i++ )
		{
			this.comp[i] = new M_Compensation();
			this.comp[i].Set( list[i][0], list[i][1], list[i][2] );
		}
	}

	public void TouchSetting( int param, int param2 )
	{
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw, Graph.lcd_ch + 400, 200, 60, 1, 1, 0, 0 );
		for( int i = 0; i < ROW_MAX; i++ )
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw, Graph.lcd_ch - 300 + i * 80, 640, 76, 1, 1, 0, i );
	}

	public void InputKey( int key )
	{
		if( key == 0 || this.tick < 5 || this.runState == 2 ) return;
		if( Applet.KeyPressCheck( 17 ) )
		{
			SlideOut();
			Sound.SetEf( 3, 0 );
		}
		else if( Applet.KeyPressCheck( 16 ) )
		{
			int row = TouchScreen.paramStore;
			if( row < 0 || row >= this.comp.length ) return;
			if( this.curSelect != row )
			{
				this.curSelect = row;
				Sound.SetEf( 4, 0 );
			}
			else
			{
				this.comp[row].Apply();
				GiftServer.RemoveCompensation( row );
				Load();
				this.curSelect = -1;
			}
		}
	}

	public void Paint()
	{
		int x = Graph.lcd_cw - SlideStep() * 150;
		int y = Graph.lcd_ch;

		Graph.SetColor( -16183021 );
		Graph.FillRect( x, y + 30, 690, 820, 1, 1 );

		if( this.comp.length == 0 )
			Applet.DrawLargyShadowString( x, y, 1, 1, -1L, 0L, LanguageGlobal.STR_SRC_ETC[5] );

		for( int i = 0; i < this.comp.length && i < ROW_MAX; i++ )
		{
			int my = y - 300 + i * 80;
			Graph.DrawImage( Applet.imgListBarNormal, x, my, 0, this.curSelect == i ? 1 : 0, 0, 1, 1, 0, null );
			Applet.DrawShadowString( x, my, 1, 1, -1L, 0L, (i + 1) + ". " + this.comp[i].ToString( 0 ) );
		}

		Graph.DrawImage( Applet.imgBtnClose, x, y + 400, 0, 0, 0, 1, 1, 0, null );
	}
}
