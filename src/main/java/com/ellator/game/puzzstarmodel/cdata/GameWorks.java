/*
 * The works (achievements) and their screen (10). Work k is line k of string file 406 (its name)
 * and line k of 407: "kind target rewardKind rewardParam rewardValue", the reward being an
 * M_Compensation. The kind says what the work counts: 0 stages cleared, 1 stars, 2 best scores
 * summed, 3 themes open, 4 items used. Progress is kept in CData 70+k and the paid mark in CData
 * 80+k. UpdateResult(kind) raises the works of that kind to the value measured now and saves;
 * init and each payment sync the values with the server stand-in. Tapping the row of a
 * finished work pays its reward, once. The popup slides in and out as PopupBox runs it.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.M_Compensation;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.game.GameRankConnect;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.stub.GameServer;

public class GameWorks extends PopupBox
{
	public static final int WORKS_MAX = 10;
	public static final int KIND_MAX = 5;
	public static final int CDATA_PROGRESS = 70;
	public static final int CDATA_PAID = 80;
	public static final int ROW_H = 110;
	public static final int LIST_ROWS = 7;

	public int worksCnt;
	public String[] name = new String[WORKS_MAX];
	public int[] kind = new int[WORKS_MAX];
	public int[] target = new int[WORKS_MAX];
	public M_Compensation[] reward = new M_Compensation[WORKS_MAX];

	public int list_start_y;

	void LoadTable()
	{
		if( worksCnt > 0 ) return;
		for( int k = 0; k < WORKS_MAX; k++ )
		{
			String[] v = ClbLoader.openStringFile( 407, k, 0, '#' ).trim().split( "\\s+" );
			if( v.length < 5 ) break;
			name[k] = ClbLoader.openStringFile( 406, k, 0, '#' );
			kind[k] = Integer.parseInt( v[0] );
			target[k] = Integer.parseInt( v[1] );
			reward[k] = new M_Compensation();
			reward[k].Set( Integer.parseInt( v[2] ), Integer.parseInt( v[3] ), Integer.parseInt( v[4] ) );
			worksCnt = k + 1;
		}
	}

	//the value a kind counts, measured now
	int Measure( int _kind )
	{
		int value = 0;
		int themaCnt = ThemaManager.ThemaStageMax.length;
		switch( _kind )
		{
		case 0:
			for( int t = 0; t < themaCnt; t++ ) value += Applet.themaManager.GetData( t, 0 );
			break;
		case 1:
			value = GameRank.MyScore( GameRankConnect.RANK_STAR );
			break;
		case 2:
			value = GameRank.MyScore( GameRankConnect.RANK_SCORE );
			break;
		case 3:
			value = 1;
			for( int t = 1; t < themaCnt; t++ )
				if( Applet.themaManager.GetData( t-1, 0 ) >= ThemaManager.ThemaOpenLimit[t-1] ) value++;
			break;
		case 4:
			value = CharacterManager.defaultHeroData.GetPreItemUseCnt() + CharacterManager.defaultHeroData.GetGameItemUseCnt();
			break;
		}
		return value;
	}

	public void UpdateResult( int _kind )
	{
		LoadTable();
		int value = -1;
		boolean changed = false;
		for( int k = 0; k < worksCnt; k++ )
		{
			if( kind[k] != _kind ) continue;
			if( value < 0 ) value = Measure( _kind );
			int v = Math.min( value, target[k] );
			if( v > Applet.GetCDataIndex( CDATA_PROGRESS + k ) )
			{
				Applet.SetCDataIndex( CDATA_PROGRESS + k, v );
				changed = true;
			}
		}
		if( changed ) Applet.SaveFile( 2, 0, 0 );
	}

	public void init()
	{
		SlideIn();
		list_start_y = Graph.lcd_ch - 250;

		for( int i = 0; i < KIND_MAX; i++ ) UpdateResult( i );
		Sync();
	}

	//progress and paid marks go to the server, which answers the larger values it holds
	void Sync()
	{
		int[] values = new int[worksCnt * 2];
		for( int k = 0; k < worksCnt; k++ )
		{
			values[k] = Applet.GetCDataIndex( CDATA_PROGRESS + k );
			values[worksCnt + k] = Applet.GetCDataIndex( CDATA_PAID + k );
		}
		values = GameServer.SyncWorks( Applet.userData.GetUniqueNum(), values );
		for( int k = 0; k < worksCnt; k++ )
		{
			Applet.SetCDataIndex( CDATA_PROGRESS + k, Math.min( values[k], target[k] ) );
			Applet.SetCDataIndex( CDATA_PAID + k, values[worksCnt + k] );
		}
		Applet.SaveFile( 2, 0, 0 );
	}

	public void TouchSetting( int param, int param2 )
	{
		SetList( list_start_y, ROW_H, LIST_ROWS, worksCnt );
	}

	public boolean TouchClick( int x, int y )
	{
		if( runState != 0 || TouchScreen.mTouchArea[0].CheckDragArea( x, y ) < 0 ) return false;

		int k = (y - (list_start_y - ROW_H/2 + TouchScreen.mTouchArea[0].curDrag.y)) / ROW_H;
		if( k < 0 || k >= worksCnt ) return true;

		// a finished work pays once
		if( Applet.GetCDataIndex( CDATA_PROGRESS + k ) >= target[k] && Applet.GetCDataIndex( CDATA_PAID + k ) == 0 )
		{
			Applet.SetCDataIndex( CDATA_PAID + k, 1 );
			Sync();
			reward[k].Apply();
		}
		else
			Sound.SetEf( 4, 0 );
		return true;
	}

	public void Paint()
	{
		int p_x = SlideX();
		int p_y = Graph.lcd_ch;

		Applet.DrawWoodCommonPopup( p_x, p_y+100, 1000, 1, 1, 1 );
		Applet.DrawTitleBandString( p_x, p_y-345, 1, LanguageGlobal.STR_SRC_MAINMENU[1] );

		Graph.SetClip( p_x, list_start_y - ROW_H/2, Graph.lcd_w, ROW_H*LIST_ROWS, 1, 0 );
		int my = list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;
		for( int k = 0; k < worksCnt; k++ )
		{
			int cur = Applet.GetCDataIndex( CDATA_PROGRESS + k );
			boolean paid = Applet.GetCDataIndex( CDATA_PAID + k ) != 0;

			// a finished work waiting for its tap is drawn selected
			Graph.DrawImage( Applet.imgListBarNormal, p_x, my, 0, (cur >= target[k] && !paid) ? 1 : 0, 0, 1, 1, 0, null );
			Applet.DrawShadowString( p_x-300, my-22, 0, 1, -1L, 0L, name[k] );
			Applet.DrawShadowString( p_x+300, my-22, 2, 1, -1L, 0L, cur + "/" + target[k] );

			// progress gauge
			Graph.SetColor( 0xFF503010 );
			Graph.FillRect( p_x-300, my+18, 360, 16, 0, 1 );
			Graph.SetColor( 0xFFFFC020 );
			Graph.FillRect( p_x-300, my+18, 360 * cur / Math.max( 1, target[k] ), 16, 0, 1 );

			Applet.DrawShadowString( p_x+300, my+22, 2, 1, paid ? -8355712L : (cur >= target[k] ? -256L : -1L), 0L, reward[k].ToString( 0 ) );
			my += ROW_H;
		}
		Graph.ResetClip();
		TouchScreen.mTouchArea[0].DrawScrollBar( 0, 0, 1, true, true );

		Applet.DrawImageScaleByMoveTick( Applet.imgBtnClose, p_x+260, p_y+540, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0 );
	}
}
