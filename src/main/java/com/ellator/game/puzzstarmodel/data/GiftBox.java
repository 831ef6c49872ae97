/*
 * Holds up to 100 pending gifts in a fixed array with a live count, saves and loads them through
 * ClbRms, and runs the scrolling gift list screen. Start builds the display strings and scroll
 * bound from the current list. TouchSetting registers the drag area and a button, and then
 * TouchClick, InputKey, Update and Paint run each frame against that shared state. A first tap on
 * a row selects it; a second tap on the same row passes it to GameGiftBox.ApplyGift, removes it
 * and rebuilds the strings. runState drives a five-tick slide: 1 slides in, 0 is idle, and 2
 * slides out and makes Update report 1.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.game.GameGiftBox;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.myImage;
import com.ellator.game.puzzstarmodel.stub.GiftServer;

public class GiftBox 
{
	public static final byte GIFT_LIST_MAXNUM = 100;
	public static final byte GIFT_SEND_ITEM_MAXNUM = 100;
	
	public int tick;
	public int runState;
	
	public int list_start_y;			//first content start point
	public int list_contents_height;	//contents size
	/**
	 * init sets this to -1, which matches no row, so nothing is highlighted until the first tap.
	 */
	public int curSelect;				//curr selected index
	
	public byte giftListCnt;			//gift data 개수
	/**
	 * Only the first giftListCnt slots count; slots beyond it may still hold objects, which
	 * LoadData reuses instead of allocating.
	 */
	public GiftData[] giftData = new GiftData[GIFT_LIST_MAXNUM];	//gift data 배열 (list up)

	/**
	 * Rebuilt by Start and after each applied gift; Paint reads it by the same positions as
	 * giftData.
	 */
	public String[] giftStr;			//gift data string data
	
	public GameGiftBox giftConnect = new GameGiftBox();		//gift데이터 연결 adapter class
	
	//title image
	myImage imgTitle;
	

	public void init()
	{
		this.tick = 0;
		// Starting in state 1 makes Paint slide the panel in over the next five ticks.
		this.runState = 1;
		this.curSelect = -1;
	}
	
	public void initialize()
	{
		//게임에서 나가면서 초기화 될 것.
		this.giftListCnt = 0;
		// Clears the slots as well as the count, so a later LoadData allocates fresh GiftData
		// objects.
		for (int i = 0; i < GIFT_LIST_MAXNUM; i++) this.giftData[i] = null;
	}
	
	public void Start()
	{
		this.init();
		
		// Six rows fit in the view, so only the rows past six need scrolling; e.g. 10 gifts give a
		// bound of 4 rows, which is 320 pixels at 80 per row.
		int dragBound = this.giftListCnt - 6;
		if (dragBound < 0) dragBound = 0;
		
		//initial contents data setting
		this.list_contents_height = 80;
		this.list_start_y = Graph.lcd_ch - 236;		//box start y
		
		//set scroll bound
		TouchScreen.mTouchArea[0].minmax_height.x = -(this.list_contents_height * dragBound);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		
		//gift string set (view용)
		this.giftStr = new String[this.giftListCnt];
		for (int i = 0; i < this.giftListCnt; i++)
		{
			this.giftStr[i] = this.giftData[i].ToString();
		}
		
		//image load
		if (this.imgTitle == null) this.imgTitle = ClbLoader.CreateImage(1401, 0, 0);
	}
	
	public void Free()
	{
		this.giftStr = null;
		
		cons.SAFE_DELETE_IMAGE(this.imgTitle);
		this.imgTitle = null;
	}
	
	//save
	public boolean SaveData()
	{
		// Layout is a count byte followed by each entry's record; LoadData reads in the same
		// order.
		ClbRms.writeByte(this.giftListCnt);
		for (int i = 0; i < this.giftListCnt; i++) this.giftData[i].SaveData();
		return true;
	}

	//load
	public boolean LoadData()
	{
		// Existing slot objects are reused and empty slots are created, so a load works both after
		// initialize and on a live list.
		this.giftListCnt = (byte)ClbRms.readByte();
		for (int i = 0; i < this.giftListCnt; i++)
		{
			if (this.giftData[i] == null) this.giftData[i] = new GiftData();
			this.giftData[i].LoadData();
		}
		return true;
	}

	//touch setting
	public void TouchSetting()
	{
		// The drag area has to be the first one registered, so that it lands at mTouchArea[0],
		// which every other method here reads; this needs touchArea_count to be 0 on entry.
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch + 5, 690, 570, 1, 1, 0, 0);
		TouchScreen.dragTime = 50;
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 320, 200, 60, 1, 1, 0, 0);
	}
	
	public boolean TouchClick(int ix, int iy)
	{
		// A touch outside the drag area is not consumed.
		if (TouchScreen.mTouchArea[0].CheckDragArea(ix, iy) < 0) return false;

		//list index under the touch point
		int checkIndex = (iy - (this.list_start_y - (this.list_contents_height >> 1) + TouchScreen.mTouchArea[0].curDrag.y)) / this.list_contents_height;
		if (checkIndex >= 0 && checkIndex < this.giftListCnt)
		{
			// First tap selects the row; tapping the already selected row applies it.
			if (this.curSelect != checkIndex)
			{
				this.curSelect = checkIndex;
				Sound.SetEf(4, 0);
			}
			else
			{
				//연결 후, 삭제.
				this.giftConnect.ApplyGift(this, this.curSelect);
				
				// The gift is applied before it is deleted, so ApplyGift still finds it at
				// curSelect. curSelect is not reset, so it then refers to the entry shifted into
				// that slot.
				this.DeleteGiftData(this.curSelect);
				this.giftStr = new String[this.giftListCnt];
				for (int i = 0; i < this.giftListCnt; i++)
				{
					this.giftStr[i] = this.giftData[i].ToString();
				}
				Sound.SetEf(2, 0);
			}
		}
		return true;
	}

	//keyboard input
	public void InputKey(int value)
	{
		if (value == 0) return;			//no input
		// Keys are ignored for the first five ticks after init or after a close starts, because
		// both set tick to 0.
		if (this.tick < 5) return;

		// Key 17 is also the id given to the button registered in TouchSetting; it starts the
		// slide-out.
		if (Applet.KeyPressCheck(17))
		{
			this.runState = 2;
			this.tick = 0;
			Sound.SetEf(3, 0); 
		}
		
		// Pending key state is cleared whether or not a key was handled.
		Applet.KeyPressReset();
	}
	
	public int Update()
	{
		this.tick++;
		if (this.runState == 2)
		{
			// Returns 1 once the slide-out has run more than five ticks, signalling the caller to
			// leave the screen; otherwise returns 0.
			if (this.tick > 5) 
			{
				return 1;
			}
		}
		else if (this.runState == 1)
		{
			if (this.tick > 5)
			{
				// After the slide-in the screen goes idle (state 0).
				this.runState = 0;
			}
		}
		return 0;
	}

	public void Paint()
	{
		int graph_x = Graph.lcd_cw;
		int graph_y = Graph.lcd_ch;
		
		int mtick = 0;
		// mtick is the slide step, 0 to 5, and each step shifts the panel 150 pixels left. Sliding
		// out grows it with tick; otherwise it falls from 5 to 0, e.g. tick 2 gives mtick 3 and a
		// 450-pixel offset.
		if (this.runState == 2)
		{
			mtick = this.tick;
			if (mtick > 5) mtick = 5;
		}
		else mtick = 5 - ((this.tick > 5) ? 5 : this.tick);
		graph_x -= mtick * 150;

		Graph.SetColor(-16183021);
		Graph.FillRect(graph_x, graph_y + 30, 690, 570 + 60, 1, 1);

		//set clip rect
		Graph.SetClip(graph_x, graph_y - 280, Graph.lcd_w, 570, 1, 0);

		//contents string write
		if (this.giftStr == null || this.giftListCnt <= 0)
		{
			// Message shown when the list is empty.
			Applet.DrawLargyShadowString(graph_x, graph_y, 1, 1, -1L, 0L, LanguageGlobal.STR_SRC_ETC[5]);
		}

		//drawing
		if (this.giftStr != null)
		{
			// Centre of the first row, moved by the current drag; each later row sits
			// list_contents_height pixels lower.
			int my = this.list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;
			
			for (int i = 0; i < this.giftListCnt; i++)
			{
				//array bar draw			
				Graph.DrawImage(Applet.imgListBarNormal, graph_x, my, 0, this.curSelect == i ? 1 : 0, 0, 1, 1, 0, null);
				
				//list string write
				Applet.tempString = ((i + 1) + ". " + this.giftStr[i]);
				Applet.DrawShadowString(graph_x, my, 1, 1, -1L, 0L, Applet.tempString);
				my += this.list_contents_height;
			}
		}
		
		//drawing complete
		Graph.ResetClip();
		
		//draw scroll bar(up, down)
		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
		
		//title image (all page)
		Applet.DrawTitleWindow(graph_x, graph_y, 700, 700, 1, 1, 0, 0, -1, this.imgTitle, null);
	}
	
	//--------------------------------------------------------------------
	//								functions
	//--------------------------------------------------------------------
	public boolean DeleteGiftData(int _delIndex)
	{
		// An out-of-range index changes nothing and returns false.
		if (_delIndex < 0 || _delIndex >= this.giftListCnt) return false;
		
		//shift the following entries up by one
		this.giftListCnt--;
		// Later entries move up by copying field values into the existing objects, not by moving
		// references, so each slot keeps its own GiftData instance.
		for (int i = _delIndex; i < this.giftListCnt; i++)
		{
			this.giftData[i].Copy(this.giftData[i + 1]);
		}
		return true;
	}
	
	//gifts in the list, and gifts still waiting on the server
	public int GetListCnt() { return this.giftListCnt; }
	public int GetListServerCnt() { return GiftServer.GiftCount(); }
	
	//gift데이터 삽입
	public boolean AddGiftData(int _kind, int _index, int _cnt, int _param)
	{
		// GameGiftBox must accept kind, index and count; param is not checked here.
		if (!giftConnect.CheckValidGift(_kind, _index, _cnt)) return false;
		
		GiftData mGiftData = new GiftData();
		mGiftData.Set(_kind, _index, _cnt, _param);
		return AddGiftData(mGiftData);
	}
	
	public boolean AddGiftData(GiftData _giftData)
	{
		// Refuses once all 100 slots are used; the passed object is stored by reference.
		if (this.giftListCnt >= GIFT_LIST_MAXNUM) return false;
		this.giftData[this.giftListCnt++] = _giftData;
		return true;
	}
	
	
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//		gift identification class
	//--------------------------------------------------------------------
	public class GiftData
	{
		public byte kind;
		public byte index;
		public int cnt;			
		public int param;
		
		public GiftData()
		{
		}
		
		public void Set(int _kind, int _index, int _cnt, int _param)
		{
			// kind and index are narrowed to bytes, so values outside -128..127 wrap.
			this.kind = (byte)_kind;
			this.index = (byte)_index;
			this.cnt = _cnt;
			this.param = _param;
		}
		
		public boolean SaveData()
		{
			// Record is two bytes then two ints; LoadData reads back in the same order.
			ClbRms.writeByte(this.kind);
			ClbRms.writeByte(this.index);
			ClbRms.writeInt(this.cnt);
			ClbRms.writeInt(this.param);
			return true;
		}
		
		public boolean LoadData()
		{
			this.kind = (byte)ClbRms.readByte();
			this.index = (byte)ClbRms.readByte();
			this.cnt = ClbRms.readInt();
			this.param = ClbRms.readInt();
			return true;
		}
		
		public void Copy(GiftData _copyData)
		{
			this.kind = _copyData.kind;
			this.index = _copyData.index;
			this.cnt = _copyData.cnt;
			this.param = _copyData.param;
		}
		
		
		public String ToString()
		{
			return giftConnect.GiftString(this.kind, this.index, this.cnt).trim();
		}
	}
	
}
