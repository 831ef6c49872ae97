/*
 * The prepare popup (screen 12) shown before a stage: the stage number, its missions from the
 * CharacterManager.missionArray row GameMain.initialize will use, and the three boosters
 * (pre-items). A booster tap marks it in Applet.gameItem when the hero owns one; start uses up the
 * marked ones. Update returns 1 for start and -1 for back once the five-tick slide-out is over.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class GamePrepare extends ChoiceBox
{
	public int stage;
	public int[] missionKind = new int[3];
	public int[] missionUnit = new int[3];

	public myImage imgPopup, imgPreItem;
	public myImage[] imgMission = new myImage[3];

	public void init()
	{
		SlideIn();
		result = 0;

		stage = Applet.themaManager.GetCurStage();

		// Same table row and wrap as GameMain.initialize: five stages per theme, rows past 340 fold
		// into 290..339 and raise every mission unit.
		int row = stage + Applet.themaManager.GetCurThema()*5;
		int bonus = 0;
		if( row > 340 )
		{
			bonus = (row - 340)/50 + 1;
			row = 290 + (row - 340)%50;
		}
		for( int i = 0; i < 3; i++ )
		{
			missionKind[i] = CharacterManager.missionArray[row*13 + 4 + (i<<1)];
			missionUnit[i] = CharacterManager.missionArray[row*13 + 5 + (i<<1)] + bonus;
		}

		// Boosters start unmarked (this also packs the values GameMain.ApplyBooster reads).
		for( int i = 0; i < 3; i++ )
			Applet.gameItem.SetPreItem( i, 0 );

		Load();
	}

	void Load()
	{
		Free();
		imgPopup = ClbLoader.CreateImage( 16, 0, 0 );
		imgPreItem = ClbLoader.CreateImage( 18, 0, 0 );
		// Mission kind k shows block image 600+k-1, as the game draws it.
		for( int i = 0; i < 3; i++ )
			if( missionKind[i] > 0 )
				imgMission[i] = ClbLoader.CreateImage( 600 + missionKind[i] - 1, 255, 0 );
	}

	void Free()
	{
		cons.SAFE_DELETE_IMAGE( imgPopup );
		imgPopup = null;
		cons.SAFE_DELETE_IMAGE( imgPreItem );
		imgPreItem = null;
		for( int i = 0; i < 3; i++ )
		{
			cons.SAFE_DELETE_IMAGE( imgMission[i] );
			imgMission[i] = null;
		}
	}

	/**
	 * Key 17 closes, key 16 starts, key 1 with params 0..2 toggles a booster.
	 */
	public void TouchSetting( int param, int param2 )
	{
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw + 270, Graph.lcd_ch - 360, 100, 100, 1, 1, 0, 0 );
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw, Graph.lcd_ch + 300, 280, 100, 1, 1, 0, 0 );
		for( int i = 0; i < 3; i++ )
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 1, Graph.lcd_cw - 200 + 200*i, Graph.lcd_ch + 120, 150, 150, 1, 1, 0, i );
	}

	public void InputKey( int value )
	{
		if( value == 0 ) return;
		if( runState != 0 || tick < 5 )
		{
			Applet.KeyPressReset();
			return;
		}

		if( Applet.KeyPressCheck( 17 ) )
		{
			Applet.ChangeMoveTick( -5, 17 );
			Close( -1 );
			Sound.SetEf( 3, 0 );
		}
		else if( Applet.KeyPressCheck( 16 ) )
		{
			Applet.ChangeMoveTick( -5, 16 );
			// The marked boosters count as used and leave the hero's stock (DoSubPreItem saves).
			int cnt = Applet.gameItem.GetPreItemCheckCnt();
			if( cnt > 0 )
				CharacterManager.defaultHeroData.AddPreItemUseCnt( cnt );
			Applet.gameItem.DoSubPreItem();
			Close( 1 );
			Sound.SetEf( 2, 0 );
		}
		else if( Applet.KeyPressCheck( 1 ) )
		{
			int idx = TouchScreen.paramStore;
			if( idx >= 0 && idx < 3 )
			{
				Applet.ChangeMoveTick( -5, 1, idx );
				if( Applet.gameItem.GetPreItem( idx ) > 0 )
				{
					Applet.gameItem.SetPreItem( idx, 0 );
					Sound.SetEf( 4 );
				}
				else if( CharacterManager.defaultHeroData.GetPreItemCnt( idx ) > 0 )
				{
					Applet.gameItem.SetPreItem( idx, 1 );
					Sound.SetEf( 4 );
				}
				else
					Sound.SetEf( 33 );
			}
		}
		Applet.KeyPressReset();
	}

	public void Paint()
	{
		// The panel slides in from the left and out to the left, 150 px a tick.
		int px = Graph.lcd_cw - SlideStep()*150;
		int py = Graph.lcd_ch;

		PixelOp.set( Applet.gPixelOp, 1, 120, -16777216L );
		Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp );

		Graph.DrawImage( imgPopup, px, py, 0, 0, 0, 1, 1, 0, null );

		Applet.DrawOutlineString( px, py - 360, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_WORD[9] + " " + (stage + 1), 3, 4 );

		// missions: block image and the count to clear
		Applet.DrawOutlineString( px, py - 250, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[10], 2, 3 );
		for( int i = 0; i < 3; i++ )
		{
			if( missionKind[i] <= 0 ) continue;
			int mx = px - 200 + 200*i;
			Graph.DrawImage( imgMission[i], mx, py - 140, 0, 0, 0, 1, 1, 0, null );
			Applet.DrawOutlineString( mx, py - 70, 1, 1, -1L, -16777216L, "x" + missionUnit[i], 2, 3 );
		}

		// boosters: icon, the hero's count and a mark when chosen
		for( int i = 0; i < 3; i++ )
		{
			int bx = px - 200 + 200*i;
			Applet.DrawImageScaleByMoveTick( imgPreItem, bx, py + 120, i, 0, 0, 1, 1, 0, null, 1, i, Applet.moveParam, 0 );
			Applet.DrawOutlineString( bx + 50, py + 170, 1, 1, -1L, -16777216L, "" + CharacterManager.defaultHeroData.GetPreItemCnt( i ), 2, 3 );
			if( Applet.gameItem.GetPreItem( i ) > 0 )
				Graph.DrawImage( Applet.imgNumber_itemCheck, bx + 50, py + 70, 11, 0, 0, 1, 1, 0, null );
		}

		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, px, py + 300, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0 );
		Applet.DrawOutlineString( px, py + 300, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[11], 2, 3 );
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnClose, px + 270, py - 360, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0 );
	}
}
