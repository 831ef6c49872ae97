/*
 * State of the free ticket re-charge: 0 when no re-charge runs (tickets are full, e.g. after a
 * paid refill to 5), otherwise a re-charge running since stateTime (System.currentTimeMillis).
 */
package com.ellator.game.puzzstarmodel.cdata;

public class FreeCharge
{
	public int state;
	public long stateTime;

	public void ChangeState(int _state)
	{
		this.state = _state;
		this.stateTime = System.currentTimeMillis();
	}
}
