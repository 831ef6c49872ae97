/*
 * The end-of-stage bonus: after a cleared stage every turn left becomes a bomb. Bombs fly from
 * the turn counter to random plain blocks in rounds of up to ROUND_MAXNUM; each one that lands
 * bursts the 3x3 cells around its block (the board's bomb item) and scores the end-bomb score,
 * which starts at GameData.GetEndBombStartScore and grows by GetEndBombIncreaseScore per bomb.
 * After a round the board erases and falls, and the next round starts once it is idle again.
 * Update returns 1 when no turn is left and the board has settled.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class EndBomb {
	public static final int ROUND_MAXNUM = 8;
	public static final int FLY_TICK = 15;
	/**
	 * Frames between two launches of one round.
	 */
	public static final int LAUNCH_GAP = 6;

	public static final int STEP_LAUNCH = 0;
	public static final int STEP_LAND = 1;
	public static final int STEP_FALL = 2;
	public static final int STEP_END = 3;

	public int step;
	public int tick;
	public int stepTick;
	/**
	 * Score of the next bomb that lands, and how many bombs have landed this stage.
	 */
	public int score;
	public int bombCnt;
	public int roundCnt;

	public int flyCnt;
	public int[] flyIndex = new int[ROUND_MAXNUM];
	public int[] flyTick = new int[ROUND_MAXNUM];
	public int[] flyX = new int[ROUND_MAXNUM];
	public int[] flyY = new int[ROUND_MAXNUM];

	public void Init() {
		step = STEP_LAUNCH;
		tick = 0;
		stepTick = 0;
		score = GameData.GetEndBombStartScore();
		bombCnt = 0;
		roundCnt = 0;
		flyCnt = 0;
	}

	public void ChangeStep(int _step) {
		step = _step;
		stepTick = 0;
	}

	public int Update() {
		tick++;
		stepTick++;
		UpdateFly();

		Game_Puzzle puzzle = GameMain.gamePuzzle;
		switch (step) {
		case STEP_LAUNCH:
			// Waits for an idle board, then launches one bomb every LAUNCH_GAP frames.
			if (puzzle.GetProcState() != Game_Puzzle.PROC_IDLE || stepTick % LAUNCH_GAP != 0) break;

			int target = -1;
			if (GameMain.gameMission.GetLimitCur() > 0 && roundCnt < ROUND_MAXNUM) target = FindTarget();
			if (target >= 0) {
				GameMain.gameMission.AddLimitCur(-1);
				flyIndex[flyCnt] = target;
				flyTick[flyCnt] = 0;
				flyX[flyCnt] = GameMain.gameMission.GetTurnPosX();
				flyY[flyCnt] = GameMain.gameMission.GetTurnPosY();
				flyCnt++;
				roundCnt++;
				Sound.SetEf(27, 1);
			} else {
				// No turn, no room in this round or no plain block left: the round is complete.
				ChangeStep(roundCnt > 0 ? STEP_LAND : STEP_END);
			}
			break;

		case STEP_LAND:
			if (flyCnt == 0) {
				// Lets the board erase what the bombs burst, then fall and settle.
				puzzle.ChangeProcState(Game_Puzzle.PROC_BLK_ERASE);
				ChangeStep(STEP_FALL);
			}
			break;

		case STEP_FALL:
			if (puzzle.GetProcState() == Game_Puzzle.PROC_IDLE) {
				roundCnt = 0;
				ChangeStep(GameMain.gameMission.GetLimitCur() > 0 ? STEP_LAUNCH : STEP_END);
			}
			break;

		case STEP_END:
			return 1;
		}
		return 0;
	}

	/**
	 * A random plain block (kind 0..6, at rest, no special) that no flying bomb aims at, or -1.
	 */
	public int FindTarget() {
		Game_Puzzle puzzle = GameMain.gamePuzzle;
		int start = ClbUtil.Rand(Game_Puzzle.BLOCK_MAXNUM);
		for (int n = 0; n < Game_Puzzle.BLOCK_MAXNUM; n++) {
			int i = (start + n) % Game_Puzzle.BLOCK_MAXNUM;
			Game_Puzzle.PuzzleBlk blk = puzzle.block[i];
			if (blk.kind < 0 || blk.kind >= Game_Puzzle.BLK_KIND_NORMAL_MAXNUM || blk.state != Game_Puzzle.BLK_STATE_NORMAL || blk.special != Game_Puzzle.BLK_SPECIAL_NONE)
				continue;
			boolean aimed = false;
			for (int k = 0; k < flyCnt; k++) {
				if (flyIndex[k] == i) aimed = true;
			}
			if (!aimed) return i;
		}
		return -1;
	}

	public void UpdateFly() {
		for (int i = 0; i < flyCnt; i++) {
			flyTick[i]++;
			if (flyTick[i] < FLY_TICK) continue;

			// Lands: the bomb item bursts the 3x3 cells and the end-bomb score is added.
			int index = flyIndex[i];
			Game_Puzzle puzzle = GameMain.gamePuzzle;
			puzzle.ItemApply(Game_Puzzle.BLK_SPECIAL_BOMB, index);
			GameMain.gameMission.AddScore(GameMission.PLAYER_ME, score);
			GameMain.gameEvent.Set(0, 5, puzzle.GetPosX_BlockIndex(index), puzzle.GetPosY_BlockIndex(index) - 30, score, 0, 0, 0, 0);
			score += GameData.GetEndBombIncreaseScore();
			bombCnt++;

			flyCnt--;
			flyIndex[i] = flyIndex[flyCnt];
			flyTick[i] = flyTick[flyCnt];
			flyX[i] = flyX[flyCnt];
			flyY[i] = flyY[flyCnt];
			i--;
		}
	}

	public void Paint() {
		Game_Puzzle puzzle = GameMain.gamePuzzle;
		// The bomb caption pops in over the board for the first 30 frames.
		if (tick < 30) {
			Applet.gPixelOp.kind = 0;
			int scale = tick < 5 ? 160 - tick * 12 : 100;
			if (tick > 20) PixelOp.set(Applet.gPixelOp, 1, (30 - tick) * 25, -16777216L);
			Graph.DrawImageScale(GameMain.imgTxtBomb, puzzle.board_cx, puzzle.board_cy, 0, 0, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);
		}

		for (int i = 0; i < flyCnt; i++) {
			int tx = puzzle.GetPosX_BlockIndex(flyIndex[i]);
			int ty = puzzle.GetPosY_BlockIndex(flyIndex[i]);
			int t = flyTick[i];
			// Straight line with an arc lifting it up to 60 px at the middle of the flight.
			int x = flyX[i] + (tx - flyX[i]) * t / FLY_TICK;
			int y = flyY[i] + (ty - flyY[i]) * t / FLY_TICK - (t * (FLY_TICK - t) * 16) / FLY_TICK;
			Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, x, y, 0, Game_Puzzle.BLK_SPECIAL_BOMB - 1, 0, 80, 80, 1, 1, 0, 0, null);
		}
	}
}
