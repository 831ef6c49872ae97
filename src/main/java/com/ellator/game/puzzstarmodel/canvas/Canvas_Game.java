/*
 * The stage screen, id 50: a canvas that runs GameMain. screenChange sets the stage up and enters
 * run state 1 like Canvas_Menu; update runs GameMain (and the tutorial while one is set) and
 * leaves for the result screen (13) or the main menu (5) when GameMain.Update says so. Input and
 * touches go to the tutorial while Applet.gameTutorial.tutorial is set, else to GameMain. The
 * in-game menu (9) is pushed over this canvas and pops back to it.
 */
package com.ellator.game.puzzstarmodel.canvas;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.lib.CanvasData;
import com.ellator.game.puzzstarmodel.lib.ClbCanvas;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;

public class Canvas_Game extends ClbCanvas
{
	public Canvas_Game()
	{
	}

	@Override
	public boolean handleEvent(int type)
	{
		return true;
	}

	@Override
	public void paint(CanvasData canvas_data)
	{
		Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);

		GameMain.Paint();
		if( Applet.gameTutorial.tutorial > 0 )
			Applet.gameTutorial.Paint();

		// Black fade while the screen comes in or goes out, except towards the popup-like screens
		// (the in-game menu 9 and the result 13 draw over the board).
		if( pageFadeTick > 0 && runState_tick <= pageFadeTick && runState != 0 )
		{
			int id = Applet.changeScreen_Id;
			if( (id >= 6 && id <= 18) || id == 30 || id == 80 || id == 83 || id == 84 )
				return;

			int alpha = (Graph.ALPHA_MAX/pageFadeTick)*runState_tick;
			if( runState == 1 )
				alpha = Graph.ALPHA_MAX - alpha;
			PixelOp.set(Applet.gPixelOp, 1, alpha, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}

	@Override
	public boolean TouchClick(int point_x, int point_y)
	{
		if( runState != 0 )
			return false;

		if( Applet.gameTutorial.tutorial > 0 )
			return Applet.gameTutorial.TouchClick(point_x, point_y);
		return GameMain.TouchClick(point_x, point_y);
	}

	@Override
	public boolean TouchRelease(int point_x, int point_y)
	{
		if( runState != 0 || Applet.gameTutorial.tutorial > 0 )
			return false;

		return GameMain.TouchRelease(point_x, point_y);
	}

	@Override
	public boolean TouchDrag(int point_x, int point_y)
	{
		if( runState != 0 )
			return false;

		if( Applet.gameTutorial.tutorial > 0 )
			return Applet.gameTutorial.TouchDrag(point_x, point_y);
		return GameMain.TouchDrag(point_x, point_y);
	}

	@Override
	public int CheckButton(int btn_idx, int key)
	{
		// The tutorial's answer wins when it names a key; its 0 leaves the key to the game.
		if( Applet.gameTutorial.tutorial > 0 )
		{
			int tutKey = Applet.gameTutorial.CheckButton(btn_idx, key);
			if( tutKey != 0 )
				return tutKey;
		}
		return GameMain.CheckButton(btn_idx, key);
	}

	@Override
	public void TouchSetting(int param, int param2)
	{
		if( Applet.gameTutorial.tutorial > 0 )
			Applet.gameTutorial.TouchSetting(param, param2);
		else
			GameMain.SetTouch(param, param2);
	}

	@Override
	public void update()
	{
		tick ++;
		runState_tick ++;

		// Nothing new is started while the screen goes out.
		if( runState != 2 )
		{
			int ret = GameMain.Update();
			if( Applet.gameTutorial.tutorial > 0 )
				Applet.gameTutorial.Update();

			// 1: the stage has ended, show the result; 2: quit from the pause popup.
			if( ret == 1 )
			{
				Applet.postScreenChange(13, 0, 1, 0);
			}
			else if( ret == 2 )
			{
				Applet.popCanvasStackAll();
				Applet.postScreenChange(5, 0, 1, 0);
			}
		}

		UpdateRunState();
	}

	@Override
	protected void InputKey()
	{
		if( Applet.gameTutorial.tutorial > 0 )
			Applet.gameTutorial.inputProcess();
		else
			GameMain.InputKey(Applet.keyInput);
	}

	@Override
	public boolean loadResource(int param1, int param2)
	{
		GameMain.LoadResource(0);
		// false keeps the boosters chosen on the prepare screen, which initialize has applied.
		Applet.gameItem.init(false);
		ClbUtil.SystemGC();
		return true;
	}

	@Override
	public boolean freeResource(int param1, int param2)
	{
		// imgBoard is GameMain's loaded flag; FreeResource needs a prior LoadResource.
		if( GameMain.imgBoard != null )
			GameMain.FreeResource(0);
		Applet.gameItem.Free();
		Applet.gameTutorial.FreeResource();
		ClbUtil.SystemGC();
		return true;
	}

	@Override
	public boolean screenChange(int _screenId, int _newCanvas_resLoad, int _parm)
	{
		if( _screenId == 10000 )
		{
			freeResource(screenId, 0);
			return true;
		}

		screenId = _screenId;
		changeRunState(1);

		GameMain.initialize(0);
		Applet.bPlaying = true;
		Applet.netManager.adControl.adGame.AddStagePlay();

		if( _newCanvas_resLoad > 0 )
			loadResource(screenId, _parm);

		return true;
	}

	@Override
	public boolean delete_this()
	{
		return true;
	}
}
