/*
 * The free-reward box (screen 17), opened from the main menu and from the extra-turns offer in a
 * stage. Key 10 plays a rewarded ad through the ad stand-in (stub/Ads); a watched ad pays the
 * reward, the dia that the extra turns cost, as an M_Compensation with its notice, and closes the
 * box. While adControl reports no rewarded ad available the button is dimmed and does nothing.
 * The popup slides in and out as PopupBox runs it.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.stub.Ads;

public class RewardBox extends PopupBox
{
	public M_Compensation reward = new M_Compensation();
	public int param;

	public void init( int _param )
	{
		param = _param;
		SlideIn();
		reward.Set( M_Compensation.COMPENSATION_DIA, 0, SkillBox.CASH_AFTERITEM_MONEY );
	}

	public void TouchSetting( int _param, int _param2 )
	{
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 10, Graph.lcd_cw, Graph.lcd_ch+100, 360, 100, 1, 1, 0, 0 );
		TouchScreen.SetButton_Clr( Graph.lcd_cw+260, Graph.lcd_ch+260 );
	}

	public void InputKey( int key )
	{
		if( key == 0 || tick < 5 || runState == 2 ) return;

		// key 17 closes; else key 10, the button, plays the ad
		if( !CloseByKey() && Applet.KeyPressCheck( 10 ) )
		{
			Applet.ChangeMoveTick( -5, 10 );
			if( Applet.netManager.adControl.CheckAvailRvBtn( 0, 0, param ) && Ads.ShowRewarded() )
			{
				Applet.netManager.adControl.AddRvCnt();
				reward.Apply();
				SlideOut();
			}
			else
				Sound.SetEf( 33 );
		}
		Applet.KeyPressReset();
	}

	public void Paint()
	{
		int p_x = SlideX();
		int p_y = Graph.lcd_ch;

		Applet.DrawWoodCommonPopup( p_x, p_y, 640, 1, 1, 1 );
		Applet.DrawTitleBandString( p_x, p_y-165, 1, LanguageGlobal.STR_SRC_MAINMENU[5] );
		Applet.DrawOutlineString( p_x, p_y-50, 1, 1, -1L, -16777216L, reward.ToString( 0 ), 2, 3 );

		// the button, dimmed while no rewarded ad is available
		int move = (Applet.move_tick < 0 && Applet.moveValue == 10) ? Applet.move_tick : 0;
		Graph.SetColor( Applet.netManager.adControl.CheckAvailRvBtn( 0, 0, param ) ? 0xFF2E8B57 : 0xFF707070 );
		Graph.FillRect( p_x, p_y+100, 360 - move*4, 100 - move*2, 1, 1 );
		Applet.DrawOutlineString( p_x, p_y+100, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[20], 2, 3 );

		Applet.DrawImageScaleByMoveTick( Applet.imgBtnClose, p_x+260, p_y+260, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0 );
	}
}
