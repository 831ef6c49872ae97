/*
 * Holds a user's account record: device type, version, four long date or number fields, and four
 * strings. The numeric fields hold values packed by ClbUtil with Applet.testValue: setters pack
 * and getters unpack. SaveData and LoadData move the packed values as they are, so nothing is
 * packed or unpacked during I/O. Each string is written as a short byte length followed by its
 * bytes in the platform default charset, and LoadData reads every field in exactly the same order.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class UserData 
{
	private byte deviceType;
	private short version;
	
	private long regInitDate;				//user 등록 date
	private long loginLast;			//recent login date
	private long logoutLast;			//recent logout date
	private long uniqueNum;			//unique number
	
	public String id;					//user id
	public String nickName;
	public String pushId;
	public String lang;

	public void initialize()
	{
		// Goes through the setters, so the zeros are stored in packed form.
		SetDeviceType((byte)0);
		SetVersion((short)0);
		SetRegInitDate(0);
		SetLoginLast(0);
		SetLogoutLast(0);
		SetUniqueNum(0);
		// Strings must be non-null before SaveData, which calls getBytes on each.
		this.id = "";
		this.nickName = "";
		this.pushId = "";
		this.lang = "";
	}
	
	
	//the numeric fields are written in their packed (ciphered) form
	public int SaveData()
	{
		// The order of these writes is the record format; LoadData mirrors it field by field.
		ClbRms.writeByte(this.deviceType);
		ClbRms.writeShort(this.version);
		
		ClbRms.writeLong(this.regInitDate);
		ClbRms.writeLong(this.loginLast);
		ClbRms.writeLong(this.logoutLast);
		ClbRms.writeLong(this.uniqueNum);
		
		// The length goes out as a short ahead of the bytes; e.g. an id of "ab" writes 2, then two
		// bytes.
		byte[] assistId = id.getBytes();
		ClbRms.writeShort((short)assistId.length);
		ClbRms.writeByteArray(assistId, 0, assistId.length);
		
		byte[] assistNickName = nickName.getBytes();
		ClbRms.writeShort((short)assistNickName.length);
		ClbRms.writeByteArray(assistNickName, 0, assistNickName.length);
		
		byte[] assistPushId = pushId.getBytes();
		ClbRms.writeShort((short)assistPushId.length);
		ClbRms.writeByteArray(assistPushId, 0, assistPushId.length);
		
		byte[] assistLang = lang.getBytes();
		ClbRms.writeShort((short)assistLang.length);
		ClbRms.writeByteArray(assistLang, 0, assistLang.length);
		return 1;
	}
	
	public int LoadData()
	{
		// Packed values go straight into the fields; read them through the getters.
		this.deviceType = (byte)ClbRms.readByte();
		this.version = (short)ClbRms.readShort();
		
		this.regInitDate = ClbRms.readLong();
		this.loginLast = ClbRms.readLong();
		this.logoutLast = ClbRms.readLong();
		this.uniqueNum = ClbRms.readLong();

		//load id
		int length = ClbRms.readShort();
		byte[] assistIdBuffer = new byte[length];
		ClbRms.readByteArray(assistIdBuffer, 0, length);
		// Decoded with the default charset, the same one getBytes used in SaveData.
		this.id = new String(assistIdBuffer);

		//load nickname
		length = ClbRms.readShort();
		byte[] assistNickNameBuffer = new byte[length];
		ClbRms.readByteArray(assistNickNameBuffer, 0, length);
		this.nickName = new String(assistNickNameBuffer);

		//push id
		length = ClbRms.readShort();
		byte[] assistPushIdBuffer = new byte[length];
		ClbRms.readByteArray(assistPushIdBuffer, 0, length);
		this.pushId = new String(assistPushIdBuffer);
		
		//lang
		length = ClbRms.readShort();
		byte[] assistLangBuffer = new byte[length];
		ClbRms.readByteArray(assistLangBuffer, 0, length);
		this.lang = new String(assistLangBuffer);
		return 1;
	}
	
	
	//---------------------------------------------------------------
	public byte GetDeviceType()
	{
		// Unpacks on every read; the field itself only ever holds the packed form set by
		// SetDeviceType or LoadData.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.deviceType);
	}
	
	public void SetDeviceType(final byte _device)
	{
		this.deviceType = ClbUtil.PackValueCipher(Applet.testValue, _device);
	}
	
	public short GetVersion()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.version);
	}
	
	public void SetVersion(final short _ver)
	{
		this.version = ClbUtil.PackValueCipher(Applet.testValue, _ver);
	}
	
	public long GetRegInitDate()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.regInitDate);
	}
	
	public void SetRegInitDate(final long _date)
	{
		this.regInitDate = ClbUtil.PackValueCipher(Applet.testValue, _date);
	}
	
	public long GetLoginLast()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.loginLast);
	}
	
	public void SetLoginLast(final long _date)
	{
		this.loginLast = ClbUtil.PackValueCipher(Applet.testValue, _date);
	}
	
	public long GetLogoutLast()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.logoutLast);
	}
	
	public void SetLogoutLast(final long _date)
	{
		this.logoutLast = ClbUtil.PackValueCipher(Applet.testValue, _date);
	}
	
	public long GetUniqueNum()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.uniqueNum);
	}
	
	public void SetUniqueNum(final long _num)
	{
		this.uniqueNum = ClbUtil.PackValueCipher(Applet.testValue, _num);
	}

}
