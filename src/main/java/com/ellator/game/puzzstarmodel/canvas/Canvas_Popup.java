/*
 * The small popups drawn over another screen. Screen 41 tells which theme is locked (the theme
 * in Applet.storeValue) and how much progress in the theme before it opens it. Screen 40 takes
 * its kind from the param: 3, 4 and 5 are the option screen's save buttons (save to the cloud
 * save, sign in, load back), asked first with OK (key 16) and then showing the result; 6 is the
 * main menu's new-month notice. Every popup closes back with key 17.
 */
package com.ellator.game.puzzstarmodel.canvas;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.CanvasData;
import com.ellator.game.puzzstarmodel.lib.ClbCanvas;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class Canvas_Popup extends ClbCanvas
{
	/**
	 * Kind of popup 40 (3 save, 4 sign in, 5 load, 6 notice).
	 */
	public int param;
	/**
	 * 0 while a save popup asks, 1 once it shows its result.
	 */
	public int step;
	public String resultString = "";

	@Override
	public boolean handleEvent( int type )
	{
		return true;
	}

	boolean Asking()
	{
		return screenId == 40 && param >= 3 && param <= 5 && step == 0;
	}

	String Title()
	{
		if( screenId == 41 )
			return ThemaManager.ThemaTitleName[Applet.storeValue];
		if( param >= 3 && param <= 5 )
			return LanguageGlobal.STR_SRC_SAVE_GAME[param-2];
		return LanguageGlobal.STR_SRC_WORD[19];
	}

	String Body()
	{
		if( screenId == 41 )
		{
			int prev = Applet.storeValue - 1;
			return String.format( LanguageGlobal.STR_SRC_ETC[14], ThemaManager.ThemaOpenLimit[prev], ThemaManager.ThemaTitleName[prev],
				Applet.themaManager.GetData( prev, 0 ), ThemaManager.ThemaOpenLimit[prev] );
		}
		if( step == 1 )
			return resultString;
		switch( param )
		{
		case 3: return LanguageGlobal.STR_SRC_ETC[10];
		case 4: return LanguageGlobal.STR_SRC_ETC[11];
		case 5: return LanguageGlobal.STR_SRC_ETC[12];
		}
		return LanguageGlobal.STR_SRC_ETC[13];
	}

	@Override
	public void paint( CanvasData canvas_data )
	{
		// The screen below is dimmed while the popup slides in from the right.
		int t = runState_tick > pageFadeTick ? pageFadeTick : runState_tick;
		int dim = runState == 1 ? 140*t/pageFadeTick : runState == 2 ? 140 - 140*t/pageFadeTick : 140;
		PixelOp.set( Applet.gPixelOp, 1, dim, -16777216L );
		Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp );

		int p_x = Graph.lcd_cw + Applet.PopupMoveTick( 75, pageFadeTick, runState_tick, runState );
		int p_y = Graph.lcd_ch;

		Applet.DrawWoodCommonPopup( p_x, p_y, 520, 1, 1, 1 );
		Applet.DrawTitleBandString( p_x, p_y - 215, 1, Title() );

		// the body in dark brown on the panel's light inner board
		String[] lines = Body().split( "\n" );
		int y = p_y - 40 - (lines.length - 1)*22;
		for( int i = 0; i < lines.length; i++ )
			Applet.DrawOutlineString( p_x, y + i*44, 1, 1, 0xFF3D240AL, 0L, lines[i], 2, 2 );

		if( Asking() )
		{
			Applet.DrawBtnString( p_x - 140, p_y + 180, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[23], 16, 0, 0, 0 );
			Applet.DrawBtnString( p_x + 140, p_y + 180, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[18], 17, 0, 0, 0 );
		}
		else
			Applet.DrawBtnString( p_x, p_y + 180, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[23], 17, 0, 0, 0 );
	}

	@Override
	public boolean TouchClick( int point_x, int point_y )
	{
		return runState == 0;
	}

	@Override
	public boolean TouchRelease( int point_x, int point_y )
	{
		return true;
	}

	@Override
	public boolean TouchDrag( int point_x, int point_y )
	{
		return runState == 0;
	}

	@Override
	public int CheckButton( int btn_idx, int key )
	{
		return key;
	}

	@Override
	public void TouchSetting( int param1, int param2 )
	{
		TouchScreen.initTouch();

		if( Asking() )
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw - 140, Graph.lcd_ch + 180, 240, 90, 1, 1, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw + 140, Graph.lcd_ch + 180, 240, 90, 1, 1, 0, 0 );
		}
		else
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw, Graph.lcd_ch + 180, 240, 90, 1, 1, 0, 0 );
	}

	@Override
	public void update()
	{
		tick++;
		runState_tick++;

		UpdateRunState();
	}

	@Override
	protected void InputKey()
	{
		if( Applet.KeyPressCheck( 17 ) )
		{
			Applet.ChangeMoveTick( -5, 17, false );
			Applet.postScreenBack();
			Sound.SetEf( 3, 0 );
		}
		else if( Applet.KeyPressCheck( 16 ) && Asking() )
		{
			Applet.ChangeMoveTick( -5, 16 );
			DoAction();
			step = 1;
			Applet.TouchSetting( 0, 0 );
		}
	}

	/**
	 * Runs the asked save action and keeps its result text; after a save or load the option
	 * screen's saved time is read again.
	 */
	void DoAction()
	{
		switch( param )
		{
		case 3:
			resultString = LanguageGlobal.STR_SRC_ETC[Applet.savedGame.Save() ? 15 : 16];
			break;
		case 4:
			Applet.mainApp.GoogleLogin();
			resultString = LanguageGlobal.STR_SRC_ETC[17];
			break;
		case 5:
			resultString = LanguageGlobal.STR_SRC_ETC[Applet.savedGame.Load() ? 18 : 19];
			break;
		}
		Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
	}

	@Override
	public boolean loadResource( int param1, int param2 )
	{
		return true;
	}

	@Override
	public boolean freeResource( int param1, int param2 )
	{
		return true;
	}

	@Override
	public boolean screenChange( int _screenId, int _newCanvas_resLoad, int _parm )
	{
		screenId = _screenId;
		param = _parm;
		step = 0;
		changeRunState( 1 );
		return true;
	}

	@Override
	public boolean delete_this()
	{
		return true;
	}
}
