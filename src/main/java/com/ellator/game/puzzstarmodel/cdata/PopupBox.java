/*
 * What the sliding popups of cdata share (GameRank, GameWorks, RewardBox, CompBox, EnterBonus,
 * GamePrepare, GameResult): a five-tick slide. SlideIn starts the slide-in (runState 1), after
 * which the popup is idle (0); SlideOut starts the slide-out (2), and once it is over Update hands
 * over Done's value, 1 (close the popup) unless the popup says otherwise. tick counts the frames
 * since the last slide started.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.lib.Graph;

public class PopupBox
{
	public int tick;
	/**
	 * 1 slide-in, 0 idle, 2 slide-out (3 done, for the popups that hand over a choice).
	 */
	public int runState;

	void SlideIn()
	{
		tick = 0;
		runState = 1;
	}

	void SlideOut()
	{
		runState = 2;
		tick = 0;
	}

	/**
	 * Key 17 takes the close button out and starts the slide-out; true when it did.
	 */
	boolean CloseByKey()
	{
		if( !Applet.KeyPressCheck( 17 ) )
			return false;
		TouchScreen.DeleteClrBtn();
		SlideOut();
		Sound.SetEf( 3, 0 );
		return true;
	}

	/**
	 * Input of a popup whose one key is 17, the close, taken once the slide-in is over.
	 */
	public void InputKey( int key )
	{
		if( key == 0 || tick < 5 ) return;

		CloseByKey();
		Applet.KeyPressReset();
	}

	public int Update()
	{
		tick++;
		if( runState == 1 && tick > 5 )
			runState = 0;
		else if( runState == 2 && tick > 5 )
			return Done();
		return 0;
	}

	/**
	 * What Update hands over on every frame after the slide-out.
	 */
	int Done()
	{
		return 1;
	}

	/**
	 * The slide step of a panel that moves 150 px a step: 5 out of sight, 0 in place.
	 */
	int SlideStep()
	{
		int t = tick > 5 ? 5 : tick;
		return (runState == 2 || runState == 3) ? t : 5 - t;
	}

	/**
	 * x of a popup that slides in from the right and out to the right.
	 */
	int SlideX()
	{
		return Graph.lcd_cw + Applet.PopupMoveTick( 75, 5, tick, runState );
	}

	/**
	 * A scrolling list of rows rowH high, first row centred at firstY, rows of them in sight, and
	 * the close button under it. The list is drag area 0, which the popups' TouchClick and Paint
	 * read.
	 */
	static void SetList( int firstY, int rowH, int rows, int rowCnt )
	{
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea( 0, Graph.lcd_cw, firstY - rowH/2, 680, rowH*rows, 1, 0, 0, 0 );
		TouchScreen.mTouchArea[0].minmax_height.x = -rowH * Math.max( 0, rowCnt - rows );
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		TouchScreen.dragTime = 50;
		TouchScreen.SetButton_Clr( Graph.lcd_cw+260, Graph.lcd_ch+540 );
	}
}
