/*
 * The item shop through the real Activity: opened from the game's item bar and from the
 * main menu's counters, buying with coins and dia, refusals, and the billing's unpaid and paid answers.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameCharInfo_Hero;
import com.ellator.game.puzzstarmodel.stub.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	/** Two taps on a row: select, then buy. */
	static void buy( GameDriver game, int y )
	{
		game.tap( 360, y );
		game.tap( 360, y );
	}

	/** The net message is showing; a tap closes it back to the shop. */
	static void message( GameDriver game )
	{
		assertTrue( game.waitScreen( 80, 5 ) );
		game.frames( 10 );
		game.tapTo( 360, 640, 6 );
	}

	@After
	public void unpaid()
	{
		Billing.bPaid = false;
	}

	@Test
	public void itemBarShopBuysWithCoinsRefusesAndDiaStaysUnpaid()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 0, true );
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		hero.SetCoinCnt( 150 );
		hero.SetDiaCnt( 3 );
		game.tap( 70, 250 );
		game.startStage( false );

		// the empty slot 2 of the item bar opens the shop on the play-item tab at that item
		game.tapTo( 415, 1230, 6 );
		assertEquals( 4, Applet.skillBox.tab );
		assertEquals( 2, Applet.skillBox.item );

		// the coin pack: 150 coins buy one, saved; a second is refused
		buy( game, 860 );
		assertEquals( 6, game.screen() );
		assertEquals( 1, hero.GetPlayItemCnt( 2 ) );
		assertEquals( 0, hero.GetCoinCnt() );
		Applet.LoadAll();
		assertEquals( 1, hero.GetPlayItemCnt( 2 ) );
		assertEquals( 0, hero.GetCoinCnt() );
		game.tap( 360, 860 );
		message( game );
		assertEquals( 1, hero.GetPlayItemCnt( 2 ) );

		// a dia pack ends unpaid: nothing credited
		game.tap( 96, 240 );
		buy( game, 500 );
		assertTrue( Applet.gameNet.buyResult < 0 );
		message( game );
		assertEquals( 3, hero.GetDiaCnt() );

		// close goes back to the game
		game.tap( 660, 110 );
		assertTrue( game.waitScreen( 50, 30 ) );
	}

	@Test
	public void counterOpensItsTabPaidPackCreditedTicketRefill()
	{
		GameDriver game = new GameDriver();
		game.jumpToMainMenu( 0, true );
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		Billing.bPaid = true;

		// the dia counter opens the dia tab; a paid pack is credited and saved
		game.tapTo( 120, 40, 6 );
		assertEquals( 0, Applet.skillBox.tab );
		buy( game, 620 );
		assertTrue( Applet.gameNet.buyResult > 0 );
		assertEquals( 55, hero.GetDiaCnt() );
		Applet.LoadAll();
		assertEquals( 55, hero.GetDiaCnt() );
		message( game );

		// a ticket refill with dia fills to 5; full tickets buy nothing
		hero.SetTicketCnt( 2 );
		game.tap( 360, 240 );
		buy( game, 500 );
		assertEquals( 5, hero.GetTicketCnt() );
		assertEquals( 53, hero.GetDiaCnt() );
		game.tap( 360, 500 );
		assertEquals( 53, hero.GetDiaCnt() );

		// close goes back to the main menu
		game.tap( 660, 110 );
		assertTrue( game.waitScreen( 5, 30 ) );
	}
}
