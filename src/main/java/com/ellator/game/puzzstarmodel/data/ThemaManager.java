/*
 * The four themes: their static tables (stage counts, open limits, picture and face resource ids,
 * album characters) and the player's progress in each, kept in one ThemaProc record per theme.
 * Themes 0 and 3 are calendars (a stage is a day of the year), themes 1 and 2 photo albums.
 * Progress GetData(t,0) is the first stage not cleared yet; stages up to it are playable.
 */
package com.ellator.game.puzzstarmodel.data;

public class ThemaManager
{
	public static final int[] ThemaStageMax = {365, 394, 500, 365};
	/** Theme i+1 opens once theme i's progress reaches ThemaOpenLimit[i]. */
	public static final int[] ThemaOpenLimit = {30, 30, 30};
	public static final int[] ThemaCharacterCnt = {0, 59, 54, 0};
	/** Pictures per album character, in the order of the i_c_ blocks of Rid. */
	public static final int[][] ThemaCharacterMax = {
		{},
		{12, 5, 5, 4, 6, 5, 10, 5, 12, 3, 4, 9, 10, 10, 5, 4, 5, 7, 8, 8, 7, 3, 12, 12, 8, 9, 5, 7, 6, 6,
		 5, 7, 4, 6, 5, 3, 10, 3, 2, 4, 9, 7, 2, 4, 8, 8, 6, 8, 5, 10, 5, 11, 8, 4, 4, 5, 11, 15, 3},
		{10, 10, 11, 10, 10, 8, 10, 10, 11, 10, 11, 10, 10, 10, 11, 10, 10, 10, 10, 10, 11, 12, 10, 13, 10, 10, 10, 10, 10, 11,
		 10, 10, 10, 10, 10, 11, 13, 10, 11, 11, 3, 6, 6, 7, 6, 6, 7, 6, 6, 8, 9, 9, 3, 3},
		{},
	};
	/** First face image: theme 0 a face per day (i_f_), themes 1 and 2 a face per character; theme 3 has none and shares theme 0's. */
	public static final int[] FaceResourceStartIndex = {3600, 4000, 4059, 3600};
	/** First stage picture: i_cp_ (a day each), i_c_000_01, i_c_104_01 and i_c2_1_01. */
	public static final int[] ThemaResourceStartIndex = {2000, 2400, 2800, 4600};
	public static final String[] ThemaTitleName = {"Calendar", "Album 1", "Album 2", "World Calendar"};
	/** Album character names: themes 1 and 2 one per character, theme 3 the people listed per month. */
	public static final String[][] photoCharName = new String[4][];
	/** Theme 3: which photoCharName[3] entries each month shows. */
	public static final int[][] western_char_month_idx = new int[12][];
	static
	{
		photoCharName[0] = new String[0];
		for(int t = 1; t < 3; t++)
		{
			photoCharName[t] = new String[ThemaCharacterCnt[t]];
			for(int i = 0; i < ThemaCharacterCnt[t]; i++) photoCharName[t][i] = "Model " + (i+1);
		}
		photoCharName[3] = new String[24];
		for(int i = 0; i < 24; i++) photoCharName[3][i] = "Guest " + (i+1);
		for(int m = 0; m < 12; m++) western_char_month_idx[m] = new int[] {m*2, m*2+1};
	}

