/*
 * Grants gift box rewards (diamonds, coins or tickets) to the default hero. ApplyGift reads one
 * gift entry, checks its kind and amount with CheckValidGift, applies it through CashItemApply,
 * which saves the hero file, and leaves a notice in Applet.largyString.
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GiftBox;

public class GameGiftBox {
	/**
	 * Filled outside this class; it must hold three names, one per kind, before GetGiftKindName is
	 * used.
	 */
	public static String[] GIFT_CAT_KIND_STR;

	public static final int GIFT_CAT_KIND_DIA = 0;
	public static final int GIFT_CAT_KIND_COIN = 1;
	public static final int GIFT_CAT_KIND_TICKET = 2;
	public static final int GIFT_CAT_KIND_MAXNUM = 3;

	public static final int GIFT_SEND_MAXNUM = 10000;
	public String GetGiftKindName(int kind) {
		if (kind < 0 || kind >= GIFT_CAT_KIND_MAXNUM)
			return "";
		return GIFT_CAT_KIND_STR[kind];
	}



	/**
	 * Returns false without changing anything when the index is outside the list or the gift fails
	 * validation.
	 */
	public boolean ApplyGift(final GiftBox giftBox, int index) {
		if (index < 0 || index >= giftBox.giftListCnt)
			return false;
		Applet.tempString = "";
		int cash_kind = giftBox.giftData[index].kind;
		int cash_index = giftBox.giftData[index].index;
		int cash_cnt = giftBox.giftData[index].cnt;
		
		if (CheckValidGift(cash_kind, cash_index, cash_cnt) == false) {
			return false;
		}

			CashItemApply(cash_kind, cash_index, cash_cnt);

			Applet.largyString = Applet.infoString + "$y"
					+ LanguageGlobal.STR_SRC_ETC[4]+ "$w";

		return true;
	}
	/**
	 * Each known kind adds the amount and saves the hero file at once. An unknown kind changes
	 * nothing but still returns true.
	 */
	public boolean CashItemApply(int cash_kind, int cash_index, int cash_cnt) {

		switch (cash_kind) {
		case GIFT_CAT_KIND_DIA:{
					CharacterManager.defaultHeroData.AddDiaCnt(cash_cnt);
					Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			}
			break;
		case GIFT_CAT_KIND_COIN:{
			CharacterManager.defaultHeroData.AddCoinCnt(cash_cnt);
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		break;
		case GIFT_CAT_KIND_TICKET:{
			CharacterManager.defaultHeroData.AddTicketCnt(cash_cnt);
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			}
		break;
		}
		return true;
	}
	public String GiftString(int cash_kind, int cash_index, int cash_cnt) {
        // Only diamond gifts produce text, e.g. 50 diamonds gives "50 " followed by the word entry
        // and a newline; other kinds give an empty string.
        return cash_kind == GIFT_CAT_KIND_DIA ? String.format("%d %s \n", cash_cnt, LanguageGlobal.STR_SRC_WORD[1]) : "";
	}
	public boolean CheckValidGift(int kind, int idx,
			int value) {
		// Amounts from 0 to 10000 inclusive pass, so 10001 or any negative count is rejected.
		if (kind != GIFT_CAT_KIND_DIA && kind != GIFT_CAT_KIND_COIN && kind !=GIFT_CAT_KIND_TICKET)
			return false;
		if (value < 0 || value > GIFT_SEND_MAXNUM) {
			return false;
		}
		return true;
	}
}
