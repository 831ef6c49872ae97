/*
 * Runs the mission layer of a turn-based puzzle match between the local player and an opponent,
 * one Mission per side held in the mission array. GameMain drives it by calling SetMission once
 * per stage, then Update and Paint every frame, routing score and goal progress through AddScore
 * and AddMissionGain. Turns alternate through TurnNext and the nextHold_tick countdown in Update,
 * and each return to PLAYER_ME costs one move from the limit. Most counters are kept packed
 * through ClbUtil with Applet.testValue, so they must be read and written only through their
 * getters and setters.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

/**
 * Owns both players' missions plus the shared move limit, turn owner and result; the per-player
 * forwarding methods below pick a Mission from curPlayer, so their answers change as turns pass.
 */
public class GameMission {
	public static myImage imgNumberLimit = null;
	public static myImage imgNumberScore = null;
	public static final byte MISSION_KIND_NONE = 0;
	public static final byte MISSION_KIND_ANIMAL_PIG = 1;
	public static final byte MISSION_KIND_ANIMAL_CAT = 2;
	public static final byte MISSION_KIND_ANIMAL_MONKY = 3;
	public static final byte MISSION_KIND_ANIMAL_COALA = 4;
	public static final byte MISSION_KIND_ANIMAL_RABBIT = 5;
	public static final byte MISSION_KIND_ANIMAL_DOG = 6;
	public static final byte MISSION_KIND_ANIMAL_HAMSTER = 7;
	public static final byte MISSION_KIND_BACK = 8; 
	public static final byte MISSION_KIND_TRAP = 9;
	public static final byte MISSION_KIND_BOX = 10;
	public static final byte MISSION_KIND_FLOWER = 11;	
	public static final byte MISSION_KIND_ICE = 12;
	public static final byte MISSION_KIND_MAXNUM = 13;
	public static final byte MISSION_CNT_MAXNUM = 3;
	
	/**
	 * Horizontal spacing between goal icons; Mission.SetMission and GetMissionPosX both rely on it
	 * so that drawing and hit positions stay in step.
	 */
	public static final byte MISSION_GAP_X = 70;
	
	
	public static final byte STAR_MAX = 3;
	
	/********* state Main********/	
	public int state; 
	public int state_tick;	
	/**
	 * Frames left before the turn passes; while non-zero, CheckUserControl refuses input.
	 */
	public int nextHold_tick;
	/*********자신턴 변경시 시간체크*********/	
	public int turnChangeTick;
	
	public static final byte PLAYER_ME = 0;
	public static final byte PLAYER_ENEMY = 1;	
	public static final byte PLAYER_MAX = 2;
	/*********현재 누구 Turn임으로 부터 시작됨.*********/
	private int curPlayer;
	/*********미션수행 다하고 남은수*********/
	private int limit_cur; 	
	
	public static final byte GAME_RESULT_NONE = 0;
	public static final byte GAME_RESULT_SUCCESS = 1;
	public static final byte GAME_RESULT_FAIL = 2;
	/*********게임이 끝났는지*********/
	private byte gameResult;
	
	/**
	 * Indexed by PLAYER_ME and PLAYER_ENEMY; the constructor fills both slots, so no entry is ever
	 * null.
	 */
	public Mission mission[];
	
	public GameMission() {
		mission = new Mission[PLAYER_MAX];
		for(int i=0; i<PLAYER_MAX; i++) {
			mission[i] = new Mission();
		}
	}
	
	public boolean init() {
		turnChangeTick = 0;
		nextHold_tick = 0;
		for(int i=0; i<PLAYER_MAX; i++) {
			mission[i].init();
		}
		return true;
	}
	
