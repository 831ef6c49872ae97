/*
 * What a canvas gets when it is painted: the screen id of that canvas in the stack.
 */
package com.ellator.game.puzzstarmodel.lib;

public class CanvasData {
	public int id;
}
