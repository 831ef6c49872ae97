/*
 * A fixed-capacity last-in-first-out stack of objects backed by an array. topIndex marks the top
 * slot and is -1 when empty. Push silently drops items when full, and Pop or Peek return null when
 * empty.
 */
package com.ellator.game.puzzstarmodel.lib;

public class ClbStack {

	/**
	 * Slots 0..topIndex are live. Popped slots keep their old reference until a later push
	 * overwrites them.
	 */
	public Object[] items;				// アイテム
	public int		itemMaxNum;			// アイテムの最大数
	public int		topIndex;			// 最上部の配列インデックス

	// ****************************************************************
	// 機能	コンストラクター
	// 引数	int maxNum:最大数
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public ClbStack( int maxNum ) {
		// The capacity cannot change after construction.
		itemMaxNum = maxNum;
		topIndex = -1;

		items = new Object[ maxNum ];
	}

	// ****************************************************************
	// 機能	アイテムをプッシュ
	// 引数	Object pData プッシュするデータ
	// 戻り値	なし
	// 注意	なし
	// ****************************************************************
	public void Push( Object pData ) {
		// 空きがもうない
	    if( topIndex + 1 == itemMaxNum )
	        return ;

	    // The full check above means the index stays below itemMaxNum. Example: with capacity 3
	    // and topIndex 2, Push returns without storing.
	    items[ ++topIndex ] = pData;
	}

	// ****************************************************************
	// 機能	アイテムをポップ
	// 引数	なし
	// 戻り値	Object
	// 注意	なし
	// ****************************************************************
	public Object Pop() {
	    if( topIndex < 0 )	// もうない
	    	return null;

	    // The item is returned and topIndex then moves down by one.
	    return items[ topIndex-- ];
	}

	// ****************************************************************
	// 機能	先頭のアイテムを見る（ポップはしない）
	// 引数	なし
	// 戻り値	Object	データ
	// 注意	なし
	// ****************************************************************
	public Object Peek() {
	    if( topIndex < 0 )	// もうない
	    	return null;

	    return items[ topIndex ];
	}

	// ****************************************************************
	// 機能	指定場所のアイテムを見る（ポップはしない）
	// 引数	int index
	// 戻り値	Object	データ
	// 注意	なし
	// ****************************************************************
	public Object PeekIndex( int index ) {
	    // Index 0 is the bottom of the stack. Any index above topIndex returns null.
	    if( index <= topIndex )	{	// topIndexは最上部のインデックスを現す。スタートは０
	    	return items[ index ];
	    }

	    return null;
	}

	// ****************************************************************
	// 機能	スタック内のアイテム数の取得
	// 引数	なし
	// 戻り値	int アイテムの数
	// 注意	なし
	// ****************************************************************
	public int GetCount() {
	    // Example: topIndex -1 gives 0 items, and topIndex 2 gives 3.
	    return topIndex+1 ;
	}

	// ****************************************************************
	// 機能	スタックが空かチェックする
	// 引数	なし
	// 戻り値	bool TRUE:空である / FALSE:空ではない
	// 注意	なし
	// ****************************************************************
	public boolean Empty() {
	    return topIndex < 0;
	}

	// ****************************************************************
	// 機能	スタックがいっぱいかチェックする
	// 引数	なし
	// 戻り値	bool TRUE:いっぱいである / FALSE:空きがある
	// 注意	なし
	// ****************************************************************
	public boolean Full() {
	    return topIndex + 1 == itemMaxNum;
	}

}
