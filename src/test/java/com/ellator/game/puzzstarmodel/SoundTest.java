/*
 * Sound effects from the start, with Android's players failing on a wrong state as on a phone:
 * every effect reaches the player each time it is asked for, and none does with the sound off;
 * the title's music plays on its channel.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.lib.ClbSound;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	static int played()
	{
		SoundPool pool = ReflectionHelpers.getStaticField( ClbSound.class, "soundPlayer" );
		List<?> playbacks = ReflectionHelpers.getField( shadowOf( pool ), "playedSounds" );
		return playbacks.size();
	}

	/** Every sound file plays one second, and a call in a wrong state fails as on a phone. */
	@Before
	public void phoneLikePlayers()
	{
		ShadowMediaPlayer.setMediaInfoProvider( source -> new ShadowMediaPlayer.MediaInfo() );
		ShadowMediaPlayer.setCreateListener( ( player, shadow ) ->
			shadow.setInvalidStateBehavior( ShadowMediaPlayer.InvalidStateBehavior.EMULATE ) );
	}

	@Test
	public void eachEffectReachesThePlayerAndNoneWithTheSoundOff()
	{
		GameDriver game = new GameDriver();
		game.frames( 10 );

		// the terms screen: a box ticked and unticked clicks twice, confirm with a box empty warns
		game.tap( 60, 1185 );
		assertEquals( 1, played() );
		game.tap( 60, 1185 );
		assertEquals( 2, played() );
		game.tap( 530, 1210 );
		assertEquals( 33, ClbSound.getLastSoundIndex( 0 ) );
		assertEquals( 3, played() );

		ClbSound.setVolume( 0 );
		game.tap( 60, 1185 );
		assertEquals( 3, played() );
	}

	@Test
	public void theTitleMusicPlays()
	{
		GameDriver game = new GameDriver();
		game.toTitle();
		game.frames( 1 );
		assertEquals( 60, Sound.getCurPlayingIndex( 102 ) );
	}
}
