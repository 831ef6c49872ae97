/*
 * The stage's event list: a fixed pool of EvtActionPart slots, the first eventCnt of them live.
 * It owns one game/EvtAction and hands itself to it for every call (Set, Run, Draw, InputKey,
 * ForceExit). ChangeRunState also restarts the slot's mTick, and Free drops a slot by moving the
 * later ones down, keeping the freed object at the end for reuse.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.game.EvtAction;

public class GameEvtAction
{
	public EvtAction evtAction = new EvtAction();
	public EvtActionPart[] eventPart;
	public int eventCnt;
	public boolean bAction;

	public GameEvtAction()
	{
		eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];
		for( int i = 0; i < eventPart.length; i++ )
		{
			eventPart[i] = new EvtActionPart();
		}
	}

	/**
	 * Empties the list, releasing whatever the slots still hold.
	 */
	public void init()
	{
		for( int i = 0; i < eventPart.length; i++ )
		{
			ImgRelease( i );
			eventPart[i].runState = 0;
			eventPart[i].mEventKind = EvtAction.EVEACT_NONE;
		}
		eventCnt = 0;
		bAction = false;
	}

	public void Set( int user, int evt, int param, int param_2, int param_3, int param_4, int param_5, int param_6, int param_7 )
	{
		evtAction.Set( this, user, evt, param, param_2, param_3, param_4, param_5, param_6, param_7 );
	}

	public boolean Run()
	{
		return evtAction.Run( this );
	}

	public void Draw()
	{
		evtAction.Draw( this );
	}

	public boolean InputKey( int key )
	{
		return evtAction.InputKey( this, key );
	}

	public void ForceExit()
	{
		evtAction._ForceExit( this );
	}

	public void ChangeRunState( int idx, int state )
	{
		evtAction._ChangeRunState( this, idx, state );
		eventPart[idx].runState = state;
		eventPart[idx].mTick = 0;
	}

	/**
	 * Removes live slot idx; later slots move down one place, so the list stays packed.
	 */
	public void Free( int idx )
	{
		if( idx < 0 || idx >= eventCnt ) return;
		ImgRelease( idx );
		EvtActionPart part = eventPart[idx];
		for( int i = idx; i < eventCnt - 1; i++ )
		{
			eventPart[i] = eventPart[i + 1];
		}
		eventCnt--;
		eventPart[eventCnt] = part;
		part.runState = 0;
		part.mEventKind = EvtAction.EVEACT_NONE;
		part.mTick = 0;
		part.mStackTick = 0;
		if( eventCnt == 0 ) bAction = false;
	}

	public void ImgRelease( int idx )
	{
		EvtActionPart part = eventPart[idx];
		evtAction._ImgRelease( part );
		for( int i = 0; i < part.aniContainer.length; i++ )
		{
			cons.SAFE_DELETE_ANICONTAINER( part.aniContainer[i] );
			part.aniContainer[i] = null;
		}
	}
}
