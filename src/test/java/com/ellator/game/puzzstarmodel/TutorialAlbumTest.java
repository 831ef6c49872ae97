/*
 * The tutorial and the album through the real Activity: a fresh start's first stage runs
 * the tutorial and its result step, the next start does not, and its cursor follows a scripted
 * path; the album pages months and characters, opens pictures of cleared stages and keeps later
 * ones locked.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.canvas.data.View_Album_Calendar;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.game.puzzle.GameTutorial;
import com.ellator.game.puzzstarmodel.game.puzzle.Game_Puzzle;
import com.ellator.game.puzzstarmodel.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialAlbumTest
{
	/** Opens prepare on the first day and starts the stage. */
	static void startFirstDay( GameDriver game )
	{
		game.tap( 70, 250 );
		game.frames( 10 );
		game.tap( 360, 940 );
		assertTrue( game.waitScreen( 50, 30 ) );
	}

	/** Opens the album with the main menu's bottom button 0. */
	static void openAlbum( GameDriver game )
	{
		game.tap( 85, 1225 );
		assertTrue( game.waitScreen( 18, 20 ) );
		game.frames( 20 );
	}

	/** Taps the viewer's arrow at x and waits out the slide. */
	static void page( GameDriver game, int x )
	{
		game.tap( x, 660 );
		game.frames( 11 );
	}

	/** Waits until the tutorial takes input again, then taps at (x, y). */
	static void tutTap( GameDriver game, int x, int y )
	{
		GameTutorial t = Applet.gameTutorial;
		for( int i = 0; i < 300 && ( t.runState != 0 || t.tick < 6 || GameMain.gameMission.GetCurPlayer() != GameMission.PLAYER_ME ); i++ )
			game.frames( 1 );
		game.tap( x, y );
	}

	static void waitStep( GameDriver game, int step )
	{
		for( int i = 0; i < 300 && Applet.gameTutorial.step != step; i++ )
			game.frames( 1 );
		assertEquals( step, Applet.gameTutorial.step );
	}

	static void dragCells( GameDriver game, int a, int b )
	{
		game.drag( 45 + a%8*90, 485 + a/8*90, 45 + b%8*90, 485 + b/8*90 );
	}

	@Test
	public void tutorialOnFreshFirstStageThenNotAgain()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 0, false );
		GameTutorial t = Applet.gameTutorial;
		startFirstDay( game );
		assertEquals( GameTutorial.TUT_STEP_PLAY_1, t.tutorial );
		game.frames( 10 );

		// narration steps move on with taps up to the first play step
		for( int i = 0; i < GameTutorial.STEP_1_9; i++ )
			tutTap( game, 360, 800 );
		waitStep( game, GameTutorial.STEP_1_9 );
		assertEquals( 1, t.playControl );

		// a swap other than the prescribed one is undone; the prescribed one scores
		for( int i = 0; i < 300 && GameMain.gameState != GameMain.GAME_STATE_RUN; i++ )
			game.frames( 1 );
		game.frames( 6 );
		int kind = GameMain.gamePuzzle.block[34].kind;
		dragCells( game, 34, 35 );
		game.frames( 15 );
		assertEquals( GameTutorial.STEP_1_9, t.step );
		assertEquals( kind, GameMain.gamePuzzle.block[34].kind );
		assertEquals( 0, GameMain.gameMission.mission[GameMission.PLAYER_ME].GetScore() );
		game.frames( 6 );
		dragCells( game, 34, 26 );
		waitStep( game, GameTutorial.STEP_1_10 );
		assertTrue( GameMain.gameMission.mission[GameMission.PLAYER_ME].GetScore() > 0 );

		// the opponent's scripted move, then the stage's last words lead to the next stage
		tutTap( game, 360, 800 );
		waitStep( game, GameTutorial.STEP_1_MAX );
		assertTrue( GameMain.gameMission.mission[GameMission.PLAYER_ENEMY].GetScore() > 0 );
		tutTap( game, 360, 800 );
		game.frames( 8 );
		assertEquals( GameTutorial.TUT_STEP_PLAY_2, t.tutorial );

		// every later stage runs to its closing words (taps, the prescribed swaps, the opponent's
		// moves); the table's goal is not met on the way, so the stage goes on
		GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
		for( int i = 0; i < 4000 && !( t.tutorial == GameTutorial.TUT_STEP_PLAY_7 && t.step == GameTutorial.STEP_7_11 ); i++ )
		{
			assertEquals( 0, me.GetCheckMissionSuccess() );
			if( GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY || t.runState != 0 || t.tick < 6 )
				game.frames( 1 );
			else if( t.playControl == 0 )
				game.tap( 360, 800 );
			else if( t.touchReleaseState < 2 && GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE )
				dragCells( game, t.tutorial_chk[0], t.tutorial_chk[1] );
			else
				game.frames( 1 );
		}
		assertEquals( GameTutorial.STEP_7_11, t.step );

		// skip ends the last stage at once; the goal is still open and turns are left
		tutTap( game, 655, 390 );
		game.frames( 8 );
		assertEquals( GameTutorial.TUT_NONE, t.tutorial );
		assertEquals( 0, Applet.GetCDataIndex( 31 ) );
		assertTrue( me.GetMissionGain( 0 ) > 0 );
		assertTrue( me.GetMissionGain( 0 ) < me.GetMissionValue( 0 ) );
		assertEquals( CharacterManager.missionArray[5], me.GetMissionValue( 0 ) );
		assertTrue( GameMain.gameMission.GetLimitCur() > 0 );
		game.frames( 20 );
		assertEquals( 0, me.GetCheckMissionSuccess() );
		assertEquals( 50, game.screen() );

		// with the goal met after the tutorial the stage is cleared; the result step runs on the
		// result screen and ends the tutorial for good
		me.SetMissionGain( 0, me.GetMissionValue( 0 ) );
		assertTrue( game.waitScreen( 13, 1500 ) );
		assertTrue( Applet.gameResult.bSuccess );
		int stars = Applet.gameResult.resultData.GetStarCnt();
		assertEquals( GameTutorial.TUT_STEP_RESULT, t.tutorial );
		game.frames( 10 );
		for( int i = 0; i <= GameTutorial.STEP_RES_MAX; i++ )
			tutTap( game, 360, 800 );
		game.frames( 8 );
		assertEquals( GameTutorial.TUT_NONE, t.tutorial );
		assertEquals( 1, Applet.GetCDataIndex( 31 ) );

		// the next start keeps the clear and plays the first stage without it
		game = new GameDriver();
		game.jumpToMainMenu( 0, false );
		assertEquals( 1, Applet.themaManager.GetData( 0 ) );
		assertTrue( stars > 0 );
		assertEquals( stars, Applet.themaManager.GetStageStar( 0 ) );
		startFirstDay( game );
		assertEquals( GameTutorial.TUT_NONE, Applet.gameTutorial.tutorial );
	}

	@Test
	public void scriptedCursorMovesDownToTheCellBelow()
	{
		GameDriver.stage();
		GameTutorial t = Applet.gameTutorial;
		t.Play_CursorDrag_ByTick( new byte[] { 28, 36 }, 5 );
		assertEquals( GameMain.gamePuzzle.GetPosY_BlockIndex( 28 ) + 45, t.playCursor_y );
	}

	@Test
	public void albumMonthsDaysAndCharacters()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 0, false );
		View_Album_Calendar album = Applet.albumCalendar;
		Applet.themaManager.proc[0].SetData( 0, 40 );	// 9 Feb is the progress day
		openAlbum( game );
		assertEquals( 1, album.curMonth );

		// a later month is locked; January is chosen, then opened on its first day
		game.tap( 450, 1190 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( 1, album.curMonth );
		game.tap( 90, 1190 );
		assertEquals( 0, album.curMonth );
		game.tap( 90, 1190 );
		game.frames( 16 );
		assertEquals( 1, album.step );
		assertEquals( 0, album.galleryIndex );
		assertNotNull( album.imgPicture[1] );

		// the arrows page through the days, close goes back to the months
		page( game, 680 );
		assertEquals( 1, album.galleryIndex );
		page( game, 40 );
		assertEquals( 0, album.galleryIndex );
		game.tap( 690, 30 );
		assertEquals( 0, album.step );

		// February opens on the progress day and goes no further; a later day is locked
		game.tap( 270, 1190 );
		game.tap( 270, 1190 );
		game.frames( 16 );
		assertEquals( 9, album.galleryIndex );
		page( game, 680 );
		assertEquals( 9, album.galleryIndex );
		int cell = CharacterManager.GetWeekByMonthDay( 1, 0 ) + 10;
		game.tap( 30 + cell%21*33, 1225 + cell/21*35 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( 9, album.galleryIndex );
		cell -= 8;
		game.tap( 30 + cell%21*33, 1225 + cell/21*35 );
		assertEquals( 2, album.galleryIndex );

		game.tap( 690, 30 );
		game.tap( 690, 30 );
		assertTrue( game.waitScreen( 5, 40 ) );

		// characters: stages 0..6 show model 1, stage 7 model 2; model 3 is still closed
		game = new GameDriver();
		game.jumpToMainMenu( 1, false );
		album = Applet.albumCalendar;
		Applet.themaManager.proc[1].SetData( 0, 8 );
		openAlbum( game );
		assertEquals( 7, album.openCharPictureCnt[0] );
		assertEquals( 1, album.openCharPictureCnt[1] );
		game.tap( 360, 210 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( -1, album.curCharacter );
		game.tap( 100, 210 );
		game.tap( 100, 210 );
		game.frames( 10 );
		assertEquals( 1, album.step );
		assertNotNull( album.imgPicture[1] );
		page( game, 680 );
		assertEquals( 1, album.galleryIndex );
		game.tap( 690, 30 );
		game.frames( 10 );
		assertEquals( 0, album.step );
		game.tap( 660, 39 );
		assertTrue( game.waitScreen( 5, 40 ) );
	}
}
