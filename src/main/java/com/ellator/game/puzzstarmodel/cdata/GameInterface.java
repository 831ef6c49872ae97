/*
 * What a board game offers the stage runner: GameMain keeps its game in a GameInterface (curGame)
 * and drives it through these calls (save records, setup, per-frame update and paint, touch and
 * key input, its process state). Game_Puzzle is the one implementation.
 */
package com.ellator.game.puzzstarmodel.cdata;

public interface GameInterface
{
	boolean SaveFile( int file_id, int idx1, int idx2 );
	boolean LoadFile( int file_id, int idx1, int idx2 );
	boolean DeleteFile( int file_id, int idx1, int idx2 );
	boolean InitSetting( int _level );
	void Update();
	void Paint();
	void DrawEffect();
	void TouchSetting( int _data, int _value );
	boolean TouchDrag( int point_x, int point_y );
	boolean TouchClick( int point_x, int point_y );
	boolean TouchRelease( int point_x, int point_y );
	int GetProcState();
	void ChangeProcState( int nextState );
	void UpdateProcState();
	boolean Initialize( int level );
	void GameStart();
	void DrawTutorial( int gameState, int ypos, int iconYPos );
	boolean LoadResource( int index );
	boolean FreeResource( int index );
	boolean InputProcess( int keyCode );
	int GetStepState();
	void SetStepState( int state, int tick, int param );
	void ApplyBettingUp();
	void ApplyAddChipCount();
	long GetChipCount_Game();
	void AddChipCount_Game( long addcnt );
	void SetChipCount_Game( long initcnt );
	long GetCurChip_Game();
	void SetCurChip_Game( long curchip );
	void AddCurChip_Game( long addcnt );
	int GetMissionGageCnt_Game();
	int GetMissionGageMaxCnt_Game();
	void AddMissionGageCnt_Game( int addcnt );
	void SetMissionGageCnt_Game( short initcnt );
	int CheckButton( int btn_idx, int key );
}