	/**
	 * Resets the whole match: each side gets up to three goals, and both share the star base score
	 * and the multipliers cnt2, cnt3 and cntMax. The turn owner is set to PLAYER_ME and the result
	 * to none before init clears the tick counters; images are loaded last.
	 */
	public void SetMission(int _limit_cur, int _missionCnt, int _missionKind_1, int _missionValue_1, int _missionKind_2, int _missionValue_2, int _missionKind_3, int _missionValue_3, 
						   int _mission2Cnt, int _mission2Kind_1, int _mission2Value_1, int _mission2Kind_2, int _mission2Value_2, int _mission2Kind_3, int _mission2Value_3, int _score, float cnt2, float cnt3, float cntMax) {
		// The two sides differ only in their goals, player index and screen anchor: the local
		// player's goal row starts 15 px left of centre, the opponent's 250 px right of it.
		mission[PLAYER_ME].SetMission(PLAYER_ME, _missionCnt, _missionKind_1, _missionValue_1, _missionKind_2, _missionValue_2, _missionKind_3, _missionValue_3, _score, cnt2, cnt3, cntMax, Graph.lcd_cw-15, 48);
		mission[PLAYER_ENEMY].SetMission(PLAYER_ENEMY, _mission2Cnt, _mission2Kind_1, _mission2Value_1, _mission2Kind_2, _mission2Value_2, _mission2Kind_3, _mission2Value_3, _score, cnt2, cnt3, cntMax, Graph.lcd_cw+250,48);
		SetLimitCur(_limit_cur);
		SetGameResult(GAME_RESULT_NONE);
		SetCurPlayer(PLAYER_ME);		
		init();
		LoadResource();
		return ;
	}
		
	/**
	 * The images are static and shared by every instance; both load together, gated on
	 * imgNumberLimit alone, so FreeResource must clear both for the next call to reload them.
	 */
	public boolean LoadResource(){
		if( imgNumberLimit == null){
			imgNumberLimit = ClbLoader.CreateImage(4204, 0,0);
			imgNumberScore = ClbLoader.CreateImage(4206, 0,0);
		}
		return true;
	}
	
	public boolean FreeResource(){
		cons.SAFE_DELETE_IMAGE(imgNumberLimit);
		imgNumberLimit = null;

		cons.SAFE_DELETE_IMAGE(imgNumberScore);
		imgNumberScore = null;		
		return true;
	}
	
	/**
	 * Per-frame tick. When nextHold_tick runs out, the turn passes to the other player. It then
	 * advances both missions' animations and, only while the puzzle's proc state is 0, checks each
	 * side for a first-time clear.
	 */
	public int Update(){
		if( turnChangeTick>0) turnChangeTick--;	
		//--------남은미션 지웠을경우 다음턴 넘김처리.--------//
		if( nextHold_tick>0 ) {
			nextHold_tick--;			
			// A turn that comes back to PLAYER_ME costs one move, unless superMode is on. A full
			// round (me, then the opponent) therefore uses one move from the limit.
			if( nextHold_tick==0 ) {
				int tmpPlayer = (GetCurPlayer()+1) % PLAYER_MAX;				
				SetCurPlayer(tmpPlayer);				
				if( tmpPlayer == PLAYER_ME && GameMain.gamePuzzle.superMode==0 )
					AddLimitCur(-1);	
			}
		}

		for(int i=0; i<PLAYER_MAX; i++) {
			mission[i].Update();
		}
		if(GameMain.gamePuzzle.GetProcState()==Game_Puzzle.PROC_IDLE) {				    
			// The success flag makes each side's clear fire only once. Because of else-if, the
			// opponent is checked only on a frame where the local player did not just clear.
			if(mission[PLAYER_ME].GetCheckMissionSuccess()==0 && mission[PLAYER_ME].CheckMissionClear()>0){
				mission[PLAYER_ME].SetCheckMissionSuccess((byte)1);				
				GameMain.gamePuzzle.ChangeProcState(Game_Puzzle.PROC_MISSION_CLEAR);
			}						
			else if(mission[PLAYER_ENEMY].GetCheckMissionSuccess()==0 && mission[PLAYER_ENEMY].CheckMissionClear()>0){
				mission[PLAYER_ENEMY].SetCheckMissionSuccess((byte)1);
				Sound.SetEf(18);
			}											
		}						
		return 0;
	}
		
