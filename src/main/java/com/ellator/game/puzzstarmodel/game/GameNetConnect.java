/*
 * Handles in-app purchases and in-game spending. BuySet copies the product id, name and price of a
 * diamond package into the shared GameNet, and BuyLink then opens the store purchase dialog. After
 * payment, CashBuyApply credits or charges the default hero by category and saves the hero file.
 * BuyApplyByProductid maps a store product id back to its package index and applies it.
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameNet;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;

import java.util.ArrayList;

public class GameNetConnect {
    public static String ACTUAL_BUY_MENT = "";
    public static final short BUY_KIND_DIA = 0;
    public static final short BUY_KIND_COIN = 1;
    public static final short BUY_KIND_TICKET = 2;
    public static final short BUY_KIND_BOOSTER = 3;
    public static final short BUY_KIND_GAMEITEM = 4;
    public static int bander_kind = 1;
    public static String AppID = "YOUR_APP_ID";
    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static String ONE_KEY="";
    /**
     * Store product ids for the five diamond packages; the position in this array is the package
     * index used by BuySet and CashBuyApply.
     */
    public static final String[] PAYMENT_ID_CHIP;
    static {
        PAYMENT_ID_CHIP = new String[]{
                "001"
                ,"002"
                ,"003"
                ,"004"
                ,"005"};
    }
    public float CheckPurchaseMoney(int cash_kind, int cash_idx, int cash_cnt) {
        return 0;
    }
    public boolean BuySet(GameNet gameNet, int work_kind, int work_sub,int work_param,int work_param2) {
        Applet.gameNet.payCount = 0;
        // Only sub-kind 0, the diamond packages, is supported; any other value sets a message on
        // GameNet and fails.
        switch (work_sub) {
            case 0: {
                gameNet.payCodeId =(PAYMENT_ID_CHIP[work_param]);
                gameNet.bp_pay_name = (SkillBox.CASH_DIA_NAME[work_param]);
                gameNet.pay_money = SkillBox.CASH_DIA_MONEY[Applet.language][work_param];
                gameNet.bp_pay_money = ("" + gameNet.pay_money);
                gameNet.storeKind = work_kind;
                gameNet.storeSub = work_sub;
                gameNet.storeParam = work_param;
                gameNet.storeParam2 = work_param2;
            }
            break;
            default: {
                gameNet.SetMessage(10, 0);
                return false;
            }
        }
        return true;
    }
    public boolean BuyLink(GameNet gameNet,int work_kind, int work_sub,int work_param,int work_param2)
    {

        if(BuySet(gameNet,work_kind,work_sub,work_param,work_param2) == false)
            return false;
        gameNet.buyResult =0;
        Applet.mainApp.IAP_popPurchaseDlg(gameNet.payCodeId,gameNet.bp_pay_name, work_sub, work_param,gameNet.pay_money);
        return true;
    }
    public boolean CashBuyApply(GameNet gameNet)
    {
        // Reapplies the purchase saved by BuySet, using its sub-kind as the category and its
        // parameters as index and item.
        return CashBuyApply(gameNet,gameNet.storeSub,gameNet.storeParam,gameNet.storeParam2);
    }
    public boolean CashBuyApply(GameNet gameNet,int cat,int index,int param)
    {
        switch(cat)
        {
            case BUY_KIND_COIN:{
                if (index < 0 || index >= 5)
                    return false;
                // Coins are bought with diamonds: the package price is taken from diamonds and its
                // coin count is added.
                CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_COIN_MONEY[index]);
                CharacterManager.defaultHeroData.AddCoinCnt(SkillBox.CASH_COIN_CNT[index]);
                Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);}
                break;
            case BUY_KIND_TICKET: {
                // Tickets are set to 5, not added, whatever the index. Index 0 pays with diamonds
                // and any other index pays with coins.
                CharacterManager.defaultHeroData.SetTicketCnt(5);
                if(index ==0)
                    CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_TICKET_MONEY[0]);
                else
                    CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_TICKET_MONEY[1]);
                Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);
                Applet.freeCharge.ChangeState(0);
            }
            break;
            case BUY_KIND_BOOSTER: {
                if (index < 0 || index >= 4)
                    return false;
                // Indexes 0 to 2 are paid in diamonds and index 3 in coins; param picks the item
                // row of the price table and the item that receives the count.
                if(index<3)
                    CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_BOOSTER_MONEY[param][index]);
                else
                    CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_BOOSTER_MONEY[param][index]);
                CharacterManager.defaultHeroData.AddPreItemCnt(param,SkillBox.CASH_GAMITEM_CNT[index]);
                Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);}
                break;
            case BUY_KIND_GAMEITEM: {
                if (index < 0 || index >= 4)
                    return false;
                if(index<3)
                    CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_GAMEITEM_MONEY[param][index]);
                else
                    CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_GAMEITEM_MONEY[param][index]);
                CharacterManager.defaultHeroData.AddPlayItemCnt(param,SkillBox.CASH_GAMITEM_CNT[index]);
                Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);}
                break;
            case BUY_KIND_DIA: {
                if (index < 0 || index >= 5)
                    return false;
                CharacterManager.defaultHeroData.AddDiaCnt(SkillBox.CASH_DIA_CNT[index]);
                Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
            }break;
            default:
                break;
        }
        // The voice sound plays on every path that reaches this line, including unknown
        // categories, and the result is false on each of them.
        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 4, 0, 0,0,0);
        return false;
    }

	/**
	 * The category used is the sub-kind saved by BuySet, which is 0, so the diamond case runs. For
	 * example "003" matches index 2 and adds CASH_DIA_CNT[2] diamonds.
	 */
	public boolean BuyApplyByProductid(String pid) {
        Applet.gameNet.payCount = 0;
        for(int i=0; i < PAYMENT_ID_CHIP.length ;i++)
        {
            if(pid.equals(PAYMENT_ID_CHIP[i]))
            {
                BuySet(Applet.gameNet, BUY_KIND_COIN, 0, i,0);
                CashBuyApply(Applet.gameNet);
                return true;
            }
        }
        return false;
    }
    /**
     * Returns a new list, so callers can change it without touching the id array.
     */
    public static ArrayList<String> GetAllInappName() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < PAYMENT_ID_CHIP.length; i++) {
            list.add(PAYMENT_ID_CHIP[i]);
        }
        return list;
    }

    
}
