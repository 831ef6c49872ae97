/*
 * Drives an album screen with two layouts chosen by the current theme. Themes 0 and 3 show a
 * horizontally scrolling row of twelve month calendars with a day-by-day picture viewer; other
 * themes show a vertically scrolling grid of character icons with a per-character picture viewer.
 * init fills the per-character picture tables and scroll offsets, then ChangeStep and ChangeState
 * load images and register touch areas. Each frame the host calls Update, InputKey, TouchClick and
 * Paint; a negative step_tick counts up to -1 and then flips step between 0 (month or character
 * list) and 1 (picture viewer). albumMoveTick animates paging between the three pictures held in
 * imgPicture, and Update returns 1 once STATE_END has run 16 ticks and the images are freed.
 */
package com.ellator.game.puzzstarmodel.canvas.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

/**
 * Every method reads the current theme again, so Load, Free, TouchSetting and Paint must all see
 * the same theme for their image sets and touch layouts to match.
 */
public class View_Album_Calendar {

	/**
	 * Index 0 holds a calendar scroll offset for the next step-0 touch setup; TouchSetting
	 * consumes it and zeroes it, and while it is non-zero Paint_World draws from it instead of the
	 * live drag offset.
	 */
	public int[] list_pos_x = new int[2];

	public int nextGallery = -1;
	public int galleryIndex;// 사진첩 인덱스
	/**
	 * Indexed by character (model index), not by page; a non-zero count marks a character as
	 * opened, which gates face loading, selection and drawing. It is filled only for themes other
	 * than 0 and 3.
	 */
	public byte[] openCharPictureCnt = new byte[100]; // 열려진 캐릭터 별 사진개수
	/**
	 * One row per character, holding resource ids in the order init scanned the days; only the
	 * first openCharPictureCnt[row] entries of a row are valid.
	 */
	public int[][] openPictureRid = null; // 열려진 캐릭터 별 사진첩 리소스

	/**
	 * Set to 10 to slide to the next picture or to -10 for the previous one, then stepped toward
	 * zero by Update, which changes galleryIndex and reloads the pictures when it reaches zero;
	 * new paging input is ignored while it is non-zero.
	 */
	public int albumMoveTick = 0;

	// 사진 이미지
	public myImage[] imgPicture = new myImage[3];
	
	public int state;// 진행상태(0:Start 1:Run 2:Out 3:End)
	public int step;
	/**
	 * Counts up on every Update; a negative value set by input is a pending step change, and when
	 * it reaches -1 Update flips step. Input is ignored while it is negative, so -10 flips the
	 * step on the ninth Update.
	 */
	public int step_tick;

	public int tick;

	/**
	 * Selected icon in the character grid, -1 when none; a second tap on the selected icon opens
	 * its pictures.
	 */
	public int curCharacter;

	// -- 그리기용 변수
	
	public int calendar_width;
	public int calendar_start_x;
	/**
	 * maxMonth is the latest opened month; months after it are drawn with the locked pixel op and
	 * cannot be chosen.
	 */
	public int maxMonth;
	public int curMonth;

	public static final int ICON_PAGE_HORZ_CNT = 5;

	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_OUT = 2;
	public static final int STATE_END = 3;

	/**
	 * Prepares both layouts' data from the theme's day count, then enters step 0 and the start
	 * state.
	 */
	public void init() {
		int curThema = Applet.themaManager.GetCurThema();
		int i;

		// The table is allocated once and kept across calls; init overwrites rows rather than
		// reallocating them.
		if (openPictureRid == null) {
			openPictureRid = new int[100][];
			for (i = 0; i < 100; i++) {
				openPictureRid[i] = new int[100];
			}
		}

		{
			calendar_width = 180;
			calendar_start_x = Graph.lcd_cw - 270;
			list_pos_x[0] = list_pos_x[1] = 0;
			// 테마 0, 3은 달력 앨범, 나머지는 캐릭터별 사진첩
			if(curThema != 0
					&& curThema != 3) {
				int total_day = Applet.themaManager.GetData(curThema, 0);
				
				// Counts restart at zero so a repeated init rebuilds the rows instead of appending
				// to old ones.
				ClbUtil.memset(openCharPictureCnt, 0,0,openCharPictureCnt.length);
				for (i = 0; i < total_day; i++) {

					// Each opened day is mapped to its character and that day's resource id is
					// appended to the character's row.
					int modelIndex = Applet.themaManager.GetModelIndexByResInt(
							ThemaManager.PhotoResInt[curThema][i]);

					openPictureRid[modelIndex][openCharPictureCnt[modelIndex]] = ThemaManager.ThemaResourceStartIndex[curThema]
							+ i;
					openCharPictureCnt[modelIndex]++;
				}
				
			} else {
				
				int curMonth = CharacterManager
						.GetMonthByDayCnt(Applet.themaManager.GetData(curThema,
								0));
				this.maxMonth = this.curMonth = curMonth;
		
				// Shifts the calendar row so the current month sits near the view: curMonth 5
				// gives -(3 * 180) = -540, which TouchSetting later hands to the drag area.
				if(curMonth > 2)
				{
					list_pos_x[0] -= ((curMonth-2) * calendar_width);
				}
			}
		}

		curCharacter = -1;
		
		// ChangeStep runs first, setting step 0 touch areas and, for the calendar, the month
		// picture; ChangeState(0) then resets tick for the slide-in and calls Load for the
		// layout's images.
		ChangeStep(0);
		ChangeState(STATE_START);
	}

