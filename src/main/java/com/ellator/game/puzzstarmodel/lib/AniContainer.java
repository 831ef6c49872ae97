/*
 * A loaded animation: it shows the frames of one image spread evenly over length ticks. tick is
 * advanced by Update; image is the one shown (null when nothing was loaded).
 */
package com.ellator.game.puzzstarmodel.lib;

public class AniContainer {

	public int tick;
	public int length = 1;
	public myImage image;

	public static void Update( AniContainer a ) {
		if( a != null )
			a.tick++;
	}
}
