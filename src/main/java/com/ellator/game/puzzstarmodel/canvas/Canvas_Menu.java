/*
 * Runs a group of menu screens chosen by a numeric screen id: it paints, updates, takes keys and
 * touches, and loads and frees resources for each id. Many screens are handed to shared managers
 * held in static fields of Applet. screenChange stores screenId, resets per-screen fields and
 * enters run state 1, the incoming transition. update advances runState_tick, and once it passes
 * pageFadeTick it either settles into state 0 and rebuilds the touch buttons, or, in state 2,
 * calls Applet.updateChangeScreen to finish the pending change. Buttons registered in TouchSetting
 * carry a key id and a param, which inputProcess later reads through KeyPressCheck and
 * TouchScreen.paramStore. While a script runs, update, input and an overlay belong to it.
 */
package com.ellator.game.puzzstarmodel.canvas;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.R;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.fbrconfig;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.lib.AniContainer;
import com.ellator.game.puzzstarmodel.lib.CanvasData;
import com.ellator.game.puzzstarmodel.lib.ClbCanvas;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbSound;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;
import com.ellator.game.puzzstarmodel.stub.GiftServer;

public class Canvas_Menu extends ClbCanvas
{
    /**
     * Page total shown in the explanation label and used for the page wrap in inputProcess.
     */
    public static final int EXPLAIN_PAGE_CNT		= 6;

	/**
	 * Bottom buttons of the main menu, matched against TouchScreen.paramStore in inputProcess and
	 * used as the icon frame in drawCanvas_MainMenu; MAXNUM equals the last index, and the draw
	 * loop runs with <=, so six buttons are drawn.
	 */
	public static final int ITEM_MAINBOTTOM_GALLERY		= 0;
	public static final int ITEM_MAINBOTTOM_WORKS		= 1;
	public static final int ITEM_MAINBOTTOM_RANK		= 2;
	public static final int ITEM_MAINBOTTOM_MESSAGE		= 3;
	public static final int ITEM_MAINBOTTOM_OPTION		= 4;
	public static final int ITEM_MAINBOTTOM_FREE		= 5;
	public static final int ITEM_MAINBOTTOM_MAXNUM		= 5;

	/**
	 * Rows of the option screen; MAXNUM is the row count of the drawing loop, and each index picks
	 * the value and label of one row.
	 */
	public static final int ITEM_OPTION_SOUND_EFF		= 0;
	public static final int ITEM_OPTION_SOUND_BGM		= 1;
	public static final int ITEM_OPTION_VIB				= 2;
	public static final int ITEM_OPTION_MAXNUM			= 3;

	/**
	 * Items of the in-game menu, compared with menuSelect after changeMenuItem; the press
	 * animation of the transparency checkbox tests moveParam against ITEM_GAMEMENU_TRANSPARENCY.
	 */
	public static final int ITEM_GAMEMENU_RESUME		= 0;
	public static final int ITEM_GAMEMENU_EXIT			= 1;
	public static final int ITEM_GAMEMENU_SOUND			= 2;
	public static final int ITEM_GAMEMENU_BGM			= 3;
	public static final int ITEM_GAMEMENU_VIB			= 4;
	public static final int ITEM_GAMEMENU_TRANSPARENCY	= 5;
	public static final int ITEM_GAMEMENU_MAXNUM		= 6;
	
	/**
	 * Frames since the last item change or screen change; update increments it, and changeMenuItem
	 * and screenChange set it to 0.
	 */
	public int itemChangeTime;

	/**
	 * Scratch values whose meaning depends on the screen: on screen 1 tempX and tempY are the two
	 * agreement boxes (0 or 1), and on screen 4 tempY keeps the drag offset when a locked thema is
	 * tapped.
	 */
	public int tempX, tempY, tempZ;
	
	/**
	 * The highlighted thema row on screen 4 (-1 for none after screenChange), or the current
	 * explanation page 0 to 5 on screen 8.
	 */
	public int menuTap;
	/**
	 * menuSelect is the chosen item; screenChange sets it to -1, the language screen stores the
	 * picked language in it, and the game menu stores the tapped item. menuSelect_before keeps the
	 * previous value, and menuSelect_sub is set per screen by screenChange and counted up by
	 * update on screen 7 once it is nonzero.
	 */
	public int menuSelect, menuSelect_before, menuSelect_sub;

	@Override
	public boolean handleEvent(int type) {
		return true;
	}

	@Override
	public void paint(CanvasData canvas_data)
	{
		// Screens 1, 30, 80, 83 and 84 and the ids listed below (6 to 12 and 14 to 18) skip the
		// frame-buffer copy, so they draw their own background or draw over what the screen below
		// left; every other id starts from CopyImageFrameBuffer at the screen centre.
		if( canvas_data.id != 1 && canvas_data.id != 30 && canvas_data.id != 80 && canvas_data.id != 83 && canvas_data.id != 84 )
		{
			switch( canvas_data.id )
			{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				break;

			default:
				Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0 );
				break;
			}
		}

		// Picks the drawer by canvas id; an id with no case here gets only the background and the
		// overlays.
		switch( canvas_data.id )
		{
		case 2:
			drawCanvas_Company();
			break;

		case 3:
			drawCanvas_Title();
			break;

		case 1:
			drawCanvas_Agree();
			break;

		case 4:
			drawCanvas_Thema();
			break;

		case 30:
			drawCanvas_LanguageSel();
			break;

		case 5:
			drawCanvas_MainMenu();
			break;

		case 7:
			drawCanvas_Option();
			break;

		case 8:
			drawCanvas_Explain();
			break;

		case 9:
			drawCanvas_GameMenu();
			break;

		case 6:
			drawCanvas_ItemShop();
			break;

		case 11:
			drawCanvas_Rank();
			break;

		case 10:
			drawCanvas_Works();
			break;

		case 16:
			drawCanvas_CompBox();
			break;

		case 17:
			drawCanvas_RewardBox();
			break;

		case 12:
			// the prepare popup only gets the frame buffer as background when it is the bottom canvas
			if( Applet.canvasStack.topIndex < 1 )
				Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0 );

			drawCanvas_Prepare();
			break;

		case 13:
			drawCanvas_GameResult();
			break;

		case 14:
			drawCanvas_EnterBonus();
			break;

		case 15:
			drawCanvas_MessageBox();
			break;

		case 18:
			drawCanvas_Album_Calendar();
			break;

