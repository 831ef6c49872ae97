/*
 * Carries one game's result (mode, stage, score, star count, coin gain and experience gain), each
 * kept packed through ClbUtil with Applet.testValue and unpacked by its getter. SaveData writes
 * the packed values to ClbRms in field order and returns 1.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class GameResultData {

	private byte gameMode;//모드 종류
	private short stage;
	private int score;
	private byte starCnt;	//별개수
	private short coinInc;
	private short experienceInc;//경험치증가

	/**
	 * The widths written are byte, short, int, byte, short and short, in that order, and a reader
	 * must use the same widths. The stored values are the packed forms, not the plain numbers.
	 */
	public int SaveData(){
		ClbRms.writeByte(gameMode);
		ClbRms.writeShort(stage);
		ClbRms.writeInt(score);
		ClbRms.writeByte(starCnt);	
		ClbRms.writeShort(coinInc);		
		ClbRms.writeShort(experienceInc);	
		return 1;
	}
	
	public byte GetGameMode(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, gameMode);
	}
	public void SetGameMode(byte _cnt){
		gameMode = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}

	public short GetStage(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, stage);
	}
	public void SetStage(short _cnt){
		stage = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public int GetScore(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, score);
	}
	public void SetScore(int _cnt){
		score = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public byte GetStarCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, starCnt);
	}
	public void SetStarCnt(byte _cnt){
		starCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public short GetCoinInc(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinInc);
	}
	public void SetCoinInc(short _cnt){
		coinInc = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public short GetExperienceInc(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, experienceInc);
	}
	public void SetExperienceInc(short _cnt){
		experienceInc = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
}
