/*
 * A reusable event record with an id, four integer parameters, a delay and an optional data
 * object.
 */
package com.ellator.game.puzzstarmodel.lib;

public class ClbUserEvent {
	public int				eventId;

	public int 				param1;
	public int				param2;
	public int 				param3;
	public int				param4;

	public Object 			pData;
	public int delayTime;	// メインループにより次回呼び出しまでの待機時間

	public ClbUserEvent() {
	}

	// 初期化用函数
	public void SetEvent( int id, int param1, int param2, int param3, int param4, int dt, Object pd  ) {
		eventId = id;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
		delayTime = dt;
		pData = pd;
	}

	// イベントのコピー
	public void Copy( ClbUserEvent obj ) {
		eventId   = obj.eventId;
		param1    = obj.param1;
		param2    = obj.param2;
		param3    = obj.param3;
		param4    = obj.param4;
		delayTime = obj.delayTime;
		// pData is copied by reference, so both events share the same object.
		pData 	  = obj.pData;
	}
}
