/*
 * The start: the real Activity with its loop thread and view, and the README's start
 * script from the terms screen to the theme select screen.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ellator.game.puzzstarmodel.lib.Graph;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	static int tick()
	{
		synchronized( Applet.class )
		{
			return Applet.tick;
		}
	}

	/** The Activity opens the terms screen, its own loop thread runs frames, pauses with it and its view shows the frame. */
	@Test
	public void activityStartsOnTermsWithRunningLoop() throws Exception
	{
		ActivityController<MainActivity> c = Robolectric.buildActivity( MainActivity.class ).setup();
		MainActivity a = c.get();
		assertSame( a, Applet.mainApp );
		assertEquals( 1, Applet.getActiveCanvasId() );

		int t = tick();
		for( int i = 0; i < 200 && tick() < t + 3; i++ )
			Thread.sleep( 10 );
		assertTrue( "the loop runs frames", tick() >= t + 3 );

		c.pause();
		Thread.sleep( 100 );
		t = tick();
		Thread.sleep( 150 );
		assertEquals( "no frames while paused", t, tick() );
		c.stop().destroy();

		Bitmap shown = Bitmap.createBitmap( Graph.lcd_w, Graph.lcd_h, Bitmap.Config.ARGB_8888 );
		a.view.layout( 0, 0, Graph.lcd_w, Graph.lcd_h );
		a.view.draw( new Canvas( shown ) );
		assertTrue( shown.sameAs( Graph.frameBuffer ) );
	}

	/** play/start.txt, the README's start script, goes terms -> logo -> title -> theme select. */
	@Test
	public void startScriptReachesThemeSelect() throws Exception
	{
		GameDriver game = new GameDriver();
		List<Integer> seen = new ArrayList<>( Arrays.asList( game.screen() ) );

		for( String line : Files.readAllLines( Paths.get( "play/start.txt" ) ) )
		{
			String[] w = line.trim().split( "\\s+" );
			if( w[0].equals( "tap" ) )
				game.tap( Integer.parseInt( w[1] ), Integer.parseInt( w[2] ) );
			else if( w[0].equals( "wait" ) )
				game.frames( Integer.parseInt( w[1] ) );

			if( seen.get( seen.size() - 1 ) != game.screen() )
				seen.add( game.screen() );
		}
		assertEquals( Arrays.asList( 1, 2, 3, 4 ), seen );
	}
}
