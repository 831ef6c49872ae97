/*
 * Holds one sound's SoundPool id, list id and load flag.
 */
package com.ellator.game.puzzstarmodel.lib;

public class ClbSoundClip {
	public int clip;
	public short index ;	// ClbSoundDataからのサウンドＩＤ
	public short param ;
	public short bLoad ;	// LOADされているか

}
