/*
 * Icons that fly from the board to a counter and are credited when they land. Kind 3 carries a
 * mission gain (p1 slot, p2 mission kind, p3 count, p4 player) and lands on
 * GameMission.AddMissionGain; kind 2 carries coins (p1 amount, p2 player) and lands on
 * GameMain.AddCoinAdd for the local player. The live flights are the first listCnt entries of a
 * fixed pool; a landed flight leaves the list at once, so it is credited exactly once.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.Graph;

public class MoveApplyEffectManager {
	public static final int MOVE_EFFECT_MAXNUM = 100;
	/**
	 * Frames a flight takes from its start to its target.
	 */
	public static final int MOVE_TICK = 20;

	public MoveApplyEffect[] list;
	public int listCnt;

	public MoveApplyEffectManager() {
		list = new MoveApplyEffect[MOVE_EFFECT_MAXNUM];
		for (int i = 0; i < MOVE_EFFECT_MAXNUM; i++) {
			list[i] = new MoveApplyEffect();
		}
	}

	public void AddMoveApplyEffect(int sx, int sy, int tx, int ty, int kind, int p1, int p2, int p3, int p4, int p5) {
		if (listCnt >= MOVE_EFFECT_MAXNUM) {
			// The pool is full: the last flight lands at once, so nothing is lost, and its slot is
			// reused.
			Apply(list[--listCnt]);
		}
		MoveApplyEffect e = list[listCnt++];
		e.sx = e.x = sx;
		e.sy = e.y = sy;
		e.tx = tx;
		e.ty = ty;
		e.kind = kind;
		e.p1 = p1;
		e.p2 = p2;
		e.p3 = p3;
		e.p4 = p4;
		e.p5 = p5;
		e.tick = 0;
	}

	/**
	 * Amount still in flight toward mission slot _slot of _player (kind 3 flights: p1 slot, p3
	 * count, p4 player). With bAmount false it counts the flights instead.
	 */
	public int GetEffectCnt_byKind(int _kind, int _slot, int _player, boolean bAmount) {
		int cnt = 0;
		for (int i = 0; i < listCnt; i++) {
			MoveApplyEffect e = list[i];
			if (e.kind != _kind || e.p1 != _slot || e.p4 != _player) continue;
			cnt += bAmount ? e.p3 : 1;
		}
		return cnt;
	}

	public void UpdateMoveApplyEffect() {
		for (int i = 0; i < listCnt; i++) {
			MoveApplyEffect e = list[i];
			e.tick++;
			// Eases in: slow at the start, fastest on arrival, with a small lift on the way.
			int t = e.tick > MOVE_TICK ? MOVE_TICK : e.tick;
			e.x = e.sx + (e.tx - e.sx) * t * t / (MOVE_TICK * MOVE_TICK);
			e.y = e.sy + (e.ty - e.sy) * t * t / (MOVE_TICK * MOVE_TICK) - (t * (MOVE_TICK - t)) / 2;
			if (e.tick >= MOVE_TICK) {
				Apply(e);
				// Swap-remove: the landed flight goes to the end of the live list.
				listCnt--;
				list[i] = list[listCnt];
				list[listCnt] = e;
				i--;
			}
		}
	}

	/**
	 * Credits a flight that reached its counter.
	 */
	public void Apply(MoveApplyEffect e) {
		if (e.kind == 3) {
			GameMain.gameMission.AddMissionGain(e.p4, e.p1, e.p3);
		} else if (e.kind == 2) {
			if (e.p2 == GameMission.PLAYER_ME) GameMain.AddCoinAdd(e.p1);
		}
	}

	public void DrawMoveApplyEffect() {
		for (int i = 0; i < listCnt; i++) {
			MoveApplyEffect e = list[i];
			if (e.kind == 3) {
				Graph.DrawImage(Applet.imgBlockSm, e.x, e.y, 0, GetMissionIconFrame(e.p2), 0, 1, 1, 0, null);
			} else if (e.kind == 2) {
				Graph.DrawImageScale(GameMain.imgBlock_Flower, e.x, e.y, 0, 0, 0, 60, 60, 1, 1, 0, 0, null);
			}
		}
	}

	/**
	 * Frame of Applet.imgBlockSm for a mission kind, as the mission panel draws it.
	 */
	public static int GetMissionIconFrame(int _kind) {
		switch (_kind) {
		case GameMission.MISSION_KIND_BACK:		return 12;
		case GameMission.MISSION_KIND_TRAP:		return 9;
		case GameMission.MISSION_KIND_BOX:		return 11;
		case GameMission.MISSION_KIND_FLOWER:	return 7;
		case GameMission.MISSION_KIND_ICE:		return 10;
		}
		return _kind - 1;
	}

	public class MoveApplyEffect {
		public int sx, sy, tx, ty, x, y;
		public int kind, p1, p2, p3, p4, p5;
		public int tick;
	}
}
