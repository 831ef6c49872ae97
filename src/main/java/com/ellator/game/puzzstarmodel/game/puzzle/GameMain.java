/*
 * Runs one puzzle stage as a static state machine. initialize reads the stage's rows from the
 * CharacterManager tables to set scoring, missions and the board's preset blocks, and LoadResource
 * and FreeResource bring the stage's images and animations in and out. Each frame the caller runs
 * Update and then Paint. Update first settles runState, which holds a transition requested by
 * PushGameState until its out-tick passes and then applies it through ApplyGameState;
 * UpdateGameState then advances the current gameState using per-state step and tick counters.
 * Input and touch calls reach curGame only in the states that allow them, and Paint layers the
 * character scene, board, missions and per-state overlays.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.TouchScreen;
import com.ellator.game.puzzstarmodel.cdata.GameEvtAction;
import com.ellator.game.puzzstarmodel.cdata.GameInterface;
import com.ellator.game.puzzstarmodel.cdata.Sound;
import com.ellator.game.puzzstarmodel.cons;
import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.game.Game_Popup;
import com.ellator.game.puzzstarmodel.game.LanguageGlobal;
import com.ellator.game.puzzstarmodel.game.SkillBox;
import com.ellator.game.puzzstarmodel.lib.AniContainer;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;
import com.ellator.game.puzzstarmodel.lib.ClbTextData;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.KeyAniManager;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

public class GameMain 
{
    /**
     * Number of imgTemp slots; TempImageDeleteAll walks exactly this many, and ApplyGameState
     * empties all of them on every state change.
     */
    public static final int IMG_TEMP_MAXNUM = 5;
    
    /**
     * gameState values. Some share a number: NORMAL and END_BLOCK_BREAKUP are both 5, and OVER and
     * FINISH are both 9, so a switch case written for one also matches the other. Entering
     * END_BLOCK_BREAKUP therefore runs the NORMAL branch of ApplyGameState, which sets the current
     * player to 0. Paint's NORMAL branch also draws the match manager during that phase once step
     * exceeds 1.
     */
    public static final int GAME_STATE_NORMAL		= 5;
    public static final int GAME_STATE_END_BLOCK_BREAKUP	= 5;
    public static final int GAME_STATE_END_BOMB		= 6;
    public static final int GAME_STATE_FINAL_APPLY		= 7;
    public static final int GAME_STATE_ITEM_AFTER		= 3;
    public static final int GAME_STATE_CHECK_RESULT		= 8;
    public static final int GAME_STATE_READY		= 1;
    public static final int GAME_STATE_RUN			= 2;
    public static final int GAME_STATE_PAUSE		= 4;
    public static final int GAME_STATE_OVER			= 9;
    public static final int GAME_STATE_FINISH		= 9;
    public static final int GAME_STATE_FAIL			= 11;
    public static final int GAME_STATE_ENEMY_CLEAR		= 13;
    public static final int GAME_STATE_SUCCESS		= 10;
    public static final int GAME_STATE_TO_MAINMENU		= 14;
    public static final int GAME_STATE_END			= 12;
    public static final int GAME_STATE_MAXNUM		= 15;
    
    /**
     * Gauge state values, with GAGE_STATE_MAXNUM as their count.
     */
    public static final int GAGE_STATE_NORMAL		= 0;
    public static final int GAGE_STATE_CHANGE		= 1;
    public static final int GAGE_STATE_MAXNUM		= 2;
    
    /**
     * Active game, reached only through GameInterface calls; initialize sets it to the same object
     * as gamePuzzle on first use, and both stay set after that.
     */
    public static GameInterface curGame;
    public static Game_Puzzle gamePuzzle;
    /**
     * Current stage phase; gameState_tick counts UpdateGameState calls since that phase was
     * entered. ApplyGameState zeroes the tick, and several phases zero it again when they move to
     * their next step.
     */
    public static int gameState;
    public static int gameState_tick;
    
    /**
     * runState reuses GAME_STATE_READY (1) as a short settle period after each state change,
     * GAME_STATE_RUN (2) for a pending PushGameState, and 0 for idle; runState_tick counts frames
     * in it. While runState is 2, UpdateGameState only counts ticks, and while it is 1 or 2,
     * InputKey ignores keys.
     */
    public static int runState;
    public static int runState_tick;
    
    /**
     * Target state and frame delay of a pending transition; Update applies pushGameState once
     * runState_tick exceeds pushGameOutTick.
     */
    public static int pushGameState;
    public static int pushGameOutTick;
    
    /**
     * Set by GameTimerStart and GameTimerResume, and cleared by both GameTimerStop and
     * GameTimerPause.
     */
    public static boolean timerPlay;	//timer start
    
    /**
     * Sub-phase inside the current gameState. READY starts it at -2 and walks it up to 2,
     * END_BLOCK_BREAKUP uses 0 to 5, and ENEMY_CLEAR uses it as the mission-1 entry being shown.
     * ApplyGameState resets it to 0 before a state's entry code runs.
     */
    public static int step;
    public static int step_tick;
    /**
     * Frame counter for SUCCESS's popup bounce, capped at 10.
     */
    public static int runCount;
    /**
     * Vertical offset added to the character scene during READY; it rises, falls and must come
     * back to exactly 0 before RUN starts.
     */
    public static int startMove;
    /**
     * UI slide offset. READY starts it at 850 and brings it to 0, and SUCCESS and FAIL raise it to
     * 950 before ending. Paint halves it to shift the mission panel and coin board, and adds it to
     * the result animation's y.
     */
    public static int startUiMove;
    /**
     * touchmeMoveUp is a character lift kept within -100..0. AddTouchmeMove kicks it upward,
     * Update pulls it back each frame using touchmeDec as a velocity, and touchmeInc decays by one
     * per frame.
     */
    public static int touchmeMoveUp;
    public static int touchmeDec;
    public static int touchmeInc;
    
    /**
     * In SUCCESS, calcValue[0..5] are per-star animation counters: 0 means not started, then each
     * counts up by one per frame. The whole array is zeroed on entering SUCCESS.
     */
    public static int		[]calcValue = new int[50];
    /**
     * Board index buffers that initialize fills from the pattern tables, one per preset block
     * type. Each pattern section is 28 entries wide, so the counts read from patternArray must
     * stay within 28.
     */
    public static int		[]stickIndexs_back = new int[30];
    public static int		[]stickIndexs_trap = new int[30];
    public static int		[]stickIndexs_box = new int[30];
    public static int		[]stickIndexs_fill = new int[30];
    
    /**
     * Stage images created by LoadResource and released by FreeResource; imgBoard doubles as the
     * loaded flag that LoadResource checks.
     */
    public static myImage  	imgAiCalcGage;
    public static myImage   imgBack;
    public static myImage   imgBoard;
    public static myImage   imgBoardTop;
    public static myImage   imgBoardTopLine;
    
    public static myImage   imgBlockBombDir;
    public static myImage   imgCombo;
    public static myImage   imgNumCombo_1;
    public static myImage   imgNumCombo_2;
    /**
     * Thirteen block images from ids 600..612. ENEMY_CLEAR's drawing indexes this array with a
     * mission kind minus 1.
     */
    public static myImage   []imgBlock;
    
    public static myImage   imgBlock_Ice;
    public static myImage   imgBlock_Flower;
    public static myImage   imgBlock_Jewel;
    public static myImage   imgBlock_Box;
    public static myImage   imgBlock_Trap;
    public static myImage   imgBlock_Clay;
    public static myImage   imgBlockSpecialIcon;
    
    public static myImage   imgBlkEff_Line;
    public static myImage   imgBlkEff_Up;
    public static myImage   imgBlkEff_Hole;
    public static myImage   imgBlkEff_HelpBubble;
    public static myImage   imgBlkEff_roundRot;
    public static myImage   imgEff_BombExp;
    
    public static myImage   imgBlockSelect;
    public static myImage   imgGameItemPopup;
    public static myImage   imgGameMissionClear;
    public static myImage   imgMissionClearBoard;
    
    public static myImage   imgTxtNoMatch;
    public static myImage   imgNumberScore;
    public static myImage   imgScoreGage;
    public static myImage   imgTxtBomb;
    
    public static myImage   imgBoardStick;
    public static myImage   imgBoardStickCorner;
    public static myImage   imgBoardStick_shadow;
    public static myImage   imgBoardStickCorner_shadow;
    public static myImage   imgBoardStickTop;
    
    /**
     * Animation containers, loaded and released together with the images above.
     */
    public static AniContainer aniRotLight;
    public static AniContainer aniLightGather;
    public static AniContainer aniLightExpand;
    public static AniContainer aniBlkEff_trap;
    public static AniContainer aniBlkEff_box;
    public static AniContainer aniBlkEff_ice;
    public static AniContainer aniBlkEff_back;
    /**
     * Per-state scratch animation; SUCCESS and FAIL create it, and TempImageDeleteAll releases it
     * on the next state change.
     */
    public static AniContainer aniTemp;
    public static AniContainer []aniDamage = new AniContainer[2];
    
    /**
     * Shared helpers created once when the class loads and kept across stages; Update ticks most
     * of them every frame and Paint draws them.
     */
    public static MoveApplyEffectManager moveApplyEffect = new MoveApplyEffectManager();
    public static GameMission gameMission = new GameMission();
    public static EndBomb endBomb = new EndBomb();
    public static GameEvtAction gameEvent = new GameEvtAction();
    public static SceneCharacter sceneChar = new SceneCharacter();
    public static SceneCoin sceneCoin = new SceneCoin();
    public static SceneBlockcoin blockCoin = new SceneBlockcoin();
    public static GeoRectEff rectEff = new GeoRectEff();
    
    /**
     * Set to 5 by AddCoinAdd and decremented in Update; Paint lifts the coin board by twice its
     * value, so a fresh coin raises the board 10 px and it drops back over five frames.
     */
    public static int coinChangeTick;
    /**
     * Per-state scratch images. ApplyGameState clears every slot before a state's entry code runs,
     * so READY's banner and ITEM_AFTER's popup each live only as long as their state.
     */
    public static myImage []imgTemp = new myImage[IMG_TEMP_MAXNUM];

    /**
     * Voice rotation indices start at -1, so the first SetVoiceSound call for a kind plays effect
     * 0 of its cycle of three.
     */
    public static int curGoodVoice = -1;
    public static int curBadVoice  = -1;
    public static int curVictoryVoice  = -1;
    public static int curFailVoice  = -1;
    
    /**
     * Clears the touch list and rebuilds it for the current gameState. In RUN the game and the
     * item bar register their own buttons first, then a key-17 button near the bottom left, and
     * last a full-screen button with id 0. ITEM_AFTER gets a key-16 buy button and a close button,
     * and PAUSE gets keys 16 and 17 side by side. Every other state gets one full-screen key-16
     * button. The parameters are not read. While a tutorial runs, its own buttons are set instead.
     */
    public static void SetTouch(int _x, int _y)
    {
        if(Applet.gameTutorial.tutorial > 0)
        {
            Applet.gameTutorial.TouchSetting(_x, _y);
            return;
        }
        
        TouchScreen.initTouch();
        
        switch(gameState)
        {
        case GAME_STATE_RUN:
            curGame.TouchSetting(_x, _y);
            Applet.gameItem.TouchSetting(_x, _y);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 65, Graph.lcd_h - 52, 100, 100 , 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
            break;
            
        case GAME_STATE_ITEM_AFTER:
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 420, 280, 100 , 1, 1, 0, 0);
            TouchScreen.SetButton_Clr(Graph.lcd_cw + 300, Graph.lcd_ch + 485);
            break;
            
        case GAME_STATE_PAUSE:
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch + 200, 280, 120 , 1, 1, 0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, Graph.lcd_ch + 200, 280, 120 , 1, 1, 0, 0);
            break;
            
        default:
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
            break;
        }
    }
    
    /**
     * Pass-through to curGame, so curGame must already be set by initialize.
     */
    public static int CheckButton(int _cnt, int _value)
    {
        return curGame.CheckButton(_cnt, _value);
    }
    
    
    
    /**
     * The save, load and delete calls all forward to curGame with the same arguments and return
     * its result.
     */
    public static boolean SaveFile(int _id, int _v1, int _v2)
    {
        return curGame.SaveFile(_id, _v1, _v2);
    }
    
    public static boolean LoadFile(int _id, int _v1, int _v2)
    {
        return curGame.LoadFile(_id, _v1, _v2);
    }
    
    public static boolean DeleteFile(int _id, int _v1, int _v2)
    {
        return curGame.DeleteFile(_id, _v1, _v2);
    }
    
    
    /**
     * Deletes, reloads and then rewrites record 6 through curGame, in that order, so curGame has
     * to exist before this is called.
     */
    public static void GameInitialize()
    {
        DeleteFile(6, 0, 0);
        LoadFile(6, 0, 0);
        
        SaveFile(6, 0, 0);
    }
    
    /**
     * Sets up one stage from the data tables. It runs through scoring, missions, the preset board
     * blocks, the AI and the coin scene, and then enters READY. The _gametype parameter is not
     * read. gamePuzzle is created only on the first call; later calls reuse it and overwrite its
     * setup.
     */
    public static void initialize(int _gametype)
    {
        if(gamePuzzle == null)
        {
            gamePuzzle = new Game_Puzzle();
            curGame = gamePuzzle;
        }
        
        coinChangeTick = 0;
        // Flights left from the last stage must not land in this one.
        moveApplyEffect.listCnt = 0;
        
        gameEvent.init();
        
        int curThema = Applet.themaManager.GetCurThema();
        // Table row for the stage, at five stages per theme; theme 2, stage 3 gives row 13.
        int stageNum = Applet.themaManager.GetCurStage() + curThema*5;
        int bonusCount = 0;
        
        // Rows past 340 wrap into rows 290..339 and add a bonus to every mission unit. For
        // example, row 395 gives itempNum 55, bonusCount 2 and row 295, while row 341 gives
        // bonusCount 1 and row 291.
        if(stageNum > 340)
        {
            int itempNum = stageNum - 340;
            bonusCount += (itempNum/50) + 1;
            
            stageNum = 290 + (itempNum%50);
        }

        // Default scoring. The block-kind maximum of 7 set here is replaced a few lines below by
        // the stage's own table value.
        GameData.SetBlockBaseScore((byte)Game_Puzzle.BLOCK_SCORE_BASE_3);
        GameData.SetBlockOverScore((byte)Game_Puzzle.BLOCK_SCORE_OVER_INC);
        GameData.SetBlockComboScore((byte)Game_Puzzle.BLOCK_SCORE_COMBO);
        GameData.SetNewBlockKindMax(Game_Puzzle.BLK_KIND_NORMAL_MAXNUM);
        
        GameData.SetMissionOverScoreMulty(1.5f);
        // End-bomb start score by row band: rows under 150 use 50, rows 150..299 use 150, and rows
        // 300 and above use 250.
        int stageTemp = 150; 
        if(stageNum >= 300)
        {
            stageTemp = 250;
        }
        else if(stageNum < 150)
        {
            stageTemp = 50;
        }
        GameData.SetEndBombStartScore(stageTemp);
        GameData.SetEndBombIncreaseScore(50);
        
        {
            // missionArray holds 13 ints per row. [0] is the mission pattern and [1] the
            // block-kind count. [2] and [3] go to aiControl.init. [4..9] are three kind/unit
            // pairs, [10..11] are the max values of the first two missions, and [12] is a
            // percentage used for the trims.
            int level = CharacterManager.missionArray[stageNum*13 + 1];
            GameData.SetNewBlockKindMax((byte)level);
        }
            
        int missionPatternMax;
        int missionPattern;
        
        missionPattern = CharacterManager.missionArray[stageNum*13 + 0];
        
        int []mKind = new int[GameMission.MISSION_CNT_MAXNUM];
        int []mKindUnit = new int[GameMission.MISSION_CNT_MAXNUM];
        int []mMax = new int[GameMission.MISSION_CNT_MAXNUM];
        int []mTrim = new int[GameMission.MISSION_CNT_MAXNUM];
                
        {
            missionPatternMax = 0;
            // For each of three missions, kind and unit come from the pair at 4+2i. The max comes
            // from 10+i for the first two, and the third reuses its kind. Trim is unit times the
            // [12] percentage divided by 100 in integer math, and doubled on row 0; a unit of 40
            // at 25 percent gives trim 10, or 20 on row 0.
            for(int i=0;i<GameMission.MISSION_CNT_MAXNUM;i++)
            {
                mKind[i] = CharacterManager.missionArray[stageNum*13 + 4 + (i<<1)];
                mKindUnit[i] = CharacterManager.missionArray[stageNum*13 + 4 + (i<<1) + 1];

                if(i<GameMission.MISSION_CNT_MAXNUM - 1)
                {
                    mMax[i] = CharacterManager.missionArray[stageNum*13 + 4 + 6 + i];
                }
                else
                {
                    mMax[i] = mKind[i];
                }
                // Trim is computed from the unit before bonusCount is added below, so the wrap
                // bonus raises units but leaves trims unchanged.
                mTrim[i] = ((mKindUnit[i]*CharacterManager.missionArray[stageNum*13 + 12])/100);
                
                if(stageNum==0)
                {
                    mTrim[i] = (mTrim[i]<<1);
                }
                
                // Counts missions whose kind is positive; the value is passed to SetMission as
                // both the pattern max and a separate argument.
                if(CharacterManager.missionArray[stageNum*13 + 4 + (i<<1)] > 0)
                    missionPatternMax++;
                
                mKindUnit[i] += bonusCount;
            }
            
            // With all three missions active, the max/trim pairs of the first and third missions
            // are swapped, while their kinds and units stay in place.
            if(missionPatternMax == GameMission.MISSION_CNT_MAXNUM)
            {
                int val = mMax[0];
                int trim = mTrim[0];
                
                mMax[0] = mMax[GameMission.MISSION_CNT_MAXNUM - 1];
                mTrim[0] = mTrim[GameMission.MISSION_CNT_MAXNUM - 1];
                
                mMax[GameMission.MISSION_CNT_MAXNUM - 1] = val;
                mTrim[GameMission.MISSION_CNT_MAXNUM - 1] = trim;
            }
        }
        // The star score is halved with integer division before it is passed, so an odd score such
        // as 7 becomes 3.
        gameMission.SetMission(missionPattern, 
                                missionPatternMax, 
                                mKind[0], mKindUnit[0], 
                                mKind[1], mKindUnit[1], 
                                mKind[2], mKindUnit[2], 
                                missionPatternMax, 
                                mMax[0], mTrim[0], 
                                mMax[1], mTrim[1], 
                                mMax[2], mTrim[2], 
                                CharacterManager.starScore[stageNum]/2, 
                                3.0f, 6.0f, 7.0f);
        // patternArray holds 5 ints per row: a source pattern id followed by the back, trap, box
        // and fill counts. Ids below 90 read patternSourceArray_1 and the rest read
        // patternSourceArray_2 at id minus 90. Each pattern spans 112 ints, with its four lists at
        // offsets 0, 28, 56 and 84.
        missionPattern = CharacterManager.patternArray[stageNum*5 + 0];
        int p1 = CharacterManager.patternArray[stageNum*5 + 1];
        int p2 = CharacterManager.patternArray[stageNum*5 + 2];
        int p3 = CharacterManager.patternArray[stageNum*5 + 3];
        int p4 = CharacterManager.patternArray[stageNum*5 + 4];
        if(missionPattern < 90)
        {
            for(int i=0;i<p1;i++)
            {
                stickIndexs_back[i] = GameData.patternSourceArray_1[missionPattern*112 + i];
            }
            for(int i=0;i<p2;i++)
            {
                stickIndexs_trap[i] = GameData.patternSourceArray_1[missionPattern*112 + 28 + i];
            }
            for(int i=0;i<p3;i++)
            {
                stickIndexs_box[i] = GameData.patternSourceArray_1[missionPattern*112 + 56 + i];
            }
            for(int i=0;i<p4;i++)
            {
                stickIndexs_fill[i] = GameData.patternSourceArray_1[missionPattern*112 + 84 + i];
            }
        }
        else
        {
            missionPattern -= 90;
            for(int i=0;i<p1;i++)
            {
                stickIndexs_back[i] = GameData2.patternSourceArray_2[missionPattern*112 + i];
            }
            for(int i=0;i<p2;i++)
            {
                stickIndexs_trap[i] = GameData2.patternSourceArray_2[missionPattern*112 + 28 + i];
            }
            for(int i=0;i<p3;i++)
            {
                stickIndexs_box[i] = GameData2.patternSourceArray_2[missionPattern*112 + 56 + i];
            }
            for(int i=0;i<p4;i++)
            {
                stickIndexs_fill[i] = GameData2.patternSourceArray_2[missionPattern*112 + 84 + i];
            }
        }

        // Hands the buffers and counts to the board. Only the first p entries of each buffer were
        // written for this stage; the entries after them keep whatever an earlier stage left.
        gamePuzzle.SetInitBackBlock(p1, stickIndexs_back);
        gamePuzzle.SetInitTrapBlock(p2, stickIndexs_trap);
        gamePuzzle.SetInitBoxBlock(p3, stickIndexs_box);
        gamePuzzle.SetInitFillBlock(p4, stickIndexs_fill);
        
        // The stage coin count starts at 0, so Paint keeps the coin board hidden until AddCoinAdd
        // raises it.
        CharacterManager.defaultHeroData.SetCoinStage(0);
        curGame.LoadFile(6, 0, 0);
        curGame.InitSetting(0);
        
        sceneChar.Initialize();
        
        // AI setup takes missionArray entries [2] and [3] of the row, with both scale arguments
        // fixed at 1.0.
        gamePuzzle.aiControl.init(CharacterManager.missionArray[stageNum*13 + 2], 
                                    CharacterManager.missionArray[stageNum*13 + 3], 
                                    1.0f, 
                                    1.0f);
        
        sceneCoin.Init(405);
        
        touchmeMoveUp = touchmeInc = touchmeDec = 0;
        
        // Entering READY also runs ApplyBooster, which edits gamePuzzle.block, so it comes after
        // all the board setup above.
        ApplyGameState(GAME_STATE_READY);
        
        // The tutorial lookup takes the theme-local stage number, not the table row used above.
        int stageTutorial = Applet.gameTutorial.CheckTutorialStage(Applet.themaManager.GetCurStage());
        
        if(stageTutorial > 0)
        {
            Applet.gameTutorial.Init(stageTutorial);
        }
        
        //add each BGM
        if(Sound.getCurPlayingIndex(102) != 59)
        {
            // Track 59 is started looping only when getCurPlayingIndex(102) reports something
            // else, so replaying a stage does not restart the music.
            Sound.play(59, 0, true, 102);
        }
        ClbUtil.SystemGC();
    }
    
    /**
     * Loads every stage image and animation behind the imgBoard == null guard, so a second call
     * before FreeResource loads nothing. Applet.MakeBackImage still runs on every call, _res is
     * not read, and the method always returns true.
     */
    public static boolean LoadResource(int _res)
    {
        Applet.MakeBackImage(1, 0, 0);
        
        if(imgBoard == null)
        {
            int imageIdx = 0;
            // The second CreateImage argument varies between 0, 15, 255 and 4095 across these
            // loads; it is passed through as the loader expects.
            imgBoard = ClbLoader.CreateImage(200, 15, 0);
            
            imgBoardTop = ClbLoader.CreateImage(201, 0, 0);
            imgBlock = new myImage[13];
            for(int i=0;i<13;i++)
            {
                imgBlock[i] = ClbLoader.CreateImage(600 + i, 255, 0);
            }
            imgBlock_Ice = ClbLoader.CreateImage(610, 0, 0);
            
            imgBlock_Flower = ClbLoader.CreateImage(607, 0, 0);
            imgBlock_Jewel = ClbLoader.CreateImage(608, 0, 0);
            imgBlock_Trap = ClbLoader.CreateImage(609, 0, 0);
            imgBlock_Box = ClbLoader.CreateImage(611, 0, 0);
            imgBlock_Clay = ClbLoader.CreateImage(612, 0, 0);
            
            imgBlockSpecialIcon = ClbLoader.CreateImage(213, 255, 0);
            
            imgBlkEff_roundRot = ClbLoader.CreateImage(220, 4095, 0);
            imgScoreGage = ClbLoader.CreateImage(222);
            
            imgBoardTopLine = ClbLoader.CreateImage(226);
            imgCombo = ClbLoader.CreateImage(202, 15, 0);
            imgNumCombo_1 = ClbLoader.CreateImage(4202, 0, 0);
            imgNumCombo_2 = ClbLoader.CreateImage(4203, 0, 0);
            
            imgBlkEff_Line = ClbLoader.CreateImage(208, 255, 0);
            imgBlkEff_Up = ClbLoader.CreateImage(206, 15, 0);
            imgBlkEff_Hole = ClbLoader.CreateImage(207, 0, 0);
            imgBlkEff_HelpBubble = ClbLoader.CreateImage(215, 0, 0);
            
            imgBlockSelect = ClbLoader.CreateImage(211, 0, 0);
            imgBlockBombDir = ClbLoader.CreateImage(212, 15, 0);
            
            imgGameItemPopup = ClbLoader.CreateImage(214, 0, 0);
            
            imgGameMissionClear = ClbLoader.CreateImage(216, 0, 0);
            imgMissionClearBoard = ClbLoader.CreateImage(227, 255, 0);
            
            // The no-match text image depends on Applet.language: 0 uses 217, 2 uses 224, and
            // every other value uses 218.
            if(Applet.language == 0)
            {
                imgTxtNoMatch = ClbLoader.CreateImage(217, 0, 0);
            }
            else if(Applet.language == 2)
            {
                imgTxtNoMatch = ClbLoader.CreateImage(224, 0, 0);
            }
            else
            {
                imgTxtNoMatch = ClbLoader.CreateImage(218, 0, 0);
            }
            imgNumberScore = ClbLoader.CreateImage(4210, 0, 0);
            
            imgBoardStick = ClbLoader.CreateImage(616, 0, 0);
            imgBoardStickCorner = ClbLoader.CreateImage(617, 0, 0);
            imgBoardStick_shadow = ClbLoader.CreateImage(620, 0, 0);
            imgBoardStickCorner_shadow = ClbLoader.CreateImage(621, 0, 0);
            imgBoardStickTop = ClbLoader.CreateImage(622, 0, 0);
            
            imgTxtBomb = ClbLoader.CreateImage(223, 0, 0);
            
            imgAiCalcGage = ClbLoader.CreateImage(225, 15, 0);
            

            // Unlike initialize, this uses the theme-local stage number, not the five-per-theme
            // table row.
            int curThema = Applet.themaManager.GetCurThema();
            int stageNum = Applet.themaManager.GetCurStage();
            
            // Theme 3 picks its background through GetResIdByDayCnt, and every other theme through
            // GetPhotoRidByPos.
            if(curThema == 3)
            {
                imageIdx = Applet.themaManager.GetResIdByDayCnt(curThema, stageNum);
            }
            else
            {
                imageIdx = Applet.themaManager.GetPhotoRidByPos(curThema, stageNum);
            }

            imgBack = ClbLoader.CreateImage(imageIdx);
            
            aniRotLight = ClbLoader.CreateAniContainer(10402);
            aniLightGather = ClbLoader.CreateAniContainer(10408);
            aniLightExpand = ClbLoader.CreateAniContainer(10409);
            aniBlkEff_trap = ClbLoader.CreateAniContainer(11000);
            aniBlkEff_ice = ClbLoader.CreateAniContainer(11002);
            aniBlkEff_box = ClbLoader.CreateAniContainer(11001);
            aniBlkEff_back = ClbLoader.CreateAniContainer(11003);
            
            aniDamage[0] = ClbLoader.CreateAniContainer(10600);
            aniDamage[1] = ClbLoader.CreateAniContainer(10601);
            
            // curGame and mission resources load last, inside the same guard, so they are also
            // skipped on a repeat call.
            curGame.LoadResource(0);
            
            gameMission.LoadResource();
            ClbUtil.SystemGC();
        }
        return true;
    }
    
    /**
     * Releases what LoadResource created and nulls each field, which clears the imgBoard guard so
     * the next LoadResource loads again. The block loop indexes imgBlock directly, so this needs a
     * prior LoadResource. It finishes by switching the music to track 60 and always returns true.
     */
    public static boolean FreeResource(int _res)
    {
        curGame.FreeResource(0);
        gameMission.FreeResource();
        
        cons.SAFE_DELETE_IMAGE(imgBoard);
        imgBoard = null;
        cons.SAFE_DELETE_IMAGE(imgBoardTop);
        imgBoardTop = null;
        
        for(int i=0;i<13;i++)
        {
            cons.SAFE_DELETE_IMAGE(imgBlock[i]);
            imgBlock[i] = null;
        }
        imgBlock = null;
        cons.SAFE_DELETE_IMAGE(imgBlock_Ice);
        imgBlock_Ice = null;
        
        cons.SAFE_DELETE_IMAGE(imgBlock_Flower);
        imgBlock_Flower = null;
        cons.SAFE_DELETE_IMAGE(imgBlock_Jewel);
        imgBlock_Jewel = null;
        cons.SAFE_DELETE_IMAGE(imgBlock_Trap);
        imgBlock_Trap = null;
        cons.SAFE_DELETE_IMAGE(imgBlock_Box);
        imgBlock_Box = null;
        cons.SAFE_DELETE_IMAGE(imgBlock_Clay);
        imgBlock_Clay = null;
        cons.SAFE_DELETE_IMAGE(imgBlockSpecialIcon);
        imgBlockSpecialIcon = null;
        
        cons.SAFE_DELETE_IMAGE(imgBlkEff_roundRot);
        imgBlkEff_roundRot = null;
        cons.SAFE_DELETE_IMAGE(imgEff_BombExp);
        imgEff_BombExp = null;
        cons.SAFE_DELETE_IMAGE(imgScoreGage);
        imgScoreGage = null;
        cons.SAFE_DELETE_IMAGE(imgBoardTopLine);
        imgBoardTopLine = null;
        cons.SAFE_DELETE_IMAGE(imgCombo);
        imgCombo = null;
        cons.SAFE_DELETE_IMAGE(imgNumCombo_1);
        imgNumCombo_1 = null;
        cons.SAFE_DELETE_IMAGE(imgNumCombo_2);
        imgNumCombo_2 = null;
        
        cons.SAFE_DELETE_IMAGE(imgBlkEff_Line);
        imgBlkEff_Line = null;
        cons.SAFE_DELETE_IMAGE(imgBlkEff_Up);
        imgBlkEff_Up = null;
        cons.SAFE_DELETE_IMAGE(imgBlkEff_Hole);
        imgBlkEff_Hole = null;
        cons.SAFE_DELETE_IMAGE(imgBlkEff_HelpBubble);
        imgBlkEff_HelpBubble = null;
        
        cons.SAFE_DELETE_IMAGE(imgBlockSelect);
        imgBlockSelect = null;
        cons.SAFE_DELETE_IMAGE(imgBlockBombDir);
        imgBlockBombDir = null;
        
        cons.SAFE_DELETE_IMAGE(imgGameItemPopup);
        imgGameItemPopup = null;
        
        cons.SAFE_DELETE_IMAGE(imgGameMissionClear);
        imgGameMissionClear = null;
        cons.SAFE_DELETE_IMAGE(imgMissionClearBoard);
        imgMissionClearBoard = null;
        cons.SAFE_DELETE_IMAGE(imgTxtNoMatch);
        imgTxtNoMatch = null;
        cons.SAFE_DELETE_IMAGE(imgNumberScore);
        imgNumberScore = null;
        
        cons.SAFE_DELETE_IMAGE(imgBoardStick);
        imgBoardStick = null;
        cons.SAFE_DELETE_IMAGE(imgBoardStickCorner);
        imgBoardStickCorner = null;
        cons.SAFE_DELETE_IMAGE(imgBoardStick_shadow);
        imgBoardStick_shadow = null;
        cons.SAFE_DELETE_IMAGE(imgBoardStickCorner_shadow);
        imgBoardStickCorner_shadow = null;
        cons.SAFE_DELETE_IMAGE(imgBoardStickTop);
        imgBoardStickTop = null;
        
        cons.SAFE_DELETE_IMAGE(imgTxtBomb);
        imgTxtBomb = null;
        
        cons.SAFE_DELETE_IMAGE(imgAiCalcGage);
        imgAiCalcGage = null;
                
        cons.SAFE_DELETE_IMAGE(imgBack);
        imgBack = null;
        
        cons.SAFE_DELETE_ANICONTAINER(aniRotLight);
        aniRotLight = null;
        cons.SAFE_DELETE_ANICONTAINER(aniLightGather);
        aniLightGather = null;
        cons.SAFE_DELETE_ANICONTAINER(aniLightExpand);
        aniLightExpand = null;
        cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_trap);
        aniBlkEff_trap = null;
        cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_ice);
        aniBlkEff_ice = null;
        cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_box);
        aniBlkEff_box = null;
        cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_back);
        aniBlkEff_back = null;

        cons.SAFE_DELETE_ANICONTAINER(aniDamage[0]);
        aniDamage[0] = null;
        cons.SAFE_DELETE_ANICONTAINER(aniDamage[1]);
        aniDamage[1] = null;
        
        //add each BGM
        if(Sound.getCurPlayingIndex(102) != 60)
        {
            Sound.play(60, 0, true, 102);
        }
        ClbUtil.SystemGC();
        return true;
    }
    
    /**
     * Empties every imgTemp slot and aniTemp; ApplyGameState calls this first, so scratch
     * resources never outlive their state.
     */
    public static void TempImageDeleteAll()
    {
        for(int i=0;i<IMG_TEMP_MAXNUM;i++)
        {
            cons.SAFE_DELETE_IMAGE(imgTemp[i]);
            imgTemp[i] = null;
        }
        
        cons.SAFE_DELETE_ANICONTAINER(aniTemp);
        aniTemp = null;
    }
    
    /**
     * Frees a single scratch slot; _idx must be 0..IMG_TEMP_MAXNUM-1.
     */
    public static void TempImageDelete(int _idx)
    {
        cons.SAFE_DELETE_IMAGE(imgTemp[_idx]);
        imgTemp[_idx] = null;
    }
    
    //////////////////////////////////
    
    public static boolean InputKey(int _key)
    {
        // Keys are ignored when none is pressed, and while runState is in its settle (1) or
        // pending-push (2) phase, so one press cannot act twice across a transition. In END the
        // key state is cleared and nothing else happens.
        if(Applet.keyInput == 0)	return false;
        
        if(runState == GameMain.GAME_STATE_RUN || runState == GameMain.GAME_STATE_READY)	return false;	
        if(GameMain.gameState == GameMain.GAME_STATE_END)
        {
            Applet.KeyPressReset();

            return false;
        }
        
        // A running event sees the key first; when the event consumes it, the key state is reset
        // and the game never receives it.
        if(gameEvent.eventCnt > 0)
        {
            if(gameEvent.InputKey(Applet.keyInput))
            {
                Applet.KeyPressReset();
                return true;
            }
        }
        
        switch(gameState)
        {
        case GAME_STATE_RUN:
            // Key 17 during play opens screen 9 only outside tutorials and only while
            // curGame.GetProcState() is 0, and it pauses the game timer with it. The repeated
            // gameState test always holds inside this case.
            if(Applet.KeyPressCheck(17) && Applet.gameTutorial.tutorial == 0 && 
                    gameState == GameMain.GAME_STATE_RUN && curGame.GetProcState() == Game_Puzzle.PROC_IDLE)
            {
                TouchScreen.DeleteClrBtn();
                Applet.ChangeMoveTick(-5, 17, 0);
                Applet.changeNextScreenPush(9, 1, 0, 0, false);
                
                GameTimerPause();
                Applet.KeyPressReset();
                return true;
            }
            
            // The item bar gets the key before the puzzle board does.
            if(Applet.gameItem.inputProcess(Applet.keyInput))
            {
                return true;
            }
            
            return curGame.InputProcess(Applet.keyInput);
            
            
        case GAME_STATE_ITEM_AFTER:
            
            // Options respond only after step becomes 1, which UpdateGameState sets once
            // gameState_tick passes 5 in this state, so a press carried over from play cannot
            // choose one.
            if(step == 1)
            {
                // Key 17 declines the offer and queues the result check.
                if(Applet.KeyPressCheck(17))
                {
                    Applet.ChangeMoveTick(-5, 17, false);
                    TouchScreen.DeleteClrBtn();
                    PushGameState(GAME_STATE_CHECK_RESULT);
                    Sound.SetEf(2, 1);
                }
                else if(Applet.KeyPressCheck(16))
                {
                    // Key 16 buys five more turns for CASH_AFTERITEM_MONEY when the hero can
                    // afford it and resumes play. Otherwise it jumps straight to screen 6.
                    Applet.ChangeMoveTick(-5, 16);
                    if(CharacterManager.defaultHeroData.CheckHasDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY))
                    {
                        CharacterManager.defaultHeroData.ApplyUseDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY);
                        gameMission.AddLimitCur(5);
                        PushGameState(GAME_STATE_RUN);
                    }
                    else
                    {
                        Applet.changeNextScreenDirect(6, 1, 0, 0);
                    }
                }
                else if(Applet.KeyPressCheck(10))
                {
                    // Key 10 acts only when adControl reports the button available for this state,
                    // and then moves to screen 17.
                    if(Applet.netManager.adControl.CheckAvailRvBtn(1, gameState, 0) == true)
                    {
                        Applet.ChangeMoveTick(-5, 10);
                        Applet.changeNextScreenDirect(17, 1, 0, 0);
                    }
                }
            }
            break;
            
        case GAME_STATE_PAUSE:
            // In pause, key 17 queues a return to RUN and key 16 queues the trip to the main menu.
            if(Applet.KeyPressCheck(17))
            {
                Applet.ChangeMoveTick(-5, 17);
                PushGameState(GAME_STATE_RUN);
            }
            else if(Applet.KeyPressCheck(16))
            {
                Applet.ChangeMoveTick(-5, 16);
                PushGameState(GAME_STATE_TO_MAINMENU);
            }
            break;
        }
        // ITEM_AFTER and PAUSE fall through to false even when a key was handled; only the event,
        // pause-entry and RUN paths return true.
        return false;
    }
    
    /**
     * Drag, click and release all reach curGame only while GameTouchEnable holds, and return false
     * otherwise.
     */
    public static boolean TouchDrag(int point_x, int point_y)
    {
        if(GameTouchEnable())
        {
            return curGame.TouchDrag(point_x, point_y);
        }
        
        return false;
    }
    
    public static boolean TouchClick(int point_x, int point_y)
    {
        if(GameTouchEnable())
        {
            return curGame.TouchClick(point_x, point_y);
        }
        
        return false;
    }
    
    public static boolean TouchRelease(int point_x, int point_y)
    {
        if(GameTouchEnable())
        {
            return curGame.TouchRelease(point_x, point_y);
        }
        
        return false;
    }
    
    /**
     * Touches reach the board only in RUN, with turns left, neither mission flagged successful,
     * mission 1 not cleared, and player 0 to move.
     */
    public static boolean GameTouchEnable()
    {
        if(gameState != GAME_STATE_RUN)
            return false;
        
        if(gameMission.GetLimitCur() <= 0)	return false;			//empty turn
        if(gameMission.mission[GameMission.PLAYER_ME].GetCheckMissionSuccess() == 1)		return false;
        if(gameMission.mission[GameMission.PLAYER_ENEMY].GetCheckMissionSuccess() == 1)		return false;
        if(gameMission.mission[GameMission.PLAYER_ENEMY].CheckMissionClear() > 0)		return false;
        if(gameMission.GetCurPlayer() == GameMission.PLAYER_ENEMY)	return false;			//ai player turn
        return true;	//player turn
    }
    
    /**
     * Waits until CanCheckSuccessFail, then reads gameMission.CheckGameOver. A positive result
     * goes to END_BLOCK_BREAKUP, and -2 goes to ENEMY_CLEAR. -1 goes to ITEM_AFTER while
     * GetAfterItemCheck() is 0, and to CHECK_RESULT otherwise. Entering ITEM_AFTER sets that check
     * to 1, so a second -1 skips the offer. Returns 2 only when the offer is queued;
     * UpdateGameState does not read the result.
     */
    public static int CheckGameOver()
    {
        if(CanCheckSuccessFail() == true)
        {
            int check = gameMission.CheckGameOver();
            if(check != 0)
            {
                // The idle hint is reset before any of the transitions below is queued.
                gamePuzzle.InitIdleHelp();
                if(check > 0)
                {
                    PushGameState(GameMain.GAME_STATE_END_BLOCK_BREAKUP);
                }
                else
                {
                    if(check == -1)
                    {
                        if(Applet.gameItem.GetAfterItemCheck() != 0)
                        {
                            PushGameState(GAME_STATE_CHECK_RESULT);
                        }
                        else
                        {
                            // The offer state is queued with a 15-frame delay instead of the
                            // default 5.
                            step = 0;
                            PushGameState(GAME_STATE_ITEM_AFTER, 15);
                            return 2;
                        }
                    }
                    else if(check == -2)
                    {
                        PushGameState(GAME_STATE_ENEMY_CLEAR);
                    }
                }
            }
        }
        
        return 0;
    }
    
    /**
     * Applies pre-stage items from gameItem. Item 0 adds five turns. Item 1 turns two different
     * random cells into special 3. Item 2 adds 2 to every entry of mission 0.
     */
    public static void ApplyBooster()
    {
        if(Applet.gameItem.GetPreItem(0) > 0)
        {
            gameMission.AddLimitCur(5);
        }
        
        if(Applet.gameItem.GetPreItem(1) > 0)
        {
            int first = -1;
            // Draws random indices from the 64 cells and retries by undoing i until two different
            // cells pass the test. A cell passes when its kind is 0..6 and it has no fence and no
            // special. The board needs at least two such cells.
            for(int i= 0;i< 2;i++)
            {
                int blockIdx = ClbUtil.Rand(Game_Puzzle.BLOCK_MAXNUM);
                if(blockIdx == first)
                {
                    i--;
                    continue;
                }

                if(!(gamePuzzle.block[blockIdx].kind >= 0 && gamePuzzle.block[blockIdx].kind < Game_Puzzle.BLK_KIND_NORMAL_MAXNUM && gamePuzzle.block[blockIdx].fence == 0
                            && gamePuzzle.block[blockIdx].special == 0))
                {
                    i--;
                    continue;
                }

                gamePuzzle.block[blockIdx].ChangeSpecial(3, 100, 0);	

                if(first < 0)
                {
                    first = blockIdx;
                }
            }
        }
        
        if(Applet.gameItem.GetPreItem(2) > 0)
        {
            
            for(int i=0;i<gameMission.mission[GameMission.PLAYER_ME].GetMissionCnt();i++)
            {
                gameMission.mission[GameMission.PLAYER_ME].AddMissionGain(i, 2);
            }
        }
    }
    
    /**
     * Enters state _v at once. It drops scratch resources, zeroes gameState_tick, step and
     * runCount, starts the runState settle phase, runs the state's entry code, and rebuilds touch
     * buttons last. CHECK_RESULT's entry calls StageSuccess or StageFail, which re-enter this
     * method, so the outer SetTouch runs again with gameState already SUCCESS or FAIL.
     */
    public static void ApplyGameState(int _v)
    {
        TempImageDeleteAll();
        
        gameState = _v;
        gameState_tick = 0;
        step = 0;
        runCount = 0;
        
        // Update returns runState to 0 once runState_tick passes 5; until then InputKey drops
        // every key.
        ChangeRunState(GAME_STATE_READY);
        
        switch(gameState)
        {
        case GAME_STATE_READY:
            // READY starts at step -2 with the UI 850 px off position and the character at rest,
            // applies boosters, and loads the banner into imgTemp[0].
            step = -2;
            startMove = 0;
            startUiMove = 850;
            ApplyBooster();
            Sound.SetEf(24, 2);
            imgTemp[0] = ClbLoader.CreateImage(203, 15, 0);
            break;

        case GAME_STATE_NORMAL:
            gameMission.SetCurPlayer(GameMission.PLAYER_ME);
            break;
            
        case GAME_STATE_END_BOMB:
            
            endBomb.Init();
            
            break;
            
        case GAME_STATE_FINAL_APPLY:
            
            break;
            
        // Clears the item selection and marks the after-item offer as used before loading the
        // popup image.
        case GAME_STATE_ITEM_AFTER:
            Applet.gameItem.SetCurSelect(-1);
            Applet.gameItem.SetAfterItemCheck(1);
            //item buy popup image
            imgTemp[0] = ClbLoader.CreateImage(28, 0, 0);
            
            Sound.SetEf(30, 2);
            break;
            
        case GAME_STATE_CHECK_RESULT:
        
            // CHECK_RESULT resolves in the same call: it moves straight on to SUCCESS or FAIL,
            // depending on gameMission.CheckSuccess.
            if(gameMission.CheckSuccess() > 0)
            {
                StageSuccess();
            }
            else
            {
                StageFail();
            }
            break;
            
        // Records result 1, pauses the timer, starts the success animation from tick 0, clears the
        // star counters and plays the next victory voice.
        case GAME_STATE_SUCCESS:
            gameMission.SetGameResult(GameMission.GAME_RESULT_SUCCESS);
            GameTimerPause();

            aniTemp = ClbLoader.CreateAniContainer(10403);
            if(aniTemp != null)
            {
                aniTemp.tick = 0;
            }
            
            ClbUtil.memset(calcValue, 0, 0, calcValue.length);
            SetVoiceSound(CharacterManager.pChar_hero.m_style, 2, 0, 0, 0, 0);
            break;
        // Records result 2, pauses the timer, starts the fail animation from tick 0 and plays the
        // next fail voice.
        case GAME_STATE_FAIL:
            gameMission.SetGameResult(GameMission.GAME_RESULT_FAIL);
            GameTimerPause();
            
            aniTemp = ClbLoader.CreateAniContainer(10404);
            if(aniTemp != null)
            {
                aniTemp.tick = 0;
            }
            
            SetVoiceSound(CharacterManager.pChar_hero.m_style, 3, 0, 0, 0, 0);
            break;
        // Wraps the pause warning into text buffer 1 and then switches back to buffer 0; Paint
        // reselects buffer 1 to draw the wrapped page.
        case GAME_STATE_PAUSE:
            ClbTextData.SetTextIndex(1);
            ClbTextData.WordWrappingPage(Game_Popup.warnString[1], 350, 200, cons.TEXT_GAP_NORMAL, 1);
            ClbTextData.SetTextIndex(0);
            break;
        }
        SetTouch(0, 0);
    }
    
    /**
     * Queues _v with the default 5-frame delay. Setting runState to 2 freezes the state body in
     * UpdateGameState until Update applies it. When called from inside UpdateGameState, the new
     * state arrives on the seventh Update after the call, because the check needs runState_tick 6.
     */
    public static void PushGameState(int _v)
    {
        pushGameState = _v;
        pushGameOutTick = 5;
        ChangeRunState(GAME_STATE_RUN);
    }
    
    /**
     * Same as the one-argument form, but with the delay taken from _otick.
     */
    public static void PushGameState(int _v, int _otick)
    {
        pushGameState = _v;
        pushGameOutTick = _otick;
        ChangeRunState(GAME_STATE_RUN);
    }
    
    /**
     * Also zeroes runState_tick, so every settle or push period counts from the moment of the
     * change.
     */
    public static void ChangeRunState(int _v)
    {
        runState = _v;
        runState_tick = 0;
    }
    
    //논리적인 게임의 시간 정지, 프로세스의 진행 등을 체트하는 순차를 갖는다.(그러나 이 함수의 Return값에 의하여 정지되지는 않는다.)
    public static int UpdateGameState()
    {
        // Both ticks advance before the runState check, so a pending push keeps counting toward
        // its out-tick while the state body is skipped. Returns 1 in END and 2 in TO_MAINMENU;
        // every other state returns 0.
        gameState_tick++;
        runState_tick++;
        
        if(runState == GAME_STATE_RUN)	return 0;
        
        switch(gameState)
        {	
        case GAME_STATE_RUN:
            curGame.Update();
            Applet.gameItem.update();
            // Success and failure are checked once per frame of play, after the board and items
            // update.
            CheckGameOver();
            
            break;

        case GAME_STATE_ITEM_AFTER:
            curGame.Update();
            
            // Arms the offer's keys once gameState_tick passes 5, and restarts the tick for the
            // step.
            if(step == 0 && gameState_tick > 5)
            {
                step = 1;
                gameState_tick = 0;
            }
            
            break;

        case GAME_STATE_FINAL_APPLY:
            curGame.Update();
            
            // FINAL_APPLY waits until every move-apply effect is gone before checking the result.
            if(moveApplyEffect.listCnt <= 0)
            {
                ApplyGameState(GAME_STATE_CHECK_RESULT);
            }
            break;

        case GAME_STATE_READY:
            
            // Step -2 waits 10 frames, then slides startUiMove from 850 to 0 at 10 px per frame.
            // Step -1 runs an 11-frame PopupMoveTick bounce with its negative swing halved, then
            // forces 0.
            int cur = GameMain.step;
            
            if(cur == -2)
            {
                if(gameState_tick > 10)
                {
                    startUiMove -= 10;
                    if(startUiMove <= 0)
                    {
                        startUiMove = 0;
                        GameMain.step = -1;
                        gameState_tick = 0;
                    }
                }
            }
            else if(cur == -1)
            {
                startUiMove = -Applet.PopupMoveTick(5, 20, gameState_tick + 10, 1);
                if(startUiMove < 0)
                {
                    startUiMove /= 2;
                }
                
                if(gameState_tick > 10)
                {
                    startUiMove = 0;
                    GameMain.step = 0;
                    GameMain.gameState_tick = 0;
                }
            }

            
            // The character sways through steps 0..2. It sinks 2 px per frame from step 0's tick
            // 26 to tick 51, reaching 52. It rises 2 px per frame through step 1's ticks 1..31,
            // reaching -10. It then climbs 1 px per frame in step 2, reaching 0 at tick 10.
            cur = GameMain.step;
            
            if(cur == 0 && gameState_tick > 25) startMove += 2;
            else 
            {
                if(cur == 1)
                {
                    if(gameState_tick < 40)	startMove -= 2;
                }
                else
                {
                    if(cur > 1 && startMove < 0)	startMove ++;
                }
            }
            
            cur = GameMain.step;
            // Step 0 plays sounds at ticks 1 and 5 and moves to step 1 after tick 50; step 1 plays
            // at tick 1 and moves to step 2 after tick 30.
            if(cur == 0) 
            {
                if(gameState_tick > 50)
                {
                    cur = GameMain.step = 1;
                    GameMain.gameState_tick = 0;
                    Sound.SetEf(3, 0);
                }
                else if(gameState_tick == 5)
                {
                    Sound.SetEf(3, 1);
                }
                else if(gameState_tick == 1)
                {
                    Sound.SetEf(400, 0);
                }
                
            }
            else if(cur == 1) 
            {
                if(gameState_tick > 30)
                {
                    cur = GameMain.step = 2;
                    GameMain.gameState_tick = 0;
                    Sound.SetEf(3, 0);
                }
                else if(gameState_tick == 1)
                {
                    Sound.SetEf(401, 0);
                }
            }
            else if(cur > 1)
            {
                // RUN begins only after tick 10 and only with startMove back at exactly 0, which
                // with the sway traced above is step 2's tick 11; the game timer starts at the
                // same moment.
                if(gameState_tick > 10 && startMove == 0)
                {
                    GameTimerStart();
                    ApplyGameState(GAME_STATE_RUN);
                }
                else if(gameState_tick == 5)
                {
                    Sound.SetEf(24, 1);
                }
            }
            
            break;

        case GAME_STATE_PAUSE:
            
            // The pause sound plays once, on the first frame of the state.
            if(gameState_tick == 1)
            {
                Sound.SetEf(3, 0);
            }
            break;
            
        case GAME_STATE_END_BLOCK_BREAKUP:
            // Step 0 breaks one idle block of kind 7 or 8 every 10 frames, at ticks 5, 15, 25 and
            // so on, scanning from the last cell down. When none is left, the board goes to
            // process state 5. Step 1 waits for the board to return to 0, then goes to step 2 if
            // specials remain or to step 5 if not.
            cur = GameMain.step;
            
            if(cur == 0)
            {
                curGame.Update();
                
                if(gameState_tick%10 == 5)
                {
                    boolean effect = false;
                    for(int i=Game_Puzzle.BLOCK_MAXNUM - 1;i>=0;i--)
                    {
                        if((gamePuzzle.block[i].kind == Game_Puzzle.BLK_KIND_FLOWER || gamePuzzle.block[i].kind == Game_Puzzle.BLK_KIND_JEWEL) 
                                            && gamePuzzle.block[i].state == Game_Puzzle.BLK_STATE_NORMAL)
                        {
                            gamePuzzle.block[i].ChangeState(6);
                            Sound.SetEf(28, 1);
                            effect = true;
                            break;
                        }
                    }
                    
                    if(effect == false)
                    {
                        GameMain.step = 1;
                        GameMain.gameState_tick = 0;
                        gamePuzzle.ChangeProcState(Game_Puzzle.PROC_FALL);
                    }
                }
            }
            else if(cur == 1)
            {
                curGame.Update();
                if(gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE)
                {
                    if(gamePuzzle.CheckBlockSpecialCnt() == 0)
                    {
                        GameMain.step = 5;
                    }
                    else
                    {
                        GameMain.step = 2;
                    }
                    GameMain.gameState_tick = 0;
                }
            }
            else if(cur == 2)
            {
                //Special arrow check
                if(gameState_tick%30 == 5)
                {
                    boolean bFind = false;
                    for(int i=0;i<Game_Puzzle.BLOCK_MAXNUM;i++)
                    {
                        // A cell counts when special or specialChk is 1..5. Owner 0 queues an
                        // arrow in matchBlockManager. Any other owner shows effect 6 beside the
                        // cell and zeroes the tick, so the next check comes 5 frames later instead
                        // of 30.
                        if((gamePuzzle.block[i].special > 0 && gamePuzzle.block[i].special < 6)
                            || (gamePuzzle.block[i].specialChk > 0 && gamePuzzle.block[i].specialChk < 6))
                        {
                            bFind = true;

                            if(gamePuzzle.block[i].specialOwner == 0)//make arrow
                            {
                                if(gamePuzzle.block[i].special > 0 && gamePuzzle.block[i].special < 6)
                                {
                                    gamePuzzle.matchBlockManager.specialArrow[gamePuzzle.matchBlockManager.specialArrowCnt].Set(gamePuzzle.block[i].special, i);
                                }
                                else
                                {
                                    gamePuzzle.matchBlockManager.specialArrow[gamePuzzle.matchBlockManager.specialArrowCnt].Set(gamePuzzle.block[i].specialChk, i);
                                }
                                gamePuzzle.matchBlockManager.specialArrowCnt++;
                            }
                            else //eff window
                            {
                                Applet.AddEffectList(6, gamePuzzle.GetPosX_BlockIndex(gamePuzzle.block[i].blockIndex) + 30
                                                                    , gamePuzzle.GetPosY_BlockIndex(gamePuzzle.block[i].blockIndex) - 30
                                                                    , gamePuzzle.block[i].special, gamePuzzle.block[i].specialOwner, 0);
                                gameState_tick = 0;
                            }

                            // Clearing the special and its check flag keeps the same cell from
                            // being found again on the next scan.
                            gamePuzzle.block[i].ChangeSpecial(0, 0, 0);
                            gamePuzzle.block[i].specialChk = 0;
                            Sound.SetEf(9);
                            break;
                        }
                    }
                    
                    if(bFind == false)
                    {
                        GameMain.step = 3;
                        GameMain.gameState_tick = 0;
                    }
                }
                
                // The board keeps updating every frame of step 2, so queued arrows and erasures
                // play out between the 30-frame checks.
                gamePuzzle.UpdateBlocks();
                gamePuzzle.UpdateMatchBlocks();
                gamePuzzle.UpdateBlockErase();
            }
            else if(cur == 3)
            {
                gamePuzzle.UpdateBlocks();
                gamePuzzle.UpdateMatchBlocks();
                // Step 3 ends when UpdateBlockErase reports a positive value; the board then
                // resolves again under process state 5.
                if(gamePuzzle.UpdateBlockErase() > 0)
                {
                    GameMain.step = 4;
                    GameMain.gameState_tick = 0;
                    gamePuzzle.ChangeProcState(Game_Puzzle.PROC_FALL);
                }
            }
            else if(cur == 4)
            {
                curGame.Update();
                
                if(gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE)
                {
                    GameMain.step = 5;
                    GameMain.gameState_tick = 0;
                }
            }
            else
            {
                // Reached at step 5 and above. With turns left, END_BOMB turns them into bombs at
                // once; without any, the stage waits 30 frames and goes to FINAL_APPLY.
                if(gameMission.GetLimitCur() > 0)
                {
                    ApplyGameState(GAME_STATE_END_BOMB);
                }
                else
                {
                    if(gameState_tick > 30)
                    {
                        ApplyGameState(GAME_STATE_FINAL_APPLY);
                        if(Sound.getCurPlayingIndex(102) != 59)
                        {
                            Sound.SetSound(59, 0, true, 102);
                        }
                    }
                }
            }
            break;
            
        case GAME_STATE_END_BOMB:
            curGame.Update();
            
            // Step 0 runs the end bombs and skips the match manager while the board is in process
            // state 4. Once endBomb.Update reports a positive value, step 1 waits 10 frames before
            // FINAL_APPLY.
            if(step == 0)
            {
                Applet.gameItem.update();
                
                if(curGame.GetProcState() != Game_Puzzle.PROC_BLK_ERASE)
                    gamePuzzle.matchBlockManager.Update();
                
                if(endBomb.Update() > 0)
                {
                    step = 1;
                    gameState_tick = 0;
                }
            }
            else
            {
                if(gameState_tick > 10)
                {
                    ApplyGameState(GAME_STATE_FINAL_APPLY);
                    
                    if(Sound.getCurPlayingIndex(102) != 59)
                    {
                        Sound.SetSound(59, 0, true, 102);
                    }
                }
            }
            
            break;
            
        case GAME_STATE_SUCCESS:
            curGame.Update();
            // Until tick 80, the star counters start one every 5 frames and each then counts up.
            // After tick 80, the stage waits while move effects remain, but never past tick 200.
            // It then plays a 10-frame bounce and raises startUiMove by 10 per frame to 950.
            // Finally it applies the mission step and pushes END.
            if(gameState_tick == 3)
            {
                Sound.SetEf(28, 0);
            }
            else if(gameState_tick > 80)
            {
                if(moveApplyEffect.listCnt > 0 && gameState_tick <= 200)
                {
                    
                }
                else
                {
                    if(runCount < 10)
                    {
                        runCount++;
                        startUiMove = -Applet.PopupMoveTick(5, 20, runCount + 10, 1);
                        
                        // A non-negative PopupMoveTick value ends the bounce early by forcing
                        // runCount to 10.
                        if(startUiMove < 0) startUiMove /= 2;
                        else 
                        {
                            runCount = 10;
                        }
                        
                    }
                    else
                    {
                        
                        if(startUiMove < 950)
                        {
                            startUiMove += 10; 
                        }
                        else
                        {
                            // Runs once: PushGameState sets runState to 2, which makes
                            // UpdateGameState skip this case from the next frame on.
                            gameMission.ApplyMissionStep();
                            
                            PushGameState(GAME_STATE_END);
                        }
                    }
                }
                
            }
            else
            {
                for(int i=0;i<6;i++)
                {
                    if(calcValue[i] > 0 ) calcValue[i]++;
                }
                // Tick 5 starts star 0, tick 10 star 1, and so on up to tick 30 for star 5. Ticks
                // 35..80 also set slots 6..15, which are neither advanced nor drawn.
                if(gameState_tick > 0 && gameState_tick%5 == 0)
                {
                    calcValue[(gameState_tick/5) - 1] = 1;
                }
            }
            break;

        case GAME_STATE_FAIL:
            curGame.Update();
            // FAIL has no bounce: after the same wait it only raises startUiMove to 950 and then
            // pushes END.
            if(gameState_tick > 80)
            {
                if(moveApplyEffect.listCnt > 0 && gameState_tick <= 200)
                {
                    
                }
                else
                {
                    if(startUiMove < 950)
                    {
                        startUiMove += 10; 
                    }
                    else
                    {
                        PushGameState(GAME_STATE_END);
                    }
                }
            }
            
            break;

        case GAME_STATE_ENEMY_CLEAR:
        {
            // Shows one mission-1 entry every 21 frames, playing sounds at ticks 2 and 18 and
            // advancing at tick 21. After the last entry it waits 11 frames and then checks the
            // result.
            int maxCnt = gameMission.mission[GameMission.PLAYER_ENEMY].GetMissionCnt();
            int num = GameMain.step;

            if(num < maxCnt)
            {
                if(gameState_tick == 2)
                {
                    Sound.SetEf(3);
                }
                else if(gameState_tick == 18)
                {
                    Sound.SetEf(37);
                }
                else if(gameState_tick > 20)
                {
                    GameMain.step++;
                    GameMain.gameState_tick = 0;
                }
            }
            else
            {
                if(gameState_tick > 10)
                {
                    ApplyGameState(GAME_STATE_CHECK_RESULT);
                }
            }
        }
            break;
        case GAME_STATE_TO_MAINMENU:
            
            // These two states return at once, without the shared return below, and Update passes
            // the value to the caller.
            return 2;
            
        case GAME_STATE_END:
            
            return 1;
        }
        return 0;
    }

    
    public static int Update()
    {
        // runState 1 returns to idle once runState_tick passes 5.
        if(runState == GameMain.GAME_STATE_READY)
        {
            if(runState_tick > 5)
            {
                runState = 0;
            }
        }
        else if(runState == GAME_STATE_RUN)
        {
            if(runState_tick > pushGameOutTick)
            {
                // ApplyGameState resets runState to 1, so a pending push is applied only once.
                ApplyGameState(pushGameState);
            }
        }
        
        if(coinChangeTick > 0)	--coinChangeTick;
        
        if(touchmeInc > 0)	--touchmeInc;
        
        // The lift moves each frame by touchmeDec, which grows by one per frame and is capped at
        // -20. After AddTouchmeMove(10) the lift goes -5, -14, -22 and so on down to -50, then
        // rises back and is clamped at 0, and the kick starts no further than -100.
        if(touchmeMoveUp < 0) 
        {
            if(++touchmeDec < -20)	touchmeDec = -20;
            touchmeMoveUp += touchmeDec; 
            if(touchmeMoveUp > 0)
            {
                touchmeMoveUp = 0;
            }
            else if(touchmeMoveUp < -100) 
            {
                touchmeMoveUp = -100;
            }
            
        }
        
        // Shared scenes and effects tick in every state, before the state logic.
        gameMission.Update();
        sceneChar.Update();
        sceneCoin.Update();
        blockCoin.Update();
        rectEff.Update();
        moveApplyEffect.UpdateMoveApplyEffect();
        
        // An active event runs before the state logic in the same frame.
        if(gameEvent.eventCnt > 0)	
        {
            EVE_Control();
        }
        
        //return 1-go last, 2-go main menu
        return UpdateGameState();
    }
    
    public static void Paint()
    {
        // The draw order sets the layering: character and background first, then the board, item
        // bar, missions and coin board, then the state overlay, coins, move effects, board effects
        // and events on top.
        DrawCharacter();
        rectEff.Paint();
        
        curGame.Paint();
        Applet.gameItem.paint(startUiMove);
        
        // The mission panel's y is -startUiMove/2, so at READY's starting 850 it sits 425 px above
        // its resting place.
        gameMission.Paint(Graph.lcd_cw, -startUiMove/2);
        int coinStage = CharacterManager.defaultHeroData.GetCoinStage();
        
        // The coin board appears only once the stage coin count is positive, and coinChangeTick
        // lifts it 2 px per remaining tick.
        if(coinStage > 0)
        {
            //BOARD
            Graph.DrawImage(imgBoardTop, 
                                    GetCoinPosX(), GetCoinPosY() -(coinChangeTick<<1) - startUiMove/2, 
                                    3, 0, 0, 1, 1, 0, null);
            
            //TEXT coin
            Graph.DrawNum(Applet.imgNumber_chip_middle, 
                                    GetCoinPosX() + 5, 
                                    GetCoinPosY() + 15 -(coinChangeTick<<1) - startUiMove/2, 
                                    0, 
                                    CharacterManager.defaultHeroData.GetCoinStage(), 
                                    0, 
                                    1, 
                                    -3, 
                                    true);
        }
        
        switch(gameState)
        {
        case GAME_STATE_ENEMY_CLEAR:
            // During each entry's first 20 frames, its block icon shrinks from 250% at tick 1 to
            // 70% at tick 19. The PixelOp value falls in step with it, from 247 to 13. The image
            // index is the mission kind minus 1.
            if(GameMain.step < gameMission.mission[GameMission.PLAYER_ENEMY].GetMissionCnt() && GameMain.gameState_tick < 20)
            {
                int posx = gameMission.mission[GameMission.PLAYER_ENEMY].GetMissionPosX(GameMain.step);
                int posy = gameMission.mission[GameMission.PLAYER_ENEMY].GetMissionPosY();
                int num = gameMission.mission[GameMission.PLAYER_ENEMY].GetMissionKind(GameMain.step) - 1;
                int index = ((20 - GameMain.gameState_tick)*13);
                PixelOp.set(Applet.gPixelOp, 4, index, -1L);

                Graph.DrawImageScale(imgBlock[num], 
                                        posx, posy, 
                                        0, 
                                        0, 
                                        0, 
                                        60+(20 - GameMain.gameState_tick)*10 , 
                                        60+(20 - GameMain.gameState_tick)*10 , 
                                        1, 
                                        1, 
                                        0, 
                                        0,
                                        Applet.gPixelOp);
            }
            break;
            
        case GAME_STATE_READY:
            {
                // PixelOp kind is reset before the banner is sized. In steps 0 and 1 the banner
                // starts oversized and eases to 100% by tick 5, with tick 1 at 160%. In step 2 it
                // grows to 160% by tick 4, shrinks from 150% to 50% over ticks 5..10 while its
                // alpha drops by 50 per tick, and sits at 100% after tick 10. Nothing is drawn
                // while step is negative.
                Applet.gPixelOp.kind = 0;
                int step = GameMain.step;
                int scalw = 100;
                int scalh = 100;

                if(step == 0 || step == 1)
                {
                    if(GameMain.gameState_tick < 5)
                    {
                        scalw = scalh = 100 + ((5 - GameMain.gameState_tick)*15);
                        PixelOp.set(Applet.gPixelOp, 4, (5 - GameMain.gameState_tick)*20, -1L);
                    }
                    else
                    {
                        scalw = scalh = 100;
                    }
                }
                else if(step == 2)
                {
                    if(GameMain.gameState_tick < 5)
                    {
                        scalw = scalh = 100 + ((GameMain.gameState_tick)*15);
                        PixelOp.set(Applet.gPixelOp, 4, (GameMain.gameState_tick)*20, -1L);
                    }
                    else if(GameMain.gameState_tick > 10)
                    {
                        scalw = scalh = 100;
                    }
                    else
                    {
                        scalw = scalh = 100 + 50 - ((GameMain.gameState_tick - 5)*20);
                        PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX -((GameMain.gameState_tick - 5)*50), -16777216L);
                    }
                }

                step = GameMain.step;
                
                if(step == 0)
                {
                    Graph.DrawImageScale(imgTemp[0], 
                                    Graph.lcd_cw, Graph.lcd_h - 500, 
                                    0, 
                                    0, 
                                    0, 
                                    scalw, 
                                    scalh, 
                                    1, 
                                    1,
                                    0,
                                    0,
                                    Applet.gPixelOp);
                }
                else if(step > 0)
                {
                    Graph.DrawImageScale(imgTemp[0], 
                                    Graph.lcd_cw, Graph.lcd_h - 500, 
                                    0, 
                                    1, 
                                    0, 
                                    scalw, 
                                    scalh, 
                                    1, 
                                    1,
                                    0,
                                    0,
                                    Applet.gPixelOp);
                }
                
            }

            break;
            
        case GAME_STATE_ITEM_AFTER:
            // Dims the whole screen with black at alpha 120 behind the offer popup.
            PixelOp.set(Applet.gPixelOp, 1, 120, -16777216L);
            Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
            
            {
            int moveTick = 0;
            int startX = Graph.lcd_cw;
            int startY = Graph.lcd_ch + 500;

            // The popup's x offset uses PopupMoveTick mode 2 while a push is pending (runState 2)
            // and mode 1 otherwise.
            if(runState == GameMain.GAME_STATE_RUN)
            {
                moveTick = Applet.PopupMoveTick(75, 15, runState_tick, 2);
            }
            else
            {
                moveTick = Applet.PopupMoveTick(75, 15, runState_tick, 1);
            }

            startX += moveTick;
            Graph.DrawImage(imgTemp[0], 
                                    startX, 
                                    startY, 
                                    0, 0, 0, 1, 2, 0, null);
            

            Applet.DrawOutlineString(startX + 30, startY - 585, 1, 1, 
                                        Applet.color_titleBand_txt, Applet.color_titleBand_outline, 
                                            LanguageGlobal.STR_SRC_ETC_2[26], 
                                                    3, 4);
            
            Applet.DrawOutlineString(startX, startY - 170, 1, 1, 
                                        Applet.color_titleBand_txt, Applet.color_titleBand_outline, 
                                            SkillBox.afterItem_turn_explain, 
                                                    2);
            
            Graph.DrawImage(Applet.imgIconShopMiddle, 
                                    startX + 70, startY - 488, 
                                    0, 0, 0, 1, 1, 0, null);

            Graph.DrawImage(Applet.imgNumber_Aura, 
                                    startX + 120, startY - 488, 
                                    10, 0, 0, 2, 1, 0, null);

            // Shows the hero's current diamond count next to the shop icon, so the player can
            // compare it with the price drawn below.
            Graph.DrawNum(Applet.imgNumber_Aura, startX + 120, startY - 488, 
                                    0, 
                                    CharacterManager.defaultHeroData.GetDiaCnt(), 
                                    0, 
                                    1, -3, false);
            
            
            Graph.DrawImage(imgTemp[0], 
                                    startX, startY - 310, 
                                    1, 0, 0, 1, 1, 0, null);
            
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, startX, startY - 80, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
            
            Graph.DrawImage(Applet.imgIconPlusShop, 
                                    startX - 10, startY - 80, 
                                    0, 0, 0, 2, 1, 0, null);
            
            // The price shown on the buy button is the same CASH_AFTERITEM_MONEY value that
            // InputKey checks and charges.
            Graph.DrawNum(Applet.imgNumber_Money, startX + 10, startY - 78, 
                                    0, 
                                    SkillBox.CASH_AFTERITEM_MONEY, 
                                    0, 
                                    1, -2, false);
            
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, startX + 300, startY - 15, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 50, 0);
            }
            break;
            
        case GAME_STATE_PAUSE:
            // The pause popup slides sideways with the same PopupMoveTick rule as the offer popup.
            // The warning page wrapped on entry is drawn from text buffer 1, and the font and
            // buffer are set back to 2 and 0 afterwards.
            int px = Graph.lcd_cw;
            int py = Graph.lcd_ch;
            int moveTick = 0;
            if(runState == GameMain.GAME_STATE_RUN)
            {
                moveTick = Applet.PopupMoveTick(75, 15, runState_tick, 2);
            }
            else
            {
                moveTick = Applet.PopupMoveTick(75, 15, runState_tick, 1);
            }
            
            px += moveTick;
            Applet.DrawPopupWarn(px, py, 600, 260, 1, 1, 10, -1, 220, null);
            
            ClbTextData.SetTextIndex(1);
            Applet.DrawOutlineString(px, py - 178, 1, 1, 
                                        -1L, -16777216L, 
                                            LanguageGlobal.STR_SRC_ETC[9], 
                                                    2, 3);
            
            Graph.DrawImage(imgTemp[0], px - 200, py - 40, 
                                    0, 0, 0, 1, 1, 1, null);
            
            ClbTextData.SetFont(3);
            Graph.SetColor(0xFF3D240A);
            ClbTextData.DrawCurPageText(px, py - 30, 
                                    1, 
                                     1, cons.TEXT_GAP_LARGY, -1);
            
            ClbTextData.SetFont(2);
            ClbTextData.SetTextIndex(0);
            
            // Yes (key 16, quit) and No (key 17, play on) where SetTouch puts them.
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, px - 150, py + 200, 
                                    0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
            
            Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, px - 150, py + 200, 
                                    1, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
            
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, px + 150, py + 200, 
                                    0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
            
            Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, px + 150, py + 200, 
                                    2, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
            
            break;
        case GAME_STATE_FAIL:
            // The result animation advances only while it is painted, and its y follows
            // startUiMove, so it slides off as the UI offset climbs toward 950.
            if(aniTemp != null)
            {
                AniContainer.Update(aniTemp);
                KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw, Graph.lcd_h - 481 + startUiMove,
                                        0, 100, 100, 0, 0, 0, 0, -16777216L);
            }
            break;

        case GAME_STATE_NORMAL:
            
            // matchBlockManager is drawn only after step passes 1; since NORMAL shares 5 with
            // END_BLOCK_BREAKUP, this also covers that phase's special-arrow steps.
            if(step > 1)
            {
                gamePuzzle.matchBlockManager.Paint();
            }
            break;
            
        case GAME_STATE_SUCCESS:
            if(aniTemp != null)
            {
                AniContainer.Update(aniTemp);
                KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw, Graph.lcd_h - 481 + startUiMove,
                                           0, 100, 100, 0, 0, 0, 0, -16777216L);
            }
            
            // Each star is visible while its counter is 1..19. It fades in at counters 1..3 with
            // alpha 70, 140 and 210, and draws with PixelOp kind 0 through counter 15. It fades
            // out at 16..19, from 200 down to 50. All the while it rises 3 px and grows 2% per
            // count from 70%, and star i sits at i*92 px.
            for(int i=0;i<6;i++)
            {
                if(calcValue[i] > 0 && calcValue[i] < 20)
                {
                    Applet.gPixelOp.kind = 0;
                    if(calcValue[i] < 4)
                    {
                        PixelOp.set(Applet.gPixelOp, 1, calcValue[i]*70, -16777216L);
                    }
                    else
                    {
                        if(calcValue[i] > 15)
                        {
                            PixelOp.set(Applet.gPixelOp, 1, (20 - calcValue[i])*50, -16777216L);
                        }
                    }
                    
                    Graph.DrawImageScale(Applet.imgTxtStars, 
                                        Graph.lcd_cw - 202 + i*92, Graph.lcd_h - 481 + startUiMove - (calcValue[i]*3), 
                                        0, 
                                         0, 
                                        0, 
                                        (70 + calcValue[i]*2), 
                                        (70 + calcValue[i]*2), 
                                        1, 
                                        1, 
                                        0,
                                        0,
                                        Applet.gPixelOp);
                }
            }
            break;
            
        case GAME_STATE_END_BOMB:
            
            endBomb.Paint();
            
            break;
        }
        
        sceneCoin.Paint();
        
        moveApplyEffect.DrawMoveApplyEffect();
        
        curGame.DrawEffect();
        
        EVE_Draw();
    }
    
    //코인획득그림의 공백을 위한 중심점이동
    public static void AddCoinAdd(int _add)
    {
        // Adds to the stage coin count and sets coinChangeTick to 5, which makes Paint lift the
        // coin board 10 px and lower it over five frames.
        CharacterManager.defaultHeroData.AddCoinStage(_add);
        coinChangeTick = 5;
    }
    
    /**
     * The coin board sits at a fixed spot, 60 px in from the right edge and 150 px down.
     */
    public static int GetCoinPosX()
    {
        return Graph.lcd_w - 60;
    }
    
    public static int GetCoinPosY()
    {
        return 150;
    }
    
    public static boolean CanCheckSuccessFail()
    {
        // True only when the board's process state has been 0 for more than 10 frames, no move
        // effect is in flight and no mission gain is still counting up. This keeps CheckGameOver
        // from judging a board that is still settling.
        if(gamePuzzle.GetProcState() == Game_Puzzle.PROC_IDLE && gamePuzzle.procState_tick > 10 && moveApplyEffect.listCnt <= 0 
                                    && gameMission.GetMissionGainTickPlusCnt() == 0)
        {
            return true;
        }
        return false;
    }
    
    public static void StageSuccess()
    {
        // curGame.TouchSetting(0, 0) runs after ApplyGameState has already rebuilt the button list
        // for SUCCESS.
        Sound.SetEf(10, 0);
        ApplyGameState(GAME_STATE_SUCCESS);
        curGame.TouchSetting(0, 0);
    }
    
    public static void StageFail()
    {
        // Same sequence as StageSuccess, with the fail sound and the FAIL state.
        Sound.SetEf(26, 0);
        ApplyGameState(GAME_STATE_FAIL);
        curGame.TouchSetting(0, 0);
    }
    
    public static void GoTurnOn()
    {
        // Turns do not advance during a tutorial; otherwise the mission turn moves on before the
        // board's turn setup.
        if(Applet.gameTutorial.tutorial > 0)	return ;
        
        gameMission.TurnNext();
        gamePuzzle.InitTurnOn();
    }
    
    public static void SetEvent(int _curScene, int _param, int _d1, int _d2, int _d3, int _d4, int _d5, int _d6)
    {
        // A scene of -1 force-exits the running event; any other value starts one in slot 0 with
        // the given parameters.
        if(_curScene == -1)		gameEvent.ForceExit();
        else	gameEvent.Set(0, _curScene, _param, _d1, _d2, _d3, _d4, _d5, _d6);
    }
    
    public static boolean EVE_Control()
    {
        // Runs one event step per Update while eventCnt is positive, and always reports true.
        gameEvent.Run();
        return true;
    }
    
    public static void EVE_Draw()
    {
        if(gameEvent.eventCnt <= 0)	return ;
        
        gameEvent.Draw();
    }
    
    public static void MakeBackImage(int _type, int _param1, int _param2)
    {
    }
    
    /////////////////////////////////////////////
    
    public static void AddTouchmeMove(int _v)
    {
        // A kick of _v pushes the velocity down by _v and adds _v/2 to touchmeInc, which is then
        // subtracted from the lift. With _v 10 from rest, the velocity becomes -10, touchmeInc 5
        // and the lift -5.
        touchmeDec += (-_v);
        touchmeMoveUp -= (touchmeInc += _v/2); 
    }
    
    public static void DrawCharacter()
    {
        // The character's y is the screen centre plus the READY sway and the touch lift.
        sceneChar.Draw(imgBack, Graph.lcd_cw, Graph.lcd_ch + startMove + touchmeMoveUp);
        
        // In FAIL the screen darkens once startUiMove passes 300, at one alpha step per 4 px and
        // capped at 120. A value of 500 gives 50, and the cap is reached at 780.
        if(gameState == GAME_STATE_FAIL)
        {
            if(startUiMove > 300)
            {
                int dis = (startUiMove - 300)/4;
                if(dis > 120)	dis = 120;
                
                PixelOp.set(Applet.gPixelOp, 1, dis, -16777216L);
                
                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
            }
        }
    }
    
    public static int SetVoiceSound(int char_style, int voc_kind, int add_val_1, int add_val_2, int add_val_3, int special)
    {
        // Each kind cycles through three effects in turn: good uses 52..54, bad 49..51, victory
        // 43..45 and fail 46..48. Kind 4 always plays 200. The method always returns 0.
        switch(voc_kind)
        {
        case 0: //good
            curGoodVoice++;
            
            if(curGoodVoice >= 3)
            {
                curGoodVoice = 0;
            }
            
            Sound.SetEf(52 + curGoodVoice, 100);
            break;
            
        case 1: //bad
            curBadVoice++;
            
            if(curBadVoice >= 3)
            {
                curBadVoice = 0;
            }
            
            Sound.SetEf(49 + curBadVoice, 100);
            break;
            
        case 2: //victory
            curVictoryVoice++;
            
            if(curVictoryVoice >= 3)
            {
                curVictoryVoice = 0;
            }
            
            Sound.SetEf(43 + curVictoryVoice, 100);
            break;
            
        case 3: //fail
            curFailVoice++;
            
            if(curFailVoice >= 3)
            {
                curFailVoice = 0;
            }
            
            Sound.SetEf(46 + curFailVoice, 100);
            break;
            
        case 4: //special
            
            Sound.SetEf(200, 100);
            break;
        }
        
        return 0;
    }    
    
    public static void MakeCoinSplatterSnd()
    {
        
    }
    
    public static void GameTimerStart()
    {
        // Pause and Stop both only clear timerPlay, and Start and Resume both only set it.
        timerPlay = true;
    }
    
    public static void GameTimerStop()
    {
        timerPlay = false;
    }
    
    public static void GameTimerPause()
    {
        timerPlay = false;
    }
    
    public static void GameTimerResume()
    {
        timerPlay = true;
    }
    
}
