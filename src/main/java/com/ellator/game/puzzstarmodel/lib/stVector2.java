/*
 * A plain 2-D integer vector, used for fixed-point directions (cons.FIX) and for the drag offsets
 * of TouchDragArea.
 */
package com.ellator.game.puzzstarmodel.lib;

public class stVector2 {
	public int x, y;

	public void init() {
		x = 0;
		y = 0;
	}

	public void copy( stVector2 src ) {
		x = src.x;
		y = src.y;
	}
}
