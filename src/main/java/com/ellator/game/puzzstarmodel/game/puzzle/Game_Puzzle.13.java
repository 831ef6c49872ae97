/*
 * Holds an 8-by-8 puzzle board of 64 cells, stored row by row so that index = row * 8 + column,
 * together with two helper types built around it. CheckBlock runs recursive searches that gather
 * connected cells of the same kind into one shared index list, then reads bounds and centres from
 * that list or applies a state, kind or reset to every listed cell. MatchedBlockManager keeps
 * fixed pools of matched groups, special arrows and extra block sets. Its Update, called once per
 * tick, releases them one step at a time, and its Paint draws the arrow icons and combo counters.
 * Callers fill a group with AddSameBlocks before closing it with AddMatchedSameBlock, and call
 * Init to reuse the pools.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class Game_Puzzle implements GameInterface {
    /**
     * Combo counter kept on the board object; nothing in this class reads or writes it.
     */
    public int comboCnt;

    /**
     * Only the 64 slots are allocated here; each cell object has to be created elsewhere before
     * use.
     */
    public PuzzleBlk block[] = new PuzzleBlk[64];

    /**
     * Search workspace; the visited flags and the result list are never cleared by the searches,
     * so callers reset checkBlockMatchCnt and the matching chkBlk array before each new search.
     */
    public class CheckBlock {
        /**
         * Cell indices found by the last search, in visiting order; only the first
         * checkBlockMatchCnt entries are valid.
         */
        public byte checkBlockMatch[] = new byte[64];
        public int checkBlockMatchCnt;

        /**
         * Not assigned in this class; it must point at a 64-cell board before any search or Set
         * method runs.
         */
        public PuzzleBlk block[];

        public int calcAiScore;
        public int chkSameBlocksCnt;

        /**
         * Visited flags, one per search style, so a column search and a row search over the same
         * cells do not block each other.
         */
        public byte chkBlk[] = new byte[64];
        public byte chkBlk_virt[] = new byte[64];
        public byte chkBlk_horz[] = new byte[64];

        /**
         * Resets both totals, lets the column and row passes add to them, and raises the score by
         * half when chkSameBlocksCnt ends above 1. The compound assignment truncates back to int,
         * so 40 becomes 60 and 15 becomes 22.
         */
        public int CalcAiBlockMatchesNoMatch(int index, float w_score, float w_mission, float w_bomb, float w_userMission) {
            chkSameBlocksCnt = 0;
            calcAiScore = 0;

            CalcAiBlockMatchesNoMatch_Virt(index, w_score, w_mission, w_userMission);
            CalcAiBlockMatchesNoMatch_Horz(index, w_score, w_mission, w_userMission);

            if (chkSameBlocksCnt > 1) {
                calcAiScore *= 1.5f;
            }

            return calcAiScore;
        }

        /**
         * Four-way flood fill: a neighbour joins when the current cell's kind is 0 to 6, neither
         * cell has a box, the kinds match, the neighbour is unvisited and its state is below 5.
         * The start cell is always recorded, whatever its kind. Marking before recursing adds each
         * cell once, so the list never exceeds 64. Example: cells 10, 11 and 12 of one kind,
         * starting at 11, give the order 11, 12, 10.
         */
        public void FindMatchBlock(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk[index] = 1;

            // index >= 8 means a row with a lower number exists, at index - 8.
            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock(index - 8);
                    }
                }
            }

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock(index + 1);
                    }
                }
            }

            // 左
            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock(index - 1);
                    }
                }
            }

            // index < 56 means a row with a higher number exists, at index + 8.
            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    if (block[index].kind == block[index + 8].kind && chkBlk[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock(index + 8);
                    }
                }
            }
        }

        /**
         * Same rules as FindMatchBlock, but only along the column (index - 8 and index + 8), using
         * chkBlk_virt.
         */
        public void FindMatchBlock_Virt(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_virt[index] = 1;

            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk_virt[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock_Virt(index - 8);
                    }
                }
            }

            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    if (block[index].kind == block[index + 8].kind && chkBlk_virt[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock_Virt(index + 8);
                    }
                }
            }
        }

        /**
         * Same rules but only along the row; the % 8 checks stop index + 1 or index - 1 from
         * wrapping onto the next row.
         */
        public void FindMatchBlock_Horz(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk_horz[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock_Horz(index + 1);
                    }
                }
            }

            // 左
            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk_horz[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock_Horz(index - 1);
                    }
                }
            }
        }

        /**
         * Follows the column toward higher row numbers only, recursing into itself.
         */
        public void FindMatchBlock_North(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            if (index < 56) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 8].box == 0) {
                    // The visited test reads chkBlk_virt while this method marks chkBlk_horz, so
                    // the two flag arrays must both be reset by the caller.
                    if (block[index].kind == block[index + 8].kind && chkBlk_virt[index + 8] == 0 && block[index + 8].state < 5) {
                        FindMatchBlock_North(index + 8);
                    }
                }
            }
        }

        /**
         * Records the start cell, then hands the next cell toward lower row numbers to the two-way
         * column search.
         */
        public void FindMatchBlock_South(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            if (index >= 8) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 8].box == 0) {
                    if (block[index].kind == block[index - 8].kind && chkBlk_virt[index - 8] == 0 && block[index - 8].state < 5) {
                        FindMatchBlock_Virt(index - 8);
                    }
                }
            }
        }

        /**
         * Records the start cell, then continues with the two-way row search from the cell to its
         * left.
         */
        public void FindMatchBlock_Left(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            if (index % 8 != 0) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index - 1].box == 0) {
                    if (block[index].kind == block[index - 1].kind && chkBlk_horz[index - 1] == 0 && block[index - 1].state < 5) {
                        FindMatchBlock_Horz(index - 1);
                    }
                }
            }
        }

        /**
         * Records the start cell, then continues with the two-way row search from the cell to its
         * right.
         */
        public void FindMatchBlock_Right(int index) {
            checkBlockMatch[checkBlockMatchCnt++] = (byte) index;
            chkBlk_horz[index] = 1;

            // 右
            if (index % 8 != 7) {
                if (block[index].kind >= 0 && block[index].kind < 7 && block[index].box == 0 && block[index + 1].box == 0) {
                    if (block[index].kind == block[index + 1].kind && chkBlk_horz[index + 1] == 0 && block[index + 1].state < 5) {
                        FindMatchBlock_Horz(index + 1);
                    }
                }
            }
        }

        /**
         * Integer mean of the listed cells' x values; x of 100, 140 and 180 gives 140. An empty
         * list gives 0 rather than dividing by zero.
         */
        public int GetMatchBlocksCenterX() {
            if (checkBlockMatchCnt <= 0) return 0;

            int tmpX = 0;
            for (int k = 0; k < checkBlockMatchCnt; k++) {
                tmpX += block[checkBlockMatch[k]].x;
            }

            return tmpX / checkBlockMatchCnt;
        }

        public int GetMatchBlocksCenterY() {
            if (checkBlockMatchCnt <= 0) return 0;

            int tmpY = 0;
            for (int k = 0; k < checkBlockMatchCnt; k++) {
                tmpY += block[checkBlockMatch[k]].y;
            }

            return tmpY / checkBlockMatchCnt;
        }

        /**
         * Returns the board index of the listed cell with the smallest column. The strict
         * comparison keeps the earliest entry on ties, and an empty list returns 0.
         */
        public int GetMatchBlockLeftMost() {
            int tmpX = 8;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 < tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        public int GetMatchBlockRightMost() {
            int tmpX = -1;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 > tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns the board index with the largest row number (index / 8), first on ties.
         */
        public int GetMatchBlockUpMost() {
            int tmpY = -1;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 > tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns the board index with the smallest row number, first on ties.
         */
        public int GetMatchBlockDownMost() {
            int tmpY = 8;
            byte tmpIndex = 0;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 < tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                    tmpIndex = checkBlockMatch[k];
                }
            }

            return tmpIndex;
        }

        /**
         * Returns a column number, not an index; an empty list leaves the starting value 8.
         */
        public int GetLineMatchBlockLeftMost() {
            int tmpX = 8;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 < tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                }
            }

            return tmpX;
        }

        /**
         * Largest column number, or -1 for an empty list.
         */
        public int GetLineMatchBlockRightMost() {
            int tmpX = -1;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] % 8 > tmpX) {
                    tmpX = checkBlockMatch[k] % 8;
                }
            }

            return tmpX;
        }

        /**
         * Largest row number, or -1 for an empty list.
         */
        public int GetLineMatchBlockUpMost() {
            int tmpY = -1;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 > tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                }
            }

            return tmpY;
        }

        /**
         * Smallest row number, or 8 for an empty list.
         */
        public int GetLineMatchBlockDownMost() {
            int tmpY = 8;

            for (int k = 0; k < checkBlockMatchCnt; k++) {
                if (checkBlockMatch[k] / 8 < tmpY) {
                    tmpY = checkBlockMatch[k] / 8;
                }
            }

            return tmpY;
        }

        /**
         * Applies the state to every cell from the last search, so it must run before the list is
         * reset.
         */
        public void SetMatchBlockState(int state) {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].ChangeState(state);
            }
        }

        public void SetMatchBlockKind(int kind) {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].ChangeBlockDirect(kind, 0, 0);
            }
        }

        public void SetMatchBlockInit() {
            for (int i = 0; i < checkBlockMatchCnt; i++) {
                block[checkBlockMatch[i]].init();
            }
        }

        // Returns the position in tmpMatchBlk of the block lying furthest in the given direction
        public int GetMostIndex_byDirect(byte[] tmpMatchBlk, int tmpMatchCnt, int direct) {
            // The result is a position in tmpMatchBlk, not a board index. Direction 0 picks the
            // largest row, 2 the smallest row, 1 the smallest column and 3 the largest column. The
            // first entry wins ties, and any other direction returns 0.
            int maxTmpIndex = -1;
            int minTmpIndex = 100;
            int tmpIndex = 100;

            // For an empty list, directions 0 and 3 return -1 and directions 1 and 2 return 100.
            if (direct == 0) {
                tmpIndex = -1;
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] / 8 > maxTmpIndex) {
                        maxTmpIndex = tmpMatchBlk[i] / 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 2) {
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] / 8 < minTmpIndex) {
                        minTmpIndex = tmpMatchBlk[i] / 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 1) {
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] % 8 < minTmpIndex) {
                        minTmpIndex = tmpMatchBlk[i] % 8;
                        tmpIndex = i;
                    }
                }
            } else if (direct == 3) {
                tmpIndex = -1;
                for (int i = 0; i < tmpMatchCnt; i++) {
                    if (tmpMatchBlk[i] % 8 > maxTmpIndex) {
                        maxTmpIndex = tmpMatchBlk[i] % 8;
                        tmpIndex = i;
                    }
                }
            } else {
                tmpIndex = 0;
            }

            return tmpIndex;
        }
    }

    /**
     * All pools are allocated once in the constructor and reused. The counts index straight into
     * them, so at most 64 groups and 10 arrows or block sets fit between calls to Init.
     */
    public class MatchedBlockManager {
        public SameBlocks sameBlocks[] = new SameBlocks[64];

        public int sameBlocksCnt;
        /**
         * A matched group stays open at index sameMatchedBlockCnt while AddSameBlocks feeds it
         * runs; AddMatchedSameBlock closes it.
         */
        public MatchedSameBlock sameMatchedBlock[];

        public int sameMatchedBlockCnt;
        /**
         * Number of groups whose erase has already begun; Update starts them in order.
         */
        public int blkEraseBlocksCnt;
        /**
         * Number of arrows already fired.
         */
        public int blkEraseSpecialCnt;
        public SpecialArrow[] specialArrow;
        public int specialArrowCnt;

        public int tick;

        public VariousBlocks[] variousBlocks;
        public int variousBlockCnt;

        public MatchedBlockManager() {
            for (int i = 0; i < 64; i++) {
                sameBlocks[i] = new SameBlocks();
            }

            sameMatchedBlock = new MatchedSameBlock[64];
            for (int i = 0; i < 64; i++) {
                sameMatchedBlock[i] = new MatchedSameBlock();
            }

            specialArrow = new SpecialArrow[10];
            for (int i = 0; i < 10; i++) {
                specialArrow[i] = new SpecialArrow();
            }

            variousBlocks = new VariousBlocks[10];
            for (int i = 0; i < 10; i++) {
                variousBlocks[i] = new VariousBlocks();
            }
        }

        /**
         * Resets every pooled object and all counters, tick included, so the release sequence
         * restarts from its first step.
         */
        public void Init() {
            for (int i = 0; i < 64; i++) {
                sameBlocks[i].Init();
            }
            for (int i = 0; i < 64; i++) {
                sameMatchedBlock[i].init();
            }
            for (int i = 0; i < 10; i++) {
                variousBlocks[i].Init();
            }

            sameBlocksCnt = 0;
            sameMatchedBlockCnt = 0;
            specialArrowCnt = 0;
            variousBlockCnt = 0;
            blkEraseBlocksCnt = 0;
            blkEraseSpecialCnt = 0;

            tick = 0;
        }

        /**
         * Stores the run in the next free slot and adds it to the currently open group without
         * advancing that group.
         */
        public void AddSameBlocks(byte[] blocks, int blockCnt, int dir) {
            sameBlocks[sameBlocksCnt].SetBlocks(blocks, blockCnt, dir);
            sameBlocks[sameBlocksCnt].SetXY(0, 0);

            sameMatchedBlock[sameMatchedBlockCnt].AddBlocks(sameBlocks[sameBlocksCnt]);

            sameBlocksCnt++;
        }

        /**
         * Finalises the open group with its combo count and state 0, then advances so later runs
         * start a new group.
         */
        public void AddMatchedSameBlock(int comboCnt) {
            sameMatchedBlock[sameMatchedBlockCnt].SetXY(0, 0);
            sameMatchedBlock[sameMatchedBlockCnt].ChangeState(0);
            sameMatchedBlock[sameMatchedBlockCnt].comboCnt = comboCnt;

            sameMatchedBlockCnt++;
        }

        /**
         * Refuses new arrows once GameMain.gameState is 5 or more and reports this by returning
         * false.
         */
        public boolean AddSpecialArrow(int special, int index) {
            if (GameMain.gameState >= 5) {
                return false;
            }

            specialArrow[specialArrowCnt].Set(special, index);

            specialArrowCnt++;

            return true;
        }

        /**
         * New block sets start in state 1 and are animated independently of the group and arrow
         * sequence.
         */
        public void AddVariousBlocks(byte[] blocks, int blockCnt, int backDel) {
            variousBlocks[variousBlockCnt].SetBlocks(blocks, blockCnt, backDel);
            variousBlocks[variousBlockCnt].SetXY(0, 0);
            variousBlocks[variousBlockCnt].ChangeState(1);

            variousBlockCnt++;
        }

        /**
         * Returns 1 only when every group has started erasing, every arrow has fired and no block
         * set remains; otherwise it returns 0.
         */
        public int Update() {
            boolean allEnd = false;

            tick++;

            // Both sides of the test need tick % 12 == 1, so the sequence advances one step on
            // ticks 1, 13, 25 and so on.
            if ((blkEraseBlocksCnt < sameMatchedBlockCnt && tick % 12 == 1) || (blkEraseBlocksCnt >= sameMatchedBlockCnt && tick % 12 == 1)) {
                if (blkEraseBlocksCnt < sameMatchedBlockCnt) {
                    // Groups start erasing one per step, in the order they were added.
                    sameMatchedBlock[blkEraseBlocksCnt++].ChangeState(1);
                } else {
                    if (blkEraseSpecialCnt < specialArrowCnt) {
                        // An arrow fires only after its own animation reaches state 2, so this
                        // waits across steps without advancing.
                        if (specialArrow[blkEraseSpecialCnt].state == 2) {
                            specialArrow[blkEraseSpecialCnt++].ChangeState(3);
                            GameMain.sceneChar.ChangeState(7, 0L);
                        }
                    } else {
                        allEnd = true;

                        for (int i = 0; i < blkEraseBlocksCnt; i++) {
                            if (sameMatchedBlock[i].state == 1 || sameMatchedBlock[i].state == 2) {
                                // Each group gets a delay of i * -5 (0, -5, -10, ...), so the
                                // final phase is staggered by group order. This runs again on
                                // every later step tick.
                                sameMatchedBlock[i].ChangeState(3, i * -5);
                            }
                        }
                    }
                }
            }

            // Only groups that have already started are animated.
            for (int i = 0; i < blkEraseBlocksCnt; i++) {
                sameMatchedBlock[i].Update();
            }

            for (int i = 0; i < specialArrowCnt; i++) {
                specialArrow[i].Update();
            }

            for (int i = 0; i < variousBlockCnt; i++) {
                // Swap-remove: the last set is copied into this slot and i is stepped back, so the
                // moved set is updated in this same pass without any set being updated twice.
                // Order is not kept.
                if (variousBlocks[i].Update() > 0) {
                    variousBlockCnt--;
                    variousBlocks[i].Copy(variousBlocks[variousBlockCnt]);

                    i--;
                }
            }

            if (allEnd && variousBlockCnt == 0) {
                return 1;
            }

            return 0;
        }

        public void Paint() {
            int bx, by;
            int clip;

            for (int i = 0; i < specialArrowCnt; i++) {
                // Arrows still in state 0 are not drawn.
                if (specialArrow[i].state != 0) {

                    bx = GameMain.gamePuzzle.GetPosX_BlockIndex(specialArrow[i].index);
                    by = GameMain.gamePuzzle.GetPosY_BlockIndex(specialArrow[i].index);

                    // Reset for each arrow so every draw starts from kind 0, whatever an earlier
                    // iteration left.
                    Applet.gPixelOp.kind = 0;
                    if (specialArrow[i].state == 2) {
                        clip = 60;
                    } else if (specialArrow[i].state == 1) {
                        // Pulses the size over ticks 0 to 6. At tick 3 the inner term is 0, which
                        // gives 60 + 45 = 105.
                        clip = 60 + (3 - cons.ABS(3 - specialArrow[i].tick)) * 15;
                    } else if (specialArrow[i].state == 3) {
                        clip = 60;

                        if (specialArrow[i].tick < 18) {
                            // Grows by 8 per tick and stops at +40 from tick 5. The bomb line is
                            // drawn for the first 18 ticks.
                            clip += (specialArrow[i].tick < 5 ? specialArrow[i].tick * 8 : 40);
                            GameMain.gamePuzzle.DrawArrowBombLine(specialArrow[i].kind, specialArrow[i].index, specialArrow[i].tick, 18);
                        }

                        if (specialArrow[i].tick > 15) {
                            // This overrides the growth from tick 16 onward: tick 16 gives 115,
                            // tick 17 gives 100 and tick 20 gives 55. The value passed to
                            // PixelOp.set falls by 50 per tick, from 200 at tick 16 to 0 at tick
                            // 20.
                            clip = 60 + 40 - (specialArrow[i].tick - 17) * 15;
                            PixelOp.set(Applet.gPixelOp, 1, (20 - specialArrow[i].tick) * 50, 0xff000000);
                        }
                    } else {
                        clip = 60;
                    }

                    Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, bx, by, 0, specialArrow[i].kind - 1, 0, clip, clip, 1, 1, 0, 0, Applet.gPixelOp);
                }
            }


            for (int i = 0; i < blkEraseBlocksCnt; i++) {
                // Counters appear only for groups with a combo count of at least 1 while they are
                // in their erase state.
                if (sameMatchedBlock[i].comboCnt >= 1 && sameMatchedBlock[i].state == 1) {
                    Applet.gPixelOp.kind = 0;

                    // Both the combo image frame and the digit images switch once comboCnt reaches
                    // 3.
                    Graph.DrawImageScale(GameMain.imgCombo, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy - 10, 0, sameMatchedBlock[i].comboCnt < 3 ? 0 : 1, 0, 70, 70, 1, 1, 0, 0, Applet.gPixelOp);

                    Graph.DrawImageScale(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 10, 0, 0, 70, 70, 2, 1, 0, 0, Applet.gPixelOp);
                    // The number shown is comboCnt + 1, so a combo count of 2 displays 3.
                    Graph.DrawNum_Ex(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 0, sameMatchedBlock[i].comboCnt + 1, 0, 1, 70, 70, 0, false, 0, Applet.gPixelOp);
                }
            }

        }
    }
}
