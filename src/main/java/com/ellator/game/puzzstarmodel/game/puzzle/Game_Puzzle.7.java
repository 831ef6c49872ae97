/*
 * Handles item effects and match clearing on an 8x8 board, where cell index = row*8 + col. The
 * DrawArrowBombLine_* methods draw one frame of an animated effect from a tick count, clipped to
 * the puzzle bounds sx..ex and sy..ey. ItemApply turns an activated item into a list of target
 * cells in checkFall and hands that list to SetMatchBlockApply, or passes the item to itemManager.
 * CheckGameItemOk and ReadyGameItem check and reset cursor selections for the selected game item.
 * The FindBlockMatches_* methods scan for matches, then run the bottom, jewel and box erasure
 * checks.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class Game_Puzzle implements GameInterface {
    /**
     * Receives items 20, 22, 23 and 24 through SetItem in ItemApply, which then calls
     * ChangeProcState(7).
     */
    public ItemManager itemManager = new ItemManager();

    /**
     * Row-major board cells; every loop here assumes all 64 entries are non-null.
     */
    public PuzzleBlk[] block = new PuzzleBlk[64];
    /**
     * Indexed like block; a nonzero entry excludes that cell from jewel erasure and, in
     * ReadyGameItem, clears a cursor resting on it.
     */
    public short[] stickBlocks;

    /**
     * Selected cell index; a negative value means no selection, and CheckGameItemOk then refuses
     * items that need one.
     */
    public int cursor;

    // 퍼즐 영역의 경계 (클리핑에 사용)
    public int ex;
    public int ey;
    public int sx;
    public int sy;

    /**
     * Shared work list: ItemApply, ApplyBackBlockAll and both FindBlockMatches methods reset and
     * refill it, so one call's list is gone once another of them starts.
     */
    public CheckBlock checkFall = new CheckBlock();

    /**
     * Draws a vertical line growing upward from (line_sx, line_sy) by 160 per tick, plus an arrow
     * icon at its tip.
     */
    public void DrawArrowBombLine_Up(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // tmp is the tip's y coordinate. For example, tick 3 puts the tip 480 above the start, and
        // segments are drawn at 0 and 259 above it before the loop stops.
        int tmp = line_sy-(tick*160);
        // The clip starts at the tip, or at sy when the tip has passed the puzzle's top edge, so
        // segments never draw above the board.
        int clip_sy = (tmp>=sy)?tmp:sy;
        Graph.SetClip(0, clip_sy, Graph.lcd_w, line_sy-clip_sy);

        // The expression is 0 for tick%4 in {0,1} and 1 for {2,3}, so the segment frame and
        // spacing (260 or 259) alternate every two ticks.
        if(((tick%4)>>1)==0) {
            for (; line_sy>tmp; line_sy-=160 + 100) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2,1,3,pixelop);
            }
        } else {
            for(; line_sy>tmp; line_sy-=160+99){
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0,0,1,5,pixelop);
            }
        }
        Graph.ResetClip();

        // The tip icon gets its own clip over the whole puzzle height, so it stays visible even
        // where the line clip above would cut it.
        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, tmp, 0, 5, 0, 1,1,5,pixelop);
        Graph.ResetClip();
    }

    /**
     * Mirror of DrawArrowBombLine_Up, growing downward, with the clip ending at ey and the frame
     * choices swapped.
     */
    public void DrawArrowBombLine_Down(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        int tmp = line_sy+(tick*160);
        int clip_sy = (tmp<=ey)?tmp:ey;
        Graph.SetClip(0, line_sy, Graph.lcd_w, clip_sy-line_sy);

        if (((tick % 4) >> 1) == 0) {
            for (; line_sy < tmp; line_sy += 160 + 100) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0,1,3,pixelop);
            }
        } else {
            for (; line_sy < tmp; line_sy += 160 + 99) {
                Graph.DrawImage(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2,1,5,pixelop);
            }
        }

        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, tmp, 0, 5, 0, 1,1,3,pixelop);
        Graph.ResetClip();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Diagonal_11(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // The start point is kept in the _temp copies because the second loop moves line_sx and
        // line_sy themselves.
        int line_sx_temp = line_sx;
        int line_sy_temp = line_sy;
        // Diagonal growth is 100 per axis per tick, and segments are spaced 183 per axis (142+41).
        int tmp = ((tick)*100);
        int clip_sx = ((line_sx-tmp)>=sx)?(line_sx-tmp):sx;
        int clip_sy = ((line_sy-tmp)>=sy)?(line_sy-tmp):sy;
        // The clip's top-left is the up-left tip, pulled in to sx and sy, so the first half cannot
        // leave the board on that side.
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h);

        // 시작점에서 왼쪽 위 방향으로 그린다
        for (int x = line_sx, y = line_sy; x>line_sx_temp-tmp && y>line_sy_temp-tmp; x-=142 + 41, y-=142 + 41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 2, 1, 45, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 2, 1, 315, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        // The arrow icon sits at the up-left tip and is drawn rotated 235.
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp-tmp, line_sy_temp-tmp, 0, 5, 0, 1, 1, 235,0,0,pixelop);
        Graph.ResetClip();

        // 같은 시작점에서 오른쪽 아래 방향으로 그린다
        clip_sx = ((line_sx_temp+tmp)<=ex)?(line_sx_temp+tmp):ex;
        // The second half's clip corner comes from the down-right tip, capped at ex and ey, and is
        // passed with the extra 2,2 arguments.
        clip_sy = ((line_sy_temp+tmp)<=ey)?(line_sy_temp+tmp):ey;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 2, 2);

        // This loop starts again from the original point, so both halves share the segment at the
        // start.
        for (; line_sx<line_sx_temp+tmp && line_sy<line_sy_temp+tmp; line_sx+=142+41, line_sy+=142+41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0, 1, 45, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 0, 1, 315, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp+tmp, line_sy_temp+tmp, 0, 5, 0, 1, 1, 45,0,0,pixelop);
        Graph.ResetClip();
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Diagonal_1(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        int line_sx_temp = line_sx;
        int line_sy_temp = line_sy;
        int tmp = ((tick)*100);
        int clip_sx = ((line_sx_temp+tmp)<=ex)?(line_sx_temp+tmp):ex;
        int clip_sy = ((line_sy_temp-tmp)>=sy)?(line_sy_temp-tmp):sy;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 2, 0);

        // 시작점에서 오른쪽 위 방향으로 그린다
        for (int x = line_sx, y = line_sy; x<line_sx_temp+tmp && y>line_sy_temp-tmp; x+=142 + 41, y-=142 + 41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 0, 1, 315, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, 3, 0, 0, 1, 405, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp+tmp, line_sy_temp-tmp, 0, 5, 0, 1, 1, 315, 0,0,pixelop);
        Graph.ResetClip();

        // 같은 시작점에서 왼쪽 아래 방향으로 그린다
        clip_sx = ((line_sx_temp-tmp)>=sx)?(line_sx_temp-tmp):sx;
        clip_sy = ((line_sy_temp+tmp)<=ey)?(line_sy_temp+tmp):ey;
        Graph.SetClip(clip_sx, clip_sy, Graph.lcd_w, Graph.lcd_h, 0, 2);

        for (; line_sx>line_sx_temp-tmp && line_sy<line_sy_temp+tmp; line_sx-=142+41, line_sy+=142+41) {
            if(((tick%4)>>1)==0) {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2, 1, 315, 0,0,pixelop);
            } else {
                Graph.DrawImageRotate(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 3, 0, 2, 1, 405, 2,0,pixelop);
            }
        }
        Graph.ResetClip();

        Graph.SetClip(0, sy, Graph.lcd_w, ey-sy, 0, 0);
        Graph.DrawImageRotate(GameMain.imgBlockSpecialIcon, line_sx_temp-tmp, line_sy_temp+tmp, 0, 5, 0, 1, 1, 135, 0,0,pixelop);
        Graph.ResetClip();
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void DrawArrowBombLine_Bomb(int line_sx, int line_sy, int tick, PixelOp pixelop) {
        // Draws the bomb effect scaled around (line_sx, line_sy), with four arrow icons pushed out
        // by icon_offset in each direction.
        int icon_offset;
        int scale;
        if(tick < 6) {
            // 처음 몇 프레임은 점점 커진다
            int step = 5 - tick;
            // Growth phase: tick 0 gives step 5, so offset 10 and scale 10; tick 5 gives step 0,
            // so offset 135 and scale 100.
            icon_offset = 135 - step*25;
            scale = 100 - step*18;
        } else {
            // 이후에는 크기가 진동한다
            int step = 4 - tick%8;
            // Pulse phase: |step| runs 0 to 4, so scale swings 94 to 106 and offset 129 to 141.
            // For example, tick 6 gives step -2, so scale 100 and offset 135.
            scale = cons.ABS(step)*3 - 6 + 100;
            icon_offset = cons.ABS(step)*3 - 6 + 135;
        }

        // frame runs 0 to 3 every two ticks; frame 0 maps to effect frame 0 and frames 1 to 3 map
        // to effect frames 3 to 5.
        int frame = (tick%8)>>1;
        int eff_frame;
        if(frame > 0) {
            frame--;
            eff_frame = frame + 3;
        } else {
            eff_frame = 0;
        }

        Graph.DrawImageScale(GameMain.imgBlkEff_Line, line_sx, line_sy, 0, 4, 0, scale, scale, 1, 1, eff_frame, 0, pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx+icon_offset, line_sy, 0, 5, 0, 1,1,0,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx-icon_offset, line_sy, 0, 5, 0, 1,1,1,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, line_sy-icon_offset, 0, 5, 0, 1,1,5,pixelop);
        Graph.DrawImage(GameMain.imgBlockSpecialIcon, line_sx, line_sy+icon_offset, 0, 5, 0, 1,1,3,pixelop);
    }

    /**
     * Adds one target cell to checkFall's list unless it is outside 0..63, already at state 5 or
     * higher, has a negative kind, or is kind 7 or 8, the same kinds ApplyBackBlockAll and
     * ReadyGameItem treat apart.
     */
    void CheckBlockItemApply(int index, int default_item_target) {
        if ((default_item_target < 0) ||(default_item_target >= 8 * 8)) {
            return;
        }

        if(block[default_item_target].state >= 5) {
            return;
        }

        if (block[default_item_target].kind < 0) {
            return;
        }
        if(block[default_item_target].kind == 8) {
            return;
        }
        if(block[default_item_target].kind == 7)
            return;

        // Duplicates are not filtered here. An item that runs two line scans through the same cell
        // appends that cell twice.
        checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte)default_item_target;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Up(int index) {
        // Collects the item's column from its own row up to row 7. For example, index 19 (row 2,
        // col 3) yields 19, 27, 35, ... 59.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        int i = index/8;
        for(; i <  8; i++) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Down(int index) {
        // Collects the item's column from its own row down to row 0. For example, index 19 yields
        // 19, 11, 3.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        int i = index/8;
        for(; i >= 0; i--) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Right(int index) {
        // Collects the item's row from its column to column 7, staying inside that row.
        int dindx = 0;
        int xindx = index%8;
        int b_indx = index/8;
        for(int i=xindx; i < 8; i++) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Left(int index) {
        // Collects the item's row from its column down to column 0.
        int dindx = 0;
        int xindx = index%8;
        int b_indx = index/8;
        for(int i=xindx; i >= 0; i--) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Horz(int index) {
        // Collects the whole row containing index, the item cell included.
        int dindx = 0;
        int b_indx = index/8;
        for(int i=0; i < 8; i++) {
            dindx = b_indx*8+i;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Virt(int index) {
        // Collects the whole column containing index.
        int xindx = 0;
        int dindx = 0;

        xindx = index%8;
        for(int i=0; i < 8; i++) {
            dindx = i*8+xindx;

            CheckBlockItemApply(index, dindx);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Diagonal_11(int index) {
        // Walks the anti-diagonal both ways from the item. For example, index 10 (row 1, col 2)
        // yields 10, 17, 24, then 10 again and 3, because both loops start on the item cell.
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;
        for(int i=xindx, j=b_indx; (i>=0 && j < 8); i--, j++) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }

        for(int i=xindx, j=b_indx; (i<8 && j >= 0); i++, j--) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_Diagonal_1(int index) {
        // Walks the main diagonal both ways. For example, index 10 yields 10, 19, 28, ... 55, then
        // 10, 1, so the item cell is listed twice.
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;

        for(int i=xindx, j=b_indx; (i<8 && j < 8); i++, j++) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }

        for(int i=xindx, j=b_indx; (i>=0 && j >= 0); i--, j--) {
            dindx=j*8+i;
            CheckBlockItemApply(index, dindx);
        }
    }
    /**
     * Collects the 3x3 square around index. Rows and columns are range-checked separately, so
     * cells on a board edge do not wrap into the next row; index 0 yields 9, 8, 1, 0.
     */
    void ItemApply_Bomb(int index) {
        int xindx = index%8;
        int b_indx = index/8;
        int dindx=0;

        b_indx = b_indx - 1;
        xindx = xindx - 1;
        for(int j=b_indx + 3 - 1; j>=b_indx; j--) {
            if(j < 0 || j >= 8)
                continue;
            for(int i=xindx + 3 - 1; i>=xindx; i--) {
                if(i < 0 || i >= 8)
                    continue;
                dindx=j*8+i;
                CheckBlockItemApply(index, dindx);
            }
        }
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void ItemApply_SameBlock(int index, int kind) {
        // Collects every cell whose kind equals kind, in index order, each one passing the usual
        // filters.
        int indx = 0;
        for(int i=0; i<8*8; i++) {
            if(block[i].kind == kind ) {
                indx = i;
                CheckBlockItemApply(index, indx);
            }
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void ItemApply(int item, int index) {
        // Starts from an empty match list, so leftovers from earlier scans cannot be applied
        // again.
        Sound.SetEf(28, 0);
        checkFall.checkBlockMatchCnt = 0;
        ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);

        // Out-of-range indexes skip SetBackBlockChange, but the line scans below still run. Case
        // 20 reads block[index] and so expects index in 0..63.
        if(index >= 0 && index < 8 * 8) {
            SetBackBlockChange(index, 0);
        }

        switch(item) {
            case 1:
                ItemApply_Horz(index);
                // Line, cross, bomb and diagonal items (1 to 5) share the same apply call after
                // filling the list; case 3 lists the item cell twice.
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 2:
                ItemApply_Virt(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 3:
                ItemApply_Horz(index);
                ItemApply_Virt(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 4:
                ItemApply_Bomb(index);
                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 5:
                ItemApply_Diagonal_11(index);
                ItemApply_Diagonal_1(index);

                SetMatchBlockApply(checkFall, -10, 1);
                break;
            case 20:
                itemManager.SetItem(item, index, block[index].kind, 0);
                ChangeProcState(7);
                break;
            case 22:
                itemManager.SetItem(item, index, 0, 0);
                ChangeProcState(7);
                break;
            case 23:
                // Passes the same three selection fields that CheckGameItemOk requires to be set
                // for selection 0.
                itemManager.SetItem(item, Applet.gameItem.changeCursor, Applet.gameItem.exCursor, Applet.gameItem.exCursor_2);
                ChangeProcState(7);
                break;
            case 24:
                itemManager.SetItem(item, cursor, Applet.gameItem.changeCursor, 0);
                ChangeProcState(7);
                break;
            default:
                break;
        }
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
    public int CheckGameItemOk() {
        // Returns 1 when the selected game item has the cursors it needs, otherwise 0, with
        // noticeStr set to the matching SkillBox message. Unlisted selections always pass.
        int ok = 1;

        switch(Applet.gameItem.GetCurSelect()) {
            case 1:
                if(cursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
                    ok = 0;
                } else if(Applet.gameItem.changeCursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[1];
                    ok = 0;
                }
                break;
            case 0:
                if(Applet.gameItem.changeCursor < 0 || Applet.gameItem.exCursor < 0 || Applet.gameItem.exCursor_2 < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[2];
                    ok = 0;
                }
                break;
            case 2:
            case 4:
                if(cursor < 0) {
                    Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
                    ok = 0;
                }
                break;
            default:
                break;
        }

        return ok;
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void ReadyGameItem() {
        // Prepares the selected game item: clears the cursor if it rests on a cell that selection
        // cannot use, and resets the extra cursors to -1, which CheckGameItemOk reads as unset.
        // Selections other than 0, 1, 2 and 4 change nothing.
        switch(Applet.gameItem.GetCurSelect()) {
            case 1:
                // Selection 1 rejects stuck cells, boxed cells and cells at state 5 or higher.
                if(cursor >= 0 && (stickBlocks[cursor] !=0 || block[cursor].box > 0
                        || block[cursor].state >= 5)) {
                    CursorSelect(-1, -1);
                }
                Applet.gameItem.changeCursor = -1;
                break;
            case 0:
                CursorSelect(-1, -1);
                Applet.gameItem.changeCursor = -1;
                Applet.gameItem.exCursor = -1;
                Applet.gameItem.exCursor_2 = -1;
                break;
            case 2:
            case 4:
                // Selections 2 and 4 also reject kinds 7 and 8.
                if(cursor >= 0 && (stickBlocks[cursor] !=0 || block[cursor].kind == 8
                        || block[cursor].kind == 7|| block[cursor].box > 0
                        || block[cursor].state >= 5)) {
                    CursorSelect(-1, -1);
                }
                break;
        }
    }
///////////////////////////////////////////////////////////////////////////////////////////////////
    // 모든 블록에 효과를 준다.
    void ApplyBackBlockAll() {
        // Puts every cell of kind below 7 into state 5 and the match list, then applies them with
        // 0 as the last argument, where ItemApply passes 1.
        checkFall.checkBlockMatchCnt = 0;
        ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);
        for(int i=0; i<8*8; i++) {
            if(block[i].kind >= 7)
                continue;

            block[i].ChangeState(5);
            checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte)i;
        }
        SetMatchBlockApply(checkFall, -10, 0);
    }
/////////////////////////////////////////////////////////////////////////////////////////////////
    // 보석 조각을 삭제한다.
    int CheckEraseJewelBlock() {
        // Scans column by column and erases kind 7 or 8 pieces that are not stuck, are at state 0
        // and have ticked more than 5 times. It sets each to state 6 with a sound and returns how
        // many it erased.
        int blockindex = 0;
        int erase_cnt = 0;

        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                blockindex = j*8+i;

                if(stickBlocks[blockindex]!=0)
                    continue;
                if(block[blockindex].kind != 7 && block[blockindex].kind != 8)
                    continue;
                if(block[blockindex].state != 0)
                    continue;
                if(block[blockindex].tick <= 5)
                    continue;

                block[blockindex].ChangeState(6);
                Sound.SetEf(28);
                ++erase_cnt;
            }
        }
        return erase_cnt;
    }
    // 삭제된 블럭주위의 box를 삭제한다.
    int CheckBoxBombByBlockMatch() {
        // For each cell in checkFall.sameBombBlocks without a fence, moves boxed orthogonal
        // neighbours below state 5 into state 7, and returns how many changed.
        int cnt = 0;

        int idx = 0;
        for(int i=0; i<checkFall.sameBombBlockCnt; i++) {
            idx = checkFall.sameBombBlocks[i];

            if(block[idx].fence != 0)
                continue;

            // The idx%8 tests stop left and right neighbours wrapping into another row; for
            // example, idx 8 has no left neighbour 7.
            if((idx%8) > 0 &&
                    block[idx-1].box > 0 && block[idx-1].state < 5) {
                block[idx-1].ChangeState(7);
                ++cnt;
            }
            if((idx%8) < 8-1 &&
                    block[idx+1].box > 0 && block[idx+1].state < 5) {
                block[idx+1].ChangeState(7);
                ++cnt;
            }
            if(idx+8 < 8*8 &&
                    block[idx+8].box > 0 && block[idx+8].state < 5) {
                block[idx+8].ChangeState(7);
                ++cnt;
            }
            if(idx-8 >= 0 &&
                    block[idx-8].box > 0 && block[idx-8].state < 5) {
                block[idx-8].ChangeState(7);
                ++cnt;
            }
        }

        return cnt;
    }

    /**
     * Match scan after a drag: InitCheck, try every start cell from 63 down to 0, then EndCheck.
     * Bottom erasure and box breaking run only if a match was found, and only the match count is
     * returned.
     */
    int FindBlockMatches_Draged() {
        checkFall.InitCheck();
        int ListCnt = 0;

        for(int t=63; t >= 0; t--) {
            ListCnt += checkFall.FindBlockMatches(t);
        }

        checkFall.EndCheck();

        if(ListCnt > 0)
        {
            CheckEraseBottom();
            CheckBoxBombByBlockMatch();
        }

        return ListCnt;
    }

    /**
     * Full-board variant: bottom and jewel erasure always run and their counts are added, so box
     * breaking also follows when only those erased something.
     */
    int FindBlockMatches_All() {
        checkFall.InitCheck();
        int ListCnt = 0;
        for(int t=63; t >= 0; t--) {
            ListCnt += checkFall.FindBlockMatches(t);
        }

        checkFall.EndCheck();
        ListCnt += CheckEraseBottom();

        ListCnt += CheckEraseJewelBlock();

        if(ListCnt > 0)
        {
            CheckBoxBombByBlockMatch();
        }

        return ListCnt;
    }
/////////////////////////////////////////////////////////////////////////////////////////////////
}
