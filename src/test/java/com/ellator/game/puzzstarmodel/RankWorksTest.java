/*
 * The rank screen (11) and the works screen (10), opened from the main menu's bottom buttons, with
 * two stages cleared through ThemaManager and an item use as GameItem counts it.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.cdata.GameRank;
import com.ellator.game.puzzstarmodel.cdata.GameWorks;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameCharInfo_Hero;
import com.ellator.game.puzzstarmodel.stub.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankWorksTest
{
	@Test
	public void rankAndWorks() throws Exception
	{
		GameDriver g = new GameDriver();
		g.toMainMenu();
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		// the server also holds a better scorer
		Files.write( new File( GameServer.Dir(), "ranks.txt" ).toPath(), "900001 3000 1 Rival\n".getBytes() );
		Applet.themaManager.RecordStageClear( 0, 0, 3, 1500 );
		Applet.themaManager.RecordStageClear( 0, 1, 2, 1200 );

		g.tap( 305, 1225 );
		assertTrue( g.waitScreen( 11, 10 ) );
		GameRank rank = Applet.gameRank;
		long me = Applet.userData.GetUniqueNum();
		assertEquals( 2, rank.rank_cnt[0] );
		assertEquals( "Rival", rank.rank_user[0][0] );
		assertEquals( "ID:" + me, rank.rank_user[0][1] );
		assertEquals( 2700, rank.rank_score[0][1] );
		assertEquals( 2, rank.my_order[0] );
		// by stars the player leads
		assertEquals( 5, rank.rank_score[1][0] );
		assertEquals( 1, rank.my_order[1] );
		g.frames( 12 );
		g.tapTo( 620, 1180, 5 );

		// an item used in a stage raises the item work at once
		hero.AddGameItemUseCnt( 1 );
		assertEquals( 1, Applet.GetCDataIndex( GameWorks.CDATA_PROGRESS + 6 ) );

		g.tapTo( 195, 1225, 10 );
		int[] progress = { 2, 2, 5, 5, 2700, 1, 1, 1 };
		for( int k = 0; k < progress.length; k++ )
			assertEquals( "work " + k, progress[k], Applet.GetCDataIndex( GameWorks.CDATA_PROGRESS + k ) );

		// a finished work pays on its row once; an unfinished one does not pay
		int coins = hero.GetCoinCnt();
		g.tap( 360, 390 );
		g.tap( 360, 390 );
		g.tap( 360, 390 + 2*GameWorks.ROW_H );
		assertEquals( coins + 100, hero.GetCoinCnt() );
		g.tapTo( 620, 1180, 5 );
	}
}
