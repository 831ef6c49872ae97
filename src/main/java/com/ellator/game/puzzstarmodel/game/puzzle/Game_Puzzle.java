/*
 * Holds the state and rules of an 8 by 8 block-matching puzzle board and plugs it into the game
 * loop through GameInterface. The constructor allocates every object pool once. InitSetting then
 * lays out the board on screen, fills it with random kinds, builds the rotation of kinds for new
 * blocks and applies the level's back, trap, box and fill cell lists. Update, Paint and DrawEffect
 * forward to the game routines. Touch input is routed to cursor checks. Turn flow runs as a state
 * machine that only ChangeProcState moves, resetting its tick and step on each change. Two
 * counters are stored in packed form and must go through their accessors.
 */
/*
 * Runs the puzzle board's per-frame state machine and resets and configures the board for a round.
 * Each UpdateProcState call advances procState_tick, lets the AI act unless a tutorial is running
 * or superMode is set, then dispatches on procState. Swap (1) either resolves a special-on-special
 * swap or checks the drag for matches, then goes to erase (4), then board fall (5), or to
 * swap-back (3), which returns to idle (0). Idle counts ticks to offer a hint or start the shuffle
 * (8); 7 handles items and 9 is a timed pause ending in superMode. InitData clears the per-round
 * arrays and counters, and the SetInit* setters store the level's starting block counts and index
 * arrays.
 */
/*
 * Gives each cell of an 8x8, 64-cell board (index x + y*8) its fixed stick tile, turns taps and
 * drags into cell selections and neighbour swaps, and runs the per-frame update. Touch handling
 * works only in procState 0 (normal play) or 6 (item mode, where the item chosen in
 * Applet.gameItem decides how taps mark cells). A normal tap selects a cell, and a second tap on
 * an orthogonal neighbour, or a drag, calls SwapNeighbor. UpdateGame then advances the background,
 * blocks, matches and process state in that order. stickBlocks, stickBlockCorner and backBlocks
 * are not allocated here and must be assigned, with 64 entries each, before use.
 */
/*
 * Models an 8 by 8 puzzle board in which a cell's index is x + y*8 and each cell is 90 pixels
 * square. Each cell holds a PuzzleBlk, and a nonzero stickBlocks entry marks it as fixed. Falling
 * blocks are kept per column in floatBlockLine, with their pixel y positions. The query helpers
 * count, find and test cells along a column or around a fixed cell. UpdateFallBoard uses them each
 * update to settle falling blocks, start chained matches, or end the chain and pick the next
 * process state.
 */
/*
 * Drives falling on an 8 by 8 board held in block, indexed row*8+column, with row 0 at the top and
 * pixel y growing downward. CheckFloatBlock lifts loose cells into per-column float lines and
 * slides neighbouring blocks sideways or diagonally into gaps between stuck runs. It then spawns
 * new blocks above each column and returns how many blocks it queued. UpdateFloatBlock moves every
 * queued block down, writes it into the grid cell where it lands and drops it from its line. Both
 * methods share the float lines, their counts and the newExBlock and stickBlocks arrays, so each
 * count must match the filled slots of its line.
 */
/*
 * Holds the state of an 8x8 puzzle board, stored row-major in the 64-entry block array (index =
 * y*8 + x), together with the per-cell arrays stickBlocks and backBlocks and the per-column float
 * block lines. It provides the cursor, swap, spawn, counting and line-drawing operations that
 * GameMain and the rest of the game call. A selection made by CursorSelect is checked by
 * CheckSwapBlock, which tests the neighbour with CheckBlockMove. SwapNeighbor then exchanges the
 * two cells, records both indices in checkDrag and clears the cursor. The block elements and the
 * per-cell and per-line arrays are not created here and must be assigned before any method runs.
 */
/*
 * Handles item effects and match clearing on an 8x8 board, where cell index = row*8 + col. The
 * DrawArrowBombLine_* methods draw one frame of an animated effect from a tick count, clipped to
 * the puzzle bounds sx..ex and sy..ey. ItemApply turns an activated item into a list of target
 * cells in checkFall and hands that list to SetMatchBlockApply, or passes the item to itemManager.
 * CheckGameItemOk and ReadyGameItem check and reset cursor selections for the selected game item.
 * The FindBlockMatches_* methods scan for matches, then run the bottom, jewel and box erasure
 * checks.
 */
/*
 * Runs the board logic of an 8x8 match puzzle whose 64 cells are indexed y*8+x. It closes gaps by
 * shifting blocks toward row 0, reshuffles and refills the board until no match remains, searches
 * for one swap that would make a line of three, and scores the board for the AI. All methods share
 * block, stickBlocks, spareBlock and the floatNoMatch queue. FindBlockMatches_NoMatch refills that
 * queue, and Falling_NoMatch then uses it up, so the two must run in that order. Match finding and
 * scoring go through the two CheckBlock objects, and each scan starts with InitCheck.
 */
/*
 * Holds an 8x8 board as a flat array and, for each cell, searches for one move that would make a
 * match: a block steps one cell into a neighbouring cell. CheckAiBlock tries its patterns in a
 * fixed priority order. First come pairs of adjacent specials, then setups for four in a line
 * (codes 20 to 27), then setups for three in a line (codes 1 to 16). Before a pattern is accepted,
 * aiControl is asked whether that candidate is already known. Separately, the class advances a
 * list of live match effects, drops the finished ones, and draws the rest.
 */
/*
 * Renders one frame of an 8x8 puzzle board from the public state fields below, which are written
 * elsewhere and only read here. PaintGame is the entry point and draws in back-to-front order:
 * board, blocks, idle hint, cursor, AI gauge and finger, item-target highlights, match or item
 * effects, then the no-match and mission-clear banners. Several layers share Applet.gPixelOp. Each
 * layer resets its kind or calls PixelOp.set right before drawing, so one layer's blend settings
 * do not leak into the next.
 */
// Drawing code for the board, the blocks, the cursor, the help hint, the AI finger and the mission-clear banners.
/*
 * Draws a puzzle board of 64 blocks, then the floating blocks of eight lines. Each block is drawn
 * from its kind image, a scale and pixel effect chosen by its state and tick, a bomb-direction
 * marker, a count badge, and fence, box and ice overlays. Positive overlay values draw a static
 * image; negative values play a break animation. The nested CheckBlock holds scratch arrays for a
 * match check and either shares the board array or keeps its own copy. The GameInterface methods
 * return fixed values and keep no state.
 */
/*
 * Keeps a 64-cell puzzle board, and its CheckBlock helper finds runs of three or more blocks and
 * either registers, clears or scores them. Cells are stored row-major on an 8x8 grid, so index =
 * row*8 + column. The vertical and horizontal searches call each other recursively, and all of
 * them share the match buffer checkBlockMatch. The CalcAi methods clear blocks on the board for
 * real and add to calcAiScore. Specials they meet are queued in calcAiSpecial and later replayed
 * by CalcAiScoreSpecialAll, so scoring depends on the board state these calls leave behind.
 */
/*
 * Holds an 8-by-8 puzzle board of 64 cells, stored row by row so that index = row * 8 + column,
 * together with two helper types built around it. CheckBlock runs recursive searches that gather
 * connected cells of the same kind into one shared index list, then reads bounds and centres from
 * that list or applies a state, kind or reset to every listed cell. MatchedBlockManager keeps
 * fixed pools of matched groups, special arrows and extra block sets. Its Update, called once per
 * tick, releases them one step at a time, and its Paint draws the arrow icons and combo counters.
 * Callers fill a group with AddSameBlocks before closing it with AddMatchedSameBlock, and call
 * Init to reuse the pools.
 */
/*
 * Keeps per-match records for a 64-cell puzzle board, where a cell index gives its row as index/8
 * and its column as index%8. SameBlocks holds one run of same-kind cells. MatchedSameBlock gathers
 * the runs cleared in one match, scores them with combo bonuses, marks where a special block
 * should appear and then bursts the cells. VariousBlocks bursts any set of cells and gives it base
 * scoring only. Both driver classes are stepped once per frame through Update: on their first tick
 * they read the shared board in GameMain.gamePuzzle, fill the next MatchBlocks slot there and add
 * the score to GameMain.gameMission for the current player.
 */
/*
 * Holds the state objects a puzzle board works with, as inner classes of Game_Puzzle. FloatBlk
 * carries one block's kind, position, overlays, special and face timers, and slides its pixel
 * offset back to zero on each Update. MatchBlocks gathers the indices of matched blocks and runs a
 * short timed state sequence that signals completion once. SpecialArrow times an item through
 * install and detonation, plays a sound on detonation and applies the item through the shared
 * GameMain.gamePuzzle rather than through its enclosing instance.
 */
/*
 * Per-cell puzzle block logic and an item helper for a 64-cell board reached through
 * GameMain.gamePuzzle. PuzzleBlk holds one cell's content, obstacle layers and special marker. Its
 * Update is stepped once per frame and runs a small state machine whose timings count from the
 * tick that ChangeState zeroes. Cleared blocks report to GameMain.gameMission, spawn
 * fly-to-mission effects, coins and events. ChangeBlockOther snapshots a cell into
 * spareBlock[blockIndex] before overwriting it, so ResetBefore can undo the change or ResetChanged
 * can keep it. ItemManager.SetItem resets the item lists, then prepares the board for the chosen
 * item kind.
 */
/**
 * Holds only inner classes; both reach the shared board, mission and effect objects through
 * GameMain statics rather than through fields of this class.
 */
/*
 * Runs the timed board effects of puzzle items on an 8x8 grid of 64 cells held in block, where a
 * cell index is row * 8 + column. ItemManager holds one active effect, and each call to Update
 * advances it one tick through a small state machine chosen by kind. On the way, Update rewrites
 * cells in block, reports each rewritten cell to checkDrag, and credits score and missions through
 * GameMain. Update returns 1 once the effect is over. Paint reads the same state, tick and blocks
 * fields to draw the current frame. All code reaches the board through GameMain.gamePuzzle.
 */
/*============================================================*/
/*                                                            */
/*   3match puzzle                                            */
/*                                                            */
/*============================================================*/
/*
 * Drives the computer opponent of a two-player match-3 puzzle on an 8-column, 64-cell board,
 * stepping one frame per Update while player 1 has the turn. A turn runs as a state machine: in
 * STATE_CALC it scans board cells from a random start, replays each candidate swap on the scratch
 * board gamePuzzle.calcBlock and stores the scored move in aiBlock. It then sorts the list, lets
 * lower levels pick a weaker entry, and in STATE_EXECUTION animates a virtual finger that clicks
 * and drags through the same TouchClick/TouchDrag entry points a human uses. STATE_FINISH or
 * STATE_TURN_OVER then return it to STATE_NONE for the next turn.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchDragArea;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;
import com.ellator.game.puzzstarmodel.lib.stVector2;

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
	/**
	 * Drives the hint animation. It is read modulo 120, and the arrow shows only in the first 40
	 * ticks of each cycle.
	 */
	public int 			idleTick;
    /**
     * Index of the touched cell; negative means no cell is selected, which is why UpdateFallBoard
     * tests cursor >= 0 before using it.
     */
	/**
	 * Index of the selected cell, or -1 when nothing is selected; cursor_x and cursor_y hold the
	 * same cell as coordinates.
	 */
    /**
     * Selected cell index; a negative value means no selection, and CheckGameItemOk then refuses
     * items that need one.
     */
	// 커서
	/**
	 * Zero or positive draws a plain select frame. Negative values animate a pop-in: at -5 the
	 * scale is 100 + 20 = 120 and the alpha is ALPHA_MAX - 250.
	 */
	public int 			cursor, cursorTick;
    /**
     * Board index of the most recently tapped, swapped-into or activated cell.
     */
	public int 			lastReleaseCursor;
    /**
     * Top and bottom pixel bounds of the board; sx/ex hold the left and right bounds, and cells
     * are 90 pixels square from sx,sy.
     */
	// 블럭 클리핑
	// lcd 범위의 시작 y
	/**
	 * The dim overlays fill from ey down with height sy - ey. The split-board path anchors the
	 * board image at ey and its top line at sy - 16.
	 */
	// clip y
	/**
	 * sy and ey bound the vertical clip, whose height is ey - sy, so ey must not be below sy.
	 */
	public int 			sy, ey;
    /**
     * Phase of the board. Taps are accepted only in 0 and 6, drags only in 0, and blocks get
     * Update(true) only in 8.
     */
	// PROC
	/**
	 * Holds one of the PROC_ values. ChangeProcState is the path that changes it, and it resets
	 * procState_tick and procStep at the same time.
	 */
	public int 			procState;
	/**
	 * Frame counter within the current procState. The banner animations key their timing on it.
	 */
	public int 			procState_tick;
	/**
	 * Chooses the banner image frame (0 or 1), or step 2 for the mission-clear fly-out.
	 */
	public int 			procStep, procStateBefore;
	/**
	 * Left and right screen limits, used as clip bounds when arrow lines are drawn.
	 */
    // 퍼즐 영역의 경계 (클리핑에 사용)
	public int 			sx, ex;
    // 블럭 영역의 시작 좌표.
    /**
     * Pixel y of the top board row; new blocks start one 90-pixel cell above it.
     */
/////////////////////////////////////////////////////////////////////////////
// #### BLOCK ####
/////////////////////////////////////////////////////////////////////////////	
	// 블럭 좌표
	// 보드 좌표.
	/**
	 * Cell centres are 90 px apart, so column c is centred at block_sx + c*90. Callers subtract 45
	 * to get a cell's top-left corner.
	 */
	// 보드 좌표.
	public int 			block_sx, block_sy;
	/**
	 * Vertical centre for the no-match and mission-clear banners.
	 */
	public int 			board_cx, board_cy;
    /**
     * Result of the last hit test in CheckCursorTouch: it is false for any tap outside the board
     * or outside the grid, and it is also cleared after a rejected move or a kind 7/8 activation.
     */
	// =================================================
	// VAR
	// =================================================	
	// 지금 터치 중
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
    /**
     * Trap and ice spawn counters: Cnt is how many have spawned, Max caps that, Ex is the spacing
     * in GetNewBlockCnt() units between two of them, and Stack holds that counter's value at the
     * last one.
     */
	public int			blkExCnt_ice;
	public int			blkExCnt_box;
	public int			blkExStack_trap; 
	public int			blkExStack_ice;
	public int			blkExStack_box;
	/**
	 * Nonzero suppresses the whole AI layer. A positive value also keeps the mission-clear neon
	 * drawn at its resting spot.
	 */
	public int			superMode;					// 슈퍼모드 작업용!
	/**
	 * Set to 1 after a drag swap makes a match, and to 0 after a special-block swap and in
	 * InitData.
	 */
	public int			clickBox;					// 터치국밥 - 몇번 찍었니?
    /**
     * Column and row of the selected cell, or negative when nothing is selected; a tap only swaps
     * while both are non-negative.
     */
	public int			cursor_x;
	public int			cursor_y;
    /**
     * Cursor position saved just before a normal-mode tap is processed.
     */
	public int			cursor_before_x;
	public int			cursor_before_y;
    /**
     * Countdown lowered once per UpdateGame call, stopping at zero.
     */
	public int			dragSignTick;
	public int			swapDir;
	//////////////////////////////////////////////////////////////////////////////////////////
	//초기 발판 관련 데이터 ///////////////////////////////////////////////////////////////////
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
	/**
	 * Flips between 0 and 2 each time a new hint is found; any other value is left as it is.
	 */
	/**
	 * Output of CheckNoMatchesBlock: 0 means the hinted block moves to index+8, 1 to index-1, 2 to
	 * index-8, 3 to index+1.
	 */
	/**
	 * Selects the arrow side: 0 above, 1 left, 2 below, 3 right. Any other value draws only the
	 * bubble.
	 */
	public int			idleHelpDir;
	/**
	 * Filled from CheckNoMatchesBlock at idle tick 120, and only searched for while it is
	 * negative.
	 */
	/**
	 * Cell index 0..63 of the hinted block. A negative value hides the hint bubble and arrow.
	 */
	public int			idleHelpIndex;
	/**
	 * Subtracted from 64 along with the box and fence counts to give how many blocks must gather
	 * and settle during the shuffle.
	 */
    /**
     * Subtracted from the board size in GetEmptyBlocks, so it must match the number of nonzero
     * stickBlocks entries.
     */
	public int			stickBlockCnt;

	/**
	 * Count of live entries at the front of matchBlock; entries from this index onward are ignored
	 * by update and draw.
	 */
	public int 			matchBlockCnt;
	public int 			matchCount;

	public int 			floatNoMatchCnt;
	public int 			fallCnt;
    /**
     * Counts updates in which every block was in a normal state; once it passes 20,
     * UpdateFallBoard ends the fall even if the other end-of-fall tests fail.
     */
	public int 			fallSafetyTick;

	/**
	 * Indices into block; swapDir is passed back to SwapBlock to undo a swap that found no match.
	 */
	public int 			swapBlock_1; 
	public int 			swapBlock_2; 

	public int 			chainState;
	public int 			chainStateTick;
    /**
     * Combo counter kept on the board object; nothing in this class reads or writes it.
     */
	/**
	 * The inner MatchedSameBlock declares its own comboCnt, which hides this field inside that
	 * class.
	 */
	public int 			comboCnt;
	
	public int 			maxComboCnt;			//콤보의 최고점수를 받기 위한... 저장용 변수.
	

    /**
     * Chain counter, reset to zero whenever ChangeChainState(0) is called.
     */
	public int 			chainCnt;
	

	/**
	 * The 64 board cells; every loop here walks indices 0 to 63.
	 */
    /**
     * Board cells in row-major order; every method indexes this array without a null check, so all
     * 64 entries must be filled before any query runs.
     */
    /**
     * A kind below 0 marks an empty cell, as set by ChangeBlockDirect(-1, 0, 0).
     */
    /**
     * Row-major board cells; every loop here assumes all 64 entries are non-null.
     */
	/**
	 * Board cells in row-major order, index = y*8+x; a kind below zero marks an empty cell.
	 */
	/**
	 * Cells are row-major: index = y * 8 + x, with x and y in 0..7. index + 8 is the row the code
	 * calls down. Every element must be filled before CheckAiBlock runs, since it reads them
	 * without null checks.
	 */
	// DATA
	/**
	 * DrawBlock reads block[index] directly, so every slot must hold a PuzzleBlk before drawing.
	 */
	/**
	 * Board cells, 8 rows of 8; for example index 19 is row 19/8 = 2, column 19%8 = 3.
	 */
    /**
     * Only the 64 slots are allocated here; each cell object has to be created elsewhere before
     * use.
     */
	/**
	 * The board as 64 cells in row-major order; LightingSmallBomb takes column = index % 8 and row
	 * = index / 8.
	 */
	/*
	 * * 기본 블럭 배열
	 * */
	
	public PuzzleBlk[] block = new PuzzleBlk[BLOCK_MAXNUM];
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Receives, through AddChangeBlockIndex, the index of every cell that an item effect rewrites.
	 */
	public CheckBlock checkDrag = new CheckBlock();
    /**
     * Shared work list: ItemApply, ApplyBackBlockAll and both FindBlockMatches methods reset and
     * refill it, so one call's list is gone once another of them starts.
     */
	/**
	 * Checker used by the fast and no-match scans; each scan calls InitCheck on it before visiting
	 * cells 63 down to 0.
	 */
	public CheckBlock checkFall = new CheckBlock();
	/**
	 * Checker used only for AI scoring, reset by InitCheck and InitCalcAiSpecial and closed with
	 * EndCheck on every call to CalcAiBlockMatches_All.
	 */
	public CheckBlock calcBlock = new CheckBlock();
	public PuzzleBlk storeBlock = new PuzzleBlk();
    /**
     * Shared scratch object for Exchange2Blocks. Its contents are overwritten on every swap, so it
     * holds no lasting state.
     */
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();

	/**
	 * Painted only while procState is 4. itemManager is painted only while it is 7.
	 */
	/**
	 * Item effects pass special blocks to this manager through AddSpecialArrow.
	 */
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	/**
	 * Scratch cells. MixNoMatchesBlock writes indices 0..63, and the queue shuffle writes one per
	 * queued block.
	 */
	public PuzzleBlk[] spareBlock;
	/**
	 * Has no initializer, so it must be assigned and hold at least matchBlockCnt constructed
	 * entries before UpdateMatchBlocks or DrawMatchBlocks runs.
	 */
	public MatchBlocks[] matchBlock;
    /**
     * Number of valid entries at the front of floatBlockLine[x]; loops never read past it, and
     * UpdateFallBoard zeroes it to drop every falling block at once.
     */
	/**
	 * Neither float array is created here; both must be assigned before DrawBlocks runs, with one
	 * count and one row for each of eight lines.
	 */
	public int[] floatBlockLineCnt;
    /**
     * One falling queue per column, first index the column; only the first
     * floatBlockLineCnt[column] slots are live, and CheckFloatBlock leaves them sorted by y.
     */
	public FloatBlk[][] floatBlockLine; 
	/**
	 * Queue of blocks recorded by the no-match scan; only the first floatNoMatchCnt entries are
	 * valid.
	 */
	public FloatBlk[] floatNoMatch;
	/**
	 * The last two kinds returned by GetNewBlock, oldest first; they are used to make a third kind
	 * in a row less likely.
	 */
	public int[] newBlockSame = new int[2];
		
    /**
     * Pending special kinds per cell with their parameter; kinds of 7 or more are carried into a
     * float line and then zeroed.
     */
	public short[] 		newExBlock; 	 	// 추가 블록 모양 거리정보
	public int[]	 	newExBlockParam; // Param2
	/**
	 * Pool of kinds used in gameState 2; only the first newBlockArrayMax entries are drawn from.
	 */
	/**
	 * Rotation of kinds for new blocks. InitSetting fills it with each kind twice plus any mission
	 * kinds, and newBlockArrayMax is the used length.
	 */
	public byte[]		newBlockArray = new byte[20];
	public int 			newBlockArrayMax;				
    /**
     * Receives items 20, 22, 23 and 24 through SetItem in ItemApply, which then calls
     * ChangeProcState(PROC_ITEM_APPLY).
     */
	public ItemManager 	itemManager = new ItemManager();
	/**
	 * Supplies the AI level and the style weights read by CalcAiBlockMatches_All.
	 */
	/// 인공지능 제어 //////////////////////////////////////////////////////////////////////////////
	/**
	 * Its state, step, tick, step_tick and finger fields drive every branch of PaintAi.
	 */
	public PlayerAi 	aiControl = new PlayerAi();
	/**
	 * One entry per board cell, cleared in InitData.
	 */
    /**
     * Neighbour mask per cell, built by InitSetStickBlock: N=1, W=2, S=4, E=8.
     */
	byte[] 				stickDir = new byte[BLOCK_MAXNUM];
    /**
     * Per-cell background value. Negative entries count up by one per frame in UpdateBack until
     * they reach zero.
     */
	/**
	 * Per-cell back layer. 1 draws a clay block, a negative value plays aniBlkEff_back frame value
	 * + 12 (-12 gives frame 0), and 0 draws nothing.
	 */
	public byte[]		backBlocks;
	//이동 붙이는 블럭( 주인 + 주인번호 ) 키값...
    /**
     * Non-zero marks a fixed stick cell. After InitSetStickBlock each such cell holds its chosen
     * tile number plus one, so it stays non-zero.
     */
    /**
     * Nonzero marks a fixed cell that normal blocks cannot occupy or pass through; it is indexed
     * exactly like block.
     */
    /**
     * Nonzero marks a stuck cell, which these methods never lift or slide.
     */
    /**
     * Indexed like block; a nonzero entry excludes that cell from jewel erasure and, in
     * ReadyGameItem, clears a cursor resting on it.
     */
	/**
	 * Nonzero marks a stuck cell; the fall passes never treat an empty stuck cell as a gap.
	 */
	/**
	 * A value above 0 draws stick frame value - 1. In transparency mode, cells at or below 0 get a
	 * board slice, and top-row cells equal to 0 get a stick top edge.
	 */
	public short[]		stickBlocks;
    /**
     * Bit set of open inner diagonals per stick cell: 0x02 up-left, 0x80 up-right, 0x08 down-left,
     * 0x20 down-right.
     */
	/**
	 * Bit flags, one per cell corner, each drawing a 22x22 quarter of the corner image.
	 */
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
		this.lastReleaseCursor = -1;
		this.dragSignTick = 0;
		this.swapDir	= -1;
		this.InitIdleHelp();
		// The object is reused for every stage: a new one starts idle, whatever the last one left.
		this.procState = PROC_IDLE;
		this.procState_tick = this.procStep = 0;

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
				this.fallSafetyTick = 0;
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
				procStateBefore = PROC_IDLE;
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

	@Override
	public void UpdateProcState()
	{
		procState_tick++;
		if( Applet.gameTutorial.tutorial == 0 && superMode == 0 )
		{
			aiControl.Update();
		}

		switch( procState )
		{
			////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 블럭 Swap 처리
		case PROC_SWAPPING:

			// Takes the special path only when both blocks have kind below 7 and special in 1..5;
			// any other pair goes through the ordinary match check.
			if( block[ swapBlock_1 ].kind < 7 && block[ swapBlock_2 ].kind < 7 
					&& block[ swapBlock_1 ].special > 0
					&& block[ swapBlock_1 ].special < 6
				&& block[ swapBlock_2 ].special > 0
					&& block[ swapBlock_2 ].special < 6	)
			{
				// Nothing happens until the two drawn positions (cell plus offset) come within
				// distance 40 of each other.
				if( ClbUtil.Distance2D( block[ swapBlock_1 ].x + block[ swapBlock_1 ].offset_x, block[ swapBlock_1 ].y + block[ swapBlock_1 ].offset_y,
							block[ swapBlock_2 ].x + block[ swapBlock_2 ].offset_x, block[ swapBlock_2 ].y + block[ swapBlock_2 ].offset_y ) < 40 )
				{
					// Each offset is negated and halved so the block bounces back halfway, e.g. 30
					// becomes -15 and -7 becomes 3 (Java division truncates toward zero).
					block[ swapBlock_1 ].offset_x = -block[ swapBlock_1 ].offset_x / 2;
					block[ swapBlock_1 ].offset_y = -block[ swapBlock_1 ].offset_y / 2;
					block[ swapBlock_2 ].offset_x = -block[ swapBlock_2 ].offset_x / 2;
					block[ swapBlock_2 ].offset_y = -block[ swapBlock_2 ].offset_y / 2;
						
					if( block[ swapBlock_1 ].specialOwner == GameMain.gameMission.GetCurPlayer() || block[ swapBlock_2 ].specialOwner == GameMain.gameMission.GetCurPlayer() )
					{
						// tempBlock holds swapBlock_1's old contents because the next call
						// overwrites it before swapBlock_2 copies from it.
						tempBlock.Copy( block[ swapBlock_1 ] );
						block[ swapBlock_1 ].ChangeBlockOther( block[ swapBlock_2 ], block[ swapBlock_2 ].offset_x, block[ swapBlock_2 ].offset_y );
						block[ swapBlock_2 ].ChangeBlockOther( tempBlock, tempBlock.offset_x, tempBlock.offset_y );
					}

					GameMain.gameMission.GetCurPlayer();
					
					{
						// A special owned by the current player adds an arrow; any other owner
						// only shows effect 6, offset by +30 in x and -30 in y from the block.
						if( block[ swapBlock_1 ].specialOwner == GameMain.gameMission.GetCurPlayer() )
						{
							GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow( block[ swapBlock_1 ].special, swapBlock_1 );
						}
						else
						{
							Applet.AddEffectList( 6, GameMain.gamePuzzle.GetPosX_BlockIndex( block[ swapBlock_1 ].blockIndex ) + 30, GameMain.gamePuzzle.GetPosY_BlockIndex( block[ swapBlock_1 ].blockIndex ) - 30, block[ swapBlock_1 ].special, block[ swapBlock_1 ].specialOwner, 0 );
						}
					}
					
					{
						if( block[ swapBlock_2 ].specialOwner == GameMain.gameMission.GetCurPlayer() )
						{
							GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow( block[ swapBlock_2 ].special, swapBlock_2 );
						}
						else
						{
							Applet.AddEffectList( 6, GameMain.gamePuzzle.GetPosX_BlockIndex( block[ swapBlock_2 ].blockIndex ) + 30, GameMain.gamePuzzle.GetPosY_BlockIndex( block[ swapBlock_2 ].blockIndex ) - 30, block[ swapBlock_2 ].special, block[ swapBlock_2 ].specialOwner, 0 );
						}
					}
					
					// If neither special belongs to the current player, both are cleared, the swap
					// is undone and state 3 waits for the return. Otherwise they are consumed and
					// erasing begins.
					if( block[ swapBlock_1 ].specialOwner != GameMain.gameMission.GetCurPlayer()
						&& block[ swapBlock_2 ].specialOwner != GameMain.gameMission.GetCurPlayer() )
					{
						block[ swapBlock_1 ].ChangeSpecial( 0, 0, 0 );
						
						block[ swapBlock_2 ].ChangeSpecial( 0, 0, 0 );
						
						clickBox = 0;

						InitCursor( );

						SwapBlock( swapBlock_1, swapDir );
						ChangeProcState( PROC_SWAPPING_BACK );
						
					}
					else
					{
						block[ swapBlock_1 ].ChangeSpecial( 0, 0, 0 );
						
						block[ swapBlock_2 ].ChangeSpecial( 0, 0, 0 );

						ChangeProcState( PROC_BLK_ERASE );

						InitCursor( );

						clickBox = 0;
					}
						
					Sound.SetEf( 40, 0 );
					
				}
			}
			else
			{
				// Only an upper bound is checked, so a negative offset also passes.
				if(  block[ swapBlock_1 ].offset_x < 5
					 && block[ swapBlock_1 ].offset_y < 5 
					 && block[ swapBlock_2 ].offset_x < 5
					 && block[ swapBlock_2 ].offset_y < 5 )
				{
					// Zero matches undoes the swap. A match resets combo and turn score and goes
					// to erase.
					if( CheckMatchStart_Drag( ) == 0 )
					{
						SwapBlock( swapBlock_1, swapDir );
							
						ChangeProcState( PROC_SWAPPING_BACK );
					}
					else
					{
						comboCnt = 0;
						turnScore = 0;
							
						if( procState != PROC_ITEM_READY && procState != PROC_ITEM_APPLY )
						{
							clickBox = 1;
						}
							
						ChangeProcState( PROC_BLK_ERASE );
						ResetBlockChanged( );
					}
				}
			}
			break;
			
		case PROC_MISSION_CLEAR:
			{
				int wait = 60;
				int shuffling_tick = 20;
				int shuffling_shake = 20;
				
				switch( procStep )
				{
				case 0:
					if( procState_tick > wait )
					{
						procStep = 1;
						procState_tick = 0;
					}
				
					break;
					
				case 1:
					{
						if( procState_tick > shuffling_tick )
						{
							procStep = 2;
							procState_tick = 0;
						}
					}
					break;
					
				case 2:
					if( procState_tick == 15 )
					{
						Sound.SetEf( 18, 0 );
						
					}
					else if( procState_tick > shuffling_shake )
					{
						superMode = 1;
						ChangeProcState( procStateBefore );
					}
					
					break;
				}
			}
			break;
			
		// Steps: wait, pause, shake, pull to the centre, mix, settle back, then wait for bottom
		// erasing to finish.
		case PROC_NO_MATCH:   //셔플링모션
			{
				int wait = 60;
				int shuffling_tick = 60;
				int shuffling_shake = 20;
				
				switch( procStep )
				{
				case 0:
					{
						if( procState_tick > wait )
						{
							procStep = 1;
							procState_tick = 0;
						}
					}
					break;
					
				case 1:
					{
						if( procState_tick > shuffling_tick )
						{
							procStep = 2;
							procState_tick = 0;
						}
					}
					break;
					
				case 2:
					
					if( procState_tick > shuffling_shake )
					{
						procStep = 3;
						procState_tick = 0;
					}
					else
					{
						// Shake width grows with time: ticks 0-7 give c=2, v=1; ticks 16-20 give
						// c=4, v=2; each offset is Rand(c) minus v.
						int c = (procState_tick/8) + 2;
					
						int v = (c>>1);
							
						for( int i=0; i<BLOCK_MAXNUM; i++ )
						{
							// Boxed or fenced cells never move and are not counted.
							if( block[ i ].box <= 0 && block[ i ].fence <= 0 )
							{
								block[ i ].offset_x = ClbUtil.Rand( c ) - v;
								block[ i ].offset_y = ClbUtil.Rand( c ) - v;
							}
						}
					}
					
					break;
					
				case 3:
					{
						// 중앙으로 모인 블럭을 카운트
						stVector2 dV = new stVector2( );
						
						int cnt = GetBlockBox( true );
						int cnt2 = GetBlockFence( true );
						int count = 0;
						
						for( int i=0; i<BLOCK_MAXNUM; i++ )
						{
							if( block[ i ].box <= 0 && block[ i ].fence <= 0 )
							{
								int dist = ClbUtil.Distance2D( block[ i ].x + block[ i ].offset_x, block[ i ].y + block[ i ].offset_y, board_cx, board_cy );
									
								if( dist < 10 )
								{
									count++;
								}
									
								// The pull speed is the tick count until tick 15. After that a
								// block within 200 moves dist/5 per frame, e.g. 30 for dist 150.
								int d = procState_tick;
									
								if( procState_tick   > 15  )  // 당겨지는 속도를 증가시킨다.
								{
									if( dist < 200 )
									{
										d = dist/5;
									}
								}
									
								// The direction is converted to fixed point and normalized, then
								// scaled by d and converted back.
								dV.x = cons.FIX(board_cx - (  block[ i ].x + block[ i ].offset_x ));
								dV.y = cons.FIX(board_cy - ( block[ i ].y + block[ i ].offset_y ));
									
								ClbMath.NormalVector2D_fast( dV );
									
								block[ i ].offset_x += cons.UNFIX( dV.x * d );
								block[ i ].offset_y += cons.UNFIX( dV.y * d );
							}
						}
							
						// Moves on once every movable block is within 10 of the board centre.
						if( count >= BLOCK_MAXNUM - cnt - cnt2 - stickBlockCnt )
						{
							procStep = 4;
							procState_tick = 0;
						}
						if( procState_tick == 15 )
						{
							Sound.SetEf( 9, 2 );
						}
					}
					break;
						
				case 4:
					if( procState_tick == 1 )
					{
						Sound.SetEf( 0, 1 );
					}
					else if( procState_tick > 10 )
					{
						// At tick 11 of step 4 the blocks are rearranged, and blocks with state
						// below 7 have their face reset.
						MixNoMatchesBlock( );
						procStep = 5;
						procState_tick = 0;
							
						for( int i=0; i<BLOCK_MAXNUM; i++ )
						{
							if( block[ i ].state < 7 )
							{
								block[ i ].ChangeFace( 0, 0 );
							}
						}
						
						Sound.SetEf( 9, 2 );
					}
					break;

				case 5:
					{
						// 원위치하는 블럭을 카운트
						stVector2 dV = new stVector2( );
						
						int cnt = GetBlockBox( true );
						int cnt2 = GetBlockFence( true );
						int count = 0;
						
						for( int i=0; i<BLOCK_MAXNUM; i++ )
						{
							if( block[ i ].box <= 0 && block[ i ].fence <= 0 )
							{
								if( ( block[ i ].offset_x == 0 ) && ( block[ i ].offset_y == 0 ) )
								{
									count++;
								}
								else
								{
									// Offsets shrink to 4/5 each frame and integer division
									// reaches exactly 0, e.g. 4 goes to 3, 2, 1, then 0 (4*4/5 =
									// 3).
									block[ i ].offset_x = (block[ i ].offset_x * 4)/5;
									block[ i ].offset_y = (block[ i ].offset_y * 4)/5; 
								}
							}
						}
						
						if( count >= BLOCK_MAXNUM -cnt - cnt2 - stickBlockCnt )
						{
							procStep = 6;
							procState_tick = 0;
							
							// All 64 cells, boxed ones too, move to state 3 once every movable
							// block is back in place.
							for( int i=0; i<BLOCK_MAXNUM; i++ )
							{
								block[ i ].ChangeState( BLK_STATE_SHINE );
							}
						}
					}
					break;
					
				case 6:
					{
						// Polls each frame until CheckEraseBottom returns 0.
						if( CheckEraseBottom()== 0 )
						{
							ChangeProcState( PROC_IDLE );
						}
					}
					break;

				}
				
			}

			break;
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 일반 게임 진행( 대기 )
		case PROC_IDLE:
			{
				
				if( GameMain.gameState == 2 )
				{
					if( Applet.gameTutorial.tutorial == 0 )
					{
						idleTick++;
						
						{
							// Fires only on exactly tick 120 for player 0 with no hint showing. A
							// negative search result means no move exists, so the board shuffles.
							if( GameMain.gameMission.GetCurPlayer() == 0 && idleTick == 120 && idleHelpIndex < 0 )
							{
								int ret = CheckNoMatchesBlock( ClbUtil.Rand( 8 ), ClbUtil.Rand( 8 ) );
							
								if( ret >= 0 )
								{
									idleHelpIndex = ret;
								
									if( idleHelpDir == 0 )
									{
										idleHelpDir = 2;
									}
									else if( idleHelpDir == 2 )
									{
										idleHelpDir = 0;
									}
							
								}
								else
								{
									ChangeProcState( PROC_NO_MATCH );
								}	
							}
						}
					}
				}
			}
			break;

			// 아이템 처리
		case PROC_ITEM_APPLY:
			// Waits for a positive itemManager.Update and then branches on the item kind.
			if( itemManager.Update() > 0 )
			{
				switch( itemManager.kind )
				{
				case ITEM_KIND_SAME_BLOCK:
				{
					SetMatchBlockApply( checkFall, -10, 1 );
					
					ChangeProcState( PROC_BLK_ERASE );
					// Kind 20 with param 0..6 also scores applyCnt times the base block score and
					// shows the amount 30 above the block.
					if( itemManager.param >= 0 && itemManager.param < 7 )
					{
						int score = itemManager.applyCnt * GameData.GetBlockBaseScore( );
						
						GameMain.gameMission.AddScore( GameMain.gameMission.GetCurPlayer(), score );
						
						GameMain.gameEvent.Set( 0, 5, GetPosX_BlockIndex( itemManager.blockIndex ), GetPosY_BlockIndex( itemManager.blockIndex ) - 30 , score, 0, 0, 0, 0 );
					}
				}
				
					break;
					
				case 3:
				case ITEM_KIND_CROSS:
				case ITEM_KIND_ERASE_BLOCK:
					
					SetMatchBlockApply( checkFall, -10, 1 );
					
					ChangeProcState( PROC_BLK_ERASE );
					break;

				// Kind 24 runs the same match check as a drag swap.
				case ITEM_KIND_CHANGE_BLOCKS:
					if( CheckMatchStart_Drag( ) > 0 )
					{
						comboCnt = 0;
						turnScore = 0;
						ChangeProcState( PROC_BLK_ERASE );
						ResetBlockChanged( );
					}
					else if( procState == PROC_ITEM_APPLY )
					{
						ChangeProcState( PROC_IDLE );
					}
					break;
				}
			}
		
			break;
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 보드가 내려옴.
		case PROC_FALL:

			UpdateFallBoard( );
			
			break;

			// 블럭 이펙트 표현(모두 터트려지는 구간)
		case PROC_BLK_ERASE:

			// Keeps erasing until UpdateBlockErase returns positive, then lets the board fall.
			if( UpdateBlockErase() > 0 )
			{
				ChangeProcState( PROC_FALL );
			}
			break;

		case PROC_SWAPPING_BACK: // 스왑 블럭이 제자리에 오면 대기 상태로
			// Needs exact zero offsets on both blocks, which the 4/5-style decay or SwapBlock must
			// reach.
			if( block[ swapBlock_1 ].offset_x == 0 )
				if( block[ swapBlock_1 ].offset_y == 0 )
					if( block[ swapBlock_2 ].offset_x == 0 )
						if( block[ swapBlock_2 ].offset_y == 0 )
						{
							ChangeProcState( PROC_IDLE );
						}
			break;
		}
		
	}


	
	public void InitData( )
	{
		// None of these arrays are allocated here; they must be assigned before InitData is
		// called.
		ClbUtil.memset( backBlocks, 0, 0, backBlocks.length  );
		ClbUtil.memset( stickBlocks, 0, 0, stickBlocks.length  );
		ClbUtil.memset( strikeBlocks, 0, 0, strikeBlocks.length  );
		ClbUtil.memset( floatBlockLineCnt, 0, 0, floatBlockLineCnt.length  );
		// stickDir and stickBlockCorner are cleared for a fixed 64 entries, not by their length.
		ClbUtil.memset( stickDir, 0, 0, BLOCK_MAXNUM );
		ClbUtil.memset( stickBlockCorner, 0, 0, BLOCK_MAXNUM );
		
		comboCnt = 0;
		turnScore = 0;
		maxComboCnt = 0;
		
		
		superMode = 0;
		
		ChangeChainState( CHAIN_STATE_NONE );
		clickBox = 0;
		
		SetNewBlockCnt( 0 );
		SetDeleteBackBlockCnt( 0 );
		InitBlockAll( );
		
		checkDrag.EndCheck( );
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	
	public void SetInitExBlock( int _trap, int _ice, int _box, int _trapMax, int _iceMax, int _boxMax )
	{
		// Keeps the current and maximum counts for trap, ice and box blocks.
		blkEx_trap = _trap;
		blkEx_ice = _ice;
		blkEx_box = _box;
		blkExMax_trap = _trapMax;
		blkExMax_ice = _iceMax;
		blkExMax_box = _boxMax;
	}
	
	public void SetInitBackBlock( int _cnt, int[ ] _indexs )
	{
		blkInitBackCnt = _cnt;
		// Stores the caller's array reference, so later changes to that array show through here.
		blkInitBack = _indexs;
	}
	
	public void SetInitTrapBlock( int _cnt, int[ ] _index )
	{
		blkInitTrapCnt = _cnt;
		blkInitTrap = _index;
	}
	
	public void SetInitBoxBlock( int _cnt, int[ ] _index )
	{
		blkInitBoxCnt = _cnt;
		blkInitBox = _index;
	}
	
	public void SetInitFillBlock( int _cnt, int[ ] _index )
	{
		blkInitFillCnt = _cnt;
		blkInitFill = _index;
	}

    /**
     * Makes two passes. The first builds each stick cell's neighbour mask and open-corner bits
     * from the original occupancy. The second turns the mask plus the cell's board edge into a
     * tile number.
     */
    public void InitSetStickBlock()
    {

        byte DIR_N = 0x01;
        byte DIR_W = 0x02;
        byte DIR_S = 0x04;
        byte DIR_E = 0x08;

        // x and y come from the index, and the edge checks keep the i-1, i+1, i-8 and i+8 reads
        // inside the row and the array.
        for(int i = 0; i < BLOCK_MAXNUM; i++) {
            if(stickBlocks[i] != 0) {
                int x = i%8;
                int y = i/8;

                if(x > 0 && stickBlocks[i-1] != 0) stickDir[i] |= DIR_W;
                if(x < 7 && stickBlocks[i+1] != 0) stickDir[i] |= DIR_E;
                if(y > 0 && stickBlocks[i-8] != 0) stickDir[i] |= DIR_N;
                if(y < 7 && stickBlocks[i+8] != 0) stickDir[i] |= DIR_S;

                // inner corners whose diagonal neighbour is open
                if((stickDir[i]&(DIR_N|DIR_W)) == (DIR_N|DIR_W) && stickBlocks[i-8-1]==0)  stickBlockCorner[i] |= 0x02;
                // Reading a diagonal is in bounds only because both sides of the corner are
                // occupied, which already rules out the first row, the last row and the matching
                // column edge.
                if((stickDir[i]&(DIR_N|DIR_E)) == (DIR_N|DIR_E) && stickBlocks[i-8+1]==0)  stickBlockCorner[i] |= 0x80;
                if((stickDir[i]&(DIR_S|DIR_W)) == (DIR_S|DIR_W) && stickBlocks[i+8-1]==0)  stickBlockCorner[i] |= 0x08;
                if((stickDir[i]&(DIR_S|DIR_E)) == (DIR_S|DIR_E) && stickBlocks[i+8+1]==0)  stickBlockCorner[i] |= 0x20;
            }
        }
        
        // pick the tile from the neighbour mask and the board edge
        for(int i = 0; i < BLOCK_MAXNUM; i++) {
            if(stickBlocks[i] != 0) {
                // The mask 0..15 picks the shape, and the tests inside each case pick an edge
                // variant. Example: i=9 (x=1,y=1) with only its west neighbour occupied gives mask
                // 2; none of 63, >56, 7, <8 or column 7 applies, so it gets 14, stored as 15.
                switch(stickDir[i]) {
                    case 0: //고립된
                        if(i == 0) stickBlocks[i] = 8;
                        else if(i == 7) stickBlocks[i] = 6;
                        else if(i == 56) stickBlocks[i] = 2;
                        else if(i == 63) stickBlocks[i] = 0;
                        else if(i < 8) stickBlocks[i] = 11;
                        else if(i > 56) stickBlocks[i] = 9;
                        else if(i%8 == 0) stickBlocks[i] = 14;
                        else if(i%8 == 7) stickBlocks[i] = 12;
                        else stickBlocks[i] = 15;
                        break;

                    case 1:
                        if(i == 56) stickBlocks[i] = 5;
                        else if(i%8 == 0) stickBlocks[i] = 8;
                        else if(i == 63) stickBlocks[i] = 3;
                        else if(i%8 == 7) stickBlocks[i] = 6;
                        else if(i/8 == 7) stickBlocks[i] = 10;
                        else stickBlocks[i] = 11;
                        break;
                    case 2:
                        if(i == 63) stickBlocks[i] = 1;
                        else if(i > 56) stickBlocks[i] = 2;
                        else if(i == 7) stickBlocks[i] = 7;
                        else if(i < 8) stickBlocks[i] = 8;
                        else if(i%8 == 7) stickBlocks[i] = 13;
                        else stickBlocks[i] = 14;
                        break;
                    case 3:
                        // Mask 3 is north plus west. On the bottom-right cell, tile 17 is used
                        // only when the up-left diagonal is empty.
                        if(i == 63) {
                            if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 7) stickBlocks[i] = 7;
                        else if(i >= 56) stickBlocks[i] = 5;
                        else stickBlocks[i] = 8;
                        break;
                    case 4:
                        if(i == 0) stickBlocks[i] = 5;
                        else if(i%8 == 0) stickBlocks[i] = 2;
                        else if(i == 7) stickBlocks[i] = 3;
                        else if(i%8 == 7) stickBlocks[i] = 0;
                        else if(i/8 == 0) stickBlocks[i] = 10;
                        else stickBlocks[i] = 9;
                        break;
                    case 5:
                        if(i%8 == 0) stickBlocks[i] = 5;
                        else if(i%8 == 7) stickBlocks[i] = 3;
                        else stickBlocks[i] = 10;
                        break;
                    case 6:
                        if(i == 7) {
                            if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 7) stickBlocks[i] = 1;
                        else if(i < 8) stickBlocks[i] = 5;
                        else stickBlocks[i] = 2;
                        break;
                    case 7:
                        if(i%8 == 7) {
                            // Mask 7 is north, west and south. In the right column, the empty
                            // diagonals on the left side choose among tiles 22, 19, 17 and 4.
                            if (stickBlocks[i + 8 - 1] == 0 && stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 22;
                            else  if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else  if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 5;
                        break;
                    case 8:
                        if(i == 56) stickBlocks[i] = 1;
                        else if(i > 56) stickBlocks[i] = 0;
                        else if(i == 0) stickBlocks[i] = 7;
                        else if(i < 8) stickBlocks[i] = 6;
                        else if(i%8 == 0) stickBlocks[i] = 13;
                        else stickBlocks[i] = 12;
                        break;
                    case 9:
                        if(i == 56) {
                            if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 0) stickBlocks[i] = 7;
                        else if(i >= 56) stickBlocks[i] = 3;
                        else stickBlocks[i] = 6;
                        break;
                    case 10:
                        if(i < 8) stickBlocks[i] = 7;
                        else if(i > 56) stickBlocks[i] = 1;
                        else  stickBlocks[i] = 13;
                        break;
                    case 11:
                        // Mask 11 is north, west and east. On the bottom row, the empty upper
                        // diagonals choose among tiles 20, 17, 16 and 4.
                        if(i >= 56) {
                            if (stickBlocks[i - 8 - 1] == 0 && stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 20;
                            else  if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else  if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 7;
                        break;
                    case 12:
                        if(i == 0) {
                            if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 0) stickBlocks[i] = 1;
                        else if(i < 8) stickBlocks[i] = 3;
                        else stickBlocks[i] = 0;
                        break;
                    case 13:
                        if(i%8 == 0) {
                            if (stickBlocks[i + 8 + 1] == 0 && stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 23;
                            else if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 3;
                        break;
                    case 14:
                        if(i < 8) {
                            if (stickBlocks[i + 8 - 1] == 0 && stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 21;
                            else  if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else  if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 1;
                        break;
                    case 15:
                        // open diagonal corners: 0x02 up-left, 0x80 up-right, 0x08 down-left, 0x20 down-right
                        int decide = 0;
                        // The row and column tests keep every diagonal read on the board. Example:
                        // i=18 (x=2,y=2) with all four neighbours present and only cell 9 empty
                        // gives decide=0x02, so the tile is 17, stored as 18.
                        if(i >= 8) {
                            if (((i%8) > 0)&&stickBlocks[i - 8 - 1] == 0)
                                decide |= 0x02;
                            if (((i%8) < 7)&&stickBlocks[i - 8 + 1] == 0)
                                decide |= 0x80;
                        }
                        if(i < 56) {
                            if (((i%8) > 0)&&stickBlocks[i + 8 - 1] == 0)
                                decide |= 0x08;
                            if (((i%8) < 7)&&stickBlocks[i + 8 + 1] == 0)
                                decide |= 0x20;
                        }
                        // A decide value with three or four bits, or with two opposite bits,
                        // matches none of the listed pairs and falls through to tile 4.
                        if(decide == 0) stickBlocks[i] = 4;
                        else if(decide == (0x80|0x20)) stickBlocks[i] = 23;
                        else if(decide == (0x02|0x08)) stickBlocks[i] = 22;
                        else if(decide == (0x08|0x20)) stickBlocks[i] = 21;
                        else if(decide == (0x02|0x80)) stickBlocks[i] = 20;
                        else if(decide == 0x08) stickBlocks[i] = 19;
                        else if(decide == 0x20) stickBlocks[i] = 18;
                        else if(decide == 0x02) stickBlocks[i] = 17;
                        else if(decide == 0x80) stickBlocks[i] = 16;
                        else stickBlocks[i] = 4;
                        break;
                    default:
                        break;
                }

                // The +1 keeps every stick cell non-zero, including tile 0. Because cells are
                // rewritten in increasing order, later diagonal tests still see the earlier cells
                // as occupied.
                stickBlocks[i]++;

            }
        }
    }

    public boolean CheckCursorTouch(int px, int py)
    {
        // Taps count only in normal play (0) or item mode (6). In any other phase the tap is
        // ignored and bTouch keeps its old value.
        if(procState != PROC_IDLE && procState != PROC_ITEM_READY) return false;

        bTouch = true;

        // The explicit bounds tests are needed because Java division truncates toward zero. A tap
        // 5 pixels left of sx gives (-5)/90 = 0 and would otherwise land in column 0.
        if(px < sx) bTouch = false;
        else if(px > ex) bTouch = false;
        else if(py < sy) bTouch = false;
        else if(py > ey) bTouch = false;
        // With 90-pixel cells, px = sx+200 gives column 2. The later range checks reject a tap
        // that is inside ex/ey but past the eighth cell.
        int x = (px-sx)/BLOCK_WIDTH;
        int y = (py-sy)/BLOCK_HEIGHT;
        if(x < 0 || x >= 8) bTouch = false;
        if(y < 0 || y >= 8) bTouch = false;
        if(bTouch == false) return false;

        InitIdleHelp();

        // Row-major index: x=3, y=2 gives 19.
        int blockNo = x+y*8;
        int dir = -1;

        // item cursor mode: selection depends on the item in use
        if(procState == PROC_ITEM_READY) {
            // In item mode, any tap on the grid returns true, whether or not it changed a
            // selection.
            switch(Applet.gameItem.GetCurSelect())
            {
                // Three-slot marking fills changeCursor, then exCursor, then exCursor_2. Tapping a
                // cell that is already marked clears only that slot. Only open cells of kind other
                // than 7 or 8 with state below 5 qualify.
                case 0 :
                    // When all three slots are full, a tap on a new cell changes nothing but still
                    // clears the normal cursor below.
                    if (stickBlocks[blockNo] == 0 && block[blockNo].kind != 8 && block[blockNo].kind != 7 && block[blockNo].state < 5) {
                        if (blockNo == Applet.gameItem.changeCursor) {
                            if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                            {
                                block[Applet.gameItem.changeCursor].ChangeFace(0,0);
                            }
                            Applet.gameItem.changeCursor = -1;
                            Sound.SetEf(7,3);
                        }
                        else if (blockNo == Applet.gameItem.exCursor) {
                            if(Applet.gameItem.exCursor >= 0 && block[Applet.gameItem.exCursor].kind >= 0 && block[Applet.gameItem.exCursor].kind < 7)
                            {
                                block[Applet.gameItem.exCursor].ChangeFace(0,0);
                            }
                            Applet.gameItem.exCursor = -1;
                            Sound.SetEf(7,3);
                        }
                        else if (blockNo == Applet.gameItem.exCursor_2) {
                            if(Applet.gameItem.exCursor_2 >= 0 && block[Applet.gameItem.exCursor_2].kind >= 0 && block[Applet.gameItem.exCursor_2].kind < 7)
                            {
                                block[Applet.gameItem.exCursor_2].ChangeFace(0,0);
                            }
                            Applet.gameItem.exCursor_2 = -1;
                            Sound.SetEf(7,3);
                        }
                        else if(Applet.gameItem.changeCursor < 0){
                            // Marked cells of kind 0..6 get face 4 with argument 300 and are
                            // lifted 20 pixels. Clearing a mark restores face 0 but leaves
                            // offset_y as it is.
                            Applet.gameItem.changeCursor = blockNo;
                            if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                            {
                                block[Applet.gameItem.changeCursor].ChangeFace(4,300);
                                block[Applet.gameItem.changeCursor].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                        else if(Applet.gameItem.exCursor < 0){
                            Applet.gameItem.exCursor = blockNo;
                            if(Applet.gameItem.exCursor >= 0 && block[Applet.gameItem.exCursor].kind >= 0 && block[Applet.gameItem.exCursor].kind < 7)
                            {
                                block[Applet.gameItem.exCursor].ChangeFace(4,300);
                                block[Applet.gameItem.exCursor].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                        else if(Applet.gameItem.exCursor_2 < 0){
                            Applet.gameItem.exCursor_2 = blockNo;
                            if(Applet.gameItem.exCursor_2 >= 0 && block[Applet.gameItem.exCursor_2].kind >= 0 && block[Applet.gameItem.exCursor_2].kind < 7)
                            {
                                block[Applet.gameItem.exCursor_2].ChangeFace(4,300);
                                block[Applet.gameItem.exCursor_2].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                    }
                    // The ordinary cursor is always cleared in this mode, so marks live only in
                    // the gameItem slots.
                    CursorSelect(-1,-1);
                break;
                // Two-cell marking uses the normal cursor as the first pick and changeCursor as
                // the second. Stick cells, boxed cells and cells in state 5 or above are ignored.
                case 1 :
                    if(stickBlocks[blockNo] != 0||block[blockNo].box > 0 || block[blockNo].state >= 5 ) {
                    }
                    else if(blockNo == cursor) {
                        CursorSelect(-1,-1);
                    }
                    else if (blockNo == Applet.gameItem.changeCursor) {
                        if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                        {
                            block[Applet.gameItem.changeCursor].ChangeFace(0,0);
                        }
                        Applet.gameItem.changeCursor = -1;
                        Sound.SetEf(7,3);
                    }
                    else if(cursor < 0) {
                        // The first pick goes to the normal cursor. Once both picks are held, a
                        // tap on a third cell does nothing.
                        CursorSelect(x,y);
                        lastReleaseCursor = blockNo;
                    }
                    else if(Applet.gameItem.changeCursor < 0){
                        Applet.gameItem.changeCursor = blockNo;
                        if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                        {
                            block[Applet.gameItem.changeCursor].ChangeFace(4,300);
                            block[Applet.gameItem.changeCursor].offset_y -= 20;
                        }
                        Sound.SetEf(37);
                    }
                    break;
                // Item 2 selects a single open, unboxed cell that is not kind 7 or 8 and has state
                // below 5.
                case 2 :
                    if(stickBlocks[blockNo] == 0&& block[blockNo].kind != 8 && block[blockNo].kind != 7
                            && block[blockNo].box <= 0 && block[blockNo].state < 5 ) {
                        CursorSelect(x,y);
                        lastReleaseCursor = blockNo;
                    }
                    break;
                // Item 4 uses the same rule as item 2 but also allows boxed cells.
                case 4 :
                    if(stickBlocks[blockNo] == 0&& block[blockNo].kind != 8 && block[blockNo].kind != 7
                            && block[blockNo].state < 5 ) {
                        CursorSelect(x,y);
                        lastReleaseCursor = blockNo;
                    }
                    break;
            }


            return true;
        }

        // In normal play, a cell that CheckBlockMove rejects cancels the tap before any cursor
        // state changes.
        if(CheckBlockMove(blockNo,true) == false) {
            bTouch = false;
            return false;
        }

        // The prior cursor is saved before any branch changes it.
        cursor_before_x = cursor_x;
        cursor_before_y = cursor_y;

        // Kinds 7 and 8 are triggered by a single tap: the block moves to state 6, the cursor is
        // reset and the phase switches to 5, with no swap.
        if(block[blockNo].kind == 7 || block[blockNo].kind == 8) {
            block[blockNo].ChangeState(BLK_STATE_DISAPPEAR_BOX);
            Sound.SetEf(37);
            SetBackBlockChange(blockNo,0);
            lastReleaseCursor = blockNo;
            bTouch = false;
            InitCursor();
            ChangeProcState(PROC_FALL);
            return true;
        }

        // While a cell is selected, the new tap either deselects it, swaps with it, or moves the
        // selection.
        if(cursor_x >= 0 && cursor_y >= 0) {
            // Tapping the selected cell again deselects it and returns false.
            if(cursor_x == x && cursor_y == y) {
                CursorSelect(-1,-1);
                Sound.SetEf(2,2);
                return false;
            }
            else if(x == cursor_x) {
                // Direction codes are 0 for the row above, 2 for the row below, 1 for the left
                // column and 3 for the right column. The edge tests stop a wrap to another row.
                // Diagonal or distant taps leave dir at -1.
                if(cursor_y > 0 && y == (cursor_y-1)) {
                    dir = 0;
                }
                else if(cursor_y < 7 && y == (cursor_y+1)) {
                    dir = 2;
                }
            }
            else if(y == cursor_y) {
                if(cursor_x > 0 && x == (cursor_x-1)) {
                    dir = 1;
                }
                else if(cursor_x < 7 && x == (cursor_x+1)) {
                    dir = 3;
                }
            }
            if(dir >= 0) {
                SwapNeighbor(dir);
                lastReleaseCursor = blockNo;
                Sound.SetEf(9,1);
                return true;
            }
            else {
                // A tap on a cell that is not a neighbour moves the selection there without a swap
                // and returns false.
                CursorSelect(x,y);
                return false;
            }
        }

        CursorSelect(x,y);
        Sound.SetEf(37);
        return true;
    }

    public boolean CheckCursorDrag(int px, int py)
    {

        // Dragging works only in normal play, and only once a cell is selected.
        if(procState != PROC_IDLE) return false;
        if(cursor_x < 0 || cursor_y < 0) return false;

        // A drag must travel more than 10 units before it counts.
        if(TouchScreen.dragLength > 10) {
            int dir = -1;
            // Each 60-degree band around 90, 270, 180 and 0 maps to dir 0, 2, 1 and 3. Bounds are
            // exclusive, so angles such as exactly 30 or 45 swap nothing. Example: 180 gives dir
            // 1, the left neighbour.
            if (TouchScreen.dragAngle > 60 && TouchScreen.dragAngle < 120) dir = 0;
            else if (TouchScreen.dragAngle > 240 && TouchScreen.dragAngle < 300) dir = 2;
            else if (TouchScreen.dragAngle > 150 && TouchScreen.dragAngle < 210) dir = 1;
            else if (TouchScreen.dragAngle > 330 || TouchScreen.dragAngle < 30) dir = 3;
            if( dir >= 0) {
                // lastReleaseCursor is updated only when SwapNeighbor returns a non-negative cell,
                // but the drag is still consumed and reported as handled.
                int nn = SwapNeighbor(dir);
                if(nn >= 0) {
                    lastReleaseCursor = nn;
                }
                TouchScreen.bTouch = false;
                Applet.KeyPressReset();
                Sound.SetEf(9,1);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once per frame. Blocks are updated before matching, and matching runs before the
     * process state advances.
     */
    public void UpdateGame()
    {
        if(dragSignTick > 0) dragSignTick--;
        cursorTick++;
        UpdateBack();
        UpdateBlocks();
        UpdateMatchBlocks();
        UpdateProcState();
    }

    public void ChangeChainState(int _state)
    {
        chainState = _state;
        chainStateTick = 0;
        // Returning to state 0 also clears the chain count. Any other state keeps chainCnt and
        // only restarts the tick.
        if(_state == 0) chainCnt = 0;
    }

    public int CheckMatchStart_Drag() {
        return FindBlockMatches_Dragged();
    }

    public int CheckMatchStart_FallOver()
    {
        return FindBlockMatches_All();
    }

    /**
     * Swaps the contents of the two objects through tempBlock using three copies. Each array slot
     * keeps its own object, and tempBlock ends up holding obj_1's former contents.
     */
    public void Exchange2Blocks(PuzzleBlk obj_1, PuzzleBlk obj_2)
    {
        tempBlock.Copy(obj_1);
        obj_1.Copy(obj_2);
        obj_2.Copy(tempBlock);
    }


    public void UpdateBlocks()
    {

        // Only phase 8 passes true to every block. All other phases pass false.
        if(procState == PROC_NO_MATCH) {
            for(int i = 0; i < BLOCK_MAXNUM; i++) {
                block[i].Update(true);
            }
        }
        else {
            for(int i = 0; i < BLOCK_MAXNUM; i++) {
                block[i].Update(false);
            }
        }
    }

     public void UpdateBack()
    {
        for(int i = 0; i < BLOCK_MAXNUM; i++) {
            // Zero and positive values are left alone. For example, -3 reaches 0 after three
            // calls.
            if(backBlocks[i] < 0) {
                backBlocks[i]++;
            }
        }
    }

    public int GetX_BlockIndex(int x)
    {
        // Converts a pixel x into a column clamped to 0..7. sx+800 gives 8, clamped to 7; a point
        // left of the board gives a negative or truncated-zero value, which ends up as 0.
        x = (x-sx)/BLOCK_WIDTH;
        if(x < 0) x = 0;
        if(x > 7) x = 7;
        return x;
    }

    public int GetY_BlockIndex(int pos_y){
        // Uses sy, not block_sy, as the origin; with sy=100 and pos_y=370, (370-100)/90 gives row
        // 3, and the result is clamped to 0..7.
        int blockIndex = (pos_y-sy)/BLOCK_HEIGHT;
        if(blockIndex<0) blockIndex = 0;
        if(blockIndex > 7) blockIndex = 7;
        return blockIndex;
    }
    public int GetPosX_BlockIndex(int index){
        return block_sx + (index%COLS_NUM)*BLOCK_WIDTH;
    }
    public int GetPosX_BlockIndex_x(int x){
        return block_sx + x*BLOCK_WIDTH;
    }
    public int GetPosY_BlockIndex(int index){
        return block_sy + (index/COLS_NUM)*BLOCK_HEIGHT;
    }
    public int GetPosY_BlockIndex_y(int y){
        return block_sy + y*BLOCK_HEIGHT;
    }
    // 빈 블럭의 인덱스를 리턴.
    public int GetFirstEmptyBlockByLineFromTop(int x, int y){
        // Walks toward row 0 and stops at the first empty, unfixed cell that is not the cursor; it
        // returns -1 when no such cell exists.
        for (; y >= 0; y--)
        {
            int index = x + (y*8);
            if(block[index].kind < 0 && index != cursor && stickBlocks[index]==0) break;
        }
        return y;
    }
    // 좌표 (x,y)에서 상단을 보고 처음으로 나오는 고정된 블럭 position을 리턴.
    public int GetFirstStickBlockFromTop(int x, int y){

        for( ; y >= 0; y--){
            int index = x+(y*8);
            if(stickBlocks[index]!=0){ return y;}
        }
        return -1;
    }
    // 좌표 (x,y)에서 상단을 보고 고정되지 않은 블럭 중 처음으로 나오는 position을 리턴.
    public int GetFirstNotStickBlockFromTop(int x, int y){

        for( ; y >= 0; y--){
            int index = x+(y*8);
            if(stickBlocks[index]==0){return y;}
        }
        return -1;
    }
    // 좌표 (x,y)에서 하단을 보고 처음으로 나오는 고정된 블럭 position을 리턴.
    public int GetFirstStickBlockFromBottom(int x, int y){

        // Walks toward row 7; when no fixed cell is found it returns 8, one past the last row,
        // rather than -1.
        for( ; y < 8; y++){
            int index	= x+(y*8);
            if(stickBlocks[index]!=0) return y;
        }
        return y;
    }
    // 좌표 (x,y)에서 하단을 보고 고정되지 않은 블럭 중 처음으로 나오는 position을 리턴.
    public int GetFirstNotStickBlockFromBottom(int x, int y){
        for( ; y < 8; y++){
            int index = x+(y*8);
            if(stickBlocks[index]==0) return y;
        }
        return y;
    }
    public int GetEmptyBlockAtLine(int x){
        return GetEmptyBlockAtLine(x, 0, 7);
    }
    // 라인 x의 sy~ey 구간에서 고정되지 않은 빈 블럭의 개수를 리턴.
    public int GetEmptyBlockAtLine(int x, int sy, int ey){
        int cntEmptyBlock = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x+(sy*8);
            if(stickBlocks[index]==0 && block[index].kind < 0) ++cntEmptyBlock;
        }
        return cntEmptyBlock;
    }
    public int GetStickBlockAtLine(int x){
        return GetStickBlockAtLine(x, 0, 7);
    }
    public int GetStickBlockAtLine(int x, int sy, int ey){
        int cntStickBlock = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x+(sy*8);
            if(stickBlocks[index] != 0) ++cntStickBlock;
        }
        return cntStickBlock;
    }
    public int GetNormalBlockCntAtLine(int x){
        return GetNormalBlockCntAtLine(x, 0, 7);
    }
    public int GetNormalBlockCntAtLine(int x, int sy, int ey){
        int  normalBlockCnt = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x + (sy*8);
            if(stickBlocks[index]==0 && block[index].kind >= 0) ++normalBlockCnt;
        }
        return normalBlockCnt;
    }
    public int GetFloatBlockCntAtLine(int x){
        return GetFloatBlockCntAtLine(x, 0, 7);
    }
    public int GetFloatBlockCntAtLine(int x, int sy, int ey){
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;

        // The window reaches half a cell beyond the first and last row centres; with block_sy=100,
        // sy=0 and ey=7 it covers pixels 55 to 775, both ends inclusive.
        int sPosY = GetPosY_BlockIndex_y(sy) - BLOCK_HALF_HEIGHT;
        int ePosY = GetPosY_BlockIndex_y(ey) + BLOCK_HALF_HEIGHT;

        int floatBlockCnt = 0;

        for (int i = 0; i < floatBlockLineCnt[x]; i++) {
            if(floatBlockLine[x][i].y<sPosY) continue;
            if(floatBlockLine[x][i].y>ePosY) continue;
            ++floatBlockCnt;
        }
        return floatBlockCnt;
    }
    // 맨 밑바닥부터 정지하기 전까지(스톤 이하 인덱스까지).
    public int GetNormalBlockCntFromBottomBeforeStick(int x){
        int normalBlockCnt = 0;
        for( int sy = 0; sy < 8; sy++){
            int index = x + (sy*8);
            if(stickBlocks[index]!=0) break;
            if(block[index].kind >= 0 && block[index].state < 5) ++normalBlockCnt;
        }
        return normalBlockCnt;
    }
    /**
     * Returns the column whose falling list holds a block with this cell index, or -1 when none
     * does.
     */
    public int CheckFloatLineAtIndex(int index){
        for(int x=0; x<8;x++){
            for(int i=0; i<floatBlockLineCnt[x]; i++) {
                if (floatBlockLine[x][i].blockIndex == index) return x;
            }
        }
        return -1;
    }
    public int FindFloatBlockAroundCell(int x, int y){
        int centerPosY = GetPosY_BlockIndex_y(y);

        // A float counts as over the cell only when its y is strictly within 22 pixels of the row
        // centre; entries whose blockIndex is 100 are never matched.
        int sPosY = centerPosY - (44/2);
        int ePosY = centerPosY + (44/2);

        for (int i = 0; i < floatBlockLineCnt[x]; i++) {
            if(floatBlockLine[x][i].blockIndex == 100 ||
                    floatBlockLine[x][i].y<=sPosY) continue;
            if(floatBlockLine[x][i].y>=ePosY) continue;
            return i;
        }
        return -1;
    }
    /**
     * Returns the first row from y toward row 7 that is empty and has no falling block over it, or
     * -1 if a fixed cell comes first.
     */
    public int FindEmptyCellFromBottomIncludeFloat(int x, int y){
        for( ; y < 8; y++){
            int index	= x+(y*8);
            if(stickBlocks[index]!=0) return -1;
            if(block[index].kind < 0 && FindFloatBlockAroundCell(x, y) < 0) return y;
        }
        return -1;
    }
    // 해당 인덱스부터 바닥까지의 고정된 블럭의 개수를 구한다.
    public int GetBottomOverStickCntByLine(int x, int y){
        int stickCnt = 0;
        for (; y >= 0; ){
            int index = x+(y*8);
            if(stickBlocks[index]!=0) stickCnt++;
            y--;
        }
        return stickCnt;
    }
    // 맨 밑바닥부터 처음으로 나오는 고정되지 않은 블럭의 위치.
    public int GetFirstBottomNotStickIndexByLine(int x){
        int sy = 0;
        for( ; sy < 8; sy++){
            int index	= x+(sy*8);
            if(stickBlocks[index]==0) break;
        }
        return sy;
    }
    /**
     * Returns how many empty rows still need new falling blocks below the first fixed cell. For
     * example, a fixed cell at row 5 with 2 settled blocks and 1 float above it gives 5-3=2. If
     * the column has no fixed cell, indexStick is 8, and the limit becomes the pixel position of
     * row 8.
     */
    public int GetMakeNewFloatBlockFromBottom(int x){
        int indexStick = GetFirstStickBlockFromBottom(x, 0);
        if(indexStick == 0) return 0;
        int indexBeforeStick = GetNormalBlockCntFromBottomBeforeStick(x);
        if(indexStick == indexBeforeStick) return 0;
        int posYStick = GetPosY_BlockIndex_y(indexStick);

        // 스톤 사이 빈 공간 계산된 개수.
        // 중간에 float-normal블럭이 있을 수 있음.
        int sum = indexBeforeStick;
        for (int i = 0; i < floatBlockLineCnt[x]; i++) if(floatBlockLine[x][i].y<posYStick) sum++;
        if(sum >= indexStick) return 0;
        return indexStick - sum;
    }

    public int GetEmptyBlocks(){
        int i = 0, sum = 0;
        for (i = 0; i < BLOCK_MAXNUM; i++) if(block[i].kind >= 0) sum++;
        for (i = 0; i < 8; i++) sum+=floatBlockLineCnt[i];
        // Counts settled blocks, all falling blocks and fixed cells together as occupied; the
        // result is clamped at 0 so an overcount never gives a negative number.
        sum = BLOCK_MAXNUM - ( sum + stickBlockCnt );
        return sum >= 0 ? sum : 0;
    }
    // pos_y 위치의 셀이 비어 있으면 -1, 아니면 그 셀의 인덱스를 리턴.
    public int CheckFallDownMoveArea(int index, int pos_y){
        int pos = GetY_BlockIndex(pos_y)*8 + index;
        // -1 means the cell at pos_y can be entered; any block or fixed cell there gives back its
        // board index.
        if(block[pos].kind < 0 && stickBlocks[pos]==0) pos = -1;
        return pos;
    }
    // 해당 좌표부터 아래로 블럭의 존재 여부를 확인.
    public int GetStackBlockUnderByLine(int index, int pos_y){
        // Here index is a column, not a cell; the result is the row just before the first block
        // found from pos_y toward row 7, or 7 when none is found.
        int y = GetY_BlockIndex(pos_y);
        for( ; y < 8; y++){
            int curIndex = index+(y*8);
            if(block[curIndex].kind >= 0) return y-1;
            // A fixed cell stops the scan only if it lies past the first unfixed row counted from
            // row 0, so fixed cells at the start of the column are ignored.
            if(stickBlocks[curIndex] != 0 && y>GetFirstBottomNotStickIndexByLine(index)) return y-1;
        }
        return 7;
    }
    /**
     * Reads only stickBlocks[0..7], so line is a column of row 0; dir 1 scans toward column 0, dir
     * 3 toward column 7, and -1 means no free cell was found.
     */
    public int CheckHoleLine(int line, int dir){
        int ret = -1;
        if(dir == 1){
            for( ; line >= 0; line--)
            {
                if(stickBlocks[line] == 0) return line;
            }
        }
        else if(dir == 3)
        {
            for( ; line < 8; line++)
            {
                if(stickBlocks[line] == 0) return line;
            }
        }
        return ret;
    }
    /**
     * Traces a path from start_index to row 0. It steps to row sy-1 whenever that cell is unfixed;
     * otherwise it steps sideways in direction dir (1 toward column 0, 3 toward column 7). It
     * reverses direction at the board edge or at a fixed cell; a second reversal in the same row
     * means no cell of that row leads up, which gives -1. The column reached at row 0 is
     * returned, and any exception gives -1.
     */
    public int CheckHole(int start_index, int dir) {
        try
        {
            int sx, sy;
            int turnRow = -1;
            sx = start_index % 8;
            sy = start_index / 8;
            if (start_index < 0 || start_index >= BLOCK_MAXNUM) return -1;

            while (sy > 0)
            {
                if (dir == 1)
                {
                    if (sy > 0 && stickBlocks[sx + ((sy - 1) * 8)] == 0) sy--;
                    else if (sx > 0 && stickBlocks[sx - 1 + (sy * 8)] == 0) sx--;
                    else if (sx == 0 || stickBlocks[sx - 1 + (sy * 8)] != 0)
                    {
                        if (turnRow == sy) return -1;
                        turnRow = sy;
                        dir = 3;
                    }
                    if (sy <= 0) break;
                }
                else if (dir == 3)
                {
                    if (sy > 0 && stickBlocks[sx + ((sy - 1) * 8)] == 0) sy--;
                    else if (sx < 7 && stickBlocks[sx + 1 + (sy * 8)] == 0) sx++;
                    else if (sx == 7 || stickBlocks[sx + 1 + (sy * 8)] != 0)
                    {
                        if (turnRow == sy) return -1;
                        turnRow = sy;
                        dir = 1;
                    }
                    if (sy <= 0) break;
                }
            }
            return sx;
        }catch(Exception e){}
        return -1;
    }
    /**
     * line is a column of row 0; the result is a signed column offset to the nearest unfixed
     * cell there, and 0 means the column itself is free or nothing was found.
     */
    public int GetHoleLineClosest(int line) {
        int ret_index = 0;
        if (stickBlocks[line] == 0)
        {
            ret_index = 0;
        }
        else
        {
            for(int i=1; i<8; i++){
                int left = -8, right = 8;
                if( (line - i) >= 0 ){
                    if( stickBlocks[line - i] == 0 ) left = -i;
                }
                if( (line + i) < 8 ){
                    if( stickBlocks[line + i] == 0 ) right = i;
                }
                // At equal distance the left side wins for columns 0 to 3; for example, line=3 with
                // columns 2 and 4 both free returns -1.
                if( cons.ABS(left) > cons.ABS(right) ) return right;
                else if( cons.ABS(left) < cons.ABS(right) ) return left;
                else if( cons.ABS(left) < 8 ){

                    if(line<4) return left;
                    else return right;
                }
            }
        }
        return ret_index;

    }

    /**
     * From row index toward row 0 in column line, counts cells that are not normal blocks in a
     * state below 5, stopping at the first fixed cell.
     */
    public int CheckEmptyHole(int line, int index)
    {
        int emptyHoleCnt = 0;
        for(; index>=0; )
        {
            if(stickBlocks[line + (index*8)]!=0) break;
            if(block[line + (index*8)].kind>=0 &&
                block[line + (index*8)].state<5) {
            }
            else emptyHoleCnt++;
            index--;
        }
        return emptyHoleCnt;
    }
    public boolean CanBlockMove(int to_cell, int from_cell){
        if(to_cell == from_cell) return false;
        if(!( (to_cell>=0) && (to_cell<BLOCK_MAXNUM) )) return false;
        if(!( (from_cell >= 0) && (from_cell < BLOCK_MAXNUM) )) return false;
        int tox = to_cell % 8;
        int toy = to_cell / 8;
        int frx = from_cell % 8;
        int fry = from_cell / 8;
        int xad = tox - frx;
        // Comparing columns taken with % 8 also rejects moves that wrap around a row edge, such as
        // 7 to 8, whose columns differ by 7.
        if(cons.ABS(xad) > 1) return false;
        int yad = toy - fry;
        if(cons.ABS(yad) > 1) return false;
        if(stickBlocks[to_cell] != 0) return false;
        if(stickBlocks[from_cell] != 0) return false;
        if(!( (cons.ABS(xad) == 1) && (cons.ABS(yad) == 1) )) return true;
        // A diagonal move needs at least one of the two cells between the cells to be unfixed;
        // moving from 9 to 0 checks cells 8 and 1.
        if( (stickBlocks[(fry * 8) + tox] == 0) || (stickBlocks[(toy * 8) + frx] == 0) ) return true;
        return false;
    }
    /**
     * Only acts when the cell at from_cell-8 is fixed. It returns 1 to slide in from from_cell-9
     * and 3 to slide in from from_cell-7. When both sides are possible, columns below 4 take 1. It
     * returns -1 or -2 when neither side is possible, and -10 when that cell is not fixed.
     */
    public int GetLeftRightUpperStick(int from_cell){
        if(from_cell < 8) return -1;
        // 왼쪽이 되었든 오른쪽이 되었든, 위쪽에 스톤이 있어야 양옆으로 밀림.
        int x = from_cell % 8;
        if(stickBlocks[from_cell - 8] != 0){
            if(!(x <= 0)){
                if (!((stickBlocks[(from_cell - 8) - 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8) - 1))){
                    if( !(x >= 7) ){
                        if((stickBlocks[(from_cell - 8 ) + 1] == 0) && CanBlockMove(from_cell, (from_cell - 8 ) + 1)){
                            if(x < 4) return 1;
                            return 3;
                        }
                    }
                }
            }
            if( !(x <= 0) ){
                if (!((stickBlocks[(from_cell - 8 ) - 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8 ) - 1))) return 1;
            }
            if(x < 7){
                if (!((stickBlocks[(from_cell - 8 ) + 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8 ) + 1))) return 3;
            }
            if(x < 4) return -1;
            else return -2;
        }
        return -10;
    }

    public int UpdateBlockErase(){
        return matchBlockManager.Update();
    }

    /**
     * Runs once per update while blocks fall. CheckFloatBlock's result is the number of falling
     * blocks, and a positive value with chainState 0 starts a new chain with chainCnt at 0.
     */
    public void UpdateFallBoard()
    {
        int update_fall = CheckFloatBlock();
        if((chainState == CHAIN_STATE_NONE) && (update_fall > 0))
        {
            ChangeChainState(CHAIN_STATE_CONTINUE);
            chainCnt = 0;
        }

        UpdateFloatBlock();
        EraseStickInBlocksDirect();
        CheckEraseJewelBlock();

        if (chainState == CHAIN_STATE_CONTINUE)
        {
            int kind = GetBlockKindSame(-1);
            boolean allNormalState = CheckAllBlockNormalState();
            int blockJewelCnt;
            blockJewelCnt = CheckBlockJewelCnt();

            // Any new fall resets the tick, so the 20-update fallback counts only consecutive
            // quiet updates.
            if (update_fall > 0) fallSafetyTick = 0;
            if (allNormalState) fallSafetyTick++;

            if( (kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSafetyTick > 20) )
            {
                // Before finishing the fall, every falling list is emptied and each block's
                // dis_param is zeroed.
                ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
                for(int i=0; i<BLOCK_MAXNUM; ++i) block[i].dis_param = 0;

                FallStateFinish();

                // A match found after the fall lengthens the chain and switches to process state 4
                // instead of ending the turn.
                if(CheckMatchStart_FallOver() != 0)
                {
                    ++chainCnt;
                    ChangeProcState(PROC_BLK_ERASE);
                }
                else
                {
                    // 다시 한번 체크.
                    kind = GetBlockKindSame(-1);
                    allNormalState = CheckAllBlockNormalState();
                    blockJewelCnt = CheckBlockJewelCnt();
                    if ((kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSafetyTick > 20) )
                    {
                        // A negative result from CheckNoMatchesBlock, which starts at a random
                        // cell, chooses process state 8; otherwise the turn ends in state 0, and
                        // both paths reset comboCnt and turnScore.
                        if (CheckNoMatchesBlock(ClbUtil.Rand(8), ClbUtil.Rand(8)) < 0) //NO-MATCH
                        {
                            InitChainEnd();
                            ChangeProcState(PROC_NO_MATCH);
                            comboCnt = turnScore = 0;
                        }
                        else
                        {
                            InitChainEnd();
                            ChangeProcState(PROC_IDLE);
                            comboCnt = turnScore = 0;
                        }

                    }
                }
            }
        }
        else
        {
            int kind = GetBlockKindSame(-1);
            boolean allNormalState = CheckAllBlockNormalState();
            int blockJewelCnt;
            blockJewelCnt = CheckBlockJewelCnt();

            if (update_fall > 0) fallSafetyTick = 0;
            if (allNormalState) fallSafetyTick++;

            if( (kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSafetyTick > 20) )
            {
                FallStateFinish();
                if(CheckMatchStart_FallOver() != 0)
                {
                    ++chainCnt;
                    ChangeProcState(PROC_BLK_ERASE);
                }
                else
                {
                    // 다시 한번 체크.
                    kind = GetBlockKindSame(-1);
                    allNormalState = CheckAllBlockNormalState();
                    blockJewelCnt = CheckBlockJewelCnt();
                    // Unlike the chainState 1 branch, this recheck has no fallSafetyTick fallback,
                    // so the turn ends only when all three conditions hold.
                    if (kind == 0 && allNormalState && blockJewelCnt == 0)
                    {
                        if (CheckNoMatchesBlock(ClbUtil.Rand(8), ClbUtil.Rand(8)) < 0) //NO-MATCH
                        {
                            InitChainEnd();
                            ChangeProcState(PROC_NO_MATCH);
                            comboCnt = turnScore = 0;
                        }
                        else
                        {
                            InitChainEnd();
                            ChangeProcState(PROC_IDLE);
                            comboCnt = turnScore = 0;
                        }

                    }
                }
            }
        }

        if(cursor >= 0)
        {
            // A touched block whose state is 4 or at least 5 can no longer be held, so the touch
            // and the cursor are cleared.
            if((block[cursor].state >= 5)
                    || (block[cursor].state == 4))
            {
                bTouch = false;
                InitCursor();
            }
        }
    }

    /**
     * Counts blocks lifted, slid in from a neighbour or spawned; a falling block moved from one
     * line to another is not added to the total.
     */
    public int CheckFloatBlock() {
        int moved_cnt = 0;
        int line_moved_cnt[] = new int[8];

        int y1, y2, idx, idx_i, idx_r, idx_l, idx_re, ct, cbl, cur, pmac, mca;
        boolean canFell;
        int can_fell_col, can_fell_row;
        int sr, mr, mm;

        // loose blocks above an empty cell start falling straight down
        for(int mx=0; mx<8; mx++) {
            // Each pass handles one segment of the column between stuck runs, starting from bottom
            // row 7.
            mm = 7;
            while(mm >= 0) {
                y1 = GetFirstEmptyBlockByLineFromTop(mx, mm);
                y2 = GetFirstStickBlockFromTop(mx, y1);
                // With no stuck block above the gap, lifting runs to row 0; otherwise it stops
                // just below the stuck one.
                if(y2 < 0) {
                    mr = -1;
                }else {
                    mr = y2;
                }

                // Walks upward from the empty row, so every loose block over the gap is lifted,
                // nearest first.
                for(int my=y1; my>mr; my--) {
                    idx = my*8+mx;
                    if((block[idx].kind >= 0) && (block[idx].state < 5) && (stickBlocks[idx] == 0)) {
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Set(block[idx]);
                        // 100 marks a block lifted from the grid; UpdateFloatBlock clears it to -1
                        // once the block settles.
                        floatBlockLine[mx][floatBlockLineCnt[mx]].blockIndex = 100;
                        floatBlockLineCnt[mx]++;

                        // Empties the cell so the grid no longer holds the block while it falls.
                        block[idx].ChangeBlockDirect(-1, 0, 0);

                        moved_cnt++;
                        line_moved_cnt[mx]++;
                    }
                    else if((newExBlock[idx] >= 7) && (floatBlockLineCnt[mx] < floatBlockLine[mx].length)) {
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Set(newExBlock[idx], block[idx].x, block[idx].y, 0, 0, 0, 0, 0, 0, 0, newExBlockParam[idx]);
                        floatBlockLine[mx][floatBlockLineCnt[mx]].blockIndex = 100;
                        newExBlock[idx] = 0;
                        newExBlockParam[idx] = 0;
                        floatBlockLineCnt[mx]++;

                        moved_cnt++;
                    }
                }

                // Resumes below the stuck run so lower segments of the same column are handled in
                // the same call.
                if(y2 < 0)
                    mm = -1;
                else
                    mm = GetFirstNotStickBlockFromTop(mx, y2);
            }
        }

        // fill gaps below stuck blocks from the neighbouring columns
        for(int mx=0; mx<8; mx++) {

            idx_re = 0;

            while(idx_re < 8) {
                sr = GetFirstStickBlockFromBottom(mx, idx_re);

                if(sr >= 8) {
                    break;
                }

                // The gap is rows mca to pmac-1, ending at the next stuck row pmac; idx_re moves
                // past it so the loop goes on to the next gap.
                mca = GetFirstNotStickBlockFromBottom(mx, sr);
                idx_re = mca;

                if(mca >= 8)
                    break;

                pmac = GetFirstStickBlockFromBottom(mx, mca);

                // cur adds the grid blocks counted in the gap rows to the blocks queued in this
                // column's line; ct is the gap height.
                cur = GetNormalBlockCntAtLine(mx, mca, pmac-1) + GetFloatBlockCntAtLine(mx);
                ct = (pmac - mca);
                // Enough is already on its way to fill the gap, so nothing is slid in.
                if(cur >= ct) {
                    continue;
                }
                // Only the top one or two gap rows are fed per call: ct=5, cur=2 gives min(1, 2) =
                // 1, rows mca+1 and mca; ct=3, cur=2 gives 0, row mca only.
                cbl = (ct-(cur+1)) > 1 ? 1 : (ct-(cur+1));

                for(int my=cbl; my>=0; my--) {

                    idx = (mca+my)*8+mx;
                    // A falling block already targets this cell, so it is not fed twice.
                    if(CheckFloatLineAtIndex(idx) >= 0) {
                        continue;
                    }

                    idx_i = -1;
                    idx_r = -1;
                    idx_l = -1;
                    canFell = false;
                    can_fell_col = -1;
                    can_fell_row = -1;

                    // ct is reused here; the code picks the source: 1 the upper-left cell, 3 the
                    // upper-right, -1 the left then the right, -2 the right then the left.
                    ct = GetLeftRightUpperStick(idx);
                    switch(ct) {
                        case 1:
                            idx_i = idx-8-1;
                            // First choice is a block still falling next door, taken only when
                            // that column has no empty cell left; clearing the source index sends
                            // it to the line-to-line move below.
                            if((mx > 0) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx-1, mca+my-1) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1,  mca+my-1) < 0) && (CanBlockMove(idx_i, idx))) {

                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockAroundCell(mx-1, mca+my-1);

                                    canFell = true;
                                    idx_i = -1;
                                }
                            }

                            // Otherwise a loose grid block is slid in; CheckHole gets 1 for
                            // sources to the left and 3 for sources to the right in every case.
                            if(!canFell && (mx > 0) && (block[idx_i].kind >= 0) && (block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {
                                if(CheckHole(idx_i, 1) >= 0) {
                                    if(CanBlockMove(idx_i, idx)) {
                                        canFell = true;
                                    }
                                }
                            }
                            break;
                        case -1:
                            idx_l = idx-1;
                            if((mx > 0) && (stickBlocks[idx_l] == 0) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx-1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1,  mca+my) < 0) && (CanBlockMove(idx_l, idx))) {
                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockAroundCell(mx-1, mca+my);
                                    idx_l = -1;

                                    canFell = true;
                                }
                            }

                            if(!canFell && (mx > 0) && (stickBlocks[idx_l] == 0) && (block[idx_l].kind >= 0) && (block[idx_l].state < 5)) {
                                if(CheckHole(idx_l, 1) >= 0) {
                                    if(CanBlockMove(idx_l, idx)) {
                                        canFell = true;
                                    }
                                }
                            }

                            // Falls back to the right neighbour, idx_l+2 being idx+1; on a grid
                            // success idx_l is moved onto it so the copy below reads that cell.
                            if(!canFell && (mx < 7) && (stickBlocks[idx_l+2] == 0) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx+1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1,  mca+my) < 0) && (CanBlockMove(idx_l+2, idx))) {
                                    canFell = true;
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockAroundCell(mx+1, mca+my);

                                    idx_l = -1;
                                }
                            }

                            if(!canFell && (mx < 7) && (stickBlocks[idx_l+2] == 0) && (block[idx_l+2].kind >= 0) && (block[idx_l+2].state < 5)) {
                                if(CheckHole(idx_l+2, 3) >= 0) {
                                    if(CanBlockMove(idx_l+2, idx)) {
                                        canFell = true;
                                        idx_l = idx_l+2;
                                    }
                                }
                            }

                            if(!canFell)
                                idx_l = -1;
                            break;
                        case -2:
                            idx_r = idx+1;
                            if((mx < 7) && (stickBlocks[idx_r] == 0) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx+1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1, mca+my) < 0) && (CanBlockMove(idx_r, idx))) {
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockAroundCell(mx+1, mca+my);

                                    idx_r = -1;
                                    canFell = true;
                                }
                            }

                            if(!canFell && (mx < 7) && (stickBlocks[idx_r] == 0) && (block[idx_r].kind >= 0) && (block[idx_r].state < 5)) {
                                if(CheckHole(idx_r, 3) >= 0) {
                                    if(CanBlockMove(idx_r, idx)) {
                                        canFell = true;
                                    }
                                }

                            }

                            // Mirror of the -1 case: the left neighbour idx_r-2 is tried after the
                            // right one.
                            if(!canFell && (mx > 0) && (stickBlocks[idx_r-2] == 0) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx-1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1, mca+my) < 0) && (CanBlockMove(idx_r-2, idx))) {
                                    canFell = true;
                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockAroundCell(mx-1, mca+my);

                                    idx_r = -1;
                                }
                            }

                            if(!canFell && (mx > 0) && (stickBlocks[idx_r-2] == 0) && (block[idx_r-2].kind >= 0) && (block[idx_r-2].state < 5)) {
                                if(CheckHole(idx_r-2, 1) >= 0) {
                                    if(CanBlockMove(idx_r-2, idx)) {
                                        canFell = true;
                                        idx_r = idx_r-2;
                                    }
                                }
                            }

                            if(!canFell)
                                idx_r = -1;
                            break;
                        case 3:
                            idx_i = idx-8+1;
                            if((mx < 7) && (CheckFloatLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockAroundCell(mx+1, mca+my-1) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1, mca+my-1) < 0) && (CanBlockMove(idx_i, idx))) {
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockAroundCell(mx+1, mca+my-1);

                                    idx_i = -1;
                                    canFell = true;
                                }
                            }
                            if(!canFell && (mx < 7) && (block[idx_i].kind >= 0) && (block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {
                                if(CheckHole(idx_i, 3) >= 0) {
                                    if(CanBlockMove(idx_i, idx)) {
                                        canFell = true;
                                    }
                                }
                            }
                            break;
                    }

                    // A grid source was found; idx_i, idx_l and idx_r are merged into idx_i, in
                    // that order of preference.
                    if((idx_i >= 0 || idx_l >= 0 || idx_r >= 0) && canFell) {
                        idx_i = idx_i >= 0 ? idx_i : (idx_l >= 0 ? idx_l : idx_r);

                        if((block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {

                            // A pending special kind of 7 or more in the target drops into the
                            // cell instead, and the neighbour stays put.
                            if(newExBlock[idx] >= 7) {
                                floatBlockLine[mx][floatBlockLineCnt[mx]].Set(newExBlock[idx], block[idx].x, block[idx].y, 0, 0, 0, 0, 0, 0, 0, newExBlockParam[idx]);

                                newExBlock[idx] = 0;
                                newExBlockParam[idx] = 0;
                                floatBlockLineCnt[mx]++;
                                moved_cnt++;
                                line_moved_cnt[mx]++;
                            } else {
                                if(block[idx_i].kind >= 0) {
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].Set(block[idx_i]);
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].x = block[idx].x;
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].y = block[idx].y;
                                    // The copy sits at the target with an offset back toward its
                                    // source so it is drawn sliding in: a left source gives
                                    // -90*5/6 = -75, a right one 75.
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x = ((idx_i%8) < mx) ? (-90) : 90;
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x*5/6;

                                    // A source one row up gets offset_y -75, one row down 75; a
                                    // same-row source keeps the offset_y that Set gave it.
                                    if((idx_i/8) < (idx/8)) {
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = -90;
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y*5/6;
                                    }else if((idx_i/8) > (idx/8)) {
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = 90;
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y*5/6;
                                    }

                                    floatBlockLineCnt[mx]++;
                                    block[idx_i].ChangeBlockDirect(-1, 0, 0);

                                    moved_cnt++;
                                    line_moved_cnt[mx]++;
                                }
                            }
                        }
                    } else if((can_fell_col >= 0) && (can_fell_row >= 0)) {
                        // Moves a falling block from the neighbour line into this column; the
                        // offsets absorb the jump, so x+offset_x and y+offset_y are unchanged,
                        // e.g. x 180 to cell x 90 adds 90 to offset_x.
                        floatBlockLine[can_fell_col][can_fell_row].offset_x += (floatBlockLine[can_fell_col][can_fell_row].x-block[idx].x);
                        floatBlockLine[can_fell_col][can_fell_row].offset_y += (floatBlockLine[can_fell_col][can_fell_row].y-block[idx].y);
                        floatBlockLine[can_fell_col][can_fell_row].x = block[idx].x;
                        floatBlockLine[can_fell_col][can_fell_row].y = block[idx].y;
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Copy(floatBlockLine[can_fell_col][can_fell_row]);
                        floatBlockLineCnt[mx]++;

                        line_moved_cnt[mx]++;

                        // Removed from the neighbour line only after the copy has read that slot.
                        DeleteFloatBlockAtLine(can_fell_col, can_fell_row);
                    }
                }
            }
        }

        // spawn new blocks above the board
        for(int ml=0; ml<8; ml++) {
            int float_block_cnt = GetMakeNewFloatBlockFromBottom(ml);

            if(float_block_cnt > 0) {

                for(int k=0; k<float_block_cnt; k++) {
                    // An exception in one spawn is swallowed and the loop goes on with the next.
                    try {
                        int new_kind, py;
                        boolean ice_ex = false;
                        boolean trap_ex = false;

                        // Outside the tutorial kinds come from GetNewBlock and may become trap or
                        // ice; in the tutorial the kind comes per column and no trap or ice is
                        // added.
                        if((Applet.gameTutorial.tutorial == 0)) {
                            new_kind = GetNewBlock();

                            if(blkEx_trap > 0 && blkExCnt_trap < blkExMax_trap && new_kind < 7) {
                                int new_cnt = GetNewBlockCnt();

                                // With blkEx_trap 10 and blkExStack_trap 20, the spawn becomes a
                                // trap once GetNewBlockCnt() reaches 30, and 30 becomes the new
                                // stack value.
                                if(new_cnt-blkExStack_trap >= blkEx_trap) {
                                    blkExCnt_trap++;
                                    blkExStack_trap = new_cnt;
                                    trap_ex = true;
                                }
                            }

                            // Trap wins when both are due, and only kinds below 7 carry either.
                            if(!trap_ex && blkEx_ice > 0 && blkExCnt_ice < blkExMax_ice && new_kind < 7) {
                                int new_cnt = GetNewBlockCnt();

                                if(new_cnt-blkExStack_ice >= blkEx_ice) {
                                    blkExCnt_ice++;
                                    blkExStack_ice = new_cnt;
                                    ice_ex = true;
                                }
                            }

                        } else {
                            new_kind = Applet.gameTutorial.GetNewBlockByLine(ml);
                        }

                        // Starts one cell above the board; if the last queued block is still above
                        // block_sy-45, the new one goes 70 pixels above it so they do not overlap.
                        py = block_sy-90;

                        if((floatBlockLineCnt[ml] > 0) && (floatBlockLine[ml][floatBlockLineCnt[ml]-1].y < (block_sy-45))) {
                            py = floatBlockLine[ml][floatBlockLineCnt[ml]-1].y-70;
                        }

                        // x comes from the column's top-row cell; the trap and ice flags go in as
                        // the fifth and sixth arguments.
                        floatBlockLine[ml][floatBlockLineCnt[ml]].Set(new_kind, block[ml].x, py, 0, trap_ex ? 1 : 0, ice_ex ? 1 : 0, 0, 0, 0, 0, 0);
                        floatBlockLineCnt[ml]++;
                        moved_cnt++;
                        line_moved_cnt[ml]++;

                    } catch (Exception e) {
                    }
                }
            }
        }

        // Sorting by y keeps each queue ordered, since UpdateFloatBlock sets speed from queue
        // position.
        for(int ml=0; ml<8; ml++) {
            if(floatBlockLineCnt[ml] > 1) {
                SortFloatBlockLineByPosY(ml);
            }
        }

        return moved_cnt;
    }

    /**
     * Lets each queued block fall toward the cell it will land on and, when it reaches that cell,
     * writes it into the grid and removes it from its line.
     */
    public void UpdateFloatBlock() {
        int x, y, y1, y2, bi, fi;
        for(x=0; x<8; x++) {
            if(floatBlockLineCnt[x] <= 0)
                continue;

            // An exception abandons the rest of this column for this call; other columns still
            // run.
            try {
                for(y=0; y<floatBlockLineCnt[x]; y++) {

                    floatBlockLine[x][y].Update();
                    // bi is the grid row the block stacks onto and fi its pixel y; the block keeps
                    // falling while y plus offset_y is above fi.
                    bi = GetStackBlockUnderByLine(x, floatBlockLine[x][y].y);
                    fi = GetPosY_BlockIndex_y(bi);
                    floatBlockLine[x][y].tick++;
                    y1 = floatBlockLine[x][y].y+floatBlockLine[x][y].offset_y;
                    y2 = fi;

                    if(y1 < y2) {
                        // Each queue position aims 90 pixels higher, keeping blocks a cell apart:
                        // with fi 500, the first at 200 moves (500-0-200)/3 = 100, the second at
                        // 110 moves (500-90-110)/3 = 100; a step never drops below 22.
                        int speed = (y2-(y*90)-floatBlockLine[x][y].y)/3;

                        if(speed < 22)
                            speed = 22;

                        floatBlockLine[x][y].y += speed;

                        // Once it has no offsets and is within 45 pixels, half a cell, of its
                        // stop, the lifted marker 100 is cleared.
                        if(floatBlockLine[x][y].offset_x == 0 &&
                                floatBlockLine[x][y].offset_y == 0 &&
                                floatBlockLine[x][y].y > y2-45) {
                            if(floatBlockLine[x][y].blockIndex == 100)
                                floatBlockLine[x][y].blockIndex = -1;
                        }
                    } else if(bi >= 0) {

                        // Landed on a valid row; the guard keeps the index inside the 64 cells.
                        if((bi*8+x) >= BLOCK_MAXNUM)
                            continue;

                        block[bi*8+x].ChangeBlockDirect(floatBlockLine[x][y]);

                        // The cell gets half the distance to the float block's position as its
                        // offset, so it is drawn starting from there, with bounce 12 and face (1,
                        // 5).
                        block[bi*8+x].offset_x = (floatBlockLine[x][y].x-block[bi*8+x].x)/2;
                        block[bi*8+x].offset_y = (floatBlockLine[x][y].y-block[bi*8+x].y)/2;

                        block[bi*8+x].bounce_y = 12;
                        block[bi*8+x].ChangeFace(1, 5);
                        // Removing the entry shifts the later ones down one slot; y is decreased
                        // so the entry now at y is still handled in this pass.
                        floatBlockLineCnt[x]--;

                        if(y < floatBlockLineCnt[x]) {
                            for(int a=y; a<floatBlockLineCnt[x]; a++) {
                                floatBlockLine[x][a].Copy(floatBlockLine[x][a+1]);
                            }
                            y--;
                        }

                        fallCnt++;

                        // The landing sound plays only on the landing that takes fallCnt from 0 to
                        // 1.
                        if(fallCnt == 1)
                            Sound.SetEf(7, 0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

	// Sorts a float block line by pos_y, largest first, then keeps neighbouring blocks from overlapping.
	public boolean SortFloatBlockLineByPosY(int xIndex) {
		int i, j;
		boolean isSwapBlock = false;
		int chkCnt = floatBlockLineCnt[xIndex];
		// Bubble sort that stops after a pass with no swaps. Entries are exchanged by copying
		// their contents through tempFloatBlk, so each FloatBlk object stays in its array slot.
		for (i = floatBlockLineCnt[xIndex] - 1; i > 0 && chkCnt > 0; i--) {
			chkCnt = 0;
			for (j = 0; j < (floatBlockLineCnt[xIndex] - 1); j++) {
				int pos_y = floatBlockLine[xIndex][j].y + floatBlockLine[xIndex][j].offset_y;
				if (pos_y < floatBlockLine[xIndex][j + 1].y
						+ floatBlockLine[xIndex][j + 1].offset_y) {
					tempFloatBlk.Copy(floatBlockLine[xIndex][j]);
					floatBlockLine[xIndex][j].Copy(floatBlockLine[xIndex][j + 1]);
					floatBlockLine[xIndex][j + 1].Copy(tempFloatBlk);
					isSwapBlock = true;
					chkCnt++;
				}
			}
		}
		// Walks from the bottom of the sorted line and keeps each block at least 80 (90 - 10)
		// above the block before it, changing only offset_y. Example: if the predecessor is at 500
		// and this block is at 450, 450 > 420, so offset_y is set to give a position of 420.
		for (j = 1; j < floatBlockLineCnt[xIndex]; j++) {
			int pos_y = floatBlockLine[xIndex][j].y + floatBlockLine[xIndex][j].offset_y;
			if (pos_y > floatBlockLine[xIndex][j - 1].y + floatBlockLine[xIndex][j - 1].offset_y
					- 90 + 10) {
				floatBlockLine[xIndex][j].offset_y =
						floatBlockLine[xIndex][j - 1].y + floatBlockLine[xIndex][j - 1].offset_y
								- 90 + 10 - floatBlockLine[xIndex][j].y;
			}
		}
		// True only when the sort changed the order.
		return isSwapBlock;
	}

	public void DeleteFloatBlockAtLine(int xIndex, int blockInLineIndex) {
		// An index outside the current count is ignored.
		if (blockInLineIndex < 0 || blockInLineIndex >= floatBlockLineCnt[xIndex]) {
			return;
		}
		// Later entries shift down one by copying. The old last slot keeps its contents but now
		// lies outside the count.
		floatBlockLineCnt[xIndex]--;
		for (int i = blockInLineIndex; i < floatBlockLineCnt[xIndex]; i++) {
			floatBlockLine[xIndex][i].Copy(floatBlockLine[xIndex][i + 1]);
		}
	}

	/**
	 * Every occupied stuck cell goes to state 5 unless it is already there; from then on
	 * CheckBlockMove refuses that cell.
	 */
	public void FallStateFinish() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (stickBlocks[i] != 0) {
				if (block[i].kind >= 0 && block[i].state != 5) {
					block[i].ChangeState(BLK_STATE_DISAPPEAR);
				}
			}
		}
	}

	/**
	 * Empties stuck cells at once by setting kind -1, with no state change.
	 */
	public void EraseStickInBlocksDirect() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (stickBlocks[i] != 0 && block[i].kind >= 0) {
				block[i].kind = -1;
			}
		}
	}

	public void InitIdleHelp() {
		idleTick = 0;
		idleHelpDir = -1;
		idleHelpIndex = -1;
	}

	public void InitCursor() {
		cursor = -1;
		cursor_y = -1;
		cursor_x = -1;
		cursor_before_y = -1;
		cursor_before_x = -1;
		curSelBlock.init();
		curSelBlock.kind = -1;
	}

	/**
	 * A negative coordinate clears the selection and restores the face of a normal (kind 0–6)
	 * block.
	 */
	public void CursorSelect(int x_pos, int y_pos) {
		if (x_pos < 0 || y_pos < 0) {
			if (cursor >= 0 && block[cursor].kind >= 0 && block[cursor].kind < 7) {
				block[cursor].ChangeFace(0, 0);
			}
			cursor_y = -1;
			cursor_x = -1;
			cursor = -1;
			cursorTick = 0;
			return;
		}
		if (cursor >= 0) {
			// Only moving to a different cell restores the old block's face; selecting the same
			// cell again keeps it.
			if (cursor_x != x_pos || cursor_y != y_pos) {
				if (block[cursor].kind >= 0 && block[cursor].kind < 7) {
					block[cursor].ChangeFace(0, 0);
				}
			}
		}
		cursor_x = x_pos;
		cursor_y = y_pos;
		// Coordinates above 7 are not checked here.
		cursor = y_pos * 8 + x_pos;

		cursorTick = -5;
		if (block[cursor].kind >= 0 && block[cursor].kind < 7) {
			block[cursor].ChangeFace(4, 300);
		}
		// The lift of 20 is applied on every call, so selecting the same cell again raises it
		// further.
		block[cursor].offset_y -= 20;
	}

	/**
	 * A cell can move only if it is occupied, has no box, is in a state below 5 and is not stuck.
	 * A fence blocks the move only when isDirect is set.
	 */
	public boolean CheckBlockMove(int index, boolean isDirect) {
		if (block[index].kind < 0 ||
				block[index].box > 0 ||
				block[index].state >= 5) {
			return false;
		}
		if (isDirect && block[index].fence > 0) {
			return false;
		}
		return stickBlocks[index] == 0;
	}

	public void InitChain() {
		ChangeChainState(CHAIN_STATE_NONE);
		chainCnt = 0;
	}

	public void InitChainEnd() {
		// Chain state, fall checks, new-special-block buffers and the match count are all reset
		// together at the end of a chain.
		InitChain();
		InitFallEnd_All();
		NewExBlockReset();
		matchCount = 0;
	}

	public void InitFallEnd_Drag() {
		checkDrag.InitCheck();
	}

	public void InitFallEnd_All() {
		checkFall.InitCheck();
	}

	public void InitBlockAll() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			block[i].InitAll();
		}
	}

	public void ResetBlockMoveBefore() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			block[i].ResetBefore();
		}
	}

	public void ResetBlockChanged() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			block[i].ResetChanged();
		}
	}

	public void SetBackBlockChange(int index, int block_kind) {
		int missionNo;

		// This acts only for block_kind 0 on a back block marked 1. The cell is then marked -12,
		// so calling again for the same cell does nothing.
		if (block_kind == 0 &&
				backBlocks[index] == 1) {
			missionNo = GameMain.gameMission.CheckMission(8);
			if (missionNo >= 0) {
				// When mission 8 is active, an effect moves from the cell to that mission's
				// position.
				GameMain.moveApplyEffect.AddMoveApplyEffect(GetPosX_BlockIndex(index),
						GetPosY_BlockIndex(index),
						GameMain.gameMission.GetMissionPosX(missionNo),
						GameMain.gameMission.GetMissionPosY(),
						3, missionNo,
						8, 1,
						0, 0);
			}
			AddDeleteBackBlockCnt(1);
			backBlocks[index] = -12;
		}
	}

	public void MakeNewBlock(int xIndex) {
		block[xIndex].kind = (short) GetNewBlock();
	}

	public int GetNewBlock() {
		// In gameState 2 the kind comes from the newBlockArray pool; otherwise it is drawn from
		// the range set by GameData, clamped to between 5 and 7.
		if (GameMain.gameState == 2) {
			GetNewBlockCnt();
			AddNewBlockCnt(1);
			int key = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];

			// A kind equal to both previous kinds is re-drawn once. Example: after 3 and 3,
			// drawing 3 triggers one more draw, so a third 3 is less likely but still possible.
			if (key == newBlockSame[0] && key == newBlockSame[1]) {
				key = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			}
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = key;
			return key;
		} else {
			byte newBlockKindMax = GameData.GetNewBlockKindMax();

			// Clamping keeps the number of kinds between 5 and 7, whatever GameData returns.
			if (newBlockKindMax < 5) {
				newBlockKindMax = 5;
			} else if (newBlockKindMax > 7) {
				newBlockKindMax = 7;
			}
			int key = ClbUtil.Rand(newBlockKindMax);

			if (key == newBlockSame[0] && key == newBlockSame[1]) {
				key = ClbUtil.Rand(newBlockKindMax);
			}
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = key;
			return key;
		}
	}

	public void NewExBlockReset() {
		ClbUtil.memset(newExBlock, 0, 0, newExBlock.length);
		ClbUtil.memset(newExBlockParam, 0, 0, newExBlockParam.length);
	}

	// direction: 0 up, 1 left, 2 down, 3 right
	public boolean SwapBlock(int blockIndex, int direction) {
		swapBlock_1 = blockIndex;
		swapDir = direction;
		// The copy is needed because the first ChangeBlockOther overwrites block[blockIndex]
		// before the neighbour takes its old contents.
		tempBlock.Copy(block[blockIndex]);
		switch (direction) {
			case 0:
				// Each cell gets an offset of 90 with opposite signs along the swap axis.
				block[blockIndex].ChangeBlockOther(block[blockIndex - 8], 0, -BLOCK_HEIGHT);
				block[blockIndex - 8].ChangeBlockOther(tempBlock, 0, BLOCK_HEIGHT);
				swapBlock_2 = blockIndex - 8;
				break;
			case 1:
				block[blockIndex].ChangeBlockOther(block[blockIndex - 1], -BLOCK_WIDTH, 0);
				block[blockIndex - 1].ChangeBlockOther(tempBlock, BLOCK_WIDTH, 0);
				swapBlock_2 = blockIndex - 1;
				break;
			case 2:
				block[blockIndex].ChangeBlockOther(block[blockIndex + 8], 0, BLOCK_HEIGHT);
				block[blockIndex + 8].ChangeBlockOther(tempBlock, 0, -BLOCK_HEIGHT);
				swapBlock_2 = blockIndex + 8;
				break;
			case 3:
				block[blockIndex].ChangeBlockOther(block[blockIndex + 1], BLOCK_WIDTH, 0);
				block[blockIndex + 1].ChangeBlockOther(tempBlock, -BLOCK_WIDTH, 0);
				swapBlock_2 = blockIndex + 1;
				break;
		}
		// checkDrag is ended and then given exactly the two swapped indices, so the match check
		// looks at these cells.
		checkDrag.EndCheck();
		checkDrag.AddChangeBlockIndex(swapBlock_1);
		checkDrag.AddChangeBlockIndex(swapBlock_2);

		return true;
	}

	/**
	 * On an invalid move the cursor is left in place and -1 is returned. Otherwise the method
	 * swaps, sets proc state 1, clears the cursor and returns the neighbour's index.
	 */
	public int SwapNeighbor(int direction) {
		int block_index_other = -1;

		block_index_other = CheckSwapBlock(direction);
		if (block_index_other < 0) {
			return -1;
		} else {
			SwapBlock(cursor, direction);
			ChangeProcState(PROC_SWAPPING);
		}
		InitCursor();

		return block_index_other;
	}

	public int CheckSwapBlock(int direction) {
		int block_index_other = -1;
		// Edge checks stop the index from wrapping. For example, at cursor_x 7, direction 3 would
		// otherwise step to the first cell of the next row.
		if ((direction == 2 &&
				cursor_y == 7) ||
				(direction == 0 && cursor_y == 0) ||
				(direction == 1 && cursor_x == 0) ||
				(direction == 3 &&
						cursor_x == 7)) {
			return -1;
		}
		block_index_other = cursor;
		switch (direction) {
			case 0:
				block_index_other -= 8;
				break;
			case 1:
				block_index_other -= 1;
				break;
			case 2:
				block_index_other += 8;
				break;
			case 3:
				block_index_other += 1;
				break;
		}
		// Only the neighbour is tested with CheckBlockMove, not the cursor cell itself.
		if (!CheckBlockMove(block_index_other, true)) {
			return -1;
		} else {
			return block_index_other;
		}
	}

	public void InitTurnOn() {
		int i;
		for (i = 0; i < BLOCK_MAXNUM; i++) {
			// Raises specialTick to at least 100 for every special block.
			if (block[i].special > 0 && block[i].specialTick < 100) {
				block[i].specialTick = 100;
			}
		}
	}

	public int GetCntSameBlockByArrs(final byte[] compareArray, int lenOfCompareArray, int blk_kind){
		int r = 0;
		if (compareArray == null) {
			return r;
		}
		// A length at or beyond the array length is clamped to length - 1. Example: with a 5-entry
		// array and a length of 9, only entries 0 to 3 are counted.
		if (lenOfCompareArray >= compareArray.length) {
			lenOfCompareArray = compareArray.length - 1;
		}
		for (int i = 0; i < lenOfCompareArray; i++) {
			if (compareArray[i] == blk_kind) {
				r += 1;
			}
		}
		return r;
	}

	public int GetCntSameBlockByBlockIndexArrs(final byte[] compareArray, int lenOfCompareArray, int blk_kind) {
		int r = 0;
		if (compareArray == null) {
			return r;
		}
		if (lenOfCompareArray >= compareArray.length) {
			lenOfCompareArray = compareArray.length - 1;
		}
		for (int i = 0; i < lenOfCompareArray; i++) {
			// Entries that are not valid board indices (0–63) are skipped.
			if (compareArray[i] < 0 || compareArray[i] >= BLOCK_MAXNUM) {
				continue;
			}
			if (block[compareArray[i]].kind == blk_kind) {
				r += 1;
			}
		}
		return r;
	}

	public int GetCntStrikeBlockTotal(){
		int r_cnt = 0;
		// Sums the first 9 entries of strikeBlocks.
		for(int i=0; i<9; i++) {
			r_cnt += strikeBlocks[i];
		}
		return r_cnt;
	}

	int GetBackBlockRemainCnt() {
		int r_cnt = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			// Counts back blocks marked 1 that are not under a stuck cell.
			if (stickBlocks[i] == 0 &&
					backBlocks[i] == 1) {
				r_cnt++;
			}
		}

		return r_cnt;
	}

	public int GetBlockStateSame(int cond) {
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].state == cond) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockKindSame(int block_kind) {
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].kind == block_kind &&
					stickBlocks[i] == 0) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockOffsetNotZeroCnt(){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].offset_x != 0 || block[i].offset_y != 0) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockFence(boolean bNormal){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			// When bNormal is set, only cells with kind below 7 count, and empty cells (negative
			// kind) are included.
			if (!bNormal || block[i].kind < 7) {
				if (block[i].fence != 0) {
					r++;
				}
			}
		}

		return r;
	}

	public int GetBlockBox(boolean bNormal){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (!bNormal || block[i].kind < 7) {
				if (block[i].box != 0) {
					r++;
				}
			}
		}

		return r;
	}

	public int GetBlockIce(boolean bNormal){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (!bNormal || block[i].kind < 7) {
				if (block[i].ice != 0) {
					r++;
				}
			}
		}

		return r;
	}

	public int CheckBlockSpecialCnt(){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			// Counts specials 1 to 5.
			if (block[i].special > 0 && block[i].special < 6) {
				r++;
			}
		}

		return r;
	}

	public int CheckBlockJewelCnt(){
		int r = 0;

		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].kind == 7) {
				r++;
				continue;
			}
			if (block[i].kind == 8) {
				r++;
			}
		}

		return r;
	}

	public boolean CheckAllBlockNormalState() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].state >= 5) {
				return false;
			}
		}
		return true;
	}

	public boolean CheckAllBlockStateNormalOrDisappearOverTick(int not_disappear_more_tick) {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			if (block[i].state >= 5) {
				// A block in state 5 or 6 passes only once its tick exceeds the threshold; any
				// other state of 5 or above fails.
				if (block[i].state == 5 &&
						block[i].tick > not_disappear_more_tick) {
					continue;
				}
				if (block[i].state == 6 &&
						block[i].tick > not_disappear_more_tick) {
					continue;
				}
				return false;
			}
		}
		return true;
	}

	public int GetNormalBlockIndexFromStartIndex(int start_from_index)
	{
		// Scans at most 32 cells and wraps at 64. Example: a start of 50 checks 50–63 and then
		// 0–17.
		for (int times=32; times > 0; times--) {
			start_from_index %= BLOCK_MAXNUM;
			// A normal cell here is a plain kind 0–6 with no special, stick, fence, box or ice.
			if (block[start_from_index].special == 0 &&
					stickBlocks[start_from_index] == 0 &&
					block[start_from_index].kind >= 0 &&
					block[start_from_index].kind < 7 &&
					block[start_from_index].fence == 0 &&
					block[start_from_index].box == 0 &&
					block[start_from_index].ice == 0) {
				return start_from_index;
			}
			start_from_index++;
		}
		return -1;
	}

	public int CheckNormalBlockIndex(int _index)
	{
		if( _index >= 0 && _index < BLOCK_MAXNUM &&
			block[_index].special == 0 &&
			stickBlocks[_index] == 0 &&
			block[_index].kind >= 0 &&
			block[_index].kind < 7 &&
			block[_index].fence == 0 &&
			block[_index].box == 0 &&
			block[_index].ice == 0 ) {
			return _index;
		}
		return -1;
	}

	public int GetBackBlockIndexFromStartIndex(int start_from_index, boolean is_wanna_this_state)
	{
		for (int times=32; times > 0; times--) {
			start_from_index %= BLOCK_MAXNUM;
			// true looks for back value 1, false for value 0; the scan wraps the same way as
			// GetNormalBlockIndexFromStartIndex.
			if (is_wanna_this_state) {
				if (backBlocks[start_from_index] == 1) {
					return start_from_index;
				}
			} else {
				if (backBlocks[start_from_index] == 0) {
					return start_from_index;
				}
			}
			start_from_index++;
		}
		return -1;
	}

	public void SetMatchBlockApply(CheckBlock checkBlocks, int delay, int backDel) {
		// An empty match set adds nothing to matchBlockManager.
		if (checkBlocks.checkBlockMatchCnt == 0) {
			return;
		}
		matchBlockManager.AddVariousBlocks(checkBlocks.checkBlockMatch,
				checkBlocks.checkBlockMatchCnt, backDel);
	}

	public void PrepareIdle() {
		InitCursor();
	}

	public void DrawArrowBombLine(int _special, int _index, int _tick){
		DrawArrowBombLine(_special, _index, _tick, 20);
	}

	public void DrawArrowBombLine(int _special, int _index, int _tick, int _max_tick)
	{
		final int line_sx = this.GetPosX_BlockIndex(_index);
		final int line_sy = this.GetPosY_BlockIndex(_index);

		// kind is reset on every call, so a fade set by an earlier call does not carry over.
		Applet.gPixelOp_3.kind = 0;
		// fade out over the last ticks
		if (_tick > _max_tick-3) {
			PixelOp.set(Applet.gPixelOp_3, 1, (_max_tick - _tick)*85, -16777216L);
		}

		switch(_special) {
			case 1:
				// right arrow & left arrow bomb
				DrawArrowBombLine_Right(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Left(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				break;

			case 2:
				// up & down arrow bomb
				DrawArrowBombLine_Up(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Down(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				break;

			case 4:
				DrawArrowBombLine_Bomb(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				break;

			case 5:
				// both diagonal arrow bombs
				DrawArrowBombLine_Diagonal_11(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Diagonal_1(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				break;

			// Special 3 draws lines in all four directions.
			case 3:
				DrawArrowBombLine_Up(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Down(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Left(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				DrawArrowBombLine_Right(line_sx, line_sy, _tick, Applet.gPixelOp_3);
				break;
		}
	}

	public void DrawArrowBombLine_Right(int _line_sx, int _line_sy, int _tick, final PixelOp _pixelop)
	{
		// The clip runs from the start to whichever is smaller, the head (start + tick*160) or ex,
		// so the line grows 160 per tick and stops at ex.
		Graph.SetClip(_line_sx, 0, ((_line_sx + _tick*160<ex)?_line_sx + _tick*160:ex) - _line_sx, Graph.lcd_h);
		int tmp_pos_x = _line_sx;
		while(tmp_pos_x < _line_sx + _tick*160)
		{
			// (tick%4)>>1 switches the frame every two ticks: ticks 0–1 use one frame and ticks
			// 2–3 the other.
			if ((_tick%4)>>1 == 0) {
				Graph.DrawImage(GameMain.imgBlkEff_Line, tmp_pos_x, _line_sy,
						0, 3, 0, 0, 1, 0, _pixelop);
			} else {
				Graph.DrawImage(GameMain.imgBlkEff_Line, tmp_pos_x, _line_sy,
						0, 3, 0, 0, 1, 2, _pixelop);
			}
			// Line segments repeat every 260 until they pass the head.
			tmp_pos_x += 260;
		}
		Graph.ResetClip();
		// The head icon is drawn after ResetClip, so the clip does not cut it.
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, _line_sx + _tick*160, _line_sy,
				0, 5, 0, 1, 1, 0, _pixelop);
	}

	public void DrawArrowBombLine_Left(int _line_sx, int _line_sy, int _tick, final PixelOp _pixelop)
	{
		// Mirror of the right line: the clip starts at whichever is larger, the head or sx, and
		// ends at the start.
		Graph.SetClip(((_line_sx - _tick*160> sx)?_line_sx - _tick*160:sx), 0,
				_line_sx -((_line_sx - _tick*160> sx)?_line_sx - _tick*160:sx), Graph.lcd_h);
		int tmp_pos_x = _line_sx;
		while(tmp_pos_x > _line_sx - _tick*160)
		{
			if ((_tick%4)>>1 == 0) {
				Graph.DrawImage(GameMain.imgBlkEff_Line, tmp_pos_x, _line_sy,
						0, 3, 0, 2, 1, 0, _pixelop);
			} else {
				Graph.DrawImage(GameMain.imgBlkEff_Line, tmp_pos_x, _line_sy,
						0, 3, 0, 2, 1,  2, _pixelop);
			}
			tmp_pos_x -=  260;
		}
		Graph.ResetClip();
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, _line_sx - _tick*160, _line_sy,
				0, 5, 0, 1, 1, 1, _pixelop);
	}

    /**
     * Draws a vertical line growing upward from (line_sx, line_sy) by 160 per tick, plus an arrow
     * icon at its tip.
     */
    public void DrawArrowBombLine_Up(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // tmp is the tip's y coordinate. For example, tick 3 puts the tip 480 above the start, and
        // segments are drawn at 0 and 259 above it before the loop stops.
        int tmp = line_sy-(tick*160);
        // The clip starts at the tip, or at sy when the tip has passed the puzzle's top edge, so
        // segments never draw above the board.
        int clip_sy = (tmp>=sy)?tmp:sy;
        Graph.SetClip(0, clip_sy, Graph.lcd_w, line_sy-clip_sy);

        // The expression is 0 for tick%4 in {0,1} and 1 for {2,3}, so the segment frame and
        // spacing (260 or 259) alternate every two ticks.
        if(((tick%4)>>1)==0) {
            for (; line_sy>tmp; line_sy-=160 + 100) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2,1,3,pixelop);
            }
        } else {
            for(; line_sy>tmp; line_sy-=160+99){
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0,0,1,5,pixelop);
            }
        }
        Graph.ResetClip();

        // The tip icon gets its own clip over the whole puzzle height, so it stays visible even
        // where the line clip above would cut it.
        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, tmp, 0, 5, 0, 1,1,5,pixelop);
        Graph.ResetClip();
    }

    /**
     * Mirror of DrawArrowBombLine_Up, growing downward, with the clip ending at ey and the frame
     * choices swapped.
     */
    public void DrawArrowBombLine_Down(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        int tmp = line_sy+(tick*160);
        int clip_sy = (tmp<=ey)?tmp:ey;
        Graph.SetClip(0, line_sy, Graph.lcd_w, clip_sy-line_sy);

        if (((tick % 4) >> 1) == 0) {
            for (; line_sy < tmp; line_sy += 160 + 100) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0,1,3,pixelop);
            }
        } else {
            for (; line_sy < tmp; line_sy += 160 + 99) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2,1,5,pixelop);
            }
        }

        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, tmp, 0, 5, 0, 1,1,3,pixelop);
        Graph.ResetClip();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Diagonal_11(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // The start point is kept in the _temp copies because the second loop moves line_sx and
        // line_sy themselves.
        int line_sx_temp = line_sx;
        int line_sy_temp = line_sy;
        // Diagonal growth is 100 per axis per tick, and segments are spaced 183 per axis (142+41).
        int tmp = ((tick)*100);
        int clip_sx = ((line_sx-tmp)>=sx)?(line_sx-tmp):sx;
        int clip_sy = ((line_sy-tmp)>=sy)?(line_sy-tmp):sy;
        // The clip's top-left is the up-left tip, pulled in to sx and sy, so the first half cannot
        // leave the board on that side.
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h);

        // 시작점에서 왼쪽 위 방향으로 그린다
        for (int x = line_sx, y = line_sy; x>line_sx_temp-tmp && y>line_sy_temp-tmp; x-=142 + 41, y-=142 + 41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 2, 1, 45, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 2, 1, 315, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        // The arrow icon sits at the up-left tip and is drawn rotated 225.
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp-tmp, line_sy_temp-tmp, 0, 5, 0, 1, 1, 225,0,0,pixelop);
        Graph.ResetClip();

        // 같은 시작점에서 오른쪽 아래 방향으로 그린다
        clip_sx = ((line_sx_temp+tmp)<=ex)?(line_sx_temp+tmp):ex;
        // The second half's clip corner comes from the down-right tip, capped at ex and ey, and is
        // passed with the extra 2,2 arguments.
        clip_sy = ((line_sy_temp+tmp)<=ey)?(line_sy_temp+tmp):ey;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 2, 2);

        // This loop starts again from the original point, so both halves share the segment at the
        // start.
        for (; line_sx<line_sx_temp+tmp && line_sy<line_sy_temp+tmp; line_sx+=142+41, line_sy+=142+41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0, 1, 45, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0, 1, 315, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp+tmp, line_sy_temp+tmp, 0, 5, 0, 1, 1, 45,0,0,pixelop);
        Graph.ResetClip();
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Diagonal_1(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        int line_sx_temp = line_sx;
        int line_sy_temp = line_sy;
        int tmp = ((tick)*100);
        int clip_sx = ((line_sx_temp+tmp)<=ex)?(line_sx_temp+tmp):ex;
        int clip_sy = ((line_sy_temp-tmp)>=sy)?(line_sy_temp-tmp):sy;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 2, 0);

        // 시작점에서 오른쪽 위 방향으로 그린다
        for (int x = line_sx, y = line_sy; x<line_sx_temp+tmp && y>line_sy_temp-tmp; x+=142 + 41, y-=142 + 41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 0, 1, 315, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 0, 1, 405, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp+tmp, line_sy_temp-tmp, 0, 5, 0, 1, 1, 315, 0,0,pixelop);
        Graph.ResetClip();

        // 같은 시작점에서 왼쪽 아래 방향으로 그린다
        clip_sx = ((line_sx_temp-tmp)>=sx)?(line_sx_temp-tmp):sx;
        clip_sy = ((line_sy_temp+tmp)<=ey)?(line_sy_temp+tmp):ey;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 0, 2);

        for (; line_sx>line_sx_temp-tmp && line_sy<line_sy_temp+tmp; line_sx-=142+41, line_sy+=142+41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2, 1, 315, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2, 1, 405, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp-tmp, line_sy_temp+tmp, 0, 5, 0, 1, 1, 135, 0,0,pixelop);
        Graph.ResetClip();
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Bomb(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // Draws the bomb effect scaled around (line_sx, line_sy), with four arrow icons pushed out
        // by icon_offset in each direction.
        int icon_offset;
        int scale;
        if(tick < 6) {
            // 처음 몇 프레임은 점점 커진다
            int step = 5 - tick;
            // Growth phase: tick 0 gives step 5, so offset 10 and scale 10; tick 5 gives step 0,
            // so offset 135 and scale 100.
            icon_offset = 135 - step*25;
            scale = 100 - step*18;
        } else {
            // 이후에는 크기가 진동한다
            int step = 4 - tick%8;
            // Pulse phase: |step| runs 0 to 4, so scale swings 94 to 106 and offset 129 to 141.
            // For example, tick 6 gives step -2, so scale 100 and offset 135.
            scale = cons.ABS(step)*3 - 6 + 100;
            icon_offset = cons.ABS(step)*3 - 6 + 135;
        }

        // frame runs 0 to 3 every two ticks; frame 0 maps to effect frame 0 and frames 1 to 3 map
        // to effect frames 3 to 5.
        int frame = (tick%8)>>1;
        int eff_frame;
        if(frame > 0) {
            frame--;
            eff_frame = frame + 3;
        } else {
            eff_frame = 0;
        }

        Graph.DrawImageScale(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 4, 0, scale, scale, 1, 1, eff_frame, 0, pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx+icon_offset, line_sy, 0, 5, 0, 1,1,0,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx-icon_offset, line_sy, 0, 5, 0, 1,1,1,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, line_sy-icon_offset, 0, 5, 0, 1,1,5,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, line_sy+icon_offset, 0, 5, 0, 1,1,3,pixelop);
    }

    /**
     * Adds one target cell to checkFall's list unless it is outside 0..63, already at state 5 or
     * higher, has a negative kind, or is kind 7 or 8, the same kinds ApplyBackBlockAll and
     * ReadyGameItem treat apart.
     */
    void CheckBlockItemApply(int index, int default_item_target) {
        if ((default_item_target < 0) ||(default_item_target >= BLOCK_MAXNUM)) {
            return;
        }

        if(block[default_item_target].state >= 5) {
            return;
        }

        if (block[default_item_target].kind < 0) {
            return;
        }
        if(block[default_item_target].kind == 8) {
            return;
        }
        if(block[default_item_target].kind == 7)
            return;

        // Duplicates are not filtered here. An item that runs two line scans through the same cell
        // appends that cell twice.
        checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte)default_item_target;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Up(int index) {
        // Collects the item's column from its own row up to row 7. For example, index 19 (row 2,
        // col 3) yields 19, 27, 35, ... 59.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        int i = index/8;
        for(; i <  8; i++) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Down(int index) {
        // Collects the item's column from its own row down to row 0. For example, index 19 yields
        // 19, 11, 3.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        int i = index/8;
        for(; i >= 0; i--) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Right(int index) {
        // Collects the item's row from its column to column 7, staying inside that row.
        int dindx = 0;
        int xindx = index%8;
        int b_indx = index/8;
        for(int i=xindx; i < 8; i++) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Left(int index) {
        // Collects the item's row from its column down to column 0.
        int dindx = 0;
        int xindx = index%8;
        int b_indx = index/8;
        for(int i=xindx; i >= 0; i--) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Horz(int index) {
        // Collects the whole row containing index, the item cell included.
        int dindx = 0;
        int b_indx = index/8;
        for(int i=0; i < 8; i++) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Virt(int index) {
        // Collects the whole column containing index.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        for(int i=0; i < 8; i++) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Diagonal_11(int index) {
        // Walks the anti-diagonal both ways from the item. For example, index 10 (row 1, col 2)
        // yields 10, 17, 24, then 10 again and 3, because both loops start on the item cell.
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;
        for(int i=xindx, j=b_indx; (i>=0 && j < 8); i--, j++) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }

        for(int i=xindx, j=b_indx; (i<8 && j >= 0); i++, j--) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Diagonal_1(int index) {
        // Walks the main diagonal both ways. For example, index 10 yields 10, 19, 28, ... 55, then
        // 10, 1, so the item cell is listed twice.
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;

        for(int i=xindx, j=b_indx; (i<8 && j < 8); i++, j++) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }

        for(int i=xindx, j=b_indx; (i>=0 && j >= 0); i--, j--) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }
    }
    /**
     * Collects the 3x3 square around index. Rows and columns are range-checked separately, so
     * cells on a board edge do not wrap into the next row; index 0 yields 9, 8, 1, 0.
     */
    void ItemApply_Bomb(int index) {
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;

        b_indx = b_indx - 1;
        xindx = xindx - 1;
        for(int j=b_indx + 3 - 1; j>=b_indx; j--) {
            if(j < 0 || j >= 8)
                continue;
            for(int i=xindx + 3 - 1; i>=xindx; i--) {
                if(i < 0 || i >= 8)
                    continue;
                dindx=j*8+i;
                CheckBlockItemApply(index, dindx);
            }
        }
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_SameBlock(int index, int kind) {
        // Collects every cell whose kind equals kind, in index order, each one passing the usual
        // filters.
        int indx = 0;
        for(int i=0; i<BLOCK_MAXNUM; i++) {
            if(block[i].kind == kind ) {
                indx = i;
                CheckBlockItemApply(index, indx);
            }
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void ItemApply(int item, int index) {
        // Starts from an empty match list, so leftovers from earlier scans cannot be applied
        // again.
        Sound.SetEf(28, 0);
        checkFall.checkBlockMatchCnt = 0;
        ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);

        // Out-of-range indexes skip SetBackBlockChange, but the line scans below still run. Case
        // 20 reads block[index] and so expects index in 0..63.
        if(index >= 0 && index < BLOCK_MAXNUM) {
            SetBackBlockChange(index, 0);
        }

        switch(item) {
            case 1:
                ItemApply_Horz(index);
                // Line, cross, bomb and diagonal items (1 to 5) share the same apply call after
                // filling the list; case 3 lists the item cell twice.
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 2:
                ItemApply_Virt(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 3:
                ItemApply_Horz(index);
                ItemApply_Virt(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 4:
                ItemApply_Bomb(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 5:
                ItemApply_Diagonal_11(index);
                ItemApply_Diagonal_1(index);

                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case ITEM_KIND_SAME_BLOCK:
                itemManager.SetItem(item, index, block[index].kind, 0);
                ChangeProcState(PROC_ITEM_APPLY);
                break;
            case ITEM_KIND_CROSS:
                itemManager.SetItem(item, index, 0, 0);
                ChangeProcState(PROC_ITEM_APPLY);
                break;
            case ITEM_KIND_ERASE_BLOCK:
                // Passes the same three selection fields that CheckGameItemOk requires to be set
                // for selection 0.
                itemManager.SetItem(item, Applet.gameItem.changeCursor, Applet.gameItem.exCursor, Applet.gameItem.exCursor_2);
                ChangeProcState(PROC_ITEM_APPLY);
                break;
            case ITEM_KIND_CHANGE_BLOCKS:
                itemManager.SetItem(item, cursor, Applet.gameItem.changeCursor, 0);
                ChangeProcState(PROC_ITEM_APPLY);
                break;
            default:
                break;
        }
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
    public int CheckGameItemOk() {
        // Returns 1 when the selected game item has the cursors it needs, otherwise 0, with
        // noticeStr set to the matching SkillBox message. Unlisted selections always pass.
        int ok = 1;

        switch(Applet.gameItem.GetCurSelect()) {
            case 1:
                if(cursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
                    ok = 0;
                } else if(Applet.gameItem.changeCursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[1];
                    ok = 0;
                }
                break;
            case 0:
                if(Applet.gameItem.changeCursor < 0 || Applet.gameItem.exCursor < 0 || Applet.gameItem.exCursor_2 < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[2];
                    ok = 0;
                }
                break;
            case 2:
            case 4:
                if(cursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
                    ok = 0;
                }
                break;
            default:
                break;
        }

        return ok;
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void ReadyGameItem() {
        // Prepares the selected game item: clears the cursor if it rests on a cell that selection
        // cannot use, and resets the extra cursors to -1, which CheckGameItemOk reads as unset.
        // Selections other than 0, 1, 2 and 4 change nothing.
        switch(Applet.gameItem.GetCurSelect()) {
            case 1:
                // Selection 1 rejects stuck cells, boxed cells and cells at state 5 or higher.
                if(cursor >= 0 && (stickBlocks[cursor] !=0 || block[cursor].box > 0
                        || block[cursor].state >= 5)) {
                    CursorSelect(-1, -1);
                }
                Applet.gameItem.changeCursor = -1;
                break;
            case 0:
                CursorSelect(-1, -1);
                Applet.gameItem.changeCursor = -1;
                Applet.gameItem.exCursor = -1;
                Applet.gameItem.exCursor_2 = -1;
                break;
            case 2:
            case 4:
                // Selections 2 and 4 also reject kinds 7 and 8.
                if(cursor >= 0 && (stickBlocks[cursor] !=0 || block[cursor].kind == 8
                        || block[cursor].kind == 7|| block[cursor].box > 0
                        || block[cursor].state >= 5)) {
                    CursorSelect(-1, -1);
                }
                break;
        }
    }
///////////////////////////////////////////////////////////////////////////////////////////////////
    // 모든 블록에 효과를 준다.
    void ApplyBackBlockAll() {
        // Puts every cell of kind below 7 into state 5 and the match list, then applies them with
        // 0 as the last argument, where ItemApply passes 1.
        checkFall.checkBlockMatchCnt = 0;
        ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);
        for(int i=0; i<BLOCK_MAXNUM; i++) {
            if(block[i].kind >= 7)
                continue;

            block[i].ChangeState(BLK_STATE_DISAPPEAR);
            checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte)i;
        }
        SetMatchBlockApply(checkFall, -10, 0);
    }
/////////////////////////////////////////////////////////////////////////////////////////////////
    // 보석 조각을 삭제한다.
    int CheckEraseJewelBlock() {
        // Scans column by column and erases kind 7 or 8 pieces that are not stuck, are at state 0
        // and have ticked more than 5 times. It sets each to state 6 with a sound and returns how
        // many it erased.
        int blockindex = 0;
        int erase_cnt = 0;

        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                blockindex = j*8+i;

                if(stickBlocks[blockindex]!=0)
                    continue;
                if(block[blockindex].kind != 7 && block[blockindex].kind != 8)
                    continue;
                if(block[blockindex].state != 0)
                    continue;
                if(block[blockindex].tick <= 5)
                    continue;

                block[blockindex].ChangeState(BLK_STATE_DISAPPEAR_BOX);
                Sound.SetEf(28);
                ++erase_cnt;
            }
        }
        return erase_cnt;
    }
    // 삭제된 블럭주위의 box를 삭제한다.
    int CheckBoxBombByBlockMatch() {
        // For each cell in checkFall.sameBombBlocks without a fence, moves boxed orthogonal
        // neighbours below state 5 into state 7, and returns how many changed.
        int cnt = 0;

        int idx = 0;
        for(int i=0; i<checkFall.sameBombBlockCnt; i++) {
            idx = checkFall.sameBombBlocks[i];

            if(block[idx].fence != 0)
                continue;

            // The idx%8 tests stop left and right neighbours wrapping into another row; for
            // example, idx 8 has no left neighbour 7.
            if((idx%8) > 0 &&
                    block[idx-1].box > 0 && block[idx-1].state < 5) {
                block[idx-1].ChangeState(BLK_STATE_BOMB);
                ++cnt;
            }
            if((idx%8) < 8-1 &&
                    block[idx+1].box > 0 && block[idx+1].state < 5) {
                block[idx+1].ChangeState(BLK_STATE_BOMB);
                ++cnt;
            }
            if(idx+8 < BLOCK_MAXNUM &&
                    block[idx+8].box > 0 && block[idx+8].state < 5) {
                block[idx+8].ChangeState(BLK_STATE_BOMB);
                ++cnt;
            }
            if(idx-8 >= 0 &&
                    block[idx-8].box > 0 && block[idx-8].state < 5) {
                block[idx-8].ChangeState(BLK_STATE_BOMB);
                ++cnt;
            }
        }

        return cnt;
    }

    /**
     * Match scan after a drag: InitCheck, try every start cell from 63 down to 0, then EndCheck.
     * Bottom erasure and box breaking run only if a match was found, and only the match count is
     * returned.
     */
    int FindBlockMatches_Dragged() {
        checkFall.InitCheck();
        int ListCnt = 0;

        for(int t=63; t >= 0; t--) {
            ListCnt += checkFall.FindBlockMatches(t);
        }

        checkFall.EndCheck();

        if(ListCnt > 0)
        {
            CheckEraseBottom();
            CheckBoxBombByBlockMatch();
        }

        return ListCnt;
    }

    /**
     * Full-board variant: bottom and jewel erasure always run and their counts are added, so box
     * breaking also follows when only those erased something.
     */
    int FindBlockMatches_All() {
        checkFall.InitCheck();
        int ListCnt = 0;
        for(int t=63; t >= 0; t--) {
            ListCnt += checkFall.FindBlockMatches(t);
        }

        checkFall.EndCheck();
        ListCnt += CheckEraseBottom();

        ListCnt += CheckEraseJewelBlock();

        if(ListCnt > 0)
        {
            CheckBoxBombByBlockMatch();
        }

        return ListCnt;
    }
/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Builds the mission weight from how little of mission 1 is left, sums the per-cell score of
	 * all 64 cells, then adds the special-block score. Base and boosted mission weights are both
	 * passed, so the checker can tell them apart.
	 */
	public int CalcAiBlockMatches_All() 
	{
		int level = aiControl.CalcLevel();

		float fMission = aiControl.style_my_mission;
		float fMissionBase = aiControl.style_my_mission;
		float fBomb = aiControl.style_bomb;

		int nKindBlock = GameMain.gameMission.mission[1].GetMissionLeftBlockCnt();
		GameMain.gameMission.mission[0].GetMissionLeftBlockCnt();
		int nTypeBlock = GameMain.gameMission.mission[1].GetMissionLeftKindCnt();
		GameMain.gameMission.mission[0].GetMissionLeftKindCnt();

		// 任务剩下的块越少，任务的支持度越高
		if( level > 1 )
		{
			// Only level 2 and up gets the boost; below 10 blocks left the boost grows as the
			// count falls.
			if( nKindBlock < 10 )
			{
				if( nTypeBlock == 1 )
				{
					// Example: base 1.0 with 3 blocks of one kind left gives 1 + (10 - 3 + 3) =
					// 11, doubled to 22 because 3 < 4.
					fMission += (10 - nKindBlock + 3);
					if( nKindBlock < 4 )	// 只剩下几格，支持度翻番
						fMission *= 2;
				} else {
					// Example: 6 blocks over several kinds left adds 1 + 4 * 0.5 = 3.
					fMission += 1 + (10 - nKindBlock) * 0.5f;
				}
			}
			else if( nKindBlock < 20 )
				fMission += 0.5f;
		}

		this.calcBlock.InitCheck();
		this.calcBlock.InitCalcAiSpecial();

		int aiScore = 0;
		// Cells are scored from the top index down, the same order the match scans use.
		for(int k=63; k>=0; k--)
		{
			aiScore += calcBlock.CalcAiBlockMatchesNoMatch(k,
					1.0f, fMission, fBomb, fMissionBase);
		}		
		
		aiScore += calcBlock.CalcAiScoreSpecialAll
				(1.0f, fMission, fMissionBase, fBomb);
		
		this.calcBlock.EndCheck();
		return aiScore;
	}
	
	//***************************************************************************
	// 消掉所有没有连的块块（快速）
	//***************************************************************************
	int FindBlockMatches_Fast( )
	{
		// Sums the counts that FindBlockMatchesFast reports for each cell, visiting 63 down to 0
		// after a reset; zero means the scan found nothing more.
		this.checkFall.InitCheck();	
		int nLength = 0;
		// 消除不能连的block
		for (int i = 63; i >= 0; i--)
			nLength += this.checkFall.FindBlockMatchesFast(i);

		return nLength;
	}
	
	//***************************************************************************
	// 快速进行下落处理
	//***************************************************************************
	int FallingFast( )
	{
		// In each column, finds the lowest empty cell that is not stuck, packs every filled cell
		// above it down toward row 0, and refills the freed top cells with GetNewBlock. Returns
		// the number of new blocks.
		int fallBlock = 0;
		for (int x = 0; x < 8; x++) 
		{
			int y;
			for (y = 0; y < 8; y++) {
				// 找出一个没有方块的地方
				if (block[y * 8 + x].kind < 0 && stickBlocks[y * 8 + x] == 0)
					break;
			}

			// 上面都有块块，不能下落
			if (y >= 8)
				continue;

			int cursor;
			// 快速全部下落
			for (cursor = y; y < 8; y++) {
				if (block[y * 8 + x].kind < 0)
					continue;

				this.block[cursor*8+x].ChangeBlockDirect(block[y * 8 + x].kind, 0, 0);
				cursor++;
			}

			// 然后在顶上填充新块块
			for (y = cursor; y < 8; y++) {
				// Only the kind is carried through ChangeBlockDirect with both extra arguments 0;
				// the cells above the packed run always get fresh kinds.
				this.block[y*8+x].ChangeBlockDirect(this.GetNewBlock(), 0, 0);
				fallBlock++;
			}
		}
		return fallBlock;
	}
	
	/**
	 * Same packing as FallingFast but on a given array, copying whole blocks and leaving vacated
	 * top cells empty instead of spawning blocks. It still reads this.stickBlocks by the same
	 * index. Returns 0 for a null array, else the number of cells cleared.
	 */
	int FallingNoBlocks( PuzzleBlk[] blocks )
	{
		if( blocks == null )
			return 0;
		
		int fallBlock = 0;
		for (int x = 0; x < 8; x++) 
		{
			int y;
			for (y = 0; y < 8; y++) {
				// 找出一个没有方块的地方
				if (blocks[y*8+x].kind < 0 && stickBlocks[y * 8 + x] == 0)
					break;
			}

			// 上面都有块块，不能下落
			if (y >= 8)
				continue;

			int cursor;
			// 快速全部下落
			for (cursor = y; y < 8; y++) {
				if (blocks[y*8+x].kind < 0)
					continue;

				// Copy moves the whole block, not only its kind, so everything a block holds rises
				// with it.
				blocks[cursor * 8 + x].Copy(blocks[y * 8 + x]);
				cursor++;
			}

			// 然后把顶上清成空块
			for (y = cursor; y < 8; y++) {
				blocks[y*8+x].InitAll();
				// Set after InitAll so the cell reads as empty to later scans.
				blocks[y*8+x].kind = -1;
				fallBlock++;
			}
		}
		return fallBlock;
	}
	
	/**
	 * Repeats scan and fall until a scan reports zero, leaving a board on which
	 * FindBlockMatchesFast finds nothing.
	 */
	void SkipNoMatchBlock()
	{
		int nMatch = 0;
		do {
			nMatch = this.FindBlockMatches_Fast();
			if (nMatch > 0) 
			{
				this.FallingFast();
			}
		} while (nMatch > 0);
	}
	
	//***************************************************************************
	// 消掉所有没有连的块块，并记录下需要移动的块块
	//***************************************************************************
	int FindBlockMatches_NoMatch( )
	{
		this.checkFall.InitCheck();
		// 消除不能连的block
		int nMatch = 0;
		// The count is reset before the scan, so the queue read below holds only what this scan
		// recorded.
		floatNoMatchCnt = 0;
		for (int y = 63; y >= 0; y--)
				nMatch += this.checkFall.FindBlockMatchesNoMatch(y);

		// 如果消掉的都是同一类型的块，补回去后又会连上，就会无限循环
		if( floatNoMatchCnt > 1 )
		{
			// If every queued block has the same kind, nSameKind keeps that kind; one different
			// kind sets it to -1.
			int nSameKind = floatNoMatch[0].kind;
			for( int i = 1; i < floatNoMatchCnt; i++ )
				if( floatNoMatch[i].kind != nSameKind )
				{
					nSameKind = -1;
					break;
				}
			if( nSameKind >= 0 )
			{
				// 每个块有 40% 的几率随机换成别的种类，种类数限制在 5 到 7 之间
				for( int i = 0; i < floatNoMatchCnt; i++ )
				{
					if( ClbUtil.Rand(100) < 40 )
					{
						// The kind limit is clamped to 5..7; for example a limit of 4 becomes 5,
						// so new kinds fall in 0..4.
						byte max_block = GameData.GetNewBlockKindMax();
						if( max_block < 5 )
							max_block = 5;
						else if( max_block > 7 )
							max_block = 7;
						floatNoMatch[i].kind = (short) ClbUtil.Rand(max_block);
					}
				}
			} 
			// The queue is reordered through a shuffled index array, with spareBlock as the buffer
			// so no entry is overwritten before it is read. A single queued block skips this step.
			byte[] mix = new byte[floatNoMatchCnt];
			ClbUtil.MixArray_Byte( mix, 0, floatNoMatchCnt );
			for( int i = 0; i < floatNoMatchCnt; i++ )
			{
				spareBlock[i].ChangeBlockDirect(floatNoMatch[mix[i]]);
			}
			for( int i = 0; i < floatNoMatchCnt; i++ )
			{
				// Copies the shuffled order back so that Falling_NoMatch takes blocks in the new
				// order.
				floatNoMatch[i].Set( spareBlock[i] );
			}
				
		}
		
		return nMatch;
	}
	
	//***************************************************************************
	// 进行下落补充，只从漂浮队列里补充，队列用完后就和随机的一块交换
	//***************************************************************************
	int Falling_NoMatch( )
	{
		// 进行消没有用的方块之后，进行下落补充
		int cursor = 0;
		// 下落调整块块
		for (int x = 0; x < 8; x++) {
			// Fills every empty, unstuck cell above the first gap of each column in place, without
			// packing, taking queued blocks in order; the queue cursor runs across all columns.
			// Returns how many queued blocks were placed.
			int y;
			for (y = 0; y < 8; y++) 
			{
				// 找出一个没有方块的地方
				if (block[y*8+x].kind < 0 && stickBlocks[y * 8 + x] == 0  )
					break;
			}

			// 上面都有块块，不能下落
			if (y >= 8)
				continue;

			int target_x = 0, target_y = 0;
			for (; y < 8; y++) 
			{
				int y_tmp = y * 8 + x;
				if (block[y_tmp].kind >= 0 || stickBlocks[y_tmp] != 0 )
					continue;

				if (cursor < floatNoMatchCnt) {
					block[y_tmp].ChangeBlockDirect(floatNoMatch[cursor]);
					cursor++;
				} else {
					// Once the queue is empty, the gap is exchanged with a random cell that has no
					// box or fence, is not stuck, and is not the gap itself. The loop ends only if
					// such a cell exists.
					target_x = y_tmp;
					// 随机找一个没有物件、外框和粘连的块
					while (true) {
						target_y = ClbUtil.Rand(BLOCK_MAXNUM);
						if (target_y != target_x
								&& block[target_y].box == 0
								&& block[target_y].fence == 0
								&& stickBlocks[target_y] == 0)
							break;
					}

					Exchange2Blocks(block[target_x], block[target_y]);
				}
			}
		}
		return cursor;
	}
	
	/**
	 * Fills MixArray with a random permutation of 0..63 in which boxed or stuck cells map to
	 * themselves. Each free cell gets one swap try with a random partner, and the try is dropped
	 * when the partner is fixed.
	 */
	public void MixArrayExtBox(int[] MixArray) {
		int cursor = 0;
		int[] Keep = new int[60];

		for (int x = 0; x < BLOCK_MAXNUM; x++) {
			// Fixed cells are marked -1 so the swap pass skips them, and their indices are kept in
			// Keep.
			if (block[x].box <= 0 && stickBlocks[ x ] == 0 ) {
				MixArray[x] = x;
			} else {
				Keep[cursor++] = x;
				MixArray[x] = -1;
			}
		}

		for (int x = 0; x < BLOCK_MAXNUM; x++) {
			if (MixArray[x] < 0)
				continue;

			int t = ClbUtil.Rand(BLOCK_MAXNUM);
			if (MixArray[t] < 0)
				continue;

			// The byte cast keeps the value because indices never exceed 63.
			byte t2 = (byte) MixArray[x];
			MixArray[x] = MixArray[t];
			MixArray[t] = t2;
		}

		// Restores the identity entry of every fixed cell, overwriting the -1 marks.
		for (int i = 0; i < cursor; i++)
			MixArray[Keep[i]] = Keep[i];
	}

	/**
	 * Moves the contents of each free cell to the position the permutation gives, then runs scan
	 * and refill until no match is left. Each cell keeps its offsets from before the shuffle.
	 * Always returns 0.
	 */
	public int MixNoMatchesBlock()
	{
		int [] MixArray = new int[BLOCK_MAXNUM];
		int [] nSaveOffX = new int[BLOCK_MAXNUM];
		int [] nSaveOffY = new int[BLOCK_MAXNUM];
		
		MixArrayExtBox(MixArray);
		
		for (int k = 0; k < BLOCK_MAXNUM; k++) {
			if( block[k].box > 0 || block[k].fence > 0  )
				continue;
			if( block[MixArray[k]].box > 0 || block[MixArray[k]].fence > 0  )
				continue;
			// The permuted contents are staged in spareBlock first, so reading a source cell never
			// sees a value already moved in this pass.
			spareBlock[k].CopyEx(block[MixArray[k]], false);
			spareBlock[k].offset_x = block[k].offset_x;
			spareBlock[k].offset_y = block[k].offset_y;
			nSaveOffX[k] = block[k].offset_x;
			nSaveOffY[k] = block[k].offset_y;
		}

		// Commits the staged contents; cells where either end has a box or fence keep their own
		// block.
		for (int k = 0; k < BLOCK_MAXNUM; k++) {
			if( block[k].box > 0 || block[k].fence > 0  )
				continue;
			if( block[MixArray[k]].box > 0 || block[MixArray[k]].fence > 0  )
				continue;
			block[k].Copy(spareBlock[k]);
		}
		
		//短时间判断方块匹配
		int Match_fast = 0;
		// Repeats until the scan reports no match; each scan refills the queue that
		// Falling_NoMatch then uses.
		do 
		{
			Match_fast = this.FindBlockMatches_NoMatch();
			if (Match_fast > 0) 
			{
				this.Falling_NoMatch();
			}
		} while (Match_fast > 0);
		
		// Clears the staged cells and puts back the offsets saved before the loop, overwriting
		// whatever the copies set.
		for (int k = 0; k < BLOCK_MAXNUM; k++) {
			if( block[k].box > 0 || block[k].fence > 0  )
				continue;
			if( block[MixArray[k]].box > 0 || block[MixArray[k]].fence > 0  )
				continue;
			
			spareBlock[k].InitAll();
			block[k].offset_x = nSaveOffX[k];
			block[k].offset_y = nSaveOffY[k];
		}		
		return 0;
	}	
	
	/**
	 * Starts the hint search at a random column and row, so repeated calls can return different
	 * hints.
	 */
	public int CheckNoMatchesBlock() {
		int p1 = ClbUtil.Rand(8);
		int p2 = ClbUtil.Rand(8);

		return CheckNoMatchesBlock(p1, p2);
	}
	
	/**
	 * Splits a cell index into column index%8 and row index/8.
	 */
	public int CheckNoMatchesBlock(int index) 
	{
		int x = index%8;
		int y = index/8;
		return CheckNoMatchesBlock(x,y);
	}
	
	/**
	 * Visits all 64 cells starting at (x,y) with both axes wrapping by %8. Skips empty cells,
	 * boxed cells and kinds 7 and up. For each remaining cell, tests patterns where two blocks of
	 * its kind already line up and a third can move into the missing spot. Both the moving block
	 * and its target must pass CheckBlockMove.
	 */
	public int CheckNoMatchesBlock(int x, int y) 
	{
		int index, index_frm;
		int index_tmp;
		int x_tmp, y_tmp, x_frm;		

		for (index = y; index < y + 8; index++) {
			y_tmp = index % 8;
			for (index_frm = x; index_frm < x + 8; index_frm++) {
				x_tmp = index_frm % 8;
				index_tmp = y_tmp * 8 + x_tmp;
				// 判断是否有块块
				if (block[index_tmp].kind < 0 || block[index_tmp].kind >= 7
						|| block[index_tmp].box != 0)
					continue;

				// 下下相同
				if (y_tmp < 6
						&& block[index_tmp + 8].box == 0 
						&& block[index_tmp].kind == block[index_tmp + 8].kind) {
					// 察看能否调整以实现消除
					if (x_tmp > 0) {
						// Example: matching cells at index 11 (x3,y1) and 19 with the same kind at
						// 26 returns 26 and direction 3, since 26+1 = 27 completes the column.
						x_frm = (y_tmp + 2) * 8 + x_tmp;
						if (block[x_frm - 1].box == 0
								&& block[x_frm - 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm-1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 3;
							return x_frm - 1;
						}
					}
					if (x_tmp < 7) {
						x_frm = (y_tmp + 2) * 8 + x_tmp;
						if (block[x_frm + 1].box == 0
								&& block[x_frm + 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm + 1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 1;
							return x_frm + 1;
						}
					}
					// y_tmp < 5 keeps index (y_tmp+3)*8 on the board.
					if (y_tmp < 5) {
						x_frm = (y_tmp + 3) * 8 + x_tmp;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove((y_tmp + 2) * 8 + x_tmp,
										true))
						{
							idleHelpDir = 2;
							return x_frm;
						}
					}
				}
				// 上中下相同
				if (y_tmp < 6 && block[(y_tmp + 2) * 8 + x_tmp].box == 0 
						&& block[index_tmp].kind == block[(y_tmp + 2) * 8 + x_tmp].kind) {
					// 察看能否调整以实现消除
					if (x_tmp < 7) {
						// Here the two matching cells are two rows apart, so the middle cell
						// (y_tmp+1) is the target.
						x_frm = (y_tmp + 1) * 8 + x_tmp;
						if (block[x_frm + 1].box == 0
								&& block[x_frm + 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm + 1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 1;
							return x_frm + 1;
						}
					}
					if (x_tmp > 0) {
						x_frm = (y_tmp + 1) * 8 + x_tmp;
						if (block[x_frm - 1].box == 0
								&& block[x_frm - 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm - 1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 3;
							return x_frm - 1;
						}
					}
				}

				// 上上相同
				if (y_tmp > 1 && block[index_tmp - 8].box == 0
						&& block[index_tmp].kind == block[index_tmp - 8].kind) {
					// 察看能否调整以实现消除
					if (x_tmp > 0) {
						x_frm = (y_tmp - 2) * 8 + x_tmp;
						if (block[x_frm - 1].box == 0
								&& block[x_frm - 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm - 1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 3;
							return x_frm - 1;
						}
					}
					if (x_tmp < 7) {
						x_frm = (y_tmp - 2) * 8 + x_tmp;
						if (block[x_frm + 1].box == 0
								&& block[x_frm + 1].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm + 1, true)
								&& this.CheckBlockMove(x_frm, true)) {
							idleHelpDir = 1;
							return x_frm + 1;
						}
					}
					// y_tmp > 2 keeps index (y_tmp-3)*8 on the board.
					if (y_tmp > 2) {
						x_frm = (y_tmp - 3) * 8 + x_tmp;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove((y_tmp - 2) * 8 + x_tmp,
										true)) {
							idleHelpDir = 0;
							return x_frm;
						}
					}
				}
				// 左+3 中 右
				if (x_tmp > 1 && block[index_tmp - 1].box == 0  
						&& block[index_tmp].kind == block[index_tmp - 1].kind) {
					// 察看能否调整以实现消除
					if (y_tmp < 7) {
						// Row patterns need x_tmp > 1 because the target index_tmp-2 must lie in
						// the same row.
						x_frm = (y_tmp + 1) * 8 + x_tmp - 2;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp - 2, true)) {
							idleHelpDir = 2;
							return x_frm;
						}
					}
					if (y_tmp > 0) {
						x_frm = (y_tmp - 1) * 8 + x_tmp - 2;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp - 2, true)) {
							idleHelpDir = 0;
							return x_frm;
						}
					}
					if (x_tmp > 2) {
						x_frm = index_tmp - 3;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp - 2, true)) {
							idleHelpDir = 3;
							return x_frm;
						}
					}
				}
				// 左 中+3 右
				if (x_tmp > 1  && block[index_tmp - 2].box == 0
						&& block[index_tmp].kind == block[index_tmp - 2].kind) {
					if (y_tmp < 7) {
						x_frm = (y_tmp + 1) * 8 + x_tmp - 1;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp - 1, true)) {
							idleHelpDir = 2;
							return x_frm;
						}
					}
					if (y_tmp > 0) {
						x_frm = (y_tmp - 1) * 8 + x_tmp - 1;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp - 1, true)) {
							idleHelpDir = 0;
							return x_frm;
						}
					}
				}
				// 左 中 右+3
				if (x_tmp < 6  && block[index_tmp + 1].box == 0
						&& block[index_tmp].kind == block[index_tmp + 1].kind) {
					if (y_tmp < 7) {
						x_frm = (y_tmp + 1) * 8 + x_tmp + 2;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp + 2, true)) {
							idleHelpDir = 2;
							return x_frm;
						}
					}
					if (y_tmp > 0) {
						x_frm = (y_tmp - 1) * 8 + x_tmp + 2;
						if (block[x_frm].box == 0
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this.CheckBlockMove(index_tmp + 2, true)) {
							idleHelpDir = 0;
							return x_frm;
						}
					}
					if (x_tmp < 5) {
						// x_tmp < 5 keeps index_tmp+3 in the same row.
						x_frm = index_tmp + 3;
						if (block[x_frm].box == 0 
								&& block[x_frm].kind == block[index_tmp].kind
								&& this.CheckBlockMove(x_frm, true)
								&& this
										.CheckBlockMove(index_tmp + 2, true)) {
							idleHelpDir = 1;
							return x_frm;
						}
					}
				}
			}// 行循环结束
		}

		// No move found; idleHelpDir keeps its previous value.
		return -1;
	}	
	
	/**
	 * Splits the index into column and row and passes them, with the same record, to the (x, y,
	 * aib) overload.
	 */
	public int CheckAiBlock( int index, AiBlock aib )
	{
		int x = index%8;
		int y = index/8;
		return CheckAiBlock(x, y, aib);
	}
	
	/**
	 * Returns the first pattern code whose move aiControl does not already know, after calling
	 * ai.Set(code, moving cell, dir, 0). It returns -1 and leaves ai untouched if nothing applies.
	 * Every candidate needs both the moving cell and its target to pass CheckBlockMove(..., true).
	 * Example: x = 3, y = 1 gives index 11. If cells 11, 19, 35 and 26 share a kind, code 20 moves
	 * cell 26 with dir 3 into cell 27, filling the column 11, 19, 27, 35.
	 */
	public int CheckAiBlock( int x, int y, AiBlock ai )
	{
		int index = y * 8 + x;
		
		// Only plain cells qualify: kind 0..6 and box 0. Partner cells are later checked only for
		// box 0 and for the same kind as this cell, and that equality also keeps them in 0..6.
		if( block[index].kind < 7
			&& block[index].kind >= 0	
			&& block[index].box == 0 )
		{
			// ai 8
			if( block[index].special > 0 && block[index].specialOwner == 1 )
			{
				// index2 is the neighbour under test. Each direction's dir is the step from index
				// to index2.
				int index2 = 0;
				// once a special partner is found below or above, only the right side is still checked
				boolean pairFound = false;
				
				// down
				if( y < 7 )
				{
					index2 = index + 8;
					if( CheckBlockMove( index2, true ) 
						&& block[index2].special > 0 
						&& block[index2].specialOwner == 1 )
					{
						// pairFound is set before the duplicate check, so a partner below that
						// aiControl already knows still suppresses the up and left tests.
						pairFound = true;
						// A negative result means aiControl does not yet have this (type, index,
						// dir). Any other result falls through to the next test instead of
						// returning.
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 0 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 0, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CROSS;
						}
					}
				}
				
				// up
				if( !pairFound && y > 0 )
				{
					index2 = index - 8;
					if( CheckBlockMove( index2, true ) 
						&& block[index2].special > 0 
						&& block[index2].specialOwner == 1 )
					{
						pairFound = true;
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 2 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 2, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CROSS;
						}
					}
				}
				
				// left					
				if( !pairFound && x > 0 )
				{
					// x > 0 keeps index - 1 in the same row; otherwise it would wrap to the last
					// cell of the previous row.
					index2 = index - 1;
					if( CheckBlockMove( index2, true ) 
						&& block[index2].special > 0 
						&& block[index2].specialOwner == 1 )
					{
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 1 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 1, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CROSS;
						}
					}						
				}
				
				// right
				if( x < 7 )
				{
					// x < 7 likewise keeps index + 1 from wrapping to the next row.
					index2 = index + 1;
					if( CheckBlockMove( index2, true ) 
						&& block[index2].special > 0 
						&& block[index2].specialOwner == 1 )
					{
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 3 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CROSS, index, 3, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CROSS;
						}
					}						
				}
				
			}
			
			// ai 2.1			
			if( y < 5 )
				if( block[ index + 8 ].box == 0 
					&& block[index + 8 * 3].box == 0 )
				{
					// check 하부 윙
					if( block[index].kind == block[index + 8].kind 
						&& block[index].kind == block[index + 8 * 3].kind  )
					{
						// 좌측 윙
						if( x > 0 )
							if( block[(y + 2) * 8 + x - 1].box == 0 )
							{
								// The wing one column left of the gap at (x, y + 2) must share the
								// kind. The gap itself only has to pass CheckBlockMove together
								// with the wing.
								if( block[ (y + 2) * 8 + x - 1].kind == block[index].kind )
									if( CheckBlockMove( (y + 2) * 8 + x - 1, true )
										&& CheckBlockMove( (y + 2) * 8 + x, true ) )	
										if( aiControl.CheckSameAiBlock( 20, (y + 2) * 8 + x - 1, 3 ) < 0 )
									{
										// dir 3 steps the wing +1 into the gap between index + 8
										// and index + 24, making four in a column.
										ai.Set( 20, (y + 2) * 8 + x - 1, 3, 0 );
										return 20;
									}
							}
						// 우측 윙
						if( x < 7 )
							if( block[(y + 2) * 8 + x + 1].box == 0 )
							{		
								if( block[ ((y + 2) * 8 + x + 1)].kind == block[index].kind )
									if( CheckBlockMove( (y + 2) * 8 + x + 1, true ) 
										&& CheckBlockMove( (y + 2) * 8 + x, true ) )	
										if( aiControl.CheckSameAiBlock( 21, (y + 2) * 8 + x + 1, 1 ) < 0 )
								{
									// The right-hand wing steps -1 (dir 1) into the same gap.
									ai.Set( 21, (y + 2) * 8 + x + 1, 1, 0 );
									return 21;
								}
							}
													
					}
				}
							
			// ai 2.2			
			if( y > 2 )
				if( block[ index - 8 ].box == 0 
					&& block[index - 8 * 3].box == 0 )
				{
					// check 상부 윙
					if( block[index].kind == block[index - 8].kind 
						&& block[index].kind == block[index - 8 * 3].kind  )
					{
						// 좌측 윙
						if( x > 0 )
							if( block[(y - 2) * 8 + x - 1].box == 0 )
							{
								// Upward mirror of the case above: index, index - 8 and index - 24
								// match, and the gap is row y - 2; y > 2 keeps index - 24 on the
								// board.
								if( block[ (y - 2) * 8 + x - 1].kind == block[index].kind )
									if( CheckBlockMove( (y - 2) * 8 + x - 1, true )
										&& CheckBlockMove( (y - 2) * 8 + x, true ) )	
										if( aiControl.CheckSameAiBlock( 22, (y - 2) * 8 + x - 1, 3 ) < 0 )
									{
										ai.Set( 22, (y - 2) * 8 + x - 1, 3, 0 );										
										return 22;
									}
							}
						// 우측 윙
						if( x < 7 )
							if( block[(y - 2) * 8 + x + 1].box == 0 )
							{		
								if( block[ ((y - 2) * 8 + x + 1)].kind == block[index].kind )
									if( CheckBlockMove( (y - 2) * 8 + x + 1, true ) 
										&& CheckBlockMove( (y - 2) * 8 + x, true ) )	
										if( aiControl.CheckSameAiBlock( 23, (y - 2) * 8 + x + 1, 1 ) < 0 )
								{
									ai.Set( 23, (y - 2) * 8 + x + 1, 1, 0 );
									return 23;
								}
							}
													
					}
				}
							
			
			// ai 2.3			
			if( x > 2 )
				if( block[ index - 1 ].box == 0 
					&& block[index - 3].box == 0 )
				{
					// check 좌측 윙
					if( block[index].kind == block[index - 1].kind 
						&& block[index].kind == block[index - 3].kind  )
					{
						// 상측 윙
						if( y < 7 )
							if( block[(y + 1) * 8 + x - 2].box == 0 )
							{
								// Row version: index, index - 1 and index - 3 match, with the gap
								// at x - 2. x > 2 keeps index - 3 in this row. This wing comes
								// from row y + 1 and steps -8 (dir 2).
								if( block[ (y + 1) * 8 + x - 2].kind == block[index].kind )
									if( CheckBlockMove( (y + 1) * 8 + x - 2, true )
										&& CheckBlockMove( (y) * 8 + x - 2, true ) )	
										if( aiControl.CheckSameAiBlock( 24, (y + 1) * 8 + x - 2, 2 ) < 0 )
									{
										ai.Set( 24, (y + 1) * 8 + x - 2, 2, 0 );
										return 24;
									}
							}
						// 하측 윙
						if( y > 0 )
							if( block[(y - 1) * 8 + x - 2].box == 0 )
							{		
								// The wing from row y - 1 steps +8 (dir 0) into the same gap.
								if( block[((y - 1) * 8 + x - 2)].kind == block[index].kind )
									if( CheckBlockMove( (y - 1) * 8 + x - 2, true ) 
										&& CheckBlockMove( (y) * 8 + x - 2, true ) )	
										if( aiControl.CheckSameAiBlock( 25, (y - 1) * 8 + x - 2, 0 ) < 0 )
								{
									ai.Set( 25, (y - 1) * 8 + x - 2, 0, 0 );
									return 25;
								}
							}														
					}
				}
							
			// ai 2.4			
			if( x < 5 )
				if( block[ index + 1 ].box == 0 
					&& block[index + 3].box == 0 )
				{
					// check 우측 윙
					if( block[index].kind == block[index + 1].kind 
						&& block[index].kind == block[index + 3].kind  )
					{
						// 상측 윙
						if( y < 7 )
							if( block[(y + 1) * 8 + x + 2].box == 0 )
							{
								// Mirror to the right: x < 5 keeps index + 3 in this row, and the
								// gap is at x + 2.
								if( block[ (y + 1) * 8 + x + 2].kind == block[index].kind )
									if( CheckBlockMove( (y + 1) * 8 + x + 2, true )
										&& CheckBlockMove( (y) * 8 + x + 2, true ) )	
										if( aiControl.CheckSameAiBlock( 26, (y + 1) * 8 + x + 2, 2 ) < 0 )
									{
										ai.Set( 26, (y + 1) * 8 + x + 2, 2, 0 );
										return 26;
									}
							}
						// 하측 윙
						if( y > 0 )
							if( block[(y - 1) * 8 + x + 2].box == 0 )
							{		
								if( block[((y - 1) * 8 + x + 2)].kind == block[index].kind )
									if( CheckBlockMove( (y - 1) * 8 + x + 2, true ) 
										&& CheckBlockMove( (y) * 8 + x + 2, true ) )	
										if( aiControl.CheckSameAiBlock( 27, (y - 1) * 8 + x + 2, 0 ) < 0 )
								{
									ai.Set( 27, (y - 1) * 8 + x + 2, 0, 0 );
									return 27;
								}
							}														
					}
				}
							
			// ai 1.1
			if( y < 6 )
				if( block[index + 8].box == 0
					&& block[index].kind == block[index + 8].kind )
				{
					// 좌측 윙
					if( x > 0 )
						if( block[ (y + 2) * 8 + x - 1 ].box == 0 )
						{
							// Three-in-a-column setup. index and index + 8 match, and a same-kind
							// block beside (x, y + 2) steps in. y < 6 keeps row y + 2 on the
							// board.
							if( block[ (y + 2) * 8 + x - 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 2) * 8 + x - 1, true ) 
									&& CheckBlockMove( (y + 2) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 1, (y + 2) * 8 + x - 1, 3 ) < 0 )
								{
									ai.Set( 1, (y + 2) * 8 + x - 1, 3, 0 );
									return 1;
								}
						}
					// 우측 윙
					if( x < 7 )
						if( block[ (y + 2) * 8 + x + 1 ].box == 0 )
						{							
							if( block[ (y + 2) * 8 + x + 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 2) * 8 + x + 1, true ) 
									&& CheckBlockMove( (y + 2) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 2, (y + 2) * 8 + x + 1, 1 ) < 0 )
									{
										ai.Set( 2, (y + 2) * 8 + x + 1, 1, 0 );
										return 2;
									}
						}
					// 간격벌림
					if( y < 5 )
						if( block[ (y + 3) * 8 + x ].box == 0 )
						{
							// The block at (x, y + 3) steps -8 (dir 2) into (x, y + 2). The extra
							// y < 5 test keeps row y + 3 on the board.
							if( block[ (y + 3) * 8 + x ].kind == block[index].kind )
								if( CheckBlockMove( (y + 3) * 8 + x, true ) 
									&& CheckBlockMove( (y + 2) * 8 + x, true ) )
									if( aiControl.CheckSameAiBlock( 3, (y + 3) * 8 + x, 2 ) < 0 )
								{
									ai.Set( 3, (y + 3) * 8 + x, 2, 0 );
									return 3;
								}
						}						
			}

			// ai 1.2
			if( y < 6 )
				if( block[ (y + 2) * 8 + x].box == 0 
					&& block[index].kind == block[ (y + 2) * 8 + x].kind )
				{
					// 우측 윙
					if( x < 7 )
						if( block[ (y + 1) * 8 + x + 1 ].box == 0 )
						{							
							// index and index + 16 match with the gap at (x, y + 1). Only side
							// wings fill it here, since a block in line would have to come from
							// the other matched cells.
							if( block[ (y + 1) * 8 + x + 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 1) * 8 + x + 1, true ) 
									&& CheckBlockMove( (y + 1) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 4, (y + 1) * 8 + x + 1, 1 ) < 0 )
									{
										ai.Set( 4, (y + 1) * 8 + x + 1, 1, 0 );
										return 4;
									}							
						}						
					// 좌측 윙
					if( x > 0 )
						if( block[ (y + 1) * 8 + x - 1 ].box == 0 )
						{
							if( block[ (y + 1) * 8 + x - 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 1) * 8 + x - 1, true ) 
									&& CheckBlockMove( (y + 1) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 5, (y + 1) * 8 + x - 1, 3 ) < 0 )
									{
										ai.Set( 5, (y + 1) * 8 + x - 1, 3, 0 );
										return 5;
									}							
						}					
			}

			// ai 1.3
			if( y > 1 )
				if( block[ (y - 1) * 8 + x].box == 0 
					&& block[ index].kind == block[ (y - 1) * 8 + x ].kind )
				{
					// 좌측 윙
					if( x > 0 )
						if( block[ (y - 2) * 8 + x - 1 ].box == 0 )
						{
							// Upward mirror of the 1.1 case: index and index - 8 match, the target
							// is (x, y - 2), and y > 1 keeps it on the board.
							if( block[ (y - 2) * 8 + x - 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y - 2) * 8 + x - 1, true ) 
									&& CheckBlockMove( (y - 2) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 6, (y - 2) * 8 + x - 1, 3 ) < 0 )
									{
										ai.Set( 6, (y - 2) * 8 + x - 1, 3, 0 );
										return 6;
									}
						}
					// 우측 윙
					if( x < 7 )
						if( block[ (y - 2) * 8 + x + 1 ].box == 0 )
						{							
							if( block[ (y - 2) * 8 + x + 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y - 2) * 8 + x + 1, true ) 
									&& CheckBlockMove( (y - 2) * 8 + x, true ) )	
									if( aiControl.CheckSameAiBlock( 7, (y - 2) * 8 + x + 1, 1 ) < 0 )
									{
										ai.Set( 7, (y - 2) * 8 + x + 1, 1, 0 );
										return 7;
									}
						}	
					// 간격벌림
					if( y > 2 )
						if( block[ (y - 3) * 8 + x ].box == 0 )
						{
							// (x, y - 3) steps +8 (dir 0) into (x, y - 2); y > 2 keeps it on the
							// board.
							if( block[ (y - 3) * 8 + x ].kind == block[index].kind )
								if( CheckBlockMove( (y - 3) * 8 + x, true ) 
									&& CheckBlockMove( (y - 2) * 8 + x, true ) )
									if( aiControl.CheckSameAiBlock( 8, (y - 3) * 8 + x, 0 ) < 0 )
								{
									ai.Set( 8, (y - 3) * 8 + x, 0, 0 );
									return 8;
								}
						}						
			}

			// ai 1.4
			if( x > 1 )
				if( block[ index - 1 ].box == 0 
					&& block[index].kind == block[ index - 1].kind )
				{
					// 상측 윙
					if( y < 7 )
						if( block[ (y + 1) * 8 + x - 2 ].box == 0 )
						{							
							// Row pair index - 1 and index, with the target at x - 2. x > 1 keeps
							// the target in this row. Wings come from row y + 1 (dir 2) and row y
							// - 1 (dir 0).
							if( block[ (y + 1) * 8 + x - 2 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 1) * 8 + x - 2, true ) 
									&& CheckBlockMove( (y) * 8 + x -2, true ) )	
									if( aiControl.CheckSameAiBlock( 9, (y + 1) * 8 + x - 2, 2 ) < 0 )
									{
										ai.Set( 9, (y + 1) * 8 + x - 2, 2, 0 );
										return 9;
									}							
						}						
					// 하측 윙
					if( y > 0 )
						if( block[ (y - 1) * 8 + x - 2 ].box == 0 )
						{
							if( block[ (y - 1) * 8 + x - 2 ].kind == block[index].kind )
								if( CheckBlockMove( (y - 1) * 8 + x - 2, true ) 
									&& CheckBlockMove( (y) * 8 + x - 2, true ) )	
									if( aiControl.CheckSameAiBlock( 10, (y - 1) * 8 + x - 2, 0 ) < 0 )
									{
										ai.Set( 10, (y - 1) * 8 + x - 2, 0, 0 );
										return 10;
									}							
						}					
					// 간격벌림
					if( x > 2 )
						if( block[ index - 3].box == 0 )
						{
							// index - 3 steps +1 (dir 3) into index - 2; x > 2 keeps index - 3 in
							// this row.
							if( block[ index - 3].kind == block[index].kind )
								if( CheckBlockMove( index - 3, true ) 
									&& CheckBlockMove( index - 2,  true ) )
									if( aiControl.CheckSameAiBlock( 11, index - 3, 3 ) < 0 )
								{
										ai.Set( 11, index - 3, 3, 0 );										
										return 11;
								}
						}	
			}
			
			// ai 1.5
			if( x > 1 )
				if( block[ index - 2 ].box == 0 
					&& block[index].kind == block[ index - 2].kind )
				{
					// 상측 윙
					if( y < 7 )
						if( block[ (y + 1) * 8 + x - 1 ].box == 0 )
						{							
							// index and index - 2 match with the gap at x - 1; only wings from the
							// rows y + 1 and y - 1 fill it.
							if( block[ (y + 1) * 8 + x - 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 1) * 8 + x - 1, true ) 
									&& CheckBlockMove( (y) * 8 + x -1, true ) )	
									if( aiControl.CheckSameAiBlock( 12, (y + 1) * 8 + x - 1, 2 ) < 0 )
									{
										ai.Set( 12, (y + 1) * 8 + x - 1, 2, 0 );
										return 12;
									}							
						}						
					// 하측 윙
					if( y > 0 )
						if( block[ (y - 1) * 8 + x - 1 ].box == 0 )
						{
							if( block[ (y - 1) * 8 + x - 1 ].kind == block[index].kind )
								if( CheckBlockMove( (y - 1) * 8 + x - 1, true ) 
									&& CheckBlockMove( (y) * 8 + x - 1, true ) )	
									if( aiControl.CheckSameAiBlock( 13, (y - 1) * 8 + x - 1, 0 ) < 0 )
									{
										ai.Set( 13, (y - 1) * 8 + x - 1, 0, 0 );
										return 13;
									}							
						}					
			}
			
			// ai 1.6
			if( x < 6 )
				if( block[ index + 1 ].box == 0 
					&& block[index].kind == block[ index + 1].kind )
				{
					// 상측 윙
					if( y < 7 )
						if( block[ (y + 1) * 8 + x + 2 ].box == 0 )
						{							
							// Row pair index and index + 1, with the target at x + 2; x < 6 keeps
							// the target in this row.
							if( block[ (y + 1) * 8 + x + 2 ].kind == block[index].kind )
								if( CheckBlockMove( (y + 1) * 8 + x + 2, true ) 
									&& CheckBlockMove( (y) * 8 + x +2, true ) )	
									if( aiControl.CheckSameAiBlock( 14, (y + 1) * 8 + x + 2, 2 ) < 0 )
									{
										ai.Set( 14, (y + 1) * 8 + x + 2, 2, 0 );
										return 14;
									}							
						}						
					// 하측 윙
					if( y > 0 )
						if( block[ (y - 1) * 8 + x + 2 ].box == 0 )
						{
							if( block[ (y - 1) * 8 + x + 2 ].kind == block[index].kind )
								if( CheckBlockMove( (y - 1) * 8 + x + 2, true ) 
									&& CheckBlockMove( (y) * 8 + x + 2, true ) )	
									if( aiControl.CheckSameAiBlock( 15, (y - 1) * 8 + x + 2, 0 ) < 0 )
									{
										ai.Set( 15, (y - 1) * 8 + x + 2, 0, 0 );
										return 15;
									}							
						}					
					// 간격벌림
					if( x < 5 )
						if( block[ index + 3].box == 0 )
						{
							// index + 3 steps -1 (dir 1) into index + 2; x < 5 keeps index + 3 in
							// this row.
							if( block[ index + 3].kind == block[index].kind )
								if( CheckBlockMove( index + 3, true ) 
									&& CheckBlockMove( index + 2, true ) )
									if( aiControl.CheckSameAiBlock( 16, index + 3, 1 ) < 0 )
								{
									ai.Set( 16, index + 3, 1, 0 );
									return 16;
								}
						}	
			}
				
		}			
		
		// Reached when the cell is not plain, or when every pattern fails or is already known to
		// aiControl.
		return -1;
	}

	
	/**
	 * Advances each live effect. An Update result above 0 removes that entry by copying the last
	 * live entry into its slot, so removal costs one copy and order is not preserved.
	 */
	public void UpdateMatchBlocks()
	{
		int i;
		new stVector2();
		
		for( i = 0; i< matchBlockCnt; ++i )
		{
			if( matchBlock[i].Update() > 0 )
			{
				matchBlockCnt --;
				// When i was the last live entry nothing moves. Otherwise the moved-in entry now
				// sits at i and, because the loop then increments i, it is not updated until the
				// next call.
				if( i != matchBlockCnt )
					matchBlock[i].Copy(matchBlock[matchBlockCnt]);
			}
		}			
	}
	
	/**
	 * For each live effect, calls PixelOp.set on Applet.gPixelOp with a value taken from its state
	 * and tick, then may draw the effect.
	 */
	public void DrawMatchBlocks(){
		for(int i=0; i<matchBlockCnt; ++i){
			// State 1 grows with tick (tick 2 gives 160), state 2 holds 180, and any other state
			// uses (3 - tick) * 60, so tick 1 gives 120 and tick 3 gives 0.
			if(this.matchBlock[i].state == 1){
				PixelOp.set(Applet.gPixelOp, 1, this.matchBlock[i].tick *80,	0xff000000);
			}else if(this.matchBlock[i].state == 2){
				PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);
			}else{
				PixelOp.set(Applet.gPixelOp, 1, (3-this.matchBlock[i].tick) *60, 0xff000000);
			}
			
			// PixelOp.set runs even for kind 7 and above, but only kinds below 7 draw imgEffSpot
			// at (cx, cy), passing tick * 5 so that argument changes as tick advances.
			if(this.matchBlock[i].blockKind < 7) 
				Graph.DrawImageRotateZoom(Applet.imgEffSpot, this.matchBlock[i].cx, this.matchBlock[i].cy, 0, 0, 0, 150, 150, 1, 1, this.matchBlock[i].tick*5, 0, 0, Applet.gPixelOp);
		}	
	}	
	
	
	// ################### RENDERING ###################
	// AI
	public void PaintAi(int moveY)
	{
		// The AI overlay appears only when player 1 is current and aiControl is active (state
		// nonzero).
		if(superMode == 0)
		{
			if(GameMain.gameMission.GetCurPlayer() == 1 && aiControl.state != 0)
			{
				int fingerscalSrc = 100;
				// The gauge covers state 1 and the first 10 ticks of state 2 step 0, so it fades
				// out while the finger fades in.
				if(aiControl.state == 1 || (aiControl.state == 2 && aiControl.step == 0 && aiControl.tick < 10))
				{
					int		x	= Graph.lcd_cw;
					int		y	= sy - 30 + moveY;
					
					Applet.gPixelOp.kind = 0;
					// The intro fades in as tick*50, e.g. 150 at tick 3. Leaving (state 2) fades
					// as (10 - tick)*25, from 250 at tick 0 to 25 at tick 9.
					if(	(aiControl.state == 1 && aiControl.step == 0 && aiControl.tick < 5) )
					{
						//팅겨 나오는 인트로
						PixelOp.set(Applet.gPixelOp, 1, aiControl.tick * 50, 0xFF000000);
					}
					else if(aiControl.state == 2)
					{
						//아웃
						PixelOp.set(Applet.gPixelOp, 1, (10 - aiControl.tick) * 25, 0xFF000000);
					}
					Graph.DrawImage(GameMain.imgAiCalcGage, x, y, 0, 0, 0, 1, 1, 0, null);
					
					// Fill width scales with step_tick as a percentage, multiplied before dividing
					// so integers keep precision: width 200 at step_tick 40 gives 80.
					int width = myImage.getWidth_Image(GameMain.imgAiCalcGage, 1);
					if(aiControl.state == 1)
						width = width * aiControl.step_tick / 100;
					
					Graph.DrawImagePart(GameMain.imgAiCalcGage, x - 40, y, 
							width,
							myImage.getHeight_Image(GameMain.imgAiCalcGage, 1),
							0, 0, 0, 1, 0, 0, 1, 0, null);
				}
				
				if(aiControl.state == 2 || 
						aiControl.state == 3 || 
							aiControl.state == 4)
				{
					Applet.gPixelOp.kind = 0;
					if(aiControl.state == 2 && aiControl.step == 0 && aiControl.tick < 15)
					{
						//핑거 팅겨 나오는 인트로
						
						if(aiControl.tick < 5)
							PixelOp.set(Applet.gPixelOp, 1, aiControl.tick * 50, 0xFF000000);
					
						// Bounce-in: the scale grows 15 per tick from 30 at tick 0 to 120 at tick
						// 6, holds 120 at tick 7, then falls to 110 and 100 by tick 9.
						if(aiControl.tick < 7)
							fingerscalSrc = 30 + aiControl.tick*15;
						else if(aiControl.tick < 10)
							fingerscalSrc = 100 + 20 - (aiControl.tick-7)*10;
					}
					else if(aiControl.state == 3 && aiControl.tick < 10)
					{
						PixelOp.set(Applet.gPixelOp, 1, (10 - aiControl.tick) * 25, 0xFF000000);
					}
					else if(aiControl.state == 4 && aiControl.step == 1 && aiControl.tick < 10)
					{
						PixelOp.set(Applet.gPixelOp, 1, (10 - aiControl.tick) * 25, 0xFF000000);
					}
					
					
					if(aiControl.state >= 2)
					{
						// At step 2 tick 11 the scale dips to 95. From tick 12 on, or at any later
						// step, it holds at 90 for the press.
						if(aiControl.step == 2 && (aiControl.tick > 10 && aiControl.tick < 12))
							fingerscalSrc -= (aiControl.tick - 10) * 5;
						else if(aiControl.step > 2 || (aiControl.step == 2 && aiControl.tick >= 12))
							fingerscalSrc = 90;
							
					}
					
					int fingerFrame = 0;
					// Finger sprite frame 4 while idle, 5 while a touch is active.
					if(bTouch)
						fingerFrame = 1;
					
					Graph.DrawImageScale(Applet.imgFinger, aiControl.finger_x + aiControl.fingerOff_x - 15, aiControl.finger_y + aiControl.fingerOff_y + 0, 0, fingerFrame+4, 0, fingerscalSrc, fingerscalSrc, 0, 0, 0, 0, Applet.gPixelOp);
				}
			}
		}
		
	}
	public void PaintMissionClearNeon(int scx, int scy)
	{
		// Cycles neon frames 0, 1, 2, each held for 3 ticks; for example tick 7 gives 7 % 9 / 3 =
		// 2.
		int sub_frame = (Applet.tick) % 9 / 3;
		Graph.DrawImage(GameMain.imgMissionClearBoard, scx, scy, 0, sub_frame, 0, 1, 1, 0, null);
	}
	
	/**
	 * Two render paths, chosen by the hero's block-transparency setting. Both draw the back layer,
	 * sticks and stick corners per cell.
	 */
	public void DrawBoard(int moveY)
	{
		int		x, y;
		
		// transparency mode 1: board drawn per cell, sticks with shadows
		if(CharacterManager.defaultHeroData.GetBlockTransparency() == 1)
		{
			for(int i = 0 ; i < BLOCK_MAXNUM; i++)
			{
				// Cell i sits at column i%8, row i/8; i = 19 gives column 3, row 2, centred at
				// block_sx + 270, block_sy + 180.
				x = block_sx + i % 8 * 90;
				y = block_sy + i / 8 * 90 + moveY;
					
				// Only cells without a stick get their 90x90 board slice, cut from the same offset
				// within imgBoard.
				if(stickBlocks[i] <= 0)
					Graph.DrawImagePart(GameMain.imgBoard, x - 45, y - 45,
						90, 90,
						i % 8 * 90, i / 8 * 90,
						0, 0, 0, 0, 0, 0, null);

				if(backBlocks[i] == 1)
				{
					Graph.DrawImage(GameMain.imgBlock_Clay, x, y, 0, 0, 0, 1, 1, 0, null);
				}
				else if(backBlocks[i] < 0)
				{
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_back, backBlocks[i] + 12, x, y, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
				}
								
				if(stickBlocks[i] > 0)
					Graph.DrawImage(GameMain.imgBoardStick_shadow, x, y, stickBlocks[i] - 1, 0, 0, 1, 1, 0, null);

				if(stickBlockCorner[i] > 0)
				{
					// Each flag draws the matching 22x22 quadrant of the corner image into the
					// same corner of the 90 px cell.
					if((stickBlockCorner[i]&0x02) == 0x02)	//top-left
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner_shadow, 
								-45 + x, -45 + y, 
								22, 22, 
								0		, 		0, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x80) == 0x80)	//top-right
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner_shadow, 
								45 - 22 + x, -45 + y, 
								22, 22, 
								22		, 		0, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x08) == 0x08)	//bottom-left
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner_shadow, 
								-45 + x, 45 - 22 + y, 
								22, 22, 
								0		, 		22, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x20) == 0x20)	//bottom-right
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner_shadow, 
								45 - 22 + x,
								45 - 22 + y, 
								22, 22, 
								22		, 		22, 
								0,0,0,0,0,0,null);
				}
			}
			
			// A second pass over the top row only, after every cell is drawn, so the 10 px stick
			// top band above row 0 sits on top.
			for(int i=0 ; i < 8 ; i++)
			{
				x = block_sx + i % 8 * 90;
				y = block_sy + i / 8 * 90  + moveY;
				
				// Only exactly 0 counts here, unlike the <= 0 test in the first loop.
				if(stickBlocks[i] == 0)	//stick
				{
					Graph.DrawImagePart(GameMain.imgBoardStickTop, 
							x - 45, 
							y - 45 - 10,
							90, 10,
							90, 0,
							0, 0, 0, 0, 0, 0, null );
					
					//line link
					if(i > 0)
					{
						// Where the left neighbour is not 0, the left cap (source x 0) is drawn
						// over the same band with a different draw option.
						if(stickBlocks[i-1] != 0)
						{
							Graph.DrawImagePart(GameMain.imgBoardStickTop, 
									x - 45, 
									y - 45 - 10,
									90, 10,
									0, 0,
									0, 0, 0, 2, 0, 0, null );
						}
					}
					if(i < 8-1)
					{
						// Where the right neighbour is not 0, the right cap (source x 180) is
						// drawn at x + 45, into the neighbour's column.
						if(stickBlocks[i+1] != 0)
						{
							Graph.DrawImagePart(GameMain.imgBoardStickTop, 
									x + 45, 
									y - 45 - 10,
									90, 10,
									90*2, 0,
									0, 0, 0, 0, 0, 0, null );
						}
					}
				}
			}

		}
		else
		{
			//top line
			Graph.DrawImage(GameMain.imgBoardTopLine, Graph.lcd_cw, sy - (40 - 24) + moveY, 0, 0, 0, 1, 0, 0, null);

			// The non-transparent path draws the board as one image anchored at ey instead of
			// per-cell slices.
			Graph.DrawImage(GameMain.imgBoard, Graph.lcd_cw, ey + moveY, 0, 0, 0, 1, 2, 0, null);

			for(int i = 0 ; i < BLOCK_MAXNUM; i++)
			{
				x = block_sx + i % 8 * 90;
				y = block_sy + i / 8 * 90 + moveY;

				if(backBlocks[i] == 1)
				{
					Graph.DrawImage(GameMain.imgBlock_Clay, x, y, 0, 0, 0, 1, 1, 0, null);
				}
				else if(backBlocks[i] < 0)
				{
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_back, backBlocks[i] + 12, x, y, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
				}
								
				if(stickBlocks[i] > 0)
					Graph.DrawImage(GameMain.imgBoardStick, x, y, stickBlocks[i] - 1, 0, 0, 1, 1, 0, null);

				if(stickBlockCorner[i] > 0)
				{
					if((stickBlockCorner[i]&0x02) == 0x02)	//top-left
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner, 
								-45 + x, -45 + y, 
								22, 22, 
								0		, 		0, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x80) == 0x80)	//top-right
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner, 
								45 - 22 + x, -45 + y, 
								22, 22, 
								22		, 		0, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x08) == 0x08)	//bottom-left
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner, 
								-45 + x, 45 - 22 + y, 
								22, 22, 
								0		, 		22, 
								0,0,0,0,0,0,null);
					
					if((stickBlockCorner[i]&0x20) == 0x20)	//bottom-right
						Graph.DrawImagePart(
								GameMain.imgBoardStickCorner, 
								45 - 22 + x,
								45 - 22 + y, 
								22, 22, 
								22		, 		22, 
								0,0,0,0,0,0,null);
				}
			}
		}
	}
	
	/**
	 * Board and blocks slide with startUiMove, while the AI layer moves by half that offset in the
	 * opposite direction.
	 */
	public void PaintGame()
	{
		// draw board on clip area
		DrawBoard(GameMain.startUiMove);
		
		// draw blocks
		DrawBlocks(GameMain.startUiMove);

		// idle help
		int		x, y;
		if(idleHelpIndex >= 0)
		{
			x = GetPosX_BlockIndex(idleHelpIndex);
			y = GetPosY_BlockIndex(idleHelpIndex);
			
			// The bubble alpha pulses 120..180 via |30 - tick%60|*2. Over its first 40 ticks the
			// arrow drifts tick px outward from the cell edge and fades by 6 per tick.
			int tick = idleTick % 120;
			PixelOp.set(Applet.gPixelOp, 1, 120 + cons.ABS(30 - (Applet.tick % 60)) * 2, 0xFF000000);
			Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, 
					x, y,
					0, 0, 0, 
					1, 1, 0, Applet.gPixelOp);
			
			if(tick < 40)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - tick * 6, 0xFF000000);
				
				// The same arrow image is reused, and the last argument picks its orientation.
				switch(idleHelpDir)
				{
				case 0:
					Graph.DrawImage(Applet.imgArrowHorz, x, y - 45 - tick, 0, 0, 0, 
							1, 1, 3, Applet.gPixelOp);
					break;
				case 1:
					Graph.DrawImage(Applet.imgArrowHorz, x - 45 - tick, y, 0, 0, 0, 
							1, 1, 0, Applet.gPixelOp);
					break;
				case 2:
					Graph.DrawImage(Applet.imgArrowHorz, x, y + 45 + tick, 0, 0, 0, 
							1, 1, 5, Applet.gPixelOp);
					break;
				case 3:
					Graph.DrawImage(Applet.imgArrowHorz, x + 45 + tick, y, 0, 0, 0, 
							1, 1, 1, Applet.gPixelOp);
					break;
				}
			}
		}
		
		// draw cursor
		if(cursor >= 0)
		{
			PuzzleBlk blk = block[cursor];
			
			x = GetPosX_BlockIndex(cursor);
			y = GetPosY_BlockIndex(cursor);
			
			// A non-negative cursorTick means the pop-in has finished.
			if(cursorTick >= 0)
			{
				Graph.DrawImage(GameMain.imgBlockSelect, x, y, 0, 0, 0, 1, 1, 0, null);
			}
			else
			{
				int scale2 = 100 - (cursorTick<<2);
				
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX + cursorTick * 50, 0xFF000000);
				Graph.DrawImageScale(GameMain.imgBlockSelect, x, y, 0, 0, 0, scale2, scale2, 1, 1, 0, 0, Applet.gPixelOp);
			}
		}
	
		// ai
		PaintAi(-GameMain.startUiMove/2);
		
		// select anim
		if(procState == PROC_ITEM_READY)
		{
			if(Applet.gameItem.GetCurSelect() == 1)
			{
				if(Applet.gameItem.changeCursor >= 0)
					Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor), GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
			}
			else if(Applet.gameItem.GetCurSelect() == 0)
			{

				if(Applet.gameItem.changeCursor >= 0)
					Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor), GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
				if(Applet.gameItem.exCursor >= 0)
				{
					Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.exCursor), GetPosY_BlockIndex(Applet.gameItem.exCursor), 0, 0, 0, 1, 1, 0, null);
				}

				
				if(Applet.gameItem.exCursor_2 >= 0)
				{
					Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.exCursor_2), GetPosY_BlockIndex(Applet.gameItem.exCursor_2), 0, 0, 0, 1, 1, 0, null);
				}
			}
		}
		
		// draw match explo anim
		if(procState == PROC_BLK_ERASE)
		{
			matchBlockManager.Paint();
		}
		else if(procState == PROC_ITEM_APPLY)
		{
			itemManager.Paint();
		}

		// No-match banner: dims the band between ey and sy, then shows frame procStep for steps 0
		// and 1.
		if(	procState == PROC_NO_MATCH)
		{
				if(procStep == 0 || procStep == 1)
				{
					if(procStep == 0 && procState_tick < 5)
					{
						PixelOp.set(Applet.gPixelOp, 1, procState_tick*30, 0xFF000000);
					}
					else if(procStep == 1 && procState_tick > 55)
					{
						PixelOp.set(Applet.gPixelOp, 1, (60 - procState_tick)*30, 0xFF000000);
					}
					else
					{
						PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF000000);
					}
					Graph.FillRect_Ex(0, ey, Graph.lcd_w, (sy - ey), 0,0,0,Applet.gPixelOp);
					
					
					int m_cy;
					int scale_x = 100;
					int scale_y = 100;
					m_cy = board_cy;
					
					Applet.gPixelOp.kind = 0;
					// Squash-in: at tick 0 the scale is x 150, y 25, with white mode-4 tint 300,
					// reaching 100/100 by tick 5. After tick 55 it reverses; tick 59 gives x 140,
					// y 40.
					if(procState_tick < 5)
					{
						scale_x += (5 - procState_tick) * 2 * 5;
						scale_y -= (5 - procState_tick) * 3 * 5;
						
						PixelOp.set(Applet.gPixelOp_2, 4, (5 - procState_tick)*60, 0xFFFFFFFF);
					}
					else if(procState_tick > 55)
					{
						scale_x += (procState_tick - 55) * 2 * 5;
						scale_y -= (procState_tick - 55) * 3 * 5;
						// The white tint builds toward the end: tick 59 gives ALPHA_MAX - 60.
						PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX - (60 - procState_tick)*60, 0xFFFFFFFF);
					}
					else
					{
						Applet.gPixelOp_2.kind = 0;
					}
						
					Graph.DrawImageScale(GameMain.imgTxtNoMatch, Graph.lcd_cw, m_cy, procStep, 0, 0, scale_x, scale_y, 
							1, 1, 0, 0, Applet.gPixelOp_2);
				}
		}
		else if(procState == PROC_MISSION_CLEAR)
		{
				// Mission clear: the dim band is drawn at every step, behind the banner.
				if(procStep == 0 && procState_tick < 5)
				{
					PixelOp.set(Applet.gPixelOp, 1, procState_tick*30, 0xFF000000);
				}
				else if(procStep == 2 && procState_tick > 25)
				{
					PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick)*30, 0xFF000000);
				}
				else
				{
					PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF000000);
				}
				
				Graph.FillRect_Ex(0, ey, Graph.lcd_w, (sy - ey), 0,0,0,Applet.gPixelOp);

				if(procStep == 0 || procStep == 1)
				{
					int m_cy = board_cy;
					int scale_x = 100;
					int scale_y = 100;
					
					Applet.gPixelOp.kind = 0;
					if(procState_tick < 5)
					{
						PixelOp.set(Applet.gPixelOp, 4, (5 - procState_tick)*60, 0xFFFFFFFF);
						scale_y -= (5 - procState_tick) * 3 * 5;
						scale_x += (5 - procState_tick) * 2 * 5;
					}
					
					// fade out only on the first banner
					if(procStep == 0 && procState_tick > 55)
					{
						scale_x += (procState_tick - 55) * 2 * 5;
						scale_y -= (procState_tick - 55) * 3 * 5;
						PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX - (60 - procState_tick)*60, 0xFFFFFFFF);
					}
					
					Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw, m_cy, procStep, 0, 0, scale_x, scale_y, 
							1, 1, 0, 0, Applet.gPixelOp);
				}
				else if(procStep == 2)
				{
					// After tick 15 the neon slides in from the right: x = lcd_w - 55 + (20 -
					// tick)*20, so lcd_w + 25 at tick 16 and lcd_w - 55 at tick 20.
					if(procState_tick > 15)
					{
						PaintMissionClearNeon((Graph.lcd_w-55 + (20-procState_tick)*20 ), 385);
					}
					
					int m_cy = board_cy;
					// The banner shrinks 2% per tick (80 at tick 10). It moves (lcd_cw - 30)/20 px
					// right per tick and reaches y 360 by tick 20, fading as (20 - tick)*50 after
					// tick 15.
					int imgScale = 100 - (procState_tick * 2);
					
					Applet.gPixelOp.kind = 0;
					if(procState_tick > 15)
						PixelOp.set(Applet.gPixelOp, 1, (20 - procState_tick)*50, 0xFF000000);

					Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw + (Graph.lcd_cw-30)/20 * procState_tick, m_cy - (m_cy - 360)/20*procState_tick, 1, 0, 0,
							imgScale, imgScale, 1, 1, 0, 0, Applet.gPixelOp);

				}

		}
		
		// Keeps the neon at the resting spot the step-2 slide ends on, moved with the UI slide
		// offset.
		if(superMode > 0)
			PaintMissionClearNeon(Graph.lcd_w-55, 385+GameMain.startUiMove);
		
	}

	//-----------------------------------
	// ブロック消しチェック系
	//-----------------------------------
    /**
     * Search workspace; the visited flags and the result list are never cleared by the searches,
     * so callers reset checkBlockMatchCnt and the matching chkBlk array before each new search.
     */
	/**
	 * Scratch state for one match check; each 64-entry byte array has one slot per board block.
	 */
	public class CheckBlock
	{
		/**
		 * The board every CheckBlock method reads and changes; it must be assigned before any
		 * search or scoring call, because it is not set here.
		 */
        /**
         * Not assigned in this class; it must point at a 64-cell board before any search or Set
         * method runs.
         */
		public PuzzleBlk[] block;
		
		//-----------------------------------
		// Calc用
		//-----------------------------------
		public int	calcAiScore;
		//----
		public int	calcAiSpecialCnt = 0;
		
		/**
		 * Flat list of (cell index, special kind) pairs, two ints per entry, so 50 ints hold 25
		 * entries.
		 */
		// 2個分
		int	calcAiSpecial[] = new int[50];
		
		/**
		 * Output of FindMatchBlock_Virt/Horz: the first checkBlockMatchCnt entries are the cell
		 * indices of the run just found.
		 */
        /**
         * Cell indices found by the last search, in visiting order; only the first
         * checkBlockMatchCnt entries are valid.
         */
		public byte checkBlockMatch[] = new byte[BLOCK_MAXNUM];
		//-----------------------------------
		// マッチチェック関係
		//-----------------------------------
		public int checkBlockMatchCnt;
		
		public int checkItemMatchCnt;
		// 個数チェック
		public int	changeBlkCnt;
		/**
		 * Indices of cells to recheck, held in the first changeBlkCnt entries; byte is wide enough
		 * because indices only run 0..63.
		 */
		public byte changeBlk[] = new byte[BLOCK_MAXNUM];  
		
        /**
         * Visited flags, one per search style, so a column search and a row search over the same
         * cells do not block each other.
         */
		public byte chkBlk[] = new byte[BLOCK_MAXNUM];
		public byte chkBlk_virt[] = new byte[BLOCK_MAXNUM];
		public byte chkBlk_horz[] = new byte[BLOCK_MAXNUM];
		public int chk_dir;
		//-----------------------------------
		// マッチチェック用
		public int chkSameBlocksCnt;
		
		public byte sameBombBlocks[] = new byte[BLOCK_MAXNUM];
		/**
		 * Cells from every run of three or more found by the recursive search, appended in the
		 * order found; these methods only ever increase the count.
		 */
		public int sameBombBlockCnt;
		
		public Game_Puzzle gamePuzzle;
	
		/**
		 * With bBlockLink true, block becomes the puzzle's own array, so any change made through
		 * it changes the live board; otherwise block stays as it was until CopyBlock fills it.
		 */
		public void Init ( Game_Puzzle puzzle, boolean bBlockLink)
		{
			gamePuzzle = puzzle;
				
			if(bBlockLink)	block = puzzle.block;
		}	
		
		public void CopyBlock ( final PuzzleBlk[] const_blockHead )
		{
			// A null or short source returns silently and leaves block as it was.
			if ( const_blockHead == null || const_blockHead.length < BLOCK_MAXNUM )	return;
		
			// Blocks are allocated only when missing or too short, so repeated copies reuse the
			// same objects. If Init linked the puzzle's array, the copy writes into the live
			// board's blocks.
			if(block == null || block.length < BLOCK_MAXNUM)
			{
				block = new PuzzleBlk[BLOCK_MAXNUM];
				
				for ( int i=0; i<BLOCK_MAXNUM; i++ ) 
				{
					block[i] = new PuzzleBlk();			
					block[i].blockIndex = (byte)i;
				}
			}
		
			for ( int i=0; i< BLOCK_MAXNUM; i++ ) 
			{
				block[i].CopyEx(const_blockHead[i], true);
			}
		}
		
		/**
		 * Call before a check; clears the marker arrays and resets the match manager reached
		 * through GameMain.gamePuzzle, not through the gamePuzzle field. changeBlkCnt is not reset
		 * here; EndCheck does that.
		 */
		public void InitCheck()
		{
			ClbUtil.memset(chkBlk, 0, 0, chkBlk.length);
			ClbUtil.memset(chkBlk_virt, 0, 0, chkBlk_virt.length);
			ClbUtil.memset(chkBlk_horz, 0, 0, chkBlk_horz.length);
			ClbUtil.memset(sameBombBlocks, 0, 0, sameBombBlocks.length);
		
			GameMain.gamePuzzle.matchBlockManager.Init();

			chk_dir = -1;

			sameBombBlockCnt = 0;
		}
		
		public void EndCheck()
		{
			changeBlkCnt = 0;
			chk_dir = -1;
		}

		/**
		 * Adds index at the end of the list; an index already listed is first removed, so it moves
		 * to the end rather than appearing twice. For example, list [5,9,12] plus 9 gives
		 * [5,12,9].
		 */
		public void AddChangeBlockIndex(int index)
		{
			// 二重設定排除
			for(int i=0;i<changeBlkCnt;i++){
				if(changeBlk[i] == index){
					// When the duplicate is already last, nothing needs to shift; decrementing the
					// count alone drops it.
					if(i < changeBlkCnt-1){
						System.arraycopy(changeBlk, i+1, changeBlk, i,
								changeBlkCnt-i-1);
					}
					changeBlkCnt--;
					break;
				}
			}
			// Every index ends up at the end, whether it is new or moved.
			changeBlk[changeBlkCnt] = (byte)index;
			changeBlkCnt++;
		}

		/**
		 * Lists all 64 cells in ascending order 0..63, replacing whatever list was there.
		 */
		public void SetChangeBlockAll()
		{
			int bcnt = BLOCK_MAXNUM;
			for(int i=(bcnt-1);i>=0;i--)
			changeBlk[i] = (byte)i;
			changeBlkCnt = bcnt;
		}

		/**
		 * Checks the vertical line, then the horizontal line, through index, and returns how many
		 * runs of three or more were found, counting runs reached by recursion. If it found at
		 * least one, the group is registered under the current matchCount and matchCount advances,
		 * so one call makes at most one group.
		 */
		public int FindBlockMatches(int index)
		{
			chkSameBlocksCnt = 0;
			FindBlockMatches_Virt(index);
			FindBlockMatches_Horz(index);
			if( chkSameBlocksCnt>0 ){
				GameMain.gamePuzzle.matchBlockManager.AddMatchedSameBlock(GameMain.gamePuzzle.matchCount);
				GameMain.gamePuzzle.matchCount++;
			}
			return chkSameBlocksCnt;
		}

		/**
		 * A vertical run of three or more is sent to the match manager with flag 1. Then each cell
		 * in the run gets a horizontal check, which finds crossing T and L shapes.
		 */
		public void FindBlockMatches_Virt(int index)
		{
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			if( checkBlockMatchCnt >= 3 )
			{
				// 該当ブロックを追加する
				GameMain.gamePuzzle.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 1);
				chkSameBlocksCnt++;
				// 再帰呼び出しで checkBlockMatchCnt が書き換わるため退避
				int cnt = checkBlockMatchCnt;
				// Copies the run first, because the recursive calls below clear and refill
				// checkBlockMatch and its count.
				byte bkBlk[] = new byte[cnt];
				System.arraycopy(checkBlockMatch, 0, bkBlk, 0, cnt);
				for(int i=0;i<cnt;i++){
					FindBlockMatches_Horz(bkBlk[i]);
					sameBombBlocks[sameBombBlockCnt++] = bkBlk[i];
				}
			}
		}

		/**
		 * Mirror of the vertical search: a horizontal run is sent with flag 0, and each of its
		 * cells then gets a vertical check.
		 */
		public void FindBlockMatches_Horz(int index)
		{
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			if( checkBlockMatchCnt >= 3 )
			{
				// 該当ブロックを追加する
				GameMain.gamePuzzle.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 0);
				chkSameBlocksCnt++;
				// 再帰呼び出しで checkBlockMatchCnt が書き換わるため退避
				int cnt = checkBlockMatchCnt;
				byte bkBlk[] = new byte[cnt];
				System.arraycopy(checkBlockMatch, 0, bkBlk, 0, cnt);
				for(int i=0;i<cnt;i++){
					FindBlockMatches_Virt(bkBlk[i]);
					sameBombBlocks[sameBombBlockCnt++] = bkBlk[i];
				}
			}
		}
		//-----------------------------------
		//-----------------------------------
		public int FindBlockMatchesFast(int index)
		{
			// Returns the total size of the vertical and horizontal runs through index without
			// recursing. A cell shared by both runs is counted twice, so a cross of 3+3 returns 6
			// for 5 cells.
			int matchCnt = 0;
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			if( checkBlockMatchCnt >= 3 )
			{
				// Runs right after a search, so SetMatchBlockKind and SetMatchBlockInit work on
				// the run still in checkBlockMatch.
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				matchCnt += checkBlockMatchCnt;
			}

			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			if( checkBlockMatchCnt >= 3 )
			{
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				matchCnt += checkBlockMatchCnt;
			}
			return matchCnt;
		}
		/**
		 * Clears the runs through index at once and returns how many blocks were removed. Blocks
		 * with a fence or box are skipped and keep all their state. The horizontal pass runs on
		 * the board as the vertical pass left it.
		 */
		public int FindBlockMatchesNoMatch(int index)
		{
			int matchCnt = 0;
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			if( checkBlockMatchCnt >= 3 )
			{
				for(int i=0;i<checkBlockMatchCnt;i++){
					if( block[checkBlockMatch[i]].fence!=0 || block[checkBlockMatch[i]].box!=0 ){}
					else{
						// 消えている間に表示に使う
						GameMain.gamePuzzle.floatNoMatch[GameMain.gamePuzzle.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						matchCnt++;
					}
				}
			}
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			if( checkBlockMatchCnt >= 3 )
			{
				for(int i=0;i<checkBlockMatchCnt;i++){
					if( block[checkBlockMatch[i]].fence!=0 || block[checkBlockMatch[i]].box!=0 ){}
					else{
						// 消えている間に表示に使う
						GameMain.gamePuzzle.floatNoMatch[GameMain.gamePuzzle.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						matchCnt++;
					}
				}
			}
			return matchCnt;
		}

		public void InitCalcAiSpecial()
		{
			calcAiSpecialCnt = 0;
		}
		/**
		 * Queues a special for later replay. A cell outside 0..63 or a kind outside 1..5 is
		 * silently ignored.
		 */
		public void AddCalcAiSpecial(int idx,int spKind)
		{
			if( idx<0 || idx>=BLOCK_MAXNUM ){
			}
			else
			if( spKind<1 || spKind>=6 ){
			}
			else{
				calcAiSpecial[calcAiSpecialCnt*2+0] = idx;
				calcAiSpecial[calcAiSpecialCnt*2+1] = spKind;
				calcAiSpecialCnt++;
			}
		}
		/**
		 * Replays each queued special on the board: 1 clears a row, 2 a column, 3 both, 4 a 3x3
		 * square cut at the edges, 5 all four diagonals. Only plain blocks that get erased are
		 * counted, against mission[1] first, else mission[0]. Blocks matching neither are cleared
		 * for nothing. Does not reset the queue.
		 */
		public int CalcAiScoreSpecialAll(float scoreScale,float missionPt,float missionPtUser,float missionScoreSuccessScale)
		{
			int score = 0;
			int matchCntMission = 0;
			int matchCntUser = 0;
			for(int i=0;i<calcAiSpecialCnt;i++){
				int idx = calcAiSpecial[i*2+0];
				int spKind = calcAiSpecial[i*2+1];
				if( idx<0 || idx>=BLOCK_MAXNUM ){
				}
				else
				if( spKind<1 || spKind>=6 ){
				}
				else{
					switch(spKind)
					{
					case 1:	// 横一列
						for(int no=0;no<8;no++)
						{
							// Same row as idx: idx 19 covers cells 16..23.
							int idxNo = (idx/8)*8+no;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								// The cell is emptied so that a later special or check does not
								// count it again.
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}
						break;

					case 2:	// 縦一列
						for(int no=0;no<8;no++)
						{
							// Same column as idx: idx 19 covers 3, 11, 19 ... 59.
							int idxNo = no*8+(idx%8);	// 列の対応
							int chkStat = CalcAiCheckBlockErase(idxNo);
							if( chkStat>0 ){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}
						break;

					case 3:	// 十字（横一列→縦一列）
						for(int no=0;no<8;no++)
						{
							int idxNo = (idx/8)*8+no;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}

						// The column pass runs after the row pass, so a cell the row pass only
						// unboxed or unfenced can be hit again here.
						for(int no=0;no<8;no++)
						{
							int idxNo = no*8+(idx%8);	// 列の対応
							int chkStat = CalcAiCheckBlockErase(idxNo);
							if( chkStat>0 ){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}
						break;

					case 4:	// 周囲3x3
						// Walks rows row+1 down to row-1 and columns col+1 down to col-1; the
						// bounds checks drop cells off the board, so a corner cell covers only 4
						// cells.
						for(int no=(idx/8)+1;no>=(idx/8)-1;no--){
							if( no >= 0 && no < 8 )
							for(int no2=(idx%8)+1;no2>=(idx%8)-1;no2--){
								if( no2 >= 0 && no2 < 8 ){
									int idxNo = no*8+no2;
									int chkStat = CalcAiCheckBlockErase(idxNo);
									if( chkStat>0 ){
										// ミッションと一致する
										if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
											matchCntMission++;
										}
										else
										if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
											matchCntUser++;
										}
										block[idxNo].ChangeBlockDirect(-1,0,0);
										block[idxNo].init();
									}
								}
							}
						}
						break;

					// Each of the four diagonal walks starts at idx itself, so the centre is
					// visited four times but only the first visit can erase a plain block.
					case 5:	// 斜め4方向
						// 列-1,行+1 方向
						for(int ofsX=(idx%8),ofsY=(idx/8);ofsX>=0 && ofsY<8;ofsX--,ofsY++){
							int idxNo = ofsY*8+ofsX;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}

						// 列+1,行-1 方向
						for(int ofsX=(idx%8),ofsY=(idx/8);ofsX<8 && ofsY>=0;ofsX++,ofsY--){
							int idxNo = ofsY*8+ofsX;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}

						// 列+1,行+1 方向
						for(int ofsX=(idx%8),ofsY=(idx/8);ofsX<8 && ofsY<8;ofsX++,ofsY++){
							int idxNo = ofsY*8+ofsX;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}

						// 列-1,行-1 方向
						for(int ofsX=(idx%8),ofsY=(idx/8);ofsX>=0 && ofsY>=0;ofsX--,ofsY--){
							int idxNo = ofsY*8+ofsX;
							if(CalcAiCheckBlockErase(idxNo)>0){
								// ミッションと一致する
								if( GameMain.gameMission.mission[1].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntMission++;
								}
								else
								if( GameMain.gameMission.mission[0].CheckMission(block[idxNo].kind+1)>=0 ){
									matchCntUser++;
								}
								block[idxNo].ChangeBlockDirect(-1,0,0);
								block[idxNo].init();
							}
						}
						break;
					}
				}
			}
			// ブロック数x基礎スコアに重みを掛けて返す
			if( matchCntMission>0 ){
				// Mission hits take priority and user hits are then ignored. For example, base 10,
				// scoreScale 1.5, 3 hits: 3*10*2*1.5 = 90, and missionPt 1.2 gives 108. Each
				// product is truncated to int.
				score = (int)(matchCntMission*GameData.GetBlockBaseScore()
							*2.0F*scoreScale);
				score = (int)(score*missionPt);
				return score;
			}
			else
			if( matchCntUser>0 ){
				// Used only when no mission[1] block was erased; the weight is half the mission
				// one and missionPtUser replaces missionPt.
				score = (int)(matchCntUser*GameData.GetBlockBaseScore()
							*scoreScale);
				score = (int)(score*missionPtUser);
				return score;
			}
			return score;
		}
		/**
		 * Returns -1 and leaves the cell as it is for kind below 0, 7 or 8. Otherwise it strips a
		 * box (then 0), else a fence (then 0), else returns 1, meaning the caller may erase the
		 * block. It removes only one layer per hit.
		 */
		int CalcAiCheckBlockErase(int idx)
		{
			if( block[idx].kind<0 || // NONE
				block[idx].kind==8 ||
				block[idx].kind==7 ){
				return -1;
			}
			else
			if( block[idx].box!=0 ){
				block[idx].box = 0;
				return 0;
			}
			else
			if( block[idx].fence!=0 ){
				block[idx].fence = 0;
				return 0;
			}
			return 1;
		}

		/**
		 * Simulates clearing the vertical run through index and adds its value to calcAiScore.
		 * Specials owned by 1 are queued and removed from the block, plain blocks are erased, and
		 * fences, then boxes, lose one layer. It then recurses horizontally on each run cell.
		 */
		public void CalcAiBlockMatchesNoMatch_Virt(int index,float scoreScale,float missionPt,float missionPtUser)
		{
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			if( checkBlockMatchCnt >= 3 )
			{
				int matchCnt = 0;
				for(int i=0;i<checkBlockMatchCnt;i++){
					// A special is queued even when the block is fenced or boxed, and
					// ChangeSpecial clears it so it cannot be queued twice.
					if( block[checkBlockMatch[i]].special<=0 ||	// 特殊ブロック設置処理
						block[checkBlockMatch[i]].specialChkOwner!=1 ){
					}else{
						AddCalcAiSpecial(checkBlockMatch[i],block[checkBlockMatch[i]].special);
						block[checkBlockMatch[i]].ChangeSpecial(0,0,0);
					}

					// The mission bonus, base*2*scoreScale*missionPt, is added only for plain
					// blocks that match mission[1].
					if( block[checkBlockMatch[i]].fence==0 && block[checkBlockMatch[i]].box==0 ){
						if( GameMain.gameMission.mission[1].CheckMission(block[checkBlockMatch[i]].kind+1)>=0 ){
							// ミッション対象ならスコア加算（重み付け）
							int val = (int)(GameData.GetBlockBaseScore()*2.0F*scoreScale);
							val = (int)(val*missionPt);						// ミッション重み
							calcAiScore += val;
						}
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						matchCnt++;
					}
					else
					if( block[checkBlockMatch[i]].fence!=0 ){
						block[checkBlockMatch[i]].fence=0;
					}
					else
					if( block[checkBlockMatch[i]].box!=0 ){
						block[checkBlockMatch[i]].box=0;
					}
				}
				// スコア調整（マッチ数で変動）
				calcAiScore += (int)(GameData.GetBlockBaseScore()*matchCnt*scoreScale);
				// Long-run bonus: (matchCnt-3)^2*overScore*scoreScale. For example 5 blocks, over
				// score 100, scale 1 gives 400; it is halved to 200 when 11..20 mission blocks are
				// left, and dropped when 10 or fewer are left.
				if( matchCnt > 3 ){
					if( GameMain.gameMission.mission[1].GetMissionLeftBlockCnt() <=10 ){
					}
					else
					if( GameMain.gameMission.mission[1].GetMissionLeftBlockCnt() <=20 ){
						calcAiScore += (int)((matchCnt-3)*(matchCnt-3)*GameData.GetBlockOverScore()*scoreScale)/2;
					}else{
						calcAiScore += (int)((matchCnt-3)*(matchCnt-3)*GameData.GetBlockOverScore()*scoreScale);
					}
				}
				// ランダムで加点
				if( ClbUtil.Rand(100)<60 ){
					// 60% chance of one base-score bonus; only the vertical search adds this
					// random bonus.
					calcAiScore += (int)(GameData.GetBlockBaseScore()*scoreScale);
				}
				// 端っこのブロックは重みつける
				if( (index%8)==0 || (index%8)==7 )
				if( ClbUtil.Rand(100)<50 ){
					// When index sits in column 0 or 7, a 50% chance of losing one base score.
					calcAiScore -= (int)(GameData.GetBlockBaseScore()*scoreScale);
				}
				chkSameBlocksCnt++;
				// 再帰呼び出しで checkBlockMatchCnt が書き換わるため退避
				int cnt = checkBlockMatchCnt;
				// Saves the run before the horizontal recursion overwrites the shared buffer.
				byte bkBlk[] = new byte[cnt];
				System.arraycopy(checkBlockMatch, 0, bkBlk, 0, cnt);
				for(int i=0;i<cnt;i++){
					CalcAiBlockMatchesNoMatch_Horz(bkBlk[i],scoreScale,missionPt,missionPtUser);
				}
			}
		}
		/**
		 * Horizontal twin of the vertical scoring search, with the same clearing, mission bonus
		 * and long-run bonus but no random bonus or edge penalty. It recurses vertically on each
		 * run cell.
		 */
		public void CalcAiBlockMatchesNoMatch_Horz(int index,float scoreScale,float missionPt,float missionPtUser)
		{
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			if( checkBlockMatchCnt >= 3 )
			{
				int matchCnt = 0;
				for(int i=0;i<checkBlockMatchCnt;i++){
					if( block[checkBlockMatch[i]].special<=0 ||	// 特殊ブロック設置処理
						block[checkBlockMatch[i]].specialChkOwner!=1 ){
					}else{
						AddCalcAiSpecial(checkBlockMatch[i],block[checkBlockMatch[i]].special);
						block[checkBlockMatch[i]].ChangeSpecial(0,0,0);
					}

					if( block[checkBlockMatch[i]].fence==0 && block[checkBlockMatch[i]].box==0 ){
						if( GameMain.gameMission.mission[1].CheckMission(block[checkBlockMatch[i]].kind+1)>=0 ){
							// ミッション対象ならスコア加算（重み付け）
							int val = (int)(GameData.GetBlockBaseScore()*2.0F*scoreScale);
							val = (int)(val*missionPt);						// ミッション重み
							calcAiScore += val;
						}
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						matchCnt++;
					}
					else
					if( block[checkBlockMatch[i]].fence!=0 ){
						block[checkBlockMatch[i]].fence=0;
					}
					else
					if( block[checkBlockMatch[i]].box!=0 ){
						block[checkBlockMatch[i]].box=0;
					}
				}
				// スコア調整（マッチ数で変動）
				calcAiScore += (int)(GameData.GetBlockBaseScore()*matchCnt*scoreScale);
				if( matchCnt > 3 ){
					if( GameMain.gameMission.mission[1].GetMissionLeftBlockCnt() <=10 ){
					}
					else
					if( GameMain.gameMission.mission[1].GetMissionLeftBlockCnt() <=20 ){
						calcAiScore += (int)((matchCnt-3)*(matchCnt-3)*GameData.GetBlockOverScore()*scoreScale)/2;
					}else{
						calcAiScore += (int)((matchCnt-3)*(matchCnt-3)*GameData.GetBlockOverScore()*scoreScale);
					}
				}

				// Counts this run in chkSameBlocksCnt, which these scoring methods never reset.
				chkSameBlocksCnt++;
				// 再帰呼び出しで checkBlockMatchCnt が書き換わるため退避
				int cnt = checkBlockMatchCnt;
				byte bkBlk[] = new byte[cnt];
				System.arraycopy(checkBlockMatch, 0, bkBlk, 0, cnt);
				for(int i=0;i<cnt;i++){
					CalcAiBlockMatchesNoMatch_Virt(bkBlk[i],scoreScale,missionPt,missionPtUser);
				}
			}
		}

        /**
         * Resets both totals, lets the column and row passes add to them, and raises the score by
         * half when chkSameBlocksCnt ends above 1. The compound assignment truncates back to int,
         * so 40 becomes 60 and 15 becomes 22.
         */
        public int CalcAiBlockMatchesNoMatch(int index, float w_score, float w_mission, float w_bomb, float w_userMission) {
            chkSameBlocksCnt = 0;
            calcAiScore = 0;

            CalcAiBlockMatchesNoMatch_Virt(index, w_score, w_mission, w_userMission);
            CalcAiBlockMatchesNoMatch_Horz(index, w_score, w_mission, w_userMission);

            if (chkSameBlocksCnt > 1) {
                calcAiScore *= 1.5f;
            }

            return calcAiScore;
        }

        /**
         * Four-way flood fill: a neighbour joins when the current cell's kind is 0 to 6, neither
         * cell has a box, the kinds match, the neighbour is unvisited and its state is below 5.
         * The start cell is always recorded, whatever its kind. Marking before recursing adds each
         * cell once, so the list never exceeds 64. Example: cells 10, 11 and 12 of one kind,
         * starting at 11, give the order 11, 12, 10.
         */
        public void FindMatchBlock(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk[index] = 1;

            // index >= 8 means a row with a lower number exists, at index - 8.
            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock(index - 8);
                    }
                }
            }

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock(index + 1);
                    }
                }
            }

            // 左
            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock(index - 1);
                    }
                }
            }

            // index < 56 means a row with a higher number exists, at index + 8.
            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    if (block[index].kind == block[index + 8].kind && chkBlk[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock(index + 8);
                    }
                }
            }
        }

        /**
         * Same rules as FindMatchBlock, but only along the column (index - 8 and index + 8), using
         * chkBlk_virt.
         */
        public void FindMatchBlock_Virt(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_virt[index] = 1;

            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk_virt[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock_Virt(index - 8);
                    }
                }
            }

            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    if (block[index].kind == block[index + 8].kind && chkBlk_virt[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock_Virt(index + 8);
                    }
                }
            }
        }

        /**
         * Same rules but only along the row; the % 8 checks stop index + 1 or index - 1 from
         * wrapping onto the next row.
         */
        public void FindMatchBlock_Horz(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk_horz[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock_Horz(index + 1);
                    }
                }
            }

            // 左
            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk_horz[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock_Horz(index - 1);
                    }
                }
            }
        }

        /**
         * Follows the column toward higher row numbers only, recursing into itself.
         */
        public void FindMatchBlock_North(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    // The visited test reads chkBlk_virt while this method marks chkBlk_horz, so
                    // the two flag arrays must both be reset by the caller.
                    if (block[index].kind == block[index + 8].kind && chkBlk_virt[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock_North(index + 8);
                    }
                }
            }
        }

        /**
         * Records the start cell, then hands the next cell toward lower row numbers to the two-way
         * column search.
         */
        public void FindMatchBlock_South(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_virt[index] = 1;

            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk_virt[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock_Virt(index - 8);
                    }
                }
            }
        }

        /**
         * Records the start cell, then continues with the two-way row search from the cell to its
         * left.
         */
        public void FindMatchBlock_Left(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk_horz[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock_Horz(index - 1);
                    }
                }
            }
        }

        /**
         * Records the start cell, then continues with the two-way row search from the cell to its
         * right.
         */
        public void FindMatchBlock_Right(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk_horz[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock_Horz(index + 1);
                    }
                }
            }
        }

        /**
         * Integer mean of the listed cells' x values; x of 100, 140 and 180 gives 140. An empty
         * list gives 0 rather than dividing by zero.
         */
        public int GetMatchBlocksCenterX() {
            if (checkBlockMatchCnt <= 0) return 0;

            int tmpX = 0;
            for (int k = 0; k < checkBlockMatchCnt; k++) {
                tmpX += block[checkBlockMatch[k]].x;
            }

            return tmpX / checkBlockMatchCnt;
        }

        public int GetMatchBlocksCenterY() {
            if (checkBlockMatchCnt <= 0) return 0;

            int tmpY = 0;
            for (int k = 0; k < checkBlockMatchCnt; k++) {
                tmpY += block[checkBlockMatch[k]].y;
            }

            return tmpY / checkBlockMatchCnt;
        }

        /**
         * Returns the board index of the listed cell with the smallest column. The strict
         * comparison keeps the earliest entry on ties, and an empty list returns 0.
         */
        public int GetMatchBlockLeftMost() {
            int tmpX = 8;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 < tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        public int GetMatchBlockRightMost() {
            int tmpX = -1;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 > tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns the board index with the largest row number (index / 8), first on ties.
         */
        public int GetMatchBlockUpMost() {
            int tmpY = -1;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 > tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns the board index with the smallest row number, first on ties.
         */
        public int GetMatchBlockDownMost() {
            int tmpY = 8;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 < tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns a column number, not an index; an empty list leaves the starting value 8.
         */
        public int GetLineMatchBlockLeftMost() {
            int tmpX = 8;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 < tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                }
            }

            return tmpX;
        }

        /**
         * Largest column number, or -1 for an empty list.
         */
        public int GetLineMatchBlockRightMost() {
            int tmpX = -1;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 > tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                }
            }

            return tmpX;
        }

        /**
         * Largest row number, or -1 for an empty list.
         */
        public int GetLineMatchBlockUpMost() {
            int tmpY = -1;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 > tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                }
            }

            return tmpY;
        }

        /**
         * Smallest row number, or 8 for an empty list.
         */
        public int GetLineMatchBlockDownMost() {
            int tmpY = 8;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 < tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                }
            }

            return tmpY;
        }

        /**
         * Applies the state to every cell from the last search, so it must run before the list is
         * reset.
         */
        public void SetMatchBlockState(int state) {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].ChangeState(state);
            }
        }

        public void SetMatchBlockKind(int kind) {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].ChangeBlockDirect(kind, 0, 0);
            }
        }

        public void SetMatchBlockInit() {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].init();
            }
        }

        // Returns the position in tmpMatchBlk of the block lying furthest in the given direction
        public int GetMostIndex_byDirect(byte[] tmpMatchBlk, int tmpMatchCnt, int direct) {
            // The result is a position in tmpMatchBlk, not a board index. Direction 0 picks the
            // largest row, 2 the smallest row, 1 the smallest column and 3 the largest column. The
            // first entry wins ties, and any other direction returns 0.
            int maxTmpIndex = -1;
            int minTmpIndex = 100;
            int tmpIndex = 100;

            // For an empty list, directions 0 and 3 return -1 and directions 1 and 2 return 100.
            if (direct == 0) {
                tmpIndex = -1;
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] / 8 > maxTmpIndex) {
                        maxTmpIndex = tmpMatchBlk[i] / 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 2) {
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] / 8 < minTmpIndex) {
                        minTmpIndex = tmpMatchBlk[i] / 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 1) {
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] % 8 < minTmpIndex) {
                        minTmpIndex = tmpMatchBlk[i] % 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 3) {
                tmpIndex = -1;
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] % 8 > maxTmpIndex) {
                        maxTmpIndex = tmpMatchBlk[i] % 8;
                        tmpIndex = i;
                    }
                }
            } else {
                tmpIndex = 0;
            }

            return tmpIndex;
        }
		
	}	// end.class
	

	// ALL Block draw
	///////////////////////////////////////////////////////////////////////
	public void DrawBlocks(int offset_y)
	{
		// clip 설정.
		Graph.SetClip(0, sy + offset_y, Graph.lcd_w, ey - sy, 0, 0);
		// Drawing runs from index 63 down to 0, so lower indexes paint last and cover higher ones
		// where they overlap.
		for(int i = 63; i >= 0; i--)
		{
			DrawBlock(i, offset_y);
		} 
		
		// Floating blocks are drawn after the board, so they appear on top of it.
		for(int i = 0; i < 8; i++)
		{
			for(int j = 0; j < floatBlockLineCnt[i] ; j++)
			{
				// shrink the block while it slides sideways
				int ratio = 100;
				{
					// Only when |offset_x| is between 11 and 79 does the ratio become 50 + |45 -
					// aa|: aa 45 gives 50, aa 20 gives 75, aa 79 gives 84. Outside that range it
					// stays 100, so the block snaps back to full size at 80.
					int aa = cons.ABS(floatBlockLine[i][j].offset_x);
					if((aa > 10 && aa < 45+35))
						ratio = 50+(cons.ABS((45-aa)));
				}
				
				switch(floatBlockLine[i][j].kind)
				{
				case 0:	
				case 1:	
				case 2:	
				case 3:	
				case 4:	
				case 5:	
				case 6:	
					{
						// A boxed block of kind 0 to 6 draws no kind image; only its box overlay
						// below shows.
						if(floatBlockLine[i][j].box <= 0)
							Graph.DrawImageScale( GameMain.imgBlock[floatBlockLine[i][j].kind], floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y,
								0, 0, 0, ratio, ratio, 1, 1, 0, 0, null);
					}
					break;
				case 7:	// flower
					Graph.DrawImageScale( GameMain.imgBlock_Flower, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y,
						0, 0, 0, ratio, ratio, 1, 1, 0, 0, null);
					// The count badge shows only for values 2 to 9 and only while the block is
					// drawn at full size.
					if ( (floatBlockLine[i][j].blockInfo > 1)&&(floatBlockLine[i][j].blockInfo < 10) && ratio == 100)
						Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x + 30, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y + 30, 
								0, floatBlockLine[i][j].blockInfo, 1, 1, -3, true);
					break;
				case 8:	// jewel
					Graph.DrawImageScale( GameMain.imgBlock_Jewel, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y,
						0, 0, 0, ratio, ratio, 1, 1, 0, 0, null);
					if ( (floatBlockLine[i][j].blockInfo > 1)&&(floatBlockLine[i][j].blockInfo < 10) && ratio == 100)
						Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x + 30, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y + 30, 
								0, floatBlockLine[i][j].blockInfo, 1, 1, -3, true);
					break;
				default:
					break;
				}
				// Markers and overlays are drawn only at full size, so none appear while a block
				// slides.
				if(ratio == 100)
				{
					if(floatBlockLine[i][j].special > 0 && floatBlockLine[i][j].special < 6)
					{
						// A tick of 0 or more draws the marker as is; ticks -1 to -9 scale it to
						// 100 - tick*10 percent (tick -5 gives 150). special - 1 picks one of five
						// frames, and the owner picks row 0 or 1.
						if(floatBlockLine[i][j].specialTick >= 0)
						{
							Graph.DrawImage(GameMain.imgBlockBombDir, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x + 30,
									floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y - 30, floatBlockLine[i][j].special - 1 , floatBlockLine[i][j].specialOwner == 0 ? 0 : 1, 0, 1, 1, 0, null);
						}
						else if(floatBlockLine[i][j].specialTick > -10)
						{
						Graph.DrawImageScale(GameMain.imgBlockBombDir, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x + 30,
								floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y - 30,
								 floatBlockLine[i][j].special - 1  , floatBlockLine[i][j].specialOwner == 0 ? 0 : 1, 0, -floatBlockLine[i][j].specialTick*10+100	, -floatBlockLine[i][j].specialTick*10+100, 
								1, 1, 0, 0, null);
						}
					}

					if(floatBlockLine[i][j].fence > 0)
						Graph.DrawImage( GameMain.imgBlock_Trap, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y, 
							0, 0, 0, 1, 1, 0, null);

					if(floatBlockLine[i][j].box > 0)
						Graph.DrawImage( GameMain.imgBlock_Box, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y, 
							0, 0, 0, 1, 1, 0, null);

					if(floatBlockLine[i][j].ice > 0) 
						Graph.DrawImage( GameMain.imgBlock_Ice, floatBlockLine[i][j].x + floatBlockLine[i][j].offset_x, floatBlockLine[i][j].y + floatBlockLine[i][j].offset_y, 
							0, 0, 0, 1, 1, 0, null);
				}
			}
		}
		Graph.ResetClip();
		
	}

	// paint a block
	////////////////////////////////////////////////////////////////////////////////////////////
	public void DrawBlock ( int index, int offset_y ) 
	{		
		PuzzleBlk blk = block[index];
		
		// Kinds outside 0 to 8 draw nothing.
		if(blk.kind < 0 || blk.kind >= 9)	return;		
		
		myImage imagenum = null;
		int num = 0;
		
		
		// gPixelOp is shared by every call, so its kind is reset to 0 here; otherwise one block's
		// effect would carry over to the next.
		Applet.gPixelOp.kind = 0;
		
		int ratio = 100;
		boolean rotLight = false;
		if ( blk.kind >= 7 )
		{
			switch ( blk.kind )
			{
			case 8:	// jewel
				{
					imagenum =  GameMain.imgBlock_Jewel;
					if((blk.blockInfo > 1)&&(blk.blockInfo < 10))
						num = blk.blockInfo;
				}
				break;
			case 7:	// flower
				{
					imagenum =  GameMain.imgBlock_Flower;
					if((blk.blockInfo > 1)&&(blk.blockInfo < 10))
						num = blk.blockInfo;
				}
				break;
			}
		}
		else
		{
			if(blk.box > 0) 
			{
				// A boxed normal block has an image only from state 5 on, when the box is
				// breaking.
				if (blk.state >= 5)
				{
					imagenum = GameMain.imgBlock[blk.kind];
				}
				else
				{
					// hidden under the box: no image
				}
			}
			else
			{				
				imagenum =  GameMain.imgBlock[blk.kind];					
			}
		}
			
		// Each state sets the scale or pixel effect from the tick. State 1 shrinks from 100 at
		// tick 5 to 70 at tick 0, and state 2 grows to 130 at tick 0.
		switch ( blk.state )
		{
		case 1: 
			ratio = 100-(5 - blk.tick)*6;
			break;
		case 2: 
			ratio  = 100+((5 - blk.tick))*6;
			break;
		
		case 3: 
			{
				// rr peaks at 5 when tick is 5, giving 275, and falls to 0 at ticks 0 and 10.
				int rr = 5 - cons.ABS(5-blk.tick);
				PixelOp.set(Applet.gPixelOp, 4, rr*55,  -1L);
			}
			break;
		case 4:
			// The effect rises by 50 per tick to 250 at tick 5, then falls back to 0 at tick 10.
			if(blk.tick < 5)
				PixelOp.set(Applet.gPixelOp, 4, blk.tick*50, -1L);
			else
				PixelOp.set(Applet.gPixelOp, 4, (10-blk.tick)*50, -1L);
			break;
		case 5:
			{
				// The fade applies only to blocks with no fence, ice or box, so covered blocks
				// keep their look.
				if(blk.fence == 0 && blk.ice == 0 && blk.box == 0 )
					PixelOp.set(Applet.gPixelOp, 1, (5-blk.tick)*50, -16777216L);
			}
			break;
		case 6:
			PixelOp.set(Applet.gPixelOp, 1, (5-blk.tick)*50, -16777216L);
			ratio = 100+blk.tick*10;
			// A breaking box draws the block's own kind image and the box animation at frame
			// tick*2, then returns. This skips the bounce, marker and overlay steps below.
			if(blk.box > 0)
			{
				if(blk.kind >= 0 && blk.kind < 7)
					Graph.DrawImage( GameMain.imgBlock[blk.kind], blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 2, 0, 1, 1, 0, null);				
				KeyAniManager.Paint_OP_Container_Ani( GameMain.aniBlkEff_box, blk.tick*2, blk.x + blk.offset_x , blk.y + blk.offset_y + offset_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
				return;
			}
			break;
		// State 7 finishes its own drawing and returns, never reaching the shared path below. A
		// fence, ice or box plays its break animation over the image; only the fence branch also
		// draws the count badge.
		case 7:
			{
			if(blk.fence != 0)
			{
				Graph.DrawImage(imagenum, blk.x + blk.offset_x,  blk.y + blk.offset_y + offset_y, 0, 0, 0, 1, 1, 0, null);	
				if( num > 1)
					Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x+blk.offset_x+30, blk.y+blk.offset_y+30 + offset_y, 
										0, num, 1, 1, -3, true);
				KeyAniManager.Paint_OP_Container_Ani( GameMain.aniBlkEff_trap, blk.tick *2, blk.x + blk.offset_x , blk.y + blk.offset_y + offset_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
			}				
			else if(blk.ice != 0)
			{
				Graph.DrawImage(imagenum,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 0, 0, 1, 1, 0, null);
				KeyAniManager.Paint_OP_Container_Ani( GameMain.aniBlkEff_ice, blk.tick *2, blk.x + blk.offset_x , blk.y + blk.offset_y + offset_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
			}
			else if(blk.box != 0)
			{
				Graph.DrawImage(imagenum, blk.x + blk.offset_x,  blk.y + blk.offset_y + offset_y, 0, 0, 0, 1, 1, 0, null);
				KeyAniManager.Paint_OP_Container_Ani( GameMain.aniBlkEff_box, blk.tick*2, blk.x + blk.offset_x , blk.y +blk.offset_y + offset_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
			}
			else
			{
				// The pulse peaks at tick 3, with effect 255 and ratio 55; at ticks 0 and 6 the
				// ratio is 100.
				PixelOp.set(Applet.gPixelOp, 4, (3-cons.ABS(3-blk.tick))*85, -1L);
				ratio = 100-(3-cons.ABS(3-blk.tick))*15;
				
				Graph.DrawImageScale(imagenum,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 0, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);	
				if( num > 1)
					Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x+blk.offset_x+30, blk.y+blk.offset_y+30 + offset_y, 
								0, num, 1, 1, -3, true);
				if(blk.special > 0 && blk.special < 6)
				{
					if(blk.specialTick >= 0)
					{
						Graph.DrawImage(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30 ,
								blk.y + blk.offset_y - 30 + offset_y, blk.special - 1
								, blk.specialOwner == 0 ? 0 : 1, 0, 1, 1, 0, null);
					}
					else if(blk.specialTick > -10)
					{
						Graph.DrawImageScale(GameMain.imgBlockBombDir, blk.x +blk.offset_x + 30 ,
								blk.y + blk.offset_y - 30 + offset_y, blk.special - 1
								, blk.specialOwner == 0 ? 0 : 1, 0,  -blk.specialTick*10+100	, -blk.specialTick*10+100, 
								1, 1, 0, 0, null);
					}
				}
				
			}
		}
		return;
		case 8: 
		{
			// Past tick 5 the effect grows by 30 per tick, and rotLight adds the rotating-light
			// animation at the end.
			if ( blk.tick > 5 )
				PixelOp.set(Applet.gPixelOp, 4, (blk.tick-5)*30,  -1L);
			rotLight = true;
		}
			break;
			default:
			break;
		}
		
		// Only kinds below 7 bounce. A negative bounce_y draws no base image at all.
		if(blk.bounce_y != 0 && blk.kind < 7)
		{
			if(blk.bounce_y > 0)
			{
				// squash and stretch while the block bounces
				int imgy = myImage.getHeight_Image(imagenum, 0) >> 1;

				int offsetratio;
				int inc = -30;
				if(blk.bounce_y > 12)
				{
					offsetratio = (16-blk.bounce_y)*3;
					inc = -(16-blk.bounce_y)*10;
				}
				else if(blk.bounce_y == 12)
				{
					offsetratio = 9;
				}
				else if(blk.bounce_y > 6)
				{
					offsetratio = 9-(12-blk.bounce_y)*4;
					inc = -30+(12-blk.bounce_y)*8;
				}
				else if(blk.bounce_y == 6)
				{
					offsetratio = -10;
					inc = 10;
				}
				else if(blk.bounce_y > 2)
				{
					offsetratio = (6-blk.bounce_y)*3-10;
					inc = 10-(6-blk.bounce_y)*3;
				}
				else
				{
					offsetratio = 0;
					inc = 0;
				}
				
				Graph.DrawImageScale(imagenum,  blk.x + blk.offset_x , blk.y + blk.offset_y + imgy + offset_y , 0, 0, 0, ratio + offsetratio, ratio+inc, 1, 2, 0, 0, Applet.gPixelOp);
			}				
		}
		else
		{
			Graph.DrawImageScale(imagenum,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 0, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);
		}

		// The marker uses the block's ratio and gPixelOp, so it scales and fades along with the
		// block.
		if(blk.special > 0 && blk.special < 6)
		{
			if(blk.specialTick >= 0)
			{
				Graph.DrawImageScale(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30 ,
					blk.y + blk.offset_y - 30 + offset_y, blk.special - 1
					, blk.specialOwner == 0 ? 0 : 1, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);
			}
			else if(blk.specialTick > -10)
			{
				Graph.DrawImageScale(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30 ,
					blk.y + blk.offset_y - 30 + offset_y, blk.special - 1
					, blk.specialOwner == 0 ? 0 : 1, 0,  -blk.specialTick*10+100	, -blk.specialTick*10+100, 
					1, 1, 0, 0, Applet.gPixelOp);
			}
		}

		if(num > 1)
		{
			Graph.DrawNum_Ex(Applet.imgNumber_chip_middle, blk.x+blk.offset_x+30, blk.y+blk.offset_y+30 + offset_y, 0, 
									num,  1, 1, 100,100, -3, true, 0, Applet.gPixelOp);
		}
		// Overlays are hidden in state 5, and the box also in state 6, which has already returned.
		// Negative values are passed, sign flipped, as the break-animation frame.
		if(blk.fence > 0 && blk.state != 5 )
		{	
			Graph.DrawImageScale( GameMain.imgBlock_Trap, blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y , 0, 0, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);
		}
		else if(blk.fence < 0 && blk.state != 5 )		
		{
			KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_trap, -blk.fence,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y,  0, 100, 100, 0, 0, 0, 0, -16777216L);	
		}
		
		if(blk.box > 0 && blk.state != 5 && blk.state != 6)
		{
			Graph.DrawImageScale( GameMain.imgBlock_Box,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 0, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);	
		}
		else if(blk.box < 0 && blk.state != 5 && blk.state != 6)
		{
			KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_box, -blk.box,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y,  0, 100, 100, 0, 0, 0, 0, -16777216L);
		}
		
		if(blk.ice > 0 && blk.state != 5 )
		{
			Graph.DrawImageScale( GameMain.imgBlock_Ice, blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 0, 0, ratio, ratio, 1, 1, 0, 0, Applet.gPixelOp);	
		}
		else if(blk.ice < 0 && blk.state != 5 )
		{
			KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_ice, -blk.ice,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y,  0, 100, 100, 0, 0, 0, 0, -16777216L);
		}

		// Only state 8 sets rotLight.
		if ( rotLight )
		{
			KeyAniManager.Paint_OP_Container_Ani( GameMain.aniRotLight, blk.tick,  blk.x + blk.offset_x, blk.y + blk.offset_y + offset_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
		}	
		
	}
	////////////////////////////////////////////////////////////////////////////////
	public int RemoveIconBlockAll(){
		for ( int i=0;i<BLOCK_MAXNUM; i++ )	{	
		}				
		return 0;
	}


	int CheckEraseBottom()
	{
		return 0;
	}
	
	@Override
	public boolean Initialize(int level)
	{
		return true;
	};
	
	public void PaintEffect()
	{
	}
	
	@Override
	public void GameStart()
	{}	
	@Override
	public void DrawTutorial(int gameState, int ypos, int iconYPos)
	{}
	
	@Override
	public boolean LoadResource(int index) {
		return true;
	}


	@Override
	public boolean FreeResource(int index) {
		return true;
	}


	@Override
	public boolean InputProcess(int keyCode) {
		return true;
	}
	@Override
	public int GetStepState(){
		return 0;
	}
	@Override
	public void SetStepState(int state, int tick, int param){
	}


	@Override
	public void ApplyBettingUp() {
	}
	@Override
	public void ApplyAddChipCount() {
	}
	/**
	 * The chip and mission getters return 0 and the setters ignore their arguments, so these
	 * counts are not kept by this class.
	 */
	@Override
	public long GetChipCount_Game() {
		return 0;
	}
	@Override
	public void AddChipCount_Game(long addcnt) {
	}
	@Override
	public void SetChipCount_Game(long initcnt) {
	}
	@Override
	public long GetCurChip_Game() {
		return 0;
	}
	@Override
	public void SetCurChip_Game(long curchip) {
	}
	@Override
	public void AddCurChip_Game(long addcnt) {
	}
	@Override
	public int GetMissionGageCnt_Game() {
		return 0;
	}
	@Override
	public int GetMissionGageMaxCnt_Game() {
		return 0;
	}
	@Override
	public void AddMissionGageCnt_Game(int addcnt) {
	}
	@Override
	public void SetMissionGageCnt_Game(short initcnt) {
	}
	/**
	 * The key is returned unchanged whatever the button index.
	 */
	@Override
	public int CheckButton(int btn_idx, int key) {
		return key;
	}

    /**
     * All pools are allocated once in the constructor and reused. The counts index straight into
     * them, so at most 64 groups and 10 arrows or block sets fit between calls to Init.
     */
    public class MatchedBlockManager {
        public SameBlocks sameBlocks[] = new SameBlocks[64];

        public int sameBlocksCnt;
        /**
         * A matched group stays open at index sameMatchedBlockCnt while AddSameBlocks feeds it
         * runs; AddMatchedSameBlock closes it.
         */
        public MatchedSameBlock sameMatchedBlock[];

        public int sameMatchedBlockCnt;
        /**
         * Number of groups whose erase has already begun; Update starts them in order.
         */
        public int blkEraseBlocksCnt;
        /**
         * Number of arrows already fired.
         */
        public int blkEraseSpecialCnt;
        public SpecialArrow[] specialArrow;
        public int specialArrowCnt;

        public int tick;

        public VariousBlocks[] variousBlocks;
        public int variousBlockCnt;

        public MatchedBlockManager() {
            for (int i = 0; i < 64; i++) {
                sameBlocks[i] = new SameBlocks();
            }

            sameMatchedBlock = new MatchedSameBlock[64];
            for (int i = 0; i < 64; i++) {
                sameMatchedBlock[i] = new MatchedSameBlock();
            }

            specialArrow = new SpecialArrow[10];
            for (int i = 0; i < 10; i++) {
                specialArrow[i] = new SpecialArrow();
            }

            variousBlocks = new VariousBlocks[10];
            for (int i = 0; i < 10; i++) {
                variousBlocks[i] = new VariousBlocks();
            }
        }

        /**
         * Resets every pooled object and all counters, tick included, so the release sequence
         * restarts from its first step.
         */
        public void Init() {
            for (int i = 0; i < 64; i++) {
                sameBlocks[i].Init();
            }
            for (int i = 0; i < 64; i++) {
                sameMatchedBlock[i].init();
            }
            for (int i = 0; i < 10; i++) {
                variousBlocks[i].Init();
            }

            sameBlocksCnt = 0;
            sameMatchedBlockCnt = 0;
            specialArrowCnt = 0;
            variousBlockCnt = 0;
            blkEraseBlocksCnt = 0;
            blkEraseSpecialCnt = 0;

            tick = 0;
        }

        /**
         * Stores the run in the next free slot and adds it to the currently open group without
         * advancing that group.
         */
        public void AddSameBlocks(byte[] blocks, int blockCnt, int dir) {
            sameBlocks[sameBlocksCnt].SetBlocks(blocks, blockCnt, dir);
            sameBlocks[sameBlocksCnt].SetXY(0, 0);

            sameMatchedBlock[sameMatchedBlockCnt].AddBlocks(sameBlocks[sameBlocksCnt]);

            sameBlocksCnt++;
        }

        /**
         * Finalises the open group with its combo count and state 0, then advances so later runs
         * start a new group.
         */
        public void AddMatchedSameBlock(int comboCnt) {
            sameMatchedBlock[sameMatchedBlockCnt].SetXY(0, 0);
            sameMatchedBlock[sameMatchedBlockCnt].ChangeState(0);
            sameMatchedBlock[sameMatchedBlockCnt].comboCnt = comboCnt;

            sameMatchedBlockCnt++;
        }

        /**
         * Refuses new arrows once GameMain.gameState is 5 or more and reports this by returning
         * false.
         */
        public boolean AddSpecialArrow(int special, int index) {
            if (GameMain.gameState >= 5) {
                return false;
            }

            specialArrow[specialArrowCnt].Set(special, index);

            specialArrowCnt++;

            return true;
        }

        /**
         * New block sets start in state 1 and are animated independently of the group and arrow
         * sequence.
         */
        public void AddVariousBlocks(byte[] blocks, int blockCnt, int backDel) {
            variousBlocks[variousBlockCnt].SetBlocks(blocks, blockCnt, backDel);
            variousBlocks[variousBlockCnt].SetXY(0, 0);
            variousBlocks[variousBlockCnt].ChangeState(1);

            variousBlockCnt++;
        }

        /**
         * Returns 1 only when every group has started erasing, every arrow has fired and no block
         * set remains; otherwise it returns 0.
         */
        public int Update() {
            boolean allEnd = false;

            tick++;

            // Both sides of the test need tick % 12 == 1, so the sequence advances one step on
            // ticks 1, 13, 25 and so on.
            if ((blkEraseBlocksCnt < sameMatchedBlockCnt && tick % 12 == 1) || (blkEraseBlocksCnt >= sameMatchedBlockCnt && tick % 12 == 1)) {
                if (blkEraseBlocksCnt < sameMatchedBlockCnt) {
                    // Groups start erasing one per step, in the order they were added.
                    sameMatchedBlock[blkEraseBlocksCnt++].ChangeState(1);
                } else {
                    if (blkEraseSpecialCnt < specialArrowCnt) {
                        // An arrow fires only after its own animation reaches state 2, so this
                        // waits across steps without advancing.
                        if (specialArrow[blkEraseSpecialCnt].state == 2) {
                            specialArrow[blkEraseSpecialCnt++].ChangeState(SpecialArrow.STATE_BOMB);
                            GameMain.sceneChar.ChangeState(7, 0L);
                        }
                    } else {
                        allEnd = true;

                        for (int i = 0; i < blkEraseBlocksCnt; i++) {
                            if (sameMatchedBlock[i].state == 1 || sameMatchedBlock[i].state == 2) {
                                // Each group gets a delay of i * -5 (0, -5, -10, ...), so the
                                // final phase is staggered by group order. This runs again on
                                // every later step tick.
                                sameMatchedBlock[i].ChangeState(3, i * -5);
                            }
                        }
                    }
                }
            }

            // Only groups that have already started are animated.
            for (int i = 0; i < blkEraseBlocksCnt; i++) {
                sameMatchedBlock[i].Update();
            }

            for (int i = 0; i < specialArrowCnt; i++) {
                specialArrow[i].Update();
            }

            for (int i = 0; i < variousBlockCnt; i++) {
                // Swap-remove: the last set is copied into this slot and i is stepped back, so the
                // moved set is updated in this same pass without any set being updated twice.
                // Order is not kept.
                if (variousBlocks[i].Update() > 0) {
                    variousBlockCnt--;
                    variousBlocks[i].Copy(variousBlocks[variousBlockCnt]);

                    i--;
                }
            }

            if (allEnd && variousBlockCnt == 0) {
                return 1;
            }

            return 0;
        }

        public void Paint() {
            int bx, by;
            int clip;

            for (int i = 0; i < specialArrowCnt; i++) {
                // Arrows still in state 0 are not drawn.
                if (specialArrow[i].state != 0) {

                    bx = GameMain.gamePuzzle.GetPosX_BlockIndex(specialArrow[i].index);
                    by = GameMain.gamePuzzle.GetPosY_BlockIndex(specialArrow[i].index);

                    // Reset for each arrow so every draw starts from kind 0, whatever an earlier
                    // iteration left.
                    Applet.gPixelOp.kind = 0;
                    if (specialArrow[i].state == 2) {
                        clip = 60;
                    } else if (specialArrow[i].state == 1) {
                        // Pulses the size over ticks 0 to 6. At tick 3 the inner term is 0, which
                        // gives 60 + 45 = 105.
                        clip = 60 + (3 - cons.ABS(3 - specialArrow[i].tick)) * 15;
                    } else if (specialArrow[i].state == 3) {
                        clip = 60;

                        if (specialArrow[i].tick < 18) {
                            // Grows by 8 per tick and stops at +40 from tick 5. The bomb line is
                            // drawn for the first 18 ticks.
                            clip += (specialArrow[i].tick < 5 ? specialArrow[i].tick * 8 : 40);
                            GameMain.gamePuzzle.DrawArrowBombLine(specialArrow[i].kind, specialArrow[i].index, specialArrow[i].tick, 18);
                        }

                        if (specialArrow[i].tick > 15) {
                            // This overrides the growth from tick 16 onward: tick 16 gives 115,
                            // tick 17 gives 100 and tick 20 gives 55. The value passed to
                            // PixelOp.set falls by 50 per tick, from 200 at tick 16 to 0 at tick
                            // 20.
                            clip = 60 + 40 - (specialArrow[i].tick - 17) * 15;
                            PixelOp.set(Applet.gPixelOp, 1, (20 - specialArrow[i].tick) * 50, 0xff000000);
                        }
                    } else {
                        clip = 60;
                    }

                    Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, bx, by, 0, specialArrow[i].kind - 1, 0, clip, clip, 1, 1, 0, 0, Applet.gPixelOp);
                }
            }


            for (int i = 0; i < blkEraseBlocksCnt; i++) {
                // Counters appear only for groups with a combo count of at least 1 while they are
                // in their erase state.
                if (sameMatchedBlock[i].comboCnt >= 1 && sameMatchedBlock[i].state == 1) {
                    Applet.gPixelOp.kind = 0;

                    // Both the combo image frame and the digit images switch once comboCnt reaches
                    // 3.
                    Graph.DrawImageScale(GameMain.imgCombo, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy - 10, 0, sameMatchedBlock[i].comboCnt < 3 ? 0 : 1, 0, 70, 70, 1, 1, 0, 0, Applet.gPixelOp);

                    Graph.DrawImageScale(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 10, 0, 0, 70, 70, 2, 1, 0, 0, Applet.gPixelOp);
                    // The number shown is comboCnt + 1, so a combo count of 2 displays 3.
                    Graph.DrawNum_Ex(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 0, sameMatchedBlock[i].comboCnt + 1, 0, 1, 70, 70, 0, false, 0, Applet.gPixelOp);
                }
            }

        }
    }

	
	/**
	 * Holds up to 64 runs. AddBlocks has no bound check, so a 65th run throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public	class	MatchedSameBlock{

		public	final	static	byte	STATE_NONE		=	0;
		public	final	static	byte	STATE_START		=	1;
		public	final	static	byte	STATE_NORMAL	=	2;
		public	final	static	byte	STATE_OUT		=	3;
		
		public		byte				state;
		public		int				tick;
		public		short				blockKind;			//ブロックの種類
		public		int				score;
		public		int				cx,cy;
		public		int				comboCnt;
		public		SameBlocks[]		sameBlocks;
		public		int				sameBlocksCnt;

		public MatchedSameBlock(){
			super();

			this.sameBlocksCnt		=	0;
			this.sameBlocks		=	new SameBlocks[64];
		}
		/**
		 * Only the count is reset, not the stored references. Older entries past sameBlocksCnt are
		 * never read by the loops below.
		 */
		public void init(){
			this.blockKind	=	-1;
			this.comboCnt		=	0;
			this.score			=	0;
			this.cx			=	this.cy	=	-100;
			this.sameBlocksCnt	=	0;
			ChangeState( MatchedSameBlock.STATE_NONE );
		}
		public void ChangeState(int _state	){
			this.state		=	(byte)_state;
			this.tick			=	0;
		}
		public void ChangeState(int _state	,int _tick){
			this.state		=	(byte)_state;
			this.tick			=	_tick;
		}
		//スコアを加算
		public void	AddScore(int _score){
			this.score	+=	_score;
		}
		/**
		 * Appends the run, and blockKind ends up as the kind of the last run added.
		 */
		public void AddBlocks(SameBlocks	obj	){
			this.sameBlocks[this.sameBlocksCnt++]	=	obj;
			this.blockKind							=	obj.blockKind;
		}
		//消すブロック数を取得
		public int	GetTotalBlockCnt(){
			int	totalCnt	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++	){
				if(this.sameBlocks[i]	==	null)	continue;
				
				if( this.sameBlocks[i].blockCount < 3 )	continue;
			

				totalCnt	+=	this.sameBlocks[i].blockCount;
			}
			return	totalCnt;
		}
		//計算
		public		void CalcScore( ){
			this.score	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++	){
				if(this.sameBlocks[i]	==	null)	continue;
				if( this.sameBlocks[i].blockCount < 3 )	continue;


				int	blockCnt	=	this.sameBlocks[i].blockCount;
				//フェンスがある場合、減らす
				for(int	k=0;k<this.sameBlocks[i].blockCount;k++	){
					byte	blkIdx	=	this.sameBlocks[i].blocksIndex[k];
					if( GameMain.gamePuzzle.block[blkIdx].kind	>=	7 
					||	GameMain.gamePuzzle.block[blkIdx].fence	> 0
					||	GameMain.gamePuzzle.block[blkIdx].ice	> 0
					||	GameMain.gamePuzzle.block[blkIdx].box	> 0
					)
						blockCnt--;
				}			


				// The cap means a run of 8 plain cells scores like a run of 6: base*6 + 9*over.
				if(blockCnt > 6)	blockCnt	=	6;
				this.score		+=	GameData.GetBlockBaseScore()	*	blockCnt;	//基本得点	* 消えた数
				//オーバースコア (ブロック3つ以上の場合のみ 加算） 
				if(blockCnt >=3)
					this.score	+=	(blockCnt-3)*(blockCnt-3)
										*	GameData.GetBlockOverScore();	//オーバーブロックの得点 * 消えた数
				//コンボスコア
				if( this.comboCnt > 0 ){
					int	blockComboScore	=	GameData.GetBlockComboScore();
					// The multiplier stops growing at 7, so comboCnt 9 gives 9*8 = 72 units. This
					// bonus is added once per run, not once per match.
					this.score		+=	this.comboCnt*((this.comboCnt<7?this.comboCnt:7)+1)
											*	blockComboScore;									//コンボスコア
				}
				// Only runs with at least three cells that score trigger the character reaction
				// and the voice. The voice argument is 0 for player 0 and 1 for any other player.
				if(blockCnt>=3){
					//キャラクターアクション
					if(blockCnt>3)
						GameMain.sceneChar.ChangeState(2,0L);
					
					if(this.comboCnt > 1){
						if( GameMain.gameMission.GetCurPlayer() == 0 )
							GameMain.SetVoiceSound(	CharacterManager.pChar_hero.m_style
												,	0, 0,0,0,0);
						else
							GameMain.SetVoiceSound(	CharacterManager.pChar_hero.m_style
												,	1, 0,0,0,0);
					}				
				}
				// Called for every run, even one whose counted cells dropped below three.
				GameMain.AddTouchmeMove(blockCnt*2+this.comboCnt*5);
				
			}
			// Only ever raises turnScore, so it holds the highest match score seen so far.
			if(this.score > GameMain.gamePuzzle.turnScore)
				GameMain.gamePuzzle.turnScore	=	this.score;
		}



		//ブロックを爆発状態にする
		public		void	BlocksBomb(){
			for(int	i=0;i<this.sameBlocksCnt;i++)
				this.sameBlocks[i].ChangeBlocksState(7);
		}

		//マッチブロックを設定
		public	void		SetMatchBlock(){
			// Fills the slot at matchBlockCnt and then advances the counter, so a free slot must
			// exist. score, cx and cy are copied as they stand, so CalcScore and SetXY must run
			// before this.
			MatchBlocks		m		=	GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			m.init();
			for(	int	i=0;i<this.sameBlocksCnt;i++	){
				m.AddBlocks(	sameBlocks[i].blocksIndex	,	sameBlocks[i].blockCount);
			}
			m.role			=	0;
			m.blockKind		=	this.blockKind;
			m.comboCnt		=	(byte)GameMain.gamePuzzle.matchCount;
			m.cx			=	this.cx;
			m.cy			=	this.cy;
			m.score			=	this.score;
			m.ChangeState( 1,0 );
			GameMain.gamePuzzle.matchBlockCnt++;
		}

		//得点をマッチ処理に加算
		public void		ApplyMatchScore(){
			// During the tutorial, scoring is skipped unless bScoreApply is set.
			if( Applet.gameTutorial.tutorial > 0 
			&&	!Applet.gameTutorial.bScoreApply 
			)	return;
			int	score2Atk	=	score;
			// In super mode the score is scaled and then truncated to an int. The popup event is
			// placed 50 units above the match centre.
			if( GameMain.gamePuzzle.superMode > 0 )
				score2Atk	=	(int)(score2Atk	*	GameData.GetMissionOverScoreMulty());
			GameMain.gameMission.AddScore(	GameMain.gameMission.GetCurPlayer()
										,	score2Atk	);
			GameMain.gameEvent.Set(	0	,	5,	cx,cy-50,	score2Atk	,0,0,0,0 );
		}
		//特殊アイテム発動
		public	void	CheckMakeExBlock(){
			// Records the match's combo into the board's running maximum and current combo before
			// deciding what special blocks to make.
			if(GameMain.gameState	>=	5)	return;
			if( comboCnt > GameMain.gamePuzzle.maxComboCnt )
				GameMain.gamePuzzle.maxComboCnt	= comboCnt;		//コンボカウントセット
			if( comboCnt > GameMain.gamePuzzle.comboCnt )
				GameMain.gamePuzzle.comboCnt	=	comboCnt;	//コンボ数セット

			//偶数コンボで新しい特殊ブロックを置く
			if( comboCnt	>=	2
			&&	comboCnt%2		==	0
			&&	GameMain.gameMission.GetCurPlayer()	==	0
			&&	GameMain.gameState				<	5
			){
				// In 10% of cases the type is 8 with p = 1. Otherwise it is type 7 with p =
				// (comboCnt-2)/2, raised by one when positive: combo 2 gives 1, combo 4 gives 2,
				// combo 6 gives 3.
				byte	ft	=	7	;
				int		p	=	1;
				int		minDist	=	100;byte	bIdx	=	0;
				if( ClbUtil.Rand(100)	<	10	){
					ft	=	8;
				} else {
					p	=	(comboCnt-2)/2;
					p	=	p>0?p+1:1;
				}
				for(int	i=0;i<this.sameBlocksCnt;i++){
					int	dist	=	sameBlocks[i].GetMostIndex_byDirect(1);

					if( dist	<	minDist ){
						minDist	=	dist;
						bIdx		=	sameBlocks[i].blocksIndex[dist];
					}
				}
				GameMain.gamePuzzle.newExBlock[bIdx]		=	ft;
				GameMain.gamePuzzle.newExBlockParam[bIdx]	=	p;
			}
			// Starts at 5 because a tie of four across several runs falls through the checks below
			// and keeps that value.
			int	ft	=	5	;

			int	blockCnt	=	0;
			int	maxIdx		=	0;
			// realBreakCnt counts the cells with no ice, fence or box. The loop runs backwards
			// with a strict comparison, so on a tie the run with the higher index is chosen. If
			// every run counts zero, maxIdx stays 0 and the type becomes 0.
			for(int	i=this.sameBlocksCnt-1;i>=0;i--	){
				//有効ブロック数を数える
				this.sameBlocks[i].realBreakCnt	=	0;
				for(int	k=0;k<this.sameBlocks[i].blockCount;k++){
					byte	blkIdx	=	this.sameBlocks[i].blocksIndex[k];
					if(		GameMain.gamePuzzle.block[blkIdx].ice	== 0
						&&	GameMain.gamePuzzle.block[blkIdx].fence	== 0
						&&	GameMain.gamePuzzle.block[blkIdx].box	== 0
						)
						this.sameBlocks[i].realBreakCnt++;
				}
				if(  this.sameBlocks[i].realBreakCnt > blockCnt ){
					blockCnt	=	this.sameBlocks[i].realBreakCnt;
					maxIdx		=	i;
				}
			}
			blockCnt	=	this.sameBlocks[maxIdx].realBreakCnt;

			// The rules are: five or more gives 3. Four in a single run gives 2 if its first two
			// cells differ by at most 4 (row neighbours differ by 1, column neighbours by 8) and 1
			// otherwise. Four across several runs keeps 5. Three across several runs gives 4.
			// Anything else gives 0, and no special block is made.
			if(		blockCnt	>=	5
				)			ft	= 	3;
			else if(blockCnt	>=	4){
				//グループが一つなら並びの向きで種類を決める
				if( this.sameBlocksCnt	<=	1 ){
					if( cons.ABS(	this.sameBlocks[maxIdx].blocksIndex[0]	-	this.sameBlocks[maxIdx].blocksIndex[1]	) <= 4 )
						ft	=	2;
					else
						ft	=	1;
				}
			}
			else if(blockCnt>=	3 && this.sameBlocksCnt>   1 )			ft	= 	4;
			else				ft	=	0;

			//アイテム生成
			if( ft <= 0 || ft >= 6 )
				return;

			//最後に離したカーソル位置のブロックを探す
			byte	setIndex	=	-1;
			// The cell where the cursor was last released gets the special block if it lies in the
			// chosen run.
			for(int	i=0;i<this.sameBlocks[maxIdx].blockCount;i++){
				if( this.sameBlocks[maxIdx].blocksIndex[i]	==	GameMain.gamePuzzle.lastReleaseCursor ){
					setIndex	=	this.sameBlocks[maxIdx].blocksIndex[i];
					break;
				}
			}
			if( setIndex >= 0 && setIndex < BLOCK_MAXNUM ){
				GameMain.gamePuzzle.block[setIndex].specialChk		=	(byte)ft;
				// The owner is 0 for player 0 and 1 for any other player.
				GameMain.gamePuzzle.block[setIndex].specialChkOwner	=	(byte)(GameMain.gameMission.GetCurPlayer()==0?0:1	);
				return;
			}
			//見つからなければ並びの端のブロックを選ぶ
			int	edgeIdx;
			// Otherwise an edge cell is used: the cell with the largest column when direction is
			// 0, and the cell with the smallest row in other cases. GetMostIndex_byDirect returns
			// a position in blocksIndex, which is then turned into a board index.
			if( this.sameBlocks[maxIdx].direction == 0 )
				edgeIdx	=	this.sameBlocks[maxIdx].GetMostIndex_byDirect(3);
			else
				edgeIdx	=	this.sameBlocks[maxIdx].GetMostIndex_byDirect(2);
			byte	blockIndex	=	this.sameBlocks[maxIdx].blocksIndex[edgeIdx];
			GameMain.gamePuzzle.block[blockIndex].specialChk		=	(byte)ft;
			GameMain.gamePuzzle.block[blockIndex].specialChkOwner	=	(byte)(GameMain.gameMission.GetCurPlayer()==0?0:1	);
			return;
		}
		//計算+消し
		public	int	Update()		{
		    // Steps one frame and returns 1 only when an OUT record has finished.
		    this.tick++;
			switch(this.state){
			//開始	:	ブロック削除　飛び上がらせる
			case MatchedSameBlock.STATE_START:
				// CheckMakeExBlock must come before BlocksBomb while the obstacle flags are still
				// read. CalcScore must come before SetMatchBlock and ApplyMatchScore, which copy
				// its score.
				if( this.tick == 1 ){
					CheckMakeExBlock();
					CalcScore();
					BlocksBomb();
					SetMatchBlock();
					ApplyMatchScore();
					// Kinds of 7 or more get no burst sound.
					if( this.blockKind < 7	)
						Sound.SetEf(	36	);
				}
				else if( this.tick == 5 ){
					Sound.SetEf(	32	,0		);
				}
				else if( this.tick == 10 ){
					if( this.comboCnt > 0 )GameMain.SetEvent(	1	,	cx,	cy,	this.comboCnt,0,0,0,0		);
				}
				else if( this.tick > 10)this.ChangeState(MatchedSameBlock.STATE_NORMAL);										
				break;										
			//アウト				
			case MatchedSameBlock.STATE_OUT	:
				// OUT lasts two ticks, then resets to NONE and reports 1.
				if(this.tick >	1	)	{
					ChangeState(MatchedSameBlock.STATE_NONE	);
					return	1	;
				}
			}
			return	0;
		}
		/**
		 * Averages the centres of the runs, so each run's SetXY must be called first. Integer
		 * division truncates. With no runs, cx and cy keep their old values.
		 */
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.sameBlocksCnt <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++){
				this.cx	+=	sameBlocks[i].cx;
				this.cy	+=	sameBlocks[i].cy;
			}
			this.cx	/=	this.sameBlocksCnt;
			this.cx	+=	offset_x;
			this.cy	/=	this.sameBlocksCnt;				
			this.cy	+=	offset_y;				
		}
		/**
		 * Copies the run references, not the runs, so both records share the same SameBlocks
		 * objects.
		 */
		public	void	Copy(	MatchedSameBlock	obj	)					{
			this.blockKind						=	obj.blockKind;
			this.comboCnt							=	obj.comboCnt;
			this.score							=	obj.score			;
			this.state							=	obj.state		;
			this.tick							=	obj.tick	;
			this.cx							=	obj.cx;
			this.cy							=	obj.cy;
			this.sameBlocksCnt				=	obj.sameBlocksCnt;
			for(int	i=0;i<this.sameBlocksCnt;i++)							{
				sameBlocks[i]		=			obj.sameBlocks[i];
			}
		}			
	}//	class	MatchedSameBlock
	/**
	 * One run of board cell indexes, capped at 64, with a centre position and a direction.
	 */
	public	class	SameBlocks{
		public		byte[]	blocksIndex;
		public		byte	blockCount;
		public		byte	realBreakCnt;
		public		short	blockKind;			//ブロックの種類
		public		int	cx,cy;
		public		byte		direction		;

		public SameBlocks(){
			super();
			this.blocksIndex		=	new byte[64];
		}
		public void Init(){
			this.blockKind	=	-1;
			this.blockCount	=	0;
			this.realBreakCnt=	0;
			this.direction	=	0;
			this.cx			=	this.cy	=	-100;
		}
		/**
		 * Unlike SetBlocks, this adds the cell without checking its range or kind.
		 */
		public	void		AddBlock(	int	_index	)	{
			this.blocksIndex[this.blockCount++]	=	(byte)_index;
		}
		/**
		 * Appends and does not reset blockCount, so Init must come first. Cells outside 0..63 or
		 * of a kind outside 0..6 are skipped, and blockKind takes the kind of the last accepted
		 * cell.
		 */
		public	void		SetBlocks(	byte	_blocks[]	,	int	_cnt,	int	_dir ){
			for(int	i=0;i<_cnt;i++)
			if(	_blocks[i] >= 0 && _blocks[i] < BLOCK_MAXNUM
			&& 
				GameMain.gamePuzzle.block[_blocks[i] ].kind >= 0 && GameMain.gamePuzzle.block[_blocks[i] ].kind <	7
			){
				this.blocksIndex[this.blockCount++]	=	_blocks[i];
				this.blockKind	=	GameMain.gamePuzzle.block[	_blocks[i]	].kind;
			}

			this.direction	=	(byte)_dir;
			
		}
		/**
		 * Sends every cell to the given state. State 7 also triggers SetBackBlockChange on each
		 * cell.
		 */
		public	void	ChangeBlocksState(	int	state	)	{
			for(int	i=0;i<this.blockCount;i++){
				GameMain.gamePuzzle.block[this.blocksIndex[i]].ChangeState(state	);
			}
			if(state==7){
				for(int	i=0;i<this.blockCount;i++){
					GameMain.gamePuzzle.SetBackBlockChange(this.blocksIndex[i],	0	);
				}
			}
		}
		/**
		 * Takes the average x and y of the run's cells on the board, truncated, plus the offset.
		 */
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.blockCount <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			//中心を求める
			for(int	i=0;i<this.blockCount;i++	){
				if(this.blocksIndex[i] < 0 || this.blocksIndex[i] >= BLOCK_MAXNUM )continue;
				this.cx	+=	GameMain.gamePuzzle.block[	this.blocksIndex[i] ].x;
				this.cy	+=	GameMain.gamePuzzle.block[	this.blocksIndex[i] ].y;
			}
			this.cx	/=	this.blockCount;
			this.cx	+=	offset_x;
			this.cy			/=	this.blockCount;				
			this.cy			+=	offset_y;				
		}

		//direction指定方向にもっと多いブロック
		public int	GetMostIndex_byDirect(int	direct	){
			int	cost	=	0;
			int	costMin	=	100;
			int	costMax	=	-1;
			int	minIndex	=	0;
			switch(direct){
			case	0://UP
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	1://RIGHT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	2://DOWN
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	3://LEFT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			}
			return	minIndex;
		}
	}
	/**
	 * Bursts any set of cells with no kind or combo. backDelete chooses whether the cells behind
	 * are changed as well.
	 */
	public	class	VariousBlocks{

		public	final	static	byte	STATE_NONE		=	0;
		public	final	static	byte	STATE_START		=	1;
		public	final	static	byte	STATE_NORMAL	=	2;
		public	final	static	byte	STATE_OUT		=	3;
		
		public		byte[]				blocksIndex;
		public		byte				blockCount;			//ブロック数
		public		byte				backDelete;			//バックブロックも消すフラグ

		public		byte				state;
		public		int				tick;
		public		int				score;
		public		int				cx,cy;

		public VariousBlocks(){
			super();
			this.blocksIndex		=	new byte[64];
		}
		public void Init(){
			this.blockCount	=	0;
			this.score			=	0;
			this.cx			=	this.cy	=	-100;
			ChangeState( VariousBlocks.STATE_NONE );
		}
		public void ChangeState(int _state	){
			this.state		=	(byte)_state;
			this.tick			=	0;
		}
		//スコアを加算
		public void	AddScore(int _score){
			this.score	+=	_score;
		}
		/**
		 * Appends the valid cells of kind 0..6 and starts the record. SetXY must run before the
		 * first Update, because Update clears blockCount and SetMatchBlock copies cx and cy.
		 */
		public	void		SetBlocks(	byte	_blocks[]	,	int	_cnt	,	int	_backDel	){
			for(int	i=0;i<_cnt;i++	){
				if(	_blocks[i] >= 0 && _blocks[i] < BLOCK_MAXNUM
				&& 
				GameMain.gamePuzzle.block[_blocks[i] ].kind >= 0 && GameMain.gamePuzzle.block[_blocks[i] ].kind <	7
				){
					this.blocksIndex[this.blockCount++]	=	_blocks[i];
				}
			}
			this.backDelete	=	(byte)_backDel;
			ChangeState( VariousBlocks.STATE_START );

		}
		//計算
		public		void CalcScore( ){
			this.score	=	0;
			int	blockCnt	=	this.blockCount;
			//フェンスがある場合、減らす
			for(int	k=0;k<this.blockCount;k++	){
				byte	blkIdx	=	this.blocksIndex[k];
				if( GameMain.gamePuzzle.block[blkIdx].kind	>=	7 
				||	GameMain.gamePuzzle.block[blkIdx].fence	> 0
				||	GameMain.gamePuzzle.block[blkIdx].ice	> 0
				||	GameMain.gamePuzzle.block[blkIdx].box	> 0
				)
					blockCnt--;
			}			
			this.score		+=	GameData.GetBlockBaseScore()	*	blockCnt;	//基本得点	* 消えた数
		}



		//ブロックを爆発状態にする

		public		void	BlocksBomb(){
			for(int	i=0;i<this.blockCount;i++){
				GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(BLK_STATE_BOMB);
			}
			// The cells behind are changed only when backDelete is exactly 1.
			if(this.backDelete==1){
				for(int	i=0;i<this.blockCount;i++){
					GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i]	,	0	);			
				}
			}
		}

		//マッチブロックを設定
		public	void		SetMatchBlock(){
			// Uses the same slot rule as MatchedSameBlock, but with kind -1 and combo 0.
			MatchBlocks		m		=	GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			m.init();
			m.AddBlocks(	blocksIndex	,	this.blockCount	);
			m.role			=	0;
			m.blockKind		=	-1;
			m.comboCnt		=	0;
			m.cx			=	this.cx;
			m.cy			=	this.cy;
			m.score			=	this.score;
			m.ChangeState( 1,0 );
			GameMain.gamePuzzle.matchBlockCnt++;
		}

		//得点をマッチ処理に加算
		public	void		ApplyMatchScore(){
			// Unlike the match version, this has no tutorial check.
			int	score2Atk	=	score;
			if( GameMain.gamePuzzle.superMode > 0 )
				score2Atk	=	(int)(score2Atk	*	GameData.GetMissionOverScoreMulty());
			GameMain.gameMission.AddScore(	GameMain.gameMission.GetCurPlayer()
										,	score2Atk	);
			GameMain.gameEvent.Set(	0	,	5,	cx,cy-50,	score2Atk	,0,0,0,0 );
		}





		//計算+消し
		public	int	Update()		{
		    this.tick++;
			// A record not in START reports 1 at once, so finished or unused records are skipped.
			if(this.state != VariousBlocks.STATE_START	){				return 1;			}
			if( this.tick == 1 ){
				CalcScore();
				BlocksBomb();
				SetMatchBlock();
				ApplyMatchScore();
				// Clearing the count stops the cells from bursting twice and makes later SetXY
				// calls do nothing.
				this.blockCount	=	0;
			}
			else if(	this.tick > 10)	{
				ChangeState(VariousBlocks.STATE_NONE);										
				return	1	;
			}
			return	0;
		}
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.blockCount <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			for(int	i=0;i<this.blockCount;i++	){
				if(	this.blocksIndex[i] < 0 ||	this.blocksIndex[i]	>=BLOCK_MAXNUM )	continue;
				this.cx	+=	GameMain.gamePuzzle.block[this.blocksIndex[i]].x;
				this.cy	+=	GameMain.gamePuzzle.block[this.blocksIndex[i]].y;
			}
			this.cx	/=	this.blockCount;
			this.cx	+=	offset_x;
			this.cy			/=	this.blockCount;				
			this.cy			+=	offset_y;				
		}
		//dirnction指定方向にもっと多いブロック
		public int	GetMostIndex_byDirect(int	direct	){
			int	cost	=	0;
			int	costMin	=	100;
			int	costMax	=	-1;
			int	minIndex	=	0;
			switch(direct){
			case	0://UP
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	1://RIGHT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	2://DOWN
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	3://LEFT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			}
			return	minIndex;
		}		
		public	void	Copy(	VariousBlocks	obj	)					{
			this.blockCount						=	obj.blockCount;
			this.score							=	obj.score;
			this.state							=	obj.state		;
			this.tick							=	obj.tick	;
			this.cx							=	obj.cx;
			this.cy							=	obj.cy;
			// Copies the whole 64-byte index array, not just the first blockCount entries.
			System.arraycopy(	obj.blocksIndex,	0	,	this.blocksIndex,	0,	this.blocksIndex.length	);
		}			
	}//	class	VariousBlocks	{

	public class FloatBlk {

		public byte angry;
		public short blockIndex;
		public int blockInfo;
		public short box;
		public int dis_param;
		public byte face;
		public int faceTick;
		public short fence;
		public short ice;
		public short kind;
		public int moveDir;
		public int offset_x;
		public int offset_y;
		public int param;
		public byte special;
		public byte specialChk;
		public byte specialChkOwner;
		public byte specialOwner;
		public int specialTick;
		public byte state;
		public int tick;
		public int x;
		public int y;

		/**
		 * Delegates to the full overload with direction and both offsets set to 0, so the block
		 * starts still and unshifted.
		 */
		public void Set(int _kind, int _x, int _y, int _special, int _fence,
				int _ice, int _box, int _angry, int _specialChk,
				int _specialOwner, int _blockInfo) {
			Set(_kind, _x, _y, _special, _fence, _ice, _box, _angry,
					_specialChk, _specialOwner, _blockInfo, 0, 0, 0);
		}

		public void Set(int _kind, int _x, int _y, int _special, int _fence,
				int _ice, int _box, int _angry, int _specialChk,
				int _specialOwner, int _blockInfo, int _dir, int _ox, int _oy) {
			this.kind = (short) _kind;
			this.x = _x;
			this.y = _y;
			this.fence = (short) _fence;
			this.ice = (short) _ice;
			this.box = (short) _box;
			this.angry = (byte) _angry;
			this.specialChk = (byte) _specialChk;
			this.specialChkOwner = (byte) _specialOwner;
			this.blockInfo = _blockInfo;
			this.moveDir = _dir;
			// The special timer starts at 0 and its owner is the same value given for
			// specialChkOwner. ChangeState(0) also zeroes tick, and blockIndex is reset to -1 on
			// every Set.
			ChangeSpecial(_special, 0, _specialOwner);
			ChangeState(0);
			this.offset_x = _ox;
			this.offset_y = _oy;
			this.blockIndex = -1;
		}

		/**
		 * A null argument returns at once and leaves every field as it was. moveDir and blockIndex
		 * are reset here rather than copied.
		 */
		public void Set(PuzzleBlk _puzzBlk) {
			if (_puzzBlk == null)
				return;
			this.kind = _puzzBlk.kind;
			this.state = _puzzBlk.state;
			this.tick = _puzzBlk.tick;
			this.special = _puzzBlk.special;
			this.specialTick = _puzzBlk.specialTick;
			this.specialChk = _puzzBlk.specialChk;
			this.specialOwner = _puzzBlk.specialOwner;
			this.specialChkOwner = _puzzBlk.specialChkOwner;
			this.x = _puzzBlk.x;
			this.y = _puzzBlk.y;
			this.face = _puzzBlk.face;
			this.faceTick = _puzzBlk.faceTick;
			this.fence = _puzzBlk.fence;
			this.ice = _puzzBlk.ice;
			this.box = _puzzBlk.box;
			this.angry = _puzzBlk.angry;
			this.blockInfo = _puzzBlk.blockInfo;
			this.dis_param = _puzzBlk.dis_param;
			this.param = _puzzBlk.param;
			this.offset_x = _puzzBlk.offset_x;
			this.offset_y = _puzzBlk.offset_y;
			this.moveDir = 0;
			this.blockIndex = -1;
		}

		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
		}

		public void ChangeState(int _state, int _tick) {
			this.state = (byte) _state;
			this.tick = _tick;
		}

		public void ChangeSpecial(int _special, int _tick, int _specialOwner) {
			this.special = (byte) _special;
			this.specialTick = _tick;
			this.specialOwner = (byte) _specialOwner;
		}

		public void ChangeFace(int _face, int _tick) {
			this.face = (byte) _face;
			this.faceTick = _tick;
		}

		/**
		 * Unlike Set(PuzzleBlk), this copies moveDir and blockIndex but not face, faceTick,
		 * blockInfo, dis_param or param, which keep their old values. A null argument throws
		 * NullPointerException.
		 */
		public void Copy(FloatBlk _puzzBlk) {
			this.kind = _puzzBlk.kind;
			this.state = _puzzBlk.state;
			this.tick = _puzzBlk.tick;
			this.special = _puzzBlk.special;
			this.specialTick = _puzzBlk.specialTick;
			this.specialChk = _puzzBlk.specialChk;
			this.specialOwner = _puzzBlk.specialOwner;
			this.specialChkOwner = _puzzBlk.specialChkOwner;
			this.x = _puzzBlk.x;
			this.y = _puzzBlk.y;
			this.offset_x = _puzzBlk.offset_x;
			this.offset_y = _puzzBlk.offset_y;
			this.fence = _puzzBlk.fence;
			this.ice = _puzzBlk.ice;
			this.box = _puzzBlk.box;
			this.angry = _puzzBlk.angry;
			this.moveDir = _puzzBlk.moveDir;
			this.blockIndex = _puzzBlk.blockIndex;
		}

		/**
		 * Each call moves the offset 30 toward zero on x and 22 on y, clamping so it never crosses
		 * zero. For example, offset_x 70 becomes 40, then 10, then 0 rather than -20.
		 */
		public void Update() {
			if (this.offset_x != 0) {
				if (this.offset_x > 0) {
					this.offset_x -= 30;
					if (this.offset_x < 0)
						this.offset_x = 0;
				} else {
					this.offset_x += 30;
					if (this.offset_x > 0)
						this.offset_x = 0;
				}
			}
			if (this.offset_y != 0) {
				if (this.offset_y > 0) {
					this.offset_y -= 22;
					if (this.offset_y < 0)
						this.offset_y = 0;
				} else {
					this.offset_y += 22;
					if (this.offset_y > 0)
						this.offset_y = 0;
				}
			}
		}

	}
	
	public class MatchBlocks {

		/**
		 * Both arrays hold 64 entries and AddBlock has no bound check, so a 65th index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public byte[] blocksIndex = new byte[64];
		public short[] blocksKind = new short[64];
		public byte blockCount;
		public byte state;
		public int tick;
		public byte comboCnt;
		public int score;
		public byte role;
		public int roleParam;
		public short blockKind;
		public int cx, cy;

		/**
		 * The arrays, blockKind, cx and cy are not cleared. Stale entries stay in the arrays, and
		 * only blockCount 0 marks them as unused.
		 */
		public void init() {
			this.blockCount = 0;
			this.state = 0;
			this.tick = 0;
			this.comboCnt = 0;
			this.score = 0;
			this.role = 0;
			this.roleParam = 0;
		}

		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
		}

		public void ChangeState(int _state, int _tick) {
			this.state = (byte) _state;
			this.tick = _tick;
		}

		public void AddScore(int _offset) {
			this.score += _offset;
		}

		public void AddBlock(int index) {
			blocksIndex[this.blockCount++] = (byte) index;
		}

		public void AddBlocks(byte[] index, int length) {
			System.arraycopy(index, 0, this.blocksIndex, this.blockCount,
					length);
			// only block kinds below 7 are recorded, after the earlier blocks' entries
			int j = this.blockCount;
			for (int i = 0; i < length; i++)
				if (GameMain.gamePuzzle.block[index[i]].kind < 7) {
					this.blocksKind[j] = GameMain.gamePuzzle.block[index[i]].kind;
					j++;
				}
			// blockCount grows by the full length, including blocks whose kind was skipped, so
			// blocksKind can hold fewer filled entries than blockCount.
			this.blockCount += length;
		}

		/**
		 * tick is raised before the check, so from ChangeState(1) the third call moves to state 3
		 * and three calls later this returns 1 once and falls back to 0. In every other state it
		 * only counts ticks and returns 0.
		 */
		public int Update() {
			this.tick++;
			switch (this.state) {
			case 1:
				if (this.tick > 2)
					ChangeState(3);
				break;

			case 3:
				if (this.tick > 2) {
					ChangeState(0);
					return 1;
				}
				break;
			}
			return 0;
		}

		/**
		 * Whole arrays are copied, not just the first blockCount entries, so leftover entries are
		 * duplicated too.
		 */
		public void Copy(MatchBlocks _blk) {
			System.arraycopy(_blk.blocksIndex, 0, blocksIndex, 0,
					blocksIndex.length);
			System.arraycopy(_blk.blocksKind, 0, blocksKind, 0,
					blocksKind.length);
			this.blockCount = _blk.blockCount;
			this.state = _blk.state;
			this.tick = _blk.tick;
			this.role = _blk.role;
			this.roleParam = _blk.roleParam;
			this.blockKind = _blk.blockKind;
			this.comboCnt = _blk.comboCnt;
			this.score = _blk.score;
			this.cx = _blk.cx;
			this.cy = _blk.cy;
		}
	}
	
	public class SpecialArrow {
		public static final byte STATE_NONE = 0;
		public static final byte STATE_INSTALL = 1;
		public static final byte STATE_READY = 2;
		public static final byte STATE_BOMB = 3;
		public byte kind;
		public byte index;
		public byte state;
		public int tick;

		public void Set(int _kind, int _index) {
			this.kind = (byte) _kind;
			this.index = (byte) _index;
			ChangeState(STATE_INSTALL);
		}

		/**
		 * Every state change zeroes tick. Entering STATE_BOMB plays effect 22 for kind 3 and 23
		 * for any other kind.
		 */
		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
			if (this.state == STATE_BOMB) {
				Sound.SetEf(this.kind == 3 ? 22 : 23, 0);
			}
		}

		/**
		 * INSTALL becomes READY on the sixth call. READY has no timer and waits for an outside
		 * ChangeState(STATE_BOMB). In BOMB, ItemApply fires exactly once on the tenth call, and
		 * the arrow returns to STATE_NONE on the twenty-first.
		 */
		public void Update() {
			this.tick++;
			switch (this.state) {
			case STATE_INSTALL:
				if (this.tick > 5)
					ChangeState(STATE_READY);
				break;
			case STATE_BOMB:
				if (this.tick == 10) {
					GameMain.gamePuzzle.ItemApply(this.kind, this.index);
				} else if (this.tick > 20)
					ChangeState(STATE_NONE);
				break;
			}
		}

	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//	structure
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------

	//-----------------------------------------------------------------------------------------
	//	・ﾌﾞﾛｯｸ
	//-----------------------------------------------------------------------------------------
	public class PuzzleBlk
	{
		public int				x ;							//	座標X
		public int				y ;							//	座標Y
		public short			kind ;						//	種類
		public short			ice ;						//	氷属性
		public short			fence ;						//	柵属性
		public short			box ;						//	箱属性
		public byte				angry ;						//	怒り
		public byte				special ;					//	特殊状態
		public byte				specialChk ;				//	特殊状態の検出用
		public byte				specialOwner ;				//	特殊状態の所有者(プレイヤーIDが入る)
		public byte				specialChkOwner ;			//	特殊状態検出用の所有者(プレイヤーIDが入る)
		public byte				face ;						//	表情
		public int				faceTick ;					//	表情変更時間
		public int				specialTick ;				//	特殊状態時間
		public int				offset_x ;					//	X方向のオフセット
		public int				offset_y ;					//	Y方向のオフセット
		/**
		 * Bounce offset that Update moves one unit toward zero each frame, e.g. 3 reaches 0 after
		 * three updates.
		 */
		public int				bounce_x ;
		public int				bounce_y ;
		public int				param ;						//	パラメータ
		public int				tick ;						//	汎用時間
		/**
		 * Read in state 6 as an event divisor, clamped to 2..10 for kind 7 and 2..5 for kind 8,
		 * and 1 otherwise.
		 */
		public int				blockInfo ;
		public byte				state ;						//	状態
		public byte				blockIndex ;				//	ブロックインデックス
		/**
		 * Nonzero while spareBlock[blockIndex] holds the pre-change copy made by ChangeBlockOther;
		 * init clears it.
		 */
		public byte				bChanged ;
		public int				dis_param ;					//	演出用のパラメータ

		//	コンストラクタ
		public						PuzzleBlk ()
		{
		}
		public PuzzleBlk(int _x, int _y)
		{
			SetXY(_x, _y);
		}
		public PuzzleBlk(int _x, int _y, int _idx)
		{
			SetXY(_x, _y, _idx);
		}

		//	座標の指定
		public void				SetXY(int _x, int _y)
		{
			x = _x;
			y = _y;
		}

		public void				SetXY(int _x, int _y, int _idx)
		{
			x = _x;
			y = _y;
			// blockIndex is a byte, so indexes above 127 would wrap; the board code indexes 0..63.
			blockIndex = (byte)_idx;
		}

		//	初期化
		public void				init ()
		{
			// Clears only transient animation data; kind, obstacle layers and special survive, and
			// ChangeState(0) also zeroes tick and resets the face.
			bChanged = 0;
			offset_x = offset_y = 0;
			blockInfo = 0;

			specialChk = 0;

			ChangeState(BLK_STATE_NORMAL);
		}

		//	初期化全て
		public void				InitAll ()
		{
			init();

			// Unlike init, also clears the special, face timer and every obstacle layer.
			ChangeSpecial(0, 0, 0);
			ChangeFace(0, 0);
			fence = 0;
			ice = 0;
			box = 0;
			angry = 0;
			dis_param = 0;
			param = 0;
			bounce_y = 0;
			bounce_x = 0;
		}

		//	更新
		public void				Update (boolean curSelBlk)
		{
			//	オフセットの反映
			if (curSelBlk == false) {
				// Integer math truncates toward zero, so the offset always settles, e.g. 20 goes
				// 15, 11, 8, 6, 4, 3, 2, 1, 0.
				if (offset_x != 0)			offset_x = offset_x * 3 / 4;
				if (offset_y != 0)			offset_y = offset_y * 3 / 4;
			}

			if (bounce_y != 0) {
				if (bounce_y > 0) bounce_y--;
				else if (bounce_y < 0) bounce_y++;
			}

			if (bounce_x != 0) {
				if (bounce_x > 0) bounce_x--;
				else if (bounce_x < 0) bounce_x++;
			}

			//	表情変更時間
			if (faceTick > 0)		{
				if (--faceTick == 0)			ChangeFace(0, 0);
			}

			//	柵屬性
			if (fence < 0)		{
				// A negative layer value is a countdown: it rises each frame and becomes 1 on
				// reaching zero, e.g. fence -3 turns active on the third update.
				if (++fence == 0)				fence = 1;
			}

			//	箱屬性
			if (box < 0)		{
				if (++box == 0)				box = 1;
			}

			//	氷屬性
			if (ice < 0)		{
				if (++ice == 0)				ice = 1;
			}

			// tick restarts at every ChangeState; specialTick keeps counting from the value
			// ChangeSpecial gave it.
			tick++;
			specialTick++;

			try {
				switch (state) {
				case 1:
				case 2:
				case 3:
				{
					// tick reaches 11 on the eleventh update after entering state 1, 2 or 3, which
					// returns the block to idle.
					if (tick > 10)			ChangeState(BLK_STATE_NORMAL);
				}
				break;

				case 4:
				{
					// init cleared bChanged when ResetBefore entered this state, so the tick-5
					// reload runs only if the block was changed again in between.
					if (tick == 5)			{
						if (bChanged != 0)
							Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
					} else if (tick > 10)	{
						ChangeState(BLK_STATE_NORMAL);
					}
				}
				break;

				case 5:
				{
					// When a special was detected for this cell and none is present, the block
					// strips one layer (fence, then box, then ice) or scores its kind, then
					// becomes a special in state 3 instead of being cleared.
					if (tick == 1)			{
						//	検出済みの特殊状態があれば、このブロックを特殊ブロックとして残す
						if (special == 0) {
							byte chk = specialChk;
							if (chk > 0 && chk < 6) {
								if (fence != 0) {
									// CheckMission yields a player index or a negative value; on a
									// hit an effect flies from the block to that player's mission
									// slot. Fence, box and ice report codes 9, 10 and 12, normal
									// kinds 0..6 report kind+1.
									int pl = GameMain.gameMission.CheckMission(9);
									if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 9, 1, GameMain.gameMission.GetCurPlayer(), 0);
									fence = 0;
								} else if (box != 0) {
									int pl = GameMain.gameMission.CheckMission(10);
									if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 10, 1, GameMain.gameMission.GetCurPlayer(), 0);
									box = 0;
								} else if (ice != 0) {
									int pl = GameMain.gameMission.CheckMission(12);
									if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 12, 1, GameMain.gameMission.GetCurPlayer(), 0);
									ice = 0;
								} else if (kind < 7) {
									int pl = GameMain.gameMission.CheckMission(kind + 1);
									if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, kind + 1, 1, GameMain.gameMission.GetCurPlayer(), 0);
								}

								init();
								// comboCnt becomes the starting specialTick, so a higher combo
								// brings the 60-tick threshold closer.
								ChangeSpecial(chk, GameMain.gamePuzzle.comboCnt, specialChkOwner);
								ChangeState(BLK_STATE_SHINE);
							}
						}
					} else if (tick > 5) {
						// From tick 6, one layer is removed and the block returns to idle with a
						// face, so a covered block survives this clear.
						if (fence > 0) {
							int pl = GameMain.gameMission.CheckMission(9);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 9, 1, GameMain.gameMission.GetCurPlayer(), 0);
							fence = 0;

							ChangeState(BLK_STATE_NORMAL);
							ChangeFace(1, 40);
						} else if (box > 0) {
							int pl = GameMain.gameMission.CheckMission(10);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 10, 1, GameMain.gameMission.GetCurPlayer(), 0);
							box = 0;

							ChangeState(BLK_STATE_NORMAL);
							ChangeFace(1, 40);
						} else if (ice > 0) {
							int pl = GameMain.gameMission.CheckMission(12);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 12, 1, GameMain.gameMission.GetCurPlayer(), 0);
							ice = 0;

							ChangeState(BLK_STATE_NORMAL);
							ChangeFace(1, 40);
						} else {
							if (kind < 7) {
								int pl = GameMain.gameMission.CheckMission(kind + 1);
								if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, kind + 1, 1, GameMain.gameMission.GetCurPlayer(), 0);
							}

							// kind -1 marks the cell empty; init also drops it back to state 0.
							kind = -1;
							init();
						}
					}
				}break;

				// Reached from states 7 and 8 only for kinds 7 and 8.
				case 6:
				{
					if (tick == 1)			{
						if (box > 0) {
							int pl = GameMain.gameMission.CheckMission(10);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 10, 1, GameMain.gameMission.GetCurPlayer(), 0);
							box = 0;

							ChangeState(BLK_STATE_NORMAL);
							ChangeFace(1, 40);
							Sound.SetEf(41);
						}

						if (special > 0 && special < 6) {
							// A special older than 60 ticks fires: the current player's own is
							// queued with AddSpecialArrow and cleared only if accepted; another
							// player's spawns effect 6 offset +30,-30 from the cell and is
							// cleared. A younger one moves into specialChk and its owner.
							if (specialTick > 60) {
								if (specialOwner == GameMain.gameMission.GetCurPlayer()) {
									if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex))
										ChangeSpecial(0, 0, 0);
								} else {
									Applet.AddEffectList(6, GameMain.gamePuzzle.GetPosX_BlockIndex(blockIndex) + 30, GameMain.gamePuzzle.GetPosY_BlockIndex(blockIndex) - 30, special, specialOwner, 0);
									ChangeSpecial(0, 0, 0);
								}
							} else {
								specialChk = special;
								specialChkOwner = specialOwner;
								special = 0;
							}
						}
					} else if (tick == 5)	{
						if (kind == 7) {
							// e.g. blockInfo 4 gives div 4, while 0 or 12 fall back to 1.
							int div = (blockInfo > 1 && blockInfo <= 10 ? blockInfo : 1);

							GameMain.SetEvent(4, x, y, div, 0, 0, 0, 0);
						} else if (kind == 8) {
							int div = (blockInfo > 1 && blockInfo <= 5 ? blockInfo : 1);

							GameMain.SetEvent(3, x, y, div, 0, 0, 0, 0);
						}
					} else if (tick > 10) {
						// After the event has been raised at tick 5, the cell is emptied from tick
						// 11.
						kind = -1;
						init();
					}
				} break;

				case 7:
				{
					// At tick 3 the same special handling as state 6 runs, and a coin is added at
					// column x; before gameState 5 only turns of player 0 earn it.
					if (tick == 3)			{
						if (special > 0 && special < 6) {
							if (specialTick > 60) {
								if (specialOwner == GameMain.gameMission.GetCurPlayer()) {
									if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex))
										ChangeSpecial(0, 0, 0);
								} else {
									Applet.AddEffectList(6, GameMain.gamePuzzle.GetPosX_BlockIndex(blockIndex) + 30, GameMain.gamePuzzle.GetPosY_BlockIndex(blockIndex) - 30, special, specialOwner, 0);
									ChangeSpecial(0, 0, 0);
								}
							} else {
								specialChk = special;
								specialChkOwner = specialOwner;
								special = 0;
							}
						}

						if (GameMain.gameState < 5) {
							if (GameMain.gameMission.GetCurPlayer() == 0)
								GameMain.blockCoin.AddBlockcoin(x, 1);
						} else {
							GameMain.blockCoin.AddBlockcoin(x, 1);
						}

						// The sound follows the outermost layer in the same fence, box, ice order
						// that state 5 strips them.
						if (fence != 0)				Sound.SetEf(40);
						else if (box != 0)			Sound.SetEf(41);
						else if (ice != 0)			Sound.SetEf(42);
					}

					// From tick 7, kinds 7 and 8 go to state 6 to raise their event; all others go
					// to state 5.
					if (tick > 6) {
						if (kind != BLK_KIND_FLOWER && kind != BLK_KIND_JEWEL)		ChangeState(BLK_STATE_DISAPPEAR);
						else							ChangeState(BLK_STATE_DISAPPEAR_BOX);
					}
				}
				break;

				case 8:
				{
					// Shakes with a random offset from ClbUtil.Rand(10) minus 5 for the first four
					// ticks, then hands off at tick 16 like state 7.
					if (tick != 1 && tick > 15) {
						if (kind != BLK_KIND_FLOWER && kind != BLK_KIND_JEWEL)		ChangeState(BLK_STATE_DISAPPEAR);
						else							ChangeState(BLK_STATE_DISAPPEAR_BOX);
					}

					//	揺れ
					if (tick < 5) {
						offset_x = ClbUtil.Rand(10) - 5;
						offset_y = ClbUtil.Rand(10) - 5;
					} else {
						// Only offset_x is zeroed; offset_y is left to the easing at the top of
						// Update.
						offset_x = 0;
					}
				}
				break;

				default:
				break;
				}
			} catch (Exception e) {}
		}

		//	状態の切替
		public void				ChangeState (int _state)
		{
			// tick is zeroed for every state, so all tick tests in Update measure time since this
			// call.
			state = (byte)_state;
			tick = 0;

			switch (_state) {
				case 0:
				{
					ChangeFace(0, 0);
				}
				break;

				case 1:
				case 2:
				case 4:
				{
					ChangeFace(4, 60);
				}
				break;

				case 5:
				{
					// Covered blocks (fence or ice) show face 1 while clearing, bare ones face 3,
					// both for 30 ticks.
					if (fence != 0 || ice != 0) {
						ChangeFace(1, 30);
					} else {
						ChangeFace(3, 30);
					}
				}
				break;

				case 7:
				{
					ChangeFace(1, 30);
				}
				break;

				case 8:
				{
					ChangeFace(1, 30);
				}
				break;
			}


			// Only state 7 sets dis_param; no other state here resets it.
			if (_state == 7) dis_param = 1;
		}

		public void ChangeSpecial(int _special, int _tick, int _owner)
		{
			if(_special>0)
			{
				// Any nonzero special plays a sound chosen by whose turn it is; clearing with 0 is
				// silent.
				if(GameMain.gameMission.GetCurPlayer() == 0)Sound.SetEf(10+3);
				else Sound.SetEf(10+2);
			}
			special = (byte)_special;
			specialOwner = (byte)_owner;
			specialTick = _tick;
		}

		public void ChangeFace(int _face, int _tick)
		{
			face = (byte)_face;
			// A positive faceTick counts down in Update and reverts the face to 0 at zero; 0 means
			// no timeout.
			faceTick = _tick;
		}
		//	ブロック変更
		public void				ChangeBlockOther (PuzzleBlk _block, int _ox, int _oy)
		{
			// Only the first change takes a snapshot, so repeated changes still restore the
			// original content.
			if (bChanged == 0) {
				bChanged = 1;
				GameMain.gamePuzzle.spareBlock[blockIndex].Copy(this);
			}

			// A null source empties the cell instead of copying.
			if (_block == null) {
				kind = -1;
			} else {
				Copy(_block);
			}

			offset_x = _ox;
			offset_y = _oy;

			// Face 4 is held for 1000 ticks; ResetChanged cuts it to 10 once the change is kept.
			ChangeFace(4, 1000);
		}

		//	ブロック変更(直接)
		public void ChangeBlockDirect (int _kind, int _ox, int _oy)
		{
			// Direct changes take no snapshot and leave bChanged alone, so ResetBefore cannot undo
			// them.
			kind = (short)_kind;
			offset_x = _ox;
			offset_y = _oy;
		}

		public void ChangeBlockDirect (PuzzleBlk _block, int _ox, int _oy)
		{
			if (_block != null)
				Copy(_block);

			offset_x = _ox;
			offset_y = _oy;
		}

		public void ChangeBlockDirect(FloatBlk obj)
		{
			// Copies content and timers but not state, tick or offsets, which stay as they were.
			if(obj != null)
			{
				kind = obj.kind;
				special = obj.special;
				specialTick = obj.specialTick;
				specialChk = obj.specialChk;
				specialOwner = obj.specialOwner;
				specialChkOwner = obj.specialChkOwner;
				face = obj.face;
				faceTick = obj.faceTick;
				fence = obj.fence;
				ice = obj.ice;
				box = obj.box;
				angry = obj.angry;
				blockInfo = obj.blockInfo;
				dis_param = obj.dis_param;
				param = obj.param;
			}
		}

		public void				ResetBefore ()
		{
			// Restores the snapshot, then init clears bChanged and the offsets, and state 4 plays
			// the return animation.
			if (bChanged != 0) {
				Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
				init();

				ChangeState(BLK_STATE_RESET_MOVE);
			}
		}

		public void				ResetChanged ()
		{
			// Keeps the new content; the stale snapshot in spareBlock is simply ignored from now
			// on.
			if (bChanged != 0) {
				bChanged = 0;
				faceTick = 10;
			}
		}

		//	ブロックコピー
		public void				Copy (PuzzleBlk obj)
		{
			// Copies all content and animation fields but never x, y, blockIndex, bChanged or the
			// bounce values, so the cell keeps its place and its snapshot flag.
			kind = obj.kind;
			state = obj.state;
			tick = obj.tick;
			offset_x = obj.offset_x;
			offset_y = obj.offset_y;
			special = obj.special;
			specialTick = obj.specialTick;
			specialChk = obj.specialChk;
			specialOwner = obj.specialOwner;
			specialChkOwner = obj.specialChkOwner;
			face = obj.face;
			faceTick = obj.faceTick;
			fence = obj.fence;
			ice = obj.ice;
			box = obj.box;
			angry = obj.angry;
			blockInfo = obj.blockInfo;
			dis_param = obj.dis_param;
			param = obj.param;
		}

		//	ブロックコピー(オフセットは任意)
		public void					CopyEx (PuzzleBlk obj, boolean bCopy_offset)
		{
			kind = obj.kind;
			state = obj.state;
			tick = obj.tick;
			special = obj.special;
			specialTick = obj.specialTick;
			specialChk = obj.specialChk;
			specialOwner = obj.specialOwner;
			specialChkOwner = obj.specialChkOwner;
			face = obj.face;
			faceTick = obj.faceTick;
			fence = obj.fence;
			ice = obj.ice;
			box = obj.box;
			angry = obj.angry;
			blockInfo = obj.blockInfo;
			dis_param = obj.dis_param;
			param = obj.param;

			// Leaving offsets uncopied lets the block keep its current visual position while
			// taking new content.
			if (bCopy_offset) {
				offset_x = obj.offset_x;
				offset_y = obj.offset_y;
			}
		}

	}

	/*=======================================================*/
	//!< アイテム管理
	/*=======================================================*/
	//-----------------------------------------------------------------------------------------
	//	・ｱｲﾃﾑ管理
	//-----------------------------------------------------------------------------------------
	public class ItemManager
	{
		/**
		 * Step inside the effect; move it only through ChangeState so that tick restarts at 0.
		 */
		//!< アイテムの状態
		public byte			state ;							//	アイテムの状態

		/**
		 * Selects the effect: 20 gathers every block of kind param into cell blockIndex, 22 hits a
		 * row and a column, 23 applies three cells, 24 moves two pieces into two cells.
		 */
		//!< アイテムの種類
		public byte			kind ;							//	アイテムの種類
		/**
		 * Index 0 to 63 of the anchor cell, which fits in a byte.
		 */
		//!< アイテム対象のブロック
		public byte			blockIndex ;					//	ブロックインデックス
		/**
		 * Number of live entries in the blocks arrays for kind 20; entries are removed by moving
		 * the last one into the gap, so their order is not kept.
		 */
		public int			blocksCnt ;						//	影響リストのブロック数
		/**
		 * For kind 20, each entry is the kind of a block in flight; kind 22 reads its target cell
		 * from entry 0; kind 24 packs cells in 0-1, kinds in 2-3, fence in 4-5, special in 6-7,
		 * specialOwner in 8-9 and arrival flags in 10-11. Every array holds 30 entries.
		 */
		//!< アイテムのブロック情報
		/**
		 * Fixed to 30 entries; blocksCnt tells how many are in use, though kind 24 stores extra
		 * data past that count.
		 */
		public int[]		blocks = new int[30] ;					//	影響を受けるブロックリスト
		/**
		 * Per-entry flight tick count that drives the acceleration of each moving piece.
		 */
		//!< アイテムブロックの状態の経過時間
		public int[]		blocks_tick = new int[30] ;

		/**
		 * Current x of each moving piece; for kind 24, entries 2 and 3 hold the destination x.
		 */
		//!< アイテムブロックのバラメータ
		public int[]		blocks_param = new int[30] ;
		/**
		 * Same as blocks_param, for y.
		 */
		//!< アイテムブロックのバラメータ
		public int[]		blocks_param2 = new int[30] ;

		/**
		 * Kind 20 adds one per block taken; kind 23 sets it to 1 when it fires.
		 */
		//!< アイテム発動回数
		public int			applyCnt ;
		/**
		 * Meaning depends on kind: for 20, param is the block kind being gathered; for 23, param
		 * and param2 are the second and third cell indices.
		 */
		//!< アイテムパラメータ
		public int			param ;							//	汎用パラメータ
		public int			param2 ;
		/**
		 * Counts Update calls since the last ChangeState; every timed threshold below is measured
		 * from that point.
		 */
		//!< アイテムの状態の経過時間
		public int			tick ;							//	汎用タイマー



		/**
		 * Scratch direction vector reused by every move step, so no vector is created per tick.
		 */
		stVector2 calcVec = new stVector2();
		public byte			step ;							//	挙動ステップ

		public int store;

		/**
		 * Zeroes all lists and counters and resets the idle hint on the board.
		 */
		public void				Init ()
		{
			ChangeState(0);
			blocksCnt = 0;
			applyCnt = 0;

			store = 0;

			ClbUtil.memset(blocks, 0, 0, blocks.length);
			ClbUtil.memset(blocks_tick, 0, 0, blocks_tick.length);

			ClbUtil.memset(blocks_param, 0, 0, blocks_param.length);
			ClbUtil.memset(blocks_param2, 0, 0, blocks_param2.length);

			GameMain.gamePuzzle.InitIdleHelp();
		}

		public void				SetItem (int _kind, int _index, int _param, int _param2)
		{
			int i;

			// Every item starts from cleared lists and a reset cursor.
			ChangeState(0);
			Init();

			GameMain.gamePuzzle.InitCursor();

			kind = (byte)_kind;
			blockIndex = (byte)_index;
			param = _param;
			param2 = _param2;

			switch (kind) {
				case ITEM_KIND_SAME_BLOCK:
				{
					//	指定された種類の通常ブロックを持ち上げる
					for (i = 0; i < BLOCK_MAXNUM ; i++)
					{
						// Lifts by 20 every unboxed normal block (kind 0..6) whose kind equals
						// param; Update later eases it back down.
						if (GameMain.gamePuzzle.block[i].kind == param && GameMain.gamePuzzle.block[i].box == 0 && GameMain.gamePuzzle.block[i].kind >= 0 && GameMain.gamePuzzle.block[i].kind < 7)
					    {
							GameMain.gamePuzzle.block[i].ChangeFace(1, 100);
							GameMain.gamePuzzle.block[i].offset_y -= 20;
						}
					}
				}
				break;

				case ITEM_KIND_CROSS:
				{
					blocksCnt = 1;
					blocks[0] = blockIndex;
					blocks_tick[0] = 0;
				}
				break;

				case ITEM_KIND_ERASE_BLOCK:
				{
					if (GameMain.gamePuzzle.block[blockIndex].kind >= 0 && GameMain.gamePuzzle.block[blockIndex].kind < 7)
					{
						GameMain.gamePuzzle.block[blockIndex].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[blockIndex].offset_y -= 20;
					}

					//	2つ目の対象は param を優先し、無効なら param2
					if (param >= 0 && param < BLOCK_MAXNUM && GameMain.gamePuzzle.block[param].kind >= 0 && GameMain.gamePuzzle.block[param].kind < 7)
					{
						GameMain.gamePuzzle.block[param].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[param].offset_y -= 20;
					}
					else if (param2 >= 0 && param2 < BLOCK_MAXNUM && GameMain.gamePuzzle.block[param2].kind >= 0 && GameMain.gamePuzzle.block[param2].kind < 7)
					{
						GameMain.gamePuzzle.block[param2].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[param2].offset_y -= 20;
					}
				}
				break;

				case ITEM_KIND_CHANGE_BLOCKS:
				{
					//	2ブロックの入れ替え: 元の内容と移動の始点・終点を保存
					blocksCnt = 2;
					blocks[0] = _index;
					blocks[1] = _param;

					blocks[2] = GameMain.gamePuzzle.block[_param].kind;
					blocks[3] = GameMain.gamePuzzle.block[_index].kind;
					blocks[4] = GameMain.gamePuzzle.block[_param].fence;
					blocks[5] = GameMain.gamePuzzle.block[_index].fence;
					blocks[6] = GameMain.gamePuzzle.block[_param].special;
					blocks[7] = GameMain.gamePuzzle.block[_index].special;
					blocks[8] = GameMain.gamePuzzle.block[_param].specialOwner;
					blocks[9] = GameMain.gamePuzzle.block[_index].specialOwner;

					// Position pairs drive two moves: entries 0 to 1 run from the param cell to
					// the index cell, entries 2 to 3 the opposite way.
					blocks_param[0] = GameMain.gamePuzzle.block[_param].x;
					blocks_param[1] = GameMain.gamePuzzle.block[_index].x;
					blocks_param[2] = GameMain.gamePuzzle.block[_index].x;
					blocks_param[3] = GameMain.gamePuzzle.block[_param].x;

					blocks_param2[0] = GameMain.gamePuzzle.block[_param].y;
					blocks_param2[1] = GameMain.gamePuzzle.block[_index].y;
					blocks_param2[2] = GameMain.gamePuzzle.block[_index].y;
					blocks_param2[3] = GameMain.gamePuzzle.block[_param].y;

					// Both cells are emptied so only the moving pieces show until the swap
					// completes.
					GameMain.gamePuzzle.block[_index].kind = -1;
					GameMain.gamePuzzle.block[_index].init();

					GameMain.gamePuzzle.block[_param].kind = -1;
					GameMain.gamePuzzle.block[_param].init();
				}
				break;

				default:
				break;
			}
		}

		/*---------------------------------------------*/
		//!< アイテム状態変更
		/*----------------------------------------------*/		
		public void	ChangeState( int _state ){
			// Resetting tick here makes thresholds such as tick > 10 count from entry into the new
			// state.
			state = (byte)_state;
			tick  = 0;
			step  = 0;
		}
		
		/**
		 * Each cell of the row and then each cell of the column goes through CheckBlockItemApply
		 * with _blockIndex as the source, gets blockInfo 1 and a face change (60 for the row, 100
		 * for the column). The centre cell is handled by both loops. Example: 19 gives column 3
		 * and row 2, so cells 16 to 23, then 3, 11, 19 and so on up to 59.
		 */
		public void	LightingSmallBomb( int _blockIndex ){
			int		i;
			int		ppx   = _blockIndex % 8;
			int		ppy   = _blockIndex / 8;

			for( i = 0;i < 8;i ++ ){
				int idx = (ppy * 8) + i;
				GameMain.gamePuzzle.CheckBlockItemApply( _blockIndex, idx );
				GameMain.gamePuzzle.block[ idx ].blockInfo = 1;
				GameMain.gamePuzzle.block[ idx ].ChangeFace( 1, 60 );
			}
			for( i = 0;i < 8;i ++ ){
				int idx = (i * 8) + ppx;
				GameMain.gamePuzzle.CheckBlockItemApply( _blockIndex, idx );
				GameMain.gamePuzzle.block[ idx ].blockInfo = 1;
				GameMain.gamePuzzle.block[ idx ].ChangeFace( 1, 100 );
			}

		}

		/*---------------------------------------------*/
		//!< アイテムの各状態の処理更新
		/*----------------------------------------------*/
		public int	Update(){
			tick ++;

			switch( kind )
			{
			case ITEM_KIND_SAME_BLOCK:
				{
					if( state == 0 )
					{
						// Acts on one tick in five (ticks 4, 9, 14 and so on), so blocks are taken
						// one at a time.
						if( (tick % 5)  == 4 )
						{
							// アイテム範囲にあるブロックを回収させる
							int i, min = 10000, minIndex = -1;
							// Looks for the nearest qualifying block: same kind as param, with no
							// box, fence, ice or special on it.
							for( i = 0;i < BLOCK_MAXNUM;i ++ )
							{
								if( (GameMain.gamePuzzle.block[ i ].kind != param ) ||
									(GameMain.gamePuzzle.block[ i ].box  != 0     ) ||
									(GameMain.gamePuzzle.block[ i ].fence != 0	  ) ||
									(GameMain.gamePuzzle.block[ i ].ice   != 0    ) ||
									(GameMain.gamePuzzle.block[ i ].special != 0  )
								  )
								{
									continue ;
								}
								// If the anchor cell itself qualifies when the scan reaches it,
								// the loop stops there, and the check after the loop takes that
								// cell regardless of the distances found so far.
								if( i == blockIndex ){
									break;
								}
								int dis;
								dis = ClbMath.Distance2D( GameMain.gamePuzzle.block[ i ].x,
														  GameMain.gamePuzzle.block[ i ].y,
														  GameMain.gamePuzzle.block[ blockIndex ].x,
														  GameMain.gamePuzzle.block[ blockIndex ].y );
								if( dis < min )
								{
									minIndex = i;
									min      = dis;
								}
							}

							if( i != BLOCK_MAXNUM ){
								minIndex = i;
							}
							
							// No qualifying block is left, so gathering moves on to state 1.
							if( minIndex < 0)
							{
								ChangeState( 1 );
							}
							else
							{
								// 特殊アイテムの場合は連鎖を起こす
								if( (GameMain.gamePuzzle.block[ minIndex ].special > 0) &&
									(GameMain.gamePuzzle.block[ minIndex ].special < 6) )
								{
									GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow( GameMain.gamePuzzle.block[ minIndex ].special, minIndex );
								}

								// The stored start position works out to the taken block's own x
								// and y. The cell is then emptied with kind -1 and init, reported
								// to checkDrag, and the base score is added and shown 50 pixels
								// above it.
								blocks[ blocksCnt ] = GameMain.gamePuzzle.block[ minIndex ].kind;
								blocks_param[ blocksCnt ] = GameMain.gamePuzzle.block[ blockIndex ].x + (GameMain.gamePuzzle.block[ minIndex ].x - GameMain.gamePuzzle.block[ blockIndex ].x);
								blocks_param2[ blocksCnt ] = GameMain.gamePuzzle.block[ blockIndex ].y + (GameMain.gamePuzzle.block[ minIndex ].y - GameMain.gamePuzzle.block[ blockIndex ].y);
								blocks_tick[ blocksCnt ] = 0;
								blocksCnt ++;
								applyCnt ++;
								GameMain.gamePuzzle.block[ minIndex ].kind = -1;
								GameMain.gamePuzzle.block[ minIndex ].init();
								GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex( minIndex );
								GameMain.gameMission.AddScore( GameMain.gameMission.GetCurPlayer(), GameData.GetBlockBaseScore() );
								GameMain.gameEvent.Set( 0, 
														5, 
														GameMain.gamePuzzle.block[ minIndex ].x,
														GameMain.gamePuzzle.block[ minIndex ].y - 50,
														GameData.GetBlockBaseScore(),
														0, 0, 0, 0 );
							}
						}
					}
					else
					if( state == 1 ) {
						// Again one tick in five, this sets state 7 on one remaining block of kind
						// param that has no box and a state below 5, scanning down from cell 63.
						if( (tick % 5)  == 4 ){
							// アイテム範囲にあるブロックを回収させる
							int i;
							for( i = BLOCK_MAXNUM - 1;i >= 0;i -- )
							{
								if( (GameMain.gamePuzzle.block[ i ].kind == param ) &&
									(GameMain.gamePuzzle.block[ i ].box  == 0     ) &&
									(GameMain.gamePuzzle.block[ i ].state < 5 ) )
								{
									GameMain.gamePuzzle.block[ i ].ChangeState( BLK_STATE_BOMB );
									break;
								}
							}

							// i below 0 means the scan found no such block.
							if( i < 0 ){
								ChangeState( 2 );
							}
						}
					}
					else
					if( state == 2 ){
						// Waits for every flying block to land before the short closing delay of
						// state 3.
						if( blocksCnt == 0 ){
							ChangeState( 3 );
						}
					}
					else
					if( state == 3 ){
						// Ends the effect 11 ticks after entering state 3.
						if( tick > 10 ){
							return 1;
						}
					}
					// Flying blocks move on every tick, not only on the pulse ticks, in every
					// state until the effect ends.
					int k;
					for( k = 0;k < blocksCnt;k ++ )
					{
						blocks_tick[ k ] ++;
						int dis = ClbMath.Distance2D( blocks_param[ k ],
													  blocks_param2[ k ],
													  GameMain.gamePuzzle.block[ blockIndex ].x,
													  GameMain.gamePuzzle.block[ blockIndex ].y );
						// Within 30 pixels, a piece snaps onto the anchor this tick and is removed
						// on the next tick, once its position matches exactly.
						if( dis < 30 )
						{
							
							if( (blocks_param[ k ] == GameMain.gamePuzzle.block[ blockIndex ].x) && (blocks_param2[ k ] == GameMain.gamePuzzle.block[ blockIndex ].y) )
							{
								// ミッション処理
								if( param < 7 ){
									// Kinds below 7 count toward the mission for kind param + 1; a
									// non-negative index sends an effect from the anchor to that
									// mission's position.
									int mindx = GameMain.gameMission.CheckMission( param + 1 );
									if( mindx >= 0 ){
										{
											GameMain.moveApplyEffect.AddMoveApplyEffect( GameMain.gamePuzzle.block[ blockIndex ].x,
																							  GameMain.gamePuzzle.block[ blockIndex ].y, 
																							  GameMain.gameMission.GetMissionPosX(mindx),
																							  GameMain.gameMission.GetMissionPosY(),
																							  3,
																							  mindx,
																							  param + 1,
																							  1,
																							  GameMain.gameMission.GetCurPlayer(),
																							  0 );
										}
									}
								}

								// Removal copies the last entry over this one and steps k back, so
								// the copied entry is still processed this tick.
								blocks[ k ] = blocks[ blocksCnt - 1 ];
								blocks_param[ k ] = blocks_param[ blocksCnt - 1 ];
								blocks_param2[ k ] = blocks_param2[ blocksCnt - 1 ];
								blocks_tick[ k ] = blocks_tick[ blocksCnt - 1 ];
								blocksCnt --;
								k --;
							}
							else
							{
								blocks_param[ k ] = GameMain.gamePuzzle.block[ blockIndex ].x;
								blocks_param2[ k ] = GameMain.gamePuzzle.block[ blockIndex ].y;
							}
						}
						else
						{
							// Speed grows 2 pixels per tick of flight, capped at 30: at tick 5 a
							// piece moves 10 pixels, and from tick 15 on it moves 30.
							int speed = blocks_tick[ k ] << 1;
							if( speed > 30 ){
								speed = 30;
							}
							// The offset to the anchor is scaled by cons.FIX and normalised, then
							// multiplied by speed and scaled back with cons.UNFIX, giving a step
							// of about speed pixels toward the anchor.
							calcVec.x = cons.FIX(GameMain.gamePuzzle.block[ blockIndex ].x - blocks_param[ k ] );
							calcVec.y = cons.FIX(GameMain.gamePuzzle.block[ blockIndex ].y - blocks_param2[ k ] );
							ClbMath.NormalVector2D_fast( calcVec );
							blocks_param[ k ] += cons.UNFIX(calcVec.x * speed); 
							blocks_param2[ k ] += cons.UNFIX(calcVec.y * speed); 
						}
					}
				}
				break;
			case ITEM_KIND_CROSS:
				{
					// The row-and-column hit fires on tick 12, and the effect ends after tick 20.
					if( tick == 12 ) {
						LightingSmallBomb( blocks[ 0 ] );
					}
					if( tick > 20 ) {
						return 1;
					}
				}
				break;

			case ITEM_KIND_ERASE_BLOCK:
				{
					if( state == 0 )
					{
						if( tick > 10 )
						{
							// After 10 ticks, each of the three cells is applied once with itself
							// as the source; state 1 then waits another 10 ticks before finishing.
							GameMain.gamePuzzle.CheckBlockItemApply( blockIndex, blockIndex );
							GameMain.gamePuzzle.CheckBlockItemApply( param, param );
							GameMain.gamePuzzle.CheckBlockItemApply( param2, param2 );
							ChangeState( 1 );
							applyCnt = 1;
						}
					}
					else if( state == 1 ){
						if( tick > 10 )
						{
							return 1;
						}
					}
				}
				break;

			case ITEM_KIND_CHANGE_BLOCKS:
				{
					if( state == 0 )
					{
						{
							// 回収移動中
							blocks_tick[ 0 ] ++;

							// A set blocks[10] means piece 0 has landed and stops moving; piece 1
							// uses blocks[11] the same way.
							if( blocks[ 10 ] == 0 )
							{
								int dis = ClbMath.Distance2D( blocks_param[ 0 ],
															  blocks_param2[ 0 ],
															  blocks_param[ 2 ],
															  blocks_param2[ 2 ] );
								if( dis < 30 )
								{
									// On exact arrival, cell blocks[0] is reset and filled with
									// the carried kind, fence, special and owner, then reported to
									// checkDrag.
									if( (blocks_param[ 0 ] == blocks_param[ 2 ]) && (blocks_param2[ 0 ] == blocks_param2[ 2 ]) )
									{
										GameMain.gamePuzzle.block[ blocks[ 0 ] ].init();
										GameMain.gamePuzzle.block[ blocks[ 0 ] ].kind = (short)blocks[ 2 ];
										GameMain.gamePuzzle.block[ blocks[ 0 ] ].fence = (byte)blocks[ 4 ];
										GameMain.gamePuzzle.block[ blocks[ 0 ] ].special = (byte)blocks[ 6 ];
										GameMain.gamePuzzle.block[ blocks[ 0 ] ].specialOwner = (byte)blocks[ 8 ];
										blocks[ 10 ] = 1;
										GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex( blocks[ 0 ] );
									}
									else
									{
										blocks_param[ 0 ] = blocks_param[ 2 ];
										blocks_param2[ 0 ] = blocks_param2[ 2 ];
									}
								}
								else
								{
									// Same acceleration as kind 20: 2 pixels more per tick, capped
									// at 30.
									int speed = blocks_tick[ 0 ] << 1;
									if( speed > 30 ){
										speed = 30;
									}

									calcVec.x = cons.FIX(blocks_param[ 2 ] - blocks_param[ 0 ]);
									calcVec.y = cons.FIX(blocks_param2[ 2 ] - blocks_param2[ 0 ]);
									ClbMath.NormalVector2D_fast( calcVec );

									blocks_param[ 0 ] += cons.UNFIX(calcVec.x * speed);
									blocks_param2[ 0 ] += cons.UNFIX(calcVec.y * speed);
								}
							}


							// Piece 1 mirrors piece 0, using entries 1, 3, 5, 7, 9 and 11.
							blocks_tick[ 1 ] ++;
							if( blocks[ 11 ] == 0 )
							{
								int dis = ClbMath.Distance2D( blocks_param[ 1 ],
															  blocks_param2[ 1 ],
															  blocks_param[ 3 ],
															  blocks_param2[ 3 ] );
								if( dis < 30 )
								{
									if( (blocks_param[ 1 ] == blocks_param[ 3 ]) && (blocks_param2[ 1 ] == blocks_param2[ 3 ]) )
									{
										GameMain.gamePuzzle.block[ blocks[ 1 ] ].init();
										GameMain.gamePuzzle.block[ blocks[ 1 ] ].kind = (short)blocks[ 3 ];
										GameMain.gamePuzzle.block[ blocks[ 1 ] ].fence = (byte)blocks[ 5 ];
										GameMain.gamePuzzle.block[ blocks[ 1 ] ].special = (byte)blocks[ 7 ];
										GameMain.gamePuzzle.block[ blocks[ 1 ] ].specialOwner = (byte)blocks[ 9 ];
										blocks[ 11 ] = 1;
										GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex( blocks[ 1 ] );
									}
									else
									{
										blocks_param[ 1 ] = blocks_param[ 3 ];
										blocks_param2[ 1 ] = blocks_param2[ 3 ];
									}
								}
								else
								{
									int speed = blocks_tick[ 1 ] << 1;
									if( speed > 30 ){
										speed = 30;
									}

									calcVec.x = cons.FIX(blocks_param[ 3 ] - blocks_param[ 1 ]);
									calcVec.y = cons.FIX(blocks_param2[ 3 ] - blocks_param2[ 1 ]);
									ClbMath.NormalVector2D_fast( calcVec );

									blocks_param[ 1 ] += cons.UNFIX(calcVec.x * speed);
									blocks_param2[ 1 ] += cons.UNFIX(calcVec.y * speed);
								}
							}

							// Both pieces must land before the 10-tick closing state starts.
							if( (blocks[ 10 ] > 0) && (blocks[ 11 ] > 0) ){
								ChangeState( 1 );
							}
						}
					}
					else if( state == 1 ){
						if( tick > 10 )
						{
							return 1;
						}
					}
				}
				break;
			}
			// 0 keeps the effect running; kinds with no case here also return 0 on every tick.
			return 0;
		}

		/*---------------------------------------------*/
		//!< アイテム用描画
		/*----------------------------------------------*/
		public void	Paint()
		{
			// Draws the current frame of the effect from the fields Update maintains.
			int i;

			switch( kind )
			{
			case ITEM_KIND_SAME_BLOCK:
				{
					DrawSelectRotate( blockIndex, state, tick );

					// The hole's pixel value rises and falls between 0 and 50 every 20 ticks (tick
					// 3 gives |10 - 3| * 5 = 35, tick 10 gives 0), and its rotation argument grows
					// by 10 per tick.
					PixelOp.set(Applet.gPixelOp, 4, cons.ABS(10 - (tick % 20)) * 5, -256L);
					Graph.DrawImageRotate( GameMain.imgBlkEff_Hole, GameMain.gamePuzzle.block[ blockIndex ].x, GameMain.gamePuzzle.block[ blockIndex ].y, 0, 0, 0, 1, 1, tick * 10, 0, 0, Applet.gPixelOp );

					for( i = 0;i < blocksCnt;i ++ )
					{
						// Kinds below 7 use imgBlock[param]; kinds 7 and 8 have their own images,
						// and any other kind draws nothing.
						if( param < 7 )
						{
							Graph.DrawImage( GameMain.imgBlock[ param ], blocks_param[ i ], blocks_param2[ i ], 0, 0, 0, 1, 1, 0, null );
						}
						else
						{
							myImage img = null;
							switch( param )
							{
							case 7:
								img = GameMain.imgBlock_Flower;
								break;
							case 8:
								img = GameMain.imgBlock_Jewel;
								break;
							}
							if( img != null )
							{
								Graph.DrawImage( img, blocks_param[ i ], blocks_param2[ i ], 0, 0, 0, 1, 1, 0,  null );
							}
						}
					}
				}
				break;
			case ITEM_KIND_CROSS:
				{
					// Draws around blocks[0], the same cell that LightingSmallBomb hits on tick
					// 12.
					DrawSelectRotate( blocks[ 0 ], state, tick );
					GameMain.gamePuzzle.DrawArrowBombLine( 3, blocks[ 0 ], tick );
					Graph.DrawImage( GameMain.imgBlockSpecialIcon, GameMain.gamePuzzle.block[ blocks[ 0 ] ].x, GameMain.gamePuzzle.block[ blocks[ 0 ] ].y, 0, 2, 0, 1, 1, 0, null );
				}
				break;

			case ITEM_KIND_ERASE_BLOCK:
				{
					// One ring is drawn on each of the three applied cells.
					DrawSelectRotate( blockIndex, state, tick );
					DrawSelectRotate( param, state, tick );
					DrawSelectRotate( param2, state, tick );
				}
				break;

			case ITEM_KIND_CHANGE_BLOCKS:
				{
					// ポンチ絵処理・セッティング
					for( i = 0;i < 2;i ++ )
					{
						DrawSelectRotate( blocks[ i ], state, tick );
					}

					// 現在のブロックを表示
					if( blocks[ 2 ] < 7 ){
						Graph.DrawImage( GameMain.imgBlock[ blocks[ 2 ] ], blocks_param[ 0 ], blocks_param2[ 0 ], 0, 0, 0, 1, 1, 0, null );
					}
					else
					{
						myImage img;
						img = null;
						switch( blocks[ 2 ] )
						{
						case 7:
							img = GameMain.imgBlock_Flower;
							break;
						case 8:
							img = GameMain.imgBlock_Jewel;
							break;
						}
						if( img != null ){
							Graph.DrawImage( img, blocks_param[ 0 ], blocks_param2[ 0 ], 0, 0, 0, 1, 1, 0, null );
						}
					}
					// A non-zero fence adds the trap overlay; a non-zero special adds a direction
					// icon 30 pixels right and 30 up, using frame special - 1.
					if( blocks[ 4 ] > 0 )
					{
						Graph.DrawImage( GameMain.imgBlock_Trap, blocks_param[ 0 ], blocks_param2[ 0 ], 0, 0, 0, 1, 1, 0,  null );
					}
					if( blocks[ 6 ] > 0 )
					{
						Graph.DrawImage( GameMain.imgBlockBombDir, blocks_param[ 0 ] + 30, blocks_param2[ 0 ] - 30, blocks[ 6 ] - 1, 0, 0, 1, 1, 0, null );
					}

					// Piece 1 repeats the same drawing with entries 3, 5 and 7.
					if( blocks[ 3 ] < 7 ){
						Graph.DrawImage( GameMain.imgBlock[ blocks[ 3 ] ], blocks_param[ 1 ], blocks_param2[ 1 ], 0, 0, 0, 1, 1, 0, null );
					}
					else
					{
						myImage img;
						img = null;
						switch( blocks[ 3 ] )
						{
						case 7:
							img = GameMain.imgBlock_Flower;
							break;
						case 8:
							img = GameMain.imgBlock_Jewel;
							break;
						}
						if( img != null ){
							Graph.DrawImage( img, blocks_param[ 1 ], blocks_param2[ 1 ], 0, 0, 0, 1, 1, 0, null );
						}
					}
					if( blocks[ 5 ] > 0 )
					{
						Graph.DrawImage( GameMain.imgBlock_Trap, blocks_param[ 1 ], blocks_param2[ 1 ], 0, 0, 0, 1, 1, 0,  null );
					}
					if( blocks[ 7 ] > 0 )
					{
						Graph.DrawImage( GameMain.imgBlockBombDir, blocks_param[ 1 ] + 30, blocks_param2[ 1 ] - 30, blocks[ 7 ] - 1, 0, 0, 1, 1, 0, null );
					}
				}
				break;
			}
		}

		/**
		 * Draws the rotating ring on a cell; its frame follows the global Applet.tick, advancing
		 * every 2 ticks through 8 frames, so all rings turn together.
		 */
		public void	DrawSelectRotate( int _index, int _state, int _tick )
		{
			// Applet.gPixelOp is shared by every draw, so kind is cleared first; only during ticks
			// 0 to 3 of state 0 is an effect set, with values 0, 70, 140 and 210.
			Applet.gPixelOp.kind = 0;
			if( (_state == 0) && (_tick < 4) ) {
				PixelOp.set(Applet.gPixelOp, 1, _tick * 70, -16777216L);
			}
			Graph.DrawImage( GameMain.imgBlkEff_roundRot, GameMain.gamePuzzle.block[ _index ].x, GameMain.gamePuzzle.block[ _index ].y, 0, ((Applet.tick / 2) % 8), 0, 1, 1, 0,  Applet.gPixelOp );
		}
	}

	/**
	 * All per-turn progress lives in state, step and the tick counters; ChangeState resets all
	 * three counters, while ChangeStep keeps step_tick so the calculation budget counts across
	 * steps.
	 */
	public class PlayerAi
	{
		public static final int STATE_NONE						= 0;
		public static final int STATE_CALC						= 1;
		public static final int STATE_EXECUTION					= 2;
		public static final int STATE_FINISH					= 3;
		public static final int STATE_TURN_OVER					= 4;
		
		/**
		 * Upper bound on step_tick while scanning; once exceeded, the AI stops evaluating and
		 * chooses from whatever moves it has collected.
		 */
		public static final int AI_CALC_TICK_MAX				= 100;
		public static final int LEVEL_MAXNUM					= 10;
		public static final int LEVEL_RANGE_MAXNUM				= 3;
		/**
		 * Capacity of the candidate list; AddAiBlock refuses entries beyond it.
		 */
		public static final int AI_BLOCK_MAXNUM					= 3 * 10;
		
		/**
		 * Hold packed values, so always read them through GetLevel and GetLevelRange rather than
		 * directly.
		 */
		private int level;
		private int levelRange;

		// level values are kept in ciphered form
		public int GetLevel() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, level); }
		public void SetLevel(int cnt) { level = ClbUtil.PackValueCipher(Applet.testValue, cnt); }
		
		public int GetLevelRange() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, levelRange); }
		public void SetLevelRange(int cnt) { levelRange = ClbUtil.PackValueCipher(Applet.testValue, cnt); }
		
		/**
		 * tick counts Update calls since the last state or step change, so a check like tick == 1
		 * is the first frame of a step.
		 */
		public int 		state;
		public int 		tick;
		public int 		step;
		public int 		step_tick;
		
		public float 		style_bomb;
		public float 		style_my_mission;	

		/**
		 * target_x/target_y are the chosen cell's column and row; finger_x/finger_y are the
		 * simulated touch point in screen coordinates; fingerOff holds the shake offset used when
		 * the turn is skipped.
		 */
		public int 		target_x, target_y;
		public int 		finger_x, finger_y;
		public int 		fingerOff_x, fingerOff_y;
		public int 		clk_x, clk_y;
		public int 		drag_dir;	

		/**
		 * Scan cursor over cells 0..63, wrapping modulo 64 from the cell after calc_startIdx;
		 * calc_cnt counts the cells passed, and the scan ends after all 64, calc_startIdx last.
		 */
		public int 		calc_index, calc_startIdx;
		public int 		calc_cnt;
		public PuzzleBlk 		tempBlk;
		public stVector2 	calcVec;
		public stVector2 	moveVec;
		
		/**
		 * Preallocated entries that are overwritten with Copy, so calcAiBlock can be reused for
		 * every candidate without aliasing stored moves.
		 */
		public AiBlock[] 	aiBlock;
		public AiBlock 		calcAiBlock; 
		public int 		aiBlockCnt;
		public AiBlock 		tempAiBlock;

		/**
		 * Allocates every scratch object up front so Update never allocates while the AI is
		 * thinking.
		 */
		public PlayerAi() {
			tempBlk			= new PuzzleBlk();
			calcVec			= new stVector2();
			moveVec			= new stVector2();
			aiBlock			= new AiBlock[AI_BLOCK_MAXNUM];
			for(int ii=0, max=aiBlock.length; ii<max; ii++)
				aiBlock[ii]	= new AiBlock();
			calcAiBlock		= new AiBlock();
			tempAiBlock		= new AiBlock();
		}

		/**
		 * Clamps inputs before storing: level to 1..10, range to 0..3, and both style weights to
		 * 1.0..2.0; for example init(15, -2, 0.5f, 3f) stores level 10, range 0, my_mission 1.0
		 * and bomb 2.0.
		 */
		public void init(int _level, int _level_range, float _my_mission, float _bomb) {
			if(_level < 1)
				_level = 1;
			else if(_level > LEVEL_MAXNUM)
				_level = LEVEL_MAXNUM;
			
			if(_level_range < 0)
				_level_range = 0;
			else if(_level_range > LEVEL_RANGE_MAXNUM)
				_level_range = LEVEL_RANGE_MAXNUM;
			
			if(_bomb < 1.0f)
				_bomb = 1.0f;
			else if(_bomb > 2.0f)
				_bomb = 2.0f;

			if(_my_mission < 1.0f)
				_my_mission = 1.0f;
			else if(_my_mission > 2.0f)
				_my_mission = 2.0f;
			
			SetLevel(_level);
			SetLevelRange(_level_range);
			
			style_bomb				= _bomb;
			style_my_mission		= _my_mission;

			// Entering STATE_NONE also empties the candidate list.
			ChangeState(STATE_NONE);
		}

		public void ChangeState(int _state) {
			state			= _state;
			tick			= 0;
			step			= 0;
			step_tick		= 0;
			
			if(_state == STATE_NONE) {
				aiBlockCnt	= 0;
			}
			else if(_state == STATE_CALC) {
				calc_startIdx	= ClbUtil.Rand(63);
				calc_index		= calc_startIdx + 1;
				calc_cnt		= 0;
				finger_x		= Graph.lcd_cw;
				finger_y		= GameMain.gamePuzzle.sy + 20;
				fingerOff_y = 0;
				fingerOff_x = 0;
			}
		}
		
		/**
		 * Unlike ChangeState, leaves step_tick running.
		 */
		public void ChangeStep(int _step) {
			step			= _step;
			tick			= 0;
		}
		
		/**
		 * Returns the stored level when no range is set; otherwise it draws a random level with
		 * Rand_2 from bounds built from level and range, and is called again at each use, so
		 * scoring and move selection may use different levels.
		 */
		public int CalcLevel() {
			int level			= GetLevel();
			int level_range		= GetLevelRange();
			
			if(level_range > 0) {
				int min_level	= ClbUtil.MAX(1, level - level_range);
				int max_level	= ClbUtil.MIN(level + level_range, LEVEL_MAXNUM);
				
				if(min_level != max_level)
					level		= ClbUtil.Rand_2(min_level, max_level + 1);
			}
			
			return level;
		}
		
		/**
		 * Returns the position of an existing entry with the same cell and direction, or -1.
		 * Cross-special entries are matched only against cross-special entries, and every other
		 * type is matched against every other type regardless of the exact type value.
		 */
		public int CheckSameAiBlock(int type, int idx, int dir) {
			if(type == AiBlock.AIB_TYPE_SPECIAL_CROSS) {
				for(int i=0; i<aiBlockCnt; i++) {
					if(aiBlock[i].type == AiBlock.AIB_TYPE_SPECIAL_CROSS && aiBlock[i].index == idx && aiBlock[i].dir == dir)
						return i;
				}
			}
			else {
				for(int i=0; i<aiBlockCnt; i++) {
					if(aiBlock[i].type != AiBlock.AIB_TYPE_SPECIAL_CROSS && aiBlock[i].index == idx && aiBlock[i].dir == dir)
						return i;
				}
			}
			return -1;
		}
		
		/**
		 * Rejects null, a full list, or a duplicate cell/direction pair; the first score recorded
		 * for a pair wins.
		 */
		public boolean AddAiBlock(AiBlock ai) {
			if(ai == null)
				return false;

			if(aiBlockCnt >= AI_BLOCK_MAXNUM)
				return false;

			if(CheckSameAiBlock(ai.type, ai.index, ai.dir) >= 0)
				return false;

			// Stores a copy, so the caller may keep reusing the object it passed in.
			aiBlock[aiBlockCnt ++].Copy(ai);
			return true;
		}
		
		// bubble sort, highest value first
		public void SortAiBlocks() {
			// Stops early once a pass makes no swap. With zero entries, --n yields -1 and the
			// empty inner loop ends the loop at once.
			int n			= aiBlockCnt;   
			boolean bPass	= true;
			
		    while(--n != 0 && bPass) {
		    	bPass		= false;
		    	for(int i=0; i<n; i++) {
		    		if(aiBlock[i].value < aiBlock[i + 1].value) {
			    		tempAiBlock.Copy(aiBlock[i]);
			    		  aiBlock[i].Copy(aiBlock[i + 1]);
			    		  aiBlock[i + 1].Copy(tempAiBlock);
		    			bPass	= true;
		    		}
		    	}
		    }
		}

		public void Update() {
			// only acts on the computer's turn while no hold is pending
			if(GameMain.gameMission.GetCurPlayer() != 1 || GameMain.gameMission.nextHold_tick != 0)
				return;

            // Counted only on frames that pass the turn check above, so every delay below is
            // measured in AI frames.
            tick ++;
            
            switch(state) {
            	// Waits until the puzzle reports process state 0 before starting to think.
            	case STATE_NONE:
                    if(GameMain.gamePuzzle.GetProcState() == PROC_IDLE) {
                        step_tick ++;
                        ChangeState(STATE_CALC);
                    }
            		break;

            	case STATE_CALC: {
                    step_tick ++;
                    
            		switch(step) {
                    	case 0: {
                            // Returns the cursor to 0..63 before scanning continues.
                            calc_index				%= BLOCK_MAXNUM;

                            // evaluates the next candidate move found from calc_index
                            while(calc_cnt < BLOCK_MAXNUM) {
                                int		nValue;
                                
                                // The live board is copied into calcBlock first, so every trial
                                // swap and fall happens on the copy and the real board is never
                                // touched.
                                if(GameMain.gamePuzzle.CheckAiBlock(calc_index, calcAiBlock) >= 0) {
                                    // Leaves the scan after the first cell that yields a move, so
                                    // at most one candidate is scored per Update and the work is
                                    // spread over frames.
                                    GameMain.gamePuzzle.calcBlock.CopyBlock(GameMain.gamePuzzle.block);

                                    nValue	= 0;
                                    // A cross-special move counts both cells involved; the
                                    // neighbour is chosen by dir using the same offsets as
                                    // ordinary swaps (0: +8, 2: -8, 1: -1, 3: +1).
                                    if(calcAiBlock.type == AiBlock.AIB_TYPE_SPECIAL_CROSS) {
                                    	GameMain.gamePuzzle.calcBlock.InitCalcAiSpecial();
                                        GameMain.gamePuzzle.calcBlock.AddCalcAiSpecial(calcAiBlock.index, GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index].special);

                                        if(calcAiBlock.dir == 0)
                                            GameMain.gamePuzzle.calcBlock.AddCalcAiSpecial(calcAiBlock.index + 8, GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 8].special);
                                        else if(calcAiBlock.dir == 2)
                                            GameMain.gamePuzzle.calcBlock.AddCalcAiSpecial(calcAiBlock.index - 8, GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 8].special);
                                        else if(calcAiBlock.dir == 1)
                                            GameMain.gamePuzzle.calcBlock.AddCalcAiSpecial(calcAiBlock.index - 1, GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 1].special);
                                        else if(calcAiBlock.dir == 3)
                                            GameMain.gamePuzzle.calcBlock.AddCalcAiSpecial(calcAiBlock.index + 1, GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 1].special);

                                        // Scores only when both cells were registered as specials;
                                        // otherwise the move is still stored with value 0.
                                        if(GameMain.gamePuzzle.calcBlock.calcAiSpecialCnt == 2) {
                                        	int	nAiLevel	= CalcLevel();
                                            float my_mission		= style_my_mission;
                                            float other_mission		= 1.0f;
                                            float my_bomb			= style_bomb;

                                            // Example of the boost below: with 4 of its own
                                            // mission blocks left and one kind remaining,
                                            // my_mission rises by 10 - 4 + 3 = 9; with two kinds
                                            // left it rises by (10 - 4) * 0.5 + 1 = 4.
                                            int nMyLeftNum		= GameMain.gameMission.mission[1].GetMissionLeftBlockCnt();
                                            GameMain.gameMission.mission[0].GetMissionLeftBlockCnt();

                                            int nMyLeftKindNum		= GameMain.gameMission.mission[1].GetMissionLeftKindCnt();
                                            GameMain.gameMission.mission[0].GetMissionLeftKindCnt();

                                            // weights own mission higher when few blocks are left
                                            if(nAiLevel > 1 && nMyLeftNum < 10)
                                            	my_mission += ((nMyLeftKindNum == 1)	? (10 - nMyLeftNum + 3) : (10 - nMyLeftNum) * 0.5f + 1.0f);

                                            // The special blast is scored first; the board is then
                                            // settled with FallingNoBlocks and cascade matches are
                                            // added to the total.
                                            GameMain.gamePuzzle.calcBlock.InitCheck();

                                            int nTotal	= 0;
                                            nTotal		+= GameMain.gamePuzzle.calcBlock.CalcAiScoreSpecialAll(1.0f, my_mission, other_mission, my_bomb);

                                            GameMain.gamePuzzle.FallingNoBlocks(GameMain.gamePuzzle.calcBlock.block);
                                            nValue		= nTotal + GameMain.gamePuzzle.CalcAiBlockMatches_All();
                                        }
                                    }
                                    else {
                                    	nValue		= 0;
                                    	// swaps the block with its neighbour in the given direction
                                        switch(calcAiBlock.dir) {
                                        	// Neighbour offsets on the 8-wide board: dir 0 is the
                                        	// next row (+8), 2 the previous row (-8), 3 the right
                                        	// cell (+1) and 1 the left cell (-1); each guard keeps
                                        	// the swap on the board, and when it fails the board
                                        	// is scored unchanged.
                                        	case 0:
                                                if(calcAiBlock.index < 8 * 7) {
                                                	tempBlk.Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 8]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 8].Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index     ].Copy(tempBlk);
                                                }
		                                		break;
                                        	case 3:
                                                if(calcAiBlock.index % 8 < 7) {
                                                	tempBlk.Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 1]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index + 1].Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index    ].Copy(tempBlk);
                                                }
		                                		break;
                                        	case 2:
                                                if(calcAiBlock.index >= 8) {
                                                	tempBlk.Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 8]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 8].Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index    ].Copy(tempBlk);
                                                }
		                                		break;
                                        	case 1:
                                                if(calcAiBlock.index % 8 > 0) {
                                                	tempBlk.Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 1]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index - 1].Copy(GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index]);
                                                    GameMain.gamePuzzle.calcBlock.block[calcAiBlock.index    ].Copy(tempBlk);
                                                }
                                        		break;
                                        }
                                        // The swapped copy is then scored by counting all
                                        // resulting matches.
                                        nValue		= GameMain.gamePuzzle.CalcAiBlockMatches_All();
                                    }

                                    calcAiBlock.value	= nValue;
                            		AddAiBlock(calcAiBlock);
                            		break;
                                }

                                calc_index = ++ calc_index % BLOCK_MAXNUM;
                                calc_cnt ++;
                            }

                            // The scan ends when it has passed every cell, the list is full, or
                            // more than AI_CALC_TICK_MAX frames were spent.
                            if(calc_cnt >= BLOCK_MAXNUM || aiBlockCnt >= AI_BLOCK_MAXNUM || step_tick > AI_CALC_TICK_MAX)
                            	ChangeStep(1);
                    		break;
                    	}
                    	case 1: {
                    		int nSel	= 0;
                			int nLevel	= CalcLevel();

                			// At level 1 no sort is done, so entries stay in scan order and the
                			// first found is the default pick.
                			if(nLevel > 1)
                				SortAiBlocks();

                			// lower levels sometimes pick a weaker move
                            if(nLevel < 9 && 
                               (ClbUtil.Rand(100) > (nLevel * 10) || ClbUtil.Rand(100) < 20)) {
                            	// Picks uniformly among the top (10 - level) / 2 + 1 entries,
                            	// capped by the count. For example, level 4 gives min(4,
                            	// aiBlockCnt) choices, and level 8 gives 2.
                            	int nMaxNum = ClbUtil.MIN(((LEVEL_MAXNUM - nLevel)>>1) + 1, aiBlockCnt);
                                if(nMaxNum > 1) {
					                nSel	= ClbUtil.Rand(nMaxNum);
			                	}
                            }

                            // The cell index splits into column index % 8 and row index / 8.
                            int ai_idx		= aiBlock[nSel].index;
                            target_x		= ai_idx % 8;
                            target_y		= ai_idx / 8;
                            drag_dir		= aiBlock[nSel].dir;
                            ChangeStep(2);
                    		break;
                    	}
                    	case 2:
                    		ChangeState(STATE_EXECUTION);
                    		break;
                    }
                    break;
            	}
            	case STATE_EXECUTION: {
            		switch(step) {
                    	case 0:
                    		// Pauses 20 frames before the finger starts moving.
                    		if(tick > 20)
                    			ChangeStep(1);
	                		break;
	
	                	case 1:
	                		// moves the finger towards the target block
	                        int nPosX	= GameMain.gamePuzzle.GetPosX_BlockIndex_x(target_x);
	                        int nPosY	= GameMain.gamePuzzle.GetPosY_BlockIndex_y(target_y);

	                        // Within 40 pixels the finger snaps onto the block centre and the
	                        // click step begins.
	                        if(ClbMath.Distance2D(finger_x, finger_y, nPosX, nPosY) < 40) {
	                    		ChangeStep(2);

	                            finger_x = nPosX;
	                            finger_y = nPosY;
	                            break;
	                        }

	                        calcVec.x	= cons.FIX(nPosX - finger_x);
	                        calcVec.y	= cons.FIX(nPosY - finger_y);

	                        // Speed is one tenth of the remaining distance but at least 20 pixels
	                        // per frame: at 300 pixels away it moves 30, at 100 away it moves 20.
	                        // The direction is a fixed-point unit vector scaled and converted back
	                        // with UNFIX.
	                        int nSpeed = ClbMath.Distance2D(nPosX, nPosY, finger_x, finger_y) / 10;
	                        if(nSpeed < 20)
	                        	nSpeed = 20;

	                        ClbMath.NormalVector2D_fast(calcVec);
	                        
	                        moveVec.copy(calcVec);	                        
	                        finger_x += cons.UNFIX(calcVec.x * nSpeed);
	                        finger_y += cons.UNFIX(calcVec.y * nSpeed);
	                        break;

	                    case 2: {
	                    	// The click happens on the twelfth frame of this step. If the
	                    	// skip-computer item is active, the turn is handed over without
	                    	// clicking.
	                    	if(tick == 12) {
	                    		if(Applet.gameItem.GetCheckItemSkipCom() == 1) {
		                    		ChangeState(STATE_TURN_OVER);
			                        break;
	                    		}
	                    		
	                            GameMain.gamePuzzle.TouchClick(finger_x, finger_y);

	                    		TouchScreen.bTouch	= true;
	                        }
	                        else if(tick > 30)
	                    		ChangeStep(3);
	                        break;
	                    }
	                    // For ticks 1..5 the finger slides in the drag direction by 25, 20, 15, 10
	                    // and 5 pixels, 75 in total.
	                    case 3:
	                        if(tick < 6) {
	                        	switch(drag_dir) {
	                            	case 1:			finger_x -= (6 - tick) * 5;		break;
	                            	case 3:			finger_x += (6 - tick) * 5;		break;
	                            	case 0:			finger_y += (6 - tick) * 5;		break;
	                            	case 2:			finger_y -= (6 - tick) * 5;		break;
	                            }
	                        }

	                        // The drag is sent once, on the first frame, with an angle matching
	                        // drag_dir: dir 3 is 0 degrees, 2 is 90, 1 is 180 and 0 is 270.
	                        if(tick == 1) {
	                			switch(drag_dir) {
	                				case 1:			TouchScreen.dragAngle = 180;	break;
	                				case 3:			TouchScreen.dragAngle = 0;		break;
	                				case 0:			TouchScreen.dragAngle = 270;	break;
	                				case 2:			TouchScreen.dragAngle = 90;		break;
	                			}

	                            TouchScreen.dragLength += 30 * tick;
	                            GameMain.gamePuzzle.TouchDrag(finger_x, finger_y);
	                        }
	                    	else if(tick > 5)
		                		ChangeState(STATE_FINISH);
	                		break;
            		}
            		break;
            	}
            	// Reached only when the skip-computer item cancels the click.
            	case STATE_TURN_OVER:
					switch(step) {
						case 0:
							// shakes the finger before giving up the turn
		            		if(tick == 5) {
		            			fingerOff_x = ClbUtil.Rand_2(40, 80) * (ClbUtil.Rand(100) < 50 ? 1 : -1);
		            			fingerOff_y = ClbUtil.Rand_2(40, 80) * (ClbUtil.Rand(100) < 50 ? 1 : -1);
		                    }
		                    else if(tick > 5) {
		                    	// Each frame flips the offset's sign and keeps two thirds of it,
		                    	// rounded toward zero, for example 60, -40, 26, -17 and so on.
		                    	fingerOff_x = -((fingerOff_x * 2) / 3);
		                    	fingerOff_y = -((fingerOff_y * 2) / 3);
		                    }

		                    // After 40 frames the skip flag is cleared so it affects only this
		                    // turn; 10 frames later the turn passes back through
		                    // GameMain.GoTurnOn.
		                    if(tick > 40) {
			            		ChangeStep(1);
	                            Applet.gameItem.SetCheckItemSkipCom(0);
			            	}
							break;
						case 1:
							if(tick > 9) {
								ChangeState(STATE_NONE);
								GameMain.GoTurnOn();
								break;
							}
							break;
					}
	            	break;
            	// Holds for 10 frames after the drag before idling again.
            	case STATE_FINISH:
                    if(tick > 9)
                        ChangeState(STATE_NONE);
            		break;
            }
		}
	}

	/**
	 * Plain record of four ints: a type code, a cell index, a direction and a value.
	 */
	/**
	 * One candidate move. type is the pattern code, index is the cell that moves, and dir is its
	 * step: 0 = +8, 1 = -1, 2 = -8 and 3 = +1 in board-index terms. CheckAiBlock always passes 0
	 * for value.
	 */
	/**
	 * A candidate move: a board cell index 0..63, a swap direction 0..3, a type, and the score it
	 * earned in simulation.
	 */
	public class AiBlock
	{
		/**
		 * Kept at 100 so it stays distinct from the pattern codes 1 to 16 and 20 to 27 that
		 * CheckAiBlock also returns.
		 */
		/**
		 * Type marking a move that swaps a special block; CheckSameAiBlock keeps these apart from
		 * ordinary swaps.
		 */
		public static final int AIB_TYPE_SPECIAL_CROSS	= 100;
		
		public int		type;
		public int		index;
		public int		dir;
		/**
		 * Score of the move; SortAiBlocks puts higher values first.
		 */
		public int		value;

		/**
		 * Resets all four fields to zero so that a reused record carries no earlier values.
		 */
		public void Init() {
			type = index = dir = value = 0;
		}
		
		public void Set(int _type, int _index, int _dir, int _value) {
			type	= _type;
			index	= _index;
			dir		= _dir;
			value	= _value;
		}

		/**
		 * Copies field by field, so an existing AiBlock can be overwritten in place.
		 */
		/**
		 * Copies all four fields by value; the list and sorting rely on this instead of sharing
		 * references.
		 */
		public void Copy(AiBlock obj) {
			type	= obj.type;
			index	= obj.index;
			dir		= obj.dir;
			value	= obj.value;
		}
	}
}
