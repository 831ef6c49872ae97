/*
 * Plays an AniContainer: draws the image frame that belongs to the given time index, centred at
 * (x, y) and scaled in percent. Returns 1 once the index has reached the length (the last frame
 * stays drawn), else 0.
 */
package com.ellator.game.puzzstarmodel.lib;

public class KeyAniManager {

	public static int Paint_OP_Container_Ani( AniContainer a, int frame, int x, int y, int a4,
			int scaleX, int scaleY, int a7, int a8, int a9, int a10, long argb ) {
		if( a == null || a.image == null )
			return 1;
		if( frame < 0 )
			return 0;
		myImage img = a.image;
		int cnt = img.cols * img.rows;
		int t = frame < a.length ? frame : a.length - 1;
		int n = t * cnt / a.length;
		Graph.DrawImageScale( img, x, y, n % img.cols, n / img.cols, 0, scaleX, scaleY, 1, 1, 0, 0, null );
		return frame >= a.length ? 1 : 0;
	}
}
