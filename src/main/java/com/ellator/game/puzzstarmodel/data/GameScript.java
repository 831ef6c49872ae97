/*
 * Holds the state of a dialogue window for scripted scenes: the scene clip, the speaking
 * character, the script kind and parameters, and the text lines. Run advances tick, and KeyProcess
 * uses tick to decide whether to take input.
 */
package com.ellator.game.puzzstarmodel.data;

/**
 * <pre>
 * 설   명:게임중 또는 롤링 화면에서 대화 창을 구현하기 위한 클래스
 * </pre>
 */

public class GameScript {

	public static final int TUT_INIT_START = 10;
	
	public static final int STORYMODE_SCRIPT = 0;
	public static final int STORYMODE_ENDING = 1;


	public int tick, scriptMode;

	public int scene_id, scene_kind, scene_clip_x, scene_clip_y, scene_clip_width, scene_clip_height;
	
	public int char_kind, char_face, char_draw_kind, char_motion, char_dir;
	
	public int script_kind, script_param, script_param2, script_param3;
	
	public int line_start, line_end;
	public String str_data;
	public String speechStr;
	
	public int script_store;
	
	public void init() {
		scriptMode = STORYMODE_SCRIPT;
	}

	public boolean Free() {

		// Resets the mode to script and clears str_data; all other fields keep their values.
		scriptMode = STORYMODE_SCRIPT;
		str_data = "";
		
		return true;
	}
	
	public boolean Set(int scriptKind, int stage, int point, int timeLimit){
	
		return true;
	}
	
	public boolean KeyProcess(int key) {

		// A key is taken only if it is non-zero and Run has raised tick to at least 5.
		if(key == 0) return false;
		if(tick < 5) return false;
		return true; 
	}

	public int Run() {
		++tick;
		return 0;
	}

	public void Draw() {
		
	}

}
