/*
 * Drives falling on an 8 by 8 board held in block, indexed row*8+column, with row 0 at the top and
 * pixel y growing downward. CheckFloatBlock lifts loose cells into per-column float lines and
 * slides neighbouring blocks sideways or diagonally into gaps between stuck runs. It then spawns
 * new blocks above each column and returns how many blocks it queued. UpdateFloatBlock moves every
 * queued block down, writes it into the grid cell where it lands and drops it from its line. Both
 * methods share the float lines, their counts and the newExBlock and stickBlocks arrays, so each
 * count must match the filled slots of its line.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;

public class Game_Puzzle implements GameInterface {
    /**
     * Trap and ice spawn counters: Cnt is how many have spawned, Max caps that, Ex is the spacing
     * in GetNewBlockCnt() units between two of them, and Stack holds that counter's value at the
     * last one.
     */
    public int blkExCnt_ice;
    public int blkExCnt_trap;
    public int blkExMax_ice;
    public int blkExMax_trap;
    public int blkExStack_ice;
    public int blkExStack_trap;
    public int blkEx_ice;
    public int blkEx_trap;
    /**
     * Pixel y of the top board row; new blocks start one 90-pixel cell above it.
     */
    public int block_sy;
    public int fallCnt;
    /**
     * A kind below 0 marks an empty cell, as set by ChangeBlockDirect(-1, 0, 0).
     */
    public PuzzleBlk[] block = new PuzzleBlk[64];
    public int[] floatBlockLineCnt;
    /**
     * One falling queue per column, first index the column; only the first
     * floatBlockLineCnt[column] slots are live, and CheckFloatBlock leaves them sorted by y.
     */
    public FloatBlk[][] floatBlockLine;
    /**
     * Pending special kinds per cell with their parameter; kinds of 7 or more are carried into a
     * float line and then zeroed.
     */
    public short[] newExBlock;
    public int[] newExBlockParam;
    /**
     * Nonzero marks a stuck cell, which these methods never lift or slide.
     */
    public short[] stickBlocks;

    /**
     * Counts blocks lifted, slid in from a neighbour or spawned; a falling block moved from one
     * line to another is not added to the total.
     */
    public int CheckFloatBlock() {
        int moved_cnt = 0;
        int line_moved_cnt[] = new int[8];

        int y1, y2, idx, idx_i, idx_r, idx_l, idx_re, ct, cbl, cur, pmac, mca;
        boolean canFell;
        int can_fell_col, can_fell_row;
        int sr, mr, mm;

        // loose blocks above an empty cell start falling straight down
        for(int mx=0; mx<8; mx++) {
            // Each pass handles one segment of the column between stuck runs, starting from bottom
            // row 7.
            mm = 7;
            while(mm >= 0) {
                y1 = GetFirstEmptyBlockByLineFormTop(mx, mm);
                y2 = GetFirstStickBlockFromTop(mx, y1);
                // With no stuck block above the gap, lifting runs to row 0; otherwise it stops
                // just below the stuck one.
                if(y2 < 0) {
                    mr = -1;
                }else {
                    mr = y2;
                }

                // Walks upward from the empty row, so every loose block over the gap is lifted,
                // nearest first.
                for(int my=y1; my>mr; my--) {
                    idx = my*8+mx;
                    if((block[idx].kind >= 0) && (block[idx].state < 5) && (stickBlocks[idx] == 0)) {
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Set(block[idx]);
                        // 100 marks a block lifted from the grid; UpdateFloatBlock clears it to -1
                        // once the block settles.
                        floatBlockLine[mx][floatBlockLineCnt[mx]].blockIndex = 100;
                        floatBlockLineCnt[mx]++;

                        // Empties the cell so the grid no longer holds the block while it falls.
                        block[idx].ChangeBlockDirect(-1, 0, 0);

                        moved_cnt++;
                        line_moved_cnt[mx]++;
                    }
                    else if((newExBlock[idx] >= 7) && (floatBlockLineCnt[mx] < floatBlockLine[mx].length)) {
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Set(newExBlock[idx], block[idx].x, block[idx].y, 0, 0, 0, 0, 0, 0, 0, newExBlockParam[idx]);
                        floatBlockLine[mx][floatBlockLineCnt[mx]].blockIndex = 100;
                        newExBlock[idx] = 0;
                        newExBlockParam[idx] = 0;
                        floatBlockLineCnt[mx]++;

                        moved_cnt++;
                    }
                }

                // Resumes below the stuck run so lower segments of the same column are handled in
                // the same call.
                if(y2 < 0)
                    mm = -1;
                else
                    mm = GetFirstNotStickBlockFromTop(mx, y2);
            }
        }

        // fill gaps below stuck blocks from the neighbouring columns
        for(int mx=0; mx<8; mx++) {

            idx_re = 0;

            while(idx_re < 8) {
                sr = GetFirstStickBlockFromBottom(mx, idx_re);

                if(sr >= 8) {
                    break;
                }

                // The gap is rows mca to pmac-1, ending at the next stuck row pmac; idx_re moves
                // past it so the loop goes on to the next gap.
                mca = GetFirstNotStickBlockFromBottom(mx, sr);
                idx_re = mca;

                if(mca >= 8)
                    break;

                pmac = GetFirstStickBlockFromBottom(mx, mca);

                // cur adds the grid blocks counted in the gap rows to the blocks queued in this
                // column's line; ct is the gap height.
                cur = GetNormalBlockCntAtLine(mx, mca, pmac-1) + GetFloatBlockCntAtLine(mx);
                ct = (pmac - mca);
                // Enough is already on its way to fill the gap, so nothing is slid in.
                if(cur >= ct) {
                    continue;
                }
                // Only the top one or two gap rows are fed per call: ct=5, cur=2 gives min(1, 2) =
                // 1, rows mca+1 and mca; ct=3, cur=2 gives 0, row mca only.
                cbl = (ct-(cur+1)) > 1 ? 1 : (ct-(cur+1));

                for(int my=cbl; my>=0; my--) {

                    idx = (mca+my)*8+mx;
                    // A falling block already targets this cell, so it is not fed twice.
                    if(CheckFlaotLineAtIndex(idx) >= 0) {
                        continue;
                    }

                    idx_i = -1;
                    idx_r = -1;
                    idx_l = -1;
                    canFell = false;
                    can_fell_col = -1;
                    can_fell_row = -1;

                    // ct is reused here; the code picks the source: 1 the upper-left cell, 3 the
                    // upper-right, -1 the left then the right, -2 the right then the left.
                    ct = GetLeftRightUpperStick(idx);
                    switch(ct) {
                        case 1:
                            idx_i = idx-8-1;
                            // First choice is a block still falling next door, taken only when
                            // that column has no empty cell left; clearing the source index sends
                            // it to the line-to-line move below.
                            if((mx > 0) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx-1, mca+my-1) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1,  mca+my-1) < 0) && (CanBlockMove(idx_i, idx))) {

                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockArroundCell(mx-1, mca+my-1);

                                    canFell = true;
                                    idx_i = -1;
                                }
                            }

                            // Otherwise a loose grid block is slid in; CheckHole gets 1 for
                            // sources to the left and 3 for sources to the right in every case.
                            if(!canFell && (mx > 0) && (block[idx_i].kind >= 0) && (block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {
                                if(CheckHole(idx_i, 1) >= 0) {
                                    if(CanBlockMove(idx_i, idx)) {
                                        canFell = true;
                                    }
                                }
                            }
                            break;
                        case -1:
                            idx_l = idx-1;
                            if((mx > 0) && (stickBlocks[idx_l] == 0) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx-1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1,  mca+my) < 0) && (CanBlockMove(idx_l, idx))) {
                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockArroundCell(mx-1, mca+my);
                                    idx_l = -1;

                                    canFell = true;
                                }
                            }

                            if(!canFell && (mx > 0) && (stickBlocks[idx_l] == 0) && (block[idx_l].kind >= 0) && (block[idx_l].state < 5)) {
                                if(CheckHole(idx_l, 1) >= 0) {
                                    if(CanBlockMove(idx_l, idx)) {
                                        canFell = true;
                                    }
                                }
                            }

                            // Falls back to the right neighbour, idx_l+2 being idx+1; on a grid
                            // success idx_l is moved onto it so the copy below reads that cell.
                            if(!canFell && (mx < 7) && (stickBlocks[idx_l+2] == 0) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx+1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1,  mca+my) < 0) && (CanBlockMove(idx_l+2, idx))) {
                                    canFell = true;
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockArroundCell(mx+1, mca+my);

                                    idx_l = -1;
                                }
                            }

                            if(!canFell && (mx < 7) && (stickBlocks[idx_l+2] == 0) && (block[idx_l+2].kind >= 0) && (block[idx_l+2].state < 5)) {
                                if(CheckHole(idx_l+2, 3) >= 0) {
                                    if(CanBlockMove(idx_l+2, idx)) {
                                        canFell = true;
                                        idx_l = idx_l+2;
                                    }
                                }
                            }

                            if(!canFell)
                                idx_l = -1;
                            break;
                        case -2:
                            idx_r = idx+1;
                            if((mx < 7) && (stickBlocks[idx_r] == 0) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx+1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1, mca+my) < 0) && (CanBlockMove(idx_r, idx))) {
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockArroundCell(mx+1, mca+my);

                                    idx_r = -1;
                                    canFell = true;
                                }
                            }

                            if(!canFell && (mx < 7) && (stickBlocks[idx_r] == 0) && (block[idx_r].kind >= 0) && (block[idx_r].state < 5)) {
                                if(CheckHole(idx_r, 3) >= 0) {
                                    if(CanBlockMove(idx_r, idx)) {
                                        canFell = true;
                                    }
                                }

                            }

                            // Mirror of the -1 case: the left neighbour idx_r-2 is tried after the
                            // right one.
                            if(!canFell && (mx > 0) && (stickBlocks[idx_r-2] == 0) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx-1, mca+my) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx-1, mca+my) < 0) && (CanBlockMove(idx_r-2, idx))) {
                                    canFell = true;
                                    can_fell_col = mx-1;
                                    can_fell_row = FindFloatBlockArroundCell(mx-1, mca+my);

                                    idx_r = -1;
                                }
                            }

                            if(!canFell && (mx > 0) && (stickBlocks[idx_r-2] == 0) && (block[idx_r-2].kind >= 0) && (block[idx_r-2].state < 5)) {
                                if(CheckHole(idx_r-2, 1) >= 0) {
                                    if(CanBlockMove(idx_r-2, idx)) {
                                        canFell = true;
                                        idx_r = idx_r-2;
                                    }
                                }
                            }

                            if(!canFell)
                                idx_r = -1;
                            break;
                        case 3:
                            idx_i = idx-8+1;
                            if((mx < 7) && (CheckFlaotLineAtIndex(idx) < 0)) {
                                if((FindFloatBlockArroundCell(mx+1, mca+my-1) >= 0) && (FindEmptyCellFromBottomIncludeFloat(mx+1, mca+my-1) < 0) && (CanBlockMove(idx_i, idx))) {
                                    can_fell_col = mx+1;
                                    can_fell_row = FindFloatBlockArroundCell(mx+1, mca+my-1);

                                    idx_i = -1;
                                    canFell = true;
                                }
                            }
                            if(!canFell && (mx < 7) && (block[idx_i].kind >= 0) && (block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {
                                if(CheckHole(idx_i, 3) >= 0) {
                                    if(CanBlockMove(idx_i, idx)) {
                                        canFell = true;
                                    }
                                }
                            }
                            break;
                    }

                    // A grid source was found; idx_i, idx_l and idx_r are merged into idx_i, in
                    // that order of preference.
                    if((idx_i >= 0 || idx_l >= 0 || idx_r >= 0) && canFell) {
                        idx_i = idx_i >= 0 ? idx_i : (idx_l >= 0 ? idx_l : idx_r);

                        if((block[idx_i].state < 5) && (stickBlocks[idx_i] == 0)) {

                            // A pending special kind of 7 or more in the target drops into the
                            // cell instead, and the neighbour stays put.
                            if(newExBlock[idx] >= 7) {
                                floatBlockLine[mx][floatBlockLineCnt[mx]].Set(newExBlock[idx], block[idx].x, block[idx].y, 0, 0, 0, 0, 0, 0, 0, newExBlockParam[idx]);

                                newExBlock[idx] = 0;
                                newExBlockParam[idx] = 0;
                                floatBlockLineCnt[mx]++;
                                moved_cnt++;
                                line_moved_cnt[mx]++;
                            } else {
                                if(block[idx_i].kind >= 0) {
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].Set(block[idx_i]);
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].x = block[idx].x;
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].y = block[idx].y;
                                    // The copy sits at the target with an offset back toward its
                                    // source so it is drawn sliding in: a left source gives
                                    // -90*5/6 = -75, a right one 75.
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x = ((idx_i%8) < mx) ? (-90) : 90;
                                    floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_x*5/6;

                                    // A source one row up gets offset_y -75, one row down 75; a
                                    // same-row source keeps the offset_y that Set gave it.
                                    if((idx_i/8) < (idx/8)) {
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = -90;
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y*5/6;
                                    }else if((idx_i/8) > (idx/8)) {
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = 90;
                                        floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y = floatBlockLine[mx][floatBlockLineCnt[mx]].offset_y*5/6;
                                    }

                                    floatBlockLineCnt[mx]++;
                                    block[idx_i].ChangeBlockDirect(-1, 0, 0);

                                    moved_cnt++;
                                    line_moved_cnt[mx]++;
                                }
                            }
                        }
                    } else if((can_fell_col >= 0) && (can_fell_row >= 0)) {
                        // Moves a falling block from the neighbour line into this column; the
                        // offsets absorb the jump, so x+offset_x and y+offset_y are unchanged,
                        // e.g. x 180 to cell x 90 adds 90 to offset_x.
                        floatBlockLine[can_fell_col][can_fell_row].offset_x += (floatBlockLine[can_fell_col][can_fell_row].x-block[idx].x);
                        floatBlockLine[can_fell_col][can_fell_row].offset_y += (floatBlockLine[can_fell_col][can_fell_row].y-block[idx].y);
                        floatBlockLine[can_fell_col][can_fell_row].x = block[idx].x;
                        floatBlockLine[can_fell_col][can_fell_row].y = block[idx].y;
                        floatBlockLine[mx][floatBlockLineCnt[mx]].Copy(floatBlockLine[can_fell_col][can_fell_row]);
                        floatBlockLineCnt[mx]++;

                        line_moved_cnt[mx]++;

                        // Removed from the neighbour line only after the copy has read that slot.
                        DeleteFloatBlockAtLine(can_fell_col, can_fell_row);
                    }
                }
            }
        }

        // spawn new blocks above the board
        for(int ml=0; ml<8; ml++) {
            int float_block_cnt = GetMakeNewFloatBlockFromBottom(ml);

            if(float_block_cnt > 0) {

                for(int k=0; k<float_block_cnt; k++) {
                    // An exception in one spawn is swallowed and the loop goes on with the next.
                    try {
                        int new_kind, py;
                        boolean ice_ex = false;
                        boolean trap_ex = false;

                        // Outside the tutorial kinds come from GetNewBlock and may become trap or
                        // ice; in the tutorial the kind comes per column and no trap or ice is
                        // added.
                        if((Applet.gameTutorial.tutorial == 0)) {
                            new_kind = GetNewBlock();

                            if(blkEx_trap > 0 && blkExCnt_trap < blkExMax_trap && new_kind < 7) {
                                int new_cnt = GetNewBlockCnt();

                                // With blkEx_trap 10 and blkExStack_trap 20, the spawn becomes a
                                // trap once GetNewBlockCnt() reaches 30, and 30 becomes the new
                                // stack value.
                                if(new_cnt-blkExStack_trap >= blkEx_trap) {
                                    blkExCnt_trap++;
                                    blkExStack_trap = new_cnt;
                                    trap_ex = true;
                                }
                            }

                            // Trap wins when both are due, and only kinds below 7 carry either.
                            if(!trap_ex && blkEx_ice > 0 && blkExCnt_ice < blkExMax_ice && new_kind < 7) {
                                int new_cnt = GetNewBlockCnt();

                                if(new_cnt-blkExStack_ice >= blkEx_ice) {
                                    blkExCnt_ice++;
                                    blkExStack_ice = new_cnt;
                                    ice_ex = true;
                                }
                            }

                        } else {
                            new_kind = Applet.gameTutorial.GetNewBlockByLine(ml);
                        }

                        // Starts one cell above the board; if the last queued block is still above
                        // block_sy-45, the new one goes 70 pixels above it so they do not overlap.
                        py = block_sy-90;

                        if((floatBlockLineCnt[ml] > 0) && (floatBlockLine[ml][floatBlockLineCnt[ml]-1].y < (block_sy-45))) {
                            py = floatBlockLine[ml][floatBlockLineCnt[ml]-1].y-70;
                        }

                        // x comes from the column's top-row cell; the trap and ice flags go in as
                        // the fifth and sixth arguments.
                        floatBlockLine[ml][floatBlockLineCnt[ml]].Set(new_kind, block[ml].x, py, 0, trap_ex ? 1 : 0, ice_ex ? 1 : 0, 0, 0, 0, 0, 0);
                        floatBlockLineCnt[ml]++;
                        moved_cnt++;
                        line_moved_cnt[ml]++;

                    } catch (Exception e) {
                    }
                }
            }
        }

        // Sorting by y keeps each queue ordered, since UpdateFloatBlock sets speed from queue
        // position.
        for(int ml=0; ml<8; ml++) {
            if(floatBlockLineCnt[ml] > 1) {
                SortFloatBlockLineByPosY(ml);
            }
        }

        return moved_cnt;
    }

    /**
     * Lets each queued block fall toward the cell it will land on and, when it reaches that cell,
     * writes it into the grid and removes it from its line.
     */
    public void UpdateFloatBlock() {
        int x, y, y1, y2, bi, fi;
        for(x=0; x<8; x++) {
            if(floatBlockLineCnt[x] <= 0)
                continue;

            // An exception abandons the rest of this column for this call; other columns still
            // run.
            try {
                for(y=0; y<floatBlockLineCnt[x]; y++) {

                    floatBlockLine[x][y].Update();
                    // bi is the grid row the block stacks onto and fi its pixel y; the block keeps
                    // falling while y plus offset_y is above fi.
                    bi = GetStackBlockUnderByLine(x, floatBlockLine[x][y].y);
                    fi = GetPosY_BlockIndex_y(bi);
                    floatBlockLine[x][y].tick++;
                    y1 = floatBlockLine[x][y].y+floatBlockLine[x][y].offset_y;
                    y2 = fi;

                    if(y1 < y2) {
                        // Each queue position aims 90 pixels higher, keeping blocks a cell apart:
                        // with fi 500, the first at 200 moves (500-0-200)/3 = 100, the second at
                        // 110 moves (500-90-110)/3 = 100; a step never drops below 22.
                        int speed = (y2-(y*90)-floatBlockLine[x][y].y)/3;

                        if(speed < 22)
                            speed = 22;

                        floatBlockLine[x][y].y += speed;

                        // Once it has no offsets and is within 45 pixels, half a cell, of its
                        // stop, the lifted marker 100 is cleared.
                        if(floatBlockLine[x][y].offset_x == 0 &&
                                floatBlockLine[x][y].offset_y == 0 &&
                                floatBlockLine[x][y].y > y2-45) {
                            if(floatBlockLine[x][y].blockIndex == 100)
                                floatBlockLine[x][y].blockIndex = -1;
                        }
                    } else if(bi >= 0) {

                        // Landed on a valid row; the guard keeps the index inside the 64 cells.
                        if((bi*8+x) >= 64)
                            continue;

                        block[bi*8+x].ChangeBlockDirect(floatBlockLine[x][y]);

                        // The cell gets half the distance to the float block's position as its
                        // offset, so it is drawn starting from there, with bounce 12 and face (1,
                        // 5).
                        block[bi*8+x].offset_x = (floatBlockLine[x][y].x-block[bi*8+x].x)/2;
                        block[bi*8+x].offset_y = (floatBlockLine[x][y].y-block[bi*8+x].y)/2;

                        block[bi*8+x].bouce_y = 12;
                        block[bi*8+x].ChangeFace(1, 5);
                        // Removing the entry shifts the later ones down one slot; y is decreased
                        // so the entry now at y is still handled in this pass.
                        floatBlockLineCnt[x]--;

                        if(y < floatBlockLineCnt[x]) {
                            for(int a=y; a<floatBlockLineCnt[x]; a++) {
                                floatBlockLine[x][a].Copy(floatBlockLine[x][a+1]);
                            }
                            y--;
                        }

                        fallCnt++;

                        // The landing sound plays only on the landing that takes fallCnt from 0 to
                        // 1.
                        if(fallCnt == 1)
                            Sound.SetEf(7, 0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
