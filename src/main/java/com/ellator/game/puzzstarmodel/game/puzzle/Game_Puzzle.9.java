/*
 * Holds an 8x8 board as a flat array and, for each cell, searches for one move that would make a
 * match: a block steps one cell into a neighbouring cell. CheckAiBlcok tries its patterns in a
 * fixed priority order. First come pairs of adjacent specials, then setups for four in a line
 * (codes 20 to 27), then setups for three in a line (codes 1 to 16). Before a pattern is accepted,
 * aiControl is asked whether that candidate is already known. Separately, the class advances a
 * list of live match effects, drops the finished ones, and draws the rest.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.stVector2;

public class Game_Puzzle implements GameInterface
{
	/**
	 * One candidate move. type is the pattern code, index is the cell that moves, and dir is its
	 * step: 0 = +8, 1 = -1, 2 = -8 and 3 = +1 in board-index terms. CheckAiBlcok always passes 0
	 * for value.
	 */
	public class AiBlock
	{
		/**
		 * Kept at 100 so it stays distinct from the pattern codes 1 to 16 and 20 to 27 that
		 * CheckAiBlcok also returns.
		 */
		public static final int AIB_TYPE_SPECIAL_CORSS	=	100;
		
		public int		type;
		public int		index;
		public int		dir;
		public int		value;
		
		public void Init()
		{
			value	=	0;
			dir		=	0;
			index	=	0;
			type	=	0;
		}
		
		public void Set( int _type, int _index, int _dir, int _value )
		{
			type	=	_type;
			index	=	_index;
			dir		=	_dir;
			value	=	_value;
		}
		
		/**
		 * Copies field by field, so an existing AiBlock can be overwritten in place.
		 */
		public void Copy( AiBlock obj )
		{
			type	=	obj.type;
			index	=	obj.index;
			dir		=	obj.dir;			
			value	=	obj.value;
		}
	}
	
	/// 인공지능 제어 //////////////////////////////////////////////////////////////////////////////
	public PlayerAi	aiControl	=	new PlayerAi();
	
	
	/**
	 * Cells are row-major: index = y * 8 + x, with x and y in 0..7. index + 8 is the row the code
	 * calls down. Every element must be filled before CheckAiBlcok runs, since it reads them
	 * without null checks.
	 */
	public PuzzleBlk	block[]		=	new PuzzleBlk[ 64 ];

	/**
	 * Count of live entries at the front of matchBlock; entries from this index onward are ignored
	 * by update and draw.
	 */
	public int matchBlockCnt;
	/**
	 * Has no initializer, so it must be assigned and hold at least matchBlockCnt constructed
	 * entries before UpdateMatchBlocks or DrawMatchBlocks runs.
	 */
	public MatchBlocks 	matchBlock[];
	
	/**
	 * Returns the first pattern code whose move aiControl does not already know, after calling
	 * ai.Set(code, moving cell, dir, 0). It returns -1 and leaves ai untouched if nothing applies.
	 * Every candidate needs both the moving cell and its target to pass CheckBlockMove(..., true).
	 * Example: x = 3, y = 1 gives index 11. If cells 11, 19, 35 and 26 share a kind, code 20 moves
	 * cell 26 with dir 3 into cell 27, filling the column 11, 19, 27, 35.
	 */
	public int CheckAiBlcok( int x, int y, AiBlock ai )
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
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 0 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 0, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CORSS;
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
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 2 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 2, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CORSS;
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
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 1 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 1, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CORSS;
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
						if( aiControl.CheckSameAiBlock( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 3 ) < 0 )
						{
							ai.Set( AiBlock.AIB_TYPE_SPECIAL_CORSS, index, 3, 0 );
							return AiBlock.AIB_TYPE_SPECIAL_CORSS;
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
}
