/*
 * One slot of the stage's event list (combo, clear, gain and score pop-ups): its kind, who raised
 * it, up to seven parameters, its run state and the ticks that game/EvtAction reads and writes.
 * Slots are made once by GameEvtAction and reused.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.lib.AniContainer;

public class EvtActionPart
{
	public int runState;
	public int mEventKind;
	public int mEventUser;
	public int mEventParam;
	public int mEventParam_2;
	public int mEventParam_3;
	public int mEventParam_4;
	public int mEventParam_5;
	public int mEventParam_6;
	public int mEventParam_7;
	/**
	 * mTick restarts on every run-state change; mStackTick runs on and drives the upward drift.
	 */
	public int mTick;
	public int mStackTick;
	public int maxTick;
	public int skipOutTick;
	public boolean bGamePause;
	public AniContainer[] aniContainer;

	public EvtActionPart()
	{
		aniContainer = new AniContainer[1];
	}
}
