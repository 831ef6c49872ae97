/*
 * The menu screens run by Applet and Canvas_Menu, played through the real Activity:
 * terms, theme select with its locked-theme popup, the option screen, and the language screen.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellator.game.puzzstarmodel.canvas.Canvas_Menu;
import com.ellator.game.puzzstarmodel.canvas.Canvas_Popup;
import com.ellator.game.puzzstarmodel.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppletScreensTest
{
	static Intent opened( GameDriver game )
	{
		return shadowOf( game.activity ).getNextStartedActivity();
	}

	static Object top()
	{
		return Applet.canvasStack.Peek();
	}

	@Test
	public void termsBoxesConfirmPolicyAndSavedAcceptance()
	{
		GameDriver game = new GameDriver();
		Canvas_Menu terms = (Canvas_Menu)top();
		game.frames( 10 );

		game.tap( 60, 1185 );
		game.tap( 60, 1185 );
		game.tap( 60, 1230 );
		assertEquals( 0, terms.tempX );
		assertEquals( 1, terms.tempY );

		// confirm with a box empty ticks both and sounds, but stays
		game.tap( 530, 1210 );
		assertEquals( 1, terms.tempX );
		assertEquals( 1, terms.tempY );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( 1, game.screen() );

		game.tap( 360, 1100 );
		Intent page = opened( game );
		assertEquals( Intent.ACTION_VIEW, page.getAction() );
		assertEquals( game.activity.getString( R.string.privacy_policy_en ), page.getDataString() );

		game.tap( 530, 1210 );
		assertEquals( 2, game.screen() );

		// the next start skips the terms
		game = new GameDriver();
		assertEquals( 2, game.screen() );
	}

	@Test
	public void themeFirstTapSelectsSecondEntersOrShowsLock()
	{
		GameDriver game = new GameDriver();
		game.toThemeSelect();
		Canvas_Menu themes = (Canvas_Menu)top();

		// theme 1 opens when theme 0 reaches its limit: one stage short it is locked
		Applet.themaManager.proc[0].SetData( 0, 29 );
		game.tap( 360, 530 );
		assertEquals( 1, themes.menuTap );
		assertEquals( 4, game.screen() );
		game.tap( 360, 530 );
		assertEquals( 41, game.screen() );
		assertEquals( 1, Applet.storeValue );
		game.frames( 10 );
		game.tap( 360, 820 );
		assertTrue( game.waitScreen( 4, 20 ) );

		Applet.themaManager.proc[0].SetData( 0, 30 );
		game.tap( 360, 240 );
		assertEquals( 0, themes.menuTap );
		game.tap( 360, 530 );
		assertEquals( 1, themes.menuTap );
		game.tap( 360, 530 );
		assertEquals( 5, game.screen() );
		assertEquals( 1, Applet.themaManager.GetCurThema() );
	}

	/** The option screen from the main menu's bottom button 4; its settings outlive a restart. */
	@Test
	public void optionSwitchesLinksSaveButtonsAndClose()
	{
		GameDriver game = new GameDriver();
		game.toMainMenu();
		game.tapTo( 525, 1225, 7 );

		game.tap( 550, 460 );
		game.tap( 550, 560 );
		game.tap( 550, 660 );
		assertEquals( 0, Applet.soundVolume );
		assertEquals( 0, Applet.bgmVolume );
		assertEquals( 0, ClbSound.getVibration() );
		assertEquals( 0f, ClbSound.getVolume(), 0f );
		game.tap( 400, 460 );
		assertEquals( 4, Applet.soundVolume );
		assertEquals( 2, Applet.voiceVolume );

		game.tap( 220, 980 );
		assertEquals( Intent.ACTION_SENDTO, opened( game ).getAction() );
		game.tap( 500, 980 );
		assertEquals( Intent.ACTION_VIEW, opened( game ).getAction() );

		// save and sign in open popup 40, which asks and closes on cancel
		for( int i = 0; i < 2; i++ )
		{
			game.tap( 155 + 205*i, 840 );
			assertEquals( 40, game.screen() );
			assertEquals( 3 + i, ((Canvas_Popup)top()).param );
			game.frames( 10 );
			game.tapTo( 500, 820, 7 );
		}

		game.tap( 620, 1200 );
		assertTrue( game.waitScreen( 5, 20 ) );

		game = new GameDriver();
		assertEquals( 4, Applet.soundVolume );
		assertEquals( 0, Applet.bgmVolume );
		assertEquals( 0, ClbSound.getVibration() );
	}

	@Test
	public void languageConfirmedWithNonePickedStays()
	{
		GameDriver game = new GameDriver();
		game.toTitle();
		int language = Applet.language;
		Applet.changeNextScreenPush( 30, 0, 1, 0 );
		assertTrue( game.waitScreen( 30, 20 ) );
		game.frames( 12 );
		Applet.keyInput = 17;
		game.frames( 1 );
		assertEquals( language, Applet.language );
	}
}
