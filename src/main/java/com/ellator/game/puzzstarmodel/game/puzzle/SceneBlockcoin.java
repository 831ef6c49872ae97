/*
 * Coins earned from burst blocks. AddBlockcoin queues n coins at a column's pixel x; Update sends
 * the queue out, one column every other frame, as coin flights from the top edge of the board to
 * the coin board, where MoveApplyEffectManager credits them to the stage coins. It draws nothing
 * itself. Coins queued in one column before they leave travel together.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

public class SceneBlockcoin {
	public static final int BLOCKCOIN_MAXNUM = 64;

	public int[] coinX = new int[BLOCKCOIN_MAXNUM];
	public int[] coinN = new int[BLOCKCOIN_MAXNUM];
	public int coinCnt;
	public int tick;

	public void AddBlockcoin(int _x, int _n) {
		for (int i = 0; i < coinCnt; i++) {
			if (coinX[i] == _x) {
				coinN[i] += _n;
				return;
			}
		}
		if (coinCnt >= BLOCKCOIN_MAXNUM) {
			coinN[coinCnt - 1] += _n;
			return;
		}
		coinX[coinCnt] = _x;
		coinN[coinCnt] = _n;
		coinCnt++;
	}

	public void Update() {
		tick++;
		if (coinCnt <= 0 || (tick & 1) != 0 || GameMain.gamePuzzle == null) return;
		// The oldest column leaves first; the rest move up one place.
		GameMain.moveApplyEffect.AddMoveApplyEffect(coinX[0], GameMain.gamePuzzle.sy,
				GameMain.GetCoinPosX(), GameMain.GetCoinPosY(), 2, coinN[0], GameMission.PLAYER_ME, 0, 0, 0);
		coinCnt--;
		for (int i = 0; i < coinCnt; i++) {
			coinX[i] = coinX[i + 1];
			coinN[i] = coinN[i + 1];
		}
	}
}
