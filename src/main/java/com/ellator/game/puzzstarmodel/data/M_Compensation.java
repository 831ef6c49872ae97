/*
 * Describes one reward as a kind, a byte parameter and an amount, checks it against per-kind
 * limits, credits it to the default hero and formats it as text. Apply runs CheckAvailable first
 * and returns silently when it fails. Otherwise it adds the reward to
 * CharacterManager.defaultHeroData, optionally saves through Applet.SaveFile, plays a sound, and
 * optionally posts a notice built by ToString with type 1. The static ToString and CheckAvailable
 * take raw values, so callers can use them without an instance.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;

public class M_Compensation 
{
	/**
	 * Kind codes; these values select the branches in Apply, ToString and CheckAvailable.
	 */
	public static final byte COMPENSATION_DIA = 0;
	public static final byte COMPENSATION_COIN = 1;
	public static final byte COMPENSATION_TICKET = 2;
	public static final byte COMPENSATION_ITEM = 3;
	public static final byte COMPENSATION_BOOSTER = 4;
	public static final byte COMPENSATION_RAND_ITEM = 5;
	public static final byte COMPENSATION_RAND_BOOST = 6;
	
	/**
	 * Number of kinds; valid kinds are 0 through 6.
	 */
	public static final byte COMPENSATION_MAXNUMBER = 7;
	
	public byte kind;
	/**
	 * Item slot used by the ITEM and BOOSTER kinds; the other kinds ignore it.
	 */
	public byte param;
	public int value;		//수량
	
	public void Set
	(
		final int _kind,
		final int _param,
		final int _value
	)
	{
		// kind and param are narrowed to bytes; Apply checks these stored values, not the
		// arguments.
		this.kind = (byte)_kind;
		this.param = (byte)_param;
		this.value = _value;
	}
	
	public void Apply()
	{
		// The default form posts a notice and saves.
		Apply(true);
	}
	
	public void Apply(boolean bNotice)
	{
		Apply(bNotice, true);
	}
	
	public void Apply(boolean bNotice, boolean bSave)
	{
		// An invalid reward is dropped with no sound, notice or save.
		if (!CheckAvailable(this.kind, this.param, this.value)) return; //parameter exception
		
        	if (this.kind == COMPENSATION_DIA)
        	{
        		CharacterManager.defaultHeroData.AddDiaCnt(this.value);
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_COIN)
        	{
        		CharacterManager.defaultHeroData.AddCoinCnt(this.value);
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_TICKET)
        	{
        		CharacterManager.defaultHeroData.AddTicketCnt(this.value);
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_ITEM)
        	{
        		CharacterManager.defaultHeroData.AddPlayItemCnt(this.param, this.value);
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_BOOSTER)
        	{
        		CharacterManager.defaultHeroData.AddPreItemCnt(this.param, this.value);
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_RAND_ITEM)
        	{
        		// Each of the value units is granted on its own, to a slot drawn by
        		// ClbUtil.Rand(5), so e.g. value 3 may land in two or three different slots.
        		for (int m = 0; m < this.value; m++)
        		{
        			int rindex = ClbUtil.Rand(5);
        			CharacterManager.defaultHeroData.AddPlayItemCnt(rindex, 1);
        		}
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}
        	else if (this.kind == COMPENSATION_RAND_BOOST)
        	{
        		// One unit is granted per draw of ClbUtil.Rand(3).
        		for (int m = 0; m < this.value; m++)
        		{
        			int rindex = ClbUtil.Rand(3);
        			CharacterManager.defaultHeroData.AddPreItemCnt(rindex, 1);
        		}
        		if (bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        	}

        	// The sound plays for every valid reward, even when no notice is posted.
        	Sound.SetEf(13);
        	if (bNotice) Applet.AddNoticeString(ToString(1), 3);
	}
	
	public String ToString(int _type)
	{
		return ToString(this.kind, this.param, this.value, _type);
	}
	
	/**
	 * Type 1 appends the notice suffix word, and any other type returns the bare text. Currency
	 * amounts are formatted by ConvertNumberDotString, item kinds show the raw count plus a unit
	 * word, and the random kinds fill a localized format string with the count.
	 */
	public static String ToString(final int _kind, final int _param, final int _value, final int _type)
	{
		String stringType = null;
		if (_kind == COMPENSATION_DIA)
		{
			stringType = Applet.ConvertNumberDotString(_value) + " " + LanguageGlobal.STR_SRC_WORD[2];
		}
		else if (_kind == COMPENSATION_COIN)
		{
			stringType = Applet.ConvertNumberDotString(_value) + " " + LanguageGlobal.STR_SRC_WORD[3];
		}
		else if (_kind == COMPENSATION_TICKET)
		{
			stringType = Applet.ConvertNumberDotString(_value) + " " + LanguageGlobal.STR_SRC_WORD[4];
		}
		else if (_kind == COMPENSATION_ITEM)
		{
			// param indexes the name table directly; CheckAvailable limits it to 0-4 for items.
			stringType = SkillBox.playItem_name[_param] + " " + _value + LanguageGlobal.STR_SRC_WORD[8];
		}
		else if (_kind == COMPENSATION_BOOSTER)
		{
			// Limited to 0-2 for boosters by CheckAvailable.
			stringType = SkillBox.preItem_name[_param] + " " + _value + LanguageGlobal.STR_SRC_WORD[8];
		}
		else if (_kind == COMPENSATION_RAND_ITEM)
		{
			stringType = String.format(LanguageGlobal.STR_SRC_ETC_2[33], _value);
		}
		else if (_kind == COMPENSATION_RAND_BOOST)
		{
			stringType = String.format(LanguageGlobal.STR_SRC_ETC_2[34], _value);
		}
		else 
		{
			// An unknown kind gets a fallback word instead of null.
			stringType = LanguageGlobal.STR_SRC_WORD[6];
		}
		
		//notice message
		if (_type == 1)
		{
			stringType = (stringType + " " + LanguageGlobal.STR_SRC_WORD[7]);
		}
		return stringType;
	}
	
	public void Draw
	(
		final int x,
		final int y,
		final int anchor_x,
		final int anchor_y,
		final int color
	)
	{
		// Drawing always uses the plain text form, type 0.
		String stringType = ToString(0);
		Graph.SetColor(color);
		ClbTextData.DrawString_Simple(stringType, x, y, anchor_x, anchor_y);
	}
	
	//---------------------------------------------------------------------
	//								static function
	//---------------------------------------------------------------------
	//parameter checking
	public static boolean CheckAvailable
	(
		final int _kind,
		final int _param,
		final int _value
	)
	{
		// Amounts must be positive: at most 1000 for diamonds, tickets and the random kinds, 10000
		// for coins, and 100 for items and boosters, whose param must be below 5 and 3. E.g. 150
		// coins passes, while 0 or 10001 coins fail.
		if (_kind == COMPENSATION_DIA)
		{
			if (_value <= 0 || _value > 1000) return false;
		}
		else if (_kind == COMPENSATION_COIN)
		{
			if (_value <= 0 || _value > 10000) return false;
		}
		else if (_kind == COMPENSATION_TICKET)
		{
			if (_value <= 0 || _value > 1000) return false;
		}
		else if (_kind == COMPENSATION_ITEM)
		{
			if (_value <= 0 || _value > 100 || _param < 0 || _param >= 5) return false;
		}
		else if (_kind == COMPENSATION_BOOSTER)
		{
			if (_value <= 0 || _value > 100 || _param < 0 || _param >= 3) return false;
		}
		else if (_kind == COMPENSATION_RAND_ITEM)
		{
			if (_value > 1000 || _value < 1) return false;
		}
		else if (_kind == COMPENSATION_RAND_BOOST)
		{
			if (_value > 1000 || _value < 1) return false;
		}
		else 
		{
			// Any kind outside 0-6 is rejected.
			return false;
		}
		return true;
	}

}
