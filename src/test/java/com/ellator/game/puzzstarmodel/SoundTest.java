/*
 * Sound effects from the start, with Android's players failing on a wrong state as on a phone:
 * every effect reaches the player each time it is asked for, and none does with the sound off;
 * the title's music plays on its channel; an effect stops by the pool's stream, and an effect from
 * its file plays again on the same channel.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.lib.ClbSound;
import com.ellator.game.puzzstarmodel.lib.ClbSoundClip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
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

	/** The pool's shadow, giving stream 77 and keeping the stream ids it is told to stop. */
	@Implements(SoundPool.class)
	public static class StoppingSoundPool extends ShadowSoundPool
	{
		static List<Integer> stopped = new ArrayList<>();

		@Override
		@Implementation
		protected int _play( int soundId, float left, float right, int priority, int loop, float rate )
		{
			super._play( soundId, left, right, priority, loop, rate );
			return 77;
		}

		@Implementation
		protected void stop( int streamId )
		{
			stopped.add( streamId );
		}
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

	@Test
	@Config(shadows = StoppingSoundPool.class)
	public void aLoopingEffectStopsByItsStream()
	{
		new GameDriver().frames( 1 );
		ClbSoundClip clip = new ClbSoundClip();
		ClbSound.loadSoundClip( clip, 33 );
		ClbSound.play( clip, 0, true, 5 );
		StoppingSoundPool.stopped.clear();
		ClbSound.stop( 5 );
		assertEquals( List.of( 77 ), StoppingSoundPool.stopped );
	}

	@Test
	public void anEffectFromItsFilePlaysAgainOnItsChannel()
	{
		new GameDriver().frames( 1 );
		Sound.play( 33, 0, false, 5 );
		Sound.play( 33, 0, false, 5 );
		assertEquals( 33, Sound.getCurPlayingIndex( 5 ) );
	}
}
