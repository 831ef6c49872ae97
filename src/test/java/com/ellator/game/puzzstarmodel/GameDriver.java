/*
 * Test helper: builds the real MainActivity under Robolectric, stops its loop thread and runs the
 * frames on the test thread in lock-step, with taps and drags sent through the activity's view,
 * takes a new start to the title, the theme select, the main menu or straight to a stage, and
 * starts a stage from its prepare.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.Game_Puzzle;
import com.ellator.game.puzzstarmodel.lib.ClbThreadSystem;
import com.ellator.game.puzzstarmodel.lib.Graph;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameDriver
{
	public MainActivity activity;
	public View view;

	public GameDriver()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).create();
		ClbThreadSystem.stop( ClbThreadSystem.CLBTHREAD_MAIN );
		activity = controller.start().resume().visible().get();
		view = activity.view;
		if( view.getWidth() == 0 )
			view.layout( 0, 0, Graph.lcd_w, Graph.lcd_h );
	}

	public int screen()
	{
		return Applet.getActiveCanvasId();
	}

	public void frames( int count )
	{
		for( int i = 0; i < count; i++ )
			Applet.Frame();
	}

	/** Runs frames until the active screen is id, at most max frames; returns whether it got there. */
	public boolean waitScreen( int id, int max )
	{
		for( int i = 0; i < max && screen() != id; i++ )
			Applet.Frame();
		return screen() == id;
	}

	public void tap( int x, int y )
	{
		touch( MotionEvent.ACTION_DOWN, x, y );
		frames( 1 );
		touch( MotionEvent.ACTION_UP, x, y );
		frames( 1 );
	}

	public void drag( int x1, int y1, int x2, int y2 )
	{
		touch( MotionEvent.ACTION_DOWN, x1, y1 );
		frames( 1 );
		for( int i = 1; i <= 10; i++ )
		{
			touch( MotionEvent.ACTION_MOVE, x1 + ( x2 - x1 )*i/10, y1 + ( y2 - y1 )*i/10 );
			frames( 1 );
		}
		touch( MotionEvent.ACTION_UP, x2, y2 );
		frames( 1 );
	}

	/** Sends a touch at logical (x, y) to the activity's view, in the view's own pixels. */
	public void touch( int action, int x, int y )
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain( now, now, action,
			( x + 0.5f ) * view.getWidth() / Graph.lcd_w, ( y + 0.5f ) * view.getHeight() / Graph.lcd_h, 0 );
		view.dispatchTouchEvent( e );
		e.recycle();
	}

	/** Taps at (x, y), waits for screen id and lets it settle. */
	public void tapTo( int x, int y, int id )
	{
		tap( x, y );
		assertTrue( waitScreen( id, 40 ) );
		frames( 12 );
	}

	/** A new player ticks both boxes of the terms, confirms, and goes through the logo to the title. */
	public void toTitle()
	{
		frames( 10 );
		tap( 60, 1185 );
		tap( 60, 1230 );
		tap( 530, 1210 );
		assertTrue( waitScreen( 3, 200 ) );
	}

	/** From the start through the title to the theme select. */
	public void toThemeSelect()
	{
		toTitle();
		frames( 35 );
		tapTo( 360, 640, 4 );
	}

	/** From the start through the theme select into theme 0's main menu. */
	public void toMainMenu()
	{
		toThemeSelect();
		tap( 360, 240 );
		tap( 360, 240 );
		pastBonus();
	}

	/** The main menu of a theme posted straight after the start, with the tutorial done or still to come. */
	public void jumpToMainMenu( int thema, boolean tutorialDone )
	{
		if( tutorialDone )
			Applet.SetCDataIndex( 31, 1 );
		Applet.themaManager.SetCurThema( thema );
		Applet.postScreenChange( 5, 0, 1, 0 );
		pastBonus();
	}

	/** Closes the day's bonus popup when it shows and waits for the main menu. */
	void pastBonus()
	{
		if( waitScreen( 14, 40 ) )
		{
			frames( 10 );
			tap( 360, 640 );
		}
		assertTrue( waitScreen( 5, 30 ) );
		frames( 12 );
	}

	/** A fresh start taken straight to the first calendar stage (tutorial done), ready for moves. */
	public static GameDriver stage()
	{
		GameDriver game = new GameDriver();
		// as if the last stage had been left mid-clear: the new one must still start idle
		if( GameMain.gamePuzzle != null )
			GameMain.gamePuzzle.procState = Game_Puzzle.PROC_MISSION_CLEAR;
		Applet.SetCDataIndex( 31, 1 );
		Applet.themaManager.SetCurThema( 0 );
		Applet.postScreenChange( 50, 0, 1, 0 );
		assertTrue( game.waitScreen( 50, 30 ) );
		for( int i = 0; i < 300 && GameMain.gameState != GameMain.GAME_STATE_RUN; i++ )
			game.frames( 1 );
		game.frames( 12 );
		return game;
	}

	/** Taps prepare's start and waits for the board to take moves; quick skips the ready show. */
	public void startStage( boolean quick )
	{
		frames( 10 );
		tap( 360, 940 );
		assertTrue( waitScreen( 50, 30 ) );
		if( quick )
			GameMain.ApplyGameState( GameMain.GAME_STATE_RUN );
		for( int i = 0; i < 300 && GameMain.gameState != GameMain.GAME_STATE_RUN; i++ )
			frames( 1 );
		frames( 12 );
	}
}
