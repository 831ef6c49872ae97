/*
 * Issue 12: the rank screen (11) and the works screen (10), opened from the main menu's bottom
 * buttons, with two stages cleared through ThemaManager and an item use as GameItem counts it.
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
	/** Terms, logo, title, theme 0, and the day's bonus popup closed: the main menu. */
	static void toMainMenu( GameDriver g )
	{
		g.frames( 10 );
		g.tap( 60, 1185 );
		g.tap( 60, 1230 );
		g.tap( 530, 1210 );
		assertTrue( g.waitScreen( 3, 200 ) );
		g.frames( 35 );
		g.tap( 360, 640 );
		assertTrue( g.waitScreen( 4, 40 ) );
		g.frames( 12 );
		g.tap( 360, 240 );
		g.tap( 360, 240 );
		assertTrue( g.waitScreen( 14, 40 ) );
		g.frames( 12 );
		g.tap( 360, 760 );
		assertTrue( g.waitScreen( 5, 30 ) );
		g.frames( 12 );
	}

	static void close( GameDriver g, int x, int y )
	{
		g.tap( x, y );
		assertTrue( g.waitScreen( 5, 30 ) );
		g.frames( 12 );
	}

	@Test
	public void rankAndWorks() throws Exception
	{
		GameDriver g = new GameDriver();
		toMainMenu( g );
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		// the server also holds a better scorer and a line it must skip
		Files.write( new File( GameServer.Dir(), "ranks.txt" ).toPath(), "900001 3000 1 Rival\nbroken line\n".getBytes() );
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
		close( g, 620, 1180 );

		// an item used in a stage raises the item work at once
		hero.AddGameItemUseCnt( 1 );
		assertEquals( 1, Applet.GetCDataIndex( GameWorks.CDATA_PROGRESS + 6 ) );

		g.tap( 195, 1225 );
		assertTrue( g.waitScreen( 10, 10 ) );
		g.frames( 12 );
		int[] progress = { 2, 2, 5, 5, 2700, 1, 1, 1 };
		for( int k = 0; k < progress.length; k++ )
			assertEquals( "work " + k, progress[k], Applet.GetCDataIndex( GameWorks.CDATA_PROGRESS + k ) );

		// a finished work pays on its row once; an unfinished one does not pay
		int coins = hero.GetCoinCnt();
		g.tap( 360, 390 );
		g.tap( 360, 390 );
		g.tap( 360, 390 + 2*GameWorks.ROW_H );
		assertEquals( coins + 100, hero.GetCoinCnt() );
		close( g, 620, 1180 );

		// nor on a phone without the local marks: the server's sync brings them back
		Applet.SetCDataIndex( GameWorks.CDATA_PAID, 0 );
		Applet.SetCDataIndex( GameWorks.CDATA_PROGRESS + 4, 0 );
		Applet.SaveFile( 2, 0, 0 );
		g.tap( 195, 1225 );
		assertTrue( g.waitScreen( 10, 10 ) );
		g.frames( 12 );
		g.tap( 360, 390 );
		assertEquals( coins + 100, hero.GetCoinCnt() );
		assertEquals( 2700, Applet.GetCDataIndex( GameWorks.CDATA_PROGRESS + 4 ) );
		close( g, 620, 1180 );
	}
}
