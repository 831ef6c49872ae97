/*
 * Runs short on-screen event effects (all-clear, combo, jewel and coin gains, added score) for a
 * GameEvtAction that holds the shared slots, count and run states. Set fills the next free slot
 * and starts it in state 1. Run is called once per frame: it advances each event's ticks, moves
 * expired events to state 2 and frees finished ones. Draw renders each active event and can move
 * an all-clear into state 3 when its animation ends. _ChangeRunState launches the flying reward
 * effects for jewel and coin gains once such an event enters state 2 or 3.
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.EvtActionPart;
import com.ellator.game.puzzstarmodel.cdata.GameEvtAction;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.lib.AniContainer;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class EvtAction {
	public static final int GAME_EVENT_MAXNUM = 10;
	public static final int EVEACT_NONE = 0;
	public static final int EVEACT_ALL_CLEAR = 2;
	public static final int EVEACT_COMBO = 1;
	public static final int EVEACT_JEWEL_GAIN = 3;
	public static final int EVEACT_COIN_GAIN = 4;
	public static final int EVEACT_ADD_SCORE = 5;
	public static final int EVEACT_MAXNUMBER = 6;
	/**
	 * Only events in state 0 reach the per-kind switch, and it has no cases, so every call returns
	 * false whatever the input.
	 */
	public boolean InputKey(GameEvtAction gameEvt, int curInput) {
		if (curInput == 0)
			return false;
		for (int i = 0; i < gameEvt.eventCnt; i++) {
			if (gameEvt.eventPart[i].runState == 2
					|| gameEvt.eventPart[i].runState == 3
					|| gameEvt.eventPart[i].runState == 1)
				continue;
			switch (gameEvt.eventPart[i].mEventKind) {
			}
		}

		return false;
	}
	public void Set(GameEvtAction gameEvt, int user, int evt, int param, int param_2, int param_3,int param_4,int param_5,int param_6,int param_7) {

		// New events are accepted only while fewer than three are active; any later call is
		// dropped with no effect, even though the slot array allows more.
		if (gameEvt.eventCnt >= 3) {
			return;
		}
		EvtActionPart pEvt;
		// The slot is being reused, so whatever that slot held before is released before its
		// fields are overwritten.
		gameEvt.ImgRelease(gameEvt.eventCnt);
		pEvt = gameEvt.eventPart[gameEvt.eventCnt];
		pEvt.mEventKind = evt;
		pEvt.mEventUser = user;
		pEvt.mEventParam = param;
		pEvt.mEventParam_2 = param_2;
		pEvt.mEventParam_3 = param_3;
		pEvt.mEventParam_4 = param_4;
		pEvt.mEventParam_5 = param_5;
		pEvt.mEventParam_6 = param_6;
		pEvt.mEventParam_7 = param_7;
		pEvt.mTick = 0;
		pEvt.mStackTick=0;
		gameEvt.ChangeRunState(gameEvt.eventCnt, 1);
		gameEvt.bAction = true;
		pEvt.bGamePause = false;
		// maxTick is how many ticks Run lets the event live before ending it: 60 for all-clear and
		// combo, 30 for jewel and coin gains, 50 for added score. Other kinds keep the slot's
		// earlier values, and Run's default branch frees them after three ticks anyway.
		switch (evt) {
		case EVEACT_ALL_CLEAR: {
			 pEvt.skipOutTick =   60;
			 pEvt.maxTick =  60;
			 pEvt.aniContainer[0] = ClbLoader.CreateAniContainer(10401);
			 Sound.SetEf(15, 1);
			}
			break;
		case EVEACT_JEWEL_GAIN:
		case EVEACT_COIN_GAIN:
			{
			pEvt.skipOutTick = 30;
			 pEvt.maxTick =  30;
			 Sound.SetEf(28, 1);
			}
		break;
		case EVEACT_COMBO:{
			 pEvt.skipOutTick =  60;
			 pEvt.maxTick =       60;
			 Sound.SetEf(28, 1);
			}
		break;
		case EVEACT_ADD_SCORE:{
			 pEvt.skipOutTick = 50;
			 pEvt.maxTick =  50;
			}
		break;
		}
		gameEvt.eventCnt++;
	}

	public void _ChangeRunState(GameEvtAction gameEvt, int actidx, int newState)  {
		if (newState == 2 || newState == 3) {
			// The effect starts from the event's current drawn position, mEventParam_2 minus
			// mStackTick, so the reward flies from where the label has floated to, not from where
			// it began.
			switch (gameEvt.eventPart[actidx].mEventKind) {
			case EVEACT_JEWEL_GAIN:{
					//젬
					int mIdx = GameMain.gameMission.mission[0].CheckMission(GameMission.MISSION_KIND_FLOWER);
					if (mIdx >= 0) {
						GameMain.moveApplyEffect.AddMoveApplyEffect(
								gameEvt.eventPart[actidx].mEventParam,
								gameEvt.eventPart[actidx].mEventParam_2 - gameEvt.eventPart[actidx].mStackTick,
								GameMain.gameMission.mission[0].GetMissionPosX(mIdx),
								GameMain.gameMission.mission[0].GetMissionPosY(),
								3, mIdx, GameMission.MISSION_KIND_FLOWER, 1,GameMain.gameMission.GetCurPlayer(),0);
					}
					GameMain.moveApplyEffect.AddMoveApplyEffect(
							gameEvt.eventPart[actidx].mEventParam,
							gameEvt.eventPart[actidx].mEventParam_2 - gameEvt.eventPart[actidx].mStackTick,
							GameMain.GetCoinPosX(),
							GameMain.GetCoinPosY(),2,gameEvt.eventPart[actidx].mEventParam_3*5,GameMain.gameMission.GetCurPlayer(),0,0,0);
					}
					break;
			case EVEACT_COIN_GAIN:{
				int mIdx = GameMain.gameMission.mission[0].CheckMission(GameMission.MISSION_KIND_FLOWER);
				if (mIdx >= 0) {
					GameMain.moveApplyEffect.AddMoveApplyEffect(
							gameEvt.eventPart[actidx].mEventParam,
							gameEvt.eventPart[actidx].mEventParam_2 - gameEvt.eventPart[actidx].mStackTick,
							GameMain.gameMission.mission[0].GetMissionPosX(mIdx),
							GameMain.gameMission.mission[0].GetMissionPosY(),
							3, mIdx, GameMission.MISSION_KIND_FLOWER, 1,GameMain.gameMission.GetCurPlayer(),0);
				}
				GameMain.moveApplyEffect.AddMoveApplyEffect(
						gameEvt.eventPart[actidx].mEventParam,
						gameEvt.eventPart[actidx].mEventParam_2 - gameEvt.eventPart[actidx].mStackTick,
						GameMain.GetCoinPosX(),
						GameMain.GetCoinPosY(),2,gameEvt.eventPart[actidx].mEventParam_3,GameMain.gameMission.GetCurPlayer(),0,0,0);
				}
				break;
			}
		}
	}
	/**
	 * Every event not already in state 2 is moved into state 2, so the next Run calls free them
	 * instead of waiting for maxTick.
	 */
	public void _ForceExit(GameEvtAction gameEvt)
	{
		for (int i = 0; i < gameEvt.eventCnt; i++) {
			if (gameEvt.eventPart[i].runState == 2)
				continue;
			switch (gameEvt.eventPart[i].mEventKind) {
			default:
			}
			gameEvt.ChangeRunState(i, 2);
		}
	}

	public  boolean CheckAutoProcess(GameEvtAction gameEvt) {
		return true;
	}
	/**
	 * Returns true when at least one event was freed or ended during this frame.
	 */
	public boolean Run(GameEvtAction gameEvt) {
		EvtActionPart pEvt;
		boolean bRun = false;
		for (int i = 0; i < gameEvt.eventCnt; i++) {
			pEvt  = gameEvt.eventPart[i];

			// mTick counts ticks within the current run state, while mStackTick keeps counting for
			// the whole event and drives the upward drift in Draw.
			pEvt.mTick++;
			pEvt.mStackTick++;


			switch (pEvt.mEventKind) {
				case EVEACT_ALL_CLEAR:
				case EVEACT_JEWEL_GAIN:
				case EVEACT_COIN_GAIN:
				case EVEACT_COMBO:
				case EVEACT_ADD_SCORE:
					// For example a combo with maxTick 60 reaches state 2 on the tick mTick
					// becomes 61. How long it then lasts depends on what ChangeRunState does to
					// mTick.
					if (pEvt.mTick > pEvt.maxTick) {
						gameEvt.ChangeRunState(i, 2);
					}

				break;
				// Kinds not listed are freed once mTick passes 3.
				default:
					if (pEvt.mTick > 3) {
						gameEvt.Free(i);
						bRun = true;
					}
				break;
			}

			// state 3 is freed at once, state 2 after five ticks, state 1 becomes 0 after five ticks
			switch (pEvt.runState) {
				case 3:
					gameEvt.Free(i);
					break;
				case 2:
					if (pEvt.mTick <= 5)
						continue;
					gameEvt.Free(i);
					break;
				case 1:
					if (pEvt.mTick > 5)
						pEvt.runState = 0;
					continue;
				default:
					continue;
			}
			bRun = true;
		}

		return bRun;
	}
	public  void _ImgRelease(EvtActionPart pEvt) {
		switch (pEvt.mEventKind) {
		case EVEACT_ALL_CLEAR:
			break;
		}
	}

	public  void Draw(GameEvtAction gameEvt) {
		EvtActionPart pEvt ;
		for (int i = 0; i < gameEvt.eventCnt; i++) {
			pEvt = gameEvt.eventPart[i];
			// pos is the draw scale in percent; 100 is full size.
			int pos = 100;
			switch (pEvt.mEventKind) {
				case EVEACT_COMBO:{
					 

					int x = pEvt.mEventParam;
					int y = pEvt.mEventParam_2 - pEvt.mStackTick;

					// The pixel operation is global and shared, so it is reset for each event;
					// otherwise one event's fade would carry into the next one drawn.
					Applet.gPixelOp.kind = 0;
					// While appearing the combo grows 5 percent per tick, e.g. mTick 3 gives 85.
					// Once leaving, its opacity falls by 50 per tick: mTick 1 gives 200, mTick 5
					// gives 0.
					if(pEvt.runState == 1)
						pos = 70+pEvt.mTick*5;

					else if(pEvt.runState == 2)
						PixelOp.set(Applet.gPixelOp, 1, (5-pEvt.mTick)*50, -16777216L);


					// The count shown is mEventParam_3 plus one. A third combo or later (value 3
					// and up) switches to the second frame and number image set.
					if(pEvt.mEventParam_3 < 3)
					{
						Graph.DrawImageScale(GameMain.imgCombo,x,y-15,0,0,0,pos,pos,1,1,0,0,Applet.gPixelOp);
						Graph.DrawImageScale(GameMain.imgNumCombo_1,x,y+15,10,0,0,pos,pos,2,1,0,0,Applet.gPixelOp);
						Graph.DrawNum_Ex(GameMain.imgNumCombo_1,x, y+15, 0, pEvt.mEventParam_3+1, 0, 1,pos,pos, 0, false, 0, Applet.gPixelOp);
					}else
					{
						Graph.DrawImageScale(GameMain.imgCombo,x,y-15,0,1,0,pos,pos,1,1,0,0,Applet.gPixelOp);
						Graph.DrawImageScale(GameMain.imgNumCombo_2,x,y+15,10,0,0,pos,pos,2,1,0,0,Applet.gPixelOp);
						Graph.DrawNum_Ex(GameMain.imgNumCombo_2,x, y+15, 0, pEvt.mEventParam_3+1, 0, 1,pos, pos, 0, false, 0, Applet.gPixelOp);

					}

				}
				break;
				case EVEACT_ADD_SCORE:{
					int x = pEvt.mEventParam;
					int y = pEvt.mEventParam_2 - pEvt.mStackTick;

					Applet.gPixelOp.kind = 0;
					if(pEvt.runState == 2)

						PixelOp.set(Applet.gPixelOp, 1, (5-pEvt.mTick)*50, -16777216L);
					Graph.DrawNum_Ex(GameMain.imgNumberScore,x,y,0,pEvt.mEventParam_3,1,1,100,100,-7,true,0,Applet.gPixelOp);
				}
				break;
				case EVEACT_JEWEL_GAIN:
				case EVEACT_COIN_GAIN:{
					 

					int x = pEvt.mEventParam;
					int y = pEvt.mEventParam_2 - pEvt.mStackTick;

					Applet.gPixelOp.kind = 0;
					// Fading starts in the last five ticks: with maxTick 30 and mStackTick 27 the
					// value is 3*30+100 = 190, and it drops by 30 each tick.
					if(pEvt.mStackTick >pEvt.maxTick -5)
						PixelOp.set(Applet.gPixelOp, 1, (pEvt.maxTick-pEvt.mStackTick)*30+100, -16777216L);
					// A coin gain is drawn with the flower block image and a jewel gain with the
					// jewel block image.
					Graph.DrawImage(pEvt.mEventKind == EVEACT_COIN_GAIN ?GameMain.imgBlock_Flower:GameMain.imgBlock_Jewel,x,y,0,0,0,1,1,0,Applet.gPixelOp);
					Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,x+30, y+30, 0, pEvt.mEventParam_3, 1, 1,100,100 ,-3, true, 0, Applet.gPixelOp);
				}
				break;
				case EVEACT_ALL_CLEAR: {

					AniContainer aniContainer =	pEvt.aniContainer[0];
					// Nothing is drawn until the animation container and its image exist.
					if(pEvt.aniContainer[0]==null)
						continue;
					if (aniContainer == null || aniContainer.image == null)
						continue;
					AniContainer.Update(aniContainer);
					// The all-clear animation is centred on the puzzle board. A positive result
					// ends the event in state 3, which Run frees on its next pass.
					int ret = KeyAniManager.Paint_OP_Container_Ani(aniContainer, aniContainer.tick,
							GameMain.gamePuzzle.board_cx, GameMain.gamePuzzle.board_cy, 0, 100, 100, 0, 0, 0, 0, -16777216L);
					if (ret > 0) {
						gameEvt.ChangeRunState(i, 3);
					}
				}
					break;

			}

		}
	}

}
