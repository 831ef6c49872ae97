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
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.stVector2;

public class Game_Puzzle implements GameInterface {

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
		 * Scan cursor over cells 0..63, wrapping modulo 64; the scan ends when it comes back to
		 * calc_startIdx.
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
				int min_level	= ClbUtil.MIN(1, level - level_range);
				int max_level	= ClbUtil.MAX(level + level_range, LEVEL_MAXNUM);
				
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
			if(type == AiBlock.AIB_TYPE_SPECIAL_CORSS) {
				for(int i=0; i<aiBlockCnt; i++) {
					if(aiBlock[i].type == AiBlock.AIB_TYPE_SPECIAL_CORSS && aiBlock[i].index == idx && aiBlock[i].dir == dir)
						return i;
				}
			}
			else {
				for(int i=0; i<aiBlockCnt; i++) {
					if(aiBlock[i].type != AiBlock.AIB_TYPE_SPECIAL_CORSS && aiBlock[i].index == idx && aiBlock[i].dir == dir)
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
                    if(GameMain.gamePuzzle.GetProcState() == 0) {
                        step_tick ++;
                        ChangeState(STATE_CALC);
                    }
            		break;

            	case STATE_CALC: {
                    step_tick ++;
                    
            		switch(step) {
                    	case 0: {
                            // Returns the cursor to 0..63 before scanning continues.
                            calc_index				%= 64;

                            // evaluates the next candidate move found from calc_index
                            while(calc_index != calc_startIdx) {
                                int		nValue;
                                
                                // The live board is copied into calcBlock first, so every trial
                                // swap and fall happens on the copy and the real board is never
                                // touched.
                                if(GameMain.gamePuzzle.CheckAiBlcok(calc_index, calcAiBlock) >= 0) {
                                    // Leaves the scan after the first cell that yields a move, so
                                    // at most one candidate is scored per Update and the work is
                                    // spread over frames.
                                    GameMain.gamePuzzle.calcBlock.CopyBlock(GameMain.gamePuzzle.block);

                                    nValue	= 0;
                                    // A cross-special move counts both cells involved; the
                                    // neighbour is chosen by dir using the same offsets as
                                    // ordinary swaps (0: +8, 2: -8, 1: -1, 3: +1).
                                    if(calcAiBlock.type == AiBlock.AIB_TYPE_SPECIAL_CORSS) {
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

                                calc_index = ++ calc_index % 64;
                            }

                            // The scan ends when it wraps back to its start, the list is full, or
                            // more than AI_CALC_TICK_MAX frames were spent.
                            if(calc_index == calc_startIdx || aiBlockCnt >= AI_BLOCK_MAXNUM || step_tick > AI_CALC_TICK_MAX)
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
	 * A candidate move: a board cell index 0..63, a swap direction 0..3, a type, and the score it
	 * earned in simulation.
	 */
	public class AiBlock
	{
		/**
		 * Type marking a move that swaps a special block; CheckSameAiBlock keeps these apart from
		 * ordinary swaps.
		 */
		public static final int AIB_TYPE_SPECIAL_CORSS	= 100;
		
		public int		type;
		public int		index;
		public int		dir;
		/**
		 * Score of the move; SortAiBlocks puts higher values first.
		 */
		public int		value;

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
