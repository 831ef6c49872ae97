/*
 * Base of every screen canvas. Applet keeps them in its canvas stack, paints them bottom to top
 * and gives the top one the input. runState is 1 while a screen comes in, 0 while it runs and 2
 * while it goes out; runState_tick counts the ticks of the current run state and pageFadeTick is
 * the length of a fade, which Applet sets.
 */
package com.ellator.game.puzzstarmodel.lib;

import com.ellator.game.puzzstarmodel.Applet;

public abstract class ClbCanvas {
	public int tick;
	public int runState;
	public int runState_tick;
	public int pageFadeTick;
	public int screenId;

	public ClbCanvas() {
	}

	// Ends a fade: an incoming screen settles and sets its buttons, an outgoing one finishes the change.
	protected void UpdateRunState() {
		if( runState == 2 ) {
			if( runState_tick > pageFadeTick )
				Applet.updateChangeScreen();
		}
		else if( runState == 1 && runState_tick > pageFadeTick ) {
			runState = 0;
			Applet.TouchSetting( 0, 0 );
		}
	}

	// A new run state counts its ticks from 0.
	public void changeRunState( int _runState ) {
		runState = _runState;
		runState_tick = 0;
	}

	// A key reaches InputKey only while the screen runs; one that arrives while the screen comes in
	// or goes out is dropped. Either way the key is cleared. Returns false when there is no key.
	public boolean inputProcess() {
		if( Applet.keyInput == 0 )
			return false;

		if( runState == 0 )
			InputKey();

		Applet.KeyPressReset();
		return true;
	}

	// What the running screen does with Applet.keyInput.
	protected void InputKey() {
	}

	public abstract boolean handleEvent( int type );
	public abstract void paint( CanvasData canvas_data );
	public abstract boolean TouchClick( int x, int y );
	public abstract boolean TouchRelease( int x, int y );
	public abstract boolean TouchDrag( int x, int y );
	// returns the key that a pressed button gives
	public abstract int CheckButton( int btn_idx, int key );
	public abstract void TouchSetting( int param, int param2 );
	public abstract void update();
	public abstract boolean loadResource( int param1, int param2 );
	public abstract boolean freeResource( int param1, int param2 );
	public abstract boolean screenChange( int _screenId, int _newCanvas_resLoad, int _parm );
	public abstract boolean delete_this();
}
