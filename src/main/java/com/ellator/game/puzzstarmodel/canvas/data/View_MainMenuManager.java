/*
 * Drives the stage-select menu in two layouts picked by the current theme: for theme 0, a
 * vertically dragged list of twelve month calendars with one face per day, and for other themes, a
 * background picture with pages of five stage buttons. Start runs init, which sets the scroll
 * offset or the selected stage and page, and then Load, which loads the layout's images.
 * TouchSetting registers the buttons and drag area. Each frame, Update advances timers and, for
 * the calendar, loads or frees month faces near the screen; Paint draws. TouchClick and InputKey
 * turn presses into selection, paging or a screen change, and Free releases the images.
 */
package com.ellator.game.puzzstarmodel.canvas.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.canvas.Canvas_Menu;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.game.GameNetConnect;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbMath;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class View_MainMenuManager
{
	/**
	 * Number of stage buttons per page in the photo layout; a stage's page is its index divided by
	 * this, so stage 12 is on page 2.
	 */
	public static final int PAGE_STAGE_CNT = 5;

	/**
	 * runState is 1 right after init and drops to 0 once tick passes 5; TouchClick does nothing
	 * until then.
	 */
	public int runState, tick;

	/**
	 * Held only in the packed form made by ClbUtil.PackValueCipher with Applet.testValue, so it
	 * must always be read and written through GetCurSelect and SetCurSelect, never used raw.
	 */
	private int curSelect;
	public int GetCurSelect()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curSelect);
	}

	public void SetCurSelect(int _cnt)
	{
		curSelect = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}

	/**
	 * Packed the same way as curSelect; use only GetCurPage, SetCurPage and AddCurPage.
	 */
	private int curPage;
	public int GetCurPage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curPage);
	}

	public void SetCurPage(int _cnt)
	{
		curPage = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}

	/**
	 * Unpacks, adds and repacks; it does no range check, so callers check the page bounds first.
	 */
	public void AddCurPage( int value )
	{
		SetCurPage( GetCurPage() + value );
	}

	public myImage imgBoard, imgNumberStage, imgBtnStage; //[월력]
	public myImage imgMarkBonus; //[월력]
	public myImage	 imgCharBack; //[포토]
	/**
	 * Allocated as 12 rows of 31 slots in Load and filled one month at a time by LoadFaceByMonth;
	 * slot [m][0] marks whether month m is loaded.
	 */
	public myImage	imgFace[][] = null;	//[월력]
	public myImage	imgNameMonth, imgNumberMonth; //[월력]
	public myImage imgStageArrow; //[포토]
	
	/**
	 * Height of one month block in the calendar list (860 px) and the y where the first month
	 * starts (110); scrolling, hit testing and resource control all rely on these.
	 */
	public int list_contents_height;
	public int list_start_y;

	/**
	 * For the calendar, it restores the saved scroll position if there is one, else it scrolls to
	 * the month holding the current progress day. For example, progress in month 3 gives 3*860, so
	 * the offset is -2580.
	 */
	public void init(boolean bInit)
	{
		tick = 0;
		runState = 1;

		int thema = Applet.themaManager.GetCurThema();
		if( thema == 0 )
		{
			list_contents_height = 860;
			list_start_y = 110;
			if( Applet.store_mainmenu_init_list_pos_y!=0 )
			{
				Applet.store_mainmenu_list_pos_y = Applet.store_mainmenu_init_list_pos_y;
				Applet.store_mainmenu_init_list_pos_y = 0;
			}
			else
				Applet.store_mainmenu_list_pos_y = -(CharacterManager.GetMonthByDayCnt(Applet.themaManager.GetData(0))*list_contents_height); //월력인 경우, 이미 진행중인 진도에 있는 월에서 시작
		}
		else
		{
			int stageCur = Applet.themaManager.GetCurStage();
			// A current stage strictly between 0 and the theme maximum is kept, unless it is the
			// stage just before the progress stage and the progress stage has no stars yet; then
			// the current stage advances to the progress stage.
			if( stageCur>0 && stageCur<ThemaManager.ThemaStageMax[thema] ) //[현재스테이지]
			{
				if( Applet.themaManager.GetCurStage() == Applet.themaManager.GetData(thema, 0)-1
						&& Applet.themaManager.GetStageStar(Applet.themaManager.GetData(thema, 0)) == 0 )
				{
					//클리어된 후에는, stageCur를 진도값으로 설정한다.
					Applet.themaManager.SetCurStage(Applet.themaManager.GetData(thema, 0));
					stageCur =  Applet.themaManager.GetData(thema, 0);
				}
			}
			else
			{
				// Stage 0 or out of range falls back to the theme's progress value.
				stageCur = Applet.themaManager.GetData(thema, 0);
			}

			SetCurSelect(stageCur);
			// The page follows the selection; for stage 12, the page is 12/5 = 2.
			SetCurPage(stageCur / PAGE_STAGE_CNT);
		}
	}

	public void Start(boolean bInit)
	{
		if( bInit)
		{
			init(false);

			// Runs only when bander_kind is 1 and gameData[20] is below 100. When the
			// GetWeekByDayCnt result for the progress day is 1 and the day is above 5,
			// gameData[20] is raised to that day. The screen switch and save then run only when
			// gameData[20] equals the day, and the increment stops them from repeating for the
			// same day.
			if( GameNetConnect.bander_kind==1 && Applet.gameData[20]<100 )
			{
				int today = Applet.themaManager.GetData( 0 );
				int weekDay = CharacterManager.GetWeekByDayCnt(today);
				if( today>5 && weekDay==1 )
				{
					if( Applet.gameData[20]<today )
					{
						Applet.gameData[20] = (byte)today;
					}
					if( Applet.gameData[20]==today )
					{
						Applet.changeNextScreenDirect(40, 1, 0, 6, false); 
						Applet.gameData[20]++;			
						Applet.SaveFile( 1, 0, 0 );    
					}
				}
			}  
		}

		// A negative selection falls back to the calendar progress day and its page.
		if( GetCurSelect()<0 )
		{
			int selectDay = Applet.themaManager.GetData(0); 
			SetCurSelect(selectDay);
			SetCurPage(selectDay/PAGE_STAGE_CNT);
		}

		Load();
	}
	
	/**
	 * Loading is skipped while imgBoard is non-null, so Free must null it before a reload can take
	 * place.
	 */
	public void Load()
	{
		if( imgBoard == null )
		{  
			int thema = Applet.themaManager.GetCurThema(); 
			if( thema == 0 )
			{
				imgBoard = ClbLoader.CreateImage(29, 0, 0);
				imgNumberStage = ClbLoader.CreateImage(15, 15, 0);
				imgBtnStage = ClbLoader.CreateImage(14, 15, 0);
				imgMarkBonus = ClbLoader.CreateImage(31, 0, 0);
				imgNameMonth = ClbLoader.CreateImage(404, 0, 0);
				imgNumberMonth = ClbLoader.CreateImage(405, 0, 0);

				//월력
				imgFace = new myImage[12][]; //[월력]
				for (int i = 0; i < 12; ++i)
					imgFace[i] = new myImage[31];
			}
			else
			{
				imgBoard = ClbLoader.CreateImage(35, 0, 0);
				imgNumberStage = ClbLoader.CreateImage(37, 0, 0);
				imgBtnStage = ClbLoader.CreateImage(36, 15, 0);
				imgStageArrow = ClbLoader.CreateImage(38, 15, 0);

				LoadCharacterBack();
			}
			
			ClbUtil.SystemGC();
		}
	}

	/**
	 * Chooses which images to release from the theme current at call time, so it expects the same
	 * theme that was current when Load ran. Every field it releases is nulled, so Load can run
	 * again.
	 */
	public void Free()
	{
		int thema = Applet.themaManager.GetCurThema();
		if( thema == 0 )
		{
			cons.SAFE_DELETE_IMAGE(imgBoard); imgBoard = null;
			cons.SAFE_DELETE_IMAGE(imgNumberStage); imgNumberStage = null;
			cons.SAFE_DELETE_IMAGE(imgBtnStage); imgBtnStage = null;
			cons.SAFE_DELETE_IMAGE(imgMarkBonus); imgMarkBonus = null;
			cons.SAFE_DELETE_IMAGE(imgNameMonth); imgNameMonth = null; 
			cons.SAFE_DELETE_IMAGE(imgNumberMonth); imgNumberMonth = null; 
			// All 31 slots of every month are released, whatever each month's day count.
			for(int i=0; i<12; ++i)
			{
				for(int j=0; j<31; ++j)
				{
					cons.SAFE_DELETE_IMAGE(imgFace[i][j]); 
				}
				imgFace[i] = null;
			}
			imgFace = null;
		}
		else
		{

			cons.SAFE_DELETE_IMAGE(imgBoard); imgBoard = null;
			cons.SAFE_DELETE_IMAGE(imgNumberStage); imgNumberStage = null;
			cons.SAFE_DELETE_IMAGE(imgBtnStage); imgBtnStage = null;
			cons.SAFE_DELETE_IMAGE(imgStageArrow); imgStageArrow = null;
			cons.SAFE_DELETE_IMAGE(imgCharBack); imgCharBack = null;
		}
		ClbUtil.SystemGC();
	}

	//캐릭터 이미지 읽어 드리기.
	public boolean LoadCharacterBack()
	{
		int themaIdx = Applet.themaManager.GetCurThema();
		int stageCur = GetCurSelect();
		if( themaIdx == 0 )
		{
			return false;
		}
		imgCharBack = ClbLoader.CreateImage( themaIdx == 3 ? 
				Applet.themaManager.GetResIdByDayCnt(themaIdx, stageCur) : Applet.themaManager.GetPhotoRidByPos(themaIdx, stageCur), 0, 0);
		return true;
	}

	//월력
	public boolean LoadFaceByMonth(int month)
	{
		if( month<0 || month>11 )
			return false;

		//진행도와 비교해서, 현재 넘어온 월이랑 비교..
		if( month> CharacterManager.GetMonthByDayCnt(Applet.themaManager.GetData( 0 )) )
			return false;

		if( imgFace[month][0] != null ) //이미 로딩이 되어 있다.
			return true;

		int thema = Applet.themaManager.GetCurThema();
		int imgBaseId = Applet.themaManager.GetFaceResIdByMonthDay( thema, month, 0);

		// Only dayCntByMonth[month] slots are filled; the rest of the 31 stay null.
		for(int i=0; i<CharacterManager.dayCntByMonth[month]; ++i)
		{
			imgFace[month][i] = ClbLoader.CreateImage( imgBaseId+i );
		}
		return true;
	}

	//월력
	public boolean FreeFaceByMonth( int month )
	{
		if( month<0 || month>11 )
			return false;

		if( month> CharacterManager.GetMonthByDayCnt(Applet.themaManager.GetData( 0 )) )
			return false;

		if( imgFace[month][0] == null ) //이미 로딩이 해지 되어 있다.
			return true;

		for(int i=0; i<31; ++i)
		{
			cons.SAFE_DELETE_IMAGE(imgFace[month][i]);
			imgFace[month][i] = null;
		}
		return true;
	}

	/**
	 * Rebuilds the touch layout from scratch with TouchScreen.initTouch. Its positions must match
	 * the drawing in Paint_Calendar and Paint_Photo, or taps will miss the images.
	 */
	public void TouchSetting(int canvasId, int thema)
	{
		int themaIdx = Applet.themaManager.GetCurThema();

		TouchScreen.initTouch();

		//btn click event
		//board top
		int stageStartX, stageStartY, cntIdx;
		Applet.SetTouchMenuPay(0);

		//top stage btn
		for(int i=0;i<=Canvas_Menu.ITEM_MAINBOTTOM_MAXNUM;++i)
		{
			//down btn
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw-275+110*i, Graph.lcd_h-55, 100, 100, 1, 1, 0, i);
		}
		//clear 
		TouchScreen.SetButton_Clr( Graph.lcd_cw + 320, 130, 2);

		if( themaIdx == 0 ) //월력
		{
			// The page-up and page-down buttons share id 1; InputKey tells them apart by parameter
			// 0 or 1 in TouchScreen.paramStore.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 1, Graph.lcd_cw + 330, Graph.lcd_ch + 150, 60, 60, 1, 1, 0, 0); //page up
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 1, Graph.lcd_cw + 330, Graph.lcd_ch + 250, 60, 60, 1, 1, 0, 1); //page down

			TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, 
					0, 90, Graph.lcd_w, 1080, 0, 0, 0, 0 );  //리스트 드래그 영역 설정
			
			// The drag range goes from 0 down to -9470, just past -(11*860) = -9460, the offset at
			// which the last month's top reaches list_start_y.
			TouchScreen.mTouchArea[0].minmax_height.x = -9470;
			TouchScreen.mTouchArea[0].minmax_height.y = 0;
			//리스트의 위치 기억...
			if( Applet.store_mainmenu_list_pos_y!=0 )
			{
				// The stored offset is applied once to both the drag target and the current drag,
				// then cleared, so Paint and ControlFaceResource then follow the live drag.
				TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = Applet.store_mainmenu_list_pos_y;
				Applet.store_mainmenu_list_pos_y = 0;
			}
		}  
		else //포토
		{
			//down btn
			cntIdx = PAGE_STAGE_CNT;
			stageStartX = Graph.lcd_cw - 260;
			stageStartY = Graph.lcd_ch+350 - 40;
			// The five stage buttons sit at lcd_cw-260+130*i, the same x that Paint_Photo uses for
			// stage slot i.
			for(int i=0;i<cntIdx;++i)
			{
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, stageStartX+130*i, stageStartY, 100, 100, 1, 1, 0, i);
			}
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw - 290, Graph.lcd_ch+350+85, 70, 70, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw + 290, Graph.lcd_ch+350+85, 70, 70, 1, 1, 0, 0);
		}
	}

	/**
	 * Handles taps only on the calendar after the start-up frames, and not when a page button (key
	 * 1) or key 17 was pressed. It maps the tap to a month, then to a day cell, and opens that
	 * stage if it is within progress.
	 */
	public boolean TouchClick(int point_x, int point_y)
	{
		if( runState != 0 ) return false;
		int thema = Applet.themaManager.GetCurThema();

		if(	thema != 0 )
			return false;

		if(Applet.KeyPressCheck(1) ||  Applet.KeyPressCheck(17)	)
		{
			return false;
		}

		//그려지고 있는 상태를 제어 하자. 위치 파악하자.
		if( TouchScreen.touchArea_value == 0 )
		{
			// Converts the screen y to a y inside the scrolled list. For example, with tap y 500
			// and drag -860, pos_y = 500+860-110 = 1250, so idx = 1, which is the second month.
			int pos_y = point_y-TouchScreen.mTouchArea[0].curDrag.y - list_start_y;
			int idx = pos_y/list_contents_height;
			if( pos_y>=0 && idx >= 0 && idx<12 ) //클릭된 월이 확인 되었다.
			{
				int base_y = 140; 
				int dayCnt = CharacterManager.dayCntByMonth[idx];
				// Continuing the example, 1250-860 = 390 from the month top; the day rows are
				// centred at 140, 265, 390 and so on, so this hits the third row.
				pos_y = pos_y - list_contents_height*idx; //현재 월의 맨 위 기준 위치를 구한다.
				// The first day's column is its weekday; each cell is tested against a 90x100 box
				// centred at x = lcd_cw-290+98*column and y = base_y.
				int pos_x = CharacterManager.GetWeekByMonthDay(idx, 0);
				for(int i=0; i<dayCnt; ++i)
				{
					if( ClbMath.Collision_rect2point( Graph.lcd_cw - 290+98*pos_x - 45, base_y - 50, Graph.lcd_cw - 290+98*pos_x + 45, base_y + 50, point_x, pos_y ) )
					{
						// The tapped cell's press animation is encoded as month*100+day, which
						// Paint_Calendar decodes to shift that face.
						Applet.ChangeMoveTick( -5, 16, idx*100+i, false);

						int getStageValue = CharacterManager.GetStackDayByMonthDay(idx, i);					
						if( getStageValue <= Applet.themaManager.GetData(0) ) //[현재스테이지] 
						{
							//stage change..
							Applet.themaManager.SetCurStage( getStageValue );
							//지난날에 플레이 하는 경우와, 현재 하는 경우를 구분 한다.
							if( getStageValue == Applet.themaManager.GetData(0) ) //[현재스테이지] 
							{
								// playMode 0 marks play on the progress day and 1 marks replay of
								// an earlier day.
								Applet.playMode = 0;
							}
							else
							{
								Applet.playMode = 1;
							}
							Applet.changeNextScreenDirect(12, 1,  0, getStageValue);
							// The scroll position is saved in both stored fields; init later
							// copies the second into the first so the list reopens where it was.
							Applet.store_mainmenu_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y; //현재 위치 저장
							Applet.store_mainmenu_init_list_pos_y = Applet.store_mainmenu_list_pos_y;
						}
						else
						{
							Sound.SetEf( 33 );
						}
					}
					// The column wraps after 6, and each wrap moves to the next 125 px row, the
					// same as the drawing layout.
					pos_x++;
					pos_x = pos_x%7;
					if( pos_x == 0 )  base_y+=125;
				}
			}
		}

		return true;
	}

	public boolean TouchDrag(int point_x, int point_y)
	{
		return true;
	}

	public boolean TouchRelease(int point_x, int point_y)
	{
		return true;
	}

	/**
	 * Ignores input for the first five ticks. For the calendar, the page buttons move the list one
	 * month; for other themes, a stage button selects on the first press and starts on the second
	 * press of the same stage. Every path ends with KeyPressReset.
	 */
	public int InputKey(int value)
	{
		if( value==0 ) return 0;
		if( tick < 5 ) return 0;

		int thema = Applet.themaManager.GetCurThema(); 
		if(	thema == 0	)
			{
			if( Applet.KeyPressCheck(1) )
			{
				//버튼으로 Drag를 흉내 낸다.
				int dragPagePack = TouchScreen.paramStore;
				if( dragPagePack == 0 )
				{
					// Page up works only when scrolled below -100. Adding 860 is clamped at 0, so
					// -500 becomes 360 and then 0.
					if( TouchScreen.mTouchArea[0].touchDragMove.y < -100 )
					{
						Applet.ChangeMoveTick(-5,1, dragPagePack);
						TouchScreen.mTouchArea[0].touchDragMove.y += list_contents_height;
						if( TouchScreen.mTouchArea[0].touchDragMove.y > 0 )
						{
							TouchScreen.mTouchArea[0].touchDragMove.y = 0;
						}
					}
				}
				else if( dragPagePack == 1 )
				{
					// Page down works only when more than 200 px above the lower limit.
					// Subtracting 860 is clamped at minmax_height.x.
					if( TouchScreen.mTouchArea[0].touchDragMove.y> TouchScreen.mTouchArea[0].minmax_height.x+200  )
					{
						Applet.ChangeMoveTick(-5,1, dragPagePack);
						TouchScreen.mTouchArea[0].touchDragMove.y -= list_contents_height;
						if( TouchScreen.mTouchArea[0].touchDragMove.y < TouchScreen.mTouchArea[0].minmax_height.x )
						{
							TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].minmax_height.x;
						}
					}
				}
				// The hit test in TouchClick reads curDrag, so it follows the paged offset.
				TouchScreen.mTouchArea[0].curDrag.y = TouchScreen.mTouchArea[0].touchDragMove.y;
			}
		}
		else
		{
			if( Applet.KeyPressCheck(16) )
			{
				int lastDay = Applet.themaManager.GetData(thema, 0);
				// The stage index comes from the page and the button slot; page 2, slot 3 gives
				// stage 13.
				int stageIdx = GetCurPage()*PAGE_STAGE_CNT+TouchScreen.paramStore;

				Applet.ChangeMoveTick(-5,16, TouchScreen.paramStore, false);
				// Stages past the theme progress play effect 33 and do nothing else.
				if( stageIdx <= lastDay ) //마지막 스테이지 이내.
				{
					//2차 클릭으로 게임 화면 진행.
					if( GetCurSelect() == stageIdx ) //[selectValue]
					{
						Applet.themaManager.SetCurStage(stageIdx);
						//현재 스테이지와 비교한다.
						if( stageIdx == Applet.themaManager.GetData(0) ) //[현재스테이지]
						{
							Applet.playMode = 0;
						}
						else
						{
							Applet.playMode = 1;
						}
						Applet.changeNextScreenDirect(12, 1, 0, stageIdx);
					}
					else
					{
						SetCurSelect( stageIdx );
						LoadCharacterBack();
						// charMove counts down from 15 in Update; while it is positive,
						// Paint_Photo slides the new background in.
						charMove = 15;
						Sound.SetEf( 5 );
					}
				}
				else
				{
					Sound.SetEf( 33 );
				}
			}
			else if(Applet.KeyPressCheck(14)) 
			{
				//이전 page로 이동
				if( GetCurPage() > 0	)
				{
					Applet.ChangeMoveTick(-5,14);
					AddCurPage(-1);
				}
			}
			else if(Applet.KeyPressCheck(15))
			{ 
				//다음 page로 이동
				int lastDay = Applet.themaManager.GetData(0); //[현재스테이지]
				// Paging forward is bounded by the current theme's progress divided by 5; for
				// progress 12, the last page is 2.
				int maxPage = lastDay/PAGE_STAGE_CNT;
				if( GetCurPage() < maxPage )
				{
					Applet.ChangeMoveTick(-5,15);
					AddCurPage(+1);
				}
			}
		}

		Applet.KeyPressReset();	 
		return 0;
	}

	public int charMove;
	/**
	 * Advances the frame counters and ends the start-up state after five ticks. For the calendar,
	 * it runs ControlFaceResource every fifth frame, when Applet.tick%5 is 1.
	 */
	public int Update()
	{
		tick++;
		if( charMove>0 )  charMove--;

		if( runState == 1 && tick > 5 ) 	runState = 0;

		//월력의 리소스 관리하는 부분이다.
		if( Applet.themaManager.GetCurThema() == 0 )
		{
			if( Applet.tick%5 == 1 )
			{
				ControlFaceResource();
			}
		}

		return 0;
	}

	/**
	 * Walks the twelve months with pos_y as each month's top y, using the same offset Paint
	 * uses. Months whose top lies between -1720 and lcd_h+430 are loaded, and months outside the
	 * wider window are freed. The walk stops at the first month whose top lies below lcd_h+1720.
	 * Months after the progress month are never touched.
	 */
	public void ControlFaceResource()
	{
		//현재의 y위치값 얻고, 12개월을 돌면서 화면 근처의 월만 리소스를 유지한다.
		ThemaManager themaManager = Applet.themaManager;
		int month = CharacterManager.GetMonthByDayCnt(themaManager.GetData( 0 ));
		int pos_y = list_start_y + (Applet.store_mainmenu_list_pos_y == 0 ? TouchScreen.mTouchArea[0].touchDragMove.y : Applet.store_mainmenu_list_pos_y);
		int dirty = 0;
		for(int i=0;i<12;++i)
		{
			if( pos_y > Graph.lcd_h+ list_contents_height*2)
			{
				dirty = 1;
			}
			else if( pos_y <= Graph.lcd_h+ list_contents_height && pos_y >= -list_contents_height*2)
			{
				if( pos_y < Graph.lcd_h+ list_contents_height/2 || pos_y < -(list_contents_height+list_contents_height/2) )
				{
					//현재 월이 진도 내이면, 리소스를 읽어 드린다.
					if( i <= month )
					{
						LoadFaceByMonth(i);
					}
				} 
			}
			else
			{
				//화면 범위를 벗어난 월은 해지 한다.
				if( i <= month )
				{  
					FreeFaceByMonth(i);
				}
			}
			if( dirty == 1 ) break; //화면 아래로 벗어난 월부터는 처리하지 않는다.

			pos_y += list_contents_height;
		} 
	}

	/**
	 * For the calendar, it draws months from the stored or live offset and stops once a month
	 * starts more than one block below the screen. It then draws the page arrows on the same
	 * conditions InputKey uses.
	 */
	public void Paint()
	{
		int thema = Applet.themaManager.GetCurThema();

		if( thema == 0 )
		{ 
			int pos_x = Graph.lcd_cw; 
			int pos_y = list_start_y +   (Applet.store_mainmenu_list_pos_y == 0 ? TouchScreen.mTouchArea[0].touchDragMove.y : Applet.store_mainmenu_list_pos_y);

			for(int i=0; i<12; ++i)
			{
				if( pos_y > Graph.lcd_h + list_contents_height )
					break;

				Paint_Calendar(pos_x, pos_y, i);
				pos_y += list_contents_height;
			}

			//up, down button...
			if( TouchScreen.mTouchArea[0].touchDragMove.y < -100 )
			{	
				// The idle bob: |tick%20-10|/2 swings between 0 and 5 px; a pressed arrow adds
				// move_tick*4 on top.
				int dd = tick%20 - 10;
				if( dd < 0 ) dd = dd * -1;
				dd = dd/2;
				if( Applet.move_tick<0 && Applet.moveValue == 1 && Applet.moveParam == 0)	
				{
					dd = Applet.move_tick*4 + dd;
				}
				Graph.DrawImage(Applet.imgBtnPageUpDown, pos_x + 330, Graph.lcd_ch + 150 + dd, 0, 0, 0, 1, 1, 0, null);
			}
			if( TouchScreen.mTouchArea[0].touchDragMove.y> TouchScreen.mTouchArea[0].minmax_height.x+200 )
			{
				int dd = tick%20 - 10;
				if( dd < 0 ) dd = dd * -1;
				dd = -dd/2;
				if( Applet.move_tick<0 && Applet.moveValue == 1 && Applet.moveParam == 1)	
				{
					dd = dd - Applet.move_tick*4;
				}
				Graph.DrawImage(Applet.imgBtnPageUpDown, pos_x + 330, Graph.lcd_ch + 250 + dd, 0, 1, 0, 1, 1, 0, null);
			}
		}
		else //포토
		{
			Paint_Photo();
		}
	}

	/**
	 * Draws one month at (pos_x, pos_y): the board, the month name and number, then a 7-column
	 * grid of days. Day cells are locked when their stage index, the month's start day plus the
	 * day, is past progress. Unlocked cells show the face, a bonus mark for the current stage, and
	 * up to three stars.
	 */
	public void Paint_Calendar(int pos_x, int pos_y, int idx)
	{
		int weekDay = CharacterManager.GetWeekByMonthDay(idx, 0);
		byte dayCnt = CharacterManager.dayCntByMonth[idx];
		int pos_x_tmp, pos_y_tmp, value;
		//현재 진도
		int progressDay = Applet.themaManager.GetData( 0 ); //[현재스테이지]
		int stackDay = CharacterManager.GetStackDayByMonth(idx);
		int stageCur = Applet.themaManager.GetCurStage();

		Applet.getActiveCanvasId();
		
		//월 부분 
		int baseY = 0;
		Graph.DrawImage(imgBoard, pos_x, pos_y+baseY, 0, 0, 0, 1, 0, 0, null);
		
		pos_x_tmp = pos_x + 270;
		pos_y_tmp = pos_y + baseY + 780;
		Graph.DrawImage(imgNameMonth, pos_x_tmp, pos_y_tmp, idx, 0, 0, 2, 1, 0, null); 
		Graph.DrawNum(imgNumberMonth, pos_x_tmp+10, pos_y_tmp, 0, idx + 1, 0, 1, 0, false);
			
		baseY += 120;
		
		pos_y_tmp = pos_y + baseY + 20;
		
		int spriteRid;
		
		//잠긴 날의 얼굴을 어둡게 그리기 위한 설정
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, 0xff000000);
		int stackDayVal;
		
		for(int i=0; i<dayCnt; ++i)
		{   
			pos_x_tmp = pos_x - 290 + 98*weekDay;
			
			value = 0;
			//눌린 얼굴은 아래로 이동
			if( Applet.move_tick<0 && Applet.moveValue == 16 && Applet.moveParam/100 == idx && Applet.moveParam%100 == i  ) value=Applet.move_tick*3;
			
			stackDayVal = stackDay + i;
			if( stackDayVal > progressDay ) //아직 진행하지 않은 날은 잠금 표시
			{
				Graph.DrawImage(Applet.imgBtnStage, pos_x_tmp, pos_y_tmp+value, 0, 2, 0, 1, 1, 0, null);
				// A locked face is drawn only when the month itself has started, because later
				// months' faces are never loaded and stay null.
				if( stackDay <= progressDay )
				{
					Graph.DrawImage(imgFace[idx][i], pos_x_tmp, pos_y_tmp-1+value, 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2); //어둡게 처리
					Graph.DrawImage(Applet.imgLockIconSm, pos_x_tmp + 25, pos_y_tmp +value-46, 0, 0, 0, 1, 1, 0, null);
				}
			}
			else
			{
				//현재 진도의 날은 위아래로 움직인다.
				if( stackDayVal == progressDay && value == 0 )
				{
					// The progress day bounces by |10 - tick%20| - 5, that is between -5 and +5
					// px, unless a press offset is already set.
					value = cons.ABS(10 - Applet.tick%20) - 5;
				}
				Graph.DrawImage(Applet.imgBtnStage, pos_x_tmp, pos_y_tmp+value, 0, weekDay==0?1:0, 0, 1, 1, 0, null); 
				Graph.DrawImage(imgFace[idx][i], pos_x_tmp, pos_y_tmp-1+value, 0, 0, 0, 1, 1, 0, null); //char face, main..
				if( stackDayVal == stageCur ) //highlight_effect
				{
					Graph.DrawImage(imgMarkBonus, pos_x_tmp+46, pos_y_tmp-51+value, 0, 0, 0, 2, 0, 0, null);
				}
				//별 보여 주기...
				spriteRid = Applet.themaManager.GetStageStar(stackDayVal);
				// Stars are drawn from right to left; star j is filled when j is less than the
				// stage's star count, so 2 stars fill slots 0 and 1.
				for(int j=2; j>=0; --j) //별 render순서 역순으로 돌린다.
				{
					Graph.DrawImage(Applet.imgIconStar, pos_x_tmp -20 + 20*j, pos_y_tmp + 38+value, 0, (j<spriteRid ? 0 : 1), 0, 1, 1, 0, null);
				}
			}
			//date 표현하기
			if( weekDay == 0 ) spriteRid = 2; //일요일..
			else if (weekDay == 6) spriteRid = 1; //토요일
			else spriteRid = 0;

			// Stage indices are 0-based, so the label shows the index plus one; Sundays and
			// Saturdays get their own number colour.
			Graph.DrawNum(Applet.imgNumberStage, pos_x_tmp - 41, pos_y_tmp - 41 + value, spriteRid, stackDayVal + 1, 0, 1, -2, false);
			
			weekDay++;
			weekDay = weekDay%7;
			if( weekDay == 0 )
				pos_y_tmp += 125; //다음 주로..
		}
	}

	/**
	 * Draws the photo layout: the background, sliding in while charMove runs; five stage buttons
	 * for the current page, each locked, open, or marked as progress; the page arrows; and a
	 * footer with progress and the theme's star total.
	 */
	public void Paint_Photo()
	{
		int x, i;
		int pos_char_y, stage_cnt, cnt_x, index;
		int sub_offset, stage_start_x;
		int offX, offY, offH;
		int thema = Applet.themaManager.GetCurThema();
		int curStage = Applet.themaManager.GetData(thema, 0); //현재 스테이지 정보..
		int maxPage = curStage/PAGE_STAGE_CNT;

		//char back render,  char moving... main_back
		x = Graph.lcd_cw; 
		pos_char_y = Graph.lcd_ch; 
		int curValue = GetCurSelect();

		sub_offset = 0;
		if( charMove>0)
		{
			// PopupMoveTick is fed 15-charMove, so the slide runs over the 15 frames after a new
			// selection.
			sub_offset = Applet.PopupMoveTick(3, 15, 15-charMove, 1);
		}
		Applet.DrawPictureFull(imgCharBack, x, pos_char_y + sub_offset, 1, 1, null);
		
		offX = -290; 
		offY = 350 + Graph.lcd_ch;
		offH = -40;
		
		stage_start_x = -260;
		stage_cnt = PAGE_STAGE_CNT;
		
		Graph.DrawImage(imgBoard, x, offY, 0, 0, 0, 1, 1, 0, null);
		
		for(i=0;i<stage_cnt;++i)
		{
			cnt_x = stage_start_x+i*130;
			sub_offset = 0;
			index = GetCurPage()*PAGE_STAGE_CNT + i;
			if( Applet.move_tick<0 && Applet.moveValue == 16 && Applet.moveParam == i) //선택되었다.
			{
				// A pressed button sinks by twice move_tick, which is negative while pressed.
				sub_offset = 0+(Applet.move_tick<<1);
			}
			if( index == curValue ) //현재 선택된 스테이지
			{  
				// The selected stage bobs by |tick%20-10|/2-8, between -8 and -3 px, and gets an
				// arrow drawn under it.
				sub_offset += cons.ABS(tick%20 - 10)/2-8;
				Graph.DrawImage(Applet.imgArrowHorz, Graph.lcd_cw + cnt_x, offY + offH + 72, 0, 0, 0, 1, 1, 3, null);
			}
			if( index <= curStage ) //진도 내의 스테이지
			{
				Graph.DrawImage(imgBtnStage, Graph.lcd_cw + cnt_x, offY + offH + sub_offset, 0, (index==curStage?1:0), 0, 1, 1, 0, null);
				Graph.DrawNum( imgNumberStage, Graph.lcd_cw + cnt_x + 2, offY + offH + sub_offset, 0, index + 1,  1, 1, -2, false);

				Applet.DrawIconStars2Reverse(Graph.lcd_cw + cnt_x + 22, offY + offH + sub_offset + 62, 0, 1, 100, -16, 3, Applet.themaManager.GetStageStar(thema, index), 1, 0, Applet.imgStarIcon);
			}
			else
			{
				//진도 처리 되지 않은 부분. lock icon
				Graph.DrawImage(imgBtnStage, Graph.lcd_cw + cnt_x, offY + offH + sub_offset, 0, 2, 0, 1, 1, 0, null);
				Graph.DrawNum(imgNumberStage, Graph.lcd_cw + cnt_x + 2, offY + offH + sub_offset, 0, index + 1, 1, 1, -2, false);
				Graph.DrawImage(Applet.imgLockIconSm, Graph.lcd_cw + cnt_x + 1, offY + offH + sub_offset - 40, 0, 0, 0, 1, 1, 0, null);
			}
		}
		
		if( GetCurPage() > 0	)
		{
			sub_offset = cons.ABS(tick%20 - 10)/2;
			if( Applet.move_tick<0 && Applet.moveValue == 14) //선택되었다.
			{
				sub_offset = sub_offset+Applet.move_tick*4;
			}
			Graph.DrawImage(imgStageArrow, Graph.lcd_cw + offX + sub_offset, offY + 85, 0, 0, 0, 1, 1, 0, null);
		}
		// The forward arrow shows up to curStage/5, the same theme progress used here for locking
		// and by InputKey for paging.
		if( GetCurPage() < maxPage )
		{
			sub_offset = -cons.ABS(tick%20 - 10)/2;
			if( Applet.move_tick<0 && Applet.moveValue == 15) //선택되었다. 
			{
				sub_offset = sub_offset-Applet.move_tick*4;
			}
			Graph.DrawImage(imgStageArrow, Graph.lcd_cw - offX + sub_offset, offY + 85, 0, 1, 0, 1, 1, 0, null);
		}
		//하단에 스테이지 진도와 별 개수를 표시하는 곳.

		int pos_x = Graph.lcd_cw;
		offY = 440+Graph.lcd_ch;
		Applet.DrawOutlineString(-100+pos_x, offY, 2, 1, 0xff14647b, 0xff002430, "Stage", 2, 3);
		// The footer shows progress as curStage+1 over the theme maximum, since stages are
		// 0-based.
		Applet.tempString = "" + (curStage+1) + "/" + ThemaManager.ThemaStageMax[thema];
		Applet.DrawOutlineString(-95+pos_x, offY, 0, 1, 0xff75dfe8, 0xff002430, Applet.tempString, 2, 3);
		Graph.DrawImage(Applet.imgStarIcon, 100+pos_x, offY-5, 0, 1, 0, 2, 1, 0, null);
		Applet.tempString = Applet.themaManager.GetStarCntThema(thema) + "";
		Applet.DrawOutlineString(105+pos_x, offY, 0, 1, 0xff75dfe8, 0xff002430, Applet.tempString, 2, 3);
	}
}
