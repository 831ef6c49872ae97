/*
 * A quiet background effect over the stage picture: a few pale translucent squares drift upward
 * through the open area above the board and start again from its top edge when they leave the
 * screen. Drawn after the picture and before the board.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class GeoRectEff {
	public static final int RECT_MAXNUM = 8;
	/**
	 * The squares rise from this line, which is where the board starts.
	 */
	public static final int RECT_START_Y = 440;

	public int[] x = new int[RECT_MAXNUM];
	public int[] y = new int[RECT_MAXNUM];
	public int[] size = new int[RECT_MAXNUM];
	public int[] speed = new int[RECT_MAXNUM];
	public boolean bSet;

	public void Update() {
		if (!bSet) {
			// First frame: spread the squares over the whole area at once.
			for (int i = 0; i < RECT_MAXNUM; i++) {
				Reset(i);
				y[i] = ClbUtil.Rand(RECT_START_Y);
			}
			bSet = true;
		}
		for (int i = 0; i < RECT_MAXNUM; i++) {
			y[i] -= speed[i];
			if (y[i] + size[i] < 0) Reset(i);
		}
	}

	public void Reset(int i) {
		size[i] = ClbUtil.Rand_2(20, 61);
		x[i] = ClbUtil.Rand(Graph.lcd_w - size[i]);
		y[i] = RECT_START_Y;
		speed[i] = ClbUtil.Rand_2(1, 4);
	}

	public void Paint() {
		if (!bSet) return;
		for (int i = 0; i < RECT_MAXNUM; i++) {
			// Larger squares are fainter: alpha 70 for the smallest down to 30 for the largest.
			PixelOp.set(Applet.gPixelOp, 1, 90 - size[i], -1L);
			Graph.FillRect_Ex(x[i], y[i], size[i], size[i], 0, 0, 0, Applet.gPixelOp);
		}
		Applet.gPixelOp.kind = 0;
	}
}
