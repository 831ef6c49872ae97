/*
 * Holds one payment record and writes it to the open ClbRms stream as int order, byte code, byte
 * kindName, int cnt, int money and long date, always returning 1.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.lib.ClbRms;

public class PayChargingData 
{
	private int order;			//charging order (orderNum of server)
	private byte code;			//결제 코드
	private byte kindName;		//어떤 충전이었는지, kindname (shopIndex : tableMax + cur)
	
	
	private int cnt;			//충전개수
	private int money;			//충전 금액 (환전)
	private long date;			//charging date (최초 생성날짜)
	
	
	//save data
	public int SaveData() 
	{
		ClbRms.writeInt(this.order);
		ClbRms.writeByte(this.code);
		ClbRms.writeByte(this.kindName);
		ClbRms.writeInt(this.cnt);
		ClbRms.writeInt(this.money);
		ClbRms.writeLong(this.date);
		return 1;
	}
}
