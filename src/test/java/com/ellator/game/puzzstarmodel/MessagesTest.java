/*
 * Messages, gifts and the daily bonus through the real Activity: the day's bonus once,
 * the badge, server gifts in the message box, the compensation box, and the bonus and list rules.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GiftBox;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.game.GameGiftBox;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	/**
	 * Writes the text to the named file in a "server" folder under the app's files directory,
	 * creating the folder first, so a test can place gift or compensation lines before the screen
	 * that reads them.
	 */
	static File server( String name, String text ) throws Exception
	{
		File f = new File( new File( Applet.context.getFilesDir(), "server" ), name );
		f.getParentFile().mkdirs();
		Files.write( f.toPath(), text.getBytes() );
		return f;
	}

	/**
	 * The default hero's dia balance, which bonus and gift claims raise.
	 */
	static int dia()
	{
		return CharacterManager.defaultHeroData.GetDiaCnt();
	}

	@Test
	public void dailyBonusAndServerGiftsThroughTheMessageBox() throws Exception
	{
		GameDriver game = new GameDriver();
		// Two server gifts of 20 and 30 dia; with the day's 5-dia bonus they make the three
		// entries counted as the badge below.
		server( "gifts.txt", "0 0 20 0\n0 0 30 0\n" );
		Applet.themaManager.SetCurThema( 0 );
		Applet.postScreenChange( 5, 0, 1, 0 );
		assertTrue( "first entry of the day shows the bonus", game.waitScreen( 14, 40 ) );
		// After the bonus shows, CData slot 60 holds today's day stamp; the compensation test sets
		// it to today so that the bonus is skipped.
		assertEquals( ClbUtil.GetCurrentDayTime( 1 ), Applet.GetCDataIndex( 60 ) );
		game.frames( 10 );
		game.tap( 360, 640 );
		assertTrue( game.waitScreen( 5, 30 ) );
		GiftBox gift = Applet.messageBox.gift;
		assertEquals( "badge", 3, gift.GetListCnt() + gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt() );

		game.frames( 10 );
		game.tapTo( 415, 1220, 15 );
		assertArrayEquals( new String[] { "5 Dia", "20 Dia", "30 Dia" }, gift.giftStr );
		// The first tap on the top row leaves the balance at 0; only the second credits the 5-dia
		// bonus and drops it from the list.
		game.tap( 360, 404 );
		assertEquals( 0, dia() );
		game.tap( 360, 404 );
		assertEquals( 5, dia() );
		assertArrayEquals( new String[] { "20 Dia", "30 Dia" }, gift.giftStr );
		// Reloading from storage shows that both the claim and the shortened list were saved.
		Applet.LoadAll();
		assertEquals( "saved", 5, dia() );
		assertEquals( 2, gift.GetListCnt() );
		// Three more taps empty the two-entry list: 5 + 20 + 30 = 55 dia.
		for( int i = 0; i < 3; i++ )
			game.tap( 360, 404 );
		assertEquals( 0, gift.GetListCnt() );
		assertEquals( 55, dia() );
		game.tap( 360, 960 );
		assertTrue( game.waitScreen( 5, 30 ) );

		game.frames( 10 );
		// The bottom-left button opens screen 18, and its top-right button leads back to 5; twenty
		// further frames prove the bonus popup does not return the same day.
		game.tap( 85, 1220 );
		assertTrue( game.waitScreen( 18, 30 ) );
		game.frames( 30 );
		game.tap( 690, 30 );
		assertTrue( game.waitScreen( 5, 60 ) );
		game.frames( 20 );
		assertEquals( "no second bonus the same day", 5, game.screen() );
	}

	@Test
	public void compensationBoxOpensOnArrivalAndApplies() throws Exception
	{
		GameDriver game = new GameDriver();
		// The first line grants 300 coins; after it is applied, only the second line is left in
		// the file.
		File f = server( "compensations.txt", "1 0 300\n3 2 4\n" );
		Applet.SetCDataIndex( 60, ClbUtil.GetCurrentDayTime( 1 ) );
		Applet.themaManager.SetCurThema( 0 );
		Applet.postScreenChange( 5, 0, 1, 0 );
		assertTrue( game.waitScreen( 16, 40 ) );
		game.frames( 10 );
		// As in the message box, the first tap leaves the coins unchanged, and the second applies
		// the reward.
		game.tap( 360, 340 );
		assertEquals( 0, CharacterManager.defaultHeroData.GetCoinCnt() );
		game.tap( 360, 340 );
		Applet.LoadAll();
		assertEquals( 300, CharacterManager.defaultHeroData.GetCoinCnt() );
		assertEquals( "3 2 4\n", new String( Files.readAllBytes( f.toPath() ) ) );
		game.tap( 360, 1040 );
		assertTrue( game.waitScreen( 5, 30 ) );

		// five random boosters land in the booster slots
		M_Compensation boosters = new M_Compensation();
		// A count of 5 random boosters is split over the three pre-item slots, so their sum is 5.
		boosters.Set( M_Compensation.COMPENSATION_RAND_BOOST, 0, 5 );
		boosters.Apply( false, false );
		int got = 0;
		for( int i = 0; i < 3; i++ )
			got += CharacterManager.defaultHeroData.GetPreItemCnt( i );
		assertEquals( 5, got );
	}

	@Test
	public void bonusCyclesOverDaysAndTheListTakesAtMostItsLimit() throws Exception
	{
		new GameDriver();
		GiftBox gift = Applet.messageBox.gift;
		int[] got = new int[8];
		for( int d = 0; d < 8; d++ )
		{
			// A new day passes once and the same day is refused; each day adds a bonus gift at
			// index d, and day 8 starts the 5-to-30 cycle again.
			assertTrue( Applet.enterBonus.CheckLastDay( 20260101 + d, 0 ) );
			assertFalse( Applet.enterBonus.CheckLastDay( 20260101 + d, 0 ) );
			got[d] = gift.giftData[d].cnt;
		}
		assertArrayEquals( new int[] { 5, 5, 10, 10, 15, 15, 30, 5 }, got );

		// a coin or ticket gift is credited like a dia gift
		int coins = CharacterManager.defaultHeroData.GetCoinCnt();
		int tickets = CharacterManager.defaultHeroData.GetTicketCnt();
		assertTrue( gift.AddGiftData( GameGiftBox.GIFT_CAT_KIND_COIN, 0, 40, 0 ) );
		assertTrue( gift.AddGiftData( GameGiftBox.GIFT_CAT_KIND_TICKET, 0, 3, 0 ) );
		// Indexes 8 and 9 are the coin and ticket gifts just added after the eight bonus gifts.
		assertTrue( gift.giftConnect.ApplyGift( gift, 8 ) );
		assertTrue( gift.giftConnect.ApplyGift( gift, 9 ) );
		assertEquals( coins + 40, CharacterManager.defaultHeroData.GetCoinCnt() );
		assertEquals( tickets + 3, CharacterManager.defaultHeroData.GetTicketCnt() );
		gift.DeleteGiftData( 9 );
		gift.DeleteGiftData( 8 );

		// gifts past the list's limit stay waiting on the server
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < 100; i++ )
			sb.append( "0 0 1 0\n" );
		server( "gifts.txt", sb.toString() );
		// Rereading 100 server gifts fills the list to its limit, after which AddGiftData returns
		// false.
		Applet.messageBox.init( 1 );
		assertEquals( GiftBox.GIFT_LIST_MAXNUM, gift.GetListCnt() );
		assertEquals( 8, gift.GetListServerCnt() );
		assertFalse( gift.AddGiftData( GameGiftBox.GIFT_CAT_KIND_DIA, 0, 1, 0 ) );
	}
}
