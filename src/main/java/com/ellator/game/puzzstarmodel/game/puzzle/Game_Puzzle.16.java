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
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.stVector2;

/**
 * Holds only inner classes; both reach the shared board, mission and effect objects through
 * GameMain statics rather than through fields of this class.
 */
public class Game_Puzzle implements GameInterface{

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
		public int				bouce_x ;
		public int				bouce_y ;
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

			ChangeState(0);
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
			bouce_y = 0;
			bouce_x = 0;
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

			if (bouce_y != 0) {
				if (bouce_y > 0) bouce_y--;
				else if (bouce_y < 0) bouce_y++;
			}

			if (bouce_x != 0) {
				if (bouce_x > 0) bouce_x--;
				else if (bouce_x < 0) bouce_x++;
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
					if (tick > 10)			ChangeState(0);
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
						ChangeState(0);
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
								ChangeState(3);
							}
						}
					} else if (tick > 5) {
						// From tick 6, one layer is removed and the block returns to idle with a
						// face, so a covered block survives this clear.
						if (fence > 0) {
							int pl = GameMain.gameMission.CheckMission(9);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 9, 1, GameMain.gameMission.GetCurPlayer(), 0);
							fence = 0;

							ChangeState(0);
							ChangeFace(1, 40);
						} else if (box > 0) {
							int pl = GameMain.gameMission.CheckMission(10);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 10, 1, GameMain.gameMission.GetCurPlayer(), 0);
							box = 0;

							ChangeState(0);
							ChangeFace(1, 40);
						} else if (ice > 0) {
							int pl = GameMain.gameMission.CheckMission(12);
							if (pl >= 0)			GameMain.moveApplyEffect.AddMoveApplyEffect(x+offset_x, y+offset_y, GameMain.gameMission.GetMissionPosX(pl), GameMain.gameMission.GetMissionPosY(), 3, pl, 12, 1, GameMain.gameMission.GetCurPlayer(), 0);
							ice = 0;

							ChangeState(0);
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

							ChangeState(0);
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
						if (kind != 7 && kind != 8)		ChangeState(5);
						else							ChangeState(6);
					}
				}
				break;

				case 8:
				{
					// Shakes with a random offset from ClbUtil.Rand(10) minus 5 for the first four
					// ticks, then hands off at tick 16 like state 7.
					if (tick != 1 && tick > 15) {
						if (kind != 7 && kind != 8)		ChangeState(5);
						else							ChangeState(6);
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
			state = (byte)(_state);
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
			special = (byte)(_special);
			specialOwner = (byte)(_owner);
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
				bChanged = (byte)(1);
				GameMain.gamePuzzle.spareBlock[blockIndex].Copy(this);
			}

			// A null source empties the cell instead of copying.
			if (_block == null) {
				kind = (short)(-1);
			} else {
				Copy(_block);
			}

			offset_x = (_ox);
			offset_y = (_oy);

			// Face 4 is held for 1000 ticks; ResetChanged cuts it to 10 once the change is kept.
			ChangeFace(4, 1000);
		}

		//	ブロック変更(直接)
		public void ChangeBlockDirect (int _kind, int _ox, int _oy)
		{
			// Direct changes take no snapshot and leave bChanged alone, so ResetBefore cannot undo
			// them.
			kind = (short)(_kind);
			offset_x = (_ox);
			offset_y = (_oy);
		}

		public void ChangeBlockDirect (PuzzleBlk _block, int _ox, int _oy)
		{
			if (_block != null)
				Copy(_block);

			offset_x = (_ox);
			offset_y = (_oy);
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

				ChangeState(4);
			}
		}

		public void				ResetChanged ()
		{
			// Keeps the new content; the stale snapshot in spareBlock is simply ignored from now
			// on.
			if (bChanged != 0) {
				bChanged = (byte)(0);
				faceTick = (10);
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

	//-----------------------------------------------------------------------------------------
	//	・ｱｲﾃﾑ管理
	//-----------------------------------------------------------------------------------------
	public class ItemManager
	{
		public byte			state ;							//	アイテムの状態

		public byte			kind ;							//	アイテムの種類
		public byte			blockIndex ;					//	ブロックインデックス
		public int			blocksCnt ;						//	影響リストのブロック数
		/**
		 * Fixed to 30 entries; blocksCnt tells how many are in use, though kind 24 stores extra
		 * data past that count.
		 */
		public int[]		blocks = new int[30] ;					//	影響を受けるブロックリスト
		public int[]		blocks_tick = new int[30] ;

		public int[]		blocks_param = new int[30] ;
		public int[]		blocks_param2 = new int[30] ;

		public int			applyCnt ;
		public int			param ;							//	汎用パラメータ
		public int			param2 ;
		public int			tick ;							//	汎用タイマー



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
				case 20:
				{
					//	指定された種類の通常ブロックを持ち上げる
					for (i = (0); i < 64 ; i++)
					{
						// Lifts by 20 every unboxed normal block (kind 0..6) whose kind equals
						// param; Update later eases it back down.
						if (GameMain.gamePuzzle.block[i].kind == param && GameMain.gamePuzzle.block[i].box == 0 && GameMain.gamePuzzle.block[i].kind >= 0 && GameMain.gamePuzzle.block[i].kind < 7)
					    {
							GameMain.gamePuzzle.block[i].ChangeFace(1, 100);
							GameMain.gamePuzzle.block[i].offset_y -= (20);
						}
					}
				}
				break;

				case 22:
				{
					blocksCnt = (1);
					blocks[0] = blockIndex;
					blocks_tick[0] = (0);
				}
				break;

				case 23:
				{
					if (GameMain.gamePuzzle.block[blockIndex].kind >= 0 && GameMain.gamePuzzle.block[blockIndex].kind < 7)
					{
						GameMain.gamePuzzle.block[blockIndex].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[blockIndex].offset_y -= (20);
					}

					//	2つ目の対象は param を優先し、無効なら param2
					if (param >= 0 && param < 64 && GameMain.gamePuzzle.block[param].kind >= 0 && GameMain.gamePuzzle.block[param].kind < 7)
					{
						GameMain.gamePuzzle.block[param].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[param].offset_y -= (20);
					}
					else if (param2 >= 0 && param2 < 64 && GameMain.gamePuzzle.block[param2].kind >= 0 && GameMain.gamePuzzle.block[param2].kind < 7)
					{
						GameMain.gamePuzzle.block[param2].ChangeFace(1, 100);
						GameMain.gamePuzzle.block[param2].offset_y -= (20);
					}
				}
				break;

				case 24:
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
					GameMain.gamePuzzle.block[_index].kind = (short)(-1);
					GameMain.gamePuzzle.block[_index].init();

					GameMain.gamePuzzle.block[_param].kind = (short)(-1);
					GameMain.gamePuzzle.block[_param].init();
				}
				break;

				default:
				break;
			}
		}
	}
}
