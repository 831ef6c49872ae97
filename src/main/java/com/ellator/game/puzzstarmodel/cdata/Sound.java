/*
 * The game's sound calls, passed on to lib.ClbSound. Ids are sound list ids (Rid snd_, v_w_, bgm_,
 * v_thanks, voc_); SetEf queues an effect for the next frame on a channel (0-99 effects, 100-101
 * voice, 102 music), play starts a sound at once.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.lib.ClbSound;

public class Sound {
	public static void SetEf( int id ) {
		SetEf( id, 0 );
	}

	public static void SetEf( int id, int channel ) {
		ClbSound.SetSoundDirect( id, 0, false, channel );
	}

	public static void play( int id, int order, boolean loop, int channel ) {
		ClbSound.playDirect( id, order, loop, channel );
	}

	public static void SetSound( int id, int order, boolean loop, int channel ) {
		ClbSound.SetSoundDirect( id, order, loop, channel );
	}

	public static int getCurPlayingIndex( int channel ) {
		return ClbSound.getCurPlayingIndex( channel );
	}

	public static int getVibration() {
		return ClbSound.getVibration();
	}
}