	/**
	 * Draws the top board: the move limit, the local score, a score gauge with three star markers,
	 * the new-record badge, then both sides' goal rows. Only the local player's score is shown.
	 */
	public void Paint(int pos_x, int pos_y){
		Applet.themaManager.GetStageScore();						
		Graph.DrawImage(GameMain.imgBoardTop, pos_x, pos_y, 1, 0,0,1, 0, 0, null);
		// The pixel op is reset before each number so that a flash set for one element does not
		// spill onto the next.
		Applet.gPixelOp.kind = 0;
				
		//--------기회--------//		
		if( turnChangeTick>0 )
			PixelOp.set(Applet.gPixelOp, 4, turnChangeTick*15, 0xFFFFFFFF);
		Graph.DrawNum_Ex(imgNumberLimit, pos_x-290, pos_y+135, 0, GetLimitCur(), 1,2, 100, 100, -5, false, 0, Applet.gPixelOp);
	
				
		//--------현재스코어--------//
		Mission mission = this.mission[PLAYER_ME];		
		Applet.gPixelOp.kind = 0;
		if( mission.scoreChangeTick>0 ) 
			PixelOp.set(Applet.gPixelOp, 4, mission.scoreChangeTick*15, 0xFFFFFFFF);			
		Applet.DrawNumberDotSplit(mission.GetScore(), pos_x-285, pos_y+25, 1, 1,0xFFFFFF,-1, imgNumberScore, 13, 100, 100, Applet.gPixelOp);
					
		//--------스코어게이지--------//
		int sx = pos_x-303, sy = pos_y+50;
		int max = mission.GetScoreMax();
		int score = mission.GetScore();
		// Gauge cut-off height out of 148 px. For example, score 250 with max 1000 gives
		// 148-37=111, and it is clamped at 0 once the score passes max.
		int sh = 148 - (score*148/max);
		sh = sh<0?0:sh;
		if(score > 0) Graph.DrawImageRotate(GameMain.imgScoreGage,sx,sy, 0,0,0,1,1, sh, 0,0, Applet.gPixelOp);		
		
		//--------스타갯수--------//
		int[] starPos = new int[STAR_MAX],starCnt=new int[STAR_MAX];
		starCnt[0] = mission.GetStarCnt_1();
		starCnt[1] = mission.GetStarCnt_2();
		starCnt[2] = mission.GetStarCnt_3();
		for(int i=0; i<STAR_MAX; i++) {
			// Maps a star threshold onto an arc: 145 steps span the whole score range and are
			// subtracted from 120. For example, threshold 500 with max 1000 gives 72, so the index
			// is (120-72+360)%360=48, and the marker sits 118 px from (sx,sy) along that entry of
			// ClbMath's table.
			starPos[i] = starCnt[i] * 145 / max;
			starPos[i] = (120-starPos[i]+360)%360;
			// A star icon uses frame 0 once the score has reached its threshold and frame 1 before
			// that.
			Applet.DrawIconStars(sx + cons.UNFIX(ClbMath.Cos[starPos[i]] * 118), sy + cons.UNFIX(ClbMath.Sin[starPos[i]] * 118), 1, 1,100, -24,1, (score>=starCnt[i]?0:1),Applet.imgStarIcon);			
		}
		
	
		//--------최고점수--------//
		if( mission.newScoreTick>0 ){			
			// Over its first frames the badge slides down into place: tick 1 lifts it 36 px and
			// tick 9 lifts it 4 px; from tick 10 on it sits still.
			int scoreMove = mission.newScoreTick<10?(10-mission.newScoreTick)*4:0;
			Graph.DrawImage(Applet.imgIconBookmark, pos_x-140, pos_y-8-scoreMove, 0, 0,0,1, 0, 0, null);
			// For ticks 11 to 19, a second copy grows and fades. At tick 15 the scale is 150% and
			// the op value is (20-15)*25=125.
			if( mission.newScoreTick>10 && mission.newScoreTick<20 ) {
				PixelOp.set(Applet.gPixelOp, 1, (20-mission.newScoreTick)*25,0xFF000000);				
				Graph.DrawImageScale(Applet.imgIconBookmark,pos_x-140, pos_y-8-scoreMove, 0,0,0,100+((mission.newScoreTick-10)*10),100+((mission.newScoreTick-10)*10), 1, 0, 0, 0, Applet.gPixelOp);			
			}
			Applet.DrawOutlineString(pos_x-141, pos_y+15-scoreMove, 1,1, Applet.color_titleBand_txt,Applet.color_titleBand_outline,"NEW", 2, 1);
		}
			
		//--------기타 Mission들 그려준다--------//
		for(int i=0; i<PLAYER_MAX; i++) {
			this.mission[i].Paint(pos_y);
		}		
	}
	
