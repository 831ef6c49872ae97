/*
 * Holds the state of an 8x8 puzzle board, stored row-major in the 64-entry block array (index =
 * y*8 + x), together with the per-cell arrays stickBlocks and backBlocks and the per-column float
 * block lines. It provides the cursor, swap, spawn, counting and line-drawing operations that
 * GameMain and the rest of the game call. A selection made by CursorSelect is checked by
 * CheckSwapBlock, which tests the neighbour with CheckBlockMove. SwapNeighbor then exchanges the
 * two cells, records both indices in checkDrag and clears the cursor. The block elements and the
 * per-cell and per-line arrays are not created here and must be assigned before any method runs.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class Game_Puzzle implements GameInterface {
	public int matchCount;
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	/**
	 * Left and right screen limits, used as clip bounds when arrow lines are drawn.
	 */
	public int sx, ex;
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public int chainCnt;
	public int cursorTick;
	public int swapBlock_1;
	public int swapBlock_2;
	public int newBlockArrayMax;
	/**
	 * The last two kinds returned by GetNewBlock, oldest first; they are used to make a third kind
	 * in a row less likely.
	 */
	public int[] newBlockSame = new int[2];
	/**
	 * Pool of kinds used in gameState 2; only the first newBlockArrayMax entries are drawn from.
	 */
	public byte[] newBlockArray = new byte[20];
	public int swapDir;
	public PuzzleBlk[] block = new PuzzleBlk[8 * 8];
	/**
	 * Index of the selected cell, or -1 when nothing is selected; cursor_x and cursor_y hold the
	 * same cell as coordinates.
	 */
	public int cursor;
	public int cursor_y;
	public int cursor_x;
	public int cursor_before_y;
	public int cursor_before_x;
	public int idleHelpDir;
	public int idleHelpIndex;
	public int idleTick;
	public int[] floatBlockLineCnt;
	public FloatBlk[][] floatBlockLine;
	public short[] newExBlock;
	public int[] newExBlockParam;
	public byte[] backBlocks;
	public short[] stickBlocks;
	public int[] strikeBlocks;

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
		for (j = floatBlockLineCnt[xIndex] - 1; j > 0; j--) {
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
		for (int i = 0; i < 64; i++) {
			if (stickBlocks[i] != 0) {
				if (block[i].kind >= 0 && block[i].state != 5) {
					block[i].ChangeState(5);
				}
			}
		}
	}

	/**
	 * Empties stuck cells at once by setting kind -1, with no state change.
	 */
	public void EraseStickInBlocksDirect() {
		for (int i = 0; i < 64; i++) {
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
		ChangeChainState(0);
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
		for (int i = 0; i < 64; i++) {
			block[i].InitAll();
		}
	}

	public void ResetBlockMoveBefore() {
		for (int i = 0; i < 64; i++) {
			block[i].ResetBefore();
		}
	}

	public void ResetBlockChanged() {
		for (int i = 0; i < 64; i++) {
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

	public void MakeNewBlcok(int xIndex) {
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
				block[blockIndex].ChangeBlockOther(block[blockIndex - 8], 0, -90);
				block[blockIndex - 8].ChangeBlockOther(tempBlock, 0, 90);
				swapBlock_2 = blockIndex - 8;
				break;
			case 1:
				block[blockIndex].ChangeBlockOther(block[blockIndex - 1], -90, 0);
				block[blockIndex - 1].ChangeBlockOther(tempBlock, 90, 0);
				swapBlock_2 = blockIndex - 1;
				break;
			case 2:
				block[blockIndex].ChangeBlockOther(block[blockIndex + 8], 0, 90);
				block[blockIndex + 8].ChangeBlockOther(tempBlock, 0, -90);
				swapBlock_2 = blockIndex + 8;
				break;
			case 3:
				block[blockIndex].ChangeBlockOther(block[blockIndex + 1], 90, 0);
				block[blockIndex + 1].ChangeBlockOther(tempBlock, -90, 0);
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
			ChangeProcState(1);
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
		for (i = 0; i < 64; i++) {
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
			if (compareArray[i] < 0 || compareArray[i] >= 64) {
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

		for (int i = 0; i < 64; i++) {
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

		for (int i = 0; i < 64; i++) {
			if (block[i].state == cond) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockKindSame(int block_kind) {
		int r = 0;

		for (int i = 0; i < 64; i++) {
			if (block[i].kind == block_kind &&
					stickBlocks[i] == 0) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockOffsetNotZeroCnt(){
		int r = 0;

		for (int i = 0; i < 64; i++) {
			if (block[i].offset_x != 0 || block[i].offset_y != 0) {
				r++;
			}
		}

		return r;
	}

	public int GetBlockFence(boolean bNormal){
		int r = 0;

		for (int i = 0; i < 64; i++) {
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

		for (int i = 0; i < 64; i++) {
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

		for (int i = 0; i < 64; i++) {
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

		for (int i = 0; i < 64; i++) {
			// Counts specials 1 to 5.
			if (block[i].special > 0 && block[i].special < 6) {
				r++;
			}
		}

		return r;
	}

	public int CheckBlockJewelCnt(){
		int r = 0;

		for (int i = 0; i < 64; i++) {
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
		for (int i = 0; i < 64; i++) {
			if (block[i].state >= 5) {
				return false;
			}
		}
		return true;
	}

	public boolean CheckAllBlockStateNormalOrDisappearOverTick(int not_disappear_more_tick) {
		for (int i = 0; i < 64; i++) {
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
			start_from_index %= 64;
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
		if( _index >= 0 && _index < 64 &&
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
			start_from_index %= 64;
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
}