	/**
	 * Code of each stage picture of themes 1 and 2: the i_c_XXX_YY name of its Rid as XXX*100+YY
	 * (stage i shows Rid ThemaResourceStartIndex + i). The character is XXX, see GetModelIndexByResInt.
	 */
	public static final int[][] PhotoResInt = {
		{},
		{
			1, 2, 3, 4, 5, 6, 7, 101, 102, 103, 201, 202, 203, 301, 302, 401, 402, 403, 501, 502,
			503, 601, 602, 603, 604, 605, 606, 607, 608, 701, 702, 703, 801, 802, 803, 804, 805, 806, 807, 808,
			901, 902, 1001, 1002, 1003, 1101, 1102, 1103, 1104, 1105, 1106, 1107, 1108, 1201, 1202, 1203, 1204, 1205, 1206, 1207,
			1301, 1302, 1303, 1304, 1305, 1306, 1401, 1402, 1403, 1501, 1502, 1601, 1602, 1701, 1702, 1703, 1704, 1801, 1802, 1803,
			1804, 1805, 1901, 1902, 1903, 1904, 1905, 1906, 2001, 2002, 2003, 2101, 2102, 2201, 2202, 2203, 2204, 2205, 2206, 2207,
			2208, 2209, 2301, 2302, 2303, 2304, 2305, 2306, 2307, 2308, 2309, 2401, 2402, 2403, 2404, 2501, 2502, 2503, 2504, 2505,
			2506, 2507, 2601, 2602, 2603, 2701, 2702, 2703, 2704, 2801, 2802, 2803, 2804, 2901, 2902, 2903, 3001, 3002, 3003, 3101,
			3102, 3103, 3104, 3201, 3202, 3301, 3302, 3303, 3304, 3305, 3401, 3402, 3501, 3502, 3601, 3602, 3603, 3604, 3605, 3606,
			3607, 3701, 3702, 3801, 3901, 3902, 3903, 4001, 4002, 4003, 4004, 4005, 4006, 4007, 4008, 4101, 4102, 4103, 4104, 4105,
			4106, 4201, 4301, 4302, 4303, 4401, 4402, 4403, 4404, 4405, 4406, 4407, 4501, 4502, 4503, 4504, 4505, 4506, 4507, 4601,
			4602, 4603, 4604, 4605, 4701, 4702, 4703, 4704, 4705, 4801, 4802, 4803, 4804, 4901, 4902, 4903, 4904, 4905, 4906, 4907,
			5001, 5002, 5003, 5101, 5102, 5103, 5104, 5105, 5106, 5107, 5108, 5109, 5201, 5202, 5203, 5204, 5301, 5302, 5303, 5401,
			5402, 5403, 5501, 5502, 5503, 5504, 5601, 5602, 5603, 5604, 5605, 5606, 5607, 5608, 5609, 5610, 5701, 5702, 5703, 5704,
			5705, 5706, 5707, 5708, 5709, 5801, 5802, 8, 9, 10, 104, 204, 303, 404, 405, 504, 609, 704, 809, 810,
			903, 1004, 1109, 1208, 1209, 1307, 1308, 1404, 1503, 1603, 1604, 1705, 1806, 1807, 1907, 2004, 2005, 2103, 2210, 2211,
			2310, 2311, 2405, 2406, 2508, 2604, 2705, 2706, 2805, 2904, 3004, 3105, 3106, 3203, 3306, 3403, 3503, 3608, 3703, 3802,
			3904, 4009, 4107, 4202, 4304, 4408, 4508, 4606, 4706, 4707, 4805, 4908, 4909, 5004, 5110, 5205, 5206, 5304, 5404, 5505,
			5611, 5710, 5711, 5712, 5803, 11, 12, 105, 205, 304, 406, 505, 610, 705, 811, 812, 1210, 1309, 1310, 1405,
			1504, 1605, 1706, 1707, 1808, 1908, 2006, 2007, 2212, 2312, 2407, 2408, 2509, 2605, 2707, 2806, 2905, 2906, 3005, 3107,
			3204, 3404, 3405, 3609, 3610, 4708, 4910, 5005, 5111, 5207, 5208, 5713, 5714, 5715,
		},
		{
			10401, 10402, 10403, 10404, 10405, 10406, 10407, 10408, 11101, 11102, 11103, 11104, 11105, 11106, 11201, 11202, 11203, 11204, 11205, 11206,
			11401, 11402, 11403, 11404, 11405, 11406, 11701, 11702, 11703, 11704, 11705, 11706, 11901, 11902, 11903, 11904, 11905, 11906, 11907, 12001,
			12002, 12003, 12004, 12005, 12006, 12007, 12201, 12202, 12203, 12204, 12205, 12206, 12207, 12301, 12302, 12303, 12304, 12305, 12306, 12307,
			12308, 12901, 12902, 12903, 12904, 12905, 12906, 12907, 12908, 13001, 13002, 13003, 13004, 13005, 13006, 13007, 13008, 13101, 13102, 13103,
			13104, 13105, 13106, 13107, 13108, 13501, 13502, 13503, 13504, 13505, 13506, 13507, 13508, 13601, 13602, 13603, 13604, 13605, 13606, 13607,
			13608, 13609, 13901, 13902, 13903, 13904, 13905, 13906, 13907, 14001, 14002, 14201, 14202, 14203, 14204, 14205, 14301, 14302, 14303, 14304,
			14305, 14401, 14402, 14403, 14404, 14405, 14901, 14902, 14903, 14904, 14905, 15001, 15002, 15003, 15004, 15005, 15006, 15007, 15101, 15102,
			15103, 15104, 15105, 15106, 10001, 10002, 10003, 10004, 10005, 10006, 10007, 10101, 10102, 10103, 10104, 10105, 10106, 10107, 10201, 10202,
			10203, 10204, 10205, 10206, 10207, 10208, 10301, 10302, 10303, 10304, 10305, 10306, 10307, 10308, 10501, 10502, 10503, 10504, 10505, 10506,
			10601, 10602, 10603, 10604, 10605, 10606, 10607, 10701, 10702, 10703, 10704, 10705, 10706, 10707, 10708, 10801, 10802, 10803, 10804, 10805,
			10806, 10807, 10901, 10902, 10903, 10904, 10905, 10906, 10907, 10908, 11001, 11002, 11003, 11004, 11005, 11006, 11007, 11008, 11301, 11302,
			11303, 11304, 11305, 11306, 11307, 11308, 11501, 11502, 11503, 11504, 11505, 11506, 11507, 11508, 11601, 11602, 11603, 11604, 11605, 11606,
			11607, 11608, 11801, 11802, 11803, 11804, 11805, 11806, 11807, 12101, 12102, 12103, 12104, 12105, 12106, 12107, 12108, 12109, 12110, 12401,
			12402, 12403, 12404, 12405, 12406, 12407, 12408, 12501, 12502, 12503, 12504, 12505, 12506, 12507, 12601, 12602, 12603, 12604, 12605, 12606,
			12701, 12702, 12703, 12704, 12705, 12706, 12707, 12801, 12802, 12803, 12804, 12805, 12806, 12807, 13201, 13202, 13203, 13204, 13205, 13206,
			13207, 13208, 13301, 13302, 13303, 13304, 13305, 13306, 13307, 13308, 13401, 13402, 13403, 13404, 13405, 13406, 13407, 13408, 13701, 13702,
			13703, 13704, 13705, 13706, 13707, 13801, 13802, 13803, 13804, 13805, 13806, 13807, 13808, 14101, 14102, 14103, 14104, 14105, 14501, 14502,
			14503, 14504, 14601, 14602, 14603, 14604, 14605, 14701, 14702, 14703, 14704, 14705, 14801, 14802, 14803, 14804, 14805, 10008, 10009, 10010,
			10108, 10109, 10110, 10209, 10210, 10211, 10309, 10310, 10409, 10410, 10507, 10508, 10608, 10609, 10610, 10709, 10710, 10808, 10809, 10810,
			10811, 10909, 10910, 11009, 11010, 11011, 11107, 11108, 11109, 11110, 11207, 11208, 11209, 11210, 11309, 11310, 11407, 11408, 11409, 11410,
			11411, 11509, 11510, 11609, 11610, 11707, 11708, 11709, 11710, 11808, 11809, 11810, 11908, 11909, 11910, 12008, 12009, 12010, 12011, 12111,
			12112, 12208, 12209, 12210, 12309, 12310, 12311, 12312, 12313, 12409, 12410, 12508, 12509, 12510, 12607, 12608, 12609, 12610, 12708, 12709,
			12710, 12808, 12809, 12810, 12909, 12910, 12911, 13009, 13010, 13109, 13110, 13209, 13210, 13309, 13310, 13409, 13410, 13509, 13510, 13511,
			13610, 13611, 13612, 13613, 13708, 13709, 13710, 13809, 13810, 13811, 13908, 13909, 13910, 13911, 14003, 14106, 14206, 14306, 14307, 14406,
			14505, 14506, 14606, 14607, 14706, 14806, 14906, 14907, 14908, 15008, 15009, 15107, 15108, 15109, 15201, 15202, 15203, 15301, 15302, 15303,
		},
		{},
	};

