/*
 * State of the free ticket re-charge: 0 when no re-charge runs (tickets are full, e.g. after a
 * paid refill to 5).
 */
package com.ellator.game.puzzstarmodel.cdata;

public class FreeCharge
{
	public int state;

	public void ChangeState( int _state )
	{
		this.state = _state;
	}
}
