/*
 * Runs the timed board effects of puzzle items on an 8x8 grid of 64 cells held in block, where a
 * cell index is row * 8 + column. ItemManager holds one active effect, and each call to Update
 * advances it one tick through a small state machine chosen by kind. On the way, Update rewrites
 * cells in block, reports each rewritten cell to checkDrag, and credits score and missions through
 * GameMain. Update returns 1 once the effect is over. Paint reads the same state, tick and blocks
 * fields to draw the current frame. All code reaches the board through GameMain.gamePuzzle.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;
import com.ellator.game.puzzstarmodel.lib.stVector2;

/*============================================================*/
/*                                                            */
/*   3match puzzle                                            */
/*                                                            */
/*============================================================*/
public class Game_Puzzle implements GameInterface {


	/**
	 * Receives, through AddChangeBlockIndex, the index of every cell that an item effect rewrites.
	 */
	public CheckBlock	checkDrag = new CheckBlock();

	/**
	 * Item effects pass special blocks to this manager through AddSpecialArrow.
	 */
	public MatchedBlockManager		matchBlockManager = new MatchedBlockManager();

	/**
	 * The board as 64 cells in row-major order; LightingSmallBomb takes column = index % 8 and row
	 * = index / 8.
	 */
	public PuzzleBlk[]	block = new PuzzleBlk[64];




	/*=======================================================*/
	//!< アイテム管理
	/*=======================================================*/
	public class ItemManager {

		/**
		 * Selects the effect: 20 gathers every block of kind param into cell blockIndex, 22 hits a
		 * row and a column, 23 applies three cells, 24 moves two pieces into two cells.
		 */
		public byte		kind;			//!< アイテムの種類
		/**
		 * Step inside the effect; move it only through ChangeState so that tick restarts at 0.
		 */
		public byte		state;			//!< アイテムの状態
		/**
		 * Index 0 to 63 of the anchor cell, which fits in a byte.
		 */
		public byte		blockIndex;		//!< アイテム対象のブロック

		/**
		 * Meaning depends on kind: for 20, param is the block kind being gathered; for 23, param
		 * and param2 are the second and third cell indices.
		 */
		public int			param, param2;		//!< アイテムパラメータ
		/**
		 * Counts Update calls since the last ChangeState; every timed threshold below is measured
		 * from that point.
		 */
		public int			tick;				//!< アイテムの状態の経過時間
		/**
		 * Kind 20 adds one per block taken; kind 23 sets it to 1 when it fires.
		 */
		public int			applyCnt;			//!< アイテム発動回数
		public byte		step;

		/**
		 * Number of live entries in the blocks arrays for kind 20; entries are removed by moving
		 * the last one into the gap, so their order is not kept.
		 */
		public int			blocksCnt;
		/**
		 * For kind 20, each entry is the kind of a block in flight; kind 22 reads its target cell
		 * from entry 0; kind 24 packs cells in 0-1, kinds in 2-3, fence in 4-5, special in 6-7,
		 * specialOwner in 8-9 and arrival flags in 10-11. Every array holds 30 entries.
		 */
		public int			blocks[]       = new int[30];		//!< アイテムのブロック情報
		/**
		 * Per-entry flight tick count that drives the acceleration of each moving piece.
		 */
		public int			blocks_tick[]  = new int[30];		//!< アイテムブロックの状態の経過時間
		/**
		 * Current x of each moving piece; for kind 24, entries 2 and 3 hold the destination x.
		 */
		public int			blocks_param[] = new int[30];		//!< アイテムブロックのバラメータ
		/**
		 * Same as blocks_param, for y.
		 */
		public int			blocks_param2[] = new int[30];		//!< アイテムブロックのバラメータ

		/**
		 * Scratch direction vector reused by every move step, so no vector is created per tick.
		 */
		stVector2	calcVec = new stVector2();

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
			case 20:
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
							for( i = 0;i < 64;i ++ )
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
								if( i == (int)blockIndex ){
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

							if( i != 64 ){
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
							for( i = 64 - 1;i >= 0;i -- )
							{
								if( (GameMain.gamePuzzle.block[ i ].kind == param ) &&
									(GameMain.gamePuzzle.block[ i ].box  == 0     ) &&
									(GameMain.gamePuzzle.block[ i ].state < 5 ) )
								{
									GameMain.gamePuzzle.block[ i ].ChangeState( 7 );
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
			case 22:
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

			case 23:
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

			case 24:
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
			case 20:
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
			case 22:
				{
					// Draws around blocks[0], the same cell that LightingSmallBomb hits on tick
					// 12.
					DrawSelectRotate( blocks[ 0 ], state, tick );
					GameMain.gamePuzzle.DrawArrowBombLine( 3, blocks[ 0 ], tick );
					Graph.DrawImage( GameMain.imgBlockSpecialIcon, GameMain.gamePuzzle.block[ blocks[ 0 ] ].x, GameMain.gamePuzzle.block[ blocks[ 0 ] ].y, 0, 2, 0, 1, 1, 0, null );
				}
				break;

			case 23:
				{
					// One ring is drawn on each of the three applied cells.
					DrawSelectRotate( blockIndex, state, tick );
					DrawSelectRotate( param, state, tick );
					DrawSelectRotate( param2, state, tick );
				}
				break;

			case 24:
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

	};

}