	/**
	 * Images are created only when the layout's first image is still null, so repeated calls reuse
	 * them; face images are loaded only for characters with at least one opened picture, matching
	 * what Paint_America draws.
	 */
	public void Load() {
		int i;
		int curThema = Applet.themaManager.GetCurThema();
		
		Applet.MakeBackImage(4, 0, 0);
		
		if(curThema != 0
				&& curThema != 3) {
			if (imgStage == null) {
				imgStage = ClbLoader.CreateImage(408, 255, 0);
				// stage
				imgIconV = ClbLoader.CreateImage(409, 255, 0);
				// iconV
				imgGalleryBack = ClbLoader.CreateImage(407, 0, 0);
				for(i=0;i<ThemaManager.ThemaCharacterCnt[curThema];i++) {
					if(openCharPictureCnt[i] > 0) {
						imgFace[i] = ClbLoader.CreateImage(ThemaManager.FaceResourceStartIndex[curThema]+i);
					}
				}
			}
		} else {
			if(imgCalendar == null) {
				imgCalendar = ClbLoader.CreateImage(400, 0xfffff, 0);
				imgWeek = ClbLoader.CreateImage(401);
				imgNumDay = ClbLoader.CreateImage(402, 0xf, 0);
				imgCalendarCircle = ClbLoader.CreateImage(403);
			}
		}
		ClbUtil.SystemGC();
	}

	public myImage imgCalendar;
	public myImage imgWeek;
	public myImage imgNumDay;
	public myImage imgCalendarCircle;

	/**
	 * Always frees the three picture slots; which other image set is released follows the same
	 * theme test Load used.
	 */
	public void Free() {
		int curThema = Applet.themaManager.GetCurThema();
		
		for (int i = 0; i < 3; i++) {
			cons.SAFE_DELETE_IMAGE(imgPicture[i]);
			imgPicture[i] = null;
		}

		if(curThema != 0
				&& curThema != 3) {
			
			cons.SAFE_DELETE_IMAGE(imgStage);
			imgStage = null;
			cons.SAFE_DELETE_IMAGE(imgIconV);
			imgIconV = null;
			cons.SAFE_DELETE_IMAGE(imgGalleryBack);
			imgGalleryBack = null;
			for(int i=0;i<ThemaManager.ThemaCharacterCnt[curThema];i++) {
				cons.SAFE_DELETE_IMAGE(imgFace[i]);
				imgFace[i] = null;
			}
		} else {
			cons.SAFE_DELETE_IMAGE(imgCalendar);
			imgCalendar = null;
			cons.SAFE_DELETE_IMAGE(imgWeek);
			imgWeek = null;
			cons.SAFE_DELETE_IMAGE(imgNumDay);
			imgNumDay = null;
			cons.SAFE_DELETE_IMAGE(imgCalendarCircle);
			imgCalendarCircle = null;
		}
		
		ClbUtil.SystemGC();
	}

