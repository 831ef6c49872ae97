/*
 * Draws a puzzle board of 64 blocks, then the floating blocks of eight lines. Each block is drawn
 * from its kind image, a scale and pixel effect chosen by its state and tick, a bomb-direction
 * marker, a count badge, and fence, box and ice overlays. Positive overlay values draw a static
 * image; negative values play a break animation. The nested CheckBlock holds scratch arrays for a
 * match check and either shares the board array or keeps its own copy. The GameInterface methods
 * return fixed values and keep no state.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class Game_Puzzle implements GameInterface{

	/**
	 * Scratch state for one match check; each 64-entry byte array has one slot per board block.
	 */
	public class CheckBlock
	{
		public PuzzleBlk[] block;
		
		public int	calcAiScore;
		public int	calcAiSpecialCnt = 0;
		
		int	calcAiSpecial[] = new int[50];
		
		public byte checkBlockMatch[] = new byte[64];
		public int checkBlockMatchCnt;
		
		public int checkItemMatchCnt;
		public int	changeBlkCnt;
		public byte changeBlk[] = new byte[64];  
		
		public byte chkBlk[] = new byte[64];
		public byte chkBlk_virt[] = new byte[64];
		public byte chkBlk_horz[] = new byte[64];
		public int chk_dir;
		public int chkSameBlocksCnt;
		
		public byte sameBombBlocks[] = new byte[64];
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
			if ( const_blockHead == null || const_blockHead.length < 64 )	return;
		
			// Blocks are allocated only when missing or too short, so repeated copies reuse the
			// same objects. If Init linked the puzzle's array, the copy writes into the live
			// board's blocks.
			if(block == null || block.length < 64)
			{
				block = new PuzzleBlk[64];
				
				for ( int i=0; i<64; i++ ) 
				{
					block[i] = new PuzzleBlk();			
					block[i].blockIndex = (byte)i;
				}
			}
		
			for ( int i=0; i< 64; i++ ) 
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
			ClbUtil.memset(chkBlk, 0, (byte)0, chkBlk.length);
			ClbUtil.memset(chkBlk_virt, 0, (byte)0, chkBlk_virt.length);
			ClbUtil.memset(chkBlk_horz, 0, (byte)0, chkBlk_horz.length);
			ClbUtil.memset(sameBombBlocks, 0, (byte)0, sameBombBlocks.length);
		
			GameMain.gamePuzzle.matchBlockManager.Init();

			chk_dir = -1;

			sameBombBlockCnt = 0;
		}
		
		public void EndCheck()
		{
			changeBlkCnt = 0;
			chk_dir = -1;
		}
		
	}

	/**
	 * sy and ey bound the vertical clip, whose height is ey - sy, so ey must not be below sy.
	 */
	public int ey;
	public int sy;
	/**
	 * DrawBlock reads block[index] directly, so every slot must hold a PuzzleBlk before drawing.
	 */
	public PuzzleBlk[] block = new PuzzleBlk[64];
	/**
	 * Neither float array is created here; both must be assigned before DrawBlocks runs, with one
	 * count and one row for each of eight lines.
	 */
	public int[]floatBlockLineCnt;
	public FloatBlk[][] floatBlockLine;
	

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
		
		// Only kinds below 7 bounce. A negative bouce_y draws no base image at all.
		if(blk.bouce_y != 0 && blk.kind < 7)
		{
			if(blk.bouce_y > 0)
			{
				// squash and stretch while the block bounces
				int imgy = myImage.getHeight_Image(imagenum, 0) >> 1;

				int offsetratio;
				int inc = -30;
				if(blk.bouce_y > 12)
				{
					offsetratio = (16-blk.bouce_y)*3;
					inc = -(16-blk.bouce_y)*10;
				}
				else if(blk.bouce_y == 12)
				{
					offsetratio = 9;
				}
				else if(blk.bouce_y > 6)
				{
					offsetratio = 9-(12-blk.bouce_y)*4;
					inc = -30+(12-blk.bouce_y)*8;
				}
				else if(blk.bouce_y == 6)
				{
					offsetratio = -10;
					inc = 10;
				}
				else if(blk.bouce_y > 2)
				{
					offsetratio = (6-blk.bouce_y)*3-10;
					inc = 10-(6-blk.bouce_y)*3;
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
		for ( int i=0;i<64; i++ )	{	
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
}
