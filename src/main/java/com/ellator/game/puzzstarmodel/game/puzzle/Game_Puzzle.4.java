/*
 * Models an 8 by 8 puzzle board in which a cell's index is x + y*8 and each cell is 90 pixels
 * square. Each cell holds a PuzzleBlk, and a nonzero stickBlocks entry marks it as fixed. Falling
 * blocks are kept per column in floatBlockLine, with their pixel y positions. The query helpers
 * count, find and test cells along a column or around a fixed cell. UpdateFallBoard uses them each
 * update to settle falling blocks, start chained matches, or end the chain and pick the next
 * process state.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class Game_Puzzle implements GameInterface {

    public boolean bTouch;

    public MatchedBlockManager matchBlockManager = new MatchedBlockManager();

    // 블럭 영역의 시작 좌표.
    public int block_sx, block_sy;
    public int sy;
    /**
     * Board cells in row-major order; every method indexes this array without a null check, so all
     * 64 entries must be filled before any query runs.
     */
    public PuzzleBlk[] block = new PuzzleBlk[64];
    /**
     * Nonzero marks a fixed cell that normal blocks cannot occupy or pass through; it is indexed
     * exactly like block.
     */
    public short[] stickBlocks;
    /**
     * Subtracted from the board size in GetEmptyBlocks, so it must match the number of nonzero
     * stickBlocks entries.
     */
    public int stickBlockCnt;

    /**
     * Number of valid entries at the front of floatBlockLine[x]; loops never read past it, and
     * UpdateFallBoard zeroes it to drop every falling block at once.
     */
    public int[] floatBlockLineCnt;
    public FloatBlk[][] floatBlockLine;

    /**
     * Index of the touched cell; negative means no cell is selected, which is why UpdateFallBoard
     * tests cursor >= 0 before using it.
     */
    public int cursor;

    public int chainCnt;
    public int chainState;
    public int comboCnt;
    public int turnScore;

    /**
     * Counts updates in which every block was in a normal state; once it passes 20,
     * UpdateFallBoard ends the fall even if the other end-of-fall tests fail.
     */
    public int fallSaftyTick;

    public int GetY_BlockIndex(int pos_y){
        // Uses sy, not block_sy, as the origin; with sy=100 and pos_y=370, (370-100)/90 gives row
        // 3, and the result is clamped to 0..7.
        int blockIndex = (pos_y-sy)/90;
        if(blockIndex<0) blockIndex = 0;
        if(blockIndex > 7) blockIndex = 7;
        return blockIndex;
    }
    public int GetPosX_BlockIndex(int index){
        return block_sx + (index%8)*90;
    }
    public int GetPosX_BlockIndex_x(int x){
        return block_sx + x*90;
    }
    public int GetPosY_BlockIndex(int index){
        return block_sy + (index/8)*90;
    }
    public int GetPosY_BlockIndex_y(int y){
        return block_sy + y*90;
    }
    // 빈 블럭의 인덱스를 리턴.
    public int GetFirstEmptyBlockByLineFormTop(int x, int y){
        // Walks toward row 0 and stops at the first empty, unfixed cell that is not the cursor; it
        // returns -1 when no such cell exists.
        for (; y >= 0; y--)
        {
            int index = x + (y*8);
            if(block[index].kind < 0 && index != cursor && stickBlocks[index]==0) break;
        }
        return y;
    }
    // 좌표 (x,y)에서 상단을 보고 처음으로 나오는 고정된 블럭 position을 리턴.
    public int GetFirstStickBlockFromTop(int x, int y){

        for( ; y >= 0; y--){
            int index = x+(y*8);
            if(stickBlocks[index]!=0){ return y;}
        }
        return -1;
    }
    // 좌표 (x,y)에서 상단을 보고 고정되지 않은 블럭 중 처음으로 나오는 position을 리턴.
    public int GetFirstNotStickBlockFromTop(int x, int y){

        for( ; y >= 0; y--){
            int index = x+(y*8);
            if(stickBlocks[index]==0){return y;}
        }
        return -1;
    }
    // 좌표 (x,y)에서 하단을 보고 처음으로 나오는 고정된 블럭 position을 리턴.
    public int GetFirstStickBlockFromBottom(int x, int y){

        // Walks toward row 7; when no fixed cell is found it returns 8, one past the last row,
        // rather than -1.
        for( ; y < 8; y++){
            int index	= x+(y*8);
            if(stickBlocks[index]!=0) return y;
        }
        return y;
    }
    // 좌표 (x,y)에서 하단을 보고 고정되지 않은 블럭 중 처음으로 나오는 position을 리턴.
    public int GetFirstNotStickBlockFromBottom(int x, int y){
        for( ; y < 8; y++){
            int index = x+(y*8);
            if(stickBlocks[index]==0) return y;
        }
        return y;
    }
    public int GetEmptyBlockAtLine(int x){
        return GetEmptyBlockAtLine(x, 0, 7);
    }
    // 라인 x의 sy~ey 구간에서 고정되지 않은 빈 블럭의 개수를 리턴.
    public int GetEmptyBlockAtLine(int x, int sy, int ey){
        int cntEmptyBlock = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x+(sy*8);
            if(stickBlocks[index]==0 && block[index].kind < 0) ++cntEmptyBlock;
        }
        return cntEmptyBlock;
    }
    public int GetStickBlockAtLine(int x){
        return GetStickBlockAtLine(x, 0, 7);
    }
    public int GetStickBlockAtLine(int x, int sy, int ey){
        int cntStickBlock = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x+(sy*8);
            if(stickBlocks[index] != 0) ++cntStickBlock;
        }
        return cntStickBlock;
    }
    public int GetNormalBlockCntAtLine(int x){
        return GetNormalBlockCntAtLine(x, 0, 7);
    }
    public int GetNormalBlockCntAtLine(int x, int sy, int ey){
        int  normalBlockCnt = 0;
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;
        for( ; sy <= ey; sy++){
            int index = x + (sy*8);
            if(stickBlocks[index]==0 && block[index].kind >= 0) ++normalBlockCnt;
        }
        return normalBlockCnt;
    }
    public int GetFloatBlockCntAtLine(int x){
        return GetFloatBlockCntAtLine(x, 0, 7);
    }
    public int GetFloatBlockCntAtLine(int x, int sy, int ey){
        if(sy < 0) sy = 0;
        if(ey >= 8) ey = 7;

        // The window reaches half a cell beyond the first and last row centres; with block_sy=100,
        // sy=0 and ey=7 it covers pixels 55 to 775, both ends inclusive.
        int sPosY = GetPosY_BlockIndex_y(sy) - (90/2);
        int ePosY = GetPosY_BlockIndex_y(ey) + (90/2);

        int floatBlockCnt = 0;

        for (int i = 0; i < floatBlockLineCnt[x]; i++) {
            if(floatBlockLine[x][i].y<sPosY) continue;
            if(floatBlockLine[x][i].y>ePosY) continue;
            ++floatBlockCnt;
        }
        return floatBlockCnt;
    }
    // 맨 밑바닥부터 정지하기 전까지(스톤 이하 인덱스까지).
    public int GetNormalBlockCntFromBottomBeforeStick(int x){
        int normalBlockCnt = 0;
        for( int sy = 0; sy < 8; sy++){
            int index = x + (sy*8);
            if(stickBlocks[index]!=0) break;
            if(block[index].kind >= 0 && block[index].state < 5) ++normalBlockCnt;
        }
        return normalBlockCnt;
    }
    /**
     * Returns the column whose falling list holds a block with this cell index, or -1 when none
     * does.
     */
    public int CheckFlaotLineAtIndex(int index){
        for(int x=0; x<8;x++){
            for(int i=0; i<floatBlockLineCnt[x]; i++) {
                if (floatBlockLine[x][i].blockIndex == index) return x;
            }
        }
        return -1;
    }
    public int FindFloatBlockArroundCell(int x, int y){
        int centerPosY = GetPosY_BlockIndex_y(y);

        // A float counts as over the cell only when its y is strictly within 22 pixels of the row
        // centre; entries whose blockIndex is 100 are never matched.
        int sPosY = centerPosY - (44/2);
        int ePosY = centerPosY + (44/2);

        for (int i = 0; i < floatBlockLineCnt[x]; i++) {
            if(floatBlockLine[x][i].blockIndex == 100 ||
                    floatBlockLine[x][i].y<=sPosY) continue;
            if(floatBlockLine[x][i].y>=ePosY) continue;
            return i;
        }
        return -1;
    }
    /**
     * Returns the first row from y toward row 7 that is empty and has no falling block over it, or
     * -1 if a fixed cell comes first.
     */
    public int FindEmptyCellFromBottomIncludeFloat(int x, int y){
        for( ; y < 8; y++){
            int index	= x+(y*8);
            if(stickBlocks[index]!=0) return -1;
            if(block[index].kind < 0 && FindFloatBlockArroundCell(x, y) < 0) return y;
        }
        return -1;
    }
    // 해당 인덱스부터 바닥까지의 고정된 블럭의 개수를 구한다.
    public int GetBottomOverStickCntByLine(int x, int y){
        int stickCnt = 0;
        for (; y >= 0; ){
            int index = x+(y*8);
            if(stickBlocks[index]!=0) stickCnt++;
            y--;
        }
        return stickCnt;
    }
    // 맨 밑바닥부터 처음으로 나오는 고정되지 않은 블럭의 위치.
    public int GetFirstBottomNotStickIndexByLine(int x){
        int sy = 0;
        for( ; sy < 8; sy++){
            int index	= x+(sy*8);
            if(stickBlocks[index]==0) break;
        }
        return sy;
    }
    /**
     * Returns how many empty rows still need new falling blocks below the first fixed cell. For
     * example, a fixed cell at row 5 with 2 settled blocks and 1 float above it gives 5-3=2. If
     * the column has no fixed cell, indexStick is 8, and the limit becomes the pixel position of
     * row 8.
     */
    public int GetMakeNewFloatBlockFromBottom(int x){
        int indexStick = GetFirstStickBlockFromBottom(x, 0);
        if(indexStick == 0) return 0;
        int indexBeforeStick = GetNormalBlockCntFromBottomBeforeStick(x);
        if(indexStick == indexBeforeStick) return 0;
        int posYStick = GetPosY_BlockIndex_y(indexStick);

        // 스톤 사이 빈 공간 계산된 개수.
        // 중간에 float-normal블럭이 있을 수 있음.
        int sum = indexBeforeStick;
        for (int i = 0; i < floatBlockLineCnt[x]; i++) if(floatBlockLine[x][i].y<posYStick) sum++;
        if(sum >= indexStick) return 0;
        return indexStick - sum;
    }

    public int GetEmptyBlocks(){
        int i = 0, sum = 0;
        for (i = 0; i < 64; i++) if(block[i].kind >= 0) sum++;
        for (i = 0; i < 8; i++) sum+=floatBlockLineCnt[i];
        // Counts settled blocks, all falling blocks and fixed cells together as occupied; the
        // result is clamped at 0 so an overcount never gives a negative number.
        sum = 64 - ( sum + stickBlockCnt );
        return sum >= 0 ? sum : 0;
    }
    // pos_y 위치의 셀이 비어 있으면 -1, 아니면 그 셀의 인덱스를 리턴.
    public int CheckFallDownMoveArea(int index, int pos_y){
        int pos = GetY_BlockIndex(pos_y)*8 + index;
        // -1 means the cell at pos_y can be entered; any block or fixed cell there gives back its
        // board index.
        if(block[pos].kind < 0 && stickBlocks[pos]==0) pos = -1;
        return pos;
    }
    // 해당 좌표부터 아래로 블럭의 존재 여부를 확인.
    public int GetStackBlockUnderByLine(int index, int pos_y){
        // Here index is a column, not a cell; the result is the row just before the first block
        // found from pos_y toward row 7, or 7 when none is found.
        int y = GetY_BlockIndex(pos_y);
        for( ; y < 8; y++){
            int curIndex = index+(y*8);
            if(block[curIndex].kind >= 0) return y-1;
            // A fixed cell stops the scan only if it lies past the first unfixed row counted from
            // row 0, so fixed cells at the start of the column are ignored.
            if(stickBlocks[curIndex] != 0 && y>GetFirstBottomNotStickIndexByLine(index)) return y-1;
        }
        return 7;
    }
    /**
     * Reads only stickBlocks[0..7], so line is a column of row 0; dir 1 scans toward column 0, dir
     * 3 toward column 7, and -1 means no free cell was found.
     */
    public int CheckHoleLine(int line, int dir){
        int ret = -1;
        if(dir == 1){
            for( ; line >= 0; line--)
            {
                if(stickBlocks[line] == 0) return line;
            }
        }
        else if(dir == 3)
        {
            for( ; line < 8; line++)
            {
                if(stickBlocks[line] == 0) return line;
            }
        }
        return ret;
    }
    /**
     * Traces a path from start_index to row 0. It steps to row sy-1 whenever that cell is unfixed;
     * otherwise it steps sideways in direction dir (1 toward column 0, 3 toward column 7). It
     * reverses direction at the board edge or at a fixed cell. The column reached at row 0 is
     * returned, and any exception gives -1.
     */
    public int CheckHole(int start_index, int dir) {
        try
        {
            int sx, sy;
            sx = start_index % 8;
            sy = start_index / 8;
            if (start_index < 0 || start_index >= 64) return -1;

            while (sy > 0)
            {
                if (dir == 1)
                {
                    if (sy > 0 && stickBlocks[sx + ((sy - 1) * 8)] == 0) sy--;
                    else if (sx > 0 && stickBlocks[sx - 1 + (sy * 8)] == 0) sx--;
                    else if (sx == 0 || stickBlocks[sx - 1 + (sy * 8)] != 0)
                    {
                        dir = 3;
                    }
                    if (sy <= 0) break;
                }
                else if (dir == 3)
                {
                    if (sy > 0 && stickBlocks[sx + ((sy - 1) * 8)] == 0) sy--;
                    else if (sx < 7 && stickBlocks[sx + 1 + (sy * 8)] == 0) sx++;
                    else if (sx == 7 || stickBlocks[sx + 1 + (sy * 8)] != 0)
                    {
                        dir = 1;
                    }
                    if (sy <= 0) break;
                }
            }
            return sx;
        }catch(Exception e){}
        return -1;
    }
    /**
     * singolo is a column of row 0; the result is a signed column offset to the nearest unfixed
     * cell there, and 0 means the column itself is free or nothing was found.
     */
    public int GetHoleLineClosest(int singolo) {
        int var = singolo;
        int ret_index = 0;
        if (stickBlocks[var] == 0)
        {
            ret_index = 0;
        }
        else
        {
            for(int i=1; i<8; i++){
                int left = -8, right = 8;
                if( (var - i) >= 0 ){
                    if( stickBlocks[var - i] == 0 ) left = -i;
                }
                if( (var + i) < 8 ){
                    if( stickBlocks[var + i] == 0 ) right = i;
                }
                // At equal distance the left side wins for columns 0 to 3; for example, var=3 with
                // columns 2 and 4 both free returns -1.
                if( cons.ABS(left) > cons.ABS(right) ) return right;
                else if( cons.ABS(left) < cons.ABS(right) ) return left;
                else if( cons.ABS(left) < 8 ){

                    if(var<4) return left;
                    else return right;
                }
            }
        }
        return ret_index;

    }

    /**
     * From row index toward row 0 in column line, counts cells that are not normal blocks in a
     * state below 5, stopping at the first fixed cell.
     */
    public int CheckEmptyHole(int line, int index)
    {
        int emptyHoleCnt = 0;
        for(; index>=0; )
        {
            if(stickBlocks[line + (index*8)]!=0) break;
            if(block[line + (index*8)].kind>=0 &&
                block[line + (index*8)].state<5) {
            }
            else emptyHoleCnt++;
            index--;
        }
        return emptyHoleCnt;
    }
    public boolean CanBlockMove(int to_cell, int from_cell){
        if(to_cell == from_cell) return false;
        if(!( (to_cell>=0) && (to_cell<64) )) return false;
        if(!( (from_cell >= 0) && (from_cell < 64) )) return false;
        int tox = to_cell % 8;
        int toy = to_cell / 8;
        int frx = from_cell % 8;
        int fry = from_cell / 8;
        int xad = tox - frx;
        // Comparing columns taken with % 8 also rejects moves that wrap around a row edge, such as
        // 7 to 8, whose columns differ by 7.
        if(cons.ABS(xad) > 1) return false;
        int yad = toy - fry;
        if(cons.ABS(yad) > 1) return false;
        if(stickBlocks[to_cell] != 0) return false;
        if(stickBlocks[from_cell] != 0) return false;
        if(!( (cons.ABS(xad) == 1) && (cons.ABS(yad) == 1) )) return true;
        // A diagonal move needs at least one of the two cells between the cells to be unfixed;
        // moving from 9 to 0 checks cells 8 and 1.
        if( (stickBlocks[(fry * 8) + tox] == 0) || (stickBlocks[(toy * 8) + frx] == 0) ) return true;
        return false;
    }
    /**
     * Only acts when the cell at from_cell-8 is fixed. It returns 1 to slide in from from_cell-9
     * and 3 to slide in from from_cell-7. When both sides are possible, columns below 4 take 1. It
     * returns -1 or -2 when neither side is possible, and -10 when that cell is not fixed.
     */
    public int GetLeftRightUpperStick(int from_cell){
        if(from_cell < 8) return -1;
        // 왼쪽이 되었든 오른쪽이 되었든, 위쪽에 스톤이 있어야 양옆으로 밀림.
        int x = from_cell % 8;
        if(stickBlocks[from_cell - 8] != 0){
            if(!(x <= 0)){
                if (!((stickBlocks[(from_cell - 8) - 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8) - 1))){
                    if( !(x >= 7) ){
                        if((stickBlocks[(from_cell - 8 ) + 1] == 0) && CanBlockMove(from_cell, (from_cell - 8 ) + 1)){
                            if(x < 4) return 1;
                            return 3;
                        }
                    }
                }
            }
            if( !(x <= 0) ){
                if (!((stickBlocks[(from_cell - 8 ) - 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8 ) - 1))) return 1;
            }
            if(x < 7){
                if (!((stickBlocks[(from_cell - 8 ) + 1] != 0) || !CanBlockMove(from_cell, (from_cell - 8 ) + 1))) return 3;
            }
            if(x < 4) return -1;
            else return -2;
        }
        return -10;
    }

    public int UpdateBlockErase(){
        return matchBlockManager.Update();
    }

    /**
     * Runs once per update while blocks fall. CheckFloatBlock's result is the number of falling
     * blocks, and a positive value with chainState 0 starts a new chain with chainCnt at 0.
     */
    public void UpdateFallBoard()
    {
        int update_fall = CheckFloatBlock();
        if((chainState == 0) && (update_fall > 0))
        {
            ChangeChainState(1);
            chainCnt = 0;
        }

        UpdateFloatBlock();
        EraseStickInBlocksDirect();
        CheckEraseJewelBlock();

        if (chainState == 1)
        {
            int kind = GetBlockKindSame(-1);
            boolean allNormalState = CheckAllBlockNormalState();
            int blockJewelCnt;
            blockJewelCnt = CheckBlockJewelCnt();

            // Any new fall resets the tick, so the 20-update fallback counts only consecutive
            // quiet updates.
            if (update_fall > 0) fallSaftyTick = 0;
            if (allNormalState) fallSaftyTick++;

            if( (kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSaftyTick > 20) )
            {
                // Before finishing the fall, every falling list is emptied and each block's
                // dis_param is zeroed.
                ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
                for(int i=0; i<64; ++i) block[i].dis_param = 0;

                FallStateFinish();

                // A match found after the fall lengthens the chain and switches to process state 4
                // instead of ending the turn.
                if(CheckMatchStart_FallOver() != 0)
                {
                    ++chainCnt;
                    ChangeProcState(4);
                }
                else
                {
                    // 다시 한번 체크.
                    kind = GetBlockKindSame(-1);
                    allNormalState = CheckAllBlockNormalState();
                    blockJewelCnt = CheckBlockJewelCnt();
                    if ((kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSaftyTick > 20) )
                    {
                        // A negative result from CheckNoMatchesBlock, which starts at a random
                        // cell, chooses process state 8; otherwise the turn ends in state 0, and
                        // both paths reset comboCnt and turnScore.
                        if (CheckNoMatchesBlock(ClbUtil.Rand(8), ClbUtil.Rand(8)) < 0) //NO-MATCH
                        {
                            InitChainEnd();
                            ChangeProcState(8);
                            comboCnt = turnScore = 0;
                        }
                        else
                        {
                            InitChainEnd();
                            ChangeProcState(0);
                            comboCnt = turnScore = 0;
                        }

                    }
                }
            }
        }
        else
        {
            int kind = GetBlockKindSame(-1);
            boolean allNormalState = CheckAllBlockNormalState();
            int blockJewelCnt;
            blockJewelCnt = CheckBlockJewelCnt();

            if (update_fall > 0) fallSaftyTick = 0;
            if (allNormalState) fallSaftyTick++;

            if( (kind == 0 && allNormalState && blockJewelCnt == 0) || (allNormalState && fallSaftyTick > 20) )
            {
                FallStateFinish();
                if(CheckMatchStart_FallOver() != 0)
                {
                    ++chainCnt;
                    ChangeProcState(4);
                }
                else
                {
                    // 다시 한번 체크.
                    kind = GetBlockKindSame(-1);
                    allNormalState = CheckAllBlockNormalState();
                    blockJewelCnt = CheckBlockJewelCnt();
                    // Unlike the chainState 1 branch, this recheck has no fallSaftyTick fallback,
                    // so the turn ends only when all three conditions hold.
                    if (kind == 0 && allNormalState && blockJewelCnt == 0)
                    {
                        if (CheckNoMatchesBlock(ClbUtil.Rand(8), ClbUtil.Rand(8)) < 0) //NO-MATCH
                        {
                            InitChainEnd();
                            ChangeProcState(8);
                            comboCnt = turnScore = 0;
                        }
                        else
                        {
                            InitChainEnd();
                            ChangeProcState(0);
                            comboCnt = turnScore = 0;
                        }

                    }
                }
            }
        }

        if(cursor >= 0)
        {
            // A touched block whose state is 4 or at least 5 can no longer be held, so the touch
            // and the cursor are cleared.
            if((block[cursor].state >= 5)
                    || (block[cursor].state == 4))
            {
                bTouch = false;
                InitCursor();
            }
        }
    }
}
