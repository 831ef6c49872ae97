/*
 * The game's sound calls, passed on to lib.ClbSound. Ids are sound list ids (Rid snd_, v_w_, bgm_,
 * v_thanks, voc_); SetEf queues a sound for the next frame on a channel (0-99 effects, 100-101
 * voice, 102 music), play starts a sound at once. Effects go through the SoundPool: each effect's
 * clip is loaded the first time it is asked for and kept.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.lib.ClbSound;
import com.ellator.game.puzzstarmodel.lib.ClbSoundClip;

import java.util.HashMap;

public class Sound
{
	static HashMap<Integer, ClbSoundClip> effectClips = new HashMap<>();

	/** Forgets the clips loaded before; ClbSound.init has made a new SoundPool. */
	public static void init()
	{
		effectClips.clear();
	}

	public static void SetEf( int id )
	{
		SetEf( id, 0 );
	}

	public static void SetEf( int id, int channel )
	{
		if( channel >= 100 )
		{
			ClbSound.SetSoundDirect( id, 0, false, channel );
			return;
		}

		ClbSoundClip clip = effectClips.get( id );
		if( clip == null )
		{
			clip = new ClbSoundClip();
			clip.clip = -1;
			clip.index = (short)id;
			ClbSound.loadSoundClip( clip, id );
			effectClips.put( id, clip );
		}
		ClbSound.SetSound( clip, 0, false, channel );
	}

	public static void play( int id, int order, boolean loop, int channel )
	{
		ClbSound.playDirect( id, order, loop, channel );
	}

	public static void SetSound( int id, int order, boolean loop, int channel )
	{
		ClbSound.SetSoundDirect( id, order, loop, channel );
	}

	public static int getCurPlayingIndex( int channel )
	{
		return ClbSound.getCurPlayingIndex( channel );
	}

	public static int getVibration()
	{
		return ClbSound.getVibration();
	}
}