	public ThemaProc[] proc = new ThemaProc[4];
	private int curThema;

	public ThemaManager()
	{
	}

	/** Creates the four theme records and loads them (a missing record starts empty). */
	public void LoadData()
	{
		for(int t = 0; t < 4; t++)
		{
			if(proc[t] == null) proc[t] = new ThemaProc(t);
			proc[t].LoadData();
		}
	}

	/**
	 * Records a cleared stage: keeps the best stars and score, moves the progress on when the
	 * cleared stage is the progress stage, and saves the theme.
	 */
	public void RecordStageClear(int thema, int stage, int star, int score)
	{
		ThemaProc p = proc[thema];
		if(star > p.GetStarCnt(stage)) p.SetStarCnt(stage, (byte)star);
		if(score > p.GetScore(stage)) p.SetScore(stage, score);
		if(stage == p.GetData(0) && stage < ThemaStageMax[thema]) p.SetData(0, stage+1);
		p.SaveData();
	}

	public int GetCurThema()				{ return curThema; }
	public void SetCurThema(int thema)		{ curThema = thema; }
	public int GetCurStage()				{ return proc[curThema].GetCurStage(); }
	public void SetCurStage(int stage)		{ proc[curThema].SetCurStage(stage); }
	public int GetData(int idx)				{ return proc[curThema].GetData(idx); }
	public int GetData(int thema, int idx)	{ return proc[thema].GetData(idx); }
	public int GetStageStar(int stage)		{ return proc[curThema].GetStarCnt(stage); }
	public int GetStageStar(int thema, int stage)	{ return proc[thema].GetStarCnt(stage); }
	/** Best score of the current stage of the current theme. */
	public int GetStageScore()				{ return proc[curThema].GetScore(proc[curThema].GetCurStage()); }
	public int GetStarCntThema(int thema)	{ return proc[thema].GetStarCntTotal(); }

