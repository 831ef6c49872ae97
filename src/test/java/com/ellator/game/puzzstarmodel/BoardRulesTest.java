/*
 * The board rules of a running stage: what a match records and where an even combo puts its new
 * block, the searches for a way up and along a column, a special kept through a burst for its
 * owner, and the opponent's level range.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.game.puzzle.Game_Puzzle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest
{
	@Test
	public void aMatchRecordsEveryCellAndAnEvenComboPutsItsBlockOnAFoundCell()
	{
		GameDriver.stage();
		Game_Puzzle p = GameMain.gamePuzzle;
		for( int c : new int[] { 26, 27, 28, 35, 43 } )
			p.block[c].kind = 2;
		p.NewExBlockReset();

		// a T: the row as the search finds it from its middle, then the column down from the middle
		Game_Puzzle.MatchedBlockManager manager = p.matchBlockManager;
		manager.Init();
		manager.AddSameBlocks( new byte[] { 27, 28, 26 }, 3, 0 );
		manager.AddSameBlocks( new byte[] { 27, 35, 43 }, 3, 1 );
		manager.AddMatchedSameBlock( 2 );
		Game_Puzzle.MatchedSameBlock match = manager.sameMatchedBlock[0];
		// the new block goes on a run's leftmost cell: the column's, found at its position 0
		match.CheckMakeExBlock();
		assertTrue( p.newExBlock[27] >= 7 );
		assertEquals( 0, p.newExBlock[35] );

		Game_Puzzle.MatchBlocks record = p.matchBlock[p.matchBlockCnt];
		Arrays.fill( record.blocksKind, (short)-1 );
		match.SetMatchBlock();
		assertEquals( 6, record.blockCount );
		assertEquals( 43, record.blocksIndex[5] );
		for( int i = 0; i < 6; i++ )
			assertEquals( 2, record.blocksKind[i] );
	}

	@Test
	public void aPocketWithNoWayUpAndASearchDownAColumnBothEnd() throws Exception
	{
		GameDriver.stage();
		Game_Puzzle p = GameMain.gamePuzzle;

		// cells 26 and 27 under fixed 18 and 19, between fixed 25 and 28
		Arrays.fill( p.stickBlocks, (short)0 );
		for( int c : new int[] { 18, 19, 25, 28 } )
			p.stickBlocks[c] = 1;
		int[] hole = { 0 };
		Thread t = new Thread( () -> hole[0] = p.CheckHole( 27, 1 ) );
		t.setDaemon( true );
		t.start();
		t.join( 5000 );
		assertFalse( t.isAlive() );
		assertEquals( -1, hole[0] );

		// the search toward row 0 lists 19 and 11 once each and nothing below 19
		for( int c : new int[] { 11, 19, 27 } )
			p.block[c].kind = 4;
		p.block[3].kind = 5;
		Game_Puzzle.CheckBlock check = p.new CheckBlock();
		check.block = p.block;
		check.FindMatchBlock_South( 19 );
		assertEquals( 2, check.checkBlockMatchCnt );
		assertEquals( 11, check.checkBlockMatch[1] );
	}

	@Test
	public void aYoungSpecialBurstWithItsBlockComesBackForItsOwner()
	{
		GameDriver.stage();
		Game_Puzzle.PuzzleBlk b = GameMain.gamePuzzle.block[27];
		b.InitAll();
		b.kind = 2;
		b.ChangeSpecial( Game_Puzzle.BLK_SPECIAL_HORZ, 0, GameMission.PLAYER_ENEMY );
		b.ChangeState( Game_Puzzle.BLK_STATE_BOMB );
		for( int i = 0; i < 20 && b.state != Game_Puzzle.BLK_STATE_SHINE; i++ )
			b.Update( false );
		assertEquals( Game_Puzzle.BLK_SPECIAL_HORZ, b.special );
		assertEquals( GameMission.PLAYER_ENEMY, b.specialOwner );
	}

	@Test
	public void theOpponentKeepsToItsLevelRange()
	{
		GameDriver.stage();
		Game_Puzzle.PlayerAi ai = GameMain.gamePuzzle.aiControl;
		ai.init( 5, 2, 1f, 1f );
		for( int i = 0; i < 300; i++ )
		{
			int level = ai.CalcLevel();
			assertTrue( level >= 3 && level <= 7 );
		}
	}
}
