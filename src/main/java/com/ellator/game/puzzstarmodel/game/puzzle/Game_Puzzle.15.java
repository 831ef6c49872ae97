/*
 * Holds the state objects a puzzle board works with, as inner classes of Game_Puzzle. FloatBlk
 * carries one block's kind, position, overlays, special and face timers, and slides its pixel
 * offset back to zero on each Update. MatchBlocks gathers the indices of matched blocks and runs a
 * short timed state sequence that signals completion once. SpecialArrow times an item through
 * install and detonation, plays a sound on detonation and applies the item through the shared
 * GameMain.gamePuzzle rather than through its enclosing instance.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;

public class Game_Puzzle implements GameInterface {

	public class FloatBlk {

		public byte angry;
		public short blockIndex;
		public int blockInfo;
		public short box;
		public int dis_param;
		public byte face;
		public int faceTick;
		public short fence;
		public short ice;
		public short kind;
		public int moveDir;
		public int offset_x;
		public int offset_y;
		public int param;
		public byte special;
		public byte specialChk;
		public byte specialChkOwner;
		public byte specialOwner;
		public int specialTick;
		public byte state;
		public int tick;
		public int x;
		public int y;

		/**
		 * Delegates to the full overload with direction and both offsets set to 0, so the block
		 * starts still and unshifted.
		 */
		public void Set(int _kind, int _x, int _y, int _special, int _fence,
				int _ice, int _box, int _angry, int _specialChk,
				int _specialOwer, int _blockInfo) {
			Set(_kind, _x, _y, _special, _fence, _ice, _box, _angry,
					_specialChk, _specialOwer, _blockInfo, 0, 0, 0);
		}

		public void Set(int _kind, int _x, int _y, int _special, int _fence,
				int _ice, int _box, int _angry, int _specialChk,
				int _specialOwer, int _blockInfo, int _dir, int _ox, int _oy) {
			this.kind = (short) _kind;
			this.x = _x;
			this.y = _y;
			this.fence = (short) _fence;
			this.ice = (short) _ice;
			this.box = (short) _box;
			this.angry = (byte) _angry;
			this.specialChk = (byte) _specialChk;
			this.specialChkOwner = (byte) _specialOwer;
			this.blockInfo = _blockInfo;
			this.moveDir = _dir;
			// The special timer starts at 0 and its owner is the same value given for
			// specialChkOwner. ChangeState(0) also zeroes tick, and blockIndex is reset to -1 on
			// every Set.
			ChangeSpecial(_special, 0, _specialOwer);
			ChangeState(0);
			this.offset_x = _ox;
			this.offset_y = _oy;
			this.blockIndex = -1;
		}

		/**
		 * A null argument returns at once and leaves every field as it was. moveDir and blockIndex
		 * are reset here rather than copied.
		 */
		public void Set(PuzzleBlk _puzzBlk) {
			if (_puzzBlk == null)
				return;
			this.kind = _puzzBlk.kind;
			this.state = _puzzBlk.state;
			this.tick = _puzzBlk.tick;
			this.special = _puzzBlk.special;
			this.specialTick = _puzzBlk.specialTick;
			this.specialChk = _puzzBlk.specialChk;
			this.specialOwner = _puzzBlk.specialOwner;
			this.specialChkOwner = _puzzBlk.specialChkOwner;
			this.x = _puzzBlk.x;
			this.y = _puzzBlk.y;
			this.face = _puzzBlk.face;
			this.faceTick = _puzzBlk.faceTick;
			this.fence = _puzzBlk.fence;
			this.ice = _puzzBlk.ice;
			this.box = _puzzBlk.box;
			this.angry = _puzzBlk.angry;
			this.blockInfo = _puzzBlk.blockInfo;
			this.dis_param = _puzzBlk.dis_param;
			this.param = _puzzBlk.param;
			this.offset_x = _puzzBlk.offset_x;
			this.offset_y = _puzzBlk.offset_y;
			this.moveDir = 0;
			this.blockIndex = -1;
		}

		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
		}

		public void ChangeState(int _state, int _tick) {
			this.state = (byte) _state;
			this.tick = _tick;
		}

		public void ChangeSpecial(int _special, int _tick, int _specialOwner) {
			this.special = (byte) _special;
			this.specialTick = _tick;
			this.specialOwner = (byte) _specialOwner;
		}

		public void ChangeFace(int _face, int _tick) {
			this.face = (byte) _face;
			this.faceTick = _tick;
		}

		/**
		 * Unlike Set(PuzzleBlk), this copies moveDir and blockIndex but not face, faceTick,
		 * blockInfo, dis_param or param, which keep their old values. A null argument throws
		 * NullPointerException.
		 */
		public void Copy(FloatBlk _puzzBlk) {
			this.kind = _puzzBlk.kind;
			this.state = _puzzBlk.state;
			this.tick = _puzzBlk.tick;
			this.special = _puzzBlk.special;
			this.specialTick = _puzzBlk.specialTick;
			this.specialChk = _puzzBlk.specialChk;
			this.specialOwner = _puzzBlk.specialOwner;
			this.specialChkOwner = _puzzBlk.specialChkOwner;
			this.x = _puzzBlk.x;
			this.y = _puzzBlk.y;
			this.offset_x = _puzzBlk.offset_x;
			this.offset_y = _puzzBlk.offset_y;
			this.fence = _puzzBlk.fence;
			this.ice = _puzzBlk.ice;
			this.box = _puzzBlk.box;
			this.angry = _puzzBlk.angry;
			this.moveDir = _puzzBlk.moveDir;
			this.blockIndex = _puzzBlk.blockIndex;
		}

		/**
		 * Each call moves the offset 30 toward zero on x and 22 on y, clamping so it never crosses
		 * zero. For example, offset_x 70 becomes 40, then 10, then 0 rather than -20.
		 */
		public void Update() {
			if (this.offset_x != 0) {
				if (this.offset_x > 0) {
					this.offset_x -= 30;
					if (this.offset_x < 0)
						this.offset_x = 0;
				} else {
					this.offset_x += 30;
					if (this.offset_x > 0)
						this.offset_x = 0;
				}
			}
			if (this.offset_y != 0) {
				if (this.offset_y > 0) {
					this.offset_y -= 22;
					if (this.offset_y < 0)
						this.offset_y = 0;
				} else {
					this.offset_y += 22;
					if (this.offset_y > 0)
						this.offset_y = 0;
				}
			}
		}

	}
	
	public class MatchBlocks {

		/**
		 * Both arrays hold 64 entries and AddBlock has no bound check, so a 65th index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public byte[] blocksIndex = new byte[64];
		public short[] blocksKind = new short[64];
		public byte blockCount;
		public byte state;
		public int tick;
		public byte comboCnt;
		public int score;
		public byte role;
		public int roleParam;
		public short blockKind;
		public int cx, cy;

		/**
		 * The arrays, blockKind, cx and cy are not cleared. Stale entries stay in the arrays, and
		 * only blockCount 0 marks them as unused.
		 */
		public void init() {
			this.blockCount = 0;
			this.state = 0;
			this.tick = 0;
			this.comboCnt = 0;
			this.score = 0;
			this.role = 0;
			this.roleParam = 0;
		}

		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
		}

		public void ChangeState(int _state, int _tick) {
			this.state = (byte) _state;
			this.tick = _tick;
		}

		public void AddScore(int _offset) {
			this.score += _offset;
		}

		public void AddBlock(int index) {
			blocksIndex[this.blockCount++] = (byte) index;
		}

		public void AddBlocks(byte[] index, int length) {
			System.arraycopy(index, 0, this.blocksIndex, this.blockCount,
					length);
			// only block kinds below 7 are recorded
			int j = 0;
			for (int i = 0; i < length; i++)
				if (GameMain.gamePuzzle.block[(int) blocksIndex[i]].kind < 7) {
					this.blocksKind[j] = GameMain.gamePuzzle.block[(int) blocksIndex[i]].kind;
					j++;
				}
			// blockCount grows by the full length, including blocks whose kind was skipped, so
			// blocksKind can hold fewer filled entries than blockCount.
			this.blockCount += length;
		}

		/**
		 * tick is raised before the check, so from ChangeState(1) the third call moves to state 3
		 * and three calls later this returns 1 once and falls back to 0. In every other state it
		 * only counts ticks and returns 0.
		 */
		public int Update() {
			this.tick++;
			switch (this.state) {
			case 1:
				if (this.tick > 2)
					ChangeState(3);
				break;

			case 3:
				if (this.tick > 2) {
					ChangeState(0);
					return 1;
				}
				break;
			}
			return 0;
		}

		/**
		 * Whole arrays are copied, not just the first blockCount entries, so leftover entries are
		 * duplicated too.
		 */
		public void Copy(MatchBlocks _blk) {
			System.arraycopy(_blk.blocksIndex, 0, blocksIndex, 0,
					blocksIndex.length);
			System.arraycopy(_blk.blocksKind, 0, blocksKind, 0,
					blocksKind.length);
			this.blockCount = _blk.blockCount;
			this.state = _blk.state;
			this.tick = _blk.tick;
			this.role = _blk.role;
			this.roleParam = _blk.roleParam;
			this.blockKind = _blk.blockKind;
			this.comboCnt = _blk.comboCnt;
			this.score = _blk.score;
			this.cx = _blk.cx;
			this.cy = _blk.cy;
		}
	}
	
	public class SpecialArrow {
		public static final byte STATE_NONE = 0;
		public static final byte STATE_INSTALL = 1;
		public static final byte STATE_READY = 2;
		public static final byte STATE_BOMB = 3;
		public byte kind;
		public byte index;
		public byte state;
		public int tick;

		public void Set(int _kind, int _index) {
			this.kind = (byte) _kind;
			this.index = (byte) _index;
			ChangeState(STATE_INSTALL);
		}

		/**
		 * Every state change zeroes tick. Entering STATE_BOMB plays effect 22 for kind 3 and 23
		 * for any other kind.
		 */
		public void ChangeState(int _state) {
			this.state = (byte) _state;
			this.tick = 0;
			if (this.state == STATE_BOMB) {
				Sound.SetEf(this.kind == 3 ? 22 : 23, 0);
			}
		}

		/**
		 * INSTALL becomes READY on the sixth call. READY has no timer and waits for an outside
		 * ChangeState(STATE_BOMB). In BOMB, ItemApply fires exactly once on the tenth call, and
		 * the arrow returns to STATE_NONE on the twenty-first.
		 */
		public void Update() {
			this.tick++;
			switch (this.state) {
			case STATE_INSTALL:
				if (this.tick > 5)
					ChangeState(STATE_READY);
				break;
			case STATE_BOMB:
				if (this.tick == 10) {
					GameMain.gamePuzzle.ItemApply(this.kind, this.index);
				} else if (this.tick > 20)
					ChangeState(STATE_NONE);
				break;
			}
		}

	}
}
