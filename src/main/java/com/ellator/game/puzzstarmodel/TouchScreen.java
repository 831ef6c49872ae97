/*
 * Touch state of the screen. Canvases register buttons (a key and a param on a rectangle) and
 * drag areas in TouchSetting; the loop hands presses, moves and releases to TouchPress,
 * TouchMove and TouchRelease. A press takes the first registered button under the finger: its key,
 * filtered through the top canvas's CheckButton, becomes Applet.keyInput and its param goes to
 * paramStore. The area under the press follows the finger while it moves. dragAngle (0 right,
 * 90 up) and dragLength measure the finger from the press point. The top canvas gets TouchClick,
 * TouchDrag and TouchRelease with the point.
 */
package com.ellator.game.puzzstarmodel;

import com.ellator.game.puzzstarmodel.lib.ClbCanvas;

public class TouchScreen
{

	public static class Button
	{
		public int key, x, y, w, h, param;

		// anchors 0 left/top, 1 centre, 2 right/bottom
		public void SetButton( int key, int x, int y, int w, int h, int ax, int ay, int a7, int param )
		{
			this.key = key;
			this.x = x - w * ax / 2;
			this.y = y - h * ay / 2;
			this.w = w;
			this.h = h;
			this.param = param;
		}

		boolean Check( int px, int py )
		{
			return px >= x && px < x + w && py >= y && py < y + h;
		}
	}

	public static Button[] mButton = new Button[64];
	public static int button_count;
	public static int paramStore;

	public static TouchDragArea[] mTouchArea = new TouchDragArea[4];
	public static int touchArea_count;

	// button index and drag area id under the last press, -1 for none
	public static int clk_value = -1;
	public static int touchArea_value = -1;

	public static boolean bTouch;
	public static int pointerX, pointerY;
	public static int dragAngle, dragLength;
	// set by screens with a scrolling list
	public static int dragTime;

	static int pressX, pressY;
	// index of the drag area the press started in, -1 for none
	static int pressArea = -1;
	// index of the button made by SetButton_Clr, -1 for none
	static int clrButton = -1;

	static
	{
		for( int i = 0; i < mButton.length; i++ )
			mButton[i] = new Button();
		for( int i = 0; i < mTouchArea.length; i++ )
			mTouchArea[i] = new TouchDragArea();
	}

	// forgets every button and drag area before a screen registers its own
	public static void initTouch()
	{
		button_count = 0;
		touchArea_count = 0;
		clrButton = -1;
		for( int i = 0; i < mTouchArea.length; i++ )
			mTouchArea[i].init();
		initTouchMove();
	}

	// forgets the gesture in progress
	public static void initTouchMove()
	{
		bTouch = false;
		dragAngle = 0;
		dragLength = 0;
		clk_value = -1;
		touchArea_value = -1;
		pressArea = -1;
	}

	// the close button, key 17, centred on (x, y)
	public static void SetButton_Clr( int x, int y )
	{
		SetButton_Clr( x, y, 0 );
	}

	public static void SetButton_Clr( int x, int y, int kind )
	{
		clrButton = button_count;
		mButton[button_count++].SetButton( 17, x, y, 100, 100, 1, 1, 0, 0 );
	}

	// takes the close button out so it cannot fire again
	public static void DeleteClrBtn()
	{
		if( clrButton >= 0 && clrButton < button_count )
			mButton[clrButton].w = mButton[clrButton].h = 0;
		clrButton = -1;
	}

	static ClbCanvas topCanvas()
	{
		if( Applet.canvasStack == null )
			return null;
		return (ClbCanvas)Applet.canvasStack.Peek();
	}

	public static void TouchPress( int x, int y )
	{
		pointerX = pressX = x;
		pointerY = pressY = y;
		bTouch = true;
		dragAngle = 0;
		dragLength = 0;
		ClbCanvas canvas = topCanvas();

		clk_value = -1;
		for( int i = 0; i < button_count; i++ )
		{
			if( mButton[i].Check( x, y ) )
			{
				clk_value = i;
				break;
			}
		}

		touchArea_value = -1;
		pressArea = -1;
		for( int i = 0; i < touchArea_count; i++ )
		{
			if( mTouchArea[i].CheckDragArea( x, y ) >= 0 )
			{
				touchArea_value = mTouchArea[i].id;
				pressArea = i;
				mTouchArea[i].initVector();
				break;
			}
		}

		if( clk_value >= 0 )
		{
			int key = mButton[clk_value].key;
			paramStore = mButton[clk_value].param;
			if( canvas != null )
				key = canvas.CheckButton( clk_value, key );
			Applet.keyInput = key;
		}

		if( canvas != null )
			canvas.TouchClick( x, y );
	}

	public static void TouchMove( int x, int y )
	{
		pointerX = x;
		pointerY = y;
		// a caller cleared bTouch to end this gesture
		if( !bTouch )
			return;

		int dx = x - pressX, dy = y - pressY;
		dragLength = (int)Math.sqrt( dx*dx + dy*dy );
		dragAngle = ( (int)Math.round( Math.toDegrees( Math.atan2( -dy, dx ) ) ) + 360 ) % 360;

		if( pressArea >= 0 )
			mTouchArea[pressArea].DragMove( x, y );

		ClbCanvas canvas = topCanvas();
		if( canvas != null )
			canvas.TouchDrag( x, y );
	}

	public static void TouchRelease( int x, int y )
	{
		pointerX = x;
		pointerY = y;
		bTouch = false;
		ClbCanvas canvas = topCanvas();
		if( canvas != null )
			canvas.TouchRelease( x, y );
	}
}
