/*
 * The item shop. The static part holds the shop's prices and counts (CASH_*) and the item texts
 * that LanguageGlobal fills from file 404. The instance part runs screen 6: five tabs, one per
 * GameNetConnect.BUY_KIND_* (dia, coin, ticket, booster, play item), an item row for the booster
 * and play-item tabs, and the rows of the tab with what each buys and its price. A first tap on a
 * row selects it and a second buys it: dia packs go to the billing through
 * GameNetConnect.BuyLink, everything else through GameNetConnect.CashBuyApply when the hero has
 * the dia or coins (CheckHasDiaCoin); otherwise gameNet shows the message. Key 17 closes.
 * Packs 0..2 of boosters and play items cost dia, pack 3 costs coins.
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameCharInfo_Hero;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class SkillBox
{
	//dia for five more turns after the last turn
	public static int CASH_AFTERITEM_MONEY = 3;

	//dia packs bought with money: name, price per language (0 won, 1 dollar, 2 yen, 3 dollar), dia given
	public static String[] CASH_DIA_NAME = { "10 Dia", "55 Dia", "120 Dia", "260 Dia", "700 Dia" };
	public static float[][] CASH_DIA_MONEY = {
		{ 1100f, 5500f, 11000f, 22000f, 55000f },
		{ 0.99f, 4.99f, 9.99f, 19.99f, 49.99f },
		{ 120f, 600f, 1200f, 2400f, 6000f },
		{ 0.99f, 4.99f, 9.99f, 19.99f, 49.99f } };
	public static int[] CASH_DIA_CNT = { 10, 55, 120, 260, 700 };

	//coin packs: dia price, coins given
	public static int[] CASH_COIN_MONEY = { 1, 5, 10, 20, 50 };
	public static int[] CASH_COIN_CNT = { 100, 550, 1200, 2600, 7000 };

	//refill to 5 tickets: [0] dia, [1] coins
	public static int[] CASH_TICKET_MONEY = { 2, 200 };

	//booster (pre-item) and play-item packs 0..3; items per pack
	public static int[][] CASH_BOOSTER_MONEY = { { 2, 8, 15, 150 }, { 3, 12, 22, 200 }, { 2, 8, 15, 150 } };
	public static int[][] CASH_GAMEITEM_MONEY = { { 2, 8, 15, 100 }, { 2, 8, 15, 100 }, { 3, 12, 22, 150 }, { 3, 12, 22, 150 }, { 2, 8, 15, 100 } };
	public static int[] CASH_GAMITEM_CNT = { 1, 5, 10, 1 };

	//texts from file 404 (LanguageGlobal)
	public static String[] playItem_name = new String[5], playItem_explain = new String[5], playItem_notice = new String[3], preItem_name = new String[3];
	public static String afterItem_turn_explain = "";

	//--------------------------------------------------------------------
	static final int[] ROW_CNT = { 5, 5, 2, 4, 4 };

	public boolean bFocus;
	boolean bClose;

	public int tab;
	public int item;
	public int curSelect;

	GameNetConnect netConnect = new GameNetConnect();
	myImage imgPreItem;

	public void SetCanvas(int parm)
	{
		this.tab = (parm < 0 || parm > 4) ? 0 : parm;
		// the empty play-item slot the game named with Applet.SetChiper(5, slot)
		this.item = (this.tab == GameNetConnect.BUY_KIND_GAMEITEM && Applet.chiperKind == 5) ? Applet.chiperIndex : 0;
		this.curSelect = -1;
		this.bClose = false;
		this.bFocus = true;
		if (this.imgPreItem == null) this.imgPreItem = ClbLoader.CreateImage(18, 0, 0);
	}

	public void TouchSetting(int param, int param2)
	{
		int x = Graph.lcd_cw;
		TouchScreen.SetButton_Clr(x + 300, 110);
		for (int i = 0; i < 5; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, x - 264 + i * 132, 240, 124, 80, 1, 1, 0, i);
		for (int i = 0; i < ItemCnt(); i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, x - (ItemCnt() - 1) * 65 + i * 130, 360, 120, 110, 1, 1, 0, i);
		for (int i = 0; i < ROW_CNT[this.tab]; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, x, 500 + i * 120, 640, 110, 1, 1, 0, i);
	}

	public boolean TouchClick(int x, int y)
	{
		return false;
	}

	public int CheckButton(int btn_idx, int key)
	{
		return this.bFocus ? key : 0;
	}

	public boolean update()
	{
		if (!this.bClose) return false;
		this.bFocus = false;
		return true;
	}

	public void inputProcess(int key)
	{
		if (key == 0) return;
		int p = TouchScreen.paramStore;
		if (Applet.KeyPressCheck(17))
		{
			TouchScreen.DeleteClrBtn();
			this.bClose = true;
			Sound.SetEf(3, 0);
		}
		else if (Applet.KeyPressCheck(14) && p != this.tab)
		{
			this.tab = p;
			this.item = 0;
			this.curSelect = -1;
			Applet.TouchSetting(0, 0);
			Sound.SetEf(4, 0);
		}
		else if (Applet.KeyPressCheck(15))
		{
			this.item = p;
			this.curSelect = -1;
			Sound.SetEf(4, 0);
		}
		else if (Applet.KeyPressCheck(16))
		{
			if (this.curSelect != p)
			{
				this.curSelect = p;
				Sound.SetEf(4, 0);
			}
			else Buy(p);
		}
	}

	void Buy(int row)
	{
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		if (this.tab == GameNetConnect.BUY_KIND_DIA)
		{
			// the billing answers through MainActivity; no paid answer means nothing was bought
			if (this.netConnect.BuyLink(Applet.gameNet, GameNetConnect.BUY_KIND_DIA, 0, row, 0))
				Applet.gameNet.SetMessage(Applet.gameNet.buyResult > 0 ? 12 : 11, 0);
			return;
		}
		if (this.tab == GameNetConnect.BUY_KIND_TICKET && hero.GetTicketCnt() >= 5) return;

		int kind = PriceKind(row);
		if (!hero.CheckHasDiaCoin(kind, Price(row)))
		{
			Applet.gameNet.SetMessage(13 + kind, 0);
			return;
		}
		this.netConnect.CashBuyApply(Applet.gameNet, this.tab, row, this.item);
		Sound.SetEf(2, 0);
	}

	int ItemCnt()
	{
		return this.tab == GameNetConnect.BUY_KIND_BOOSTER ? 3 : (this.tab == GameNetConnect.BUY_KIND_GAMEITEM ? 5 : 0);
	}

	//0 dia, 1 coin
	int PriceKind(int row)
	{
		if (this.tab == GameNetConnect.BUY_KIND_TICKET) return row;
		if (this.tab >= GameNetConnect.BUY_KIND_BOOSTER) return row < 3 ? 0 : 1;
		return 0;
	}

	int Price(int row)
	{
		switch (this.tab)
		{
		case GameNetConnect.BUY_KIND_COIN: return CASH_COIN_MONEY[row];
		case GameNetConnect.BUY_KIND_TICKET: return CASH_TICKET_MONEY[row];
		case GameNetConnect.BUY_KIND_BOOSTER: return CASH_BOOSTER_MONEY[this.item][row];
		default: return CASH_GAMEITEM_MONEY[this.item][row];
		}
	}

	//what a row buys
	String RowString(int row)
	{
		switch (this.tab)
		{
		case GameNetConnect.BUY_KIND_DIA: return CASH_DIA_NAME[row];
		case GameNetConnect.BUY_KIND_COIN: return M_Compensation.ToString(M_Compensation.COMPENSATION_COIN, 0, CASH_COIN_CNT[row], 0);
		case GameNetConnect.BUY_KIND_TICKET: return M_Compensation.ToString(M_Compensation.COMPENSATION_TICKET, 0, 5, 0);
		case GameNetConnect.BUY_KIND_BOOSTER: return M_Compensation.ToString(M_Compensation.COMPENSATION_BOOSTER, this.item, CASH_GAMITEM_CNT[row], 0);
		default: return M_Compensation.ToString(M_Compensation.COMPENSATION_ITEM, this.item, CASH_GAMITEM_CNT[row], 0);
		}
	}

	public void paint(int runState_tick, int runState)
	{
		int mt = (runState == 1) ? Math.max(8 - runState_tick, 0) : (runState == 2 ? Math.min(runState_tick, 8) : 0);
		int x = Graph.lcd_cw - mt * 90;
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		Graph.SetColor(-16183021);
		Graph.FillRect(x, Graph.lcd_ch, 700, 1200, 1, 1);
		Graph.DrawImage(Applet.imgBtnClose, x + 300, 110, 0, 0, 0, 1, 1, 0, null);

		//what the hero has
		Applet.DrawShadowString(x - 320, 120, 0, 1, -1L, 0L,
			M_Compensation.ToString(M_Compensation.COMPENSATION_DIA, 0, hero.GetDiaCnt(), 0) + "   "
			+ M_Compensation.ToString(M_Compensation.COMPENSATION_COIN, 0, hero.GetCoinCnt(), 0) + "   "
			+ M_Compensation.ToString(M_Compensation.COMPENSATION_TICKET, 0, hero.GetTicketCnt(), 0));

		//tabs, named by words 2..4 (dia, coins, tickets) and 21..22 (boosters, items)
		for (int i = 0; i < 5; i++)
		{
			int tx = x - 264 + i * 132;
			Graph.SetColor(i == this.tab ? 0xFFE8B020 : 0xFF2A4A7A);
			Graph.FillRect(tx, 240, 124, 80, 1, 1);
			Applet.DrawShadowString(tx, 240, 1, 1, -1L, 0L, LanguageGlobal.STR_SRC_WORD[i < 3 ? 2 + i : 18 + i]);
		}

		//items of the booster and play-item tabs, with the count the hero has
		for (int i = 0; i < ItemCnt(); i++)
		{
			int ix = x - (ItemCnt() - 1) * 65 + i * 130;
			Graph.SetColor(i == this.item ? 0xFFE8B020 : 0xFF2A4A7A);
			Graph.FillRect(ix, 360, 120, 110, 1, 1);
			if (this.tab == GameNetConnect.BUY_KIND_BOOSTER) Graph.DrawImage(this.imgPreItem, ix, 350, i, 0, 0, 1, 1, 0, null);
			else Graph.DrawImage(Applet.imgItem, ix, 350, i, 0, 0, 1, 1, 0, null);
			int cnt = (this.tab == GameNetConnect.BUY_KIND_BOOSTER) ? hero.GetPreItemCnt(i) : hero.GetPlayItemCnt(i);
			Applet.DrawShadowString(ix + 50, 400, 2, 1, -1L, 0L, "x" + cnt);
		}

		//rows: what it buys and the price
		for (int i = 0; i < ROW_CNT[this.tab]; i++)
		{
			int ry = 500 + i * 120;
			Graph.DrawImage(Applet.imgListBarNormal, x, ry, 0, this.curSelect == i ? 1 : 0, 0, 1, 1, 0, null);
			Applet.DrawShadowString(x - 290, ry, 0, 1, -1L, 0L, RowString(i));
			if (this.tab == GameNetConnect.BUY_KIND_DIA)
				Applet.tempString = "" + CASH_DIA_MONEY[Applet.language][i];
			else
				Applet.tempString = M_Compensation.ToString(PriceKind(i), 0, Price(i), 0);
			Applet.DrawShadowString(x + 290, ry, 2, 1, -1L, -16777216L, Applet.tempString);
		}
	}
}
