/*
 * Holds the state and rules of an 8 by 8 block-matching puzzle board and plugs it into the game
 * loop through GameInterface. The constructor allocates every object pool once. InitSetting then
 * lays out the board on screen, fills it with random kinds, builds the rotation of kinds for new
 * blocks and applies the level's back, trap, box and fill cell lists. Update, Paint and DrawEffect
 * forward to the game routines. Touch input is routed to cursor checks. Turn flow runs as a state
 * machine that only ChangeProcState moves, resetting its tick and step on each change. Two
 * counters are stored in packed form and must go through their accessors.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchDragArea;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;

public class Game_Puzzle implements GameInterface {

	/**
	 * Allocates every fixed-size pool once, so later play reuses these objects instead of
	 * allocating new ones. block itself is already allocated by its field initializer, which runs
	 * before this body, so only its slots are filled here. Each column of floatBlockLine gets
	 * ROWS_NUM + 1 = 9 entries, one more than the board has rows, and strikeBlocks likewise gets
	 * COLS_NUM + 1 = 9.
	 */
	public Game_Puzzle()
	{
		for (int i = 0; i < BLOCK_MAXNUM; i++)
		{
			block[i] = new PuzzleBlk();
		}

		spareBlock = new PuzzleBlk[BLOCK_MAXNUM];
		for (int i = 0; i < BLOCK_MAXNUM; i++)
		{
			spareBlock[i] = new PuzzleBlk();
		}
	
		matchBlock = new MatchBlocks[MATCH_BLOCKS_MAXNUM];
		for(int i =0; i < MATCH_BLOCKS_MAXNUM; i++)
		{
			matchBlock[i] = new MatchBlocks();
		}		

		floatBlockLineCnt = new int[COLS_NUM];
		floatBlockLine = new FloatBlk[COLS_NUM][];
		for(int i =0; i < COLS_NUM; i++)
		{
			floatBlockLine[i] = new FloatBlk[ROWS_NUM + 1];
			for(int j =0; j < ROWS_NUM + 1; j++)
			{
				floatBlockLine[i][j] = new FloatBlk();
			}	
		}	
		floatNoMatch = new FloatBlk[FLOAT_BLOCK_MAXNUM];
		for(int i =0; i < FLOAT_BLOCK_MAXNUM; i++)
		{
			floatNoMatch[i] = new FloatBlk();
		}	

		newExBlock = new short[BLOCK_MAXNUM]; 	
		newExBlockParam = new int[BLOCK_MAXNUM]; 	

		backBlocks	= new byte[BLOCK_MAXNUM];
		stickBlocks	= new short[BLOCK_MAXNUM];
		stickBlockCorner = new short[BLOCK_MAXNUM];
		strikeBlocks	= new int[COLS_NUM +1];
	}

	/**
	 * 더이상 블록이 나오지 않는지 운용한다.
	 */
	
	private int newBlockCnt;
	/**
	 * The count is kept only in the form PackValueCipher produces with Applet.testValue, so always
	 * read and write it through these accessors and never through the raw field.
	 */
	public int GetNewBlockCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, newBlockCnt);
	}

	public void SetNewBlockCnt(int _value) {
		newBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, _value);
	}

	/**
	 * Adds a signed delta and clamps at zero, so a stored 2 plus -5 becomes 0 rather than a
	 * negative count.
	 */
	public void AddNewBlockCnt(int _value) {
		int count = this.GetNewBlockCnt() + _value;
		if (count < 0)
		{
			count = 0;
		}
		this.SetNewBlockCnt(count);
	}
	
	/**
	 * Stick블록으로의 장애물 수거 제한 카운팅
	 */
	private int deleteBackBlockCnt;
	public int GetDeleteBackBlockCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, deleteBackBlockCnt);
	}

	public void SetDeleteBackBlockCnt(int _value) {
		deleteBackBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, _value);
	}

	/**
	 * Same clamp as AddNewBlockCnt: the sum is floored at 0 before it is packed again.
	 */
	public void AddDeleteBackBlockCnt(int _value) {
		int count = this.GetDeleteBackBlockCnt() + _value;
		if (count < 0)
		{
			count = 0;
		}
		this.SetDeleteBackBlockCnt(count);
	}

	public int 			level;
	public int 			turnScore; 							// 한턴에서 흘러가며 얻은 점수 카운트
	public int 			idleTick;
	public int 			cursor, cursorTick;
	public int 			lastRelaseCursor;
	public int 			sy, ey;
	/**
	 * Holds one of the PROC_ values. ChangeProcState is the path that changes it, and it resets
	 * procState_tick and procStep at the same time.
	 */
	public int 			procState;
	public int 			procState_tick;
	public int 			procStep, procStateBefore;
	public int 			sx, ex;
	public int 			block_sx, block_sy;
	public int 			board_cx, board_cy;
	public boolean 		bTouch;
	public int			between_new_fence;
	public int			cur_between_new_fence;
	public int			pattern_new_fence;
	public int			blkEx_trap; 
	public int			blkEx_ice; 
	public int			blkEx_box;
	public int			blkExMax_trap; 
	public int			blkExMax_ice; 
	public int			blkExMax_box;
	public int			blkExCnt_trap; 
	public int			blkExCnt_ice;
	public int			blkExCnt_box;
	public int			blkExStack_trap; 
	public int			blkExStack_ice;
	public int			blkExStack_box;
	public int			superMode;					// 슈퍼모드 작업용!
	public int			clickBox;					// 터치국밥 - 몇번 찍었니?
	public int			cursor_x;
	public int			cursor_y;
	public int			cursor_before_x;
	public int			cursor_before_y;
	public int			dragSignTick;
	public int			swapDir;
	/**
	 * Level cell lists read by InitSetting together with the matching Cnt fields. Each entry is a
	 * cell number whose row is counted from the opposite end to the block array.
	 */
	public int[] 		blkInitBack;
	public int[] 		blkInitTrap;
	public int[] 		blkInitBox;
	public int[] 		blkInitFill;
	public int			blkInitBackCnt;
	public int			blkInitTrapCnt;
	public int			blkInitBoxCnt;
	public int			blkInitFillCnt;
	public int			idleHelpDir;
	public int			idleHelpIndex;
	public int			stickBlockCnt;

	public int 			matchBlockCnt;
	public int 			matchCount;

	public int 			floatNoMatchCnt;
	public int 			fallCnt;
	public int 			fallSaftyTick;

	public int 			swapBlock_1; 
	public int 			swapBlock_2; 

	public int 			chainState;
	public int 			chainStateTick;
	public int 			comboCnt;
	
	public int 			maxComboCnt;			//콤보의 최고점수를 받기 위한... 저장용 변수.
	

	public int 			chainCnt;
	

	/*
	 * * 기본 블럭 배열
	 * */
	
	public PuzzleBlk[] block = new PuzzleBlk[BLOCK_MAXNUM];
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public CheckBlock calcBlock = new CheckBlock();
	public PuzzleBlk storeBlock = new PuzzleBlk();
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();

	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public PuzzleBlk[] spareBlock;
	public MatchBlocks[] matchBlock;
	public int[] floatBlockLineCnt;
	public FloatBlk[][] floatBlockLine; 
	public FloatBlk[] floatNoMatch;
	public int[] newBlockSame = new int[2];
		
	public short[] 		newExBlock; 	 	// 추가 블록 모양 거리정보
	public int[]	 	newExBlockParam; // Param2
	/**
	 * Rotation of kinds for new blocks. InitSetting fills it with each kind twice plus any mission
	 * kinds, and newBlockArrayMax is the used length.
	 */
	public byte[]		newBlockArray = new byte[20];
	public int 			newBlockArrayMax;				
	public ItemManager 	itemManager = new ItemManager();
	public PlayerAi 	aiControl = new PlayerAi();
	byte[] 				stickDir = new byte[BLOCK_MAXNUM];
	public byte[]		backBlocks;
	public short[]		stickBlocks;
	public short[]		stickBlockCorner;
	public int[]		strikeBlocks;
	// 막대 블럭 운용정보
	public static final int 		BLOCK_WIDTH 	= 	90;
	public static final int 		BLOCK_HEIGHT 	= 	90;
	public static final int 		BLOCK_HALF_WIDTH 	= 	BLOCK_WIDTH >> 1;
	public static final int 		BLOCK_HALF_HEIGHT 	= 	BLOCK_HEIGHT >> 1;
	public static final int 		BLOCK_MAXNUM 	= 	64;	
	public static final int 		ROWS_NUM 		= 	8;
	public static final int 		COLS_NUM 		= 	8;
	public static final int 		ROWS_HALF_NUM 	= 	4;
	public static final int 		COLS_HALF_NUM 	= 	4;
	public static final int 		FLOAT_BLOCK_MAXNUM 	= 	BLOCK_MAXNUM;
	/**
	 * Bit flags that combine with OR. S is 4 and R is 8, so STICK_BIT_NS is 1 | 4 = 5 and
	 * STICK_BIT_NSLR is 15.
	 */
	static final int 		STICK_BIT_NONE 	= 0x0000; 	
	static final int 		STICK_BIT_N 	= 0x0001; 
	static final int 		STICK_BIT_L 	= 0x0002; 
	static final int 		STICK_BIT_R 	= 0x0008; 
	static final int 		STICK_BIT_S 	= 0x0004; 
	static final int 		STICK_BIT_NS 	= STICK_BIT_N | STICK_BIT_S; 	
	static final int 		STICK_BIT_LS 	= STICK_BIT_L | STICK_BIT_S; 
	static final int 		STICK_BIT_NSL 	= STICK_BIT_N | STICK_BIT_S | STICK_BIT_L;	
	static final int 		STICK_BIT_NSR 	= STICK_BIT_N | STICK_BIT_S | STICK_BIT_R;	
	static final int 		STICK_BIT_LR 	= STICK_BIT_L | STICK_BIT_R; 
	static final int 		STICK_BIT_NSLR 	= STICK_BIT_N | STICK_BIT_S | STICK_BIT_L | STICK_BIT_R;	
	static final int 		STICK_BIT_RS 	= STICK_BIT_R | STICK_BIT_S; 
	static final int 		STICK_BIT_RN 	= STICK_BIT_R | STICK_BIT_N; 
	static final int 		STICK_BIT_LN 	= STICK_BIT_L | STICK_BIT_N; 
	static final int 		STICK_BIT_LRS 	= STICK_BIT_LR | STICK_BIT_S; 	
	static final int 		STICK_BIT_LRN 	= STICK_BIT_LR | STICK_BIT_N; 

	/**
	 * Piece codes, distinct values rather than bits, running from 0x00 to 0x17. The corner codes
	 * are not in name order, so compare against the constants, not the numbers.
	 */
	static final int 		STICK_LT 	= 0x00; 	
	static final int 		STICK_T 	= 0x01; 
	static final int 		STICK_RT 	= 0x02; 
	static final int 		STICK_L 	= 0x03; 
	static final int 		STICK_C 	= 0x04; 
	static final int 		STICK_R 	= 0x05;
	static final int 		STICK_LB 	= 0x06;  
	static final int 		STICK_B 	= 0x07;
	static final int 		STICK_RB 	= 0x08; 
	static final int 		STICK_VIRT_T 	= 0x09; 
	static final int 		STICK_VIRT_C 	= 0x0A; 
	static final int 		STICK_VIRT_B 	= 0x0B;
	static final int 		STICK_HORZ_L 	= 0x0C; 
	static final int 		STICK_HORZ_R 	= 0x0E; 
	static final int 		STICK_HORZ_C 	= 0x0D;
	static final int 		STICK_ONE 	= 0x0F; 
	static final int 		STICK_CORNER_LT	= 0x0011; 
	static final int 		STICK_CORNER_RT	= 0x0010; 
	static final int 		STICK_CORNER_RB	= 0x0012; 

	static final int 		STICK_CORNER_LB	= 0x0013; 
	static final int 		STICK_CORNER_LRT = 0x0014;
	static final int 		STICK_CORNER_LTB = 0x0016;
	static final int 		STICK_CORNER_LRB = 0x0015;
	static final int 		STICK_CORNER_RTB = 0x0017;

	public static final int 		FLOAT_BLK_STATE_FALL 	= 0;
	public static final int 		FLOAT_BLK_STATE_LAND 	= 1;
	
	/**
	 * 일반 블록 상태값							(state)
	 * 0 - Normal, 1 - shrink, 2 - expand, 3 - shine
	 * 4 - move 
	 */
	public static final int 		BLK_STATE_NORMAL = 0;
	public static final int 		BLK_STATE_SHRINK = 1;
	public static final int 		BLK_STATE_EXPAND = 2;
	public static final int 		BLK_STATE_SHINE = 3;
	public static final int 		BLK_STATE_RESET_MOVE = 4;
	public static final int 		BLK_STATE_DISAPPEAR = 5;
	public static final int 		BLK_STATE_DISAPPEAR_BOX = 6;
	public static final int 		BLK_STATE_BOMB = 7;
	public static final int 		BLK_STATE_DIS_WAIT = 8;
	public static final int 		BLK_STATE_MAXNUM = 9;		
	/**
	 * Counts states 0 to 4, up to BLK_STATE_RESET_MOVE, while BLK_STATE_MAXNUM counts all nine.
	 */
	public static final int 		BLK_STATE_NORMAL_MAXNUM = 5;	
	
	/**
	 * 매치된 블록의 상태값						(status)
	 * 0 - none, 1 - ready, 2 - move, 
	 * 3 - disappear 
	 */	
	public static final int 		MATCH_BLK_STATE_NONE = 0;
	public static final int 		MATCH_BLK_STATE_READY = 1;
	public static final int 		MATCH_BLK_STATE_MOVE = 2;
	public static final int 		MATCH_BLK_STATE_DISAPPEAR = 3;
	public static final int 		MATCH_BLK_STATE_MAXNUM = 4;	
	
	public static final int 		SAME_TO_COIN_MAXNUM = 7;
	public static final byte 		BLK_SPECIAL_NONE = 0;
	public static final byte 		BLK_SPECIAL_HORZ = 1;
	public static final byte 		BLK_SPECIAL_VIRT = 2;
	public static final byte		BLK_SPECIAL_CROSS = 3;
	public static final byte 		BLK_SPECIAL_BOMB = 4;
	public static final byte 		BLK_SPECIAL_DIAGONAL = 5;
	public static final byte 		BLK_SPECIAL_MAXNUM = 6;
	public static final byte 		BLK_KIND_HEART = 0; 
	public static final byte 		BLK_KIND_NORMAL2 = 1; 
	public static final byte 		BLK_KIND_NORMAL3 = 2; 
	public static final byte 		BLK_KIND_NORMAL4 = 3; 
	public static final byte 		BLK_KIND_NORMAL5 = 4; 
	public static final byte 		BLK_KIND_NORMAL6 = 5; 
	public static final byte 		BLK_KIND_NORMAL7 = 6; 
	/**
	 * Kinds 0 to 6 are the ordinary ones, and BLK_KIND_NORMAL_MAXNUM equals BLK_KIND_FLOWER at 7.
	 * A test such as kind < BLK_KIND_FLOWER therefore selects them, and it also passes negative
	 * kinds such as the -5 given to filled cells. VARIOUS_BLOCKS_MAXNUM is 7 + 3 = 10.
	 */
	public static final byte 		BLK_KIND_NORMAL_MAXNUM = 7;
	public static final byte 		BLK_KIND_FLOWER = 7; 
	public static final byte 		BLK_KIND_JEWEL = 8; 
	public static final byte 		BLK_KIND_TOTAL_MAXNUM = 9;	
	public static final int 		SPECIAL_BLOCKS_MAXNUM = 10;
	public static final int 		VARIOUS_BLOCKS_MAXNUM = BLK_KIND_NORMAL_MAXNUM + 3; 
	public static final int 		ANIMAL_FACE_NORMAL = 0;
	public static final int 		ANIMAL_FACE_SURPRISE = 1;
	public static final int 		ANIMAL_FACE_SLEEP = 2;
	public static final int 		ANIMAL_FACE_DEAD = 3;
	public static final int 		ANIMAL_FACE_EYE = 4; 
	public static final int 		ANIMAL_FACE_MAXNUM = 5;	

	//GAME_PROC_STATE									[procState]
	public static final int 		PROC_IDLE = 0;	
	public static final int 		PROC_SWAPPING = 1;
	public static final int 		PROC_TESTING = 2;
	public static final int 		PROC_SWAPPING_BACK = 3;
	public static final int 		PROC_BLK_ERASE = 4;
	public static final int 		PROC_FALL = 5;
	public static final int 		PROC_ITEM_READY = 6;
	public static final int 		PROC_ITEM_APPLY = 7;
	public static final int 		PROC_NO_MATCH = 8;
	public static final int 		PROC_MISSION_CLEAR = 9;	
	public static final int 		PROC_MAXNUM = 10;

	//MATCH_BLOCK_STATE			 [matchBlockManager] procstate
	public static final int 		MATCH_COMBO_GIFT_LIMIT = 2;
	public static final int 		MATCH_COUNT_MAXNUM = 10;
	public static final int 		MATCH_BLOCK_LIMIT = 3;
	public static final int 		MATCH_BLOCK_SPECIAL = 4;
	public static final int 		MATCH_BLOCKS_MAXNUM = BLOCK_MAXNUM;	
	
	//CHAIN_BLOCK_STATE								 [chainState]
	public static final int 		CHAIN_STATE_NONE = 0;
	public static final int 		CHAIN_STATE_CONTINUE = 1;

	//Block score								 [BLOCK_SCORE]
	public static final int 		BLOCK_SCORE_BASE_3 = 30;
	public static final int 		BLOCK_SCORE_COMBO = 10;
	public static final int 		BLOCK_SCORE_OVER_INC = 20;	
	
	public static final int 		ITEM_KIND_SAME_BLOCK = 20;	
	public static final int 		ITEM_KIND_CROSS = 22;	
	public static final int 		ITEM_KIND_ERASE_BLOCK = 23;	
	public static final int 		ITEM_KIND_CHANGE_BLOCKS = 24;	

	public static final int 		IDLE_HELP_TICK = 120;
	public static final int 		ENEMY_SKILL_GAGE_MAX = 1000;
	public static final int 		JEWEL_TO_COIN_CNT = 5;

	/**
	 * Only file id 6 is handled: the result of ClbRms.open is returned and the store is closed
	 * straight away. Any other id returns true.
	 */
	@Override
	public boolean SaveFile(int file_id, int idx1, int idx2)
	{
		boolean bret = true;

		switch (file_id)
		{
			case 6: {
				bret = ClbRms.open(cons.saveFileName[6], true, 20);
				ClbRms.close();
				break;
			}
		}


		return bret;
	}

	/**
	 * Returns false only when opening file 6 fails. Every other id reports true without touching
	 * storage.
	 */
	@Override
	public boolean LoadFile(int file_id, int idx1, int idx2)
	{
		boolean bret = true;
		switch (file_id)
		{
			case 6:
			{
				if (ClbRms.open(cons.saveFileName[6], false, 20) == false)
					bret = false;
				ClbRms.close();
				break;
			}
		}
		return bret;
	}

	/**
	 * Indexes cons.saveFileName with file_id directly, so the id must be a valid index into that
	 * array.
	 */
	@Override
	public boolean DeleteFile(int file_id, int idx1, int idx2)
	{
		return ClbRms.Delete(cons.saveFileName[file_id]);
	}

	

	/**
	 * Call this after the constructor and after the blkInit lists and counts are set, since it
	 * reads them. Cells get positions before their kinds are randomized, and kinds are randomized
	 * before the level lists overwrite chosen cells.
	 */
	@Override
	public boolean InitSetting(int _level) {
		this.level = _level;

		// init
		this.checkDrag.Init(this, true);
		this.checkFall.Init(this, true);
		this.calcBlock.Init(this, false);

		this.sx	= 0;
		// With 90-pixel cells, ex = 720 and sy = ey - 720. The first cell centre is at (45, sy +
		// 45) and the board centre x is 360. ey sits 120 pixels above lcd_h.
		this.ex 	= this.sx + (BLOCK_WIDTH * ROWS_NUM);
		this.ey	= Graph.lcd_h - 120;
		this.sy	= this.ey - (ROWS_NUM * BLOCK_HEIGHT);
		this.block_sx	=  this.sx + BLOCK_HALF_WIDTH;
		this.block_sy	=  this.sy + BLOCK_HALF_HEIGHT;
		this.board_cx = (this.sx + this.ex) >> 1;
		this.board_cy = (this.sy + this.ey) >> 1;
		this.lastRelaseCursor = -1;
		this.dragSignTick = 0;
		this.swapDir	= -1;
		this.InitIdleHelp();

		this.InitData();

		int y, x, pos_y;
		for (y = 0; y < ROWS_NUM; y++) 
		{
			pos_y = this.block_sy + (y * BLOCK_HEIGHT);
			for (x = 0; x < COLS_NUM; x++) 
			{
				this.block[(y * COLS_NUM) + x].SetXY(this.block_sx + (x * BLOCK_WIDTH), pos_y, (y * COLS_NUM) + x); 	
				this.block[(y * COLS_NUM) + x].InitAll();
			}		
		}
		this.PrepareIdle();
		this.itemManager.Init();
		byte blockCnt =  GameData.GetNewBlockKindMax();		

		// 블록 종류 수를 5 ~ 7 사이로 제한한다.
		if (blockCnt < 5) 
		{
			blockCnt = 5;
		}else if (blockCnt > BLK_KIND_NORMAL_MAXNUM) 
		{
			blockCnt = BLK_KIND_NORMAL_MAXNUM;
		}

		// Kinds come from ClbUtil.Rand with the clamped count. Cells in the fill list get kind -5
		// further down, overriding the value set here.
		for (int i = 0; i < BLOCK_MAXNUM; i++)
		{
			block[i].kind = (short)ClbUtil.Rand(blockCnt);
		}

		// SkipNoMatchBlock runs on the freshly random board, before the cursor is placed and
		// before the level lists are applied.
		this.SkipNoMatchBlock();
		this.InitCursor();

		// 새블록 순환배열을 일단 블록수만큼 해두고
		for (int i = 0; i < blockCnt; i++)
		{
			// For example, blockCnt 6 stores 0 to 5 twice and sets newBlockArrayMax to 12.
			newBlockArray[i] = (byte)i;
			newBlockArray[i + blockCnt] = (byte)i;			
		}
		newBlockArrayMax = blockCnt * 2;

		// 특정 블록이 나오라는 미션이 있을 경우 그 블록을 순환배열에 추가한다.
		for (int i = 0; i < GameMain.gameMission.mission[0].GetMissionCnt(); i++) {
			int missionKind = GameMain.gameMission.mission[0].GetMissionKind(i);
			// Mission entry 0 is never added. For later entries whose kind is at most 7, the value
			// stored is missionKind - 1.
			if (i > 0 &&
				missionKind <= BLK_KIND_NORMAL_MAXNUM)
			{
				newBlockArray[newBlockArrayMax++] = (byte)(missionKind - 1);
			}
		}
		// Both mixes cover only the first newBlockArrayMax entries, and they run after mission
		// kinds are appended so those are shuffled too.
		ClbUtil.MixArray_Byte_NoInit(newBlockArray, 0, newBlockArrayMax, 2);
		ClbUtil.MixArray_Byte_NoNaver(newBlockArray, 0, newBlockArrayMax);

		////////////////////////////////////////////////////////////////////////////////////////////////
		int x_temp;
		int y_temp;

		// Each list is applied only when its count is 1 to 59. An entry of 10 maps to x = 10 % 8 =
		// 2 and y = 7 - 1 = 6, which is index 50, while entry 0 lands at index 56. The stored
		// BLK_STATE_SHRINK, value 1, acts as a marker.
		if (blkInitBackCnt > 0 &&
			blkInitBackCnt < 60)
		{
			for (int i = 0; i < blkInitBackCnt; i++)
			{
				x_temp = blkInitBack[i] % 8;
				y_temp = 7 - blkInitBack[i] / 8;
				backBlocks[(y_temp * 8) + x_temp] = BLK_STATE_SHRINK;
			}
		}
		if (blkInitTrapCnt > 0 &&
			blkInitTrapCnt < 60)
		{
			for (int i = 0; i < blkInitTrapCnt; i++) 
			{
				x_temp = blkInitTrap[i] % 8;
				y_temp = 7 - blkInitTrap[i] / 8;
				block[(y_temp * 8) + x_temp].fence = BLK_STATE_SHRINK;
			}
		}

		if (blkInitBoxCnt > 0 &&
			blkInitBoxCnt < 60) 
		{
			for (int i = 0; i < blkInitBoxCnt; i++) 
			{
				x_temp = blkInitBox[i] % 8;
				y_temp = 7 - blkInitBox[i] / 8;
				block[(y_temp * 8) + x_temp].box = BLK_STATE_SHRINK;
			}
		}

		if (blkInitFillCnt > 0 &&
			blkInitFillCnt < 60) 
		{
			// stickBlockCnt takes the list length. Every listed cell is marked and given kind -5
			// before InitSetStickBlock runs, so it sees the full set at once.
			stickBlockCnt = blkInitFillCnt;
			for (int i = 0; i < blkInitFillCnt; i++) 
			{
				x_temp = blkInitFill[i] % 8;
				y_temp = 7 - blkInitFill[i] / 8;
				stickBlocks[(y_temp * 8) + x_temp] = BLK_STATE_SHRINK;
				block[(y_temp * 8) + x_temp].kind = -5;
			}
			this.InitSetStickBlock();
		}
		////////////////////////////////////////////////////////////////////////////////////////////////
		blkExCnt_trap = 0;
		blkExCnt_ice = 0;
		blkExCnt_box = 0;

		blkExStack_trap = 0;
		blkExStack_ice = 0;
		blkExStack_box = 0;

		return true;
	}
	
	@Override
	public void Update() 
	{
		this.UpdateGame();
	}

	@Override
	public void Paint() 
	{
		this.PaintGame();
	}
	
	@Override
	public void DrawEffect() 
	{
		this.PaintEffect();
	}

	@Override
	public void TouchSetting(int _data, int _value) 
	{
		// Claims the next free slot of TouchScreen.mTouchArea and advances touchArea_count, so
		// each call registers one more area. The area starts at (sx, ey) with width ex - sx and
		// height sy - ey.
		TouchDragArea tdArea = TouchScreen.mTouchArea[TouchScreen.touchArea_count++];
		tdArea.SetTouchDragArea(0, this.sx, this.ey, this.ex - this.sx, this.sy - this.ey, 0, 0, 0, 0);
	}

	@Override
	public boolean TouchDrag(int point_x, int point_y) 
	{
		// Drag and release are ignored while bTouch is false. TouchClick is not gated here and
		// goes straight to CheckCursorTouch.
		if (bTouch == false) return false;

		return this.CheckCursorDrag(point_x, point_y);
	}

	@Override
	public boolean TouchClick(int point_x, int point_y) 
	{		
		return this.CheckCursorTouch(point_x, point_y);
	}

	@Override
	public boolean TouchRelease(int point_x, int point_y) 
	{
		if (bTouch == false) return false;

		return true;
	}
	@Override
	public int GetProcState()
	{
		return this.procState;
	}
	///////////////////////////////////////////////////////////////////////////////////
	/// 
	@Override
	public void ChangeProcState(int nextState) 
	{
		// Entry work for the next state runs first, then the state is stored and procState_tick
		// and procStep restart at 0. old_state keeps the previous value for the idle case.
		int old_state = this.procState;
		switch (nextState)
		{
			case PROC_IDLE: {
				this.InitIdleHelp();
				// clickBox is cleared and GameMain.GoTurnOn called only when idle follows
				// PROC_FALL or PROC_NO_MATCH with at least one recorded click.
				if ((old_state == PROC_FALL ||
					old_state == PROC_NO_MATCH) &&
					this.clickBox > 0)
				{
					this.clickBox = 0;
					GameMain.GoTurnOn();
				}
				this.PrepareIdle();

				// 미션을 달성하면 미션 클리어로 넘어간다.
				if (superMode == 0 &&
					GameMain.gameMission.mission[0].GetCheckMissionSuccess() > 0) 
				{
					// The nested call goes through GameMain.gamePuzzle, and the return skips the
					// assignment below, so procState ends as PROC_MISSION_CLEAR instead of
					// PROC_IDLE. A nonzero superMode keeps the board idle even after success.
					GameMain.gamePuzzle.ChangeProcState(PROC_MISSION_CLEAR);
					return;
				}

				break;
			}
			case PROC_SWAPPING: {
				break;
			}
			case PROC_TESTING: {
				break;
			}
			case PROC_BLK_ERASE: {
				break;
			}
			case PROC_FALL: {
				// Both fall counters restart on every entry to PROC_FALL.
				this.fallCnt = 0;
				this.fallSaftyTick = 0;
				Sound.SetEf(9, 2);
				
				break;
			}
			case PROC_ITEM_READY: {
				break;
			}
			case PROC_ITEM_APPLY: {
				break;
			}
			case PROC_NO_MATCH: {
				this.InitIdleHelp();
				// Every board block and spare block is reset. Cells whose kind is below
				// BLK_KIND_FLOWER and that have no fence get ANIMAL_FACE_SURPRISE, with 200 as the
				// second argument.
				for (int i = 0; i < BLOCK_MAXNUM; i++) 
				{
					block[i].init();
					spareBlock[i].init();

					if (block[i].kind < BLK_KIND_FLOWER &&
						block[i].fence == 0)
					{
						block[i].ChangeFace(ANIMAL_FACE_SURPRISE, 200);
					}
				}
				Sound.SetEf(0, 1);			
				
				break;
			}
			case PROC_MISSION_CLEAR: {
				procStateBefore = 0;
				Sound.SetEf(6, 0);
				// Track 58 is started looping on channel 102 only when it is not already the
				// current one there, so entering this state again does not restart it.
				if (Sound.getCurPlayingIndex(102) != 58)
				{
					Sound.play(58, 0, true, 102);
				}
				
				break;
			}
		}
		this.procState		= nextState;
		this.procState_tick	= 0;
		this.procStep		= 0;
	}
}
