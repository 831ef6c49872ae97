/*
 * The stage picture behind the board. Draw shows it centred at the given point; ChangeState
 * makes it react for a moment: state 2 (a run of more than three blocks) swells it slightly and
 * state 7 (a special arrow going off) shakes it. Any reaction ends after REACT_TICK frames and the
 * picture returns to rest (state 0).
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class SceneCharacter {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_GOOD = 2;
	public static final int STATE_SHOCK = 7;
	public static final int REACT_TICK = 15;

	public int state;
	public int tick;

	public void Initialize() {
		ChangeState(STATE_NORMAL, 0L);
	}

	public void ChangeState(int _state, long _param) {
		state = _state;
		tick = 0;
	}

	public void Update() {
		tick++;
		if (state != STATE_NORMAL && tick > REACT_TICK) {
			ChangeState(STATE_NORMAL, 0L);
		}
	}

	public void Draw(myImage back, int x, int y) {
		int scale = 100;
		if (state == STATE_GOOD) {
			// Swells to 103% at the middle of the reaction and back: tick 7 gives 100 + 3.
			scale = 100 + (REACT_TICK / 2 - Math.abs(REACT_TICK / 2 - tick)) / 2;
		} else if (state == STATE_SHOCK) {
			// Shakes sideways, the swing shrinking as the reaction ends.
			x += ((tick & 1) == 0 ? 1 : -1) * (REACT_TICK - tick) / 2;
		}
		Graph.DrawImageScale(back, x, y, 0, 0, 0, scale, scale, 1, 1, 0, 0, null);
	}
}
