/*
 * Runs the in-game item bar for the puzzle screen: five play-item slots along the bottom, a
 * confirm popup for the chosen slot, and three pre-game item flags. TouchSetting registers the
 * touch buttons for the current state, inputProcess reads them and drives GameMain.gamePuzzle into
 * proc state 6 (popup open) or back, update advances timers and closes the popup, and paint draws
 * the same layout. The selection, step and flag fields are kept only in packed form through
 * ClbUtil with Applet.testValue, so they must be read and written through their getters and
 * setters. init must run before use because it packs preContents and loads the pause image.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class GameItem {
	/**
	 * Three packed pre-item values, indexed 0..2 and read only through GetPreItem and SetPreItem.
	 */
	private byte[]  preContents = new byte[3];
	public myImage imgBtnPause;
	public int tick,helpTick;
	private int curSelect;
	private int itemUseStep;
	private int afterItemChk;
	/**
	 * Set to 1 once slot 3 has been used; it blocks slot 3 again and adds a rotating marker in
	 * paint until init clears it.
	 */
	private int checkItemSkipCom;	//아이템있고 컴퓨터 있을때 스킵사용
	/**
	 * Frames left for the popup warning and the slot help text; paint fades them at both ends of a
	 * 90-frame span.
	 */
	public int noticeTick;
	public String noticeStr = "";
	public int changeCursor;
	public int exCursor,exCursor_2;
	
    public void init(boolean bInit)
    {
    	if (bInit)
    	{
			// Packs preContents so that later GetPreItem calls unpack valid entries; this is
			// skipped when bInit is false, which leaves the previous pre-item choices in place.
			ClbUtil.PackCipherArrayMemset(Applet.testValue, preContents, 0, 0, preContents.length);
    		
    	}
    	tick = 0;
    	helpTick = 0;
    	changeCursor = -1;
    	exCursor = -1;
    	exCursor_2 = -1;
    	
    	SetAfterItemCheck(0);
	    SetCurSelect(-1);
	    SetItemUseStep(0);
	    SetCheckItemSkipCom(0);
	    
	    Load();
    }

    /**
     * Both parameters are unused. Button ids and params match what inputProcess reads: ids 2 and
     * 17 are the popup buttons, and id 1 with params 0..4 marks the slots.
     */
    public void TouchSetting(int paramStore,int paramChange)
    {
    	if (GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_ITEM_READY)
    	{
			// Left popup button has id 2 and param 0, which is the confirm path; the id 17 button
			// on the right cancels.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw-200, Graph.lcd_h  -50, 280, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw+200, Graph.lcd_h  -50, 280, 80, 1, 1, 0, 1);
			
			
			// Centre popup button, over the item icon, also has id 2 but param 2, which shows the
			// item's help text.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw, Graph.lcd_h  -55, 100, 100, 1, 1, 0, 2);
    	}
    	else
    	{
			// Slot x positions follow cw-165+110*i, so i=0 is at cw-165 and i=4 at cw+275, the
			// same positions paint uses.
			for (int i =0;i<5;i++)
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw-165+110*i,Graph.lcd_h- 50, 100, 100, 1, 1, 0, i);
    	}
    }
    
    /**
     * Always returns false; all results are side effects on the game state, the popup and the
     * sound.
     */
    public boolean inputProcess(int gameKey)
    {
    	if (gameKey == 0)return false;
    	if (Applet.KeyPressCheck(1))
    	{
    		if (GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE)
    		{
    			if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 5)
    			{
	    			Applet.ChangeMoveTick(-5,1,TouchScreen.paramStore,true);
	    			if (TouchScreen.paramStore == 3)
	    			{
	    				// Slot 3 stays locked after use. It is also refused during player 1's turn
	    				// once aiControl has passed state 2, or is in state 2 past step 1.
	    				if (GetCheckItemSkipCom() ==1)return false;
	    				if (GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY
	    						&&(GameMain.gamePuzzle.aiControl.state >2
	    							|| (GameMain.gamePuzzle.aiControl.state == 2 && GameMain.gamePuzzle.aiControl.step>1	))	
	    					)return false;
	    			}
	    			else if (GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)return false;
	    			if (CharacterManager.defaultHeroData.GetPlayItemCnt(TouchScreen.paramStore) == 0)
	    			{
	    				// With no items left in this slot, no popup opens and the screen changes
	    				// instead.
	    				Applet.SetChiper(5,TouchScreen.paramStore);
	    				
	    				Applet.changeNextScreenDirect(6,1,0,4,false);
	    			}
	    			else
	        		{
	    				GameMain.gamePuzzle.ChangeProcState(Game_Puzzle.PROC_ITEM_READY);
	    				SetCurSelect(TouchScreen.paramStore);
	    				
	    				GameMain.gamePuzzle.ReadyGameItem();
	    				GameMain.SetTouch(0,0);
	        		}
    			}
    		}
    	}
    	if (Applet.KeyPressCheck(2)
    			|| Applet.KeyPressCheck(17))
    	{
    		// tick is reset only in init and Free, so this check holds off popup input only during
    		// the first five updates after those calls.
    		if (GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_ITEM_READY && tick > 5)
    		{
    			// The else below pairs with the inner if, so it runs only when procState_tick is
    			// above 0 and the pressed key is 2, not 17.
    			if (GameMain.gamePuzzle.procState_tick > 0)
    				if (Applet.KeyPressCheck(17))
    				{
	    				Applet.ChangeMoveTick(-5,17);
	    				// Starting procState_tick at -10 begins the closing slide; update cancels
	    				// the selection when this tick reaches -1.
	    				GameMain.gamePuzzle.procState_tick = -10;
    				}
	    			else
	    			{
	    				Applet.ChangeMoveTick(-5,2,TouchScreen.paramStore,false);
	    				if (TouchScreen.paramStore == 0)
	    				{
	    					// Only applies an item when CheckGameItemOk reports at least one
	    					// usable tile; otherwise it shows a 90-frame notice and plays a
	    					// different sound.
	    					if (GameMain.gamePuzzle.CheckGameItemOk() > 0)
				    		{
					    		int itemkind = -1;
					    		// Maps the slot to the item kind passed to ItemApply at the puzzle
					    		// cursor. Slot 3 has no kind; it only sets the skip flag.
					    		switch (GetCurSelect())
					    		{
					    		case 0:itemkind = Game_Puzzle.ITEM_KIND_ERASE_BLOCK;break;
					    		case 1:itemkind = Game_Puzzle.ITEM_KIND_CHANGE_BLOCKS;break;
					    		case 2:itemkind = Game_Puzzle.ITEM_KIND_SAME_BLOCK;break;
					    		case 3:SetCheckItemSkipCom(1);break;
					    		case 4:itemkind = Game_Puzzle.ITEM_KIND_CROSS;break;
					    		}
					    		if (itemkind >= 0)
					    		{
					    			GameMain.gamePuzzle.ItemApply(itemkind,GameMain.gamePuzzle.cursor);
					    			DoApplyPlayItem();
					    			GameMain.SetTouch(0,0);
					    		}
					    		else
					    		{
					    			if (GetCurSelect() == 3)
					    			{
					    				// Slot 3 consumes the item here and closes the popup
					    				// directly, because it never goes through ItemApply.
					    				DoApplyPlayItem();
					    				GameMain.gamePuzzle.procState_tick = -10;
					    			}
					    		}
					    		Sound.SetEf(4,3);
					    		noticeTick = 0;
					    		helpTick = 0;
	    					}
	    					else
	    					{
	    						//사용할수 있는 타일이 없습니다.
	    						noticeTick = 90;
	    						Sound.SetEf(33,3);
	    					}
	    				}
	    				else if (TouchScreen.paramStore == 2)
	    				{
	    					helpTick = 90;
	    					Sound.SetEf(5,3);
	    				}
	    			}
    		}
    	}
    	return false;
    }
    public int update()
    {
    	tick++;
    	if (helpTick>0)helpTick--;
    	if (noticeTick>0)noticeTick--;
    	
    	// procState_tick == -1 marks the end of the cancel slide started by key 17. It resets the
    	// selection and returns the puzzle to state 0.
    	if (GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_ITEM_READY 
    			&& GameMain.gamePuzzle.procState_tick == -1)
    	{
    		CancelApplyItem();
    		GameMain.gamePuzzle.ChangeProcState(Game_Puzzle.PROC_IDLE);
			GameMain.SetTouch(0,0);
    	}
    	return 0;
    }
    public void paint(int gameMoveY)
    {
    	Graph.DrawImage(GameMain.imgBoardTop, Graph.lcd_cw, Graph.lcd_h+gameMoveY, 0, 0, 0, 1, 2, 0, null);
    	for (int i = 0;i<5;i++)
    	{
    		int boxX = Graph.lcd_cw-165+110*i;
    		int boxY = Graph.lcd_h - 52+gameMoveY;
    		Applet.DrawImageScaleByMoveTick(Applet.imgItem, boxX,boxY, 0, i, 0, 1, 1, 0, null,
    				1,i, Applet.moveParam,10);
    		
    		if (i == 3)
    		{
    			if (GetCheckItemSkipCom() == 1)
					Graph.DrawImage(GameMain.imgBlkEff_roundRot,boxX,boxY-1 , 0, (Applet.tick/3)%8, 0, 1, 1, 0, null);    			
    		}
	    	boxX+=38;
	    	boxY+=30;
    		Graph.DrawImage(Applet.imgItemCheckCircle, boxX, boxY, 0,
    				0, 0, 1, 1, 0, null);
			// Counts below 10 use the small digit image, while 10 and above use the chip digits
			// with -3 spacing. A zero count draws frame 10 of imgNumber_itemCheck instead of a
			// number.
			if (CharacterManager.defaultHeroData.GetPlayItemCnt(i) > 0)
			{
				if (CharacterManager.defaultHeroData.GetPlayItemCnt(i) < 10)
					Graph.DrawNum(Applet.imgNumber_itemCheck, boxX+1,
		    			boxY+1, 0, CharacterManager.defaultHeroData.GetPlayItemCnt(i), 1, 1, 0,false);
				else
					Graph.DrawNum(Applet.imgNumber_chip_middle,boxX+2,
							boxY, 0, CharacterManager.defaultHeroData.GetPlayItemCnt(i), 1, 1, -3,false);
			}
			else Graph.DrawImage(Applet.imgNumber_itemCheck, boxX+1,
	    			boxY+1, 10, 0, 0, 1, 1, 0, null);
    		
    	}

    			
		if (Applet.gameTutorial.tutorial == 0)
    	{
			Applet.DrawImageScaleByMoveTick(imgBtnPause, 70,  Graph.lcd_h-50 + gameMoveY, 
					0, 0, 0, 1, 1, 0, null,17,0, 0, 0);
    	}
    	if (GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_ITEM_READY)
    	{
    		if (Applet.gameItem.GetCurSelect() >= 0 && Applet.gameItem.GetCurSelect() <5)
    		{
	    		// The popup slides vertically by 13 pixels per tick. Opening from tick 0 gives
	    		// 130, and tick 10 or more gives 0; closing from -10 gives 0, and -1 gives 117.
	    		int movePos = 0;
	    		if (GameMain.gamePuzzle.procState_tick >= 0)
	    			movePos = (10-(GameMain.gamePuzzle.procState_tick>10?10:GameMain.gamePuzzle.procState_tick))*13;
	    		else movePos = (10+GameMain.gamePuzzle.procState_tick)*13;
	    		
	    		Graph.DrawImage(GameMain.imgGameItemPopup, Graph.lcd_cw,Graph.lcd_h+movePos + gameMoveY, 
	    				0,0,0,1,2,0,null);
	    		
	    		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw-200, Graph.lcd_h-50+movePos + gameMoveY, 0,
						0, 0, 1,1, 0, null,2,0, Applet.moveParam, 0);
	    		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw+200, Graph.lcd_h-50+movePos + gameMoveY, 0,
	    				3, 0, 1,1, 0, null,17,0, 0, 0);
	    		
	    		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw-200, Graph.lcd_h-50+movePos + gameMoveY, 3,
						0, 0, 1,1, 0, null,2,0, Applet.moveParam, 0);
	    		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw+200, Graph.lcd_h-50+movePos + gameMoveY, 4,
	    				0, 0, 1,1, 0, null,17,0, 0, 0);
	    		
	
	
    		    Applet.DrawImageScaleByMoveTick(Applet.imgItem, Graph.lcd_cw,  Graph.lcd_h - 55 +movePos+ gameMoveY, 0,
    		    		Applet.gameItem.GetCurSelect(), 0, 1, 1, 0, null,
        				2,2, Applet.moveParam,10);
    		}

	    	
		    if (helpTick > 0)
		    {
		    	Applet.gPixelOp.kind = 0;
		    	// Fades in over the first five frames and out over the last five. For example,
		    	// helpTick 2 gives alpha 100, and helpTick 88 gives (90-88)*50 = 100.
		    	if (helpTick < 5)PixelOp.set(Applet.gPixelOp,1,helpTick*50,-16777216L);
		    	else if (helpTick > 85)PixelOp.set(Applet.gPixelOp,1,(90-helpTick)*50,-16777216L);
		    	
		    	// Indexed by the current selection. Popup state 6 is entered only after
		    	// SetCurSelect with a slot from 0 to 4.
		    	Applet.tempString = SkillBox.playItem_explain[Applet.gameItem.GetCurSelect()];
		    	
		    	Graph.SetColor(-1);
		    	// Strings narrower than 700 pixels are drawn on one line over the normal bar.
		    	// Wider ones are wrapped at 660 pixels on a bar scaled to 180% height, using text
		    	// index 2, then the index is put back to 0.
		    	if (ClbTextData.GetStringWidth(Applet.tempString) < 700)
		    	{
		    		Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h-150+gameMoveY,
		    				0,0, 0, 1, 1, 0, Applet.gPixelOp);
					Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h-150+gameMoveY, 1, 1, Applet.tempString);
		    	}
		    	else
		    	{
		    		Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h-160+gameMoveY, 
		    				0, 0, 0, 100,180,1, 1, 0, 0,Applet.gPixelOp);
		    		
					ClbTextData.SetTextIndex(2);
					ClbTextData.WordWrappingPage(Applet.tempString ,660
							,50,cons.TEXT_GAP_NORMAL
							,2);
					ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h-170+gameMoveY,1, 1, cons.TEXT_GAP_NORMAL, -1);

					ClbTextData.SetTextIndex(0);
		    	}
		    }
		    else
		    	if (noticeTick > 0)
			    {
			    	Applet.gPixelOp.kind = 0;
			    	if (noticeTick < 5)PixelOp.set(Applet.gPixelOp,1,noticeTick*50,-16777216L);
			    	else if (noticeTick > 85)PixelOp.set(Applet.gPixelOp,1,(90-noticeTick)*50,-16777216L);
				
			    	Graph.SetColor(-1);
			    	if (ClbTextData.GetStringWidth(noticeStr) < 700)
			    	{
			    		Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h-150+gameMoveY,
			    				0,0, 0, 1, 1, 0, Applet.gPixelOp);
						Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h-150+gameMoveY, 1, 1, noticeStr);
			    	}
			    	else
			    	{
			    		Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h-160+gameMoveY, 
			    				0, 0, 0, 100,180,1, 1, 0, 0,Applet.gPixelOp);
			    		
						ClbTextData.SetTextIndex(2);
						ClbTextData.WordWrappingPage(noticeStr ,660
								,50,cons.TEXT_GAP_NORMAL
								,2);
						ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h-170+gameMoveY,1, 1, cons.TEXT_GAP_NORMAL, -1);

						ClbTextData.SetTextIndex(0);
			    	}
			    }
		    
    	}

    }

    public boolean Load()
    {

    	// Loads the pause image only once; Free sets the field to null so that the next Load
    	// creates it again.
    	if (imgBtnPause == null)imgBtnPause = ClbLoader.CreateImage(210);
    	return true;
    }
    public boolean Free()
    {
    	tick = 0;
    	cons.SAFE_DELETE_IMAGE(imgBtnPause);
    	imgBtnPause = null;
    	return true;
    }

    
    /**
     * Uses up one of the selected play item and counts one game-item use, then saves. The
     * selection and step are reset even when the slot is out of range.
     */
    public void DoApplyPlayItem()
    {
	    int item = GetCurSelect();
	    if (item >= 0 && item < 5)
	    {
	    	CharacterManager.defaultHeroData.AddPlayItemCnt(item,-1);
	    	CharacterManager.defaultHeroData.AddGameItemUseCnt(1);
    		Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);
	    }
		SetCurSelect(-1);
		SetItemUseStep(0);  
    }
    public void CancelApplyItem()
    {
	    	SetCurSelect(-1);
    		SetItemUseStep(0);  
    }
    
    /**
     * Removes one from the hero's stock for each pre-item slot that is marked above zero, and
     * saves only if at least one was removed.
     */
    public void DoSubPreItem()
    {
    	int itemCnt = 0;
    	for (int i = 0;i<3;i++)
	    	if (GetPreItem(i) > 0)
	    	{
	    		itemCnt++;
	    		CharacterManager.defaultHeroData.AddPreItemCnt(i,-1);
	    	}
    	if (itemCnt > 0)
	    	Applet.SaveFile(3,CharacterManager.defaultHeroIndex,0);
    }
    public int  GetPreItem(int kind)
    {
    	// Kinds outside 0..2 read as 0 and are ignored by SetPreItem.
    	if (kind <0 || kind>=3)return 0;
    	return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,preContents,kind) ;
    }
    public void   SetPreItem(int kind,int cnt)
    {
    	if (kind <0 || kind>=3)return;
    	ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, preContents, kind, cnt);
    }
    
    
    public int GetPreItemCheckCnt()
    {
    	int cnt = 0;

    	for (int i = 0;i<3;i++)
	    	if (GetPreItem(i) > 0)
	    	{
	    		cnt++;
	    	}
    	return cnt;
    }
    
    /**
     * Each getter unpacks and each setter packs with Applet.testValue, so the raw fields are never
     * meaningful to compare or assign directly.
     */
    public int GetCurSelect(){	return ClbUtil.GetUnpackValueCipher(Applet.testValue,curSelect);}
    public void  SetCurSelect(int cnt){	curSelect = ClbUtil.PackValueCipher(Applet.testValue,cnt);}    
    public int  GetItemUseStep(){	return ClbUtil.GetUnpackValueCipher(Applet.testValue,itemUseStep);}
    public void  SetItemUseStep(int cnt){	itemUseStep = ClbUtil.PackValueCipher(Applet.testValue,cnt);}
    public int  GetAfterItemCheck(){	return ClbUtil.GetUnpackValueCipher(Applet.testValue,afterItemChk);}
    public void  SetAfterItemCheck(int cnt){	afterItemChk = ClbUtil.PackValueCipher(Applet.testValue,cnt);}
    public int  GetCheckItemSkipCom(){	return ClbUtil.GetUnpackValueCipher(Applet.testValue,checkItemSkipCom);}
    public void  SetCheckItemSkipCom(int cnt){	checkItemSkipCom = ClbUtil.PackValueCipher(Applet.testValue,cnt);}
}
