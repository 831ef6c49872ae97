/*
 * The static hub of the game. It keeps the canvas stack (one canvas per screen id: Canvas_Game for
 * 50, Canvas_Popup for 40 and 41, Canvas_Menu for every other id), carries out screen changes,
 * holds the key state, the shared images, settings, saved records and the managers, and runs one
 * frame at a time for Thread_Main: touches, input and update of the top canvas, paint of the stack
 * bottom to top, effects, notices and sound.
 *
 * Screen changes: post* marks the top canvas with run state 2 (its fade-out); when the fade-out is
 * over the canvas calls updateChangeScreen. changeNext* changes at the start of the next frame
 * without a fade-out. A second argument of 1 stacks a new canvas over the current one (a popup
 * that postScreenBack closes), 0 replaces the top canvas's screen.
 */
package com.ellator.game.puzzstarmodel;

import android.content.Context;

import com.ellator.game.puzzstarmodel.canvas.Canvas_Game;
import com.ellator.game.puzzstarmodel.canvas.Canvas_Menu;
import com.ellator.game.puzzstarmodel.canvas.Canvas_Popup;
import com.ellator.game.puzzstarmodel.canvas.data.View_Album_Calendar;
import com.ellator.game.puzzstarmodel.canvas.data.View_MainMenuManager;
import com.ellator.game.puzzstarmodel.cdata.CompBox;
import com.ellator.game.puzzstarmodel.cdata.EnterBonus;
import com.ellator.game.puzzstarmodel.cdata.FreeCharge;
import com.ellator.game.puzzstarmodel.cdata.GameNet;
import com.ellator.game.puzzstarmodel.cdata.GamePrepare;
import com.ellator.game.puzzstarmodel.cdata.GameRank;
import com.ellator.game.puzzstarmodel.cdata.GameResult;
import com.ellator.game.puzzstarmodel.cdata.GameWorks;
import com.ellator.game.puzzstarmodel.cdata.MessageBox;
import com.ellator.game.puzzstarmodel.cdata.NetManager;
import com.ellator.game.puzzstarmodel.cdata.RewardBox;
import com.ellator.game.puzzstarmodel.cdata.SavedGame;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.GameScript;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.data.UserData;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.game.puzzle.GameItem;
import com.ellator.game.puzzstarmodel.game.puzzle.GameTutorial;
import com.ellator.game.puzzstarmodel.lib.AniContainer;
import com.ellator.game.puzzstarmodel.lib.CanvasData;
import com.ellator.game.puzzstarmodel.lib.ClbCanvas;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbSound;
import com.ellator.game.puzzstarmodel.lib.ClbStack;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUserEvent;
import com.ellator.game.puzzstarmodel.lib.ClbUserEventSystem;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class Applet
{
	/**
	 * Key of the value packing. It is fixed, so packed values saved in one run read back in the
	 * next. Declared first: data classes read it while their statics are set up.
	 */
	public static byte[] testValue = { (byte)0x5A, (byte)0x3C, (byte)0xA7, (byte)0x1E };

	public static Context context;
	public static MainActivity mainApp;

	//------------------------------------------------------------------ managers
	public static ThemaManager themaManager;
	public static UserData userData;
	public static GameItem gameItem;
	public static GameTutorial gameTutorial;
	public static GameScript gameScript;
	public static View_MainMenuManager mainmenuManager;
	public static View_Album_Calendar albumCalendar;
	public static GameWorks works;
	public static RewardBox rewardBox;
	public static MessageBox messageBox;
	public static GameResult gameResult;
	public static GamePrepare gamePrepare;
	public static EnterBonus enterBonus;
	public static CompBox compBox;
	public static FreeCharge freeCharge;
	public static SavedGame savedGame;
	public static NetManager netManager;
	public static GameNet gameNet;
	public static GameRank gameRank;
	public static SkillBox skillBox;
	static { NewManagers(); }

	/**
	 * Fresh managers, as at a new start; Init makes them again when the Activity is made anew.
	 */
	static void NewManagers()
	{
		themaManager = new ThemaManager();
		userData = new UserData();
		gameItem = new GameItem();
		gameTutorial = new GameTutorial();
		gameScript = new GameScript();
		mainmenuManager = new View_MainMenuManager();
		albumCalendar = new View_Album_Calendar();
		works = new GameWorks();
		rewardBox = new RewardBox();
		messageBox = new MessageBox();
		gameResult = new GameResult();
		gamePrepare = new GamePrepare();
		enterBonus = new EnterBonus();
		compBox = new CompBox();
		freeCharge = new FreeCharge();
		savedGame = new SavedGame();
		netManager = new NetManager();
		gameNet = new GameNet();
		gameRank = new GameRank();
		skillBox = new SkillBox();
	}

	//------------------------------------------------------------------ screens
	public static ClbStack canvasStack = new ClbStack( 10 );
	public static int curScreenId;
	/**
	 * Target of the pending (or last) screen change.
	 */
	public static int changeScreen_Id;

	// The pending change: kind 1 change or push, 2 back; nextDirect applies it at the next frame.
	static int nextKind, nextId, nextNewCanvas, nextResLoad, nextParam;
	static boolean nextDirect, bPopAll;
	static CanvasData canvasData = new CanvasData();

	//------------------------------------------------------------------ input
	public static int keyInput;
	/**
	 * Press animation of a button: move_tick runs from a negative value back to 0 (one step a
	 * frame) while moveValue and moveParam name the key and param pressed.
	 */
	public static int move_tick, moveValue, moveParam;

	//------------------------------------------------------------------ state
	public static int tick;
	public static int language = 1;
	public static int soundVolume = 4, bgmVolume = 4, voiceVolume = 2;
	public static int playMode;
	public static boolean bPlaying;
	public static int storeValue;
	public static int store_mainmenu_list_pos_y, store_mainmenu_init_list_pos_y;
	public static String infoString = "", largyString = "", tempString = "";
	public static byte[] gameData = new byte[32];
	static int[] cData = new int[128];

	/**
	 * Kind and slot set by SetChiper right before the shop opens for an empty item slot.
	 */
	public static int chiperKind, chiperIndex;

	public static final int POP_MOVE_GAP = 90;
	public static long color_titleBand_txt = 0xFFFFF3C4L, color_titleBand_outline = 0xFF5A2D0CL;

	public static PixelOp gPixelOp = new PixelOp(), gPixelOp_2 = new PixelOp(), gPixelOp_3 = new PixelOp();
	static PixelOp opTemp = new PixelOp();

	//------------------------------------------------------------------ images
	public static myImage[] imgTemp = new myImage[20];
	public static AniContainer[] aniObjTemp = new AniContainer[4];
	public static myImage imgArrowHorz, imgBlockSm, imgBtnBack, imgBtnClose, imgBtnClr_2, imgBtnComm,
		imgBtnFlower, imgBtnPageUpDown, imgBtnSkip, imgBtnStage, imgCheckbox, imgEffSpot, imgFinger,
		imgFingerIcon, imgIconBookmark, imgIconMainmenu, imgIconPlusShop, imgIconRedBall, imgIconShopMiddle,
		imgIconStar, imgItem, imgItemCheckCircle, imgListBarNormal, imgLockIconSm, imgNumberStage,
		imgNumber_Aura, imgNumber_Micro, imgNumber_MissionCnt, imgNumber_Money, imgNumber_chip_middle,
		imgNumber_itemCheck, imgNumber_itemPack, imgStarIcon, imgTxtBtnComm, imgTxtStars, imgUiTopBoard,
		imgWoodCommonListBar, img_display_line;
	static myImage imgTitleBand, imgBack;

	//------------------------------------------------------------------ effects and notices
	static final int EFFECT_MAX = 20;
	static int[][] effectList = new int[EFFECT_MAX][7];	// kind, x, y, p1, p2, p3, tick; kind 0 = free
	static String[] noticeString = new String[8];
	public static int noticeStringCount;
	static int noticeTick;

	//==================================================================================
	// start-up and the frame
	//==================================================================================

	/**
	 * Start-up, once context and mainApp are set: events, sound, saves, texts, images, first
	 * screen (terms until they are accepted, else the logo).
	 */
	public static void Init()
	{
		// nothing is kept from an Activity made before in the same process
		canvasStack = new ClbStack( 10 );
		nextKind = keyInput = move_tick = moveValue = moveParam = noticeStringCount = playMode = 0;
		store_mainmenu_list_pos_y = store_mainmenu_init_list_pos_y = 0;
		bPopAll = bPlaying = false;
		effectList = new int[EFFECT_MAX][7];
		NewManagers();

		ClbUserEventSystem.init();
		ClbSound.init();
		Sound.init();

		LoadAll();

		LanguageGlobal.InitSetting();

		LoadImages();

		ChangeScreenNow( GetCDataIndex( 48 ) == 2 ? 2 : 1, 0, 1, 0 );
	}

	static void LoadImages()
	{
		imgArrowHorz = ClbLoader.CreateImage( 4402, 0, 0 );
		imgBlockSm = ClbLoader.CreateImage( 618, 0, 0 );
		imgBtnBack = ClbLoader.CreateImage( 1004, 0, 0 );
		imgBtnClose = ClbLoader.CreateImage( 1003, 0, 0 );
		imgBtnClr_2 = ClbLoader.CreateImage( 1008, 0, 0 );
		imgBtnComm = ClbLoader.CreateImage( 1002, 15, 0 );
		imgBtnFlower = ClbLoader.CreateImage( 1007, 15, 0 );
		imgBtnPageUpDown = ClbLoader.CreateImage( 1009, 0, 0 );
		imgBtnSkip = ClbLoader.CreateImage( 1006, 0, 0 );
		imgBtnStage = ClbLoader.CreateImage( 14, 15, 0 );
		imgCheckbox = ClbLoader.CreateImage( 4423, 15, 0 );
		imgEffSpot = ClbLoader.CreateImage( 1602, 0, 0 );
		imgFinger = ClbLoader.CreateImage( 1202, 0, 0 );
		imgFingerIcon = ClbLoader.CreateImage( 4416, 0, 0 );
		imgIconBookmark = ClbLoader.CreateImage( 410, 0, 0 );
		imgIconMainmenu = ClbLoader.CreateImage( 1200, 15, 0 );
		imgIconPlusShop = ClbLoader.CreateImage( 1001, 0, 0 );
		imgIconRedBall = ClbLoader.CreateImage( 4412, 0, 0 );
		imgIconShopMiddle = ClbLoader.CreateImage( 1, 0, 0 );
		imgIconStar = ClbLoader.CreateImage( 1203, 0, 0 );
		imgItem = ClbLoader.CreateImage( 209, 15, 0 );
		imgItemCheckCircle = ClbLoader.CreateImage( 19, 0, 0 );
		imgListBarNormal = ClbLoader.CreateImage( 4401, 0, 0 );
		imgLockIconSm = ClbLoader.CreateImage( 6, 0, 0 );
		imgNumberStage = ClbLoader.CreateImage( 15, 15, 0 );
		imgNumber_Aura = ClbLoader.CreateImage( 4209, 0, 0 );
		imgNumber_Micro = ClbLoader.CreateImage( 4200, 0, 0 );
		imgNumber_MissionCnt = ClbLoader.CreateImage( 21, 0, 0 );
		imgNumber_Money = ClbLoader.CreateImage( 4205, 0, 0 );
		imgNumber_chip_middle = ClbLoader.CreateImage( 4201, 0, 0 );
		imgNumber_itemCheck = ClbLoader.CreateImage( 20, 0, 0 );
		imgNumber_itemPack = ClbLoader.CreateImage( 4216, 0, 0 );
		imgStarIcon = ClbLoader.CreateImage( 3, 0, 0 );
		imgTxtBtnComm = ClbLoader.CreateImage( language == 0 ? 7 : 8, 0, 0 );
		imgTxtStars = ClbLoader.CreateImage( 221, 0, 0 );
		imgUiTopBoard = ClbLoader.CreateImage( 9, 0, 0 );
		imgWoodCommonListBar = ClbLoader.CreateImage( 4421, 0, 0 );
		img_display_line = ClbLoader.CreateImage( 4411, 0, 0 );
		imgTitleBand = ClbLoader.CreateImage( 10, 0, 0 );
	}

	/**
	 * One frame: a queued direct change, the touches posted since the last frame, input and
	 * update of the top canvas, paint of every stacked canvas from the bottom, effects, notices,
	 * the press animation step and the sound control.
	 */
	public static synchronized void Frame()
	{
		tick++;

		if( nextKind != 0 && nextDirect )
			updateChangeScreen();

		int[] ev;
		synchronized( ClbUserEventSystem.class )
		{
			int n = ClbUserEventSystem.getUserEventCount() + 1;
			ev = new int[n*3];
			for( int i = 0; i < n; i++ )
			{
				ClbUserEvent e = ClbUserEventSystem.getUserEvent( i );
				ev[i*3] = e.eventId;
				ev[i*3+1] = e.param1;
				ev[i*3+2] = e.param2;
			}
			while( ClbUserEventSystem.getUserEventCount() >= 0 )
				ClbUserEventSystem.deleteUserEvent( ClbUserEventSystem.getUserEventCount() );
		}
		for( int i = 0; i < ev.length; i += 3 )
		{
			switch( ev[i] )
			{
			case 1: TouchScreen.TouchPress( ev[i+1], ev[i+2] ); break;
			case 2: TouchScreen.TouchMove( ev[i+1], ev[i+2] ); break;
			case 3: TouchScreen.TouchRelease( ev[i+1], ev[i+2] ); break;
			}
		}

		ClbCanvas top = (ClbCanvas)canvasStack.Peek();
		if( top != null )
			top.inputProcess();

		top = (ClbCanvas)canvasStack.Peek();
		if( top != null )
			top.update();

		for( int i = 0; i <= canvasStack.topIndex; i++ )
		{
			ClbCanvas c = (ClbCanvas)canvasStack.PeekIndex( i );
			canvasData.id = c.screenId;
			c.paint( canvasData );
		}

		UpdateEffectList();
		DrawNotice();

		if( move_tick < 0 ) move_tick++;
		else if( move_tick > 0 ) move_tick--;
		if( move_tick == 0 )
		{
			moveValue = 0;
			moveParam = 0;
		}

		ClbSound.SoundControl();
	}

	//==================================================================================
	// screens
	//==================================================================================

	/**
	 * The canvas that shows screen id: keep when it is of the class the id needs, else a new one.
	 */
	static ClbCanvas CanvasFor( int id, ClbCanvas keep )
	{
		if( id == 50 )
			return keep instanceof Canvas_Game ? keep : new Canvas_Game();
		if( id == 40 || id == 41 )
			return keep instanceof Canvas_Popup ? keep : new Canvas_Popup();
		return keep instanceof Canvas_Menu ? keep : new Canvas_Menu();
	}

	/**
	 * Carries out a change now: newCanvas 1 stacks a new canvas, 0 frees the top canvas's screen
	 * and gives it the new id (a new canvas when the id needs another class).
	 */
	static void ChangeScreenNow( int id, int newCanvas, int resLoad, int param )
	{
		ClbCanvas top = (ClbCanvas)canvasStack.Peek();

		if( bPopAll )
		{
			bPopAll = false;
			canvasStack.Pop();
			while( !canvasStack.Empty() )
			{
				ClbCanvas c = (ClbCanvas)canvasStack.Pop();
				c.freeResource( c.screenId, 0 );
				c.delete_this();
			}
			if( top != null )
				canvasStack.Push( top );
		}

		if( top != null && newCanvas == 0 )
		{
			top.freeResource( top.screenId, 0 );
			ClbCanvas next = CanvasFor( id, top );
			if( next != top )
			{
				canvasStack.Pop();
				top.delete_this();
				top = next;
				canvasStack.Push( top );
			}
		}
		else
		{
			top = CanvasFor( id, null );
			canvasStack.Push( top );
		}

		changeScreen_Id = id;
		top.pageFadeTick = 8;
		top.tick = 0;
		top.screenChange( id, resLoad, param );
		curScreenId = id;
	}

	static void BackScreenNow()
	{
		ClbCanvas top = (ClbCanvas)canvasStack.Pop();
		if( top != null )
		{
			top.freeResource( top.screenId, 0 );
			top.delete_this();
		}

		top = (ClbCanvas)canvasStack.Peek();
		if( top != null )
		{
			curScreenId = changeScreen_Id = top.screenId;
			top.TouchSetting( 0, 0 );
		}
	}

	static void PostChange( int kind, int id, int newCanvas, int resLoad, int param, boolean direct )
	{
		if( nextKind != 0 )
			return;

		nextKind = kind;
		nextId = id;
		nextNewCanvas = newCanvas;
		nextResLoad = resLoad;
		nextParam = param;
		nextDirect = direct;

		if( kind == 1 )
			changeScreen_Id = id;

		if( !direct )
		{
			ClbCanvas top = (ClbCanvas)canvasStack.Peek();
			if( top != null )
				top.changeRunState( 2 );
		}
	}

	public static void postScreenChange( int id, int newCanvas, int resLoad, int param )
	{
		PostChange( 1, id, newCanvas, resLoad, param, false );
	}

	public static void postScreenPush( int id, int newCanvas, int resLoad, int param )
	{
		postScreenChange( id, newCanvas, resLoad, param );
	}

	public static void postScreenBack()
	{
		PostChange( 2, 0, 0, 0, 0, false );
	}

	public static void postScreenBackDirect()
	{
		postScreenBack();
	}

	public static void changeNextScreenDirect( int id, int newCanvas, int resLoad, int param )
	{
		changeNextScreenDirect( id, newCanvas, resLoad, param, true );
	}

	/**
	 * bSound false opens without the click sound (the caller plays its own or none).
	 */
	public static void changeNextScreenDirect( int id, int newCanvas, int resLoad, int param, boolean bSound )
	{
		if( bSound )
			Sound.SetEf( 4 );
		PostChange( 1, id, newCanvas, resLoad, param, true );
	}

	public static void changeNextScreenPush( int id, int newCanvas, int resLoad, int param )
	{
		changeNextScreenDirect( id, newCanvas, resLoad, param );
	}

	public static void changeNextScreenPush( int id, int newCanvas, int resLoad, int param, boolean bSound )
	{
		changeNextScreenDirect( id, newCanvas, resLoad, param, bSound );
	}

	/**
	 * Carries out the pending change; canvases call it when their fade-out is over.
	 */
	public static void updateChangeScreen()
	{
		int kind = nextKind;
		nextKind = 0;

		if( kind == 1 )
			ChangeScreenNow( nextId, nextNewCanvas, nextResLoad, nextParam );
		else if( kind == 2 )
			BackScreenNow();
	}

	/**
	 * The canvases below the top one are dropped when the change that follows is carried out.
	 */
	public static void popCanvasStackAll()
	{
		bPopAll = true;
	}

	public static int getActiveCanvasId()
	{
		ClbCanvas top = (ClbCanvas)canvasStack.Peek();
		return top != null ? top.screenId : -1;
	}

	public static void TouchSetting( int param, int param2 )
	{
		ClbCanvas top = (ClbCanvas)canvasStack.Peek();
		if( top != null )
			top.TouchSetting( param, param2 );
	}

	public static void RequestWorks()
	{
		changeNextScreenDirect( 10, 1, 0, 0 );
	}

	public static void RequestFriendRank()
	{
		gameRank.RequestRank();
		changeNextScreenDirect( 11, 1, 0, 0, false );
	}

	public static void SetChiper( int kind, int index )
	{
		chiperKind = kind;
		chiperIndex = index;
	}

	//==================================================================================
	// input
	//==================================================================================

	public static boolean KeyPressCheck( int key )
	{
		return keyInput == key;
	}

	public static boolean KeyPressCheck_Ctrl( int key )
	{
		return keyInput == key;
	}

	public static void KeyPressReset()
	{
		keyInput = 0;
	}

	public static void ChangeMoveTick( int tick, int key )
	{
		ChangeMoveTick( tick, key, 0, true );
	}

	public static void ChangeMoveTick( int tick, int key, int param )
	{
		ChangeMoveTick( tick, key, param, true );
	}

	public static void ChangeMoveTick( int tick, int key, boolean bSound )
	{
		ChangeMoveTick( tick, key, 0, bSound );
	}

	/**
	 * Starts the press animation of button key/param; bSound plays the click.
	 */
	public static void ChangeMoveTick( int tick, int key, int param, boolean bSound )
	{
		move_tick = tick;
		moveValue = key;
		moveParam = param;
		if( bSound )
			Sound.SetEf( 4 );
	}

	/**
	 * The dia, coin and ticket counters of the top bar (drawn by DrawButtonPlus) are key 10 with
	 * the shop tab as param.
	 */
	public static void SetTouchMenuPay( int p )
	{
		for( int i = 0; i < 3; i++ )
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 10, 120 + 240*i, 40, 230, 80, 1, 1, 0, i );
	}

	public static boolean CheckTouchMenuPay()
	{
		if( !KeyPressCheck( 10 ) )
			return false;

		ChangeMoveTick( -5, 10, TouchScreen.paramStore, false );
		changeNextScreenDirect( 6, 1, 0, TouchScreen.paramStore );
		return true;
	}

	//==================================================================================
	// saves
	//==================================================================================

	public static int GetCDataIndex( int idx )
	{
		return cData[idx];
	}

	public static void SetCDataIndex( int idx, int v )
	{
		cData[idx] = v;
	}

	public static void AddCDataIndex( int idx, int v )
	{
		cData[idx] += v;
	}

	/**
	 * kind 0 settings, 1 gameData, 2 CData, 3 hero (a, b go to its SaveData), 4 user, 5 gifts.
	 */
	public static boolean SaveFile( int kind, int a, int b )
	{
		if( !ClbRms.open( cons.saveFileName[kind], true, 1024 ) )
		{
			ClbRms.close();
			return false;
		}

		switch( kind )
		{
		case 0:
			ClbRms.writeByte( (byte)language );
			ClbRms.writeByte( (byte)soundVolume );
			ClbRms.writeByte( (byte)bgmVolume );
			ClbRms.writeByte( (byte)voiceVolume );
			ClbRms.writeByte( (byte)ClbSound.getVibration() );
			break;
		case 1:
			ClbRms.writeByteArray( gameData, 0, gameData.length );
			break;
		case 2:
			ClbRms.writeIntArray( cData, 0, cData.length );
			break;
		case 3:
			CharacterManager.defaultHeroData.SaveData( a, b );
			break;
		case 4:
			userData.SaveData();
			break;
		case 5:
			messageBox.gift.SaveData();
			break;
		}

		ClbRms.close();
		return true;
	}

	static boolean LoadFile( int kind )
	{
		if( !ClbRms.open( cons.saveFileName[kind], false, 1024 ) )
		{
			ClbRms.close();
			return false;
		}

		switch( kind )
		{
		case 0:
			language = ClbRms.readByte();
			soundVolume = ClbRms.readByte();
			bgmVolume = ClbRms.readByte();
			voiceVolume = ClbRms.readByte();
			ClbSound.setVibration( ClbRms.readByte() );
			break;
		case 1:
			ClbRms.readByteArray( gameData, 0, gameData.length );
			break;
		case 2:
			ClbRms.readIntArray( cData, 0, cData.length );
			break;
		case 3:
			CharacterManager.defaultHeroData.LoadData( CharacterManager.defaultHeroIndex, 0 );
			break;
		case 4:
			userData.LoadData();
			break;
		case 5:
			messageBox.gift.LoadData();
			break;
		}

		ClbRms.close();
		return true;
	}

	/**
	 * Loads every record (a missing one gets its first-run values), hands the volumes to
	 * ClbSound and loads the themes. Also run after a cloud save is loaded back.
	 */
	public static void LoadAll()
	{
		for( int kind = 0; kind <= 5; kind++ )
		{
			if( LoadFile( kind ) )
				continue;

			switch( kind )
			{
			case 0: language = 1; soundVolume = bgmVolume = 4; voiceVolume = 2; ClbSound.setVibration( 1 ); break;
			case 1: java.util.Arrays.fill( gameData, (byte)0 ); break;
			case 2: java.util.Arrays.fill( cData, 0 ); break;
			case 3: CharacterManager.defaultHeroData.Initialize(); break;
			case 4: userData.initialize(); break;
			case 5: messageBox.gift.initialize(); break;
			}
		}

		ClbSound.setVolume( soundVolume );
		ClbSound.setVolumeBgm( bgmVolume );
		ClbSound.setVolumeVoice( voiceVolume );

		themaManager.LoadData();
	}

	//==================================================================================
	// images
	//==================================================================================

	/**
	 * Builds the background that Graph.CopyImageFrameBuffer draws: 1 game, 2 main menu,
	 * 4 album, 5 theme select.
	 */
	public static void MakeBackImage( int kind, int a, int b )
	{
		cons.SAFE_DELETE_IMAGE( imgBack );
		imgBack = null;

		switch( kind )
		{
		case 1: imgBack = ClbLoader.CreateImage( 5200, 0, 0 ); break;
		case 2: imgBack = ClbLoader.CreateImage( 4418, 0, 0 ); break;
		case 4: imgBack = ClbLoader.CreateImage( 407, 0, 0 ); break;
		case 5: imgBack = ClbLoader.CreateImage( 5200, 0, 0 ); break;
		}

		Graph.SetBackImage( imgBack );
	}

	public static void TempImageFree( int idx )
	{
		cons.SAFE_DELETE_IMAGE( imgTemp[idx] );
		imgTemp[idx] = null;
	}

	public static void TempImageFreeAll()
	{
		for( int i = 0; i < imgTemp.length; i++ )
			TempImageFree( i );

		for( int i = 0; i < aniObjTemp.length; i++ )
		{
			cons.SAFE_DELETE_ANICONTAINER( aniObjTemp[i] );
			aniObjTemp[i] = null;
		}
	}

	//==================================================================================
	// effects and notices
	//==================================================================================

	/**
	 * kind 6: a small window over a block showing the owner of a special (p1 special, p2 owner);
	 * kind 10: a tap ring growing to p2 percent by p3 a frame.
	 */
	public static void AddEffectList( int kind, int x, int y, int p1, int p2, int p3 )
	{
		for( int i = 0; i < EFFECT_MAX; i++ )
		{
			if( effectList[i][0] != 0 )
				continue;

			int[] e = effectList[i];
			e[0] = kind; e[1] = x; e[2] = y; e[3] = p1; e[4] = p2; e[5] = p3; e[6] = 0;
			return;
		}
	}

	static void UpdateEffectList()
	{
		for( int i = 0; i < EFFECT_MAX; i++ )
		{
			int[] e = effectList[i];
			if( e[0] == 0 )
				continue;

			int t = e[6]++;
			if( e[0] == 6 )
			{
				if( t >= 20 )
				{
					e[0] = 0;
					continue;
				}
				PixelOp.set( opTemp, 1, Graph.ALPHA_MAX - t*12, e[4] == 0 ? 0xFF2E7BE6L : 0xFFE63B2EL );
				Graph.FillRect_Ex( e[1], e[2] - t, 56, 56, 1, 1, 0, opTemp );
				Graph.DrawImage( imgBlockSm, e[1], e[2] - t, e[3] > 0 ? e[3]-1 : 0, 0, 0, 1, 1, 0, null );
			}
			else
			{
				int step = e[5] > 0 ? e[5] : 4;
				int size = 20 + t*step;
				if( size > 20 + e[4] )
				{
					e[0] = 0;
					continue;
				}
				PixelOp.set( opTemp, 1, Graph.ALPHA_MAX - t*Graph.ALPHA_MAX*step/(e[4] + step), -16777216L );
				Graph.DrawImageScale( imgEffSpot, e[1], e[2], 0, 0, 0, size, size, 1, 1, 0, 0, opTemp );
			}
		}
	}

	/**
	 * Queues a notice line; notices show one after another in a band mid-screen.
	 */
	public static void AddNoticeString( String s, int type )
	{
		if( noticeStringCount >= noticeString.length )
			return;
		if( noticeStringCount == 0 )
			noticeTick = 0;
		noticeString[noticeStringCount++] = s;
	}

	static void DrawNotice()
	{
		if( noticeStringCount <= 0 )
			return;

		PixelOp.set( opTemp, 1, 190, -16777216L );
		Graph.FillRect_Ex( 0, Graph.lcd_ch - 200, Graph.lcd_w, 90, 0, 1, 0, opTemp );
		DrawOutlineString( Graph.lcd_cw, Graph.lcd_ch - 200, 1, 1, -1L, -16777216L, noticeString[0], 2, 2 );

		if( ++noticeTick > 60 )
		{
			noticeTick = 0;
			noticeStringCount--;
			System.arraycopy( noticeString, 1, noticeString, 0, noticeString.length - 1 );
		}
	}

	public static String ConvertNumberDotString( long v )
	{
		return String.format( java.util.Locale.US, "%,d", v );
	}

	//==================================================================================
	// drawing helpers
	//==================================================================================

	/**
	 * Offset of a sliding popup: mode 1 slides in (gap*maxTick at tick 0, 0 from maxTick on),
	 * mode 2 slides out, mode 0 stays.
	 */
	public static int PopupMoveTick( int gap, int maxTick, int tick, int mode )
	{
		if( tick < 0 ) tick = 0;
		if( tick > maxTick ) tick = maxTick;

		if( mode == 1 )
			return gap * (maxTick - tick);
		if( mode == 2 )
			return gap * tick;
		return 0;
	}

	/**
	 * A string in font `font` with an outline of weight `width` (none for a transparent outline
	 * colour).
	 */
	public static void DrawOutlineString( int x, int y, int ax, int ay, long txt, long outline, String s, int font, int width )
	{
		if( s == null )
			return;

		ClbTextData.SetFont( font );
		if( (outline >>> 24 & 0xFF) != 0 && width > 0 )
		{
			// widths 1..6 give a 1 to 3 pixel outline
			int o = (width + 1)/2;
			Graph.SetColor( (int)outline );
			for( int dy = -1; dy <= 1; dy++ )
				for( int dx = -1; dx <= 1; dx++ )
					if( dx != 0 || dy != 0 )
						ClbTextData.DrawString_Simple( s, x + dx*o, y + dy*o, ax, ay );
		}
		Graph.SetColor( (int)txt );
		ClbTextData.DrawString_Simple( s, x, y, ax, ay );
		ClbTextData.SetFont( 2 );
	}

	public static void DrawOutlineString( int x, int y, int ax, int ay, long txt, long outline, String s, int font )
	{
		DrawOutlineString( x, y, ax, ay, txt, outline, s, font, 2 );
	}

	public static void DrawShadowString( int x, int y, int ax, int ay, long txt, long shadow, String s )
	{
		if( s == null )
			return;

		if( (shadow >>> 24 & 0xFF) != 0 )
		{
			Graph.SetColor( (int)shadow );
			ClbTextData.DrawString_Simple( s, x + 2, y + 2, ax, ay );
		}
		Graph.SetColor( (int)txt );
		ClbTextData.DrawString_Simple( s, x, y, ax, ay );
	}

	public static void DrawLargyShadowString( int x, int y, int ax, int ay, long txt, long shadow, String s )
	{
		ClbTextData.SetFont( 3 );
		DrawShadowString( x, y, ax, ay, txt, shadow, s );
		ClbTextData.SetFont( 2 );
	}

	/**
	 * The title band of a popup with its title over it.
	 */
	public static void DrawTitleBandString( int x, int y, int anchor, String s )
	{
		Graph.DrawImage( imgTitleBand, x, y, 0, 0, 0, anchor, 1, 0, null );
		DrawOutlineString( x, y, anchor, 1, color_titleBand_txt, color_titleBand_outline, s, 3, 3 );
	}

	/**
	 * A button image (frame f of row r) with a label; it grows while its key/param press runs.
	 */
	public static void DrawBtnString( int x, int y, myImage btn, PixelOp op, int r, int f, String s, int key, int param, int tx, int ty )
	{
		DrawBtnString( x, y, btn, op, r, f, s, key, param, tx, ty, -1L, -16777216L, 2, 2 );
	}

	public static void DrawBtnString( int x, int y, myImage btn, PixelOp op, int r, int f, String s, int key, int param, int tx, int ty,
		long txt, long outline, int font, int width )
	{
		int scale = 100;
		if( move_tick < 0 && moveValue == key && moveParam == param )
			scale -= move_tick*2;

		Graph.DrawImageScale( btn, x, y, f, r, 0, scale, scale, 1, 1, 0, 0, op );
		DrawOutlineString( x + tx, y + ty, 1, 1, txt, outline, s, font, width );
	}

	/**
	 * Graph.DrawImage that grows while button key/param is pressed (param == curParam), by
	 * 2 percent a press step plus `extra` percent.
	 */
	public static void DrawImageScaleByMoveTick( myImage img, int x, int y, int f, int r, int a5, int ax, int ay, int trans, PixelOp op,
		int key, int param, int curParam, int extra )
	{
		int scale = 100;
		if( move_tick < 0 && moveValue == key && param == curParam )
			scale += -move_tick*2 + extra;

		Graph.DrawImageScale( img, x, y, f, r, a5, scale, scale, ax, ay, trans, 0, op );
	}

	/**
	 * The same, animated only while canvas canvasId is the active one.
	 */
	public static void DrawImageScaleByMoveTick( myImage img, int x, int y, int f, int r, int a5, int ax, int ay, int trans, PixelOp op,
		int key, int param, int curParam, int canvasId, int extra )
	{
		if( getActiveCanvasId() != canvasId )
			key = -1;
		DrawImageScaleByMoveTick( img, x, y, f, r, a5, ax, ay, trans, op, key, param, curParam, extra );
	}

	/**
	 * A picture scaled to the screen width.
	 */
	public static void DrawPictureFull( myImage img, int x, int y, int ax, int ay, PixelOp op )
	{
		int w = myImage.getWidth_Image( img, 0 );
		if( w <= 0 )
			return;

		int scale = Graph.lcd_w*100 / w;
		Graph.DrawImageScale( img, x, y, 0, 0, 0, scale, scale, ax, ay, 0, 0, op );
	}

	/**
	 * A window's frame in `color` around w x h, the title image at its top and the close button
	 * (key 17 of its callers) at its bottom, drawn over the window's content.
	 */
	public static void DrawTitleWindow( int x, int y, int w, int h, int ax, int ay, int a, int b, long color, myImage title, PixelOp op )
	{
		int left = x - w*ax/2;
		int top = y - h*ay/2;

		Graph.SetColor( (int)color );
		Graph.FillRect( left - 4, top - 4, w + 8, 4, 0, 0 );
		Graph.FillRect( left - 4, top + h, w + 8, 4, 0, 0 );
		Graph.FillRect( left - 4, top, 4, h, 0, 0 );
		Graph.FillRect( left + w, top, 4, h, 0, 0 );
		Graph.DrawImage( title, left + w/2, top + 10, 0, 0, 0, 1, 1, 0, op );
		Graph.DrawImage( imgBtnClose, left + w/2, top + h - 30, 0, 0, 0, 1, 1, 0, op );
	}

	/**
	 * The wooden popup panel, 680 wide and h high: a wooden frame with the title part on top and a
	 * light inner board below it for dark text; style 2 has a dark inner board for white text.
	 */
	public static void DrawWoodCommonPopup( int x, int y, int h, int ax, int ay, int style )
	{
		int w = 680;
		int left = x - w*ax/2;
		int top = y - h*ay/2;

		Graph.SetColor( 0xFF4A2A14 );
		Graph.FillRect( left, top, w, h, 0, 0 );
		Graph.SetColor( 0xFF8A5A30 );
		Graph.FillRect( left + 8, top + 8, w - 16, h - 16, 0, 0 );
		Graph.SetColor( style == 2 ? 0xFF3A2418 : 0xFFF2E4C8 );
		Graph.FillRect( left + 24, top + 90, w - 48, h - 114, 0, 0 );
	}

	/**
	 * The list bar image at `scale` percent.
	 */
	public static void DrawWoodCommonListBar( int x, int y, int scale, int ax, int ay, myImage img )
	{
		DrawWoodCommonListBar( x, y, scale, ax, ay, 0, img, null );
	}

	public static void DrawWoodCommonListBar( int x, int y, int scale, int ax, int ay, int f, myImage img, PixelOp op )
	{
		Graph.DrawImageScale( img, x, y, f, 0, 0, scale, scale, ax, ay, 0, 0, op );
	}

	/**
	 * A dark band behind a one-line title, w wide.
	 */
	public static void DrawRoundTextRectHorz( int x, int y, int w, int ax, int ay, PixelOp op )
	{
		if( op == null )
		{
			op = opTemp;
			PixelOp.set( op, 1, 170, -16777216L );
		}
		Graph.FillRect_Ex( x, y, w, 56, ax, ay, 0, op );
	}

	/**
	 * A warning popup: a wooden panel (the colours of DrawWoodCommonPopup) 40 wider than the box on
	 * each side, reaching 90 above it for the title and 150 below it for the buttons, and on it the
	 * box, `color` at alpha `alpha` with a `border`-pixel frame in `color`.
	 */
	public static void DrawPopupWarn( int x, int y, int w, int h, int ax, int ay, int border, int color, int alpha, PixelOp op )
	{
		int left = x - w*ax/2;
		int top = y - h*ay/2;

		Graph.SetColor( 0xFF4A2A14 );
		Graph.FillRect( left - 40, top - 90, w + 80, h + 240, 0, 0 );
		Graph.SetColor( 0xFF8A5A30 );
		Graph.FillRect( left - 32, top - 82, w + 64, h + 224, 0, 0 );

		if( op == null )
			op = opTemp;
		PixelOp.set( op, 1, alpha, color );
		Graph.FillRect_Ex( x, y, w, h, ax, ay, 0, op );

		Graph.SetColor( color );
		for( int i = 0; i < border; i += 2 )
			Graph.DrawRect( x, y, w - i, h - i, ax, ay );
	}

	/**
	 * An arrow: dir 4 points left, 3 right, 1 up, 2 down; anim 1 makes it bob along its direction.
	 */
	public static void DrawMoveArrow( int dir, int x, int y, int anim )
	{
		int d = anim == 1 ? (tick/2) % 6 * 2 : 0;
		switch( dir )
		{
		case 4: Graph.DrawImage( imgArrowHorz, x - d, y, 0, 0, 0, 1, 1, 0, null ); break;
		case 3: Graph.DrawImage( imgArrowHorz, x + d, y, 0, 0, 0, 1, 1, 1, null ); break;
		case 1: Graph.DrawImage( imgArrowHorz, x, y - d, 0, 0, 0, 1, 1, 3, null ); break;
		case 2: Graph.DrawImage( imgArrowHorz, x, y + d, 0, 0, 0, 1, 1, 5, null ); break;
		}
	}

	/**
	 * The main menu's top bar: dia, coin and ticket counts, each with a plus that opens the shop.
	 */
	public static void DrawButtonPlus( int x, int y )
	{
		Graph.DrawImage( imgUiTopBoard, Graph.lcd_cw + x, 40 + y, 0, 0, 0, 1, 1, 0, null );

		for( int i = 0; i < 3; i++ )
		{
			int cx = x + 120 + 240*i;
			int cnt = i == 0 ? CharacterManager.defaultHeroData.GetDiaCnt()
					: i == 1 ? CharacterManager.defaultHeroData.GetCoinCnt() : CharacterManager.defaultHeroData.GetTicketCnt();

			Graph.DrawImage( imgIconShopMiddle, cx - 80, 40 + y, i, 0, 0, 1, 1, 0, null );
			Graph.DrawNum( imgNumber_itemPack, cx + 50, 40 + y, 0, cnt, 2, 1, -2, false );
			DrawImageScaleByMoveTick( imgIconPlusShop, cx + 85, 40 + y, 0, 0, 0, 1, 1, 0, null, 10, i, moveParam, 0 );
		}
	}

	/**
	 * cnt stars of frame `frame` at `scale` percent, `gap` pixels apart (negative overlaps).
	 */
	public static void DrawIconStars( int x, int y, int ax, int ay, int scale, int gap, int cnt, int frame, myImage img )
	{
		int w = myImage.getWidth_Image( img, frame ) * scale / 100;
		int left = x - (cnt*w + (cnt-1)*gap)*ax/2;

		for( int i = 0; i < cnt; i++ )
			Graph.DrawImageScale( img, left + i*(w + gap) + w/2, y, frame, 0, 0, scale, scale, 1, ay, 0, 0, null );
	}

	/**
	 * max stars, the first `stars` in frame fullFrame and the rest in emptyFrame, drawn from the
	 * last to the first.
	 */
	public static void DrawIconStars2Reverse( int x, int y, int ax, int ay, int scale, int gap, int max, int stars, int emptyFrame, int fullFrame, myImage img )
	{
		int w = myImage.getWidth_Image( img, fullFrame ) * scale / 100;
		int left = x - (max*w + (max-1)*gap)*ax/2;

		for( int i = max-1; i >= 0; i-- )
			Graph.DrawImageScale( img, left + i*(w + gap) + w/2, y, i < stars ? fullFrame : emptyFrame, 0, 0, scale, scale, 1, ay, 0, 0, null );
	}

	/**
	 * A number with thousands separators drawn from the glyphs of a number image (digits are
	 * frames 0..9, the separator is frame sepFrame), `gap` pixels between glyphs.
	 */
	public static void DrawNumberDotSplit( int value, int x, int y, int ax, int ay, int color, int gap, myImage img, int sepFrame, int sx, int sy, PixelOp op )
	{
		String s = ConvertNumberDotString( Math.abs( value ) );
		int[] frame = new int[s.length()];
		int total = 0;
		for( int i = 0; i < frame.length; i++ )
		{
			frame[i] = s.charAt(i) == ',' ? sepFrame : s.charAt(i) - '0';
			total += myImage.getWidth_Image( img, frame[i] )*sx/100 + gap;
		}

		int px = x - total*ax/2;
		for( int i = 0; i < frame.length; i++ )
		{
			Graph.DrawImageScale( img, px, y, frame[i], 0, 0, sx, sy, 0, ay, 0, 0, op );
			px += myImage.getWidth_Image( img, frame[i] )*sx/100 + gap;
		}
	}
}
