/*
 * Keeps a fixed table of ClbThread instances indexed by timer id and forwards start, stop, pause,
 * resume and interval changes to them. init must set the table size before any other call. Each
 * start or interval change also recomputes the shared TICK_PER_SECOND used by the tick and second
 * conversions.
 */
package com.ellator.game.puzzstarmodel.lib;

import com.ellator.game.puzzstarmodel.Thread_Main;

public class ClbThreadSystem {
	//------------------------------------------------------------------------------------------
	// constants
	//------------------------------------------------------------------------------------------
	public static final int CLBTHREAD_MAIN		= 0,
	CLBTHREAD_NETWORK	= 1,
	CLBTHREAD_MAXNUM	= CLBTHREAD_NETWORK+1;

	/**
	 * Sized by init. Each slot is filled by start and stays filled after the thread is stopped.
	 */
	static ClbThread[] pClbThread;
	static int thread_maxNumber = -1;

	/**
	 * Taken from the most recent start or interval change. Example: a 33 ms interval gives 1000/33
	 * = 30.
	 */
	public static int TICK_PER_SECOND;

	//////////////////////////////////////////////////////////////////////////////
	// 関数
	public static void init( int threadMaxNum ) {
		pClbThread = new ClbThread[threadMaxNum];
		thread_maxNumber = threadMaxNum;
	}

	public static void  start( int timerId , ClbThread cb ) {
		if ( timerId >= thread_maxNumber ){
			return ;
		}

		if( cb == null ) return;	// スレッドがnullでないか

		if( cb.callTime > 0 ) {
			// A zero or negative interval leaves the previous tick rate unchanged.
			TICK_PER_SECOND = 1000/cb.callTime;
		}

		pClbThread[timerId] = cb;

		pClbThread[timerId].Play();
	}

	public static void  stop( int timerId ) {
		if ( timerId >= thread_maxNumber )
			return;

		if( pClbThread[timerId] == null )
			return;

		pClbThread[timerId].Stop();
	}

	public static void stopAll() {
		int i;
		for(i=0;i<thread_maxNumber;i++){
			stop(i);
		}
	}

	public static void pause( int timerId ){
		if ( timerId >= thread_maxNumber )
			return;

		if( pClbThread[timerId] == null )
			return;

		pClbThread[timerId].Pause();

	}

	public static void resume( int timerId )
	{
		if ( timerId >= thread_maxNumber )
			return;

		if( pClbThread[timerId] == null )
			return;

		pClbThread[timerId].Resume();
	}

	public static void changeCallTime( int timerId, int callTime )
	{
		if ( timerId >= thread_maxNumber )
			return;

		if( pClbThread[timerId] == null )
			return;

		pClbThread[timerId].ChangeCallTime( callTime );

		// Example: an interval of 50 ms gives 20 ticks per second.
		TICK_PER_SECOND = 1000/callTime;
	}


	// 指定秒からスレッドコールに変換する（tick)
	public static int GetTickBySecond( int timerId, int second ){
		if ( timerId >= thread_maxNumber )
			return 1;

		// Example: 2 seconds at 30 ticks per second gives 60 ticks.
		return second * TICK_PER_SECOND;
	}

	public static int GetTickBySecond( int second ){
		return second * TICK_PER_SECOND;
	}

	// 指定tickから秒に変換する
	public static int GetSecondByTick( int tick ) {
		// Integer division rounds down. Example: 75 ticks at 30 per second gives 2.
		return tick / TICK_PER_SECOND;
	}

	// スレッドの実行間隔（ミリ秒）を取得する
	public static long GetMilliSecondByTick( int timerId ) {
		return pClbThread[timerId].callTime;
	}

	// メインスレッドのgapTimeを取得する
	public static long GetGapTime( int timerId ) {
		if( timerId == CLBTHREAD_MAIN ) {
			// Only the main slot is read, through its gapTime field; every other id returns 0.
			return ((Thread_Main)pClbThread[timerId]).gapTime;
		}
		return 0;
	}
}
