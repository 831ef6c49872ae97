/*
 * Playing a stage through the real Activity: the main menu in both layouts, prepare with
 * its boosters, the board with a real swap and the opponent's turn, the result and what it records.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StagePlayTest
{
	/** Reaches all of the player's goals and waits for the result screen. */
	static void win( GameDriver game )
	{
		GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
		for( int i = 0; i < me.GetMissionCnt(); i++ )
			me.SetMissionGain( i, me.GetMissionValue( i ) );
		GameMain.gameMission.SetLimitCur( 1 );
		assertTrue( game.waitScreen( 13, 600 ) );
		game.frames( 10 );
	}

	@Test
	public void calendarDayPrepareBoardOpponentResultNextDay()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 0, true );

		// page buttons and a drag move the month list; a later day sounds and stays locked
		game.tap( 690, 890 );
		assertEquals( -860, TouchScreen.mTouchArea[0].curDrag.y );
		game.tap( 690, 790 );
		assertEquals( 0, TouchScreen.mTouchArea[0].curDrag.y );
		game.drag( 360, 800, 360, 400 );
		assertTrue( TouchScreen.mTouchArea[0].curDrag.y < -300 );
		game.drag( 360, 300, 360, 900 );
		game.frames( 10 );
		assertEquals( 0, TouchScreen.mTouchArea[0].curDrag.y );
		game.tap( 266, 250 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( 5, game.screen() );

		// the progress day opens prepare with the stage's goal
		game.tap( 70, 250 );
		assertEquals( 12, game.screen() );
		assertEquals( 0, Applet.gamePrepare.stage );
		assertEquals( CharacterManager.missionArray[5], Applet.gamePrepare.missionUnit[0] );

		// a booster the hero lacks stays unmarked; an owned one is marked and used on start
		game.frames( 10 );
		game.tap( 160, 760 );
		assertEquals( 0, Applet.gameItem.GetPreItem( 0 ) );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		CharacterManager.defaultHeroData.SetPreItemCnt( 0, (byte)1 );
		game.tap( 160, 760 );
		assertEquals( 1, Applet.gameItem.GetPreItem( 0 ) );
		game.startStage( false );
		assertEquals( 0, CharacterManager.defaultHeroData.GetPreItemCnt( 0 ) );
		assertEquals( CharacterManager.missionArray[0] + 5, GameMain.gameMission.GetLimitCur() );

		// a swap that lines up three scores, then the opponent moves and the turn comes back
		int from = GameMain.gamePuzzle.CheckNoMatchesBlock( 0, 0 );
		int dir = GameMain.gamePuzzle.idleHelpDir;
		int to = from + ( dir == 0 ? 8 : dir == 1 ? -1 : dir == 2 ? -8 : 1 );
		game.drag( 45 + from%8*90, 485 + from/8*90, 45 + to%8*90, 485 + to/8*90 );
		for( int i = 0; i < 200 && GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ME; i++ )
			game.frames( 1 );
		assertTrue( GameMain.gameMission.mission[GameMission.PLAYER_ME].GetScore() > 0 );
		for( int i = 0; i < 300 && GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY; i++ )
			game.frames( 1 );
		assertEquals( GameMission.PLAYER_ME, GameMain.gameMission.GetCurPlayer() );
		assertTrue( GameMain.gameMission.mission[GameMission.PLAYER_ENEMY].GetScore() > 0 );
		assertEquals( CharacterManager.missionArray[0] + 4, GameMain.gameMission.GetLimitCur() );

		// success: stars and score recorded, coins added, the next day opens
		int coins = CharacterManager.defaultHeroData.GetCoinCnt();
		win( game );
		assertTrue( Applet.gameResult.bSuccess );
		int stars = Applet.gameResult.resultData.GetStarCnt();
		assertTrue( stars >= 1 );
		assertEquals( stars, Applet.themaManager.GetStageStar( 0 ) );
		assertEquals( 1, Applet.themaManager.GetData( 0 ) );
		assertEquals( coins + Applet.gameResult.resultData.GetCoinInc(), CharacterManager.defaultHeroData.GetCoinCnt() );

		game.tapTo( 210, 940, 5 );
		game.tap( 168, 250 );
		assertEquals( 12, game.screen() );
		assertEquals( 1, Applet.gamePrepare.stage );

		// prepare's close goes back to the menu
		game.frames( 10 );
		game.tap( 630, 280 );
		assertTrue( game.waitScreen( 5, 30 ) );
	}

	@Test
	public void photoStageQuitFailRetryThenClear()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 1, true );

		// a stage past progress is locked; the selected progress stage starts on a tap
		game.tap( 230, 950 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		game.tap( 100, 950 );
		assertEquals( 12, game.screen() );
		game.startStage( true );

		// quit in the in-game menu asks in the pause popup; Yes goes to the main menu
		game.tapTo( 65, 1228, 9 );
		game.tapTo( 210, 930, 50 );
		assertEquals( GameMain.GAME_STATE_PAUSE, GameMain.gameState );
		// a goal icon still flying when the stage is left must not count in the next one
		GameMain.moveApplyEffect.AddMoveApplyEffect( 0, 0, 100, 100, 3, 0, 1, 5, GameMission.PLAYER_ME, 0 );
		game.tap( 210, 840 );
		assertTrue( game.waitScreen( 5, 40 ) );
		assertEquals( 0, Applet.canvasStack.topIndex );

		game.frames( 10 );
		game.tap( 100, 950 );
		game.startStage( true );
		game.frames( 10 );
		assertEquals( 0, GameMain.gameMission.mission[GameMission.PLAYER_ME].GetMissionGain( 0 ) );

		// out of moves: the offer is declined and the result shows a failure that records nothing
		GameMain.gameMission.SetLimitCur( 0 );
		for( int i = 0; i < 60 && GameMain.gameState != GameMain.GAME_STATE_ITEM_AFTER; i++ )
			game.frames( 1 );
		game.frames( 10 );
		game.tap( 660, 1125 );
		assertTrue( game.waitScreen( 13, 400 ) );
		assertFalse( Applet.gameResult.bSuccess );
		assertEquals( 0, Applet.themaManager.GetData( 0 ) );

		// retry goes through prepare to the same stage, which is then cleared
		game.frames( 10 );
		game.tap( 510, 940 );
		assertTrue( game.waitScreen( 12, 30 ) );
		game.startStage( true );
		win( game );
		assertTrue( Applet.gameResult.bSuccess );
		assertEquals( 1, Applet.themaManager.GetData( 0 ) );

		// back on the photo page the next stage is selected: a first tap on another only selects
		game.tapTo( 210, 940, 5 );
		game.tap( 100, 950 );
		assertEquals( 0, Applet.mainmenuManager.GetCurSelect() );
		game.tap( 230, 950 );
		assertEquals( 5, game.screen() );
		game.tap( 230, 950 );
		assertEquals( 12, game.screen() );
		assertEquals( 1, Applet.gamePrepare.stage );
	}
}
