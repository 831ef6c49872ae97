/*
 * Plays sound effects, voice and background music on numbered channels, and vibrates the device.
 * Channels 0-99 are effects, 100-101 voice and 102 music. A clip that holds a SoundPool id is
 * played through the shared SoundPool. Otherwise the clip's list id is resolved to an asset file
 * and played on that channel's own MediaPlayer. Callers can queue a request with SetSound or
 * SetSoundDirect, and SoundControl plays it on the next frame. init must run before any other
 * method because it creates every player and array entry.
 */
package com.ellator.game.puzzstarmodel.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ellator.game.puzzstarmodel.Applet;

public class ClbSound {

    /**
     * Zero turns vibration off; any other value lets VibrationSet vibrate.
     */
    static private int vibration; 
    static private int maxVolume;
    /**
     * Set by setVolume as level/5, so level 3 gives 0.6. While it is zero, every non-music play or
     * reserve request returns early, voice included.
     */
    static private float volume;		// 効果音ボリューム 0.0 - 1.0
    /**
     * Set by setVolumeBgm and scaled to 70%, so level 5 gives 0.7. While it is zero, channel 102
     * requests return early.
     */
    static private float bgmVolume;		// BGMボリューム
    static private float voiceVolume;

    public static void setVibration( int _vib ) {
        vibration = _vib;
    }

    // 0以外ならバイブレーションする
    public static void VibrationSet( int _power, int _timesize) {
        if( vibration == 0 )
            return;
        vib.vibrate( _timesize );
    }

    public static int getVibration() { return vibration; }
    public static float getVolume() { return volume; }
    public static float getVolumeBgm() { return bgmVolume; }
    public static float getVolumeVoice() { return voiceVolume; }


    static private Vibrator vib;

    /**
     * One counter shared by all channels. It counts consecutive priority skips in play and is
     * reset whenever a request gets through.
     */
    static private int skipSndCnt;

    // チャンネル 0-99:ＳＥ 100-101:ボイス 102:ＢＧＭ
    static private int[]			playState 		= new int[103];				// 再生状態
    /**
     * The stream id SoundPool.play gave for the channel's last effect, which stop hands back to
     * the pool.
     */
    static private int[]			soundStreamId	= new int[103];
    static private int[] 		soundPlayTime 	= new int[103];				// 再生経過時間
    /**
     * Holds -1 while a channel is idle, so a new request of any order passes the priority test in
     * play.
     */
    static private int[]			soundOrder 		= new int[103];			// サウンドの優先順位
    static private ClbSoundClip[] soundChannelClip = new ClbSoundClip[103]; 	// 現在再生しているサウンドクリップへのポインタ
    /**
     * Pending requests that SoundControl plays and clears on its next pass.
     */
    static private ClbSoundClip[] preserveChannelClip = new ClbSoundClip[103]; 	// 現在再生予約しているサウンドクリップへのポインタ
    static private int[] 		preserveOrder 	= new int[103];			// 順位バックアップ
    static private boolean[]		preserveLoop 	= new boolean[103];		// ループ

    ////////////////////////////////////////////////////////////////////
    // 直接Load用
    static private ClbSoundClip[] directLoadSoundClip = new ClbSoundClip[ 103 ];	// 現在Loadしているクリップへのポインタ
    /**
     * Per-channel scratch clip used by SetSoundDirect. Its clip stays -1, so play always sends it
     * to playDirect.
     */
    static private ClbSoundClip[] tempSoundClip = new ClbSoundClip[ 103 ];

    /**
     * The last id requested on each channel, or -1 before the first request.
     */
    static int[] lastSoundIndex = new int[103];

    static private SoundPool			soundPlayer;		// バッファ管理用

    /**
     * One player per channel, used only for playback from an asset file.
     */
    static private MediaPlayer[] mediaPlayer = new MediaPlayer[ 103 ];
    static private MediaPlayer.OnCompletionListener[] completionListeners = new MediaPlayer.OnCompletionListener[103];

    static private AudioManager audioManager;
    static private boolean bMute;

