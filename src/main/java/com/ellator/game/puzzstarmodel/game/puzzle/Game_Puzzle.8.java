/*
 * Runs the board logic of an 8x8 match puzzle whose 64 cells are indexed y*8+x. It closes gaps by
 * shifting blocks toward row 0, reshuffles and refills the board until no match remains, searches
 * for one swap that would make a line of three, and scores the board for the AI. All methods share
 * block, stickBlocks, spareBlock and the floatNoMatch queue. FindBlockMatches_NoMatch refills that
 * queue, and Falling_NoMatch then uses it up, so the two must run in that order. Match finding and
 * scoring go through the two CheckBlock objects, and each scan starts with InitCheck.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class Game_Puzzle implements GameInterface
{
	/**
	 * Checker used by the fast and no-match scans; each scan calls InitCheck on it before visiting
	 * cells 63 down to 0.
	 */
	public CheckBlock 		checkFall = new CheckBlock();
	/**
	 * Checker used only for AI scoring, reset by InitCheck and InitCalcAiSpecial and closed with
	 * EndCheck on every call to CalcAiBlockMatches_All.
	 */
	public CheckBlock		calcBlock = new CheckBlock();

	/**
	 * Plain record of four ints: a type code, a cell index, a direction and a value.
	 */
	public class AiBlock {

		public static final int AIB_TYPE_SPECIAL_CORSS = 100;

		public int type;
		public int index;

		public int dir;
		public int value;

		/**
		 * Resets all four fields to zero so that a reused record carries no earlier values.
		 */
		public void Init() {
			type = index = value = dir = 0;
		}

		public void Set(int _type, int _index, int _dir, int _value) {
			type = _type;
			index = _index;
			dir = _dir;
			value = _value;
		}

		public void Copy(AiBlock obj) {
			type = obj.type;
			index = obj.index;
			dir = obj.dir;
			value = obj.value;
		}
	};

	/**
	 * Supplies the AI level and the style weights read by CalcAiBlockMatches_All.
	 */
	public PlayerAi aiControl = new PlayerAi();

	/**
	 * Board cells in row-major order, index = y*8+x; a kind below zero marks an empty cell.
	 */
	public PuzzleBlk[] block = new PuzzleBlk[64];
	/**
	 * Scratch cells. MixNoMatchesBlock writes indices 0..63, and the queue shuffle writes one per
	 * queued block.
	 */
	public PuzzleBlk[] spareBlock;

	/**
	 * Queue of blocks recorded by the no-match scan; only the first floatNoMatchCnt entries are
	 * valid.
	 */
	public FloatBlk[] floatNoMatch;
	/**
	 * Nonzero marks a stuck cell; the fall passes never treat an empty stuck cell as a gap.
	 */
	public short[] stickBlocks;
	/**
	 * Output of CheckNoMatchesBlock: 0 means the hinted block moves to index+8, 1 to index-1, 2 to
	 * index-8, 3 to index+1.
	 */
	public int idleHelpDir;
	public int floatNoMatchCnt;
	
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
						target_y = ClbUtil.Rand(64);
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

		for (int x = 0; x < 64; x++) {
			// Fixed cells are marked -1 so the swap pass skips them, and their indices are kept in
			// Keep.
			if (block[x].box <= 0 && stickBlocks[ x ] == 0 ) {
				MixArray[x] = x;
			} else {
				Keep[cursor++] = x;
				MixArray[x] = -1;
			}
		}

		for (int x = 0; x < 64; x++) {
			if (MixArray[x] < 0)
				continue;

			int t = ClbUtil.Rand(64);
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
		int [] MixArray = new int[64];
		int [] nSaveOffX = new int[64];
		int [] nSaveOffY = new int[64];
		
		MixArrayExtBox(MixArray);
		
		for (int k = 0; k < 64; k++) {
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
		for (int k = 0; k < 64; k++) {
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
		for (int k = 0; k < 64; k++) {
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
	public int CheckAiBlcok( int index, AiBlock aib )
	{
		int x = index%8;
		int y = index/8;
		return CheckAiBlcok(x, y, aib);
	}
}
