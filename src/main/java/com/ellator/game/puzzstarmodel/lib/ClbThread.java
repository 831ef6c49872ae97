/*
 * A thread base class that carries control flags and a call interval for its subclasses. Pause,
 * Resume and ChangeCallTime only change fields and never block the thread. Stop sets bExit and
 * waits until the thread has ended.
 */
package com.ellator.game.puzzstarmodel.lib;

public abstract class ClbThread extends Thread {

	public Object		pUserData;
	/**
	 * The interval in milliseconds; 33 gives about 30 calls a second.
	 */
	public int		 		callTime;
	public boolean				bPause;		// ポーズ中か否か
	public boolean				bExit;		// 終了するか
	public boolean				bLoop;		// ループか一回か

	// ****************************************************************
	// 機能	コンストラクター
	// 引数	Object		_pUserData ユーザーデータ
	//		int 	_callTime	コール時間（ミリ秒） 33なら約30回の呼び出し
	//		boolean			_bLoop	ループか一回か
	// 戻り値
	// 注意	なし
	// ****************************************************************
	public ClbThread( Object _pUserData, int _callTime, boolean _bLoop ) {
		pUserData = _pUserData;
		callTime  = _callTime;
		bLoop	  = _bLoop;
	}

	// ****************************************************************
	// 機能	一時停止
	// 引数	なし
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public void Pause() {
		// Only the flag is set; a running loop must check it to actually pause.
		bPause = true;
	}


	// ****************************************************************
	// 機能	再開
	// 引数	なし
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public void Resume() {
		bPause = false;
	}

	// ****************************************************************
	// 機能	コール時間の修正
	// 引数	int time ミリ秒
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public void ChangeCallTime( int time ) {
		callTime = time;
	}


	// ****************************************************************
	// 機能	停止（スレッドの終了を待つ）
	// 引数	なし
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public void  Stop() {
		// join is retried whenever it throws, so Stop returns only after the thread has ended.
		// Calling it from the thread itself would never return.
		bExit = true;
		while (true)
		{
			try
			{
				join();
				break;
			}
			catch (Exception exc)
			{
			}
		}
	}

	// スレッド開始
	public void Play()
	{
		bPause = false;
		bExit = false;
		// Thread.start may be called only once, so each instance can be played only once.
		start();
	}
}
