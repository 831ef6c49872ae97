/*
 * Gives each cell of an 8x8, 64-cell board (index x + y*8) its fixed stick tile, turns taps and
 * drags into cell selections and neighbour swaps, and runs the per-frame update. Touch handling
 * works only in procState 0 (normal play) or 6 (item mode, where the item chosen in
 * Applet.gameItem decides how taps mark cells). A normal tap selects a cell, and a second tap on
 * an orthogonal neighbour, or a drag, calls SwapNeighbor. UpdateGame then advances the background,
 * blocks, matches and process state in that order. stickBlocks, stickBlockCorner and backBlocks
 * are not allocated here and must be assigned, with 64 entries each, before use.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;

public class Game_Puzzle
    implements GameInterface
{
    /**
     * Result of the last hit test in CheckCursorTouch: it is false for any tap outside the board
     * or outside the grid, and it is also cleared after a rejected move or a kind 7/8 activation.
     */
    public boolean bTouch;
    /**
     * Column and row of the selected cell, or negative when nothing is selected; a tap only swaps
     * while both are non-negative.
     */
    public int cursor_x;
    public int cursor_y;
    public int cursorTick;
    /**
     * Phase of the board. Taps are accepted only in 0 and 6, drags only in 0, and blocks get
     * Update(true) only in 8.
     */
    public int procState;
    public int cursor;
    /**
     * Board index of the most recently tapped, swapped-into or activated cell.
     */
    public int lastRelaseCursor;
    /**
     * Top and bottom pixel bounds of the board; sx/ex hold the left and right bounds, and cells
     * are 90 pixels square from sx,sy.
     */
    public int sy;
    public int ey;
    /**
     * Cursor position saved just before a normal-mode tap is processed.
     */
    public int cursor_before_x;
    public int cursor_before_y;
    /**
     * Countdown lowered once per UpdateGame call, stopping at zero.
     */
    public int dragSignTick;
    /**
     * Shared scratch object for Exchange2Blocks. Its contents are overwritten on every swap, so it
     * holds no lasting state.
     */
    public PuzzleBlk tempBlock = new PuzzleBlk();
    public PuzzleBlk block[] = new PuzzleBlk[64];
    /**
     * Per-cell background value. Negative entries count up by one per frame in UpdateBack until
     * they reach zero.
     */
    public byte backBlocks[];
    /**
     * Non-zero marks a fixed stick cell. After InitSetStickBlock each such cell holds its chosen
     * tile number plus one, so it stays non-zero.
     */
    public short stickBlocks[];
    /**
     * Bit set of open inner diagonals per stick cell: 0x02 up-left, 0x80 up-right, 0x08 down-left,
     * 0x20 down-right.
     */
    public short stickBlockCorner[];
    /**
     * Neighbour mask per cell, built by InitSetStickBlock: N=1, W=2, S=4, E=8.
     */
    byte stickDir[] = new byte[64];
    public int sx;
    public int ex;
    /**
     * Chain counter, reset to zero whenever ChangeChainState(0) is called.
     */
    public int chainCnt;
    public int chainState;
    public int chainStateTick;

    /**
     * Makes two passes. The first builds each stick cell's neighbour mask and open-corner bits
     * from the original occupancy. The second turns the mask plus the cell's board edge into a
     * tile number.
     */
    public void InitSetStickBlock()
    {

        byte DIR_N = 0x01;
        byte DIR_W = 0x02;
        byte DIR_S = 0x04;
        byte DIR_E = 0x08;

        // x and y come from the index, and the edge checks keep the i-1, i+1, i-8 and i+8 reads
        // inside the row and the array.
        for(int i = 0; i < 64; i++) {
            if(stickBlocks[i] != 0) {
                int x = i%8;
                int y = i/8;

                if(x > 0 && stickBlocks[i-1] != 0) stickDir[i] |= DIR_W;
                if(x < 7 && stickBlocks[i+1] != 0) stickDir[i] |= DIR_E;
                if(y > 0 && stickBlocks[i-8] != 0) stickDir[i] |= DIR_N;
                if(y < 7 && stickBlocks[i+8] != 0) stickDir[i] |= DIR_S;

                // inner corners whose diagonal neighbour is open
                if((stickDir[i]&(DIR_N|DIR_W)) == (DIR_N|DIR_W) && stickBlocks[i-8-1]==0)  stickBlockCorner[i] |= 0x02;
                // Reading a diagonal is in bounds only because both sides of the corner are
                // occupied, which already rules out the first row, the last row and the matching
                // column edge.
                if((stickDir[i]&(DIR_N|DIR_E)) == (DIR_N|DIR_E) && stickBlocks[i-8+1]==0)  stickBlockCorner[i] |= 0x80;
                if((stickDir[i]&(DIR_S|DIR_W)) == (DIR_S|DIR_W) && stickBlocks[i+8-1]==0)  stickBlockCorner[i] |= 0x08;
                if((stickDir[i]&(DIR_S|DIR_E)) == (DIR_S|DIR_E) && stickBlocks[i+8+1]==0)  stickBlockCorner[i] |= 0x20;
            }
        }
        
        // pick the tile from the neighbour mask and the board edge
        for(int i = 0; i < 64; i++) {
            if(stickBlocks[i] != 0) {
                // The mask 0..15 picks the shape, and the tests inside each case pick an edge
                // variant. Example: i=9 (x=1,y=1) with only its west neighbour occupied gives mask
                // 2; none of 63, >56, 7, <8 or column 7 applies, so it gets 14, stored as 15.
                switch(stickDir[i]) {
                    case 0: //고립된
                        if(i == 0) stickBlocks[i] = 8;
                        else if(i == 7) stickBlocks[i] = 6;
                        else if(i == 56) stickBlocks[i] = 2;
                        else if(i == 63) stickBlocks[i] = 0;
                        else if(i < 8) stickBlocks[i] = 11;
                        else if(i > 56) stickBlocks[i] = 9;
                        else if(i%8 == 0) stickBlocks[i] = 14;
                        else if(i%8 == 7) stickBlocks[i] = 12;
                        else stickBlocks[i] = 15;
                        break;

                    case 1:
                        if(i == 56) stickBlocks[i] = 5;
                        else if(i%8 == 0) stickBlocks[i] = 8;
                        else if(i == 63) stickBlocks[i] = 3;
                        else if(i%8 == 7) stickBlocks[i] = 6;
                        else if(i/8 == 7) stickBlocks[i] = 10;
                        else stickBlocks[i] = 11;
                        break;
                    case 2:
                        if(i == 63) stickBlocks[i] = 1;
                        else if(i > 56) stickBlocks[i] = 2;
                        else if(i == 7) stickBlocks[i] = 7;
                        else if(i < 8) stickBlocks[i] = 8;
                        else if(i%8 == 7) stickBlocks[i] = 13;
                        else stickBlocks[i] = 14;
                        break;
                    case 3:
                        // Mask 3 is north plus west. On the bottom-right cell, tile 17 is used
                        // only when the up-left diagonal is empty.
                        if(i == 63) {
                            if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 7) stickBlocks[i] = 7;
                        else if(i >= 56) stickBlocks[i] = 5;
                        else stickBlocks[i] = 8;
                        break;
                    case 4:
                        if(i == 0) stickBlocks[i] = 5;
                        else if(i%8 == 0) stickBlocks[i] = 2;
                        else if(i == 7) stickBlocks[i] = 3;
                        else if(i%8 == 7) stickBlocks[i] = 0;
                        else if(i/8 == 0) stickBlocks[i] = 10;
                        else stickBlocks[i] = 9;
                        break;
                    case 5:
                        if(i%8 == 0) stickBlocks[i] = 5;
                        else if(i%8 == 7) stickBlocks[i] = 3;
                        else stickBlocks[i] = 10;
                        break;
                    case 6:
                        if(i == 7) {
                            if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 7) stickBlocks[i] = 1;
                        else if(i < 8) stickBlocks[i] = 5;
                        else stickBlocks[i] = 2;
                        break;
                    case 7:
                        if(i%8 == 7) {
                            // Mask 7 is north, west and south. In the right column, the empty
                            // diagonals on the left side choose among tiles 22, 19, 17 and 4.
                            if (stickBlocks[i + 8 - 1] == 0 && stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 22;
                            else  if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else  if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 5;
                        break;
                    case 8:
                        if(i == 56) stickBlocks[i] = 1;
                        else if(i > 56) stickBlocks[i] = 0;
                        else if(i == 0) stickBlocks[i] = 7;
                        else if(i < 8) stickBlocks[i] = 6;
                        else if(i%8 == 0) stickBlocks[i] = 13;
                        else stickBlocks[i] = 12;
                        break;
                    case 9:
                        if(i == 56) {
                            if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 0) stickBlocks[i] = 7;
                        else if(i >= 56) stickBlocks[i] = 3;
                        else stickBlocks[i] = 6;
                        break;
                    case 10:
                        if(i < 8) stickBlocks[i] = 7;
                        else if(i > 56) stickBlocks[i] = 1;
                        else  stickBlocks[i] = 13;
                        break;
                    case 11:
                        // Mask 11 is north, west and east. On the bottom row, the empty upper
                        // diagonals choose among tiles 20, 17, 16 and 4.
                        if(i >= 56) {
                            if (stickBlocks[i - 8 - 1] == 0 && stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 20;
                            else  if (stickBlocks[i - 8 - 1] == 0)
                                stickBlocks[i] = 17;
                            else  if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 7;
                        break;
                    case 12:
                        if(i == 0) {
                            if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else stickBlocks[i] = 4;
                        }
                        else if(i%8 == 0) stickBlocks[i] = 1;
                        else if(i < 8) stickBlocks[i] = 3;
                        else stickBlocks[i] = 0;
                        break;
                    case 13:
                        if(i%8 == 0) {
                            if (stickBlocks[i + 8 + 1] == 0 && stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 23;
                            else if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else if (stickBlocks[i - 8 + 1] == 0)
                                stickBlocks[i] = 16;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 3;
                        break;
                    case 14:
                        if(i < 8) {
                            if (stickBlocks[i + 8 - 1] == 0 && stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 21;
                            else  if (stickBlocks[i + 8 - 1] == 0)
                                stickBlocks[i] = 19;
                            else  if (stickBlocks[i + 8 + 1] == 0)
                                stickBlocks[i] = 18;
                            else
                                stickBlocks[i] = 4;
                        }
                        else stickBlocks[i] = 1;
                        break;
                    case 15:
                        // open diagonal corners: 0x02 up-left, 0x80 up-right, 0x08 down-left, 0x20 down-right
                        int decide = 0;
                        // The row and column tests keep every diagonal read on the board. Example:
                        // i=18 (x=2,y=2) with all four neighbours present and only cell 9 empty
                        // gives decide=0x02, so the tile is 17, stored as 18.
                        if(i >= 8) {
                            if (((i%8) > 0)&&stickBlocks[i - 8 - 1] == 0)
                                decide |= 0x02;
                            if (((i%8) < 7)&&stickBlocks[i - 8 + 1] == 0)
                                decide |= 0x80;
                        }
                        if(i < 56) {
                            if (((i%8) > 0)&&stickBlocks[i + 8 - 1] == 0)
                                decide |= 0x08;
                            if (((i%8) < 7)&&stickBlocks[i + 8 + 1] == 0)
                                decide |= 0x20;
                        }
                        // A decide value with three or four bits, or with two opposite bits,
                        // matches none of the listed pairs and falls through to tile 4.
                        if(decide == 0) stickBlocks[i] = 4;
                        else if(decide == (0x80|0x20)) stickBlocks[i] = 23;
                        else if(decide == (0x02|0x08)) stickBlocks[i] = 22;
                        else if(decide == (0x08|0x20)) stickBlocks[i] = 21;
                        else if(decide == (0x02|0x80)) stickBlocks[i] = 20;
                        else if(decide == 0x08) stickBlocks[i] = 19;
                        else if(decide == 0x20) stickBlocks[i] = 18;
                        else if(decide == 0x02) stickBlocks[i] = 17;
                        else if(decide == 0x80) stickBlocks[i] = 16;
                        else stickBlocks[i] = 4;
                        break;
                    default:
                        break;
                }

                // The +1 keeps every stick cell non-zero, including tile 0. Because cells are
                // rewritten in increasing order, later diagonal tests still see the earlier cells
                // as occupied.
                stickBlocks[i]++;

            }
        }
    }

    public boolean CheckCursorTouch(int px, int py)
    {
        // Taps count only in normal play (0) or item mode (6). In any other phase the tap is
        // ignored and bTouch keeps its old value.
        if(procState != 0 && procState != 6) return false;

        bTouch = true;

        // The explicit bounds tests are needed because Java division truncates toward zero. A tap
        // 5 pixels left of sx gives (-5)/90 = 0 and would otherwise land in column 0.
        if(px < sx) bTouch = false;
        else if(px > ex) bTouch = false;
        else if(py < sy) bTouch = false;
        else if(py > ey) bTouch = false;
        // With 90-pixel cells, px = sx+200 gives column 2. The later range checks reject a tap
        // that is inside ex/ey but past the eighth cell.
        int x = (px-sx)/90;
        int y = (py-sy)/90;
        if(x < 0 || x >= 8) bTouch = false;
        if(y < 0 || y >= 8) bTouch = false;
        if(bTouch == false) return false;

        InitIdleHelp();

        // Row-major index: x=3, y=2 gives 19.
        int blockNo = x+y*8;
        int dir = -1;

        // item cursor mode: selection depends on the item in use
        if(procState == 6) {
            // In item mode, any tap on the grid returns true, whether or not it changed a
            // selection.
            switch(Applet.gameItem.GetCurSelect())
            {
                // Three-slot marking fills changeCursor, then exCursor, then exCursor_2. Tapping a
                // cell that is already marked clears only that slot. Only open cells of kind other
                // than 7 or 8 with state below 5 qualify.
                case 0 :
                    // When all three slots are full, a tap on a new cell changes nothing but still
                    // clears the normal cursor below.
                    if (stickBlocks[blockNo] == 0 && block[blockNo].kind != 8 && block[blockNo].kind != 7 && block[blockNo].state < 5) {
                        if (blockNo == Applet.gameItem.changeCursor) {
                            if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                            {
                                block[Applet.gameItem.changeCursor].ChangeFace(0,0);
                            }
                            Applet.gameItem.changeCursor = -1;
                            Sound.SetEf(7,3);
                        }
                        else if (blockNo == Applet.gameItem.exCursor) {
                            if(Applet.gameItem.exCursor >= 0 && block[Applet.gameItem.exCursor].kind >= 0 && block[Applet.gameItem.exCursor].kind < 7)
                            {
                                block[Applet.gameItem.exCursor].ChangeFace(0,0);
                            }
                            Applet.gameItem.exCursor = -1;
                            Sound.SetEf(7,3);
                        }
                        else if (blockNo == Applet.gameItem.exCursor_2) {
                            if(Applet.gameItem.exCursor_2 >= 0 && block[Applet.gameItem.exCursor_2].kind >= 0 && block[Applet.gameItem.exCursor_2].kind < 7)
                            {
                                block[Applet.gameItem.exCursor_2].ChangeFace(0,0);
                            }
                            Applet.gameItem.exCursor_2 = -1;
                            Sound.SetEf(7,3);
                        }
                        else if(Applet.gameItem.changeCursor < 0){
                            // Marked cells of kind 0..6 get face 4 with argument 300 and are
                            // lifted 20 pixels. Clearing a mark restores face 0 but leaves
                            // offset_y as it is.
                            Applet.gameItem.changeCursor = blockNo;
                            if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                            {
                                block[Applet.gameItem.changeCursor].ChangeFace(4,300);
                                block[Applet.gameItem.changeCursor].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                        else if(Applet.gameItem.exCursor < 0){
                            Applet.gameItem.exCursor = blockNo;
                            if(Applet.gameItem.exCursor >= 0 && block[Applet.gameItem.exCursor].kind >= 0 && block[Applet.gameItem.exCursor].kind < 7)
                            {
                                block[Applet.gameItem.exCursor].ChangeFace(4,300);
                                block[Applet.gameItem.exCursor].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                        else if(Applet.gameItem.exCursor_2 < 0){
                            Applet.gameItem.exCursor_2 = blockNo;
                            if(Applet.gameItem.exCursor_2 >= 0 && block[Applet.gameItem.exCursor_2].kind >= 0 && block[Applet.gameItem.exCursor_2].kind < 7)
                            {
                                block[Applet.gameItem.exCursor_2].ChangeFace(4,300);
                                block[Applet.gameItem.exCursor_2].offset_y -= 20;
                            }
                            Sound.SetEf(37);
                        }
                    }
                    // The ordinary cursor is always cleared in this mode, so marks live only in
                    // the gameItem slots.
                    CursorSelect(-1,-1);
                break;
                // Two-cell marking uses the normal cursor as the first pick and changeCursor as
                // the second. Stick cells, boxed cells and cells in state 5 or above are ignored.
                case 1 :
                    if(stickBlocks[blockNo] != 0||block[blockNo].box > 0 || block[blockNo].state >= 5 ) {
                    }
                    else if(blockNo == cursor) {
                        CursorSelect(-1,-1);
                    }
                    else if (blockNo == Applet.gameItem.changeCursor) {
                        if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                        {
                            block[Applet.gameItem.changeCursor].ChangeFace(0,0);
                        }
                        Applet.gameItem.changeCursor = -1;
                        Sound.SetEf(7,3);
                    }
                    else if(cursor < 0) {
                        // The first pick goes to the normal cursor. Once both picks are held, a
                        // tap on a third cell does nothing.
                        CursorSelect(x,y);
                        lastRelaseCursor = blockNo;
                    }
                    else if(Applet.gameItem.changeCursor < 0){
                        Applet.gameItem.changeCursor = blockNo;
                        if(Applet.gameItem.changeCursor >= 0 && block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
                        {
                            block[Applet.gameItem.changeCursor].ChangeFace(4,300);
                            block[Applet.gameItem.changeCursor].offset_y -= 20;
                        }
                        Sound.SetEf(37);
                    }
                    break;
                // Item 2 selects a single open, unboxed cell that is not kind 7 or 8 and has state
                // below 5.
                case 2 :
                    if(stickBlocks[blockNo] == 0&& block[blockNo].kind != 8 && block[blockNo].kind != 7
                            && block[blockNo].box <= 0 && block[blockNo].state < 5 ) {
                        CursorSelect(x,y);
                        lastRelaseCursor = blockNo;
                    }
                    break;
                // Item 4 uses the same rule as item 2 but also allows boxed cells.
                case 4 :
                    if(stickBlocks[blockNo] == 0&& block[blockNo].kind != 8 && block[blockNo].kind != 7
                            && block[blockNo].state < 5 ) {
                        CursorSelect(x,y);
                        lastRelaseCursor = blockNo;
                    }
                    break;
            }


            return true;
        }

        // In normal play, a cell that CheckBlockMove rejects cancels the tap before any cursor
        // state changes.
        if(CheckBlockMove(blockNo,true) == false) {
            bTouch = false;
            return false;
        }

        // The prior cursor is saved before any branch changes it.
        cursor_before_x = cursor_x;
        cursor_before_y = cursor_y;

        // Kinds 7 and 8 are triggered by a single tap: the block moves to state 6, the cursor is
        // reset and the phase switches to 5, with no swap.
        if(block[blockNo].kind == 7 || block[blockNo].kind == 8) {
            block[blockNo].ChangeState(6);
            Sound.SetEf(37);
            SetBackBlockChange(blockNo,0);
            lastRelaseCursor = blockNo;
            bTouch = false;
            InitCursor();
            ChangeProcState(5);
            return true;
        }

        // While a cell is selected, the new tap either deselects it, swaps with it, or moves the
        // selection.
        if(cursor_x >= 0 && cursor_y >= 0) {
            // Tapping the selected cell again deselects it and returns false.
            if(cursor_x == x && cursor_y == y) {
                CursorSelect(-1,-1);
                Sound.SetEf(2,2);
                return false;
            }
            else if(x == cursor_x) {
                // Direction codes are 0 for the row above, 2 for the row below, 1 for the left
                // column and 3 for the right column. The edge tests stop a wrap to another row.
                // Diagonal or distant taps leave dir at -1.
                if(cursor_y > 0 && y == (cursor_y-1)) {
                    dir = 0;
                }
                else if(cursor_y < 7 && y == (cursor_y+1)) {
                    dir = 2;
                }
            }
            else if(y == cursor_y) {
                if(cursor_x > 0 && x == (cursor_x-1)) {
                    dir = 1;
                }
                else if(cursor_x < 7 && x == (cursor_x+1)) {
                    dir = 3;
                }
            }
            if(dir >= 0) {
                SwapNeighbor(dir);
                lastRelaseCursor = blockNo;
                Sound.SetEf(9,1);
                return true;
            }
            else {
                // A tap on a cell that is not a neighbour moves the selection there without a swap
                // and returns false.
                CursorSelect(x,y);
                return false;
            }
        }

        CursorSelect(x,y);
        Sound.SetEf(37);
        return true;
    }

    public boolean CheckCursorDrag(int px, int py)
    {

        // Dragging works only in normal play, and only once a cell is selected.
        if(procState != 0) return false;
        if(cursor_x < 0 || cursor_y < 0) return false;

        // A drag must travel more than 10 units before it counts.
        if(TouchScreen.dragLength > 10) {
            int dir = -1;
            // Each 60-degree band around 90, 270, 180 and 0 maps to dir 0, 2, 1 and 3. Bounds are
            // exclusive, so angles such as exactly 30 or 45 swap nothing. Example: 180 gives dir
            // 1, the left neighbour.
            if (TouchScreen.dragAngle > 60 && TouchScreen.dragAngle < 120) dir = 0;
            else if (TouchScreen.dragAngle > 240 && TouchScreen.dragAngle < 300) dir = 2;
            else if (TouchScreen.dragAngle > 150 && TouchScreen.dragAngle < 210) dir = 1;
            else if (TouchScreen.dragAngle > 330 || TouchScreen.dragAngle < 30) dir = 3;
            if( dir >= 0) {
                // lastRelaseCursor is updated only when SwapNeighbor returns a non-negative cell,
                // but the drag is still consumed and reported as handled.
                int nn = SwapNeighbor(dir);
                if(nn >= 0) {
                    lastRelaseCursor = nn;
                }
                TouchScreen.bTouch = false;
                Applet.KeyPressReset();
                Sound.SetEf(9,1);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once per frame. Blocks are updated before matching, and matching runs before the
     * process state advances.
     */
    public void UpdateGame()
    {
        if(dragSignTick > 0) dragSignTick--;
        cursorTick++;
        UpdateBack();
        UpdateBlocks();
        UpdateMatchBlocks();
        UpdateProcState();
    }

    public void ChangeChainState(int _state)
    {
        chainState = _state;
        chainStateTick = 0;
        // Returning to state 0 also clears the chain count. Any other state keeps chainCnt and
        // only restarts the tick.
        if(_state == 0) chainCnt = 0;
    }

    public int CheckMatchStart_Drag() {
        return FindBlockMatches_Draged();
    }

    public int CheckMatchStart_FallOver()
    {
        return FindBlockMatches_All();
    }

    /**
     * Swaps the contents of the two objects through tempBlock using three copies. Each array slot
     * keeps its own object, and tempBlock ends up holding obj_1's former contents.
     */
    public void Exchange2Blocks(PuzzleBlk obj_1, PuzzleBlk obj_2)
    {
        tempBlock.Copy(obj_1);
        obj_1.Copy(obj_2);
        obj_2.Copy(tempBlock);
    }


    public void UpdateBlocks()
    {

        // Only phase 8 passes true to every block. All other phases pass false.
        if(procState == 8) {
            for(int i = 0; i < 64; i++) {
                block[i].Update(true);
            }
        }
        else {
            for(int i = 0; i < 64; i++) {
                block[i].Update(false);
            }
        }
    }

     public void UpdateBack()
    {
        for(int i = 0; i < 64; i++) {
            // Zero and positive values are left alone. For example, -3 reaches 0 after three
            // calls.
            if(backBlocks[i] < 0) {
                backBlocks[i]++;
            }
        }
    }

    public int GetX_BlockIndex(int x)
    {
        // Converts a pixel x into a column clamped to 0..7. sx+800 gives 8, clamped to 7; a point
        // left of the board gives a negative or truncated-zero value, which ends up as 0.
        x = ((x-sx)/90);
        if(x < 0) x = 0;
        if(x > 7) x = 7;
        return x;
    }
}
