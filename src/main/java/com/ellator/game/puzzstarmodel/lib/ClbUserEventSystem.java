/*
 * Keeps a fixed pool of ten reusable events and fills them in order. eventCount is the index of
 * the last live event, so -1 means empty. Deleting an event copies later entries down by one and
 * keeps the event objects in place.
 */
package com.ellator.game.puzzstarmodel.lib;

public class ClbUserEventSystem {

	static ClbUserEvent[] userEvent;
	static int eventCount;

	///////////////////////////////////////////////////////////
	// 関数
	public static void init() {
		eventCount = -1;
		userEvent = new ClbUserEvent[10];

		for( int i = 0; i < 10; i++ ) {
			userEvent[i] = new ClbUserEvent();
		}
	}

	// _pd はかならずしも必要のないデータはnullにすること
	public static void sendUserEvent( int _id, int _p1, int _p2, int _p3, int _p4, int _dt, Object _pd ) {
		// When all ten slots are full, the new event is silently dropped.
		if( eventCount+1 == 10 )	return;

		eventCount++;
		userEvent[eventCount].SetEvent( _id, _p1, _p2, _p3, _p4, _dt, _pd );
	}

	/**
	 * Returns the last live index, not the number of events.
	 */
	public static int getUserEventCount(){
		return eventCount;
	}

	public static ClbUserEvent getUserEvent( int _index ) {
		if( _index > eventCount )
			return null;

		return userEvent[_index];
	}

	public static void deleteUserEvent( int _index ) {
		if( _index == eventCount ) {
			eventCount--;
		}
		else if( _index < eventCount ) {	// 配列をつめる
			// Example: with events 0..3, deleting 1 copies 2 into 1 and 3 into 2, and eventCount
			// becomes 2.
			while( _index < eventCount ) {
				userEvent[_index].Copy(userEvent[_index+1]);
				_index++;
			}

			eventCount--;
		}
	}
}
