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
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.stVector2;

public class Game_Puzzle implements GameInterface
{
	/**
	 * Set to 1 after a drag swap makes a match, and to 0 after a special-block swap and in
	 * InitData.
	 */
	public int clickBox;
	public int comboCnt;
	public int maxComboCnt;
	public int turnScore;
	public int superMode;

	/**
	 * Subtracted from 64 along with the box and fence counts to give how many blocks must gather
	 * and settle during the shuffle.
	 */
	public int stickBlockCnt;
	
	public byte []backBlocks;
	public short []stickBlocks;   //이동 붙이는 블럭( 주인 + 주인번호 ) 키값...
	public short []stickBlockCorner;
	
	public int strikeBlocks[];
	
	/**
	 * Filled from CheckNoMatchesBlock at idle tick 120, and only searched for while it is
	 * negative.
	 */
	public int idleHelpIndex;
	public int idleTick;
	
	/**
	 * Flips between 0 and 2 each time a new hint is found; any other value is left as it is.
	 */
	public int idleHelpDir;
	
	public int floatBlockLineCnt[];

	public int board_cx;
	public int board_cy;

	//////////////////////////////////////////////////////////////////////////////////////////
	//초기 발판 관련 데이터 ///////////////////////////////////////////////////////////////////
	public int []blkInitBack;
	public int []blkInitBox;
	public int []blkInitTrap;
	public int []blkInitFill;
	
	public int blkExMax_trap;
	public int blkExMax_ice;
	public int blkExMax_box;

	public int blkEx_trap;
	public int blkEx_ice;
	public int blkEx_box;
	
	public int blkInitBackCnt;
	public int blkInitBoxCnt;
	public int blkInitFillCnt;
	public int blkInitTrapCnt;
	////////////////////////////////////////////////////////////////////////////////////////
	
	public CheckBlock checkDrag = new CheckBlock( );
	public CheckBlock checkFall = new CheckBlock( );

	public PlayerAi aiControl = new PlayerAi( );
	
	/**
	 * One entry per board cell, cleared in InitData.
	 */
	byte stickDir[]= new byte[ 64 ];

	public ItemManager itemManager = new ItemManager( );
	
	public PuzzleBlk tempBlock = new PuzzleBlk( );	
	/**
	 * The 64 board cells; every loop here walks indices 0 to 63.
	 */
	public PuzzleBlk[] block = new PuzzleBlk[ 64 ];

	public int procState;
	public int procState_tick;
	public int procStep;
	public int procStateBefore;

	/**
	 * Indices into block; swapDir is passed back to SwapBlock to undo a swap that found no match.
	 */
	public int swapBlock_1;
	public int swapBlock_2;
	public int swapDir;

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
		case 1:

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
						ChangeProcState( 3 );
						
					}
					else
					{
						block[ swapBlock_1 ].ChangeSpecial( 0, 0, 0 );
						
						block[ swapBlock_2 ].ChangeSpecial( 0, 0, 0 );

						ChangeProcState( 4 );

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
							
						ChangeProcState( 3 );
					}
					else
					{
						comboCnt = 0;
						turnScore = 0;
							
						if( procState != 6 && procState != 7 )
						{
							clickBox = 1;
						}
							
						ChangeProcState( 4 );
						ResetBlockChanged( );
					}
				}
			}
			break;
			
		case 9:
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
		case 8:   //셔플링모션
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
							
						for( int i=0; i<64; i++ )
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
						
						for( int i=0; i<64; i++ )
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
						if( count >= 64 - cnt - cnt2 - stickBlockCnt )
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
							
						for( int i=0; i<64; i++ )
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
						
						for( int i=0; i<64; i++ )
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
						
						if( count >= 64 -cnt - cnt2 - stickBlockCnt )
						{
							procStep = 6;
							procState_tick = 0;
							
							// All 64 cells, boxed ones too, move to state 3 once every movable
							// block is back in place.
							for( int i=0; i<64; i++ )
							{
								block[ i ].ChangeState( 3 );
							}
						}
					}
					break;
					
				case 6:
					{
						// Polls each frame until CheckEraseBottom returns 0.
						if( CheckEraseBottom()== 0 )
						{
							ChangeProcState( 0 );
						}
					}
					break;

				}
				
			}

			break;
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 일반 게임 진행( 대기 )
		case 0:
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
									ChangeProcState( 8 );
								}	
							}
						}
					}
				}
			}
			break;

			// 아이템 처리
		case 7:
			// Waits for a positive itemManager.Update and then branches on the item kind.
			if( itemManager.Update() > 0 )
			{
				switch( itemManager.kind )
				{
				case 20:
				{
					SetMatchBlockApply( checkFall, -10, 1 );
					
					ChangeProcState( 4 );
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
				case 22:
				case 23:
					
					SetMatchBlockApply( checkFall, -10, 1 );
					
					ChangeProcState( 4 );
					break;

				// Kind 24 runs the same match check as a drag swap.
				case 24:
					if( CheckMatchStart_Drag( ) > 0 )
					{
						comboCnt = 0;
						turnScore = 0;
						ChangeProcState( 4 );
						ResetBlockChanged( );
					}
					else if( procState == 7 )
					{
						ChangeProcState( 0 );
					}
					break;
				}
			}
		
			break;
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 보드가 내려옴.
		case 5:

			UpdateFallBoard( );
			
			break;

			// 블럭 이펙트 표현(모두 터트려지는 구간)
		case 4:

			// Keeps erasing until UpdateBlockErase returns positive, then lets the board fall.
			if( UpdateBlockErase() > 0 )
			{
				ChangeProcState( 5 );
			}
			break;

		case 3: // 스왑 블럭이 제자리에 오면 대기 상태로
			// Needs exact zero offsets on both blocks, which the 4/5-style decay or SwapBlock must
			// reach.
			if( block[ swapBlock_1 ].offset_x == 0 )
				if( block[ swapBlock_1 ].offset_y == 0 )
					if( block[ swapBlock_2 ].offset_x == 0 )
						if( block[ swapBlock_2 ].offset_y == 0 )
						{
							ChangeProcState( 0 );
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
		ClbUtil.memset( stickDir, 0, 0, 64 );
		ClbUtil.memset( stickBlockCorner, 0, 0, 64 );
		
		comboCnt = 0;
		turnScore = 0;
		maxComboCnt = 0;
		
		
		superMode = 0;
		
		ChangeChainState( 0 );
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
}