	/** Picture of a day: i_cp_ for theme 0; i_c2_ for theme 3, whose ids skip 4781..4799 after day 180. */
	public int GetResIdByDayCnt(int thema, int dayCnt)
	{
		if(thema == 3)
			return dayCnt < 181 ? 4600 + dayCnt : 4619 + dayCnt;
		return ThemaResourceStartIndex[thema] + dayCnt;
	}

	public int GetResIdByMonthDay(int thema, int month, int day)
	{
		return GetResIdByDayCnt(thema, CharacterManager.GetStackDayByMonthDay(month, day));
	}

	/** Stage picture of themes 0..2 (theme 3 goes by day). */
	public int GetPhotoRidByPos(int thema, int pos)
	{
		if(thema == 3)
			return GetResIdByDayCnt(thema, pos);
		return ThemaResourceStartIndex[thema] + pos;
	}

	public int GetFaceResIdByMonthDay(int thema, int month, int day)
	{
		return FaceResourceStartIndex[thema] + CharacterManager.GetStackDayByMonthDay(month, day);
	}

	/** Character index 0..ThemaCharacterCnt-1 of a PhotoResInt code (i_c_1XX counts from 100). */
	public int GetModelIndexByResInt(int resInt)
	{
		return (resInt / 100) % 100;
	}
}
