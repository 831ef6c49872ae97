/*
 * Abstract contract for a character record: reset, copy, and save or load it by account and
 * character index.
 */
package com.ellator.game.puzzstarmodel.data;

public abstract class GameCharInfo{
	abstract public void Initialize();
	abstract public int SaveData(int curAccount, int selCharIdx);
	abstract public int LoadData(int curAccount, int selCharIdx);
	abstract public void copy(GameCharInfo charInfo);
}