	/*
	 * 현재 step에 맞게 버튼 및 TouchArea 지정.
	 */
	public void TouchSetting(int n1, int n2) {
		int i;
		// initTouch clears the previous areas and buttons before the current step's layout is
		// registered.
		TouchScreen.initTouch();
		int curThema = Applet.themaManager.GetCurThema();
		
		if(curThema != 0
				&& curThema != 3) {
			// Character grid list: area 0 is limited to vertical drag values from -1200 to 0, and
			// button 17 is the key InputKey treats as leaving the screen.
			if (step == 0) {
				// drag start
				TouchScreen.mTouchArea[0].SetTouchDragArea(0, Graph.lcd_cw + 0, 100, Graph.lcd_w - 0, Graph.lcd_h - 100, 1, 0, 0, 0);
				TouchScreen.touchArea_count = 1;
				TouchScreen.mTouchArea[0].minmax_height.x = -1200;
				TouchScreen.mTouchArea[0].minmax_height.y = 0;

				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,
						Graph.lcd_w - 60, 39+0, 80, 80, 1, 1, 0, 0);
				// drag end
			} else if (step == 1) {
				// Picture viewer: area 1 covers the screen with horizontal drag clamped to
				// ±lcd_cw; Update reads a drag beyond 60 px as a swipe.
				TouchScreen.mTouchArea[1].SetTouchDragArea(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				TouchScreen.touchArea_count = 2;
				TouchScreen.mTouchArea[1].minmax_width.x = -Graph.lcd_cw;
				TouchScreen.mTouchArea[1].minmax_width.y = Graph.lcd_cw;

				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30, 60,
						60, 1, 1, 0, 0);
				// The side arrows Paint draws: left is key 15 (previous), right key 14 (next).
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, 40, Graph.lcd_ch + 20, 80, 120, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_w - 40, Graph.lcd_ch + 20, 80, 120, 1, 1, 0, 0);
			}
			} else {
				if (step == 0) {
					TouchScreen.mTouchArea[0].SetTouchDragArea(0, 0, Graph.lcd_h, Graph.lcd_w, 350,
							0, 2, 0, 0);
					TouchScreen.touchArea_count = 1;
					TouchScreen.mTouchArea[0].minmax_width.x = -1500;
					TouchScreen.mTouchArea[0].minmax_width.y = 0;
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30 + 0,
							60, 60, 1, 1, 0, 0);
					// Restores the saved calendar scroll once, writing both touchDragMove and
					// curDrag so drawing and hit testing agree, then zeroes list_pos_x[0] so
					// Paint_World follows the live drag again.
					if (list_pos_x[0] != 0) {
						TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDrag.x = list_pos_x[0];
						list_pos_x[0] = 0;
					}
				} else if (step == 1) { // calendar
					TouchScreen.mTouchArea[1].SetTouchDragArea(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0,0, 0, 0);
					TouchScreen.touchArea_count = 2;
					TouchScreen.mTouchArea[1].minmax_width.x = -Graph.lcd_cw;
					TouchScreen.mTouchArea[1].minmax_width.y = Graph.lcd_cw;

					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30, 60,
							60, 1, 1, 0, 0);
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, 40, Graph.lcd_ch + 20, 80, 120, 1, 1, 0, 0);
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_w - 40, Graph.lcd_ch + 20, 80, 120, 1, 1, 0, 0);

					CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(curThema,
									0));

					int startWeekPos = CharacterManager.GetWeekByMonthDay(
							this.curMonth, 0);

					// Day buttons mirror the day strip drawn in Paint_World: 33 px per cell
					// starting at the first day's weekday column, wrapping after 21 cells (three
					// weeks) to x 30 and 35 px lower. With a starting weekday of 3 the first
					// button is at x 129, day index 17 fills cell 20, and index 18 starts the
					// second row. Each button's parameter is the day index InputKey reads from
					// paramStore.
					int startX = 30 + startWeekPos * 33;
					int startY = Graph.lcd_h - 87 + 32;

					// 날짜 버튼 (3주 단위로 줄바꿈)
					for (i = 0; i < CharacterManager.dayCntByMonth[this.curMonth]; i++) {
						TouchScreen.mButton[TouchScreen.button_count++]
								.SetButton(16, startX, startY,
										34, 34, 1, 1, 0, i);
						startX += 33;
						startWeekPos++;
						if (startWeekPos == 3 * 7) {
							startY += 35;
							startX = 30;
						}
					}
				}
			}
	}

	/*
	 * 버튼이 Click됐을 때 작업처리.
	 */
	public boolean TouchClick(int x, int y) {
		int pos = 0;
		// Clicks count only in the run state and outside a step transition; the method always
		// returns false.
		if (state != STATE_RUN) {
			return false;
		}
		if (step_tick < 0) {
			return false;
		}
		
		if (step == 0) {
			// Reacts only to taps in area 0 that hit no button, signalled by a negative clk_value.
			if (TouchScreen.touchArea_value == 0) {
				if (TouchScreen.clk_value >= 0) {
					return false;
				}
				
				int curThema = Applet.themaManager.GetCurThema();
				
				if(curThema != 0
						&& curThema != 3) {		
					
					int cnt = ThemaManager.ThemaCharacterCnt[curThema];
					// Hit cells are 130 by 180 px with corners 65 and 90 px before the icon
					// centres Paint_America draws, so each icon sits in the middle of its cell; y
					// also follows the vertical drag. For example x = center_start_x + 300 gives
					// column 2.
					int center_start_x = Graph.lcd_cw-260 - 65;
					int center_start_y = Graph.lcd_ch-430 - 90;
					
					int l_y = y - (center_start_y + TouchScreen.mTouchArea[0].curDrag.y);
					int l_y_pos = l_y/ 180;
					
					// The row may equal cnt / 5 and the index may equal cnt because the grid has
					// one extra cell after the last character, drawn as a stage image; tapping it
					// or a closed character plays effect 33.
					if(l_y < 0 || l_y_pos < 0 || l_y_pos > (cnt/ICON_PAGE_HORZ_CNT)) return false;
					
					int l_x = x - center_start_x;
					int l_x_pos = l_x/ 130;
					
					// The separate l_x < 0 test is needed because integer division rounds toward
					// zero, so -50 / 130 would otherwise give column 0.
					if(l_x < 0 || l_x_pos < 0 || l_x_pos >= ICON_PAGE_HORZ_CNT) return false;
	
					int new_index = l_y_pos* ICON_PAGE_HORZ_CNT + l_x_pos;
					if(new_index < 0 || new_index > cnt) return false;
					
					Applet.ChangeMoveTick(-5, 16,new_index,false);
					
					if(new_index != cnt && openCharPictureCnt[new_index] != 0) {
						// A first tap selects the character; a second tap resets galleryIndex and
						// sets step_tick to -10, so the viewer opens after the slide-out.
						if(curCharacter == new_index) {
							
							galleryIndex = 0;
							step_tick = -10;
							LoadGalleryCharacterThree_photo();
							Sound.SetEf(4);
						} else {
							curCharacter = new_index;
							Sound.SetEf(4);
						}
					} else {
						Sound.SetEf(33);
					}
				} else {
					
					// calendar..
					if(y > Graph.lcd_h-180) {
						// Calendars are 180 px apart with the first centred at calendar_start_x
						// plus the drag, so subtracting its left edge (centre minus 90) and
						// dividing gives the month. With no drag, a tap 400 px right of that edge
						// gives pos 2.
						pos = (x-(calendar_start_x-(calendar_width>>1)+TouchScreen.mTouchArea[0].curDrag.x))/ calendar_width;
						if(pos < 0 || pos >= 12) return false;
						
						// For an opened month, tapping a different one selects it and loads its
						// first-day picture; tapping the selected one starts a 15-tick transition
						// to the day viewer and saves the drag so the scroll is restored on
						// return.
						if(pos <= this.maxMonth) {
							if(pos != this.curMonth) {
								this.curMonth = pos;
								Applet.ChangeMoveTick(-5, 16,pos);
								LoadGalleryCharacterResourceByMonth(this.curMonth);
							} else {
								Applet.ChangeMoveTick(-5, 16,pos);
								step_tick = -15;
								list_pos_x[0] = TouchScreen.mTouchArea[0].curDrag.x;
							}
						} else {
							Sound.SetEf(33);
							Applet.ChangeMoveTick(-5, 16,pos,false);
						}
					}
				}
			}
		} else if (step == 1) {
			int value = TouchScreen.touchArea_value;
		}
		return false;
	}

	/*
	 * 버튼이 눌렸을 때 작업처리.
	 */
	public void InputKey(int key) {
		if (key == 0) {
			return;
		}
		if (state != STATE_RUN) {
			return;
		}
		if (step_tick < 0) {
			return;
		}
		int curThema = Applet.themaManager.GetCurThema();
		
		if (step == 0) {
			// In either layout, key 17 on the list ends the screen; Update frees the images 16
			// ticks later.
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				ChangeState(STATE_END);
			}
		} else if (step == 1) { // Photo
			
			if(curThema != 0
					&& curThema != 3) {
				// In the grid viewer, back goes through a 10-tick transition, while the calendar
				// viewer below switches at once with ChangeStep(0).
				if (Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					step_tick = -10;
				} else if (Applet.KeyPressCheck(14)) {
					if (albumMoveTick == 0) {
						// Paging starts only when no slide is running and a neighbour exists; the
						// index itself changes later in Update.
						if (galleryIndex < (openCharPictureCnt[curCharacter] - 1)) {
							albumMoveTick = 10;
							Applet.ChangeMoveTick(-5,
									14, 0, false);
							Sound.SetEf(2, 1);
						}
					}
				} else if (Applet.KeyPressCheck(15)) {
					if (albumMoveTick == 0) {
						if (galleryIndex > 0) {
							albumMoveTick = -10;
							Applet.ChangeMoveTick(-5,
									15, 0, false);
							Sound.SetEf(2, 1);
						}
					}
				}
			} else {
				
				if (Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					ChangeStep(0);
				} else if (Applet.KeyPressCheck(14)) { // 다음.
					if (albumMoveTick == 0) {

						int total_day = Applet.themaManager.GetData(curThema,0);
						
						int stack_day = CharacterManager.GetStackDayByMonth(curMonth);

						// stack_day counts the days before this month, so stack_day + galleryIndex
						// is the shown day's overall count. With stack_day 59 and total_day 65,
						// index 5 may move to 6, but index 6 cannot move on.
						if (this.galleryIndex < (CharacterManager.dayCntByMonth[this.curMonth] - 1) // 마지막
																									// 장
																									// 넘어가면
																									// 중단
								&& stack_day + this.galleryIndex < total_day // 일기
																				// 안쓴날
																				// 넘어가면
																				// 중단
						) {
							albumMoveTick = 10;
							Applet.ChangeMoveTick(-5,
									14, 0, false);
							Sound.SetEf(2, 1);
						}
					}
				} else if (Applet.KeyPressCheck(15)) { // 전
					if (albumMoveTick == 0) {
						if (galleryIndex > 0) {
							albumMoveTick = -10;
							Applet.ChangeMoveTick(-5,
									15, 0, false);
							Sound.SetEf(2, 1);
						}
					}
				} else if (Applet.KeyPressCheck(16)) { // 날짜오면
					// paramStore carries the day index from the buttons set in TouchSetting; in
					// the latest month, days after the latest opened day are refused with effect
					// 33.
					if( (TouchScreen.paramStore >= 0 && TouchScreen.paramStore <= CharacterManager.dayCntByMonth[this.curMonth] ) ) {
						int total_day = Applet.themaManager.GetData(curThema,0);
						int cur_day = CharacterManager.GetDayByDayCnt(total_day);
						int cur_month = CharacterManager.GetMonthByDayCnt(total_day);
						
						if(curMonth == cur_month && TouchScreen.paramStore > cur_day) {
							Sound.SetEf(33);
							
							Applet.noticeStringCount = 0;
						} else {
							Sound.SetEf(4);
							this.galleryIndex = TouchScreen.paramStore;
							// Jumps straight to the chosen day without a slide; false keeps the
							// galleryIndex set here.
							LoadGalleryCharacterThree_western(false);
						}
					}
				}
			}
		}
		// Reached only when the key got past the early returns above.
		Applet.KeyPressReset();
	}

	/*
	 * break flag등을 반환. \n (0:nothing, 1:breakLoop)
	 */
	public int Update() {
		// tick times the start and end states; step_tick times step transitions.
		tick++;
		step_tick++;
		// -1 is reached only from a negative value set by input; the step toggles between 0 and 1,
		// and ChangeStep resets step_tick to 0.
		if (step_tick == -1) {
			ChangeStep((step + 1) % 2);
		}
		switch (state) {
		case STATE_START:
			// After 16 ticks the state becomes run by direct assignment, not through ChangeState,
			// so no touch setup happens on this path.
			if (tick > 15) {
				state = STATE_RUN;
			}
			break;
		case STATE_RUN:
			if (step == 1) {
				
				int curThema = Applet.themaManager.GetCurThema();
				// 드래그 체크
				if (TouchScreen.bTouch) {
					// Resetting the vector and clearing bTouch makes one drag trigger at most one
					// swipe; a right drag pages back and a left drag pages forward, with the same
					// limits InputKey uses.
					if (cons.ABS(TouchScreen.mTouchArea[1].curDrag.x) > 60) {
						TouchScreen.mTouchArea[1].initVector();
						TouchScreen.bTouch = false;

						if (TouchScreen.mTouchArea[1].curDrag.x > 0) {
							if (galleryIndex > 0) {
								albumMoveTick = -10;
								Sound.SetEf(2, 0);
							}
						} else {
							if(curThema != 0
									&& curThema != 3) {
								
								if (galleryIndex < (openCharPictureCnt[curCharacter] - 1)) {
									albumMoveTick = 10;
									Sound.SetEf(2, 0);
								}
							} else {
								int total_day = Applet.themaManager.GetData(curThema,0);
								
								int stack_day = CharacterManager.GetStackDayByMonth(curMonth);

								if (this.galleryIndex < (CharacterManager.dayCntByMonth[this.curMonth] - 1) // 마지막
																											// 장
																											// 넘어가면
																											// 중단
										&& stack_day + this.galleryIndex < total_day // 일기
																						// 안쓴날
																						// 넘어가면
																						// 중단
								) {
									albumMoveTick = 10;
									Sound.SetEf(2, 0);
								}
							}
						}
					}
				} else if (TouchScreen.mTouchArea[1].curDrag.x != 0) {
					// After release, the offset halves every tick so the picture springs back: 40,
					// 20, 10, 5, 2, 1, 0.
					TouchScreen.mTouchArea[1].curDrag.x = TouchScreen.mTouchArea[1].curDrag.x / 2;
					TouchScreen.mTouchArea[1].touchDragMove.x = TouchScreen.mTouchArea[1].curDrag.x;
				}

				// 실제 이미지 이동
				{
					// A slide ends after 10 ticks; the index changes and the three slots reload
					// around it on the same frame that the paint offset returns to zero, so the
					// new picture appears centred.
					if (albumMoveTick != 0) {
						if (albumMoveTick > 0) {
							albumMoveTick--;
							if (albumMoveTick == 0) {
								galleryIndex++;
								if(curThema != 0
										&& curThema != 3) {
									LoadGalleryCharacterThree_photo();
								} else {
									LoadGalleryCharacterThree_western(false);
								}
							}
						} else if (albumMoveTick < 0) {
							albumMoveTick++;
							if (albumMoveTick == 0) {
								galleryIndex--;
								if(curThema != 0
										&& curThema != 3) {
									LoadGalleryCharacterThree_photo();
								} else {
									LoadGalleryCharacterThree_western(false);
								}
							}
						}

					}
				}
			}
			break;
		case STATE_END:
			if (tick > 15) {
				// Images are freed before returning 1, which tells the caller to leave the screen.
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}

	/* 전체 상태 변경. ( 상태마다 다른 작업들이 필요할 경우, 주로 이 함수 활용 ) */
	public void ChangeState(int arg) {
		// Resetting tick restarts the 16-tick timers and the popup animations that depend on tick.
		state = arg;
		tick = 0;

		switch (state) {
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;
		}
	}

	/* each 하위 상태 변경. */
	public void ChangeStep(int arg) {
		// The touch layout is rebuilt for the new step. Step 0 of the calendar reloads the month
		// picture because the viewer reused imgPicture; step 1 loads the three pictures around
		// galleryIndex, and true lets the calendar loader pick the starting day.
		step = arg;
		step_tick = 0;
		Applet.TouchSetting(0, 0);
		int curThema = Applet.themaManager.GetCurThema();
		switch (step) {
		case 0:
			if (curThema == 0
					|| curThema == 3) {
				LoadGalleryCharacterResourceByMonth(this.curMonth);
			}
			break;
		case 1:
			if (curThema != 0
					&& curThema != 3) {
				LoadGalleryCharacterThree_photo();
			} else {
				LoadGalleryCharacterThree_western(true);
			}
			break;
		}
	}

	/**
	 * Clamps the month to 0..11, frees all three slots and loads only slot 0 with the month's
	 * first-day picture, which Paint_World draws in step 0; the method always returns true.
	 */
	public boolean LoadGalleryCharacterResourceByMonth(int monthIndex) {
		if (monthIndex < 0) {
			monthIndex = 0;
		} else if (monthIndex > 11) {
			monthIndex = 11;
		}
		
		int resInt = Applet.themaManager
				.GetResIdByMonthDay( Applet.themaManager
								.GetCurThema(), monthIndex, 0);

		for (int i = 0; i < 3; i++) {

			cons.SAFE_DELETE_IMAGE(imgPicture[i]);
			imgPicture[i] = null;
		}
		imgPicture[0] = ClbLoader.CreateImage(resInt,0, 0);
		return true;
	}
	
	public boolean LoadGalleryCharacterThree_western(boolean bEntry) {
		int resInt;
		int i;
		
		int total_day = Applet.themaManager.GetData(0);
		
		// 처음 들어올 때: 마지막 달이면 마지막으로 연 날, 아니면 첫날
		if(bEntry) {
			if(maxMonth == this.curMonth) {
				this.galleryIndex = CharacterManager.GetDayByDayCnt(total_day);
			} else {
				this.galleryIndex = 0;
			}
		}
		
		// Slot 1 + i holds day galleryIndex + i, giving previous, current and next; slots falling
		// outside the month stay null.
		for ( i = -1; i < 2; i++ ) {
			
			cons.SAFE_DELETE_IMAGE(imgPicture[1 + i]);
			imgPicture[1 + i] = null;
			
			if (this.galleryIndex + i < 0)
				continue;
			
			if (this.galleryIndex + i >= CharacterManager.dayCntByMonth[this.curMonth]) {
				continue;
			}
			
			// The overall day count is the days in earlier months plus the index inside this
			// month.
			int dayCnt = CharacterManager.GetStackDayByMonth(this.curMonth) + this.galleryIndex + i;
			resInt = Applet.themaManager.GetResIdByDayCnt(
					Applet.themaManager.GetCurThema(),
					dayCnt);
			
			imgPicture[1 + i] = ClbLoader.CreateImage(resInt,
					0, 0);
		}
		
		return true;
	}
	/**
	 * Uses the same three-slot window over the selected character's resource ids; curCharacter
	 * must name an opened character because it indexes openCharPictureCnt.
	 */
	public boolean LoadGalleryCharacterThree_photo() {
		for (int i = -1; i < 2; i++) {

			cons.SAFE_DELETE_IMAGE(imgPicture[1 + i]);
			imgPicture[1 + i] = null;

			if (this.galleryIndex + i < 0)
				continue;
			if (this.galleryIndex + i >= openCharPictureCnt[curCharacter]) {
				continue;
			}
			imgPicture[1 + i] = ClbLoader.CreateImage(
					openPictureRid[curCharacter][this.galleryIndex + i],
					0, 0);
		}
		return true;
	}

	/**
	 * Uses the same theme test as Load and Free, so the matching image set is drawn.
	 */
	public void Paint() {
		int curThema = Applet.themaManager.GetCurThema();
		
		if(curThema == 0
				|| curThema == 3) {
			Paint_World();
		} else {
			Paint_America();
		}
		
	}
	public myImage imgStage;
	public myImage imgIconV;
	public myImage[] imgFace = new myImage[100];
	public myImage imgGalleryBack;
	
	public void Paint_World() {
		int curThema = Applet.themaManager.GetCurThema();
		
		int lcd_cx = Graph.lcd_cw;
		int lcd_cy = Graph.lcd_h;

		if (step == 0) {
			// Slot 0 holds the month's first-day picture loaded by
			// LoadGalleryCharacterResourceByMonth.
			Applet.DrawPictureFull(imgPicture[0], lcd_cx, lcd_cy, 1, 2, null);

			if(curThema == 3)
			{
				if(this.curMonth < 12) {
					for (int i = 0; i < ThemaManager.western_char_month_idx[curMonth].length; i++) {
						Applet.DrawOutlineString(lcd_cx - 340, lcd_cy - 1255 + i * 30, 0, 1, -1, 0xff555555,
								ThemaManager.photoCharName[curThema][ThemaManager.western_char_month_idx[curMonth][i]], 2, 3);
					}
				}
			}
			
			// The calendars sit 90 px above the bottom and slide in on start, for step_tick 1..14
			// after a step change, and out on end or for step_tick -14..-1 before a switch.
			lcd_cy -= 90;
			
			if (state == STATE_START) {
				lcd_cy += Applet.PopupMoveTick(20, 15, tick, 1);
			} else if ((step_tick > 0) && (step_tick < 15)) {
				lcd_cy += Applet.PopupMoveTick(20, 15, step_tick, 1);
			} else if (state == STATE_END) {
				lcd_cy += Applet.PopupMoveTick(25, 15, tick, 2);
			} else {
				if ((step_tick < 0) && (step_tick > -15)) {
					lcd_cy += Applet.PopupMoveTick(25, 15, 15 + step_tick, 2);
				}
			}
			
			int tx = 0;
			
			// An offset saved by init or TouchClick is used until TouchSetting consumes it.
			if(list_pos_x[0] == 0) {
				tx = calendar_start_x + TouchScreen.mTouchArea[0].touchDragMove.x;
			} else {
				tx = calendar_start_x + list_pos_x[0];
			}
			
			// gPixelOp_2 is set once before the loop and used only for months after maxMonth.
			PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, 0xff000000);
			for(int i=0;i<12;i++)
			{
				int dx = tx+ i * calendar_width;
				
				// Calendars more than half a width left of the screen are skipped; the first one
				// past the right edge ends the loop because later ones lie farther right.
				if(dx >= -(calendar_width>>1) ) {
				} else continue;
				
				if(dx <= Graph.lcd_w + (calendar_width>>1)) {
				} else {
					break;
				}
				
				int dy = lcd_cy;
				// The selected month is raised 15 px, and a pressed month (moveValue 16, moveParam
				// equal to its index) moves by four times move_tick.
				if(i == this.curMonth) {
					dy-=15;				
				}
				
				if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i) {
					dy += (Applet.move_tick<<2);
				} 			
				// 아직 열리지 않은 달은 gPixelOp_2로 그린다
				Graph.DrawImage(imgCalendar, dx, dy,
						0, i, 0,
						1, 1, 0,
						(i <= this.maxMonth)? null : Applet.gPixelOp_2);
				
				// Marks the latest opened day on the latest month. The cell is the day index plus
				// the first day's weekday, laid out 7 per row at 18 by 13 px from an offset of
				// (-56, -4). With weekday 3 and day index 10 the cell is 13, giving column 6 and
				// row 1, so +108 and +13. The alpha follows a triangle wave over 40 ticks from 350
				// down to 150 and back.
				if( (i == this.maxMonth)) {
					
					int cur_day = CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(curThema,0));
					int week = CharacterManager.GetWeekByMonthDay(i, 0);
					
					dx -= 56;
					dy -= 4;
					
					int day_cell = (cur_day+week);
					
					dx += ((day_cell%7)*18);
					dy += (day_cell/7)*13;
					// highlight date
					PixelOp
							.set(
									Applet.gPixelOp,
									1,
									cons.ABS(20-((tick)%40))*10+150,
									0xff000000);
					Graph.DrawImageScale(imgCalendarCircle, dx,
							dy,
							0, 0, 0,
							50, 50,
							1, 1, 0,
							0, Applet.gPixelOp);
				}
				
			}

			Applet.DrawMoveArrow(4,15,
					Graph.lcd_h - 160,1);
			Applet.DrawMoveArrow(3,Graph.lcd_w-15,
					Graph.lcd_h - 160,1);
			// draw back button
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w
							- 30,
					30, 0, 0, 0, 1, 1,
					0, null, 17,
					0, 0, 0);

		} else if (step == 1) { // Photo

			// While albumMoveTick runs 10 down to 1, tx moves left in 50 px steps to -450;
			// negative values move it right the same way, and the reload at zero recentres it.
			int tx = lcd_cx + TouchScreen.mTouchArea[1].touchDragMove.x;
			if (albumMoveTick != 0) {
				if (albumMoveTick > 0) {
					tx -= ((10 - albumMoveTick) * 50);
				} else {
					tx += ((albumMoveTick + 10) * 50);
				}
			}
			
			// 실제 이미지 그리기.
			for (int i = -1; i < 2; i++)
				Applet.DrawPictureFull(imgPicture[1 + i], tx
						+ Graph.lcd_w * i, lcd_cy, 1, 2, null);

			// draw divide line
			PixelOp.set(Applet.gPixelOp, 1, 160,0xff000000);
			// The divider lines fall on the edges between neighbouring pictures.
			for (int j = 0; j < 2; j++)
				Graph.FillRect_Ex(tx -Graph.lcd_cw
								+ Graph.lcd_w* j, 0, 2,
						Graph.lcd_h, 1, 0, 0, Applet.gPixelOp);

			{
				// -------------------------------------------------------------------------------------
				// Album ui
				// -------------------------------------------------------------------------------------
				// draw bottom background
				PixelOp.set(Applet.gPixelOp, 1, 120, 0xff0084ff);
				Graph.FillRect_Ex(0, Graph.lcd_h - 110, Graph.lcd_w,
						35, 0, 0, 0, Applet.gPixelOp);

				// draw dark background
				PixelOp.set(Applet.gPixelOp, 1, 100, 0xff000000);

				Graph.FillRect_Ex(0, Graph.lcd_h - 78, Graph.lcd_w,
						78, 0, 0, 0, Applet.gPixelOp);

				int startY = Graph.lcd_h - 92;
				int startX = 30;
				
				// Three copies of the 7-column weekday header give 21 columns, matching the
				// three-week day rows.
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 7; j++) {
						Graph.DrawImage(imgWeek,
								startX,
								startY, j, 0, 0,
								1, 1, 0, null);
						startX += 33;
					}
				}

				int cur_day = CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(curThema,0));

				int startWeekPos = CharacterManager.GetWeekByMonthDay(
						this.curMonth, 0);
				
				startY = Graph.lcd_h - 87 + 32;
				startX = 30 + startWeekPos * 33;

				// Uses the same layout as the day buttons in TouchSetting, so taps land on the
				// drawn numbers.
				for (int i = 0; i < CharacterManager.dayCntByMonth[this.curMonth]; i++) {
					int color = CharacterManager.GetColorDayByMonthDay(
							this.curMonth, i);
					Graph.DrawNum(imgNumDay, startX,
							startY, color, i + 1,
							1, 1, 0, false);

					// The latest opened day gets an opaque circle, and otherwise the viewed day
					// gets a translucent one; when they coincide only the opaque circle is drawn.
					if ( (this.curMonth == this.maxMonth)
							&& ( i == cur_day) ) {
						Graph.DrawImage(imgCalendarCircle,
								startX-1, startY, 0, 0, 0, 1, 1,
								0, null);
					} else {
						if (i == galleryIndex) {
							PixelOp.set(Applet.gPixelOp, 1, 120, 0xff000000);
							Graph.DrawImage(imgCalendarCircle,
									startX-1, startY, 0, 0, 0, 1, 1,
									0, Applet.gPixelOp);
						}
					}
					 
					
					startX += 33;
					
					startWeekPos++;
					if (startWeekPos == 3 * 7) {
						startY += 35;
						startX = 30;
					}
				}

			}
			

			// draw arrow
			Applet.DrawMoveArrow(4,15,
					Graph.lcd_ch + 20,1);
			Applet.DrawMoveArrow(3,Graph.lcd_w-15,
					Graph.lcd_ch + 20,1);

			// draw back button
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w
							- 30,
					30, 0, 0, 0, 1,
					1, 0, null, 17,
					0, 0, 0);
		}
	}
	
	public void Paint_America() {
		int curThema = Applet.themaManager.GetCurThema();
		
		int lcd_cx = Graph.lcd_cw;
		int lcd_cy = Graph.lcd_h;

		// Images come only from Load, so a null stage image means nothing is drawn yet.
		if(imgStage == null) {
			return;
		}
		if (step == 0) {
			Graph.DrawImage(imgGalleryBack,
					Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0,
					1, 1, 0, null);

			Applet.DrawOutlineString(Graph.lcd_cw - 40, 45, 1, 1, 0xffe6d9cf, 0xff3f1104,
					ThemaManager.ThemaTitleName[curThema], 3, 5);

			// Drawing follows touchDragMove.y, while the TouchClick hit test follows curDrag.y.
			int center_start_y =  Graph.lcd_ch-430 + TouchScreen.mTouchArea[0].touchDragMove.y;
			
			int new_other_dy = 0;
			
			
			Graph.SetClip(Graph.lcd_cw+0, 100, Graph.lcd_w, Graph.lcd_h-130, 1, 0);
						
			// The loop runs to cnt inclusive to draw the extra stage cell that TouchClick also
			// accepts.
			for(int i=0;i<=ThemaManager.ThemaCharacterCnt[curThema];i++)
			{
				int dx;
				int dy;
				int new_size = 100;
				
				dx = Graph.lcd_cw - 260 + (i%ICON_PAGE_HORZ_CNT)*130;
				dy = center_start_y+(i/ICON_PAGE_HORZ_CNT)*180;
				new_other_dy = 0;
				
				// A pressed icon shifts by twice move_tick and its face grows by four times its
				// magnitude; move_tick -5 lifts it 10 px and scales the face to 120.
				if( Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i) {
					new_other_dy += (Applet.move_tick<<1);
					new_size -= (Applet.move_tick<<2);
				}
				
				 if(i == ThemaManager.ThemaCharacterCnt[curThema]) {
					Graph.DrawImage(imgStage,
							dx, dy 
							+ new_other_dy, 0, 3, 0,
							1, 1, 0, null);
				} else if (openCharPictureCnt[i] > 0) {
					 
					 if(i == curCharacter) {
						 
						 // The selected icon bobs between -5 and 5 px over a 20-tick cycle.
						 new_other_dy += (cons.ABS(10 - (Applet.tick % 20)) - 5);
						 
						Graph.DrawImage(imgStage,
								dx, dy + new_other_dy,
								0, 1, 0,
								1, 1, 0, null);
						
						Applet.DrawOutlineString(
								dx,
								dy+63+new_other_dy,
								1, 1, 0xffffffff, 0xff000000, ThemaManager.photoCharName[curThema][i], 1,
								6);
						
					 } else {
							Graph.DrawImage(imgStage,
									dx, dy + new_other_dy,
									0, 0, 0,
									1, 1, 0, null);
							
							Applet.DrawOutlineString(
									dx,
									dy+65+new_other_dy,
									1, 1, 0xffffffff, 0xff000000, ThemaManager.photoCharName[curThema][i], 1,
									1);
					 }
					 
					// The badge shows the opened count beside the character's maximum; the check
					// icon below appears once the count reaches that maximum.
					Graph.DrawImage(
							Applet.imgNumber_itemPack,
							dx,
							dy-58+new_other_dy,
							13, 0, 0, 1, 1,
							0, null);
					
					Graph.DrawNum(Applet.imgNumber_itemPack, dx+9,
							dy-58+new_other_dy, 0/*color*/,
							ThemaManager.ThemaCharacterMax[curThema][i],
						0,
							1, -2, false);
					Graph.DrawNum(Applet.imgNumber_itemPack, dx-5,
							dy-58+new_other_dy, 0/*color*/, openCharPictureCnt[i], 
							2,
							1,-2, false);
					
					Graph.DrawImageScale(imgFace[i],
							dx, dy-1+new_other_dy, 0, 0, 0,
							new_size, new_size, 1, 1, 0,
						0, null);
					
					if(openCharPictureCnt[i] >= ThemaManager.ThemaCharacterMax[curThema][i])
					{
						
						Graph.DrawImage(imgIconV,
								dx+48, dy-60+new_other_dy, 0, 2, 0,
								1, 1, 0, null);
					}
				} else { // closed character
					 // Closed characters show stage frame 2 and their position number i + 1
					 // instead of a face.
					 Graph.DrawImage(imgStage,
								dx, dy + new_other_dy,
								0, 2, 0,
								1, 1, 0, null);
					 
					 Graph.DrawNum(Applet.imgNumber_itemPack, dx,
						dy-48+ new_other_dy,
								0, i + 1, 
								1,
								1,-2, false);
				}
			}
			
			Graph.ResetClip();
			
			// draw back button
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnBack, Graph.lcd_w
							- 60,
					40, 0, 0, 0, 1,
					1, 0, null, 17,
					0, 0, 0);

		} else if (step == 1) {
			// Photo

			int tx = lcd_cx + TouchScreen.mTouchArea[1].touchDragMove.x;
			if (albumMoveTick != 0) {
				if (albumMoveTick > 0) {
					tx -= ((10 - albumMoveTick) * 50);
				} else {
					tx += ((albumMoveTick + 10) * 50);
				}
			}
			
			// 실제 이미지 그리기.
			for (int i = -1; i < 2; i++)
				Applet.DrawPictureFull(imgPicture[1 + i], tx
						+ Graph.lcd_w * i, lcd_cy, 1, 2, null);

			// draw divide line
			PixelOp.set(Applet.gPixelOp, 1, 160,0xff000000);
			for (int j = 0; j < 2; j++)
				Graph.FillRect_Ex(tx -Graph.lcd_cw
								+ Graph.lcd_w* j, 0, 2,
						Graph.lcd_h, 1, 0, 0, Applet.gPixelOp);

			// page number
			{
				// Shows a 1-based page number over the selected character's opened picture count.
				Applet.DrawOutlineString(lcd_cx-345, lcd_cy-1260, 0, 1, -1, 0xff555555,
						(galleryIndex+1) + "/" + openCharPictureCnt[curCharacter], 2, 2);
				// -------------------------------------------------------------------------------------
				

				// draw arrow
				Applet.DrawMoveArrow(4,15,
						Graph.lcd_ch + 20,1);
				Applet.DrawMoveArrow(3,Graph.lcd_w-15,
						Graph.lcd_ch + 20,1);

				// draw back button
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w
								- 30,
						30, 0, 0, 0, 1,
						1, 0, null, 17,
						0, 0, 0);
			}
		}
	}
}