	/**
	 * Sets the state and restarts its tick count; the code shown never reads state.
	 */
	public void ChangeState(int _state) { 
		state = _state;
		state_tick=0;
	}
	
	/**
	 * The forwarders below act on whichever side currently holds the turn.
	 */
	public int ApplyMissionStep() {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].ApplyMissionStep();
		}
		else {
			return mission[PLAYER_ENEMY].ApplyMissionStep();
		}
	}
	
	public int CheckMissionStep(int score) {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].CheckMissionStep(score);
		}
		else {
			return mission[PLAYER_ENEMY].CheckMissionStep(score);
		}
	}
	
	public int CheckMissionClear() {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].CheckMissionClear();
		}
		else {
			return mission[PLAYER_ENEMY].CheckMissionClear();
		}
	}
	
	public int CheckMission(int _kind) {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].CheckMission(_kind);
		}
		else {
			return mission[PLAYER_ENEMY].CheckMission(_kind);
		}
	}
	
	public int GetMissionGainTickPlusCnt() {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].GetMissionGainTickPlusCnt();
		}
		else {
			return mission[PLAYER_ENEMY].GetMissionGainTickPlusCnt();
		}
	}
	
	public int GetMissionPosX(int _index) {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].GetMissionPosX(_index);
		}
		else {
			return mission[PLAYER_ENEMY].GetMissionPosX(_index);
		}
	}
	
	public int GetMissionPosY() {
		if(GetCurPlayer()==PLAYER_ME) {
			return mission[PLAYER_ME].GetMissionPosY();
		}
		else {
			return mission[PLAYER_ENEMY].GetMissionPosY();
		}
	}
	
	/**
	 * Unlike the forwarder above, this one takes an explicit player; an index out of range returns
	 * -100 rather than throwing.
	 */
	public int GetMissionPosX(int _player, int _index) {
		if(_player<0 || _player>=PLAYER_MAX) return -100;
		return mission[_player].GetMissionPosX(_index);
	}
	
	public int GetMissionPosY(int _player) {
		if(_player<0 || _player>=PLAYER_MAX) return -100;
		return mission[_player].GetMissionPosY();
	}
	
	/**
	 * Repeats Paint's star arc maths for one star, assuming Paint's pos_x is Graph.lcd_cw. Only
	 * the requested threshold is filled in; the other array slots stay 0. An index outside 0..2
	 * returns -100.
	 */
	public int GetStarPosX(int _index) {
		if(_index<0 || _index>=STAR_MAX) return -100;
								
		int sx = Graph.lcd_cw-303;
		int max = mission[PLAYER_ME].GetScoreMax();
		int[] starCnt = new int[STAR_MAX];
		if(_index==0) starCnt[0] = mission[PLAYER_ME].GetStarCnt_1();
		else if(_index==1) starCnt[1] = mission[PLAYER_ME].GetStarCnt_2();
		else if(_index==2) starCnt[2] = mission[PLAYER_ME].GetStarCnt_3();
		int tmpPos = starCnt[_index] * 145 / max;
		int starPos = (120-tmpPos+360)%360;
		
		return sx + cons.UNFIX(ClbMath.Cos[starPos] * 118);
	}
	
	public int GetStarPosY(int _index) {
		if(_index<0 || _index>=STAR_MAX) return -100;
								
		// Fixed at 50, matching Paint's pos_y+50 only when Paint is drawn at pos_y 0.
		int sy = 50;
		int max = mission[PLAYER_ME].GetScoreMax();
		int[] starCnt = new int[STAR_MAX];
		if(_index==0) starCnt[0] = mission[PLAYER_ME].GetStarCnt_1();
		else if(_index==1) starCnt[1] = mission[PLAYER_ME].GetStarCnt_2();
		else if(_index==2) starCnt[2] = mission[PLAYER_ME].GetStarCnt_3();
		int tmpPos = starCnt[_index] * 145 / max;
		int starPos = (120-tmpPos+360)%360;
		
		return sy + cons.UNFIX(ClbMath.Sin[starPos] * 118);
	}
	
	/**
	 * Returns 1 in super mode, -1 when the moves are used up, and -2 when the opponent has cleared
	 * all its goals; running out of moves is checked first. Otherwise it returns 0.
	 */
	public int CheckGameOver() {
		if( GameMain.gamePuzzle.superMode>0 ) return 1;
		if( GetLimitCur()<=0 ) return -1;
		else if( mission[GameMission.PLAYER_ENEMY].CheckMissionClear()>0 ) return -2;
		return 0;
	}
	
	public int CheckSuccess() {
		if( GameMain.gamePuzzle.superMode>0 ) return 1;
		else return 0;
	}
	
	/**
	 * X of the gauge tip on a horizontal scale, with the width taken from frame 2 of imgBoardTop.
	 * For example, score 500 of max 1000 on a 200 px frame gives start+100; the result is clamped
	 * to [0,w].
	 */
	public int GetScoreGagePosX() {
		int start = Graph.lcd_cw-196;
		int w = myImage.getWidth_Image(GameMain.imgBoardTop, 2);
		int size = mission[PLAYER_ME].GetScore()*w/mission[PLAYER_ME].GetScoreMax();
		return start + (size > w ? w:size<0?0:size);
	}
	
	public int GetScoreGagePosY() {
		return 72;
	}
	
	public int GetTurnPosX() {
		return 95;
	}
	
	public int GetTurnPosY() {
		return 85;
	}
	
	public void AddScore(int _player, int _score) {
		if(_player>=0 && _player<PLAYER_MAX) {
			mission[_player].AddScore(_score);
		}
	}
	
	public void AddMissionGain(int _player, int _kind, int _cnt) {
		if(_player>=0 && _player<PLAYER_MAX) {
			mission[_player].AddMissionGain(_kind, _cnt);
		}
	}
	
	/**
	 * Starts the hand-over countdown for Update: 1 frame after the local player's move, and 10
	 * after the opponent's. In super mode, only the opponent's turn is handed over, so the local
	 * player keeps the turn.
	 */
	public void TurnNext() {
		if( GameMain.gamePuzzle.superMode>0 ){
			if( GetCurPlayer() == PLAYER_ENEMY )			
				nextHold_tick = 10;
			return ;
		}
		
		if( GetCurPlayer() == PLAYER_ME)	
			nextHold_tick = 1;
		else
			nextHold_tick = 10;		
		
	}
	
	/**
	 * Input is allowed only when no hand-over is pending and it is the local player's turn.
	 */
	public boolean CheckUserControl() {
		boolean ret;
		
		if( nextHold_tick==0 && GetCurPlayer() == PLAYER_ME )
			ret = true;
		else 
			ret = false;
		return ret;
	}
	
	/**
	 * One player's state: up to MISSION_CNT_MAXNUM goals, each a kind, a target value and a gain
	 * so far, plus score, star thresholds and animation ticks. The parallel arrays share the goal
	 * index.
	 */
	public class Mission {
		private byte checkMissionSuccess;
		private byte missionCnt;
		private byte[] missionKind = new byte[MISSION_CNT_MAXNUM];
		private byte[] missionValue = new byte[MISSION_CNT_MAXNUM];
		private byte[] missionGain = new byte[MISSION_CNT_MAXNUM];
		private byte missionStep;
		private int score;
		private int starCnt_1; 
		private int starCnt_2; 
		private int starCnt_3;
		private int scoreMax;
		public int posX,posY;
		/**
		 * Frames left on each goal icon's bump after a gain; it starts at 15 and lifts the icon by
		 * that many pixels.
		 */
		public int[] missionGainTick = new int[MISSION_CNT_MAXNUM];
		public int scoreChangeTick;
		/**
		 * 0 means no record yet. Once set to 1, Update keeps counting it up, and Paint times the
		 * badge animation from it.
		 */
		public int newScoreTick;
		public int playerIndex;
		
		/**
		 * Clears gains, animation ticks, the star step and the success flag, but leaves goals,
		 * thresholds and score as set.
		 */
		public boolean init() {
			ClbUtil.memset(missionGainTick, 0, 0, missionGainTick.length);
			ClbUtil.PackCipherArrayMemset(Applet.testValue, missionGain, 0, 0, missionGain.length);
			SetMissionStep((byte)0);
			SetCheckMissionSuccess((byte)0);
			newScoreTick = 0;
			scoreChangeTick=0;
			return true;
		}
		
		/**
		 * Turns the float multipliers into absolute thresholds. For example, _score 1000 with cnt2
		 * 1.5 gives a second-star threshold of 1500; the casts truncate toward zero.
		 */
		public void SetMission(int _playerIdx, int _missionCnt, int _missionKind_1, int _missionValue_1, int _missionKind_2, int _missionValue_2, int _missionKind_3, int _missionValue_3, int _score, float cnt2, float cnt3, float cntMax, int _posX, int _posY) {
			SetMission(_playerIdx, _missionCnt, _missionKind_1, _missionValue_1, _missionKind_2, _missionValue_2, _missionKind_3, _missionValue_3, _score, (int)(_score*cnt2), (int)(_score*cnt3), (int)(_score*cntMax), _posX, _posY);
		}
		
		/**
		 * Stores the goals and thresholds and zeroes the score, and must run before init so the
		 * gain reset applies to the new goals. Goal kinds and values are cast to byte, so they
		 * must fit in -128..127.
		 */
		public void SetMission(int _playeridx, int _missionCnt, int _missionKind_1, int _missionValue_1, int _missionKind_2, int _missionValue_2, int _missionKind_3, int _missionValue_3, int cnt, int cnt2, int cnt3, int max, int _posX, int _posY) {
			SetMissionCnt((byte)_missionCnt);
			SetMissionKind(0, (byte)_missionKind_1);
			SetMissionKind(1, (byte)_missionKind_2);
			SetMissionKind(2, (byte)_missionKind_3);
			SetMissionValue(0, (byte)_missionValue_1);
			SetMissionValue(1, (byte)_missionValue_2);
			SetMissionValue(2, (byte)_missionValue_3);
			SetStarCnt_1(cnt);
			SetStarCnt_2(cnt2);
			SetStarCnt_3(cnt3);
			SetScoreMax(max);
			SetScore(0);
			playerIndex = _playeridx;
			init();
			posX = _posX;
			posY = _posY;
			
			// Moving left by half a gap per extra goal centres the row on the given anchor. For
			// example, three goals move it 70 px, so the icons land at anchor-70, anchor and
			// anchor+70.
			if(_missionCnt>1) {
				posX -= (_missionCnt-1)*35;
			}
		}
		
		public int Update() {
			if(scoreChangeTick>0) scoreChangeTick--;
			// This tick counts up, not down, once it has started.
			if(newScoreTick>0) newScoreTick++;
			for(int i=0; i<missionGainTick.length; i++) {
				if(missionGainTick[i]>0) missionGainTick[i]--;
			}
			return 0;
		}
		
		/**
		 * Draws each goal slot with its background, its block icon and, while the goal is
		 * unfinished, the count still needed; _baseY is added to the stored posY.
		 */
		public void Paint(int _baseY) {
			byte tmpCnt = GetMissionCnt();
			int tmpX = posX, tmpY = posY+_baseY;
			for(int i=0; i<tmpCnt; i++) {
				byte tmpPiece = GetMissionKind(i);
				byte tmpValue = GetMissionValue(i);
				byte tmpGain = GetMissionGain(i);
				int textOffsetY = 0;
				
				// An unfinished goal's icon is raised 10 px to leave room for the count drawn 22
				// px below.
				if(tmpGain<tmpValue) {
					textOffsetY = -10;
				}
				
				Graph.DrawImage(GameMain.imgBoardTop, tmpX, tmpY, 2, 0,0,1, 1, 0, null);
				
				// Animal kinds 1 to 7 use block frame kind-1, while the other kinds map to fixed
				// frames. Kind 0 or an unknown kind draws only the slot background.
				switch(tmpPiece) {
					case MISSION_KIND_ANIMAL_PIG:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;
					case MISSION_KIND_ANIMAL_CAT:					
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;				
					case MISSION_KIND_ANIMAL_MONKY:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_ANIMAL_COALA:				
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_ANIMAL_RABBIT:				
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_ANIMAL_DOG:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_ANIMAL_HAMSTER:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, tmpPiece-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_BACK:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, 13-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_TRAP:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, 10-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_BOX:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, 12-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_FLOWER:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, 8-1,0,1, 1, 0, null);
						break;	
					case MISSION_KIND_ICE:
						Graph.DrawImage(Applet.imgBlockSm, tmpX, tmpY-missionGainTick[i]+textOffsetY, 0, 11-1,0,1, 1, 0, null);
						break;	
				}
				
				if(tmpGain<tmpValue) {
					Graph.DrawNum(Applet.imgNumber_MissionCnt, tmpX, tmpY+22, 1, tmpValue-tmpGain, 1,1, -2, false);
				}
				tmpX += MISSION_GAP_X;
			}			
		}
		
		/**
		 * Records the highest star reached, checked from the third star down. A score below the
		 * first threshold returns 0 and leaves the stored step unchanged rather than resetting it.
		 */
		public int ApplyMissionStep() {
			int retStar = 0, tmpScore = GetScore();
			
			if(tmpScore >= GetStarCnt_3() ) {
				retStar = 3;
				SetMissionStep((byte)retStar);
			}
			else if(tmpScore >= GetStarCnt_2() ) {
				retStar = 2;
				SetMissionStep((byte)retStar);
			}
			else if(tmpScore >= GetStarCnt_1() ) {
				retStar = 1;
				SetMissionStep((byte)retStar);
			}
			return retStar;
		}
		
		/**
		 * Same ladder as ApplyMissionStep, but for any score and with no stored state; useful to
		 * preview the stars a score would earn.
		 */
		public int CheckMissionStep(int score) {			
			if(score >= GetStarCnt_3() ) {
				return 3;				
			}
			else if(score >= GetStarCnt_2() ) {
				return 2;				
			}
			else if(score >= GetStarCnt_1() ) {
				return 1;				
			}
			return 0;
		}
		
		/**
		 * A goal counts as met when its gain plus the count reported by moveApplyEffect for this
		 * slot and player reaches the target. With zero goals, the loop never runs and the result
		 * is 1.
		 */
		public int CheckMissionClear() {		
		    int ret=1;
		    byte tmpCnt = GetMissionCnt();

		    for(int i=0;i<tmpCnt;++i)
		    {
		        if( GetMissionValue(i) > ( GetMissionGain(i)+GameMain.moveApplyEffect.GetEffectCnt_byKind(3, i, playerIndex, true) ) ) {
		        	ret=0;
		        	break;
		        }
		    }		    
		    return ret;
		}
		
		/**
		 * Returns the slot index only if the first slot of this kind is still unfinished. If that
		 * slot is already finished, it returns -1 at once, even if a later slot has the same kind.
		 */
		public int CheckMission(int _kind) {
			byte tmpCnt = GetMissionCnt();

			for(int i=0; i<tmpCnt; i++) {
				if(GetMissionKind(i)==_kind) {
					if( GetMissionValue(i) > GetMissionGain(i)) {
						return i;
					}
					
					return -1;
				}
			}
			return -1;
		}
		
		public int GetMissionLeftKindCnt() {
			int ret = 0;
			byte tmpCnt = GetMissionCnt();

			for(int i=0; i<tmpCnt; i++) {
				if( GetMissionValue(i) > GetMissionGain(i)) {
					ret++;
				}
			}	
			return ret;
		}
		
		/**
		 * Sums what is still needed across unfinished goals. For example, targets 10 and 5 with
		 * gains 4 and 7 give 6.
		 */
		public int GetMissionLeftBlockCnt() {
			int ret = 0;
			byte tmpCnt = GetMissionCnt();

			for(int i=0; i<tmpCnt; i++) {
				if( GetMissionValue(i) > GetMissionGain(i)) {
					ret += GetMissionValue(i) - GetMissionGain(i);
				}
			}	
			return ret;
		}
		
		/**
		 * Counts goals whose bump animation is still running.
		 */
		public int GetMissionGainTickPlusCnt() {
			int ret = 0;
			
			for(int i=0; i<missionGainTick.length; i++) {
				if(missionGainTick[i]>0) ret++;
			}
			
			return ret;
		}
		
		public int GetMissionPosX(int _index) {
			return posX + _index*MISSION_GAP_X;
		}
		
		public int GetMissionPosY() {
			return posY;
		}
		
		public byte GetCheckMissionSuccess() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, checkMissionSuccess);
		}
		
		public void SetCheckMissionSuccess(byte cnt) {
			checkMissionSuccess = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public byte GetMissionCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, missionCnt);
		}
		
		public void SetMissionCnt(byte cnt) {
			missionCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public byte GetMissionKind(int index) {
			return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, missionKind, index);
		}
		
		public void SetMissionKind(int index, byte cnt) {
			ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, missionKind, index, cnt);
		}
		
		public byte GetMissionValue(int index) {
			return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, missionValue, index);
		}
		
		public void SetMissionValue(int index, byte cnt) {
			ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, missionValue, index, cnt);
		}	
		
		public byte GetMissionGain(int index) {
			return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, missionGain, index);
		}
		
		public void SetMissionGain(int index, byte cnt) {
			ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, missionGain, index, cnt);
		}	
		
		/**
		 * The gain is stored as a byte, so totals past 127 wrap. The completion effects fire only
		 * on the add that first takes the gain from below the target to at or above it. The local
		 * player's completion also spawns coins at the goal's slot, with the Y made relative to
		 * sceneCoin.worldY.
		 */
		public void AddMissionGain(int index, int cnt) {
			byte tmpGain = GetMissionGain(index);
			int tmpGain2 = tmpGain+cnt;
			SetMissionGain(index, (byte)tmpGain2);
			missionGainTick[index]=15;
			Sound.SetEf(25, 0);
			if(playerIndex==PLAYER_ME && tmpGain<GetMissionValue(index) && tmpGain2>=GetMissionValue(index)) {
				Sound.SetEf(13);
				GameMain.sceneCoin.CoinBombGenerate(posX+(MISSION_GAP_X*index), posY-GameMain.sceneCoin.worldY, GetMissionValue(index), 1);
			}
			else if(playerIndex==PLAYER_ENEMY && tmpGain<GetMissionValue(index) && tmpGain2>=GetMissionValue(index)) {
				Sound.SetEf(12);
			}
		}
		
		public int GetScore() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, score);
		}
		
		public void SetScore(int cnt) {
			score = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		/**
		 * Adds to the score, updates the star step and starts the score flash. The first time the
		 * score beats a positive stage score, it starts the record badge.
		 */
		public void AddScore(int cnt) {			
			int tmpScore = GetScore()+cnt;			
			SetScore(tmpScore);
			ApplyMissionStep();
			scoreChangeTick = 15;
			if( Applet.themaManager.GetStageScore()>0 && newScoreTick==0 && tmpScore>Applet.themaManager.GetStageScore() ){				
				newScoreTick=1;
				Sound.SetEf(18);
			}
		}
		
		public int GetStarCnt_1() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, starCnt_1);
		}
		
		public void SetStarCnt_1(int cnt) {
			starCnt_1 = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public int GetStarCnt_2() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, starCnt_2);
		}
		
		public void SetStarCnt_2(int cnt) {
			starCnt_2 = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public int GetStarCnt_3() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, starCnt_3);
		}
		
		public void SetStarCnt_3(int cnt) {
			starCnt_3 = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public int GetScoreMax() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, scoreMax);
		}
		
		public void SetScoreMax(int cnt) {
			scoreMax = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		
		public byte GetMissionStep() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, missionStep);
		}	
		
		public void SetMissionStep(byte cnt) {
			missionStep = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}	
		
		public void AddMissionStep(byte cnt) {
			// The byte cast wraps any step above 127.
			byte newStep = (byte)(GetMissionStep()+cnt);
			SetMissionStep(newStep);
		}
	};
	
	/**
	 * Moves left for the local player; AddLimitCur also starts the limit flash.
	 */
	public int GetLimitCur() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, limit_cur);			
	}
	
	public void SetLimitCur(int cnt) {
		limit_cur = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
		
	public void AddLimitCur(int cnt) {
		SetLimitCur(GetLimitCur()+cnt);
		turnChangeTick = 15;
	}	
	
	public byte GetGameResult() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, gameResult);
	}
	
	public void SetGameResult(byte result) {
		gameResult = ClbUtil.PackValueCipher(Applet.testValue, result);
	}
	
	/**
	 * Holds PLAYER_ME or PLAYER_ENEMY; Update advances it modulo PLAYER_MAX.
	 */
	public int GetCurPlayer() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curPlayer);			
	}
	
	public void SetCurPlayer(int player) {
		curPlayer = ClbUtil.PackValueCipher(Applet.testValue, player);
	}
}
