/*
 * The daily entry bonus (screen 14). CheckLastDay runs on each main-menu arrival: the first one
 * of a day saves the day (CData 60, the time in 62), counts the bonus days (CData 61) and puts
 * that day's dia into the gift list, where the message box hands it out. The screen then shows
 * the seven-day row with today's bonus; any key closes it after a five-tick slide like GiftBox.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.game.GameGiftBox;
import com.ellator.game.puzzstarmodel.lib.Graph;

public class EnterBonus extends PopupBox
{
	//dia given on the 1st..7th bonus day, then again from the 1st
	public static final int[] BONUS_DIA = { 5, 5, 10, 10, 15, 15, 30 };

	public int bonusDay;

	public boolean CheckLastDay( int day, int time )
	{
		if( Applet.GetCDataIndex( 60 ) == day ) return false;

		int count = Applet.GetCDataIndex( 61 );
		Applet.SetCDataIndex( 60, day );
		Applet.SetCDataIndex( 61, count + 1 );
		Applet.SetCDataIndex( 62, time );
		Applet.SaveFile( 2, 0, 0 );

		Applet.messageBox.gift.AddGiftData( GameGiftBox.GIFT_CAT_KIND_DIA, 0, BONUS_DIA[count % BONUS_DIA.length], 0 );
		Applet.SaveFile( 5, 0, 0 );
		return true;
	}

	public void init( int param )
	{
		SlideIn();
		this.bonusDay = (Applet.GetCDataIndex( 61 ) + BONUS_DIA.length - 1) % BONUS_DIA.length;
	}

	public void TouchSetting( int param, int param2 )
	{
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0 );
	}

	public void InputKey( int key )
	{
		if( key == 0 || this.tick < 5 || this.runState == 2 ) return;
		if( Applet.KeyPressCheck( 16 ) || Applet.KeyPressCheck( 17 ) )
		{
			SlideOut();
			Sound.SetEf( 3, 0 );
		}
	}

	public void Paint()
	{
		int x = Graph.lcd_cw - SlideStep() * 150;
		int y = Graph.lcd_ch;

		Graph.SetColor( -16183021 );
		Graph.FillRect( x, y, 690, 420, 1, 1 );

		//seven days, today lit
		for( int i = 0; i < BONUS_DIA.length; i++ )
		{
			int bx = x + (i - 3) * 94;
			Graph.SetColor( i == this.bonusDay ? 0xFFE8B020 : (i < this.bonusDay ? 0xFF505050 : 0xFF2A4A7A) );
			Graph.FillRect( bx, y - 40, 86, 120, 1, 1 );
			Applet.DrawShadowString( bx, y - 75, 1, 1, -1L, 0L, "" + (i + 1) );
			Applet.DrawShadowString( bx, y - 15, 1, 1, -1L, 0L, "+" + BONUS_DIA[i] );
		}

		Applet.DrawShadowString( x, y + 120, 1, 1, -1L, 0L, M_Compensation.ToString( M_Compensation.COMPENSATION_DIA, 0, BONUS_DIA[this.bonusDay], 1 ) );
	}
}
