/*
 * Runs a scripted, multi-stage tutorial on the 8x8 puzzle board held by GameMain.gamePuzzle. Init
 * picks a stage, and InitStage loads that stage's fixed layout. ChangeTutorial, ChangeStep and
 * ChangePlayStep then set up each numbered step. Narration steps wait for a tap, which Input_Play
 * turns into a deferred step change. Play steps allow only one prescribed swap, checked in
 * Update_Play, and draw refill blocks from a per-stage table. Update must run every frame to apply
 * fades and pending changes, and Paint draws the hints these setup methods store in fields.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class GameTutorial
{
	/**
	 * Play stages 1 to 7 run in order: ending one with TUTORIAL_END starts the next, and ending
	 * the seventh ends the tutorial.
	 */
	public static final byte TUT_NONE			= 0;
	public static final byte TUT_STEP_PLAY_1	= 1;
	public static final byte TUT_STEP_PLAY_2	= 2;
	public static final byte TUT_STEP_PLAY_3	= 3;
	public static final byte TUT_STEP_PLAY_4	= 4;
	public static final byte TUT_STEP_PLAY_5	= 5;
	public static final byte TUT_STEP_PLAY_6	= 6;
	public static final byte TUT_STEP_PLAY_7	= 7;


	/**
	 * Result-screen stage; it has no board layout, and its steps 0 to STEP_RES_MAX are advanced
	 * only by taps.
	 */
	public static final byte TUT_STEP_RESULT	= 8;		// 결과창


	/**
	 * Step value that, passed to ChangePlayStep, moves to the next play stage or calls
	 * EndTutorial; it lies outside every stage's step range.
	 */
	public static final byte TUTORIAL_END		= 100;			// 튜토리얼 종료
	
	public static final byte TUTORIAL_STATE_MAX	= 1;

	public static final byte BASKET				= 1;
	public static final byte PINGLE				= 0;
	public static final byte TENNIS				= 2;
	public static final byte VOLLEY				= 4;
	public static final byte SOCCER				= 3;
	public static final byte ARCHERY			= 5;
	public static final byte LUGBY				= 6;

	/**
	 * Step indices per stage run from 0 up to and including the stage's MAX value; step MAX is
	 * still shown as a narration step, and a tap on it pushes TUTORIAL_END.
	 */
	public static final byte STEP_1_1			= 0;		// 튜토리얼 1 스텝
	public static final byte STEP_1_2			= 1;
	public static final byte STEP_1_3			= 2;
	public static final byte STEP_1_4			= 3;
	public static final byte STEP_1_5			= 4;
	public static final byte STEP_1_6			= 5;
	public static final byte STEP_1_7			= 6;
	public static final byte STEP_1_8			= 7;
	public static final byte STEP_1_9			= 8;
	public static final byte STEP_1_10			= 9;
	public static final byte STEP_1_11			= 10;
	/**
	 * Example: stage 1 play step STEP_1_11 (value 10) finishes into step 11, which shows its own
	 * text; the next tap ends the stage.
	 */
	public static final byte STEP_1_MAX			= 11;

	public static final byte STEP_3_1			= 0;		// 튜토리얼 3 스텝
	public static final byte STEP_3_2			= 1;
	public static final byte STEP_3_3			= 2;
	public static final byte STEP_3_4			= 3;
	public static final byte STEP_3_5			= 4;
	public static final byte STEP_3_6			= 5;
	public static final byte STEP_3_7			= 6;
	public static final byte STEP_3_8			= 7;
	public static final byte STEP_3_9			= 8;
	public static final byte STEP_3_10			= 9;
	public static final byte STEP_3_11			= 10;
	public static final byte STEP_3_12			= 11;
	public static final byte STEP_3_13			= 12;
	public static final byte STEP_3_MAX			= 13;

	public static final byte STEP_2_1			= 0;		// 튜토리얼 2 스텝
	public static final byte STEP_2_2			= 1;
	public static final byte STEP_2_3			= 2;
	public static final byte STEP_2_4			= 3;
	public static final byte STEP_2_5			= 4;
	public static final byte STEP_2_6			= 5;
	public static final byte STEP_2_7			= 6;
	public static final byte STEP_2_8			= 7;
	public static final byte STEP_2_9			= 8;
	public static final byte STEP_2_MAX			= 9;

	public static final byte STEP_4_1			= 0;		// 튜토리얼 4 스텝
	public static final byte STEP_4_2			= 1;
	public static final byte STEP_4_3			= 2;
	public static final byte STEP_4_4			= 3;
	public static final byte STEP_4_5			= 4;
	public static final byte STEP_4_6			= 5;
	public static final byte STEP_4_7			= 6;
	public static final byte STEP_4_8			= 7;
	public static final byte STEP_4_MAX			= 8;

	public static final byte STEP_5_1			= 0;		// 튜토리얼 5 스텝
	public static final byte STEP_5_2			= 1;
	public static final byte STEP_5_MAX			= 2;

	public static final byte STEP_6_1			= 0;		// 튜토리얼 6 스텝
	public static final byte STEP_6_2			= 1;
	public static final byte STEP_6_3			= 2;
	public static final byte STEP_6_4			= 3;
	public static final byte STEP_6_MAX			= 4;

	public static final byte STEP_7_1			= 0;		// 튜토리얼 7 스텝
	public static final byte STEP_7_2			= 1;
	public static final byte STEP_7_3			= 2;
	public static final byte STEP_7_4			= 3;
	public static final byte STEP_7_5			= 4;
	public static final byte STEP_7_6			= 5;
	public static final byte STEP_7_7			= 6;
	public static final byte STEP_7_8			= 7;
	public static final byte STEP_7_9			= 8;
	public static final byte STEP_7_10			= 9;
	public static final byte STEP_7_11			= 10;
	public static final byte STEP_7_12			= 11;
	public static final byte STEP_7_13			= 12;
	public static final byte STEP_7_14			= 13;
	public static final byte STEP_7_MAX			= 14;
	
	
	public static final byte STEP_RES_1			= 0;	// 결과창
	public static final byte STEP_RES_2			= 1;
	public static final byte STEP_RES_3			= 2;
	public static final byte STEP_RES_4			= 3;
	
	public static final byte STEP_RES_MAX		= 4;
	
	
	public int[] playProcessStepCnt = {0, 12, 10, 14, 9, 3, 5, 15, 5};

	/**
	 * Current stage: TUT_NONE, a TUT_STEP_PLAY_ value or TUT_STEP_RESULT; TouchClick ignores input
	 * while it is TUT_NONE.
	 */
	public int tutorial;			// 튜토리얼 단계
	/**
	 * Current step within the stage; -1 is the entry value set by InitStage, and Update_Play moves
	 * it to 0 on the next frame.
	 */
	public int step;				// 튜토리얼 진행 스텝
	/**
	 * Set to 1 together with playControl on play steps; both must be non-zero before a swap is
	 * checked or a touch is forwarded to the board.
	 */
	public int userControl;
	/**
	 * While positive, TouchDrag refuses all drags; only ChangePlayProcess sets it.
	 */
	public int playProcess;			// 플레이시 튜토리얼 단계
	/**
	 * Non-zero while a play step waits for its prescribed move; every step setup clears it, and it
	 * is cleared again once the move is accepted.
	 */
	public int playControl;			// 플레이 조작 조건

	/**
	 * Position and kind of the pointing finger drawn by Paint; a negative x hides it and lets the
	 * tap-hint finger appear instead.
	 */
	public int finger_x;

	public int finger_y;
	public int finger_kind;
	/**
	 * Left x of the explanation bar; a negative value hides the bar and its text.
	 */
	public int explain_x;

	public int explain_y;

	public String explainStr;
	/**
	 * Highlight rectangle centred on range_x, range_y; a negative range_x hides it, a non-negative
	 * range_kind adds the bobbing finger icon, and range_dark is the alpha of the mask around it.
	 */
	public int range_kind;

	public int range_x;

	public int range_y;

	public int range_w;

	public int range_h;

	public int range_dark;

	/**
	 * 0 is steady, 1 is fading in after a step change, and 2 is holding a pending change from
	 * PushRunState; Update leaves states 1 and 2 once tick passes 5.
	 */
	public int runState;

	/**
	 * Frames since the last ChangeRunState; it also drives every blink and bob cycle in Paint.
	 */
	public int tick;

	/**
	 * Stage and step that Update applies when a runState 2 hold expires.
	 */
	public int store_tut;

	public int store_step;

	/**
	 * Player move collected for CheckCondition: Update_Play writes the two swapped cell indices
	 * here and sets dataCnt to 2.
	 */
	public byte[] data = new byte[20];
	public int dataCnt;

	/**
	 * Becomes 2 once the prescribed move is accepted; touches and drags are refused from then on,
	 * and Update_PlayEnd waits for the board to settle before advancing.
	 */
	public int touchReleaseState;		// 2 : 떼진상태

	/**
	 * Receives the last argument of SetExplainStr, which is 1 on steps that set containObject;
	 * Paint reads the turn from gameMission instead.
	 */
	public int curPlayer;
	
	/**
	 * True only after the prescribed move of the current play step has been accepted; every step
	 * setup resets it.
	 */
	public boolean bScoreApply;	// 점수 적용 여부
	
	// 플레이시 커서 데이타
	public int playCursor_state = -1;
	
	/**
	 * Scripted cursor: playCursor_state is -1 hidden, 1 pressing, 0 held and 2 releasing. The
	 * press and release phases each last 10 ticks, counted in playCursor_tick, and while the
	 * cursor is visible Update_Play copies playCursor_x/y into TouchScreen's pointer.
	 */
	public int playCursor_tick;
	public int playCursor_x;
	public int playCursor_y;

	public int playCursorTick;				// 커서 이동 tick
	/**
	 * Ticks per tile in Play_CursorDrag_ByTick; the cursor moves 90 / cursorMovePerTick pixels per
	 * tick, which is 9 at the default of 10.
	 */
	public int cursorMovePerTick = 10;		// 타일 이동당 소요되는 tick시간

	/**
	 * Prescribed move as cell indices (row * 8 + column) that must be swapped in this order. It
	 * usually points at the shared TUT_CHK buffer, so refilling TUT_CHK changes it in place.
	 */
	public short[] tutorial_chk;			// 조건 데이타 기억공간의 포인터 ref
	/**
	 * Refill table for GetNewBlockByLine, or null for random refills; InitPuzzleControl replaces
	 * it on every call.
	 */
	public short[] tutorial_set;			// 세팅 데이타 기억공간의 포인터 ref
	
	/**
	 * Stage layouts hold 64 kinds in row-major order (index % 8 is the column); ChangeBlocks
	 * copies them only onto cells whose current kind is 0 to 6.
	 */
	short[] BLK_SET_1 = {					// 튜토리얼 1 배치
		-5,3,3,4,0,0,4,-5,
		-5,4,0,4,0,2,4,-5,
		-5,2,2,1,4,2,0,-5,
		-5,4,1,0,0,4,1,-5,
		-5,2,0,1,4,2,4,-5,
		-5,0,1,2,3,4,4,-5,
		-5,0,4,-5,-5,3,0,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};

	/**
	 * Refill tables are read column by column, one row per refill in that column; a negative entry
	 * or a row past the end makes that column fall back to random kinds.
	 */
	short[] BLK_SET_1_EX = {				// 튜토리얼 1 추가블록
		-5,-1,2,2,1,3,3,-5,
		-5,-1,-1,-1,3,1,-1,-5,
		-5,-1,-1,-1,-1,1,-1,-5,
		-5,-1,-1,-1,-1,2,-1,-5,
	};
	short[] BLK_SET_2 = {					// 튜토리얼 2 배치
		-5,4,4,3,1,0,2,-5,
		-5,3,3,1,1,0,1,-5,
		-5,1,1,0,4,1,0,-5,
		-5,4,0,4,0,0,1,-5,
		-5,3,0,3,0,4,4,-5,
		-5,0,2,2,4,2,3,-5,
		-5,1,0,-5,-5,4,4,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};
	short[] BLK_SET_2_EX = {				// 튜토리얼 2 추가블록
		-5,-1,1,-1,4,3,-1,-5,
		-5,-1,-1,-1,2,-1,-1,-5,
		-5,-1,-1,-1,1,-1,-1,-5,
		-5,-1,-1,-1,1,-1,-1,-5,
	};
	short[] BLK_SET_3 = {					// 튜토리얼 3 배치
		-5,4,1,1,3,0,1,-5,
		-5,1,4,0,1,0,3,-5,
		-5,2,0,2,2,3,0,-5,
		-5,3,2,1,2,2,0,-5,
		-5,3,0,2,1,0,1,-5,
		-5,0,4,1,2,3,4,-5,
		-5,1,1,-5,-5,2,0,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};
	short[] BLK_SET_3_EX = {				// 튜토리얼 3 추가블록
		-5,-1,-1,2,2,3,0,-5,
		-5,-1,-1,1,0,2,0,-5,
		-5,-1,-1,-1,0,3,-1,-5,
		-5,-1,-1,-1,-1,3,-1,-5,
		-5,-1,-1,-1,-1,4,-1,-5,
	};
	short[] BLK_SET_4 = {					// 튜토리얼 4 배치
		-5,2,2,1,2,2,1,-5,
		-5,0,3,2,4,3,0,-5,
		-5,4,1,2,0,4,0,-5,
		-5,2,2,3,4,2,1,-5,
		-5,3,2,0,3,4,2,-5,
		-5,4,1,2,4,0,3,-5,
		-5,2,4,-5,-5,4,3,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};
	short[] BLK_SET_4_EX = {				// 튜토리얼 4 추가블록
		-5,4,2,-1,4,1,-1,-5,
		-5,-1,-1,-1,-1,3,-1,-5,
		-5,-1,-1,-1,-1,1,-1,-5,
		-5,-1,-1,-1,-1,2,-1,-5,
	};
	short[] BLK_SET_5 = {					// 튜토리얼 5 배치
		-5,4,4,3,0,4,3,-5,
		-5,2,0,1,4,3,0,-5,
		-5,4,2,2,1,0,3,-5,
		-5,2,4,1,2,3,1,-5,
		-5,3,4,1,4,1,3,-5,
		-5,2,1,0,4,1,4,-5,
		-5,0,3,-5,-5,0,1,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};

	short[] BLK_SET_6 = {					// 튜토리얼 6 배치
		-5,1,1,4,4,2,2,-5,
		-5,3,1,0,2,3,4,-5,
		-5,2,3,2,4,1,1,-5,
		-5,3,0,4,2,1,3,-5,
		-5,4,0,4,3,4,1,-5,
		-5,3,4,3,1,4,4,-5,
		-5,0,4,-5,-5,3,0,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};

	short[] BLK_SET_7 = {					// 튜토리얼 7 배치
		-5,4,2,2,4,4,0,-5,
		-5,0,4,4,0,0,3,-5,
		-5,2,3,0,2,4,1,-5,
		-5,4,4,2,0,0,3,-5,
		-5,0,4,0,3,2,4,-5,
		-5,3,0,3,1,1,2,-5,
		-5,2,0,-5,-5,2,0,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
	};

	short[] BLK_SET_7_EX = {				// 튜토리얼 7 추가블록
		-5,-1,1,-1,-1,-1,-1,-5,
		-5,-1,0,-1,-1,-1,-1,-5,
		-5,-1,1,-1,-1,-1,-1,-5,
		-5,-1,4,-1,-1,-1,-1,-5,
		-5,-1,1,-1,-1,-1,-1,-5,
		-5,-1,1,-1,-1,-1,-1,-5,
	};

	/**
	 * Two-cell buffer that each play step fills from one pair of its stage's TUT_CHK_ table before
	 * handing it to InitPuzzleControl.
	 */
	short[] TUT_CHK = new short[2];						// 조건 데이타 기억공간 2개
	
	/**
	 * One-cell buffer; with a single-entry condition, TouchClick accepts a tap release on that
	 * cell instead of a swap.
	 */
	short[] TUT_CHK_ONE = new short[1];					// 조건 데이타 기억공간 1개

	/**
	 * Condition tables list the cell pairs used, in order, by the stage's play steps. For stage 1,
	 * STEP_1_9 uses 34,26 (26 is one row above 34) and STEP_1_11 uses 29,37.
	 */
	short[] TUT_CHK_1 = {								// 튜토리얼 1 조건
			34,26,29,37
	};
	short[] TUT_CHK_2 = {								// 튜토리얼 2 조건
			19,27,29,28,27,35
	};
	short[] TUT_CHK_3 = {								// 튜토리얼 3 조건
			26,27,30,29,35,36
	};
	short[] TUT_CHK_4 = {								// 튜토리얼 4 조건
			11,3,28,29,5,4
	};
	short[] TUT_CHK_5 = {								// 튜토리얼 5 조건
			28,29
	};
	short[] TUT_CHK_6 = {								// 튜토리얼 6 조건
			11,19
	};
	short[] TUT_CHK_7 = {								// 튜토리얼 7 조건
			10,18,33,34		
	};
	/**
	 * Step texts indexed by step; ChangePlayStep reads txt_tut[step] for every step from 0 to the
	 * stage's MAX, so it must be filled before the first step runs.
	 */
	public String[] txt_tut = null;


	/**
	 * Order matters: tutorial must be set before InitStage, which loads the layout for it.
	 */
	public void Init(int _tut)
	{
		tutorial = _tut;
		InitStage();
		
		LoadResource();
	}

	/**
	 * Returns TUT_STEP_PLAY_1 only for stage 0 of theme 0 while CData index 31 is still 0;
	 * otherwise returns 0 (TUT_NONE).
	 */
	public int CheckTutorialStage(int _stage)
	{
		int tutorial = 0;
		if(Applet.themaManager.GetCurThema() == 0)
		{
			switch(_stage)
			{
			case 0:
				if(Applet.GetCDataIndex(31) == 0)
				{
					tutorial = TUT_STEP_PLAY_1;
				}
				break;
			}
		}
		return tutorial;
	}

	/**
	 * Same gate as CheckTutorialStage, but yields the result-screen stage.
	 */
	public int CheckTutorialResult(int _stage)
	{
		int tutorial = 0;
		if(Applet.themaManager.GetCurThema() == 0)
		{
			switch(_stage)
			{
			case 0:
				if(Applet.GetCDataIndex(31) == 0)
					tutorial = TUT_STEP_RESULT;
				break;
			}
		}
		return tutorial;
	}

	/**
	 * Finishing the result stage updates CData index 31, the flag both Check methods require to be
	 * 0, and saves. For any other stage, the board's AI is returned to state 0 if it exists.
	 * Either way the stage is cleared and the tap buttons are rebuilt. Always returns 1.
	 */
	public int EndTutorial()
	{
		if(tutorial == TUT_STEP_RESULT)
		{
			Applet.AddCDataIndex(31, 1);
			Applet.SaveFile(2, 0, 0);
		}
		else if(GameMain.gamePuzzle != null && GameMain.gamePuzzle.aiControl != null)
		{
			GameMain.gamePuzzle.aiControl.ChangeState(Game_Puzzle.PlayerAi.STATE_NONE);
		}
		tutorial = TUT_NONE;
		Applet.TouchSetting(0, 0);

		return 1;
	}

	/**
	 * Entering through step -1 leaves runState at 1 and clears the hints; the next Update_Play
	 * moves to step 0, and that step's setup reloads the same layout through InitPuzzleControl.
	 */
	public boolean InitStage()
	{
		
		short[] tmp_arr = null;
		// Called on the shared Applet.gameTutorial instance, not necessarily on this one.
		Applet.gameTutorial.ChangeTutorial(tutorial, -1);
		switch(tutorial)
		{
			case TUT_STEP_PLAY_1:
				tmp_arr = BLK_SET_1;
			break;
			case TUT_STEP_PLAY_2:
				tmp_arr = BLK_SET_2;
			break;
			case TUT_STEP_PLAY_3:
				tmp_arr = BLK_SET_3;
			break;
			case TUT_STEP_PLAY_4:
				tmp_arr = BLK_SET_4;
			break;
			case TUT_STEP_PLAY_5:
				tmp_arr = BLK_SET_5;
			break;
			case TUT_STEP_PLAY_6:
				tmp_arr = BLK_SET_6;
			break;
			case TUT_STEP_PLAY_7:
				tmp_arr = BLK_SET_7;
			break;
		}
		if(tmp_arr != null)
		{
			ChangeBlocks(tmp_arr);
		}
		// Hides the scripted cursor and resets scoring and the turn to player 0 for the new stage.
		playCursor_state = -1;
		bScoreApply = false;
		GameMain.gameMission.SetCurPlayer(GameMission.PLAYER_ME);
		// Passes the zero-based stage index, one less than the stage constant.
		LanguageGlobal.TutorialSetting(tutorial-1);
		Sound.SetEf(21, 2);
		
		return true;
	}

	/**
	 * Walks all 64 cells, so _arr must hold at least 64 entries.
	 */
	public void ChangeBlocks(short[] _arr)
	{
		for(int i = 0; i < Game_Puzzle.BLOCK_MAXNUM; i++)
		{
			// Clears any special state so that a reloaded layout starts plain.
			if(GameMain.gamePuzzle.block[i].special > 0)
				GameMain.gamePuzzle.block[i].special = 0;
	
			// Cells whose kind lies outside 0 to 6 keep their kind; only cells inside that range
			// are overwritten.
			if(GameMain.gamePuzzle.block[i].kind >= 0 && GameMain.gamePuzzle.block[i].kind < Game_Puzzle.BLK_KIND_NORMAL_MAXNUM)
				GameMain.gamePuzzle.block[i].kind = _arr[i];
		}
	}

	public void ChangeTutorial(int _tut)
	{
		ChangeTutorial(_tut, 0);
	}

	/**
	 * The stage is set before ChangeStep so that the step setup reads the new stage.
	 */
	public void ChangeTutorial(int _tut, int _step)
	{
		tutorial = _tut;
		ChangeStep(_step);
	}

	/**
	 * Plays a sound on every step change; the two-argument ChangeStep is silent.
	 */
	public void ChangeStep(int _step)
	{
		ChangeStep(_step, 1);
		Sound.SetEf(3, 3);
	}

	/**
	 * Order: runState and tick are reset first, then the old hints are erased, and only then may
	 * ChangePlayStep set new ones.
	 */
	public void ChangeStep(int _step, int _runstate)
	{
		step = _step;		
		ChangeRunState(_runstate);
		EraseBaseSign();
		ChangePlayStep(_step);
	}
	
	/**
	 * Sets up one step. Play control is cleared first, and TUTORIAL_END switches stages. For step
	 * 0 or more, the stage switch chooses the layout, condition pair and refill table, and the
	 * explanation is then set. Play steps return early so the board keeps touch handling;
	 * narration steps and step -1 fall through to TouchSetting.
	 */
	public void ChangePlayStep(int _step)
	{
		playControl = 0;
		userControl = 0;
		// Example: ending stage 3 starts stage 4 through InitStage, while ending stage 7 or the
		// result stage calls EndTutorial.
		if(_step == TUTORIAL_END)
		{
			if(tutorial < TUT_STEP_PLAY_7)
			{
				tutorial++;
				InitStage();
			}
			else
			{
				EndTutorial();
			}
			return;
		}

		// Stays true only for play steps; every other branch clears it.
		boolean bNext = true;
		
		if(_step >= 0)
		{
			boolean containObject = false;
			// Explanation anchor: screen centre for x, and 285 above centre for play stages or 390
			// below it for the result stage.
			int t_x = Graph.lcd_cw;
			int t_y = Graph.lcd_ch-285;
			
			if(tutorial == TUT_STEP_RESULT)
				t_y = Graph.lcd_ch+390;
			
			switch(tutorial)
			{
			case TUT_STEP_PLAY_1:
				// containObject marks these steps so that SetExplainStr stores 1 in curPlayer.
				if(_step == STEP_1_4 || _step == STEP_1_11)
					containObject = true;
				// The first step of each stage reloads its layout and clears any previous
				// condition state, then waits for a tap.
				if(_step == STEP_1_1)
				{
					InitPuzzleControl(BLK_SET_1, null, null);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_1_9)
				{
					// First play step of stage 1: cell 34 must be swapped with cell 26, and the
					// null layout keeps the board as the earlier steps left it.
					TUT_CHK[0] = TUT_CHK_1[0];
					TUT_CHK[1] = TUT_CHK_1[1];
					InitPuzzleControl(null, BLK_SET_1_EX, TUT_CHK);
					// Refill counters restart only at a stage's first play step; later play steps
					// continue reading the refill table where the earlier one stopped.
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					
				}
				else if(_step == STEP_1_11)
				{
					// AI play steps pass the turn to player 1, so AiControl performs the
					// prescribed swap while TouchClick and TouchDrag ignore the player.
					GameMain.gamePuzzle.aiControl.init(1, 1, 1.0F, 1.0F);
					GoTurnOn();
					TUT_CHK[0] = TUT_CHK_1[2];
					TUT_CHK[1] = TUT_CHK_1[3];
					InitPuzzleControl(null, BLK_SET_1_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else
				{
					bNext = false;
				}
				break;
			case TUT_STEP_PLAY_2:
				if(_step == STEP_2_6)
					containObject = true;
				if(_step == STEP_2_1)
				{
					InitPuzzleControl(BLK_SET_2, null, null);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_2_2)
				{
					TUT_CHK[0] = TUT_CHK_2[0];
					TUT_CHK[1] = TUT_CHK_2[1];
					InitPuzzleControl(BLK_SET_2, BLK_SET_2_EX, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_2_6)
				{
					GameMain.gamePuzzle.aiControl.init(1, 1, 1.0F, 1.0F);
					GoTurnOn();
					TUT_CHK[0] = TUT_CHK_2[2];
					TUT_CHK[1] = TUT_CHK_2[3];
					InitPuzzleControl(null, BLK_SET_2_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_2_8)
				{
					TUT_CHK[0] = TUT_CHK_2[4];
					TUT_CHK[1] = TUT_CHK_2[5];
					InitPuzzleControl(null, BLK_SET_2_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else
				{
					bNext = false;
				}
				break;

			case TUT_STEP_PLAY_3:
				if(_step == STEP_3_6)
					containObject = true;
				if(_step == STEP_3_1)
				{
					InitPuzzleControl(BLK_SET_3, null, null);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_3_3)
				{
					TUT_CHK[0] = TUT_CHK_3[0];
					TUT_CHK[1] = TUT_CHK_3[1];
					InitPuzzleControl(BLK_SET_3, BLK_SET_3_EX, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_3_6)
				{
					GameMain.gamePuzzle.aiControl.init(1, 1, 1.0F, 1.0F);
					GoTurnOn();
					TUT_CHK[0] = TUT_CHK_3[2];
					TUT_CHK[1] = TUT_CHK_3[3];

					InitPuzzleControl(null, BLK_SET_3_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_3_12)
				{
					TUT_CHK[0] = TUT_CHK_3[4];
					TUT_CHK[1] = TUT_CHK_3[5];
					InitPuzzleControl(null, BLK_SET_3_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else
				{
					bNext = false;
				}
				break;

			case TUT_STEP_PLAY_4:
				if(_step == STEP_4_6)
					containObject = true;
				if(_step == STEP_4_1)
				{
					InitPuzzleControl(BLK_SET_4, null, null);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_4_3)
				{
					TUT_CHK[0] = TUT_CHK_4[0];
					TUT_CHK[1] = TUT_CHK_4[1];
					InitPuzzleControl(BLK_SET_4, BLK_SET_4_EX, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_4_6)
				{
					GameMain.gamePuzzle.aiControl.init(1, 1, 1.0F, 1.0F);
					GoTurnOn();
					TUT_CHK[0] = TUT_CHK_4[2];
					TUT_CHK[1] = TUT_CHK_4[3];
					InitPuzzleControl(null, BLK_SET_4_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else if(_step == STEP_4_8)
				{
					TUT_CHK[0] = TUT_CHK_4[4];
					TUT_CHK[1] = TUT_CHK_4[5];
					InitPuzzleControl(null, BLK_SET_4_EX, TUT_CHK);

					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					
				}
				else
				{
					bNext = false;
				}
				break;

			case TUT_STEP_PLAY_5:
				if(_step == STEP_5_1)
				{
					InitPuzzleControl(BLK_SET_5, null, null);
					// Stage 5 marks the two cells of its condition pair (28 and 29) as special
					// before they are swapped.
					GameMain.gamePuzzle.block[28].ChangeSpecial(2, 100, 0);
					GameMain.gamePuzzle.block[29].ChangeSpecial(1, 100, 0);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_5_2)
				{
					TUT_CHK[0] = TUT_CHK_5[0];
					TUT_CHK[1] = TUT_CHK_5[1];
					InitPuzzleControl(null, null, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					
				}
				else
				{
					bNext = false;
				}
				break;
			case TUT_STEP_PLAY_6:
				if(_step == STEP_6_1)
				{
					InitPuzzleControl(BLK_SET_6, null, null);
					// Stage 6 likewise marks cells 11 and 19, its condition pair.
					GameMain.gamePuzzle.block[11].ChangeSpecial(1, 100, 1);
					GameMain.gamePuzzle.block[19].ChangeSpecial(1, 100, 0);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_6_3)
				{
					TUT_CHK[0] = TUT_CHK_6[0];
					TUT_CHK[1] = TUT_CHK_6[1];
					InitPuzzleControl(null, null, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else
				{
					bNext = false;
				}
				break;
			case TUT_STEP_PLAY_7:
				if(_step == STEP_7_10)
					containObject = true;

				if(_step == STEP_7_1)
				{
					InitPuzzleControl(BLK_SET_7, null, null);
					playControl = 0;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					bNext = false;
				}
				else if(_step == STEP_7_7)
				{
					TUT_CHK[0] = TUT_CHK_7[0];
					TUT_CHK[1] = TUT_CHK_7[1];
					InitPuzzleControl(BLK_SET_7, BLK_SET_7_EX, TUT_CHK);
					ClbUtil.memset(row_ex_index, 0, 0, Game_Puzzle.COLS_NUM);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
					
				}
				else if(_step == STEP_7_10)
				{
					GameMain.gamePuzzle.aiControl.init(1, 1, 1.0F, 1.0F);
					GoTurnOn();
					TUT_CHK[0] = TUT_CHK_7[2];
					TUT_CHK[1] = TUT_CHK_7[3];
					InitPuzzleControl(null, BLK_SET_7_EX, TUT_CHK);
					playControl = 1;
					userControl = 1;
					dataCnt = 0;
					touchReleaseState = 0;
					bScoreApply = false;
				}
				else
				{
					bNext = false;
				}
				break;

			default:
				bNext = false;
			break;
			}
			
			// Every step, play or narration, shows txt_tut[_step].
			SetExplainStr(txt_tut[_step], t_x, t_y, (containObject) ? 1 : 0);
			
			if(bNext)
				return;
		}
		// Reached by narration steps and step -1; rebuilds the skip button and the full-screen tap
		// button.
		TouchSetting(0, 0);
	}

	/**
	 * Advances one step after an accepted move once Play_CheckIdle reports a settled board; if
	 * player 1 still holds the turn, the turn is passed back first. Returns true only when it
	 * advanced.
	 */
	public boolean Update_PlayEnd()
	{
		if(touchReleaseState == 2)
		{
			if(Play_CheckIdle() > 0)
			{
				if(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)
				{
					GoTurnOn();
				}
				ChangeTutorial(tutorial, step+1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Per-frame play logic: animates the scripted cursor, moves out of step -1, polls completion
	 * on play steps, validates a fresh swap against the condition, then updates the game and the
	 * AI.
	 */
	public void Update_Play()
	{
		// The press phase turns into held after 10 ticks, and the release phase hides the cursor
		// after 10 ticks.
		if(playCursor_state >= 0)
		{
			playCursor_tick++;
			if(playCursor_state == 1)
			{
				if(playCursor_tick > 10)
				{
					playCursor_state = 0;
				}
			}
			else if(playCursor_state == 2)
			{
				if(playCursor_tick > 10)
				{
					playCursor_state = -1;
					playCursor_tick = 0;
				}
			}
		}
		
		// Feeds the scripted cursor into TouchScreen so that the game reads it as the pointer.
		if(playCursor_state >= 0)
		{
			TouchScreen.pointerX = playCursor_x;
			TouchScreen.pointerY = playCursor_y;
		}
		
		// Step -1 from InitStage becomes step 0 here, one frame after the stage starts.
		if(step < 0)
		{
			ChangeTutorial(tutorial, step+1);
		}
		else
		{
			switch(tutorial)
			{
			case TUT_STEP_PLAY_1:
				if(step == STEP_1_9 || step == STEP_1_11)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_2:
				if(step == STEP_2_2 || step == STEP_2_6|| step == STEP_2_8)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_3:
				if(step == STEP_3_3 || step == STEP_3_6|| step == STEP_3_12)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_4:
				if(step == STEP_4_3 || step == STEP_4_6|| step == STEP_4_8)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_5:
				if(step == STEP_5_2)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_6:
				if(step == STEP_6_3)
				{
					Update_PlayEnd();
				}
				break;
			case TUT_STEP_PLAY_7:
				if(step == STEP_7_7|| step == STEP_7_10)
				{
					Update_PlayEnd();
				}
				break;
			}
		}
		// When the board reports proc state 1 during a play step, its swapBlock_1/swapBlock_2 pair
		// is taken as the player's move.
		if(playControl > 0 && userControl > 0 && GameMain.gamePuzzle != null && GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_SWAPPING)
		{
			data[0] = (byte)GameMain.gamePuzzle.swapBlock_1;
			data[1] = (byte)GameMain.gamePuzzle.swapBlock_2;
			dataCnt = 2;
			
			// A wrong swap is undone by exchanging the two blocks through tempBlock, resetting
			// touch and cursor, and returning the board to proc state 0. PushRunState then
			// re-enters the same step after five ticks, which rebuilds that step's setup.
			if(CheckCondition(tutorial, step) == 0)
			{
				// 조건에 맞지 않는 교환은 되돌린다
				GameMain.gamePuzzle.tempBlock.Copy(GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1]);
				GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1].Copy(GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2]);
				GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2].Copy(GameMain.gamePuzzle.tempBlock);
				GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1].init();
				GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2].init();
				GameMain.gamePuzzle.bTouch = false;
				GameMain.gamePuzzle.InitCursor();
				GameMain.gamePuzzle.ChangeProcState(Game_Puzzle.PROC_IDLE);
				Sound.SetEf(25, 0);
				PushRunState(tutorial, step);
			}
			else
			{
				// Accepted: input is locked (touchReleaseState 2) and the hints are erased until
				// Update_PlayEnd sees the board settle.
				playControl = 0;
				userControl = 0;
				touchReleaseState = 2;
				bScoreApply = true;
				EraseBaseSign();
			}
		}
		// The game's own Update runs only while play control is set.
		if(playControl > 0 && GameMain.gamePuzzle != null)
		{
			GameMain.curGame.Update();
		}
		AiControl();
	}

	/**
	 * Drives the player-1 AI on AI play steps. It waits for an idle board for 10 ticks, then waits
	 * until step_tick passes 90. It then aims at the first condition cell in the condition's
	 * direction and lets the AI run its move.
	 */
	public void AiControl()
	{
		if(GameMain.gameMission.GetCurPlayer() != GameMission.PLAYER_ENEMY)
		{
			return;
		}
		Game_Puzzle.PlayerAi pai = GameMain.gamePuzzle.aiControl;
		switch(pai.state)
		{
			case Game_Puzzle.PlayerAi.STATE_NONE:
				if(GameMain.gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE)
				{
					pai.tick++;
					pai.step_tick++;
					if(pai.step_tick > 10)
					{
						pai.ChangeState(Game_Puzzle.PlayerAi.STATE_CALC);
					}
				}
				break;
			case Game_Puzzle.PlayerAi.STATE_CALC:
				pai.tick++;
				pai.step_tick += 3;
				if(pai.step_tick > 30*3)
				{
					// Cell index to column and row: cell 29 gives x 5, y 3, and with 37 following
					// it GetTutorialArrow returns 0.
					pai.target_x = tutorial_chk[0] % Game_Puzzle.COLS_NUM;
					pai.target_y = tutorial_chk[0] / Game_Puzzle.COLS_NUM;
					pai.drag_dir = GetTutorialArrow(tutorial_chk);
					pai.ChangeState(Game_Puzzle.PlayerAi.STATE_EXECUTION);
				}
			break;
			case Game_Puzzle.PlayerAi.STATE_EXECUTION:
			case Game_Puzzle.PlayerAi.STATE_FINISH:
				pai.Update();
				if(pai.state == Game_Puzzle.PlayerAi.STATE_NONE)
				{
					// Setting -1 once the move returns the AI to state 0 leaves it outside every
					// case, so it acts once per aiControl.init.
					pai.state = -1;
				}
				break;
		}
		
	}

	/**
	 * Does nothing without a board. A null _mch keeps the previous condition and a null _blk keeps
	 * the board, but tutorial_set is always replaced, with null meaning random refills.
	 */
	public void InitPuzzleControl(short[] _blk, short[] _blk_ex, short[] _mch )
	{
		if(GameMain.gamePuzzle == null)
			return;
			
		// The match count restarts with each step's setup.
		GameMain.gamePuzzle.matchCount = 0;
		if(_mch != null)
			tutorial_chk = _mch;

		
		tutorial_set = null;
		if(_blk_ex != null)
		{
			tutorial_set = _blk_ex;
		}

		// Layouts shorter than 64 entries are ignored rather than copied.
		if(_blk != null && _blk.length >= Game_Puzzle.BLOCK_MAXNUM)
		{
			ChangeBlocks(_blk);
		}
	}

	/**
	 * Tap handling: pushes the next step, or TUTORIAL_END from the stage's MAX step. Play stages
	 * ignore taps on their play steps and on step -1. Always returns 0.
	 */
	public int Input_Play()
	{
		switch(tutorial)
		{
		case TUT_STEP_PLAY_1:
			if(step >= 0 && step != STEP_1_9 && step != STEP_1_11)
			{
				if(step == STEP_1_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_2:
			if(step >= 0 && step != STEP_2_2 && step != STEP_2_6 && step != STEP_2_8)
			{
				if(step == STEP_2_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_3:
			if(step >= 0 && step != STEP_3_3 && step != STEP_3_6 && step != STEP_3_12)
			{
				if(step == STEP_3_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_4:
			if(step >= 0 && step != STEP_4_3 && step != STEP_4_6 && step != STEP_4_8)
			{
				if(step == STEP_4_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_5:
			if(step >= 0 && step != STEP_5_2)
			{
				if(step == STEP_5_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_6:
			if(step >= 0 && step != STEP_6_3)
			{
				if(step == STEP_6_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		case TUT_STEP_PLAY_7:
			if(step >= 0 && step != STEP_7_7 && step != STEP_7_10)
			{
				if(step == STEP_7_MAX)
					PushRunState(tutorial, TUTORIAL_END);
				else
					PushRunState(tutorial, step+1);
			}
			break;
		// The result stage has no play steps, so every tap advances it.
		case TUT_STEP_RESULT:
			if(step == STEP_RES_MAX)
				PushRunState(tutorial, TUTORIAL_END);
			else
				PushRunState(tutorial, step+1);
			break;
			
		}
		return 0;

	}
	

	/**
	 * Passes the turn and lets the board reset for it; AI play steps call it to hand the move to
	 * player 1.
	 */
	public void GoTurnOn()
	{
		GameMain.gameMission.TurnNext();
		GameMain.gamePuzzle.InitTurnOn();
	}

	/**
	 * Restarting tick here gives every runState its own 5-tick window in Update and Paint.
	 */
	public void ChangeRunState(int _state)
	{
		runState = _state;
		tick = 0;
	}

	/**
	 * Defers the change: Paint fades the current step out during the hold, and Update applies the
	 * change after five ticks.
	 */
	public void PushRunState(int _tut, int _step)
	{
		store_tut = _tut;
		store_step = _step;
		ChangeRunState(2);
	}

	/**
	 * Stores the process flag that TouchDrag checks, then resets to step 0 of the current stage.
	 */
	public void ChangePlayProcess(int _proc)
	{
		playProcess = _proc;
		ChangeStep(0);
	}

	/**
	 * Hides all three hints, because negative x positions make Paint skip them.
	 */
	public void EraseBaseSign()
	{
		SetExplainStr("", -1, -1);
		SetRangeRect(-1, -1, 0, 0);
		SetFinger(-1, -1, 0);
	}

	public void SetExplainStr(String str, int x, int y)
	{
		SetExplainStr(str, x, y, 0);
	}

	/**
	 * explain_y is stored 20 below the requested y. The text is word-wrapped into text buffer 1
	 * with the 500 and 120 limits, then buffer 0 is selected again so that other text drawing is
	 * unaffected.
	 */
	public void SetExplainStr(String str, int x, int y, int p)
	{
		explainStr = str;
		explain_x = x;
		explain_y = y+20;
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrappingPage(str, 500, 120, cons.TEXT_GAP_LARGY, 1);
		ClbTextData.SetTextIndex(0);
		curPlayer = p;

	}

	public void SetRangeRect(int x, int y, int w, int h)
	{
		SetRangeRect(x, y, w, h, 0, 180);
	}

	public void SetRangeRect(int x, int y, int w, int h, int kind)
	{
		SetRangeRect(x, y, w, h, kind, 180);
	}

	/**
	 * x and y are the rectangle's centre, since Paint's mask places its bands at x ± w/2 and y ±
	 * h/2.
	 */
	public void SetRangeRect(int x, int y, int w, int h, int kind, int dark)
	{
		range_x = x;
		range_y = y;
		range_w = w;
		range_h = h;
		range_kind = kind;
		range_dark = dark;
	}

	public void SetFinger(int x, int y, int kind)
	{
		finger_x = x;
		finger_y = y;
		finger_kind = kind;
	}

	public void ChangePlayCursorState(int _state)
	{
		playCursor_state = _state;
		playCursor_tick = 0;
	}

	/**
	 * Touch, drag and release each set the scripted cursor and TouchScreen's pointer together;
	 * touch starts the press phase and release starts the release phase.
	 */
	public void Play_TouchBlock(int x, int y)
	{
		ChangePlayCursorState(1);
		playCursor_x = x;
		playCursor_y = y;
		TouchScreen.pointerX = x;
		TouchScreen.pointerY = y;
	}

	public void Play_DragBlock(int x, int y)
	{
		playCursor_x = x;
		playCursor_y = y;
		TouchScreen.pointerX = x;
		TouchScreen.pointerY = y;
	}

	public void Play_ReleaseBlock(int x, int y)
	{
		ChangePlayCursorState(2);
		playCursor_x = x;
		playCursor_y = y;
		TouchScreen.pointerX = x;
		TouchScreen.pointerY = y;
	}

	/**
	 * Per column, how many refill entries have been taken from tutorial_set.
	 */
	public short[] row_ex_index = new short[Game_Puzzle.COLS_NUM];

	/**
	 * Returns the kind for the next block entering column index. Example with BLK_SET_1_EX: column
	 * 2 first yields 2 (offset 2). Offset 10 then holds -1, so the column turns random, and
	 * because the counter no longer advances it stays random.
	 */
	public int GetNewBlockByLine(int index)
	{
		int offset = (index + row_ex_index[index] * Game_Puzzle.COLS_NUM);
		int kind = -1;
		if(tutorial_set != null && offset < tutorial_set.length && tutorial_set[offset] >= 0)
		{
			kind = tutorial_set[offset];
			row_ex_index[index]++;
		}
		else
		{
			// Random fallback: the game's new-kind limit is clamped to 5 to 7 and passed to
			// ClbUtil.Rand.
			kind = GameData.GetNewBlockKindMax();
			if(kind < 5)
				kind = 5;
			else if(kind > 7)
				kind = 7;
			kind = ClbUtil.Rand(kind);
		}
		return kind;
	}

	/**
	 * Places the scripted cursor along a path of cell indices at addTick ticks into the drag,
	 * moving 90 pixels per tile. Each segment takes cursorMovePerTick ticks. Returns 1 once the
	 * path is done, otherwise 0.
	 */
	public int Play_CursorDrag_ByTick(byte[] data, int addTick)
	{
		// With n cells the path lasts (n - 1) * cursorMovePerTick ticks, which is 10 for two
		// cells.
		if(addTick >= (data.length-1)*cursorMovePerTick)
			return 1;
	
		// Example: data {28, 29} with addTick 4 gives segment 0 and direction 3 (right), so x is
		// cell 28's x plus 4 * 9 = 36.
		int dindex = addTick / cursorMovePerTick;
		int dir = Play_DirBlockNext(data[dindex], data[dindex+1]);
		int LimitX = GameMain.gamePuzzle.GetPosX_BlockIndex(data[dindex]);
		int LimitY = GameMain.gamePuzzle.GetPosY_BlockIndex(data[dindex]);
		int xlen = 90 / cursorMovePerTick;
		int addValue = addTick % cursorMovePerTick;
		if(dir == 3)
			LimitX += addValue * xlen;
		else if(dir == 1)
			LimitX -= addValue * xlen;
		else if(dir == 2)
			LimitY -= addValue * xlen;
		else if(dir == 0)
			LimitY += addValue * xlen;
	
		playCursor_x = LimitX;
		playCursor_y = LimitY;
		
		return 0;
	
	}

	/**
	 * Returns 1 only when the board has been in proc state 0 for more than 10 ticks, with no
	 * same-kind count, no block offsets and all blocks in normal state; Update_PlayEnd waits for
	 * this.
	 */
	public int Play_CheckIdle()
	{
		if( GameMain.gamePuzzle.procState == Game_Puzzle.PROC_IDLE && 
			GameMain.gamePuzzle.procState_tick > 10)
		{
			int sameCnt = GameMain.gamePuzzle.GetBlockKindSame(-1);
			int offsetCnt = GameMain.gamePuzzle.GetBlockOffsetNotZeroCnt();
			boolean normalState = GameMain.gamePuzzle.CheckAllBlockNormalState();
			if(sameCnt == 0 && offsetCnt == 0 && normalState)
			{
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Refused when no stage is running, when player 1 holds the turn, or once the move is
	 * accepted. During a play step the touch goes to the board; with a single-cell condition, a
	 * release on that cell counts as the accepted move. Two-cell conditions are judged later by
	 * Update_Play.
	 */
	public boolean TouchClick(int point_x, int point_y)
	{
		if(tutorial == TUT_NONE)
			return false;

		if(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)
			return false;


		if(	playControl > 0 && userControl > 0 &&
			touchReleaseState < 2 &&
			GameMain.gamePuzzle != null)
		{
			
			if(tutorial_chk.length == 1)
			{
				boolean pass = GameMain.gamePuzzle.CheckCursorTouch(point_x, point_y);
				if(pass && tutorial_chk[0] == GameMain.gamePuzzle.lastReleaseCursor)
				{
					playControl = 0;
					userControl = 0;
					touchReleaseState = 2;
					bScoreApply = true;
					EraseBaseSign();
				}
				return pass;
			}

			return GameMain.gamePuzzle.CheckCursorTouch(point_x, point_y);
		}
		return false;
	}

	/**
	 * Forwards drags to the board only during a play step before the move is accepted; never while
	 * playProcess is positive or player 1 holds the turn.
	 */
	public boolean TouchDrag(int point_x, int point_y)
	{
		if(playProcess > 0)
			return false;

		if(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)
			return false;
		
		if(	playControl > 0 && userControl > 0 &&
			touchReleaseState < 2 &&
			GameMain.gamePuzzle != null)
			return GameMain.gamePuzzle.CheckCursorDrag(point_x, point_y);

		return false;
	}

	/**
	 * Both parameters are ignored. The skip button (id 17) is added before the full-screen tap
	 * button (id 16).
	 */
	public void TouchSetting(int isActive, int param)
	{
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w-65, 390, 120, 70, 1, 1, 0, 0);		   // 스킵버튼 
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);		   // 화면 터치

		
	}

	/**
	 * Returns true when the script or the tutorial consumed the input, and false when there was no
	 * input or it was swallowed.
	 */
	public boolean inputProcess()
	{
		if(Applet.keyInput == 0)
			return false;

		// 스킵버튼
		if(Applet.KeyPressCheck(17) && GameMain.gameState >= GameMain.GAME_STATE_RUN)
		
		{

				Applet.ChangeMoveTick(-5, 17);

				// Skip pushes TUTORIAL_END for the current stage, so during play stages 1 to 6 it
				// moves on to the next stage rather than ending the tutorial. The hold it starts
				// also makes the runState check below swallow this same input.
				PushRunState(tutorial, TUTORIAL_END);

		}

		// Script mode takes all keys before the tutorial sees them.
		if(Applet.gameScript.scriptMode > 0)
		{
			Applet.gameScript.KeyProcess(Applet.keyInput);
			Applet.KeyPressReset();
			return true;
		}
		
		// Input is discarded during fades, during AI turns and in the first 5 ticks of a step, so
		// a tap cannot skip a step that has just appeared.
		if(runState != 0)
		{
			Applet.KeyPressReset();
			return false;
		}
		if(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)
		{
			Applet.KeyPressReset();
			return false;
		}
		if(this.tick < 5)
		{
			Applet.KeyPressReset();
			return false;
		}
		// The click sound plays only when an explanation is showing; the empty text set by
		// EraseBaseSign is below the length threshold.
		if(explain_x >= 0 && explainStr.length() > 2)
			Sound.SetEf(2, 2);
		
		Input_Play();
		
		Applet.KeyPressReset();
		return true;
	}
	
	/**
	 * Per-frame entry point; on the frame a held change is applied, Update_Play is skipped.
	 */
	public void Update()
	{
		tick++;
		// The fade-in ends once tick reaches 6.
		if(runState == 1)
		{
			if(tick > 5)
				runState = 0;
		}
		else if(runState == 2)
		{
			if(tick > 5)
			{
				// Applies the pending change; ChangeStep puts runState back to 1 for the fade-in.
				ChangeTutorial(store_tut, store_step);
				return;
			}
		}

		Update_Play();
	}

	/**
	 * Both parameters are ignored. It matches only when data holds exactly as many entries as
	 * tutorial_chk, equal in order: for condition 34,26, swapBlock_1 26 with swapBlock_2 34 fails.
	 * Single-cell conditions never match here, because Update_Play sets dataCnt to 2.
	 */
	public int CheckCondition(int _tutorial, int _step)
	{
		if(tutorial_chk.length == dataCnt)
		{
			for(int i = 0; i < dataCnt; i++)
			{
				if(data[i] != tutorial_chk[i])
				{
					return 0;
				}
			}
			return 1;
		}

		return 0;
	}

	/**
	 * Draws in this order: highlight and mask, explanation bar with text and tap hint, pointing
	 * finger, play overlays, then the skip button. Always returns 0.
	 */
	public int Paint()
	{
		if(range_x >= 0 && runState == 0)
		{
			// The mask darkens everything outside the highlight with four bands. Example: centre
			// 240,400 with size 100x60 gives a top band of height 370, a bottom band from y 430, a
			// left band of width 190 and a right band from x 290.
			if(range_dark > 0)
			{
				PixelOp.set(Applet.gPixelOp, 1, range_dark, -16777216L);
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, range_y-(range_h>>1), 0, 0, 0, Applet.gPixelOp);
				Graph.FillRect_Ex(0,
								range_y+(range_h>>1),
								Graph.lcd_w,
								Graph.lcd_h-(range_y+(range_h>>1)),
								0,
								0,
								0,
								Applet.gPixelOp);

				Graph.FillRect_Ex(0,
								range_y-(range_h>>1),
								range_x-(range_w>>1),
								range_h,
								0,
								0,
								0,
								Applet.gPixelOp);
								
				Graph.FillRect_Ex(range_x+(range_w>>1),
								range_y-(range_h>>1),
								Graph.lcd_w-(range_x+(range_w>>1)),
								range_h,
								0,
								0,
								0,
								Applet.gPixelOp);
			}
			// Three outlines of width w, w+2 and w-2 at the same x, y thicken the frame.
			Graph.SetColor(-1);
			Graph.DrawRect(range_x, range_y, range_w, range_h, 1, 1);
			Graph.DrawRect(range_x, range_y, range_w+2, range_h+2, 1, 1);
			Graph.DrawRect(range_x, range_y, range_w-2, range_h-2, 1, 1);
			if(range_kind >= 0)
			{
				int t_x = (range_x + (range_w>>1) - 10);
				int t_y = (range_y + (range_h>>1) - 10);
				// Bob offset |5 - tick % 10|: 5 at tick 0, 0 at tick 5 and 4 at tick 9.
				int t_w = cons.ABS(5-(tick%10));
				Graph.DrawImage(Applet.imgFingerIcon, t_x + t_w, t_y + t_w, 0, 0, 0, 0, 0, 0, null);
			}
		}
		if(explain_x >= 0 && explainStr.length() > 2)
		{
			int w = 0;
			Applet.gPixelOp.kind = 0;	
			// Fade-in: tick 1 gives w 40 (bar argument 60) and alpha 50; the hold does the
			// reverse.
			if(runState == 1)
			{
				w = (5-tick) * 10;

				PixelOp.set(Applet.gPixelOp, 1, tick*50, -16777216L);
			}
			else if(runState == 2)
			{
				w = (tick) * 10;
				PixelOp.set(Applet.gPixelOp, 1, (5-tick)*50, -16777216L);
			}
			
			Applet.DrawWoodCommonListBar(explain_x-40, explain_y, 100-w, 1, 1, 0, Applet.imgWoodCommonListBar, Applet.gPixelOp);
			
			// Text, icon and tap hint are drawn only while gPixelOp.kind is still 0; the fade
			// branches above call PixelOp.set before this test.
			if(Applet.gPixelOp.kind == 0)
			{
				int x_w = 0;
				// Icon x offset: -80 on player 0's turn and 200 on player 1's.
				if(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ME)
				{
					x_w = -40 - 40;
				}
				else
				{
					x_w = 400 - 200;
				}
				Graph.DrawImage(Applet.imgIconRedBall, explain_x + x_w, explain_y-45, 0, 1, 0, 1, 2, 0, null);
				Graph.SetColor(GameMain.gameMission.GetCurPlayer() == GameMission.PLAYER_ME ? -1 : -12594);
				ClbTextData.SetTextIndex(1);
				// Text with two or more lines is raised 8 pixels per line, so 24 for three lines;
				// a single line stays at explain_y.
				ClbTextData.DrawCurPageText(explain_x - 40,  explain_y - ((ClbTextData.GetParsingTextTotalLine() < 2) ? 0 : ClbTextData.GetParsingTextTotalLine() * 8), 1, 1, cons.TEXT_GAP_NORMAL, -1); // 설명 텍스트
				ClbTextData.SetTextIndex(0);


				// The tap-hint finger appears only with no pointing finger and no play control, so
				// it marks narration steps.
				if(finger_x < 0 && finger_kind >= 0 && playControl == 0)
				{
					Applet.gPixelOp.kind = 0;
	
					int x_tmp = explain_x-330;
					int y_tmp = explain_y+50;
					int w_tmp = 0;
					int sc = 70;
	
					if(runState == 0)
					{
						// 40-tick cycle: ticks 0 to 9 shrink the scale from 80 to 71 while alpha
						// rises by 30 per tick, tick 10 spawns an effect, and ticks 26 and later
						// fade the finger again.
						if(tick % 40 < 10)
						{
							sc += 10 - (tick % 40);
							w_tmp = 10-(tick%40);
							PixelOp.set(Applet.gPixelOp, 1, (tick%40)*30, -16777216L);
						}
						else if(tick % 40 == 10)
						{
							Applet.AddEffectList(10, x_tmp+w_tmp+5, y_tmp+w_tmp+5, 0, 50, 4);
						}
						else if(tick % 40 > 25)
						{
							PixelOp.set(Applet.gPixelOp, 1, (35-(tick%40))*30, -16777216L);
						}
					}
					else if(runState == 2)
					{
						PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-tick*50, -16777216L);
					}
					Graph.DrawImageScale(Applet.imgFinger, x_tmp + w_tmp, y_tmp + w_tmp, 0, 2, 0, sc, sc, 0, 0, 0, 0, Applet.gPixelOp);
				}
			}
		}
		if(finger_x >= 0)
		{
			// With a pointing finger set, returns before Paint_Play and the skip button while a
			// step fades in.
			if(runState == 1)
			{
				return 0;
			}
			Applet.gPixelOp.kind = 0;
			int w_tmp = 0;
			int sc = 100;
			if(runState == 0)
			{
				if(tick % 40 < 20)
				{
					// Press pulse in the first 20 ticks of each 40: depth 10 - |10 - t| peaks at t
					// 10, giving scale 80 and offset -10.
					sc -= (10-(cons.ABS(10-(tick%40)))) * 2;
					w_tmp = -(10-(cons.ABS(10-(tick%40))));
					if(tick % 40 == 10)
					{
						Applet.AddEffectList(10, finger_x+w_tmp+15, finger_y+w_tmp+5, 0, 50, 4);
					}
				}
			}
			else if(runState == 2)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-tick*50, -16777216L);
			}
			Graph.DrawImageScale(Applet.imgFinger,
									finger_x + w_tmp,
									finger_y + w_tmp,
									0, 2, 0, sc, sc, 0, 0, 0, 0, Applet.gPixelOp);

		}
		Paint_Play();

		// The skip button is shown only from game state 2, the same condition inputProcess checks.
		if(GameMain.gameState >= GameMain.GAME_STATE_RUN)
		{
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnSkip,
                                            Graph.lcd_w-65, 390,
					0, 0,
					0, 1, 1, 0, null, 17, 0, 0, 0);


		}
		return 0;
	}

	/**
	 * Draws the scripted cursor with its arrow, then on play steps the help bubbles on the first
	 * and last condition cells with the arrows between them, and finally the AI overlay.
	 * tutorial_chk must be set whenever either is visible.
	 */
	public void Paint_Play()
    {
		if(playCursor_state >= 0)
		{
			Applet.gPixelOp.kind = 0;
			int sc = 100;
			if(playCursor_state == 1)
			{
				// Press phase: scale falls from 200 to 100 while alpha rises by 30 per tick; the
				// release phase grows and fades the cursor instead.
				sc += (10-playCursor_tick) * 10;
				PixelOp.set(Applet.gPixelOp, 1, playCursor_tick*30, -16777216L);
			}
			else if(playCursor_state == 2)
			{
				sc += (playCursor_tick) * 10;
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-playCursor_tick*30, -16777216L);
			}
	
			Graph.DrawImageScale(Applet.imgFinger,
									playCursor_x,
									playCursor_y,
									0, 2, 0, sc, sc, 0, 0, 0, 0, Applet.gPixelOp);
			if(playCursor_state != 2)
				DrawTutorialArrow(tutorial_chk);
		}
		
		
		if(playControl > 0)
		{
		
			// Bubble alpha swings between 120 and 180 on a 60-tick cycle.
			PixelOp.set(Applet.gPixelOp, 1, 120+cons.ABS(30-(tick%60)) * 2, -16777216L);
			short index = tutorial_chk[0];
			
			int xx = GameMain.gamePuzzle.GetPosX_BlockIndex(index);
			int yy = GameMain.gamePuzzle.GetPosY_BlockIndex(index);
			
			Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, xx, yy, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);

			index = tutorial_chk[tutorial_chk.length-1];
			
			xx = GameMain.gamePuzzle.GetPosX_BlockIndex(index);
			yy = GameMain.gamePuzzle.GetPosY_BlockIndex(index);
		
				
			Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, xx, yy, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			
			DrawTutorialArrow(tutorial_chk);
		}
		
		GameMain.gamePuzzle.PaintAi(-GameMain.startUiMove / 2);

	}

	/**
	 * Draws one arrow per consecutive pair of cells that are horizontal or vertical neighbours,
	 * only on player 0's turn. Example: 34,26 is one row up, so the arrow sits above cell 34.
	 */
	public void DrawTutorialArrow(short[] _arrs)
	{
		if(_arrs == null)
		{
			return;
		}
		
		if(GameMain.gameMission.GetCurPlayer() != GameMission.PLAYER_ME)
			return;

		// tickWidth runs 0 to 29, sliding the arrow away from the cell while alpha drops from 180
		// to 64.
		int tickWidth = tick%30;
		PixelOp.set(Applet.gPixelOp, 1, 180-(tickWidth*4), -16777216L);
			
		for(int i = 1; i < _arrs.length; i++)
		{
			int xx;
			int yy;
			// Each arrow is offset 35 pixels plus tickWidth from the first cell of its pair, and
			// the last DrawImage argument differs per direction.
			if(_arrs[i] == _arrs[i-1]+1)	// →
			{
				xx = GameMain.gamePuzzle.GetPosX_BlockIndex(_arrs[i-1]);
				yy = GameMain.gamePuzzle.GetPosY_BlockIndex(_arrs[i-1]);
				Graph.DrawImage(Applet.imgArrowHorz, xx+45-10+tickWidth, yy, 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
			}
			else if(_arrs[i] == _arrs[i-1]-1)	// ←
			{
				xx = GameMain.gamePuzzle.GetPosX_BlockIndex(_arrs[i-1]);
				yy = GameMain.gamePuzzle.GetPosY_BlockIndex(_arrs[i-1]);
				
				Graph.DrawImage(Applet.imgArrowHorz, xx-45+10-tickWidth, yy, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			}
			else if(_arrs[i] == _arrs[i-1]-8)	// ↑
			{
				xx = GameMain.gamePuzzle.GetPosX_BlockIndex(_arrs[i-1]);
				yy = GameMain.gamePuzzle.GetPosY_BlockIndex(_arrs[i-1]);
				
				Graph.DrawImage(Applet.imgArrowHorz, xx, yy-45+10-tickWidth, 0, 0, 0, 1, 1, 3, Applet.gPixelOp);
			}
			else if(_arrs[i] == _arrs[i-1]+8)	// ↓
			{
				xx = GameMain.gamePuzzle.GetPosX_BlockIndex(_arrs[i-1]);
				yy = GameMain.gamePuzzle.GetPosY_BlockIndex(_arrs[i-1]);
				
				Graph.DrawImage(Applet.imgArrowHorz, xx, yy+45-10+tickWidth, 0, 0, 0, 1, 1, 5, Applet.gPixelOp);
			}
		}
	}

	/**
	 * Direction codes: 3 for +1, 1 for -1, 2 for -8, 0 for +8, and -1 when no pair matches; with
	 * several pairs, the last one wins. AiControl uses it for drag_dir.
	 */
	public int GetTutorialArrow(short[] _arrs)
	{
		int dir = -1;
		for(int i = 1; i < _arrs.length; i++)
		{
			if(_arrs[i] == _arrs[i-1]+1)	// →
			{
				dir = 3;
			}
			else if(_arrs[i] == _arrs[i-1]-1)	// ←
			{
				dir = 1;
			}
			else if(_arrs[i] == _arrs[i-1]-8)	// ↑
			{
				dir = 2;
			}
			else if(_arrs[i] == _arrs[i-1]+8)	// ↓
			{
				dir = 0;
			}
		}
		return dir;
	}

	/**
	 * Returns 0 for every button and key.
	 */
	public int CheckButton(int btn_idx, int key)
	{
		return 0;
	}
	
	public boolean FreeResource()
	{
		return true;
	}
	/**
	 * Returns true without doing any work; Init calls it after InitStage.
	 */
	public boolean LoadResource()
	{
		return true;
	}
	
	
	/**
	 * Uses the same codes as GetTutorialArrow for +1, -1 and +8; any other pair, -8 included,
	 * returns 2.
	 */
	public int Play_DirBlockNext(int index1, int index2)
	{
		if(index2 == index1+1) return 3;
		else if(index2 == index1-1) return 1;
		else if(index2 == index1+8) return 0;
		return 2;
	}
}
