/*
 * Holds one hero's dia, coin and ticket counts, item counts and item-use counters, keeping each
 * value packed through ClbUtil with Applet.testValue. Get, Set and Add methods unpack and repack
 * these values. SaveData writes the packed fields straight to ClbRms and LoadData reads them back
 * in the same order. The Resource and UserScore variants read or write the two halves of that same
 * record. The Add methods start countdown ticks that each call to Update runs down.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class GameCharInfo_Hero extends GameCharInfo {
	
	//----------------------------------
	private int diaCnt;
	private int coinCnt;
	private int ticketCnt;
	
	/**
	 * Set and copied, but not part of any save or load record.
	 */
	private int coin_stage;
	
	private int preItemUseCnt;
	private int gameItemUseCnt;
	
	private byte[] preItemCnt = new byte[3];
	private byte[] playItemCnt = new byte[5];

	private byte blockTransparency;
	
	//----------------------------------

	public int dia_change_tick;
	public int coin_change_tick;
	public int ticket_change_tick;
	public int resourceUpdate_tick;	

	public void Initialize(){
		
		SetDiaCnt(0);
		SetCoinCnt(0);
		SetTicketCnt(5);
		
		SetPreItemUseCnt(0);
		SetGameItemUseCnt(0);
		
		// Filled through the packed memset so that each element holds the packed form of 0, not a
		// plain 0.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, preItemCnt, 0, 0, preItemCnt.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue, playItemCnt, 0, 0, playItemCnt.length);

		SetBlockTransparency((byte)1);
		
		SetCoinStage(0);
		
		dia_change_tick = 0;
		coin_change_tick = 0;
		ticket_change_tick = 0;
		resourceUpdate_tick = 0;
	}
	
	/**
	 * Record order: three resource ints, two use-count ints, the 3 pre-item bytes, the 5 play-item
	 * bytes and one transparency byte. Both arguments are unused, and the order must match
	 * LoadData.
	 */
	public int SaveData(int curAccount, int selCharIdx){
		
		ClbRms.writeInt(diaCnt);
		ClbRms.writeInt(coinCnt);
		ClbRms.writeInt(ticketCnt);
		
		ClbRms.writeInt(preItemUseCnt);
		ClbRms.writeInt(gameItemUseCnt);
		
		ClbRms.writeByteArray(preItemCnt, 0, preItemCnt.length);
		ClbRms.writeByteArray(playItemCnt, 0, playItemCnt.length);
		
		ClbRms.writeByte(blockTransparency);
		
	    return 1;
	}
	/**
	 * Writes the first half of the SaveData record in the same order; it pairs with
	 * LoadData_Resource.
	 */
	public int SaveData_Resource(){
		
		ClbRms.writeInt(diaCnt);
		ClbRms.writeInt(coinCnt);
		ClbRms.writeInt(ticketCnt);
	    return 1;
	}
	/**
	 * Writes the rest of the SaveData record, from the use counts to the transparency byte; it
	 * pairs with LoadData_UserScore.
	 */
	public int SaveData_UserScore(){
		ClbRms.writeInt(preItemUseCnt);
		ClbRms.writeInt(gameItemUseCnt);
		
		ClbRms.writeByteArray(preItemCnt, 0, preItemCnt.length);
		ClbRms.writeByteArray(playItemCnt, 0, playItemCnt.length);
		
		ClbRms.writeByte(blockTransparency);
	    return 1;
	}

	/**
	 * Reads the stored values straight into the fields without unpacking, because SaveData wrote
	 * the packed forms. Changing the field order means changing every save and load method
	 * together.
	 */
	public int LoadData(int curAccount, int selCharIdx){
		
		diaCnt = ClbRms.readInt();
		coinCnt = ClbRms.readInt();
		ticketCnt = ClbRms.readInt();
		
		preItemUseCnt = ClbRms.readInt();
		gameItemUseCnt = ClbRms.readInt();
		
		ClbRms.readByteArray(preItemCnt, 0, preItemCnt.length);
		ClbRms.readByteArray(playItemCnt, 0, playItemCnt.length);
		
		blockTransparency = (byte)ClbRms.readByte();
		
	    return 1;
	}
	
	public int SaveData_HeroInfo(){
		
		return 1;
	}
	
	public int LoadData_HeroInfo(){
	
		return 1;
	}
	
	public int LoadData_Resource(){
		
		diaCnt = ClbRms.readInt();
		coinCnt = ClbRms.readInt();
		ticketCnt = ClbRms.readInt();
		return 1;
	}

	public int LoadData_UserScore(){
		
		preItemUseCnt = ClbRms.readInt();
		gameItemUseCnt = ClbRms.readInt();
		
		ClbRms.readByteArray(preItemCnt, 0, preItemCnt.length);
		ClbRms.readByteArray(playItemCnt, 0, playItemCnt.length);
		
		blockTransparency = (byte)ClbRms.readByte();
	
	    return 1;
	}
	
	@Override
	public void copy(GameCharInfo charInfo){
		// The cast throws ClassCastException if the argument is not a GameCharInfo_Hero. Unlike
		// the save record, the copy also includes coin_stage.
		GameCharInfo_Hero charHeroInfo = (GameCharInfo_Hero)charInfo;
		
		diaCnt = charHeroInfo.diaCnt;
		coinCnt = charHeroInfo.coinCnt;
		ticketCnt = charHeroInfo.ticketCnt;
		
		preItemUseCnt = charHeroInfo.preItemUseCnt;
		gameItemUseCnt = charHeroInfo.gameItemUseCnt;
		ClbUtil.memcpy(charHeroInfo.preItemCnt,0, preItemCnt,0, preItemCnt.length);
		ClbUtil.memcpy(charHeroInfo.playItemCnt,0, playItemCnt,0, playItemCnt.length);

		blockTransparency = charHeroInfo.blockTransparency;
		
		coin_stage = charHeroInfo.coin_stage;
	}	
	
	// kind: 0 = dia, 1 = coin
	public boolean CheckHasDiaCoin(int kind, int cnt){
		
		// Any kind other than 0 or 1 returns false, and a cnt of 0 passes whenever the count is
		// non-negative.
		if (kind == 0){
			if( GetDiaCnt() >= cnt){
				return true;
			}
		}else if ( kind == 1){
			if( GetCoinCnt() >= cnt){
				return true;
			}
		}
	
		return false;
	}

	/**
	 * A positive cnt is spent only if the count covers it; for example, dia 10 with cnt 3 gives 7
	 * and true, while cnt 12 gives false. A cnt of 0, or an unknown kind, returns false.
	 */
	public boolean ApplyUseDiaCoin(int kind, int cnt){
		
		if (kind == 0){
			if(cnt > 0 && GetDiaCnt() >= cnt){
				AddDiaCnt(cnt*-1);
				return true;
			}else if( cnt < 0 ){
				AddDiaCnt(cnt);
				return true;
			}
		}else if ( kind == 1){
			if(cnt > 0 && GetCoinCnt() >= cnt){
				AddCoinCnt(cnt *-1);
				return true;
			}else if(cnt < 0 ){
				AddCoinCnt(cnt);
				return true;
			}
		}
		return false;
	}

	public int GetDiaCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, diaCnt);
	}
	public void SetDiaCnt(int _cnt){
		diaCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	/**
	 * Clamps the total at 0 (4 + -7 gives 0) and restarts the dia countdown at 15.
	 */
	public void AddDiaCnt(int _cnt){
		_cnt = GetDiaCnt() + _cnt;
		if(_cnt < 0) _cnt = 0;
		SetDiaCnt(_cnt);
		dia_change_tick = 15;
	}	
	
	public int GetCoinCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinCnt);
	}
	public void SetCoinCnt(int _cnt){
		coinCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	public void AddCoinCnt(int _cnt){
		_cnt = GetCoinCnt() + _cnt;
		if(_cnt < 0) _cnt = 0;
		SetCoinCnt(_cnt);
		coin_change_tick = 15;
		// Plays a sound effect on every change, whether the coins go up or down.
		Sound.SetEf(16,2);
	}	
	
	public int GetTicketCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, ticketCnt);
	}
	public void SetTicketCnt(int _cnt){
		ticketCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	public void AddTicketCnt(int _cnt){
		int n = GetTicketCnt() + _cnt;
		if(n < 0) n = 0;
		SetTicketCnt(n);
		// The sign of the tick records the direction: a loss gives 15, while a gain or zero gives
		// -15. Update moves it one step toward zero either way.
		ticket_change_tick = _cnt<0 ? 15 : -15;
	}	

	public int GetCoinStage(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coin_stage);
	}
	public void SetCoinStage(int _cnt){
		coin_stage = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	public void AddCoinStage(int _cnt){
		_cnt = GetCoinStage() + _cnt;
		if(_cnt < 0) _cnt = 0;
		SetCoinStage(_cnt);
	}
	
	public int GetPreItemUseCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, preItemUseCnt);
	}
	public void SetPreItemUseCnt(int _cnt){
		preItemUseCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	/**
	 * Has no clamp, unlike the resource adders, and calls Applet.works.UpdateResult(4) after every
	 * change.
	 */
	public void AddPreItemUseCnt(int _cnt){
		_cnt = GetPreItemUseCnt() + _cnt;
		SetPreItemUseCnt(_cnt);
		Applet.works.UpdateResult(4);
	}	
	
	public int GetGameItemUseCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, gameItemUseCnt);
	}
	public void SetGameItemUseCnt(int _cnt){
		gameItemUseCnt = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	public void AddGameItemUseCnt(int _cnt){
		_cnt = GetGameItemUseCnt() + _cnt;
		SetGameItemUseCnt(_cnt);
		Applet.works.UpdateResult(4);
	}	
	
	public byte GetBlockTransparency(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockTransparency);
	}
	public void SetBlockTransparency(byte _cnt){
		blockTransparency = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public byte GetPreItemCnt(int kind){
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, preItemCnt, kind);
	}
	public void SetPreItemCnt(int kind, byte cnt){
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, preItemCnt, kind, cnt);
	}
	/**
	 * The sum is narrowed to a byte with no clamp.
	 */
	public void AddPreItemCnt(int kind, int cnt){
		int n = GetPreItemCnt(kind) + cnt;
		SetPreItemCnt(kind, (byte)n);
	}

	public byte GetPlayItemCnt(int kind){
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, playItemCnt, kind);
	}
	public void SetPlayItemCnt(int kind, byte cnt){
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, playItemCnt, kind, cnt);
	}
	public void AddPlayItemCnt(int kind, int cnt){
		int n = GetPlayItemCnt(kind) + cnt;
		SetPlayItemCnt(kind, (byte)n);
	}
	
	public void Update(){
		
		// Dia and coin share resourceUpdate_tick, so either one reaching zero restarts it at 5.
		if(dia_change_tick > 0) if(--dia_change_tick == 0) resourceUpdate_tick = 5;
		if(coin_change_tick > 0) if(--coin_change_tick == 0) resourceUpdate_tick = 5;
		
		if(ticket_change_tick != 0){
			if(ticket_change_tick > 0){
				--ticket_change_tick;
			}else{
				++ticket_change_tick;
			}
		}
		
		if(resourceUpdate_tick > 0) --resourceUpdate_tick;
	}
}
