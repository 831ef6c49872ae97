/*
 * The result popup (screen 13) after a stage: success or failure, score, stars and the coins
 * gained, read from GameMain.gameMission into a GameResultData. init records a success in
 * Applet.themaManager, adds the stage coins to the hero and saves the hero. While the tutorial's
 * result step runs it gets the input and draws over the popup. Update returns 1 for the main menu
 * and -1 for a retry once the five-tick slide-out is over.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameResultData;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class GameResult extends ChoiceBox
{
	public boolean bSuccess;
	public GameResultData resultData = new GameResultData();

	public myImage imgPopup, imgStar, imgStarFrame;

	public void init()
	{
		SlideIn();
		result = 0;

		int thema = Applet.themaManager.GetCurThema();
		int stage = Applet.themaManager.GetCurStage();
		GameMission.Mission mission = GameMain.gameMission.mission[GameMission.PLAYER_ME];

		bSuccess = GameMain.gameMission.GetGameResult() == GameMission.GAME_RESULT_SUCCESS;
		int star = 0;
		if( bSuccess )
		{
			// A cleared stage keeps at least one star.
			star = mission.GetMissionStep();
			if( star < 1 ) star = 1;
		}
		int coin = CharacterManager.defaultHeroData.GetCoinStage();

		resultData.SetGameMode( (byte)Applet.playMode );
		resultData.SetStage( (short)stage );
		resultData.SetScore( mission.GetScore() );
		resultData.SetStarCnt( (byte)star );
		resultData.SetCoinInc( (short)coin );
		resultData.SetExperienceInc( (short)0 );

		if( bSuccess )
			Applet.themaManager.RecordStageClear( thema, stage, star, mission.GetScore() );

		// The stage coins go to the hero once; the stage count is cleared so they are not added
		// twice.
		if( coin > 0 )
			CharacterManager.defaultHeroData.AddCoinCnt( coin );
		CharacterManager.defaultHeroData.SetCoinStage( 0 );
		Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );

		// The tutorial's result step (only after the first stage of a fresh start).
		int tut = Applet.gameTutorial.CheckTutorialResult( stage );
		if( tut > 0 )
			Applet.gameTutorial.Init( tut );

		Load();
	}

	void Load()
	{
		Free();
		imgPopup = ClbLoader.CreateImage( 17, 0, 0 );
		imgStar = ClbLoader.CreateImage( 24, 0, 0 );
		imgStarFrame = ClbLoader.CreateImage( 25, 0, 0 );
	}

	void Free()
	{
		cons.SAFE_DELETE_IMAGE( imgPopup );
		imgPopup = null;
		cons.SAFE_DELETE_IMAGE( imgStar );
		imgStar = null;
		cons.SAFE_DELETE_IMAGE( imgStarFrame );
		imgStarFrame = null;
	}

	/**
	 * Key 16 with param 0 goes to the main menu, with param 1 retries; the tutorial sets its own
	 * buttons while it runs.
	 */
	public void TouchSetting( int param, int param2 )
	{
		if( Applet.gameTutorial.tutorial > 0 )
		{
			Applet.gameTutorial.TouchSetting( param, param2 );
			return;
		}
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw - 150, Graph.lcd_ch + 300, 260, 100, 1, 1, 0, 0 );
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw + 150, Graph.lcd_ch + 300, 260, 100, 1, 1, 0, 1 );
	}

	@Override
	public int Update()
	{
		if( Applet.gameTutorial.tutorial > 0 )
		{
			tick++;
			Applet.gameTutorial.Update();
			return 0;
		}
		return super.Update();
	}

	public void InputKey( int value )
	{
		if( value == 0 ) return;
		if( Applet.gameTutorial.tutorial > 0 )
		{
			Applet.gameTutorial.inputProcess();
			return;
		}
		if( runState != 0 || tick < 5 )
		{
			Applet.KeyPressReset();
			return;
		}

		if( Applet.KeyPressCheck( 16 ) )
		{
			Applet.ChangeMoveTick( -5, 16, TouchScreen.paramStore );
			Close( TouchScreen.paramStore == 0 ? 1 : -1 );
			Sound.SetEf( 2, 0 );
		}
		Applet.KeyPressReset();
	}

	public void Paint()
	{
		int px = Graph.lcd_cw;
		int py = Graph.lcd_ch + SlideStep()*150;

		PixelOp.set( Applet.gPixelOp, 1, 120, -16777216L );
		Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp );

		Graph.DrawImage( imgPopup, px, py, 0, 0, 0, 1, 1, 0, null );

		Applet.DrawOutlineString( px, py - 360, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_WORD[9] + " " + (resultData.GetStage() + 1) + " " + LanguageGlobal.STR_SRC_WORD[bSuccess ? 12 : 13], 3, 4 );

		// three star frames, the earned ones filled
		for( int i = 0; i < 3; i++ )
		{
			Graph.DrawImage( imgStarFrame, px - 160 + 160*i, py - 200, 0, 0, 0, 1, 1, 0, null );
			if( i < resultData.GetStarCnt() )
				Graph.DrawImage( imgStar, px - 160 + 160*i, py - 200, 0, 0, 0, 1, 1, 0, null );
		}

		Applet.DrawOutlineString( px - 40, py - 40, 2, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[14], 2, 3 );
		Applet.DrawOutlineString( px, py - 40, 0, 1, -1L, -16777216L, Applet.ConvertNumberDotString( resultData.GetScore() ), 2, 3 );
		Applet.DrawOutlineString( px - 40, py + 60, 2, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[15], 2, 3 );
		Applet.DrawOutlineString( px, py + 60, 0, 1, -1L, -16777216L, "+" + resultData.GetCoinInc(), 2, 3 );

		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, px - 150, py + 300, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0 );
		Applet.DrawOutlineString( px - 150, py + 300, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[16], 2, 3 );
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, px + 150, py + 300, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0 );
		Applet.DrawOutlineString( px + 150, py + 300, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_WORD[17], 2, 3 );

		if( Applet.gameTutorial.tutorial > 0 )
			Applet.gameTutorial.Paint();
	}
}
