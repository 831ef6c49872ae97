/*
 * Integer math helpers. Sin and Cos are tables indexed by degree 0..359 in the fixed point of
 * cons.FIX (1.0 = 65536); NormalVector2D_fast scales a vector to that length.
 */
package com.ellator.game.puzzstarmodel.lib;

import com.ellator.game.puzzstarmodel.cons;

public class ClbMath {
	public static int[] Sin = new int[360];
	public static int[] Cos = new int[360];

	static {
		for( int i = 0; i < 360; i++ ) {
			Sin[i] = (int)Math.round( Math.sin( Math.toRadians( i ) ) * cons.FIX( 1 ) );
			Cos[i] = (int)Math.round( Math.cos( Math.toRadians( i ) ) * cons.FIX( 1 ) );
		}
	}

	public static int Distance2D( int x1, int y1, int x2, int y2 ) {
		long dx = x2 - x1, dy = y2 - y1;
		return (int)Math.sqrt( dx*dx + dy*dy );
	}

	public static void NormalVector2D_fast( stVector2 v ) {
		long x = v.x, y = v.y;
		long len = (long)Math.sqrt( x*x + y*y );
		if( len == 0 )
			return;
		v.x = (int)( x * cons.FIX( 1 ) / len );
		v.y = (int)( y * cons.FIX( 1 ) / len );
	}

	// true when (px, py) lies inside [x1, x2] x [y1, y2]
	public static boolean Collision_rect2point( int x1, int y1, int x2, int y2, int px, int py ) {
		return px >= x1 && px <= x2 && py >= y1 && py <= y2;
	}
}
