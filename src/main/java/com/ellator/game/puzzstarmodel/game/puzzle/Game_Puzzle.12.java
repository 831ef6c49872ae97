/*
 * Keeps a 64-cell puzzle board, and its CheckBlock helper finds runs of three or more blocks and
 * either registers, clears or scores them. Cells are stored row-major on an 8x8 grid, so index =
 * row*8 + column. The vertical and horizontal searches call each other recursively, and all of
 * them share the match buffer checkBlockMatch. The CalcAi methods clear blocks on the board for
 * real and add to calcAiScore. Specials they meet are queued in calcAiSpecial and later replayed
 * by CalcAiScoreSpecialAll, so scoring depends on the board state these calls leave behind.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class Game_Puzzle implements GameInterface
{
	/**
	 * Board cells, 8 rows of 8; for example index 19 is row 19/8 = 2, column 19%8 = 3.
	 */
	public PuzzleBlk block[] = new PuzzleBlk[64];

	//-----------------------------------
	// ブロック消しチェック系
	//-----------------------------------
	public class CheckBlock{
		/**
		 * The board every CheckBlock method reads and changes; it must be assigned before any
		 * search or scoring call, because it is not set here.
		 */
		public PuzzleBlk block[];

		// 個数チェック
		public int changeBlkCnt;
		/**
		 * Indices of cells to recheck, held in the first changeBlkCnt entries; byte is wide enough
		 * because indices only run 0..63.
		 */
		public byte changeBlk[] = new byte[64];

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
			int bcnt = 64;
			for(int i=(bcnt-1);i>=0;i--)
			changeBlk[i] = (byte)i;
			changeBlkCnt = bcnt;
		}
		//-----------------------------------
		public int 	chkSameBlocksCnt;	// マッチチェック用

		//-----------------------------------
		// マッチチェック関係
		//-----------------------------------
		public int checkBlockMatchCnt;
		/**
		 * Output of FindMatchBlock_Virt/Horz: the first checkBlockMatchCnt entries are the cell
		 * indices of the run just found.
		 */
		public byte checkBlockMatch[] = new byte[64];

		/**
		 * Cells from every run of three or more found by the recursive search, appended in the
		 * order found; these methods only ever increase the count.
		 */
		public int sameBombBlockCnt;
		public byte sameBombBlocks[] = new byte[64];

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

		//-----------------------------------
		// Calc用
		//-----------------------------------
		public int calcAiScore;
		//----
		public int calcAiSpecialCnt=0;
		/**
		 * Flat list of (cell index, special kind) pairs, two ints per entry, so 50 ints hold 25
		 * entries.
		 */
		int calcAiSpecial[] = new int[50]; // 2個分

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
			if( idx<0 || idx>=64 ){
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
				if( idx<0 || idx>=64 ){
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

	}	// end.class

}