    /**
     * Resets all per-channel state, allocates the clip objects and MediaPlayers, then the
     * listeners, SoundPool and system services. It needs Applet.context to be set.
     */
    public static void init() {
        bMute = false;
        for( int i = 0; i < 103; i++ ) {
            playState[i] = 0;
            soundPlayTime[i] = 0;
            soundOrder[i] = -1;
            soundChannelClip[i] = null;
            preserveChannelClip[i] = null;
            preserveOrder[i] = 0;
            preserveLoop[i] = false;

            directLoadSoundClip[i] = new ClbSoundClip();
            tempSoundClip[i]= new ClbSoundClip();
            directLoadSoundClip[i].clip = -1;
            directLoadSoundClip[i].index = -1;
            directLoadSoundClip[i].param = 0;
            directLoadSoundClip[i].bLoad = -1;	// LOADされているか
            tempSoundClip[i].clip = -1;
            tempSoundClip[i].index = -1;
            tempSoundClip[i].param = 0;
            tempSoundClip[i].bLoad = -1;

            lastSoundIndex[i] = -1;

            mediaPlayer[i] = new MediaPlayer();
        }

        // SEに対してはなにもしない
        for( int i = 0; i < 100; i++ ) {
            // Effect channels get a listener that does nothing, so their state stays set until
            // stop is called.
            completionListeners[i+0] = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            };
        }
        // VOICEは終了停止させる
        completionListeners[100] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When non-looping voice ends, this resets the player to idle and clears the
                // bookkeeping, so the next LoadClip can set a new data source.
                stop( 100 );
            }
        };
        completionListeners[101] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop( 101 );
            }
        };
        // BGMも終了停止させる
        completionListeners[102] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop( 102 );
            }
        };

        audioManager = (AudioManager) Applet.context.getSystemService(Context.AUDIO_SERVICE);
        // A single SoundPool allowing up to 206 simultaneous streams on the music stream.
        soundPlayer = new SoundPool(206, AudioManager.STREAM_MUSIC, 0);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxVolume = 100;

        vib = (Vibrator)Applet.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // *****************************************************************************
    // 機能	クラスの破棄！
    // 引数	なし
    // 戻り値	なし
    // 注意	Clbインスタンスが破棄される前に必ず呼ばれること。（呼ばれなくても正常には動作する）
    // *****************************************************************************
    public static void delete() {
        releaseSoundPlayer();
    }

    // *****************************************************************************
    // 機能	サウンドクリップの開放
    // 引数	なし
    // 戻り値	bool	TRUE:処理正常終了 / FALSE:終了異常
    // 注意	SoundPoolの開放
    // *****************************************************************************
    public static boolean releaseSoundPlayer() {
        // Each channel is stopped first so its bookkeeping is cleared. After release, the players
        // cannot be used until init runs again.
        for(int i = 0; i < 103; i++ ) {
            stop(i);
            mediaPlayer[i].release();
        }
        soundPlayer.release();
        return true;
    }

    // *****************************************************************************
    // 機能	サウンドクリップの読み込み
    // 引数 ClbSoundClip	&clip 読み込むサウンドクリップデータ
    // int		fileNameId	ファイルＩＤ
    // 戻り値	bool	TRUE:処理正常終了 / FALSE:読み込み異常
    // 注意	なし
    // *****************************************************************************
    static public boolean loadSoundClip( ClbSoundClip pClip, int _fileNameID ) {
        int fileList = ( _fileNameID/200 );
        int fileNum  = ( _fileNameID%200 );
        String fileName = ClbLoader.getFileLineString("data/f_soundlist_"+fileList+".bin", fileNum );

        try( AssetFileDescriptor fileDescriptor = Applet.context.getAssets().openFd( fileName ) ) {
            // SoundPool.load returns a sound id and loads asynchronously. bLoad = 1 marks the clip
            // as persistent, so stop will not unload it.
            pClip.clip = soundPlayer.load( fileDescriptor, 1 );
            pClip.bLoad = 1;//ロードされている
        }
        catch(Exception e) {
            // Any failure, such as a missing asset or one that openFd cannot map, returns false
            // and leaves pClip unchanged.
            return false;
        }

        return true;
    }

    // *****************************************************************************
    // 機能	サウンドクリップの開放
    // 引数 ClbSoundClip	&clip 開放するサウンドクリップデータ
    // 戻り値	なし
    // 注意	なし
    // *****************************************************************************
    static public void releaseSoundClip( ClbSoundClip pClip ) {
        // A clip below 0 means nothing is loaded, so repeated calls do nothing.
        if( pClip.clip >= 0 ) {
            soundPlayer.unload( pClip.clip );
            pClip.clip = -1;
            pClip.index = -1;
        }
    }

    // *****************************************************************************
    // 機能	サウンドの停止
    // 引数 int		channel サウンドチャンネル
    // 戻り値	なし
    // 注意	なし
    // *****************************************************************************
    static public void stop( int channel ) {
        try {
        // Effects are stopped through SoundPool by their stream id, and their player, which plays
        // an effect from its file, is reset. Voice and music players are stopped and reset to the
        // idle state that setDataSource requires.
        if( channel < 102 ) {     // ＳＥ＋ボイスへの停止
            if( channel < 100 ) {    // ＳＥ
                if( soundPlayer != null )
                    soundPlayer.stop( soundStreamId[channel] );
                mediaPlayer[channel].reset();
                // Clips not marked as loaded by loadSoundClip are unloaded when their channel
                // stops.
                if(  soundChannelClip[ channel ] != null	&&
                        soundChannelClip[ channel ].bLoad <= 0 )		// Sound Clipがロードされたものでなければ
                    releaseSoundClip( soundChannelClip[ channel] );
            }
            else {
                if( mediaPlayer[channel] != null ) {
                    mediaPlayer[channel].stop();
                    mediaPlayer[channel].reset();
                }
            }
        }
        else {			// ＢＧＭへの停止
            if( mediaPlayer[channel] != null ) {
                mediaPlayer[channel].stop();
                mediaPlayer[channel].reset();
            }
        }
        }catch( Exception e ) {

        }

        // These resets always run, because exceptions above are swallowed.
        playState[ channel ] = 0;
        soundPlayTime[ channel ] = 0;
        soundChannelClip[ channel ] = null;
        soundOrder[ channel ] = -1;
    }



    // *****************************************************************************
    // 機能	ミュートＯＮ／ＯＦＦ
    // 引数 boolean	bMute ON:true OFF:false
    // 備考	ミュートをONにすると音はすべて停止する
    //		音にかかわらずコールバック（終了時）は呼ばれないので注意
    // *****************************************************************************
    static public void setMute( boolean _bMute ) {
        bMute = _bMute;
        // Muting stops every channel. Unmuting restarts nothing, and later requests play normally.
        if( bMute == true ) {
            for( int i = 0; i < 103; i++ ) {
                stop(i);
            }
        }
    }

    // *****************************************************************************
    // 機能	ボリューム設定
    // 引数 int		_vol セットするボリューム(0 - 5)
    // *****************************************************************************
    static public void setVolume( int _vol ) {
        // Maps 0-5 to 0.0-1.0 and applies it to the effect MediaPlayers. play reads the same value
        // for SoundPool effects.
        volume = _vol/5.0f;

        for( int i = 0; i < 100; i++ ) {
            mediaPlayer[i].setVolume( volume, volume );
        }
    }

    // *****************************************************************************
    // 機能	ボリューム設定
    // 引数 int		_vol セットするボリューム(0 - 5)
    // *****************************************************************************
    static public void setVolumeBgm( int _vol ) {
        bgmVolume = _vol/5.0f;
        // Example: level 2 gives 0.4, and 0.4 * 0.7 = 0.28.
        bgmVolume *= 0.7;		// 7割まで下げる

        mediaPlayer[102].setVolume( bgmVolume, bgmVolume );
    }

    // *****************************************************************************
    // 機能	ボリューム設定
    // 引数 int		_vol セットするボリューム(0 - 5)
    // *****************************************************************************
    static public void setVolumeVoice( int _vol ) {
        // Only stored here. It is applied when playback next starts on channel 100 or 101.
        voiceVolume = _vol/5.0f;
    }

    // *****************************************************************************
    // 機能	再生中のＳＥのインデックスを得る
    // 引数 int		channel 状態を調べるチャンネル
    // 戻り値	int	値が-1なら再生停止
    // 注意	なし
    // *****************************************************************************
    public static int getCurPlayingIndex( int channel ) {
        // An index is returned only when the channel is flagged as playing, has a clip, and its
        // MediaPlayer is running.
        if( playState[channel] == 0 )
            return -1;

        if( soundChannelClip[channel] == null )
            return -1;

        // A channel played through SoundPool leaves its MediaPlayer idle, so this returns -1 for
        // it.
        if( mediaPlayer[channel].isPlaying() == false )
            return -1;

        return soundChannelClip[channel].index;
    }


    // *****************************************************************************
    // 機能	サウンドのプレイ（ファイルの直接設定）
    // 引数 int		_FileNameId	Soundリストファイル上の識別ＩＤ
    // int		_sndOrder	サウンドの優先順位
    // BOOL	_bLoop		ループするか
    // int		channel サウンドチャンネル
    // 戻り値	なし
    // 注意	なし
    // *****************************************************************************
    public static void playDirect(int _fileNameID, int _sndOrder, boolean _bLoop, int channel )
    {
        // The stop comes first so the MediaPlayer is idle before setDataSource. The channel is
        // silenced even when the checks below end the request.
        stop( channel );	// 前回のものを停止

        if( bMute )		return;		// ミュート中なら何もしない
        // Channel 102 is gated by the music volume; every other channel, voice included, is gated
        // by the effect volume.
        if( channel != 102 ) {
            if( volume == 0.0f )	return;		// ボリューム０なら何もしない
        }
        else {
            if( bgmVolume == 0.0f )	return;		// bgmボリューム0
        }

        // If loading fails, the channel stays stopped and its bookkeeping stays cleared.
        if( LoadClip( _fileNameID, channel ) != true ) {
            return;
        }

        mediaPlayer[channel].setLooping( _bLoop );
        if( channel < 102 ) {
            if( channel < 100 )
                mediaPlayer[channel].setVolume( volume, volume);
            else
                mediaPlayer[channel].setVolume( voiceVolume, voiceVolume);
        }
        else
            mediaPlayer[channel].setVolume( bgmVolume, bgmVolume);
        // For voice and music, the listener resets the channel when a non-looping sound finishes.
        mediaPlayer[channel].setOnCompletionListener(completionListeners[channel]);
        mediaPlayer[channel].start();

        playState[ channel ] = 1;
        soundPlayTime[ channel ] = 0;
        soundOrder[ channel ] = _sndOrder;
        // The channel now points at its per-channel clip record. The id is cast to short, so ids
        // above 32767 wrap.
        soundChannelClip[channel] = directLoadSoundClip[channel];
        soundChannelClip[ channel ].index = (short)_fileNameID;
        lastSoundIndex[channel] = _fileNameID;
    }

    // *****************************************************************************
    // 機能	サウンドのプレイ
    // 引数 ClbSoundClip	&clip 再生するサウンドクリップデータ
    // int		_sndOrder	サウンドの優先順位
    // BOOL	_bLoop		ループするか
    // int		channel サウンドチャンネル
    // 戻り値	なし
    // 注意	なし
    // *****************************************************************************
    static public void play( ClbSoundClip clip, int _sndOrder, boolean _bLoop, int channel )
    {
        // The SoundPool route is taken when the clip holds an id; otherwise the request is handed
        // to playDirect.
        if( bMute )		return;		// ミュート中なら何もしない
        if( channel != 102 ) {
            if( volume == 0.0f )	return;		// ボリューム０なら何もしない
        }
        else {
            if( bgmVolume == 0.0f )	return;		// bgmボリューム0
        }

        // 再生中のフラグが立っているサウンドよりも優先順が高いか同じの場合のみ
        // サウンドを再生する
        // ただし、３回続けてスキップしたら優先順位をスルーして再生
        if( playState[channel] !=  0 &&
                soundOrder[channel] > _sndOrder	 ) {
            // Example: a channel plays order 5 and requests with order 3 arrive. The first three
            // are dropped, and the fourth plays because skipSndCnt has reached 3.
            if( skipSndCnt < 3  ) {
                skipSndCnt++;
                return;
            }
        }
        skipSndCnt = 0;

        // ＩＤがセットされている状態のもの
        if( clip.clip >= 0 ) {
            if( channel < 102 ) {
                if( channel < 100 )
                    soundStreamId[channel] = soundPlayer.play( clip.clip, volume, volume, 1, (_bLoop == false ) ? 0 : -1, 1 );
                else
                    soundPlayer.play( clip.clip, voiceVolume, voiceVolume, 1, (_bLoop == false ) ? 0 : -1, 1 );
            }
            else {	// bgm
                soundPlayer.play( clip.clip, bgmVolume, bgmVolume, 1, (_bLoop == false ) ? 0 : -1, 1 );
            }

            playState[ channel ] = 1;
            soundPlayTime[ channel ] = 0;
            soundOrder[ channel ] = _sndOrder;
            soundChannelClip[ channel ] = clip;
        }
        else {
            // playDirect stops the channel, rechecks mute and volume, and records the playing
            // state itself.
            playDirect( clip.index, _sndOrder, _bLoop, channel );
        }

        // The id is recorded even when playDirect ended early.
        lastSoundIndex[channel] = clip.index;
    }



    // *****************************************************************************
    // 機能	サウンドの停止再生の予約リストに登録する
    // 引数 ClbSoundClip	&clip 再生するサウンドクリップデータ
    // int		_order	サウンドの優先順位
    // BOOL	_bLoop	ループするか
    // int		channel サウンドチャンネル
    // 戻り値	なし
    // 注意	ComtrolSoundにより、ループ終了時に再生されるため、
    //		既にプレイ中のサウンドがあっても関係せず、予約が登録
    //		される。
    // *****************************************************************************
    static public void SetSound( ClbSoundClip clip, int _order, boolean _bLoop, int channel )
    {
        // Queues at most one request per channel. The request is played on the next SoundControl
        // pass, whatever is playing now.
        if( bMute )		return;		// ミュート中なら何もしない
        if( channel != 102 ) {
            if( volume == 0.0f )	return;		// ボリューム０なら何もしない
        }
        else {
            if( bgmVolume == 0.0f )	return;		// bgmボリューム0
        }

        // 再生予約が登録されているサウンドよりも優先順が高いか同じの場合のみ
        // 予約を登録する
        if(  preserveChannelClip[channel] != null	&&
                preserveOrder[channel] > _order	 )
            return;

        // The clip is kept by reference, so changes made to it before SoundControl runs take
        // effect.
        preserveChannelClip[channel] = clip;
        preserveOrder[channel] = _order;
        preserveLoop[channel] = _bLoop;
    }

    // *****************************************************************************
    // 機能	サウンドの停止再生の予約リストに登録する（サウンド番号使用）
    // 引数 int		Kind	サウンドのインデックス
    // int		_order	サウンドの優先順位
    // BOOL	_bLoop	ループするか
    // int		channel サウンドチャンネル
    // 戻り値	なし
    // 注意	ComtrolSoundにより、ループ終了時に再生されるため、
    //		既にプレイ中のサウンドがあっても関係せず、予約が登録
    //		される。
    // *****************************************************************************
    static public void SetSoundDirect( int kind, int _order, boolean _bLoop, int channel)
    {
        if( bMute )		return;		// ミュート中なら何もしない
        if( channel != 102 ) {
            if( volume == 0.0f )	return;		// ボリューム０なら何もしない
        }
        else {
            if( bgmVolume == 0.0f )	return;		// bgmボリューム0
        }

        // 再生予約が登録されているサウンドよりも優先順が高いか同じの場合のみ
        // 予約を登録する
        if(  preserveChannelClip[channel] != null	&&
                preserveOrder[channel] > _order	 )
            return;

        // The scratch clip is shared per channel, so each call overwrites the id of the request
        // still pending there.
        tempSoundClip[channel].index = (short)kind;
        preserveChannelClip[channel] = tempSoundClip[channel];
        preserveOrder[channel] = _order;
        preserveLoop[channel] = _bLoop;
    }

    // *****************************************************************************
    // 機能	サウンドの再生処理
    // 引数 なし
    // 戻り値	なし
    // 注意		アプレットの再生ループの中でコールすること
    // *****************************************************************************
    static public void SoundControl()
    {
        // While muted, pending requests are kept rather than played or cleared.
        if( bMute )		return;		// ミュート中なら何もしない

        int channel;
        for( channel = 0; channel < 103; channel++ ) {
            if( preserveChannelClip[channel] != null ) {
                // 予約されたサウンドの再生
                play( preserveChannelClip[channel], preserveOrder[channel],
                        preserveLoop[channel], channel );
                // The request is cleared even when play dropped it for priority, so a skipped
                // request is lost.
                preserveChannelClip[channel] = null;
            }
        }
    }

    public static int getPlayState(int channel)
    {
        return playState[channel];
    }

    public static void setPlayState(int channel, int state)
    {
        // Resetting the order to -1 lets any later request pass the priority test.
        if( state == 0 )
            soundOrder[channel] = -1;
        playState[channel] = state;
    }

    // MediaPlayerから再生中のチャンネルを調べる
    public static int getChannelIndexByClip( Object obj )
    {
        // Linear scan over all channels that returns the first player equal to obj.
        for( int i = 0; i < 103; i++ ) {
            if( mediaPlayer[i] != null && mediaPlayer[i].equals( obj ) == true )
                return i;
        }
        return -1;
    }

    public static int getLastSoundIndex( int channel )
    {
        return lastSoundIndex[channel];
    }


    //////////////////////////////////////////////////////
    // Load
    public static boolean LoadClip( int _fileNameID, int channel ) {
        int fileList = ( _fileNameID/200 );
        int fileNum = ( _fileNameID%200 );
        String fileName = ClbLoader.getFileLineString("data/f_soundlist_" + fileList + ".bin", fileNum );

        try( AssetFileDescriptor fileDescriptor = Applet.context.getAssets().openFd( fileName ) ) {

            // Offset and length select the asset's bytes inside the package file. prepare is
            // synchronous, so this blocks until the player is ready.
            mediaPlayer[channel].setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer[channel].prepare();
        }
        catch(Exception e) {
            // On failure playDirect abandons the request.
            return false;
        }
        return true;
    }
}
