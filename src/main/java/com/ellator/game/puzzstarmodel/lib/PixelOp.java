/*
 * Blend settings handed to one Graph draw call: kind 0 draws plainly, 1 draws translucent with
 * alpha value, 4 tints toward color by value/ALPHA_MAX, 6 darkens by value/ALPHA_MAX. value is kept
 * in 0..ALPHA_MAX. FillRect_Ex takes its fill colour and alpha from here.
 */
package com.ellator.game.puzzstarmodel.lib;

public class PixelOp {

	public int kind;
	public int value;
	public long color;

	public static void set( PixelOp op, int kind, int value, long argb ) {
		if( op == null )
			return;
		op.kind = kind;
		op.value = value < 0 ? 0 : (value > Graph.ALPHA_MAX ? Graph.ALPHA_MAX : value);
		op.color = argb;
	}
}
