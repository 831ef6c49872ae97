/*
 * Renders one frame of an 8x8 puzzle board from the public state fields below, which are written
 * elsewhere and only read here. PaintGame is the entry point and draws in back-to-front order:
 * board, blocks, idle hint, cursor, AI gauge and finger, item-target highlights, match or item
 * effects, then the no-match and mission-clear banners. Several layers share Applet.gPixelOp. Each
 * layer resets its kind or calls PixelOp.set right before drawing, so one layer's blend settings
 * do not leak into the next.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

// Drawing code for the board, the blocks, the cursor, the help hint, the AI finger and the mission-clear banners.
public class Game_Puzzle implements GameInterface
{
	// =================================================
	// VAR
	// =================================================	
	public boolean	bTouch;		// 지금 터치 중
	/**
	 * Drives the hint animation. It is read modulo 120, and the arrow shows only in the first 40
	 * ticks of each cycle.
	 */
	public int idleTick;
	
	/**
	 * Cell index 0..63 of the hinted block. A negative value hides the hint bubble and arrow.
	 */
	public int idleHelpIndex;
	/**
	 * Selects the arrow side: 0 above, 1 left, 2 below, 3 right. Any other value draws only the
	 * bubble.
	 */
	public int idleHelpDir;
	/**
	 * Nonzero suppresses the whole AI layer. A positive value also keeps the mission-clear neon
	 * drawn at its resting spot.
	 */
	public int superMode;

	// 커서
	public int cursor;
	/**
	 * Zero or positive draws a plain select frame. Negative values animate a pop-in: at -5 the
	 * scale is 100 + 20 = 120 and the alpha is ALPHA_MAX - 250.
	 */
	public int cursorTick;

/////////////////////////////////////////////////////////////////////////////
// #### BLOCK ####
/////////////////////////////////////////////////////////////////////////////	
	// 블럭 좌표
	public int block_sy;			// 보드 좌표.
	/**
	 * Cell centres are 90 px apart, so column c is centred at block_sx + c*90. Callers subtract 45
	 * to get a cell's top-left corner.
	 */
	public int block_sx;			// 보드 좌표.
	// 블럭 클리핑
	public int sy;		// lcd 범위의 시작 y
	/**
	 * The dim overlays fill from ey down with height sy - ey. The split-board path anchors the
	 * board image at ey and its top line at sy - 16.
	 */
	public int ey;		// clip y
	/**
	 * Vertical centre for the no-match and mission-clear banners.
	 */
	public int board_cy;
	// DATA
	public PuzzleBlk[] 	block = new PuzzleBlk[64];
	/**
	 * Per-cell back layer. 1 draws a clay block, a negative value plays aniBlkEff_back frame value
	 * + 12 (-12 gives frame 0), and 0 draws nothing.
	 */
	public byte[] backBlocks;
	/**
	 * A value above 0 draws stick frame value - 1. In transparency mode, cells at or below 0 get a
	 * board slice, and top-row cells equal to 0 get a stick top edge.
	 */
	public short[] stickBlocks;
	/**
	 * Bit flags, one per cell corner, each drawing a 22x22 quarter of the corner image.
	 */
	public short[] stickBlockCorner;

	// PROC
	public int procState;
	/**
	 * Frame counter within the current procState. The banner animations key their timing on it.
	 */
	public int procState_tick;
	/**
	 * Chooses the banner image frame (0 or 1), or step 2 for the mission-clear fly-out.
	 */
	public int procStep;
	
	/**
	 * Painted only while procState is 4. itemManager is painted only while it is 7.
	 */
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public ItemManager itemManager = new ItemManager();
	/**
	 * Its state, step, tick, step_tick and finger fields drive every branch of PaintAi.
	 */
	public PlayerAi aiControl = new PlayerAi();
	
	
	// ################### RENDERING ###################
	// AI
	public void PaintAi(int _moveY)
	{
		int moveY = _moveY;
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
		if(CharacterManager.defaultHeroData.GetBlockTransparancy() == 1)
		{
			for(int i = 0 ; i < 64; i++)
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

			for(int i = 0 ; i < 64; i++)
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
		if(procState == 6)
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
		if(procState == 4)
		{
			matchBlockManager.Paint();
		}
		else if(procState == 7)
		{
			itemManager.Paint();
		}

		// No-match banner: dims the band between ey and sy, then shows frame procStep for steps 0
		// and 1.
		if(	procState == 8)
		{
				if(procStep == 0 || procStep == 1)
				{
					if(procState == 0 && procState_tick < 5)
					{
						PixelOp.set(Applet.gPixelOp, 1, procState_tick*30, 0xFF000000);
					}
					else if(procState == 1 && procState_tick > 55)
					{
						PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick)*30, 0xFF000000);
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
		else if(procState == 9)
		{
				// Mission clear: the dim band is drawn at every step, behind the banner.
				if(procState == 0 && procState_tick < 5)
				{
					PixelOp.set(Applet.gPixelOp, 1, procState_tick*30, 0xFF000000);
				}
				else if(procState == 2 && procState_tick > 25)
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
}
