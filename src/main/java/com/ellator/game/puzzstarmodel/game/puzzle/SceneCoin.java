/*
 * Coins that burst out when the player completes a mission goal: CoinBombGenerate throws a
 * handful from a point, they fall, bounce on the floor line given to Init and fade out. Positions
 * are kept in scene coordinates; the scene is drawn shifted down by worldY. Only a picture: the
 * coins are not counted anywhere.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.Rid;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class SceneCoin {
	public static final int COIN_MAXNUM = 40;
	public static final int COIN_LIFE = 45;

	public myImage imgCoin;
	public int worldY;
	public int floorY;
	public int coinCnt;
	public int[] x = new int[COIN_MAXNUM];
	public int[] y = new int[COIN_MAXNUM];
	public int[] vx = new int[COIN_MAXNUM];
	public int[] vy = new int[COIN_MAXNUM];
	public int[] tick = new int[COIN_MAXNUM];

	/**
	 * Clears the scene for a new stage; _floorY is the line the coins bounce on.
	 */
	public void Init(int _floorY) {
		floorY = _floorY;
		worldY = 0;
		coinCnt = 0;
		if (imgCoin == null) imgCoin = ClbLoader.CreateImage(Rid.i_coin_scene);
	}

	/**
	 * Throws _value coins (at most what the pool still holds) upward from (_x, _y).
	 */
	public void CoinBombGenerate(int _x, int _y, int _value, int _type) {
		for (int i = 0; i < _value && coinCnt < COIN_MAXNUM; i++) {
			x[coinCnt] = _x;
			y[coinCnt] = _y;
			vx[coinCnt] = ClbUtil.Rand_2(-8, 9);
			vy[coinCnt] = -ClbUtil.Rand_2(6, 15);
			tick[coinCnt] = 0;
			coinCnt++;
		}
	}

	public void Update() {
		for (int i = 0; i < coinCnt; i++) {
			tick[i]++;
			x[i] += vx[i];
			y[i] += vy[i];
			vy[i] += 2;
			// Bounces at half speed off the floor line.
			if (y[i] > floorY && vy[i] > 0) {
				y[i] = floorY;
				vy[i] = -vy[i] / 2;
			}
			if (tick[i] > COIN_LIFE) {
				coinCnt--;
				x[i] = x[coinCnt];
				y[i] = y[coinCnt];
				vx[i] = vx[coinCnt];
				vy[i] = vy[coinCnt];
				tick[i] = tick[coinCnt];
				i--;
			}
		}
	}

	public void Paint() {
		for (int i = 0; i < coinCnt; i++) {
			Applet.gPixelOp.kind = 0;
			// Fades out over the last ten frames.
			if (tick[i] > COIN_LIFE - 10)
				PixelOp.set(Applet.gPixelOp, 1, (COIN_LIFE - tick[i]) * 25, -16777216L);
			Graph.DrawImage(imgCoin, x[i], y[i] + worldY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		}
	}
}
