/*
 * An image made of a grid of equal cells (cols x rows). Frame (f, r) is column f of row r; the
 * flattened index n = r * cols + f is what getWidth_Image and getHeight_Image take.
 */
package com.ellator.game.puzzstarmodel.lib;

import android.graphics.Bitmap;

public class myImage {

	public Bitmap bmp;
	public int cols = 1, rows = 1;
	public int cw, ch;		// cell size

	public static int getWidth_Image( myImage img, int frame ) {
		return img == null ? 0 : img.cw;
	}

	public static int getHeight_Image( myImage img, int frame ) {
		return img == null ? 0 : img.ch;
	}
}
