/*
 * Shared constants and small static helpers: freeing loaded images and animations, absolute
 * value, 16.16 fixed point, text line gaps and the save record names that Applet.SaveFile and
 * Game_Puzzle use by index.
 */
package com.ellator.game.puzzstarmodel;

import com.ellator.game.puzzstarmodel.lib.AniContainer;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class cons {
	public static final int TEXT_GAP_NORMAL = 4;
	public static final int TEXT_GAP_LARGY = 10;

	// 0 settings, 1 gameData, 2 CData, 3 hero, 4 user, 5 gift list, 6 saved game
	public static String[] saveFileName = { "SET", "GDT", "CDT", "HERO", "USER", "GIFT", "GAME" };

	// the caller drops its reference afterwards, which lets the image be collected
	public static void SAFE_DELETE_IMAGE( myImage img ) {
	}

	public static void SAFE_DELETE_ANICONTAINER( AniContainer ani ) {
	}

	public static int ABS( int v ) {
		return v < 0 ? -v : v;
	}

	public static int FIX( int v ) {
		return v << 16;
	}

	public static int UNFIX( int v ) {
		return v >> 16;
	}
}
