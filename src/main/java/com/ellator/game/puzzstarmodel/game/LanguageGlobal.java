/*
 * The game's texts, read from the string files in assets/str (one entry a line, a '#' in it a
 * line break): 400 words, 401 popup texts, 402 and 403 other texts, 404 item texts, 408 main menu,
 * 409 option screen, and the tutorial files 2000..2007. One English set serves every value of
 * Applet.language. Words 9..20 and 23 are those of the prepare, result, free-reward and small
 * popups, 21 and 22 the shop's booster and item tabs; other texts 10..19 the small popups'
 * questions and notices (Canvas_Popup).
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbLoader;

public class LanguageGlobal
{
	public static String[] STR_SRC_WORD;
	public static String[] STR_SRC_ETC;
	public static String[] STR_SRC_ETC_2;
	public static String[] STR_SRC_MAINMENU;
	public static String[] STR_SRC_OPTION;
	/*
	 * The save-game and terms labels have no file of their own: both come from the option file
	 * 409, lines 0-2 the options, 3-6 the save-game block, 7-11 the terms screen labels (410 is
	 * the terms body alone, read whole by Canvas_Menu).
	 */
	public static String[] STR_SRC_SAVE_GAME;
	public static String[] STR_SRC_AGREE;

	public static final int STR_AGREE_POLICY_TERMS = 0;
	public static final int STR_AGREE_TERMS_SERVICE = 1;
	public static final int STR_AGREE_PRIVATE_POLICY = 2;
	public static final int STR_AGREE_AGREE_TERMS = 3;
	public static final int STR_AGREE_CONFIRMATION = 4;

	public static void InitSetting()
	{
		STR_SRC_WORD = Load(400);
		Game_Popup.warnString = Load(401);
		STR_SRC_ETC = Load(402);
		STR_SRC_ETC_2 = Load(403);
		STR_SRC_MAINMENU = Load(408);

		String[] option = Load(409);
		STR_SRC_OPTION = Part(option, 0, 3);
		STR_SRC_SAVE_GAME = Part(option, 3, 4);
		STR_SRC_AGREE = Part(option, 7, 5);

		// dia, coin and ticket are words 2, 3 and 4
		GameGiftBox.GIFT_CAT_KIND_STR = Part(STR_SRC_WORD, 2, 3);

		String[] item = Load(404);
		SkillBox.playItem_name = Part(item, 0, 5);
		SkillBox.playItem_explain = Part(item, 5, 5);
		SkillBox.playItem_notice = Part(item, 10, 3);
		SkillBox.preItem_name = Part(item, 13, 3);
		SkillBox.afterItem_turn_explain = Part(item, 16, 1)[0];
		SkillBox.CASH_DIA_NAME = Part(item, 17, 5);
	}

	/** Fills the step texts of tutorial stage idx+1 (idx 7 is the result screen) from file 2000+idx. */
	public static void TutorialSetting(int idx)
	{
		Applet.gameTutorial.txt_tut = Part(Load(2000 + idx), 0, Applet.gameTutorial.playProcessStepCnt[idx + 1]);
	}

	static String[] Load(int fileId)
	{
		// the lines split first, so that a '#' breaks a line inside its own entry
		String[] lines = ClbLoader.openStringFile(fileId, -1, 0, '\n').replace("\r", "").split("\n", -1);
		for(int i = 0; i < lines.length; i++)
			lines[i] = lines[i].replace('#', '\n');
		return lines;
	}

	/** cnt entries from index from; entries past the end of the file are "". */
	static String[] Part(String[] lines, int from, int cnt)
	{
		String[] out = new String[cnt];
		for(int i = 0; i < cnt; i++)
			out[i] = (from + i < lines.length) ? lines[from + i] : "";
		return out;
	}
}
