/*
 * Keeps per-match records for a 64-cell puzzle board, where a cell index gives its row as index/8
 * and its column as index%8. SameBlocks holds one run of same-kind cells. MatchedSameBlock gathers
 * the runs cleared in one match, scores them with combo bonuses, marks where a special block
 * should appear and then bursts the cells. VariousBlocks bursts any set of cells and gives it base
 * scoring only. Both driver classes are stepped once per frame through Update: on their first tick
 * they read the shared board in GameMain.gamePuzzle, fill the next MatchBlocks slot there and add
 * the score to GameMain.gameMission for the current player.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class Game_Puzzle implements GameInterface  {

	/**
	 * The inner MatchedSameBlock declares its own comboCnt, which hides this field inside that
	 * class.
	 */
	public	int	comboCnt;

	
	/**
	 * Holds up to 64 runs. AddBlocks has no bound check, so a 65th run throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public	class	MatchedSameBlock{

		public	final	static	byte	STATE_NONE		=	0;
		public	final	static	byte	STATE_START		=	1;
		public	final	static	byte	STATE_NORMAL	=	2;
		public	final	static	byte	STATE_OUT		=	3;
		
		public		byte				state;
		public		int				tick;
		public		short				blockKind;			//ブロックの種類
		public		int				score;
		public		int				cx,cy;
		public		int				comboCnt;
		public		SameBlocks[]		sameBlocks;
		public		int				sameBlocksCnt;

		public MatchedSameBlock(){
			super();

			this.sameBlocksCnt		=	0;
			this.sameBlocks		=	new SameBlocks[64];
		}
		/**
		 * Only the count is reset, not the stored references. Older entries past sameBlocksCnt are
		 * never read by the loops below.
		 */
		public void init(){
			this.blockKind	=	-1;
			this.comboCnt		=	0;
			this.score			=	0;
			this.cx			=	this.cy	=	-100;
			this.sameBlocksCnt	=	0;
			ChangeState( MatchedSameBlock.STATE_NONE );
		}
		public void ChangeState(int _state	){
			this.state		=	(byte)_state;
			this.tick			=	0;
		}
		public void ChangeState(int _state	,int _tick){
			this.state		=	(byte)_state;
			this.tick			=	_tick;
		}
		//スコアを加算
		public void	AddScore(int _score){
			this.score	+=	_score;
		}
		/**
		 * Appends the run, and blockKind ends up as the kind of the last run added.
		 */
		public void AddBlocks(SameBlocks	obj	){
			this.sameBlocks[this.sameBlocksCnt++]	=	obj;
			this.blockKind							=	obj.blockKind;
		}
		//消すブロック数を取得
		public int	GetTotalBlockCnt(){
			int	totalCnt	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++	){
				if(this.sameBlocks[i]	==	null)	continue;
				
				if( this.sameBlocks[i].blockCount < 3 )	continue;
			

				totalCnt	+=	this.sameBlocks[i].blockCount;
			}
			return	totalCnt;
		}
		//計算
		public		void CalcScore( ){
			this.score	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++	){
				if(this.sameBlocks[i]	==	null)	continue;
				if( this.sameBlocks[i].blockCount < 3 )	continue;


				int	blockCnt	=	this.sameBlocks[i].blockCount;
				//フェンスがある場合、減らす
				for(int	k=0;k<this.sameBlocks[i].blockCount;k++	){
					byte	blkIdx	=	this.sameBlocks[i].blocksIndex[k];
					if( GameMain.gamePuzzle.block[blkIdx].kind	>=	7 
					||	GameMain.gamePuzzle.block[blkIdx].fence	> 0
					||	GameMain.gamePuzzle.block[blkIdx].ice	> 0
					||	GameMain.gamePuzzle.block[blkIdx].box	> 0
					)
						blockCnt--;
				}			


				// The cap means a run of 8 plain cells scores like a run of 6: base*6 + 9*over.
				if(blockCnt > 6)	blockCnt	=	6;
				this.score		+=	GameData.GetBlockBaseScore()	*	blockCnt;	//基本得点	* 消えた数
				//オーバースコア (ブロック3つ以上の場合のみ 加算） 
				if(blockCnt >=3)
					this.score	+=	(blockCnt-3)*(blockCnt-3)
										*	GameData.GetBlockOverScore();	//オーバーブロックの得点 * 消えた数
				//コンボスコア
				if( this.comboCnt > 0 ){
					int	blockComboScore	=	GameData.GetBlockComboScore();
					// The multiplier stops growing at 7, so comboCnt 9 gives 9*8 = 72 units. This
					// bonus is added once per run, not once per match.
					this.score		+=	this.comboCnt*((this.comboCnt<7?this.comboCnt:7)+1)
											*	blockComboScore;									//コンボスコア
				}
				// Only runs with at least three cells that score trigger the character reaction
				// and the voice. The voice argument is 0 for player 0 and 1 for any other player.
				if(blockCnt>=3){
					//キャラクターアクション
					if(blockCnt>3)
						GameMain.sceneChar.ChangeState(2,0L);
					
					if(this.comboCnt > 1){
						if( GameMain.gameMission.GetCurPlayer() == 0 )
							GameMain.SetVoiceSound(	CharacterManager.pChar_hero.m_style
												,	0, 0,0,0,0);
						else
							GameMain.SetVoiceSound(	CharacterManager.pChar_hero.m_style
												,	1, 0,0,0,0);
					}				
				}
				// Called for every run, even one whose counted cells dropped below three.
				GameMain.AddTouchmeMove(blockCnt*2+this.comboCnt*5);
				
			}
			// Only ever raises turnScore, so it holds the highest match score seen so far.
			if(this.score > GameMain.gamePuzzle.turnScore)
				GameMain.gamePuzzle.turnScore	=	this.score;
		}



		//ブロックを爆発状態にする
		public		void	BlocksBomb(){
			for(int	i=0;i<this.sameBlocksCnt;i++)
				this.sameBlocks[i].ChangeBlocksState(7);
		}

		//マッチブロックを設定
		public	void		SetMatchBlock(){
			// Fills the slot at matchBlockCnt and then advances the counter, so a free slot must
			// exist. score, cx and cy are copied as they stand, so CalcScore and SetXY must run
			// before this.
			MatchBlocks		m		=	GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			m.init();
			for(	int	i=0;i<this.sameBlocksCnt;i++	){
				m.AddBlocks(	sameBlocks[i].blocksIndex	,	this.sameBlocksCnt);
			}
			m.role			=	0;
			m.blockKind		=	this.blockKind;
			m.comboCnt		=	(byte)GameMain.gamePuzzle.matchCount;
			m.cx			=	this.cx;
			m.cy			=	this.cy;
			m.score			=	this.score;
			m.ChangeState( 1,0 );
			GameMain.gamePuzzle.matchBlockCnt++;
		}

		//得点をマッチ処理に加算
		public void		ApplyMatchScore(){
			// During the tutorial, scoring is skipped unless bScoreApply is set.
			if( Applet.gameTutorial.tutorial > 0 
			&&	!Applet.gameTutorial.bScoreApply 
			)	return;
			int	score2Atk	=	score;
			// In super mode the score is scaled and then truncated to an int. The popup event is
			// placed 50 units above the match centre.
			if( GameMain.gamePuzzle.superMode > 0 )
				score2Atk	=	(int)(score2Atk	*	GameData.GetMissionOverScoreMulty());
			GameMain.gameMission.AddScore(	GameMain.gameMission.GetCurPlayer()
										,	score2Atk	);
			GameMain.gameEvent.Set(	0	,	5,	cx,cy-50,	score2Atk	,0,0,0,0 );
		}
		//特殊アイテム発動
		public	void	CheckMakeExBlock(){
			// Records the match's combo into the board's running maximum and current combo before
			// deciding what special blocks to make.
			if(GameMain.gameState	>=	5)	return;
			if( comboCnt > GameMain.gamePuzzle.maxComboCnt )
				GameMain.gamePuzzle.maxComboCnt	= comboCnt;		//コンボカウントセット
			if( comboCnt > GameMain.gamePuzzle.comboCnt )
				GameMain.gamePuzzle.comboCnt	=	comboCnt;	//コンボ数セット

			//偶数コンボで新しい特殊ブロックを置く
			if( comboCnt	>=	2
			&&	comboCnt%2		==	0
			&&	GameMain.gameMission.GetCurPlayer()	==	0
			&&	GameMain.gameState				<	5
			){
				// In 10% of cases the type is 8 with p = 1. Otherwise it is type 7 with p =
				// (comboCnt-2)/2, raised by one when positive: combo 2 gives 1, combo 4 gives 2,
				// combo 6 gives 3.
				byte	ft	=	7	;
				int		p	=	1;
				int		minDist	=	100;byte	bIdx	=	0;
				if( ClbUtil.Rand(100)	<	10	){
					ft	=	8;
				} else {
					p	=	(comboCnt-2)/2;
					p	=	p>0?p+1:1;
				}
				for(int	i=0;i<this.sameBlocksCnt;i++){
					int	dist	=	sameBlocks[i].GetMostIndex_byDirect(1);

					if( dist	<	minDist ){
						minDist	=	dist;
						bIdx		=	sameBlocks[i].blocksIndex[i];
					}
				}
				GameMain.gamePuzzle.newExBlock[bIdx]		=	ft;
				GameMain.gamePuzzle.newExBlockParam[bIdx]	=	p;
			}
			// Starts at 5 because a tie of four across several runs falls through the checks below
			// and keeps that value.
			int	ft	=	5	;

			int	blockCnt	=	0;
			int	maxIdx		=	0;
			// realBreakCnt counts the cells with no ice, fence or box. The loop runs backwards
			// with a strict comparison, so on a tie the run with the higher index is chosen. If
			// every run counts zero, maxIdx stays 0 and the type becomes 0.
			for(int	i=this.sameBlocksCnt-1;i>=0;i--	){
				//有効ブロック数を数える
				this.sameBlocks[i].realBreakCnt	=	0;
				for(int	k=0;k<this.sameBlocks[i].blockCount;k++){
					byte	blkIdx	=	this.sameBlocks[i].blocksIndex[k];
					if(		GameMain.gamePuzzle.block[blkIdx].ice	== 0
						&&	GameMain.gamePuzzle.block[blkIdx].fence	== 0
						&&	GameMain.gamePuzzle.block[blkIdx].box	== 0
						)
						this.sameBlocks[i].realBreakCnt++;
				}
				if(  this.sameBlocks[i].realBreakCnt > blockCnt ){
					blockCnt	=	this.sameBlocks[i].realBreakCnt;
					maxIdx		=	i;
				}
			}
			blockCnt	=	this.sameBlocks[maxIdx].realBreakCnt;

			// The rules are: five or more gives 3. Four in a single run gives 2 if its first two
			// cells differ by at most 4 (row neighbours differ by 1, column neighbours by 8) and 1
			// otherwise. Four across several runs keeps 5. Three across several runs gives 4.
			// Anything else gives 0, and no special block is made.
			if(		blockCnt	>=	5
				)			ft	= 	3;
			else if(blockCnt	>=	4){
				//グループが一つなら並びの向きで種類を決める
				if( this.sameBlocksCnt	<=	1 ){
					if( cons.ABS(	this.sameBlocks[maxIdx].blocksIndex[0]	-	this.sameBlocks[maxIdx].blocksIndex[1]	) <= 4 )
						ft	=	2;
					else
						ft	=	1;
				}
			}
			else if(blockCnt>=	3 && this.sameBlocksCnt>   1 )			ft	= 	4;
			else				ft	=	0;

			//アイテム生成
			if( ft <= 0 || ft >= 6 )
				return;

			//最後に離したカーソル位置のブロックを探す
			byte	setIndex	=	-1;
			// The cell where the cursor was last released gets the special block if it lies in the
			// chosen run.
			for(int	i=0;i<this.sameBlocks[maxIdx].blockCount;i++){
				if( this.sameBlocks[maxIdx].blocksIndex[i]	==	GameMain.gamePuzzle.lastRelaseCursor ){
					setIndex	=	this.sameBlocks[maxIdx].blocksIndex[i];
					break;
				}
			}
			if( setIndex >= 0 && setIndex < 64 ){
				GameMain.gamePuzzle.block[setIndex].specialChk		=	(byte)ft;
				// The owner is 0 for player 0 and 1 for any other player.
				GameMain.gamePuzzle.block[setIndex].specialChkOwner	=	(byte)(GameMain.gameMission.GetCurPlayer()==0?0:1	);
				return;
			}
			//見つからなければ並びの端のブロックを選ぶ
			int	edgeIdx;
			// Otherwise an edge cell is used: the cell with the largest column when direction is
			// 0, and the cell with the smallest row in other cases. GetMostIndex_byDirect returns
			// a position in blocksIndex, which is then turned into a board index.
			if( this.sameBlocks[maxIdx].direction == 0 )
				edgeIdx	=	this.sameBlocks[maxIdx].GetMostIndex_byDirect(3);
			else
				edgeIdx	=	this.sameBlocks[maxIdx].GetMostIndex_byDirect(2);
			byte	blockIndex	=	this.sameBlocks[maxIdx].blocksIndex[edgeIdx];
			GameMain.gamePuzzle.block[blockIndex].specialChk		=	(byte)ft;
			GameMain.gamePuzzle.block[blockIndex].specialChkOwner	=	(byte)(GameMain.gameMission.GetCurPlayer()==0?0:1	);
			return;
		}
		//計算+消し
		public	int	Update()		{
		    // Steps one frame and returns 1 only when an OUT record has finished.
		    this.tick++;
			switch(this.state){
			//開始	:	ブロック削除　飛び上がらせる
			case MatchedSameBlock.STATE_START:
				// CheckMakeExBlock must come before BlocksBomb while the obstacle flags are still
				// read. CalcScore must come before SetMatchBlock and ApplyMatchScore, which copy
				// its score.
				if( this.tick == 1 ){
					CheckMakeExBlock();
					CalcScore();
					BlocksBomb();
					SetMatchBlock();
					ApplyMatchScore();
					// Kinds of 7 or more get no burst sound.
					if( this.blockKind < 7	)
						Sound.SetEf(	36	);
				}
				else if( this.tick == 5 ){
					Sound.SetEf(	32	,0		);
				}
				else if( this.tick == 10 ){
					if( this.comboCnt > 0 )GameMain.SetEvent(	1	,	cx,	cy,	this.comboCnt,0,0,0,0		);
				}
				else if( this.tick > 10)this.ChangeState(MatchedSameBlock.STATE_NORMAL);										
				break;										
			//アウト				
			case MatchedSameBlock.STATE_OUT	:
				// OUT lasts two ticks, then resets to NONE and reports 1.
				if(this.tick >	1	)	{
					ChangeState(MatchedSameBlock.STATE_NONE	);
					return	1	;
				}
			}
			return	0;
		}
		/**
		 * Averages the centres of the runs, so each run's SetXY must be called first. Integer
		 * division truncates. With no runs, cx and cy keep their old values.
		 */
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.sameBlocksCnt <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			for(int	i=0;i<this.sameBlocksCnt;i++){
				this.cx	+=	sameBlocks[i].cx;
				this.cy	+=	sameBlocks[i].cy;
			}
			this.cx	/=	this.sameBlocksCnt;
			this.cx	+=	offset_x;
			this.cy	/=	this.sameBlocksCnt;				
			this.cy	+=	offset_y;				
		}
		/**
		 * Copies the run references, not the runs, so both records share the same SameBlocks
		 * objects.
		 */
		public	void	Copy(	MatchedSameBlock	obj	)					{
			this.blockKind						=	obj.blockKind;
			this.comboCnt							=	obj.comboCnt;
			this.score							=	obj.score			;
			this.state							=	obj.state		;
			this.tick							=	obj.tick	;
			this.cx							=	obj.cx;
			this.cy							=	obj.cy;
			this.sameBlocksCnt				=	obj.sameBlocksCnt;
			for(int	i=0;i<this.sameBlocksCnt;i++)							{
				sameBlocks[i]		=			obj.sameBlocks[i];
			}
		}			
	}//	class	MatchedSameBlock
	/**
	 * One run of board cell indexes, capped at 64, with a centre position and a direction.
	 */
	public	class	SameBlocks{
		public		byte[]	blocksIndex;
		public		byte	blockCount;
		public		byte	realBreakCnt;
		public		short	blockKind;			//ブロックの種類
		public		int	cx,cy;
		public		byte		direction		;

		public SameBlocks(){
			super();
			this.blocksIndex		=	new byte[64];
		}
		public void Init(){
			this.blockKind	=	-1;
			this.blockCount	=	0;
			this.realBreakCnt=	0;
			this.direction	=	0;
			this.cx			=	this.cy	=	-100;
		}
		/**
		 * Unlike SetBlocks, this adds the cell without checking its range or kind.
		 */
		public	void		AddBlock(	int	_index	)	{
			this.blocksIndex[this.blockCount++]	=	(byte)_index;
		}
		/**
		 * Appends and does not reset blockCount, so Init must come first. Cells outside 0..63 or
		 * of a kind outside 0..6 are skipped, and blockKind takes the kind of the last accepted
		 * cell.
		 */
		public	void		SetBlocks(	byte	_blocks[]	,	int	_cnt,	int	_dir ){
			for(int	i=0;i<_cnt;i++)
			if(	_blocks[i] >= 0 && _blocks[i] < 64
			&& 
				GameMain.gamePuzzle.block[_blocks[i] ].kind >= 0 && GameMain.gamePuzzle.block[_blocks[i] ].kind <	7
			){
				this.blocksIndex[this.blockCount++]	=	_blocks[i];
				this.blockKind	=	GameMain.gamePuzzle.block[	_blocks[i]	].kind;
			}

			this.direction	=	(byte)_dir;
			
		}
		/**
		 * Sends every cell to the given state. State 7 also triggers SetBackBlockChange on each
		 * cell.
		 */
		public	void	ChangeBlocksState(	int	state	)	{
			for(int	i=0;i<this.blockCount;i++){
				GameMain.gamePuzzle.block[this.blocksIndex[i]].ChangeState(state	);
			}
			if(state==7){
				for(int	i=0;i<this.blockCount;i++){
					GameMain.gamePuzzle.SetBackBlockChange(this.blocksIndex[i],	0	);
				}
			}
		}
		/**
		 * Takes the average x and y of the run's cells on the board, truncated, plus the offset.
		 */
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.blockCount <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			//中心を求める
			for(int	i=0;i<this.blockCount;i++	){
				if(this.blocksIndex[i] < 0 || this.blocksIndex[i] >= 64 )continue;
				this.cx	+=	GameMain.gamePuzzle.block[	this.blocksIndex[i] ].x;
				this.cy	+=	GameMain.gamePuzzle.block[	this.blocksIndex[i] ].y;
			}
			this.cx	/=	this.blockCount;
			this.cx	+=	offset_x;
			this.cy			/=	this.blockCount;				
			this.cy			+=	offset_y;				
		}

		//direction指定方向にもっと多いブロック
		public int	GetMostIndex_byDirect(int	direct	){
			int	cost	=	0;
			int	costMin	=	100;
			int	costMax	=	-1;
			int	minIndex	=	0;
			switch(direct){
			case	0://UP
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	1://RIGHT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	2://DOWN
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	3://LEFT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			}
			return	minIndex;
		}
	}
	/**
	 * Bursts any set of cells with no kind or combo. backDelete chooses whether the cells behind
	 * are changed as well.
	 */
	public	class	VariousBlocks{

		public	final	static	byte	STATE_NONE		=	0;
		public	final	static	byte	STATE_START		=	1;
		public	final	static	byte	STATE_NORMAL	=	2;
		public	final	static	byte	STATE_OUT		=	3;
		
		public		byte[]				blocksIndex;
		public		byte				blockCount;			//ブロック数
		public		byte				backDelete;			//バックブロックも消すフラグ

		public		byte				state;
		public		int				tick;
		public		int				score;
		public		int				cx,cy;

		public VariousBlocks(){
			super();
			this.blocksIndex		=	new byte[64];
		}
		public void Init(){
			this.blockCount	=	0;
			this.score			=	0;
			this.cx			=	this.cy	=	-100;
			ChangeState( VariousBlocks.STATE_NONE );
		}
		public void ChangeState(int _state	){
			this.state		=	(byte)_state;
			this.tick			=	0;
		}
		//スコアを加算
		public void	AddScore(int _score){
			this.score	+=	_score;
		}
		/**
		 * Appends the valid cells of kind 0..6 and starts the record. SetXY must run before the
		 * first Update, because Update clears blockCount and SetMatchBlock copies cx and cy.
		 */
		public	void		SetBlocks(	byte	_blocks[]	,	int	_cnt	,	int	_backDel	){
			for(int	i=0;i<_cnt;i++	){
				if(	_blocks[i] >= 0 && _blocks[i] < 64
				&& 
				GameMain.gamePuzzle.block[_blocks[i] ].kind >= 0 && GameMain.gamePuzzle.block[_blocks[i] ].kind <	7
				){
					this.blocksIndex[this.blockCount++]	=	_blocks[i];
				}
			}
			this.backDelete	=	(byte)_backDel;
			ChangeState( VariousBlocks.STATE_START );

		}
		//計算
		public		void CalcScore( ){
			this.score	=	0;
			int	blockCnt	=	this.blockCount;
			//フェンスがある場合、減らす
			for(int	k=0;k<this.blockCount;k++	){
				byte	blkIdx	=	this.blocksIndex[k];
				if( GameMain.gamePuzzle.block[blkIdx].kind	>=	7 
				||	GameMain.gamePuzzle.block[blkIdx].fence	> 0
				||	GameMain.gamePuzzle.block[blkIdx].ice	> 0
				||	GameMain.gamePuzzle.block[blkIdx].box	> 0
				)
					blockCnt--;
			}			
			this.score		+=	GameData.GetBlockBaseScore()	*	blockCnt;	//基本得点	* 消えた数
		}



		//ブロックを爆発状態にする

		public		void	BlocksBomb(){
			for(int	i=0;i<this.blockCount;i++){
				GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(7);
			}
			// The cells behind are changed only when backDelete is exactly 1.
			if(this.backDelete==1){
				for(int	i=0;i<this.blockCount;i++){
					GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i]	,	0	);			
				}
			}
		}

		//マッチブロックを設定
		public	void		SetMatchBlock(){
			// Uses the same slot rule as MatchedSameBlock, but with kind -1 and combo 0.
			MatchBlocks		m		=	GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			m.init();
			m.AddBlocks(	blocksIndex	,	this.blockCount	);
			m.role			=	0;
			m.blockKind		=	-1;
			m.comboCnt		=	0;
			m.cx			=	this.cx;
			m.cy			=	this.cy;
			m.score			=	this.score;
			m.ChangeState( 1,0 );
			GameMain.gamePuzzle.matchBlockCnt++;
		}

		//得点をマッチ処理に加算
		public	void		ApplyMatchScore(){
			// Unlike the match version, this has no tutorial check.
			int	score2Atk	=	score;
			if( GameMain.gamePuzzle.superMode > 0 )
				score2Atk	=	(int)(score2Atk	*	GameData.GetMissionOverScoreMulty());
			GameMain.gameMission.AddScore(	GameMain.gameMission.GetCurPlayer()
										,	score2Atk	);
			GameMain.gameEvent.Set(	0	,	5,	cx,cy-50,	score2Atk	,0,0,0,0 );
		}





		//計算+消し
		public	int	Update()		{
		    this.tick++;
			// A record not in START reports 1 at once, so finished or unused records are skipped.
			if(this.state != VariousBlocks.STATE_START	){				return 1;			}
			if( this.tick == 1 ){
				CalcScore();
				BlocksBomb();
				SetMatchBlock();
				ApplyMatchScore();
				// Clearing the count stops the cells from bursting twice and makes later SetXY
				// calls do nothing.
				this.blockCount	=	0;
			}
			else if(	this.tick > 10)	{
				ChangeState(VariousBlocks.STATE_NONE);										
				return	1	;
			}
			return	0;
		}
		public void	SetXY(int	offset_x	,	int	offset_y	)							{
			if(this.blockCount <= 0 )	return;
			this.cx	=	0;	this.cy	=	0;
			for(int	i=0;i<this.blockCount;i++	){
				if(	this.blocksIndex[i] < 0 ||	this.blocksIndex[i]	>=64 )	continue;
				this.cx	+=	GameMain.gamePuzzle.block[this.blocksIndex[i]].x;
				this.cy	+=	GameMain.gamePuzzle.block[this.blocksIndex[i]].y;
			}
			this.cx	/=	this.blockCount;
			this.cx	+=	offset_x;
			this.cy			/=	this.blockCount;				
			this.cy			+=	offset_y;				
		}
		//dirnction指定方向にもっと多いブロック
		public int	GetMostIndex_byDirect(int	direct	){
			int	cost	=	0;
			int	costMin	=	100;
			int	costMax	=	-1;
			int	minIndex	=	0;
			switch(direct){
			case	0://UP
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	1://RIGHT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	2://DOWN
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]/8;
					if(	cost < costMin	){
						costMin	=	cost;
						minIndex=	i;
					}
				}
				break;
			case	3://LEFT
				for(int	i=0;i<this.blockCount;i++){
					cost	=	blocksIndex[i]%8;
					if(	cost > costMax	){
						costMax	=	cost;
						minIndex=	i;
					}
				}
				break;
			}
			return	minIndex;
		}		
		public	void	Copy(	VariousBlocks	obj	)					{
			this.blockCount						=	obj.blockCount;
			this.score							=	obj.score;
			this.state							=	obj.state		;
			this.tick							=	obj.tick	;
			this.cx							=	obj.cx;
			this.cy							=	obj.cy;
			// Copies the whole 64-byte index array, not just the first blockCount entries.
			System.arraycopy(	obj.blocksIndex,	0	,	this.blocksIndex,	0,	this.blocksIndex.length	);
		}			
	}//	class	VariousBlocks	{

}