		case 80:
		case 83:
		case 84:
			Applet.gameNet.Draw();
			break;
		}

		// The script overlay is drawn after the screen so it sits above it, but below the fade
		// rectangle.
		if( Applet.gameScript.scriptMode > 0 )
		{
			Applet.gameScript.Draw();
		}

		// The fade is only drawn for the first pageFadeTick ticks of a run state, and only when
		// neither the target id (Applet.changeScreen_Id) nor this canvas id is one of the listed
		// ids; for those ids no fade rectangle is drawn.
		if( pageFadeTick > 0 && runState_tick <= pageFadeTick )
		{
			switch( Applet.changeScreen_Id )
			{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 30:
			case 80:
			case 83:
			case 84:
				break;

			default:
				switch( canvas_data.id )
				{
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 30:
				case 80:
				case 83:
				case 84:
					break;

				default:
					// full screen black fade while the screen changes
					if( runState == 1 )
					{
						// Run state 1 lowers the alpha from ALPHA_MAX towards 0 and state 2 raises
						// it. If ALPHA_MAX were 255 with pageFadeTick 10, the step is 25, so at
						// tick 3 state 1 gives 180 and state 2 gives 75; integer division can
						// leave the end value a little short of ALPHA_MAX.
						PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX - (Graph.ALPHA_MAX/ pageFadeTick)*runState_tick), -16777216L);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0, 0, Applet.gPixelOp);
					}
					else if( runState == 2 )
					{
						PixelOp.set(Applet.gPixelOp, 1, ((Graph.ALPHA_MAX/ pageFadeTick)*runState_tick), -16777216L);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0, 0, Applet.gPixelOp);
					}
					break;
				}
				break;
			}
		}
	}
	
	@Override
	public boolean TouchClick(int point_x, int point_y)
	{
		if( runState == 2 || runState == 1 )
			return false;

		switch( screenId )
		{
		case 6:
			Applet.skillBox.TouchClick( point_x, point_y );
			break;

		case 11:
			Applet.gameRank.TouchClick( point_x, point_y );
			break;

		case 5:
			Applet.mainmenuManager.TouchClick( point_x, point_y );
			break;

		case 10:
			Applet.works.TouchClick( point_x, point_y );
			break;

		case 15:
			Applet.messageBox.TouchClick( point_x, point_y );
			break;

		case 18:
			Applet.albumCalendar.TouchClick( point_x, point_y );
			break;
		}

		return true;
	}

	@Override
	public boolean TouchRelease(
		int 	point_x,
		int 	point_y
	)
	{
		return true;
	}

	@Override
	public boolean TouchDrag(int point_x, int point_y)
	{
		if( runState == 2 || runState == 1 )
			return false;

		return true;
	}

	@Override
	public int CheckButton(int btn_idx, int key)
	{
		if( screenId != 6 )
			return key;

		return Applet.skillBox.CheckButton( btn_idx, key );
	}

	@Override
	public void TouchSetting(int param, int param2)
	{
		TouchScreen.initTouch();

		switch( screenId )
		{
		case 1:
			{
				int p_y = Graph.lcd_h - 70;
				// Two check boxes share key 10 with params 0 and 1, the confirm button is key 16,
				// and the privacy link is key 13; inputProcess case 1 handles each.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 10, Graph.lcd_cw-310, p_y-25, 260, 40, 0, 1, 0, 0 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 10, Graph.lcd_cw-310, p_y+20, 260, 40, 0, 1, 0, 1 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw+170, p_y, 280, 80, 1, 1, 0, 0 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 13, Graph.lcd_cw, p_y-110, 480, 60, 1, 1, 0, 0 );

				// scroll area of the terms text
				TouchScreen.mTouchArea[1].SetTouchDragArea( 1, Graph.lcd_cw, Graph.lcd_h-135, 630, 1026, 1, 2, 0, 0 );
				TouchScreen.dragTime = 50;
				// The count is set straight to 2 because only area index 1 is filled here, which
				// keeps index 0 as initTouch left it.
				TouchScreen.touchArea_count = 2;
				// The lower limit of -32000 lets the terms text scroll up almost without bound,
				// and 0 stops it at the top.
				TouchScreen.mTouchArea[1].minmax_height.x = -32000;
				TouchScreen.mTouchArea[1].minmax_height.y = 0;
			}
			break;

		case 4:
			// Four thema rows, 290 pixels apart from y 240, the same spacing drawCanvas_Thema
			// uses; the param is the thema index.
			for( int i = 0; i < 4; ++i )
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw, i*290 + 240, Graph.lcd_w-40, 290, 1, 1, 0, i );
			break;

		case 5:
			Applet.mainmenuManager.TouchSetting( param, param2 );
			break;

		case 6:
			Applet.skillBox.TouchSetting( param, param2 );
			break;

		case 7:
			// on / off buttons of sound, bgm and vibration
			for( int i = 0; i < ITEM_OPTION_MAXNUM; ++i )
			{
				// Keys 5, 6 and 7 are sound, music and vibration; the left button sends param 1
				// and the right sends 0, which inputProcess multiplies by 4 for the volume, so
				// left turns a row on.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( i+5, Graph.lcd_cw+40, Graph.lcd_ch-180 + i*100, 150, 80, 1, 1, 0, 1 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( i+5, Graph.lcd_cw+190, Graph.lcd_ch-180 + i*100, 150, 80, 1, 1, 0, 0 );
			}
			// Key 1 sends mail, key 2 opens the privacy page, key 4 with params 0 to 2 opens the
			// save buttons, and key 17 closes the screen.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 1, Graph.lcd_cw-140, Graph.lcd_ch+340, 220, 90, 1, 1, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 2, Graph.lcd_cw+140, Graph.lcd_ch+340, 220, 90, 1, 1, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 4, Graph.lcd_cw-205, Graph.lcd_ch+200, 200, 80, 1, 1, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 4, Graph.lcd_cw, Graph.lcd_ch+200, 200, 80, 1, 1, 0, 1 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 4, Graph.lcd_cw+205, Graph.lcd_ch+200, 200, 80, 1, 1, 0, 2 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw+260, Graph.lcd_ch+560, 80, 80, 1, 1, 0, 0 );
			break;

		case 8:
			{
				// Keys 14 and 15 turn the page back and forward, key 17 closes, and drag area 0
				// covers the same rectangle that drawCanvas_Explain clips to.
				int p_y = Graph.lcd_ch + 325;
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 14, Graph.lcd_cw-200, p_y, 80, 60, 1, 1, 0, 0 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 15, Graph.lcd_cw+200, p_y, 80, 60, 1, 1, 0, 0 );
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw, p_y, 200, 60, 1, 1, 0, 0 );
				TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea( 0, Graph.lcd_cw, Graph.lcd_ch-288, 680, 585, 1, 0, 0, 0 );
				TouchScreen.dragTime = 50;
			}
			break;

		case 9:
			// All menu buttons are key 16, with params equal to the ITEM_GAMEMENU index they stand
			// for (0, 1, 2, 3 and 5). The full-screen key 17 button is handled in inputProcess as
			// resume and close.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 210, Graph.lcd_h-470, 280, 80, 1, 1, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 210, Graph.lcd_h-350, 280, 80, 1, 1, 0, 1 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 110, Graph.lcd_h-230, 160, 80, 1, 1, 0, 2 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 310, Graph.lcd_h-230, 160, 80, 1, 1, 0, 3 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 210, Graph.lcd_h-110, 360, 80, 1, 1, 0, 5 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0 );
			break;

		case 10:
			Applet.works.TouchSetting( param, param2 );
			break;

		case 11:
			Applet.gameRank.TouchSetting();
			break;

		case 12:
			Applet.gamePrepare.TouchSetting( param, param2 );
			break;

		case 13:
			Applet.gameResult.TouchSetting( param, param2 );
			break;

		case 14:
			Applet.enterBonus.TouchSetting( param, param2 );
			break;

		case 15:
			Applet.messageBox.TouchSetting( param, param2 );
			break;

		case 16:
			Applet.compBox.TouchSetting( param, param2 );
			break;

		case 17:
			Applet.rewardBox.TouchSetting( param, param2 );
			break;

		case 18:
			Applet.albumCalendar.TouchSetting( param, param2 );
			break;

		default:
			// Screens without their own layout get one full-screen key 16 button, so any tap
			// produces input.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0 );
			break;
		}
	}

	@Override
	public void update()
	{
		tick ++;
		runState_tick ++;

		itemChangeTime ++;

		// While a script runs, only the counters advance and the method returns early, so no
		// screen logic runs and no transition completes until the script ends.
		if( Applet.gameScript.scriptMode > 0 )
		{
			Applet.gameScript.Run();
			return;
		}

		switch( screenId )
		{
		case 80:
		case 83:
		case 84:
			Applet.gameNet.Run();
			break;

		case 2:
			// The logo screen moves to screen 3 after 100 ticks; inputProcess can jump tick
			// forward to 80 to shorten the wait.
			if( tick > 100 )
				Applet.postScreenChange(3, 0, 1, 0);
			break;

		case 7:
			if( menuSelect_sub != 0 ) menuSelect_sub ++;
			break;

		case 5:
			Applet.mainmenuManager.Update();
			break;

		case 6:
			// The shop only updates while it has focus, and a true result closes it.
			if( Applet.skillBox.bFocus == true )
				if( Applet.skillBox.update() == true )
					Applet.postScreenBackDirect();
			break;

		case 11:
			// A positive result from a popup manager means it is finished, and the popup is closed
			// with postScreenBackDirect. The runState != 2 test stops a second close from being
			// posted while the fade-out already runs; some cases below test it before calling
			// Update, so their manager stops updating during the fade-out.
			if( Applet.gameRank.Update() > 0 )
				if( runState != 2 )
					Applet.postScreenBackDirect();
			break;

		case 10:
			if( runState != 2 )
				if( Applet.works.Update() > 0 )
					Applet.postScreenBackDirect();
			break;
		
		case 12:
			if( runState != 2 )
			{
				int state;
				state = Applet.gamePrepare.Update();
				if( state > 0 )
				{
					// A positive result clears the canvas stack and moves to screen 50, returning
					// at once so the transition check below is skipped this frame.
					Applet.popCanvasStackAll();
					Applet.postScreenChange(50, 0, 1, 0);
					return;
				}

				else if( state < 0 )
				{
					// A negative result goes back to the canvas below when one is stacked;
					// otherwise it clears the stack and opens the main menu (screen 5).
					if( Applet.canvasStack.topIndex > 0 )
						Applet.postScreenBackDirect();
					else
					{
						Applet.popCanvasStackAll();
						Applet.postScreenChange(5, 0, 1, 1);
					}
				}
			}
			break;
			
		case 13:
			if( runState != 2 )
			{
				int state;
				state = Applet.gameResult.Update();
				if( state > 0 )
				{
					// Positive returns to the main menu with a cleared stack; negative moves to
					// screen 12, which drawCanvas_Prepare draws, with no resource load.
					Applet.popCanvasStackAll();
					Applet.postScreenChange(5, 0, 1, 0);
				}
				else if( state < 0 )
				{
					Applet.postScreenChange(12, 0, 0, 0);
				}
			}
			break;
			
		case 14:
			if( Applet.enterBonus.Update() > 0 )
				if( runState != 2 )
					Applet.postScreenBackDirect();
			break;
		
		case 15:
			if( runState != 2 )
				if( Applet.messageBox.Update() > 0 )
					Applet.postScreenBackDirect();
			break;

		case 16:
			if( runState != 2 )
				if( Applet.compBox.Update() > 0 )
					Applet.postScreenBackDirect();
			break;

		case 17:
			if( Applet.rewardBox.Update() > 0 )
				if( runState != 2 )
					Applet.postScreenBackDirect();
			break;

		case 18:
			if( runState != 2 )
				if( Applet.albumCalendar.Update() > 0 )
				{
					// When the album finishes, the stack is cleared and the main menu is opened
					// instead of popping back.
					Applet.popCanvasStackAll();
					Applet.postScreenChange(5, 0, 1, 1);
				}
			break;
		}

		if( runState == 2 )
		{
			// Once the fade-out has run past pageFadeTick, Applet.updateChangeScreen carries out
			// the pending screen change.
			if( runState_tick > pageFadeTick )
			{
				Applet.updateChangeScreen();
				return;
			}
		}

		else if( runState == 1 )
		{
			if( runState_tick > pageFadeTick )
			{
				// The incoming transition is over: input opens again, and the touch buttons for
				// the new screen are built now, not during the slide.
				runState = 0;

				Applet.TouchSetting( 0, 0 );

				// Arriving at the main menu may show a notice popup and, once the tutorial value
				// is 0, checks the daily entry bonus, else the compensations.
				if( screenId == 5 )
				{
					if( Applet.netManager.adControl.CheckNoticePopup() )
						Applet.netManager.adControl.ShowNoticePopup();

					if( Applet.gameTutorial.tutorial == 0 )
					{
						int day;
						int time;
						day = ClbUtil.GetCurrentDayTime(1);
						time = ClbUtil.GetCurrentDayTime(2);
						// first entry of a new day opens the daily bonus
						if( Applet.enterBonus.CheckLastDay(day, time) )
						{
							// In this order the ad day counter is reset, the bonus screen 14 is
							// opened, the main list scroll position is stored so the menu can
							// restore it, gameData[18] is cleared and saved, and the day gift
							// config is reset.
							Applet.netManager.adControl.ResetDay();

							Applet.changeNextScreenDirect(14, 1, 0, 0);
							Applet.store_mainmenu_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y;

							Applet.gameData[18] = 0;
							Applet.SaveFile( 1, 0, 0 );
								
							fbrconfig.ResetDayGift();
						}
						// compensations the server holds for the player open the compensation box
						else if( GiftServer.GetCompensations().length > 0 )
							Applet.changeNextScreenDirect(16, 1, 0, 0);
					}
				}
			}
		}
	}

	@Override
	public boolean inputProcess()
	{
		if( Applet.keyInput == 0 )
			return false;

		// An active script takes every key, and the key is cleared here.
		if( Applet.gameScript.scriptMode > 0 )
		{
			Applet.gameScript.KeyProcess( Applet.keyInput );
			Applet.KeyPressReset();
			return true;
		}

		// Keys that arrive during a transition are dropped and cleared, not queued.
		if( runState == 2 || runState == 1 )
		{
			Applet.KeyPressReset();
			return true;
		}

		switch( screenId )
		{
		case 30:
			// Key 17 confirms: a picked menuSelect different from the current language becomes
			// the language and the strings are set up again, then settings are saved and the
			// screen goes back. With none picked (-1) the language stays.
			if( Applet.KeyPressCheck( 17 ) )
			{
				TouchScreen.DeleteClrBtn();

				if( menuSelect >= 0 && menuSelect != Applet.language )
				{
					Applet.language = menuSelect;
					LanguageGlobal.InitSetting();
				}
				
				Applet.SaveFile( 0, 0, 0 );
				Applet.postScreenBack();
				Sound.SetEf( 3, 0 );
			}
			else if( Applet.KeyPressCheck( 16 ) )
			{
				// Only params 0 to 3 are taken as a language choice.
				if( TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4 )
				{
					menuSelect = TouchScreen.paramStore;
					Applet.ChangeMoveTick(-5, 16);
				}
			}
			break;

		case 1:
			if( Applet.KeyPressCheck( 10 ) )
			{
				Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);

				// toggle one of the two agreement check boxes
				if( TouchScreen.paramStore == 0 )
					tempX = (tempX+1)%2;
				else
					tempY = (tempY+1)%2;
			}
			else if( Applet.KeyPressCheck( 16 ) )
			{
				Applet.ChangeMoveTick(-5, 16, false);

				// Confirm only moves on when both boxes are ticked: it pushes screen 2, the logo
				// screen, records the cdata index and saves. Otherwise both boxes are ticked for
				// the user and sound 33 plays, so a second tap moves on.
				if( tempX > 0 && tempY > 0 )
				{
					Applet.changeNextScreenPush( 2, 0, 1, 0 );
					
					Applet.SetCDataIndex( 48, 2 );

					Applet.SaveFile( 2, 0, 0 );
				}
				else
				{
					tempY = tempX = 1;
					Sound.SetEf( 33 );
				}
			}
			else if( Applet.KeyPressCheck( 13 ) )
			{
				Applet.ChangeMoveTick(-5, 13);
				Applet.mainApp.MoveUrlPage( Applet.mainApp.getString(Applet.language == 0 ? R.string.privacy_policy_kr : R.string.privacy_policy_en ) );
			}
			break;

		case 2:
			// skip the logo display
			if( tick > 60 && tick < 80 )
				tick = 80;
			break;

		case 3:
			// The title accepts any key once 30 ticks have passed and pushes the thema screen 4.
			if( tick > 30 )
				Applet.postScreenPush( 4, 0, 1, 0 );
			break;

		case 9:
			// Key 17 (the full-screen button or back) resumes the game timer, closes the menu and
			// saves the hero data, the same as the resume item.
			if( Applet.KeyPressCheck( 17 ) )
			{
				TouchScreen.DeleteClrBtn();
				GameMain.GameTimerResume();
				Applet.postScreenBack();
				Sound.SetEf( 3, 0 );
				Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
			}
			else if( Applet.KeyPressCheck_Ctrl( 16 ) )
			{
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
				// changeMenuItem stores the tapped param in menuSelect, and the switch then acts
				// on it.
				changeMenuItem( TouchScreen.paramStore );
				
				switch( menuSelect )
				{
				case ITEM_GAMEMENU_RESUME:
					GameMain.GameTimerResume();
					Applet.postScreenBack();
					Sound.SetEf( 2, 0 );
					Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
					break;

				case ITEM_GAMEMENU_EXIT:
					GameMain.ApplyGameState( GameMain.GAME_STATE_PAUSE );
					Applet.postScreenBack();
					Sound.SetEf( 2, 0 );
					Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
					break;

				case ITEM_GAMEMENU_SOUND:
					// Each tap toggles sound: a volume above 0 becomes 0, and 0 becomes 5.
					Applet.soundVolume = ClbSound.getVolume() > 0.0F ? 0 : 5;
					ClbSound.setVolume( Applet.soundVolume );
					Sound.SetEf( 4, 0 );
					break;
					
				case ITEM_GAMEMENU_BGM:
					// The music toggle works the same way, then replays the last track on channel
					// 102 when there is one.
					Applet.bgmVolume = ClbSound.getVolumeBgm() > 0.0F ? 0 : 5;
					ClbSound.setVolumeBgm( Applet.bgmVolume );
					if( ClbSound.getLastSoundIndex(102) >= 0 )
						Sound.play( ClbSound.getLastSoundIndex(102), 0, true, 102 );
					break;
					
				case ITEM_GAMEMENU_TRANSPARENCY:
					// (value+1)%2 flips the block transparency between 0 and 1;
					// drawCanvas_GameMenu shows it as the checkbox frame.
					CharacterManager.defaultHeroData.SetBlockTransparency( (byte)((CharacterManager.defaultHeroData.GetBlockTransparency()+1)%2) );
					break;
				}
			}
			break;

		case 5:
			// Each branch that leaves the main menu stores the list scroll position in
			// Applet.store_mainmenu_list_pos_y; the paid-menu check runs first and takes priority
			// over the other keys.
			if( Applet.CheckTouchMenuPay() )
			{
				Applet.store_mainmenu_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y;
			}
			else if( Applet.KeyPressCheck( 17 ) )
			{
				Applet.ChangeMoveTick(-5, 17);
				Applet.changeNextScreenPush( 4, 0, 1, 0 );

				if( Applet.themaManager.GetCurThema() == 0 )
				{
					Applet.store_mainmenu_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y;
				}
			}
			else if( Applet.KeyPressCheck( 13 ) )
			{
				// The list position is stored before the switch, so every bottom button keeps it
				// whether it opens a screen or sends a request.
				Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, false);

				Applet.store_mainmenu_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y;

				switch( TouchScreen.paramStore )
				{
				case ITEM_MAINBOTTOM_GALLERY:
					Applet.changeNextScreenPush(18, 0, 1, 0);
					break;

				case ITEM_MAINBOTTOM_WORKS:
					Applet.RequestWorks();
					break;
				
				case ITEM_MAINBOTTOM_RANK:
					Applet.RequestFriendRank();
					Sound.SetEf( 4 );
					break;
				
				case ITEM_MAINBOTTOM_MESSAGE:
					Applet.changeNextScreenDirect(15, 1, 0, 0);
					break;
				
				case ITEM_MAINBOTTOM_OPTION:
					Applet.changeNextScreenDirect(7, 1, 0, 0);
					break;

				case ITEM_MAINBOTTOM_FREE:
					Applet.changeNextScreenDirect(17, 1, 0, 0);
					break;
				}
			}
			else if( Applet.mainmenuManager.InputKey( Applet.keyInput ) > 0 )
				return true;
			break;

		case 7:
			if( Applet.KeyPressCheck( 17 ) )
			{
				TouchScreen.DeleteClrBtn();

				Applet.SaveFile( 0, 0, 0 );

				Applet.postScreenBack();
				Sound.SetEf( 2, 0);
			}

			// A plain if, not else-if, so a close key and a value key in the same frame are both
			// checked.
			if( Applet.KeyPressCheck( 5 ) )
			{
				if( Applet.soundVolume != TouchScreen.paramStore )
				{
					// The volume becomes paramStore*4, so on gives 4 and off gives 0, and the
					// voice volume is half of that (2 or 0).
					Applet.soundVolume = TouchScreen.paramStore*4;
					ClbSound.setVolume( Applet.soundVolume );
					Applet.voiceVolume = Applet.soundVolume/2;
					ClbSound.setVolumeVoice( Applet.voiceVolume );

					Sound.SetEf( 4, 0 );
				}
			}

			else if( Applet.KeyPressCheck( 6 ) )
			{
				if( Applet.bgmVolume != TouchScreen.paramStore )
				{
					Applet.bgmVolume = TouchScreen.paramStore*4;
					ClbSound.setVolumeBgm( Applet.bgmVolume );
					if( ClbSound.getLastSoundIndex(102) >= 0 )
						Sound.play( ClbSound.getLastSoundIndex(102), 0, true, 102 );
				}
			}

			else if( Applet.KeyPressCheck( 7 ) )
			{
				if( ClbSound.getVibration() != TouchScreen.paramStore )
				{
					// Vibration is stored as 1 or 0, and VibrationSet(40, 600) runs straight after
					// it.
					ClbSound.setVibration( TouchScreen.paramStore != 0 ? 1 : 0 );
					ClbSound.VibrationSet( 40, 600 );
				}
			}

			else if( Applet.KeyPressCheck( 1 ) )
			{
				Applet.ChangeMoveTick(-5, 1);

				Applet.mainApp.SendMail();
			}
			else if( Applet.KeyPressCheck( 2 ) )
			{
				Applet.ChangeMoveTick(-5, 2);

				Applet.mainApp.MoveUrlPage( Applet.mainApp.getString(Applet.language == 0 ? R.string.privacy_policy_kr : R.string.privacy_policy_en ) );
			}
			else if( Applet.KeyPressCheck( 4 ) )
			{
				// Params 0, 1 and 2 open screen 40 with 3, 4 and 5. The third only works while
				// infoString has more than one character, the same rule that decides whether
				// drawCanvas_Option draws that button.
				if( TouchScreen.paramStore == 0 )
				{
					Applet.ChangeMoveTick(-5, 4, 0);
					Applet.changeNextScreenDirect(40, 1, 0, 3);
				}
				else if( TouchScreen.paramStore == 1 )
				{
					Applet.ChangeMoveTick(-5, 4, 1);
					Applet.changeNextScreenDirect(40, 1, 0, 4);
				}
				else if( TouchScreen.paramStore == 2 && Applet.infoString != null && Applet.infoString.length() > 1 )
				{
					Applet.ChangeMoveTick(-5, 4, 2);
					Applet.changeNextScreenDirect(40, 1, 0, 5);
				}
			}
			break;

		case 4:
			if( Applet.KeyPressCheck( 16 ) )
			{
				// The first tap on a row only selects it (menuTap). A second tap on the same row
				// enters the thema when it is open: thema 0 always is, and thema i needs
				// GetData(i-1, 0) to reach ThemaOpenLimit[i-1]. For a locked thema the index goes
				// to storeValue, the drag offset to tempY, and screen 41 opens.
				int selTemp = TouchScreen.paramStore;

				Applet.ChangeMoveTick(-5, 16, selTemp, false);

				// first tap selects a thema, a second tap on the same one enters it
				if( selTemp == 4 || menuTap != selTemp )
				{
					menuTap = selTemp;
					Sound.SetEf( 4 );
				}
				else
				{
					if( selTemp <= 0 || Applet.themaManager.GetData(selTemp-1, 0) >= ThemaManager.ThemaOpenLimit[selTemp-1] )
					{
						Applet.themaManager.SetCurThema( selTemp );

						Applet.changeNextScreenPush(5, 0, 1, 0);
					}
					else
					{
						Applet.storeValue = selTemp;
						tempY = TouchScreen.mTouchArea[0].touchDragMove.y;
						Applet.changeNextScreenDirect(41, 1, 0, 2);
					}
				}
			}
			break;

		case 6:
			Applet.skillBox.inputProcess( Applet.keyInput );

			break;
			
		case 16:
			Applet.compBox.InputKey( Applet.keyInput );
			break;

		case 17:
			Applet.rewardBox.InputKey( Applet.keyInput );
			break;

		case 10:
			Applet.works.InputKey( Applet.keyInput );
			break;

		case 8:
			if( Applet.KeyPressCheck( 17 ) )
			{
				TouchScreen.DeleteClrBtn();

				Applet.postScreenBack();
				Sound.SetEf( 3, 0);
			}

			else if( Applet.KeyPressCheck_Ctrl( 14 ) || Applet.KeyPressCheck_Ctrl( 15 ) )
			{
				if( Applet.KeyPressCheck_Ctrl( 14 ) )
				{
					// Going back from page 0 wraps to page 5, and going forward from page 5 wraps
					// to 0.
					changeMenuTap( (menuTap+EXPLAIN_PAGE_CNT-1)%EXPLAIN_PAGE_CNT );
					Applet.ChangeMoveTick(-10, 14);
				}
				else
				{
					changeMenuTap( (menuTap+1)%EXPLAIN_PAGE_CNT );
					Applet.ChangeMoveTick(-10, 15);
				}
				
				// The scroll range depends on the page height, and anything shorter than the
				// 560-pixel view cannot scroll. A 900-pixel page gives a lower limit of -340, and
				// a 400-pixel page is raised to 560, which gives 0. The drag state is reset so
				// each page opens at its top.
				int height = 0, maxheight = 0;
				
				height = myImage.getHeight_Image( Applet.imgTemp[19], menuTap );
				maxheight = 560;
				
				if( height < maxheight )
					height = maxheight;

				// scroll range of the new page
				TouchScreen.mTouchArea[0].minmax_height.x = -(height-maxheight);
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				TouchScreen.dragTime = 50;
				
				TouchScreen.mTouchArea[0].curDrag.init();
				TouchScreen.mTouchArea[0].touchDragMove.init();
		
				TouchScreen.initTouchMove();
			}
			break;

		case 11:
			Applet.gameRank.InputProcess( Applet.keyInput );
			break;
			
		case 12:
			Applet.gamePrepare.InputKey( Applet.keyInput );
			break;

		case 15:
			Applet.messageBox.InputKey( Applet.keyInput );
			break;

		case 13:
			Applet.gameResult.InputKey( Applet.keyInput );
			break;

		case 14:
			Applet.enterBonus.InputKey( Applet.keyInput );
			break;

		case 18:
			Applet.albumCalendar.InputKey( Applet.keyInput );
			break;

		case 80:
		case 83:
		case 84:
			Applet.gameNet.InputProcess( Applet.keyInput );
			break;
		}

		Applet.KeyPressReset();
		
		return true;
	}

	@Override
	public boolean loadResource( int param1, int param2)
	{
		switch( param1 )
		{
		case 1:
			Applet.largyString = ClbLoader.openStringFile( 410, -1, 0, '#' );
			break;

		case 2:
			Applet.netManager.InitStart();
			
			Applet.imgTemp[0] = ClbLoader.CreateImage( 5400, 0, 0 );
			Applet.imgTemp[1] = ClbLoader.CreateImage( 5401, 0, 0 );
			break;

		case 3:
			Applet.netManager.InitStart_2();
			// The title animation is picked by language, language 0 or any other.
			Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer( Applet.language == 0 ? 10000 : 10001 );
			// Track 60 is only started when channel 102 is idle or playing something else, so
			// moving between these screens does not restart the music.
			if( ClbSound.getPlayState(102) == 0 || Sound.getCurPlayingIndex(102) != 60 )
				Sound.SetSound( 60, 0, true, 102 );
			break;

		case 4:
			Applet.MakeBackImage( 5, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage( 4405, 0, 0 );
			Applet.imgTemp[5] = ClbLoader.CreateImage( 406, 0xFFFF, 0 );
			break;

		case 5:
			Applet.MakeBackImage( 2, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage( 4405, 0, 0 );
			// param2 == 0 is passed to mainmenuManager.Start as its flag.
			Applet.mainmenuManager.Start( param2 == 0 );

			if( ClbSound.getPlayState(102) == 0 || Sound.getCurPlayingIndex(102) != 60 )
				Sound.SetSound( 60, 0, true, 102 );
			break;
		}

		ClbUtil.SystemGC();

		return true;
	}

	@Override
	public boolean freeResource(
		int 	param1,
		int 	param2
	)
	{
		switch( param1 )
		{
		case 80:
		case 83:
		case 84:
			break;

		case 6:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			break;

		case 30:
		case 7:
		case 8:
			Applet.TempImageFree( 17 );
			Applet.TempImageFree( 18 );
			Applet.TempImageFree( 19 );
			break;

		case 9:
			Applet.TempImageFree( 13 );
			Applet.TempImageFree( 14 );
			Applet.TempImageFree( 15 );
			break;

		default:
			Applet.TempImageFreeAll();
			break;
		}

		switch( param1 )
		{
		case 5:
			Applet.mainmenuManager.Free();
			break;

		case 11:
			Applet.gameRank.Free();
			break;
		}

		ClbUtil.SystemGC();

		return true;
	}

	@Override
	public void changeRunState( int _runState )
	{
		runState = _runState;
	
		runState_tick = 0;
	}
	
	@Override
	public boolean screenChange(
		int _screenId,
		int _newCanvas_resLoad,
		int _parm
	) {
		if( Applet.curScreenId == _screenId && screenId == _screenId )
			return false;
		else if( _screenId == 10000 )
		{
			freeResource( screenId, 0 );
		}

		screenId = _screenId;
		changeRunState( 1 );

		itemChangeTime = 0;

		menuSelect = -1;

		switch( screenId )
		{
		case 1:
    		tempY = tempX = 0;
			break;

		case 2:
			// Entering the logo screen starts Applet.mainApp.GoogleLogin.
			Applet.mainApp.GoogleLogin();
			break;
			
		case 4:
			menuTap = -1;
    		tempY = 0;
			break;

		case 11:
			Applet.gameRank.Start();
			break;

		case 5:
			// Returning to the main menu clears Applet.bPlaying, hides the banner ad, and shows a
			// full ad when CheckPlay_StagePlay returns true.
			Applet.bPlaying = false;

			Applet.netManager.adControl.HideBannerAd();
			if( Applet.netManager.adControl.adGame.CheckPlay_StagePlay() )
				Applet.netManager.adControl.ShowFullAd( 1, 0, 0 );

			break;

		case 6:
			Applet.skillBox.SetCanvas( _parm );
			break;

		case 7:
			menuTap = 0;
			menuSelect_sub = 0;

			// The saved-game time read here decides whether the third save button is drawn and
			// whether it responds.
			Applet.infoString = Applet.savedGame.GetSavedTimeByShared();

			Applet.imgTemp[18] = ClbLoader.CreateImage( 4400, 0, 0 );
			break;

		case 8:
			menuTap = 0;

			// Page 0 gets the same scroll limit as a page change in inputProcess: -(max(height,
			// 560) - 560).
			TouchScreen.mTouchArea[0].minmax_height.x = -((myImage.getHeight_Image( Applet.imgTemp[19], 0 ) < 560 ? 560 : myImage.getHeight_Image( Applet.imgTemp[19], 0 )) - 560);
			TouchScreen.mTouchArea[0].minmax_height.y = 0;

			TouchScreen.mTouchArea[0].curDrag.init();
			TouchScreen.mTouchArea[0].touchDragMove.init();

			TouchScreen.initTouchMove();
			break;

		case 9:
			// The game menu sheet is loaded into imgTemp[14], which drawCanvas_GameMenu uses for
			// the panel, icons and mute marks.
			menuSelect_sub = 6;
			Applet.imgTemp[14] = ClbLoader.CreateImage( 26, 0, 0 );
			break;

		case 12:
			Applet.gamePrepare.init();
			break;
			
		case 13:
			Applet.gameResult.init();
			break;
			
		case 14:
			Applet.enterBonus.init( _parm );
			break;

		case 15:
			Applet.messageBox.init(1);
			break;

		case 10:
			Applet.works.init();
			break;

		case 16:
			Applet.compBox.init();
			break;

		case 17:
			Applet.rewardBox.init( _parm );
			break;

		case 18:
			Applet.albumCalendar.init();
			break;
		}

		// Resources are loaded only when the caller asks, with screenId and _parm forwarded.
		if( _newCanvas_resLoad > 0 )
		{
			itemChangeTime = 0;
			loadResource( screenId, _parm );
		}

		return true;
	}

	void drawCanvas_Company()
	{
		Graph.SetColor(0xFFFFFFFF);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);

		Graph.DrawImage( Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null );
				
		// white fade in and out of the logo
		if( tick < 20 )
		{
			PixelOp.set(Applet.gPixelOp, 4, (20-tick)*15, -1L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0, 0, Applet.gPixelOp);
		}
		else if( tick > 80 )
		{
			PixelOp.set(Applet.gPixelOp, 4, (tick-80)*15, -1L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0, 0, Applet.gPixelOp);
		}
	}

	void drawCanvas_Title()
	{
		if( Applet.aniObjTemp[0] != null )
		{
			AniContainer.Update(Applet.aniObjTemp[0]);

			KeyAniManager.Paint_OP_Container_Ani( Applet.aniObjTemp[0], Applet.aniObjTemp[0].tick, Graph.lcd_cw, Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, -16777216L );
		}
	}
	
	public void changeMenuTap( int next_tap )
	{
		Sound.SetEf( 2, 0 );

		menuTap = next_tap;
	}

	public void changeMenuItem( int next_item )
	{
		Sound.SetEf( 2, 0 );

		menuSelect_before = menuSelect;
		menuSelect = next_item;
		
		itemChangeTime = 0;
	}
	
	void drawCanvas_Agree()
	{
		int p_x = Graph.lcd_cw;
		int p_y = Graph.lcd_h-10;
		p_x += Applet.PopupMoveTick(Applet.POP_MOVE_GAP, pageFadeTick, runState_tick, runState);

		// The text moves with drag area 1 and is clipped to the same rectangle that TouchSetting
		// gave that area.
		int text_y = Graph.lcd_h - 1050 + TouchScreen.mTouchArea[1].touchDragMove.y;

		Graph.SetColor(0xFFFFFFFF);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);

		Applet.DrawWoodCommonPopup( p_x, p_y, 1260, 1, 2, 2 );

		if( Applet.language == 0 )
			Applet.DrawOutlineString( p_x, p_y-1200, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY_TERMS], 2, 4 );
		else
			Applet.DrawOutlineString( p_x, p_y-1200, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY_TERMS], 2, 3 );

		Graph.SetClip( p_x, p_y-125, 630, 1026, 1, 2 );
		Graph.SetColor(0xFFFFFFFF);
		ClbTextData.DrawMultiLineString( Applet.largyString, p_x-300, text_y, p_x+260, 1200, 0, 0xFFFFFFFF, 0, 0 );
		
		Graph.ResetClip();

		TouchScreen.mTouchArea[1].DrawScrollBar( 0, 0, 1, true, true );
		
		p_y -= 170;

		Applet.DrawWoodCommonListBar( p_x-1, p_y, 80, 1, 1, Applet.imgWoodCommonListBar );
		
		int move_tick = 0;
		// The link text shifts only while the key 13 press animation runs (move_tick below 0).
		if( Applet.move_tick < 0 && Applet.moveValue == 13 )
		{
			move_tick = Applet.move_tick*2;
		}
		
		Applet.DrawOutlineString( p_x+move_tick, p_y, 1, 1, -6825473L, 0L, "Privacy Policy (View on web page)", 2, 2 );

		Graph.SetColor(-9713153);
		Graph.DrawLine( p_x-220+move_tick, p_y+22, p_x+220, p_y+22 );

		Graph.SetColor(-10316102);
		Graph.FillRect(p_x-290, p_y+85, 38, 38, 1, 1);
		Graph.SetColor(-15787732);
		Graph.FillRect(p_x-290, p_y+85, 28, 28, 1, 1);

		if( Applet.language == 0 )
			Applet.DrawOutlineString( p_x-240, p_y+87, 0, 1, -16777216L, -1L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_TERMS_SERVICE], 2, 2 );
		else
			Applet.DrawOutlineString( p_x-260, p_y+87, 0, 1, -16777216L, -1L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_TERMS_SERVICE], 2, 6 );

		Graph.SetColor(-10316102);
		Graph.FillRect(p_x-290, p_y+130, 38, 38, 1, 1);
		Graph.SetColor(-15787732);
		Graph.FillRect(p_x-290, p_y+130, 28, 28, 1, 1);

		if( Applet.language == 0 )
			Applet.DrawOutlineString( p_x-240, p_y+132, 0, 1, -16777216L, -1L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_PRIVATE_POLICY], 2, 2 );
		else
			Applet.DrawOutlineString( p_x-260, p_y+132, 0, 1, -16777216L, -1L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_PRIVATE_POLICY], 2, 6 );

		int imgSize;
		// A tick mark grows while its own box (key 10 with the same param) or the confirm key 16
		// is being pressed: size 150 - move_tick*4, so move_tick -5 gives 170.
		if( tempX > 0 )
		{
			imgSize = 150;
			if( Applet.move_tick < 0 )
			{
				if( (Applet.moveValue == 10 && Applet.moveParam == 0) || 
					Applet.moveValue == 16 )
					imgSize = 150 - (Applet.move_tick<<2);
			}

			Graph.DrawImageScale( Applet.imgNumber_itemCheck, p_x-290, p_y+100, 11, 0, 0, imgSize, imgSize, 1, 2, 0, 0, null );
		}

		if( tempY > 0 )
		{
			imgSize = 150;
			if( Applet.move_tick < 0 )
			{
				if( (Applet.moveValue == 10 && Applet.moveParam == 1) || 
					Applet.moveValue == 16 )
					imgSize = 150 - (Applet.move_tick<<2);
			}

			Graph.DrawImageScale( Applet.imgNumber_itemCheck, p_x-290, p_y+145, 11, 0, 0, imgSize, imgSize, 1, 2, 0, 0, null );
		}

		// The button label asks the user to agree while either box is empty, and shows the
		// confirmation text once both are ticked.
		if( tempX == 0 || tempY == 0 )
		{
			if( Applet.language == 0 )
				Applet.DrawBtnString( p_x+170, p_y+110, Applet.imgBtnComm, null, 3, 0, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_AGREE_TERMS], 16, 0, 0, 0 );
			else
				Applet.DrawBtnString( p_x+170, p_y+110, Applet.imgBtnComm, null, 3, 0, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_AGREE_TERMS], 16, 0, 0, 0, -1L, -16777216L, 2, 2 );
		}
		else
		{
			if( Applet.language == 0 )
				Applet.DrawBtnString( p_x+170, p_y+110, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION], 16, 0, 0, 0 );
			else
				Applet.DrawBtnString( p_x+170, p_y+110, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION], 16, 0, 0, 0 );
		}
	}
	
	void drawCanvas_LanguageSel()
	{
	}

	void drawCanvas_Thema()
	{
		int start_x = Graph.lcd_cw;

		int p_y = 240;

		int p_x;
		int moveTick = 0;
		int bOpen = 0;

		int draw_canvas_id = Applet.getActiveCanvasId();
		for( int i = 0; i < 4; ++i )
		{
			p_x = start_x;
			
			// The selected row is shifted 15 pixels left and gets an arrow.
			if( menuTap == i )
			{
				moveTick = -15;
				Applet.DrawMoveArrow( 4,p_x + 350, p_y, 1 );
			}
			else
				moveTick = 0;
			
			// The press shift is also drawn while canvas 41 is active, so the tapped card keeps
			// moving under the locked-thema popup.
			if( (draw_canvas_id == 4 || draw_canvas_id == 41) && Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i )
			{
				moveTick += (Applet.move_tick<<1);
			}

			p_x += moveTick;

			// a thema opens once the previous one reaches its open limit
			if( i > 0 )
			{
				if( Applet.themaManager.GetData(i-1, 0) >= ThemaManager.ThemaOpenLimit[i-1] )
					bOpen = 1;
				else
					bOpen = 0;
			}
			else
				bOpen = 1;
			
			if( bOpen == 1 )
			{
				Graph.DrawImage( Applet.imgTemp[5], p_x, p_y, 0, i, 0, 1, 1, 0, null );

				Graph.DrawImage( Applet.imgNumber_itemPack, p_x+200, p_y-120, 13, 0, 0, 1, 1, 0, null );
				Graph.DrawNum( Applet.imgNumber_itemPack, p_x+208, p_y-120, 0, ThemaManager.ThemaStageMax[i], 0, 1, -2, false );
				
				Graph.DrawNum( Applet.imgNumber_itemPack, p_x+192, p_y-120, 0, Applet.themaManager.GetData(i, 0), 2, 1, -2, false );
			}
			else
			{
				Graph.DrawImage( Applet.imgTemp[5], p_x, p_y, 0, i, 0, 1, 1, 0, null );
				
				int score = Applet.themaManager.GetData(i-1, 0);
				// A locked thema with some progress shows a bar 120 * score / limit wide; score 30
				// against a limit of 60 gives 60 pixels. With zero progress only the stage count
				// is drawn.
				if( score > 0 && score < ThemaManager.ThemaOpenLimit[i-1] )
				{
					p_x += 70;

					// progress bar towards opening
					Graph.SetColor(-15390144);
					Graph.FillRect( p_x - 3, p_y-128, 126, 10, 0,1);

					Graph.SetColor(-14686209);
					Graph.FillRect( p_x, p_y-128, score*120 / ThemaManager.ThemaOpenLimit[i-1], 4, 0,1);
				}				
				else
				{
					Graph.DrawNum( Applet.imgNumber_itemPack, p_x+208, p_y-120, 0, ThemaManager.ThemaStageMax[i], 0, 1, -2, false );
				}
			}
			
			p_y += 290;
		}
		
		p_y = -Applet.PopupMoveTick(12, pageFadeTick, runState_tick, runState);
		Graph.DrawImage( Applet.imgUiTopBoard, Graph.lcd_cw, 40+p_y, 0, 0, 0, 1, 1, 0, null );	
		Applet.DrawRoundTextRectHorz( Graph.lcd_cw, 38+p_y, 640, 1, 1, null );
		Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[35];
		Applet.DrawOutlineString( Graph.lcd_cw, 38+p_y, 1, 1, -3936001L, -16757636L, Applet.tempString, 2, 3 );
	}

	void drawCanvas_MainMenu()
	{
		Applet.mainmenuManager.Paint();

		int p_y = -Applet.PopupMoveTick(12, pageFadeTick, runState_tick, runState);
		
		Applet.DrawButtonPlus( 0, p_y );
	
		int p_x = Graph.lcd_cw - 275;
		int move_y = 0;
		p_y = Graph.lcd_h-55;

		p_y += Applet.PopupMoveTick(14, pageFadeTick, runState_tick, runState);
		
		Graph.DrawImage( Applet.imgTemp[0], Graph.lcd_cw, p_y+60, 0, 0, 0, 1, 2, 0, null );
		
		int count;
		// Six buttons 110 pixels apart, from lcd_cw-275 to lcd_cw+275; the one pressed with key 13
		// drops by move_tick*2.
		for( int i = 0; i <= ITEM_MAINBOTTOM_MAXNUM; ++i )
		{
			if( Applet.move_tick < 0 && Applet.moveValue == 13 && Applet.moveParam == i )
				move_y = Applet.move_tick*2;
			else
				move_y = 0;

			Graph.DrawImage( Applet.imgBtnFlower, p_x, p_y+move_y, 0, 1, 0, 1, 1, 0, null );
			Graph.DrawImage( Applet.imgIconMainmenu, p_x+1, p_y-3+move_y, 0, i, 0, 1, 1, 0, null );
			count = 0;

			// unread count badge on the message button
			if( i == ITEM_MAINBOTTOM_MESSAGE )
			{
				// The message badge adds the gift list, the server gift list and the friend gift
				// list; a total of 0 draws no badge.
				count += Applet.messageBox.gift.GetListCnt();
				count += Applet.messageBox.gift.GetListServerCnt();
				count += Applet.messageBox.friendGift.GetListCnt();
			}

			if( count > 0 )
			{
				Graph.DrawImage( Applet.imgIconRedBall, p_x+30, p_y-45+move_y, 0, 0, 0, 1, 1, 0, null );
				Graph.DrawNum( Applet.imgNumber_Micro, p_x+30, p_y-49+move_y, 0, count, 1, 1, -1, false);
			}
			
			p_x += 110;
		}
	}

	void drawCanvas_GameMenu()
	{
		int translate_x = 0;
		int p_y = Graph.lcd_h;
		int p_x = 210;

		// slide in from the left, slide out on exit
		int move_tick = runState_tick;
		// move_tick is capped at pageFadeTick and reversed unless the menu is fading out. The
		// offset runs from -pageFadeTick*50 to 0 when opening and back out when closing;
		// pageFadeTick 8 starts it at -400.
		if( move_tick > pageFadeTick ) move_tick = pageFadeTick;

		if( runState != 2 )
			move_tick = pageFadeTick - move_tick;

		translate_x += 0-move_tick*50;
		
		Graph.DrawImage( Applet.imgTemp[14], translate_x, p_y, 0, 0, 0, 0, 2, 0, null );

		p_x += translate_x;

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, p_x, p_y-470, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, p_x, p_y-470, 5, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, p_x, p_y-350, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, p_x, p_y-350, 6, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);

		

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, p_x-100, p_y-230, 0, 1, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], p_x-100, p_y-230, 1, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);

		// A zero sound or music volume draws frame 3 over that icon as the off mark.
		if( ClbSound.getVolume() == 0.0F )
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], p_x-100, p_y-230, 3, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);


		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, p_x+100, p_y-230, 0, 1, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], p_x+100, p_y-230, 2, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);

		if( ClbSound.getVolumeBgm() == 0.0F )
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], p_x+100, p_y-230, 3, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);
		
		int move_y = 0;
		// The transparency checkbox moves down while the key 16 press on param 5 animates.
		if( Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == ITEM_GAMEMENU_TRANSPARENCY )
			move_y = Applet.move_tick*2;

		p_x = translate_x+70;
		p_y -= 110;
		p_y += move_y;

		Graph.DrawImage( Applet.imgCheckbox, p_x, p_y, 0, 0, 0, 1, 1, 0, null );
		Graph.DrawImage( Applet.imgCheckbox, p_x, p_y, 0, CharacterManager.defaultHeroData.GetBlockTransparency() == 1 ? 1 : 0, 0, 1, 1, 0, null );
		Applet.DrawOutlineString( translate_x+240, p_y, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_ETC_2[32], 2, 4 );
	}

	void drawCanvas_Explain()
	{
		int p_x = Graph.lcd_cw;
		int p_y = Graph.lcd_ch;
		
		p_x += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);

		Graph.SetColor(-16183021);
		Graph.FillRect( p_x, p_y, 680, 600, 1, 1 );

		Graph.SetClip(p_x, p_y-288, 700, 585, 1, 0);

		Graph.DrawImage( Applet.imgTemp[19], p_x, p_y-285 + TouchScreen.mTouchArea[0].curDrag.y, 0, menuTap, 0, 1, 0,0, null );

		TouchScreen.mTouchArea[0].DrawScrollBar( 0,0,1,true,true );

		Graph.ResetClip();

		Applet.DrawTitleWindow( p_x, p_y, 690, 720, 1, 1, 0, 0, 0xFFFFFFFF, Applet.imgTemp[17], null );
		
		p_y += 325;
		Applet.DrawMoveArrow( 4,p_x-200, p_y, 0 );
		Applet.DrawMoveArrow( 3,p_x+200, p_y, 0 );
		
		// menuTap is 0-based, so the first page reads "1 / 6".
		Applet.tempString = (menuTap+1) + " / " + Canvas_Menu.EXPLAIN_PAGE_CNT;
		Applet.DrawLargyShadowString( p_x+200, p_y-646, 1, 1, -1L, 0L, Applet.tempString );
	}

	void drawCanvas_Option()
	{
		int p_x = Graph.lcd_cw;
		int p_y = Graph.lcd_ch + 20;

		int cur_value, imgSize;

		p_x += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		Applet.DrawWoodCommonPopup( p_x, p_y+100, 1000, 1, 1, 1 );
		
		Applet.DrawTitleBandString( p_x, p_y-345, 1, LanguageGlobal.STR_SRC_MAINMENU[4] );

		for( int i = 0; i < ITEM_OPTION_MAXNUM; ++i )
		{
			cur_value = 0;
			switch( i )
			{
			case ITEM_OPTION_SOUND_EFF: cur_value = Applet.soundVolume; break;
			case ITEM_OPTION_SOUND_BGM: cur_value = Applet.bgmVolume; break;
			case ITEM_OPTION_VIB: cur_value = Sound.getVibration(); break;
			}

			Applet.DrawOutlineString( p_x-170, p_y-195 + i*100, 1, 1, -7874817L, -16757375L, LanguageGlobal.STR_SRC_OPTION[i], 5, 5 );

			Graph.DrawImage( Applet.imgTemp[18], p_x+40, p_y-200 + i*100, 5, 0, 0, 1, 1, 0, null );
			Graph.DrawImage( Applet.imgTemp[18], p_x+190, p_y-200 + i*100, 5, 0, 0, 1, 1, 0, null );

			// highlight the off or on side
			if( cur_value == 0 )
			{
				Graph.DrawImage( Applet.imgTemp[18], p_x+40, p_y-200 + i*100, 2, 0, 0, 1, 1, 0, null );
				Graph.DrawImage( Applet.imgTemp[18], p_x+190, p_y-200 + i*100, 1, 0, 0, 1, 1, 0, null );
			}
			else
			{
				Graph.DrawImage( Applet.imgTemp[18], p_x+40, p_y-200 + i*100, 0, 0, 0, 1, 1, 0, null );
				Graph.DrawImage( Applet.imgTemp[18], p_x+190, p_y-200 + i*100, 3, 0, 0, 1, 1, 0, null );
			}
		}

		imgSize = 90;
		// A pressed save button grows from 90 to 90 + (-move_tick)*2, so move_tick -5 gives 100.
		if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 0 )
			imgSize += (-Applet.move_tick)<<1;
		Graph.DrawImageScale( Applet.imgTemp[18], p_x-205, p_y+180, 4, 0,0, imgSize, imgSize, 1, 1, 0, 0, null );
		Applet.DrawOutlineString( p_x-200, p_y+180, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[1], 0, 2 );

		imgSize = 90;
		if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 1 )
			imgSize += (-Applet.move_tick)<<1;
		Graph.DrawImageScale( Applet.imgTemp[18], p_x, p_y+180, 4, 0,0, imgSize, imgSize, 1, 1, 0, 0, null );
		Applet.DrawOutlineString( p_x, p_y+180, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[2], 0, 2 );

		// The saved time and the third save button only appear when infoString has more than one
		// character, the same rule inputProcess uses.
		if( Applet.infoString != null && Applet.infoString.length() > 1 )
		{
			Applet.DrawOutlineString( p_x+290, p_y+240, 2, 1, -13342054L, 0L, Applet.infoString + " " + LanguageGlobal.STR_SRC_SAVE_GAME[0], 0, 6 );
	
			imgSize = 90;
			if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 2 )
				imgSize += (-Applet.move_tick)<<1;
			Graph.DrawImageScale( Applet.imgTemp[18], p_x+205, p_y+180, 4, 0,0, imgSize, imgSize, 1, 1, 0, 0, null );
			Applet.DrawOutlineString( p_x+204, p_y+180, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[3], 0, 2 );
		}
		
		Applet.DrawBtnString( p_x-140, p_y+320, Applet.imgTemp[18], null, 0, 4, LanguageGlobal.STR_SRC_ETC_2[27], 1, 0,0,0, -16176796L, -6628097L, 3, 2 );


		if( Applet.language == 0 )
			Applet.DrawBtnString( p_x+140, p_y+320, Applet.imgTemp[18], null, 0, 4, "\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac", 2, 0,0,0, -16176796L, -6628097L, 3, 2 );
		else
			Applet.DrawBtnString( p_x+140, p_y+320, Applet.imgTemp[18], null, 0, 4, "Privacy Policy", 2, 0,0,0, -16176796L, -6628097L, 3, 2 );

		
		Applet.DrawOutlineString( p_x-270, p_y+450, 0, 1, -13342054L, 0L, LanguageGlobal.STR_SRC_ETC_2[16] + ":" + Applet.mainApp.verName, 0 );

		// The ID line is only drawn once GetUniqueNum returns a positive number.
		if( Applet.userData.GetUniqueNum() > 0L )
		{
			Applet.tempString = "ID:" + Applet.userData.GetUniqueNum();
			Applet.DrawOutlineString( p_x-260, p_y+540, 0, 1, -15514531L, -6628097L, Applet.tempString, 2, 3 );
		}

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, p_x+260, p_y+540, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 7, 0);
	}

	void drawCanvas_ItemShop()
	{
		Applet.skillBox.paint( runState_tick, runState );
	}

	void drawCanvas_Rank()
	{
		Applet.gameRank.Paint();
		
	}

	void drawCanvas_Prepare()
	{
		Applet.gamePrepare.Paint();
	}

	void drawCanvas_GameResult()
	{
		Applet.gameResult.Paint();
	}

	void drawCanvas_EnterBonus()
	{
		Applet.enterBonus.Paint();
	}

	void drawCanvas_MessageBox()
	{
		Applet.messageBox.Paint();
		
	}

	void drawCanvas_Album_Calendar()
	{
		Applet.albumCalendar.Paint();
	}

	void drawCanvas_Works()
	{
		Applet.works.Paint();
	}

	void drawCanvas_CompBox()
	{
		Applet.compBox.Paint();
		
	}

	void drawCanvas_RewardBox()
	{
		Applet.rewardBox.Paint();
		
	}

	@Override
	public boolean delete_this() {
		return true;
	}
}
