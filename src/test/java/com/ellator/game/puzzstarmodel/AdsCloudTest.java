/*
 * The server session, ads and cloud save through the real screens: the user number the session
 * gives, the full ad's play count, the free-reward box (screen 17) and the option screen's cloud
 * save and load (popup 40).
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.cdata.AdControl;
import com.ellator.game.puzzstarmodel.cdata.AdGame;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameCharInfo_Hero;
import com.ellator.game.puzzstarmodel.game.SkillBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsCloudTest
{
	@Test
	public void adsFreeRewardAndCloudSave()
	{
		GameDriver g = new GameDriver();
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		// enough stages played before: back on the main menu the full ad shows and the count starts again
		Applet.SetCDataIndex( AdGame.CDATA_STAGE_PLAY, AdGame.FULL_AD_PLAYS );
		g.toMainMenu();
		assertEquals( 0, Applet.GetCDataIndex( AdGame.CDATA_STAGE_PLAY ) );
		// the session on the logo gave the player a user number
		long me = Applet.userData.GetUniqueNum();
		assertTrue( me > 0 );

		// the free reward comes after the ad and the box closes
		int dia = hero.GetDiaCnt();
		g.tapTo( 635, 1225, 17 );
		g.tap( 360, 740 );
		assertEquals( dia + SkillBox.CASH_AFTERITEM_MONEY, hero.GetDiaCnt() );
		assertTrue( g.waitScreen( 5, 20 ) );
		g.frames( 12 );

		// with today's rewarded ads used up the button does nothing
		Applet.SetCDataIndex( AdControl.CDATA_RV_DAY_CNT, AdControl.RV_DAY_MAX );
		g.tapTo( 635, 1225, 17 );
		g.tap( 360, 740 );
		g.frames( 10 );
		assertEquals( 17, g.screen() );
		assertEquals( dia + SkillBox.CASH_AFTERITEM_MONEY, hero.GetDiaCnt() );
		g.tapTo( 620, 900, 5 );

		// options: no load button before the first save
		g.tapTo( 525, 1225, 7 );
		g.tap( 565, 840 );
		g.frames( 3 );
		assertEquals( 7, g.screen() );

		hero.SetCoinCnt( 250 );
		Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
		g.tapTo( 155, 840, 40 );
		g.tap( 220, 820 );
		String time = Applet.savedGame.GetSavedTimeByShared();
		assertTrue( time.length() > 1 );
		assertEquals( time, Applet.infoString );
		g.tapTo( 360, 820, 7 );

		// changes after the save, one in a record the save did not have, are undone by a load,
		// which keeps the user number
		hero.SetCoinCnt( 900 );
		Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
		Applet.themaManager.RecordStageClear( 3, 0, 3, 1000 );
		g.tapTo( 565, 840, 40 );
		g.tap( 220, 820 );
		assertEquals( 250, hero.GetCoinCnt() );
		assertEquals( 0, Applet.themaManager.GetData( 3, 0 ) );
		assertEquals( me, Applet.userData.GetUniqueNum() );
		g.tapTo( 360, 820, 7 );
		g.tapTo( 620, 1200, 5 );

		// a stage start counts a play for the full ad
		g.tapTo( 70, 250, 12 );
		g.tap( 360, 940 );
		assertTrue( g.waitScreen( 50, 60 ) );
		assertEquals( 1, Applet.GetCDataIndex( AdGame.CDATA_STAGE_PLAY ) );
	}
}
