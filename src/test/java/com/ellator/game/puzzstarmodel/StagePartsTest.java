/*
 * The parts of a running stage through the real Activity: the event list and the flights
 * to the counters, an item from the bar, the extra-turn offer with the end bombs after a clear,
 * and the in-game menu.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.cdata.EvtActionPart;
import com.ellator.game.puzzstarmodel.cdata.GameEvtAction;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameCharInfo_Hero;
import com.ellator.game.puzzstarmodel.game.EvtAction;
import com.ellator.game.puzzstarmodel.game.puzzle.GameData;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.game.puzzle.Game_Puzzle;
import com.ellator.game.puzzstarmodel.game.puzzle.MoveApplyEffectManager;
import com.ellator.game.puzzstarmodel.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StagePartsTest
{
	static GameCharInfo_Hero hero()
	{
		return CharacterManager.defaultHeroData;
	}

	@Test
	public void eventSlotsAreFreedAndReusedAndALandedFlightIsCreditedOnce()
	{
		GameDriver.stage();

		// three live events at most; a freed one closes the gap and its slot takes the next event
		GameEvtAction ev = new GameEvtAction();
		ev.init();
		for( int i = 0; i < 4; i++ )
			ev.Set( 0, EvtAction.EVEACT_ADD_SCORE, 100, 600, 10 + i, 0, 0, 0, 0 );
		assertEquals( 3, ev.eventCnt );
		EvtActionPart freed = ev.eventPart[1];
		ev.Free( 1 );
		assertEquals( 12, ev.eventPart[1].mEventParam_3 );
		ev.Set( 0, EvtAction.EVEACT_ADD_SCORE, 100, 600, 13, 0, 0, 0, 0 );
		assertSame( freed, ev.eventPart[2] );
		assertEquals( 13, freed.mEventParam_3 );

		// events run out by themselves and free every slot
		for( int i = 0; i < 70 && ev.eventCnt > 0; i++ )
			ev.Run();
		assertEquals( 0, ev.eventCnt );
		assertFalse( ev.bAction );

		// a coin gain hands its coins to a flight when it ends; a mission flight carries its count
		MoveApplyEffectManager fx = GameMain.moveApplyEffect;
		GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
		int coins = hero().GetCoinStage(), gain = me.GetMissionGain( 0 );
		ev.Set( 0, EvtAction.EVEACT_COIN_GAIN, 300, 700, 3, 0, 0, 0, 0 );
		for( int i = 0; i < 40 && ev.eventCnt > 0; i++ )
			ev.Run();
		fx.AddMoveApplyEffect( 300, 700, 345, 50, 3, 0, 1, 2, GameMission.PLAYER_ME, 0 );
		assertEquals( 2, fx.GetEffectCnt_byKind( 3, 0, GameMission.PLAYER_ME, true ) );

		// nothing is credited in flight, all of it on landing, and only once
		for( int i = 1; i < MoveApplyEffectManager.MOVE_TICK; i++ )
			fx.UpdateMoveApplyEffect();
		assertEquals( coins, hero().GetCoinStage() );
		assertEquals( gain, me.GetMissionGain( 0 ) );
		for( int i = 0; i < 5; i++ )
			fx.UpdateMoveApplyEffect();
		assertEquals( 0, fx.listCnt );
		assertEquals( coins + 3, hero().GetCoinStage() );
		assertEquals( gain + 2, me.GetMissionGain( 0 ) );
	}

	@Test
	public void itemFromTheBarActsOnTheBoardAndItsCountIsSaved()
	{
		GameDriver game = GameDriver.stage();
		hero().SetPlayItemCnt( 2, (byte)2 );
		// goals out of reach, so what the item clears cannot end the stage
		GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
		for( int i = 0; i < me.GetMissionCnt(); i++ )
			me.SetMissionValue( i, (byte)127 );

		// slot 2 takes away every block of the kind picked on the board
		int cell = 27, kind = GameMain.gamePuzzle.block[cell].kind, same = 0;
		for( int i = 0; i < Game_Puzzle.BLOCK_MAXNUM; i++ )
			if( GameMain.gamePuzzle.block[i].kind == kind )
				same++;
		game.tap( 415, 1230 );
		assertEquals( Game_Puzzle.PROC_ITEM_READY, GameMain.gamePuzzle.GetProcState() );
		game.frames( 12 );
		game.tap( 45 + cell%8*90, 485 + cell/8*90 );
		game.tap( 160, 1230 );
		assertEquals( 1, hero().GetPlayItemCnt( 2 ) );
		for( int i = 0; i < 300 && GameMain.gamePuzzle.GetProcState() != Game_Puzzle.PROC_IDLE; i++ )
			game.frames( 1 );
		assertTrue( me.GetScore() >= same*30 );
		Applet.LoadAll();
		assertEquals( 1, hero().GetPlayItemCnt( 2 ) );

		// a slot with none left opens the shop on its play-item tab
		game.frames( 12 );
		game.tap( 195, 1230 );
		assertTrue( game.waitScreen( 6, 10 ) );
		assertEquals( 4, Applet.skillBox.tab );
	}

	@Test
	public void outOfTurnsOffersFiveMoreAndAClearTurnsWhatIsLeftIntoEndBombs()
	{
		GameDriver game = GameDriver.stage();
		hero().SetDiaCnt( 10 );

		GameMain.gameMission.SetLimitCur( 0 );
		for( int i = 0; i < 60 && GameMain.gameState != GameMain.GAME_STATE_ITEM_AFTER; i++ )
			game.frames( 1 );
		assertEquals( GameMain.GAME_STATE_ITEM_AFTER, GameMain.gameState );
		game.frames( 10 );
		game.tap( 360, 1060 );
		assertEquals( 5, GameMain.gameMission.GetLimitCur() );
		assertEquals( 7, hero().GetDiaCnt() );

		// the goals met with five turns left: five bombs, each scoring 50 more than the one before
		GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
		int score = me.GetScore();
		for( int i = 0; i < me.GetMissionCnt(); i++ )
			me.SetMissionGain( i, me.GetMissionValue( i ) );
		assertTrue( game.waitScreen( 13, 900 ) );
		assertEquals( 5, GameMain.endBomb.bombCnt );
		assertEquals( 0, GameMain.gameMission.GetLimitCur() );
		int start = GameData.GetEndBombStartScore(), inc = GameData.GetEndBombIncreaseScore();
		assertEquals( start + 5*inc, GameMain.endBomb.score );
		assertTrue( me.GetScore() - score >= 5*start + 10*inc );
		assertTrue( Applet.gameResult.bSuccess );

		// the spent dia is in the hero saved with the result
		Applet.LoadAll();
		assertEquals( 7, hero().GetDiaCnt() );
	}

	@Test
	public void inGameMenuTogglesAndQuitAsksFirst()
	{
		GameDriver game = GameDriver.stage();
		byte clear = hero().GetBlockTransparency();

		game.tapTo( 65, 1228, 9 );
		game.tap( 110, 1050 );
		game.tap( 310, 1050 );
		game.tap( 210, 1170 );
		assertEquals( 0f, ClbSound.getVolume(), 0f );
		assertEquals( 0f, ClbSound.getVolumeBgm(), 0f );
		assertEquals( 1 - clear, hero().GetBlockTransparency() );

		// quit asks first; No plays on (Yes is taken in StagePlayTest)
		game.tap( 210, 930 );
		assertTrue( game.waitScreen( 50, 20 ) );
		assertEquals( GameMain.GAME_STATE_PAUSE, GameMain.gameState );
		game.frames( 10 );
		game.tap( 510, 840 );
		game.frames( 10 );
		assertEquals( GameMain.GAME_STATE_RUN, GameMain.gameState );
	}
}
