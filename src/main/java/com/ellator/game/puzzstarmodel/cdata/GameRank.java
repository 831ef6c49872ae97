/*
 * The rank screen (11). RequestRank sends the player's totals to the server stand-in (the best
 * scores and the stars of every theme's stages, summed) and takes back the ranked lists, one per
 * rank kind (GameRankConnect.RANK_SCORE, RANK_STAR); menuTap picks the list shown. The list
 * scrolls in drag area 0 and the player's own place is shown below it. runState 1 slides the
 * popup in, 0 is idle, 2 slides it out, after which Update reports 1.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.data.ThemaProc;
import com.ellator.game.puzzstarmodel.game.GameRankConnect;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.stub.GameServer;

import java.util.ArrayList;

public class GameRank extends PopupBox
{
	public static final int RANK_KIND_MAX = 2;
	public static final int RANK_LIST_MAX = 50;
	public static final int ROW_H = 80;
	public static final int LIST_ROWS = 7;

	public int menuTap;
	public int[][] rank_score = new int[RANK_KIND_MAX][RANK_LIST_MAX];
	public String[][] rank_user = new String[RANK_KIND_MAX][RANK_LIST_MAX];
	public int[] rank_cnt = new int[RANK_KIND_MAX];
	public int[] my_score = new int[RANK_KIND_MAX];
	public int[] my_order = new int[RANK_KIND_MAX];

	public int list_start_y;

	public GameRankConnect rankConnect = new GameRankConnect();

	//the player's total over every theme: best scores (RANK_SCORE) or stars (RANK_STAR)
	public static int MyScore( int kind )
	{
		int total = 0;
		for( int t = 0; t < ThemaManager.ThemaStageMax.length; t++ )
		{
			ThemaProc proc = new ThemaProc( t );
			proc.LoadData();
			if( kind == GameRankConnect.RANK_STAR )
				total += proc.GetStarCntTotal();
			else
				for( int s = 0; s < ThemaManager.ThemaStageMax[t]; s++ ) total += proc.GetScore( s );
		}
		return total;
	}

	public void RequestRank()
	{
		long num = Applet.userData.GetUniqueNum();
		String name = Applet.userData.nickName;
		if( name == null || name.length() == 0 ) name = "ID:" + num;

		for( int k = 0; k < RANK_KIND_MAX; k++ ) my_score[k] = MyScore( k );
		GameServer.SendScore( num, name, my_score[0], my_score[1] );

		for( int k = 0; k < RANK_KIND_MAX; k++ )
		{
			ArrayList<String[]> list = GameServer.GetRank( k );
			rank_cnt[k] = 0;
			my_order[k] = 0;
			for( int i = 0; i < list.size(); i++ )
			{
				String[] row = list.get( i );
				if( row[0].equals( "" + num ) ) my_order[k] = i + 1;
				if( i >= RANK_LIST_MAX ) continue;
				rank_score[k][i] = Integer.parseInt( row[1 + k] );
				rank_user[k][i] = row[3];
				rank_cnt[k]++;
			}
		}
	}

	public void Start()
	{
		SlideIn();
		menuTap = GameRankConnect.RANK_SCORE;
		list_start_y = Graph.lcd_ch - 220;
	}

	public void Free()
	{
		for( int k = 0; k < RANK_KIND_MAX; k++ ) rank_cnt[k] = 0;
	}

	public void TouchSetting()
	{
		SetList( list_start_y, ROW_H, LIST_ROWS, rank_cnt[menuTap] );
	}

	public boolean TouchClick( int x, int y )
	{
		// taps on the list only scroll it
		return TouchScreen.mTouchArea[0].CheckDragArea( x, y ) >= 0;
	}

	public void InputProcess( int key )
	{
		InputKey( key );
	}

	public void Paint()
	{
		int p_x = SlideX();
		int p_y = Graph.lcd_ch;

		Applet.DrawWoodCommonPopup( p_x, p_y+100, 1000, 1, 1, 1 );
		Applet.DrawTitleBandString( p_x, p_y-345, 1, LanguageGlobal.STR_SRC_MAINMENU[2] );
		Applet.DrawOutlineString( p_x, p_y-300, 1, 1, -1L, -16777216L, rankConnect.GetRankCatName( menuTap ), 2, 3 );

		Graph.SetClip( p_x, list_start_y - ROW_H/2, Graph.lcd_w, ROW_H*LIST_ROWS, 1, 0 );
		int my = list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;
		for( int i = 0; i < rank_cnt[menuTap]; i++ )
		{
			// the player's own row is drawn selected
			Graph.DrawImage( Applet.imgListBarNormal, p_x, my, 0, (i+1 == my_order[menuTap]) ? 1 : 0, 0, 1, 1, 0, null );
			Applet.DrawShadowString( p_x-300, my, 0, 1, -1L, 0L, (i+1) + ". " + rank_user[menuTap][i] );
			Applet.DrawShadowString( p_x+300, my, 2, 1, -1L, 0L, rankConnect.GetRankString( this, i ) );
			my += ROW_H;
		}
		Graph.ResetClip();
		TouchScreen.mTouchArea[0].DrawScrollBar( 0, 0, 1, true, true );

		Applet.DrawOutlineString( p_x, p_y+400, 1, 1, -256L, -16777216L, rankConnect.GetUserRankString( this ), 2, 3 );
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnClose, p_x+260, p_y+540, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0 );
	}
}
