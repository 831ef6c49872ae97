/*
 * Static scoring values of the running stage (set by GameMain.initialize, read by the board and the
 * end bomb) and the board patterns 0..89 that CharacterManager.patternArray points at. A pattern is
 * 112 ints: four lists of 28 cell codes (back, trap, box, fill at offsets 0, 28, 56, 84), where a
 * code is row*8 + column with row 0 at the bottom; patternArray says how many entries of each list
 * a stage uses, and unused entries are 0.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

public class GameData
{
	private static int blockBaseScore = 30;
	private static int blockOverScore = 20;
	private static int blockComboScore = 10;
	private static byte newBlockKindMax = 7;
	private static float missionOverScoreMulty = 1.5f;
	private static int endBombStartScore = 50;
	private static int endBombIncreaseScore = 50;

	public static void SetBlockBaseScore(byte v)		{ blockBaseScore = v; }
	public static int GetBlockBaseScore()				{ return blockBaseScore; }
	public static void SetBlockOverScore(byte v)		{ blockOverScore = v; }
	public static int GetBlockOverScore()				{ return blockOverScore; }
	public static void SetBlockComboScore(byte v)		{ blockComboScore = v; }
	public static int GetBlockComboScore()				{ return blockComboScore; }
	public static void SetNewBlockKindMax(byte v)		{ newBlockKindMax = v; }
	public static byte GetNewBlockKindMax()				{ return newBlockKindMax; }
	public static void SetMissionOverScoreMulty(float v)	{ missionOverScoreMulty = v; }
	public static float GetMissionOverScoreMulty()		{ return missionOverScoreMulty; }
	// score of the first end bomb and the step added for each further one
	public static void SetEndBombStartScore(int v)		{ endBombStartScore = v; }
	public static int GetEndBombStartScore()			{ return endBombStartScore; }
	public static void SetEndBombIncreaseScore(int v)	{ endBombIncreaseScore = v; }
	public static int GetEndBombIncreaseScore()			{ return endBombIncreaseScore; }

	// Shapes the patterns are made of, each ordered so that a shorter count still gives a tidy
	// shape. Pattern k takes back shape k%7, trap shape k%4, box shape (k/4)%4 and fill shape k%5.
	static final int[][] BACK_SHAPE = {
		{27, 28, 35, 36, 18, 19, 20, 21, 42, 43, 44, 45, 26, 29, 34, 37, 9, 10, 11, 12, 13, 14, 49, 50, 51, 52, 53, 54},	// centre rings
		{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 26, 27, 28, 29},			// bottom rows
		{3, 4, 11, 12, 19, 20, 27, 28, 35, 36, 43, 44, 51, 52, 59, 60, 24, 25, 26, 29, 30, 31, 32, 33, 34, 37, 38, 39},	// cross
		{35, 36, 27, 28, 42, 45, 18, 21, 9, 14, 49, 54, 0, 7, 56, 63, 1, 10, 19, 37, 46, 55, 6, 13, 20, 34},				// diagonals
		{0, 2, 4, 6, 9, 11, 13, 15, 16, 18, 20, 22, 25, 27, 29, 31, 32, 34, 36, 38, 41, 43, 45, 47, 48, 50, 52, 54},		// checker
		{0, 1, 6, 7, 8, 9, 14, 15, 16, 17, 22, 23, 24, 25, 30, 31, 32, 33, 38, 39, 40, 41, 46, 47, 48, 49, 54, 55},		// side columns
		{0, 1, 2, 3, 4, 5, 6, 7, 56, 57, 58, 59, 60, 61, 62, 63, 8, 15, 16, 23, 24, 31, 32, 39, 40, 47, 48, 55},			// outer ring
	};
	static final int[][] TRAP_SHAPE = {
		{27, 28, 35, 36, 26, 29, 34, 37, 25, 30, 33, 38},
		{18, 21, 42, 45, 19, 20, 43, 44, 26, 29, 34, 37},
		{18, 21, 26, 29, 34, 37, 10, 13, 42, 45, 50, 53},
		{11, 12, 10, 13, 9, 14, 19, 20, 18, 21, 17, 22},
	};
	static final int[][] BOX_SHAPE = {
		{27, 28, 35, 36, 19, 20, 43, 44, 26, 29, 34, 37},
		{3, 4, 11, 12, 2, 5, 10, 13, 19, 20, 18, 21},
		{9, 14, 18, 21, 27, 28, 36, 35, 45, 42, 54, 49},
		{17, 22, 25, 30, 33, 38, 41, 46, 9, 14, 49, 54},
	};
	// walls stay on the lower edge and sides, so every column still refills from the top
	static final int[][] FILL_SHAPE = {
		{0, 7, 1, 6, 8, 15, 9, 14, 16, 23},
		{3, 4, 11, 12, 2, 5},
		{0, 7, 8, 15, 16, 23, 24, 31},
		{3, 4, 2, 5, 1, 6, 0, 7},
		{0, 7, 1, 6, 8, 15, 2, 5, 9, 14, 16, 23},
	};
	// Pattern 0 walls in the board that the tutorial layouts of stage 0 draw (GameTutorial.BLK_SET_*):
	// the bottom row, both side columns and the two cells in the middle of the second row.
	static final int[] TUTORIAL_FILL = {0, 1, 2, 3, 4, 5, 6, 7, 56, 48, 40, 32, 24, 16, 8, 63, 55, 47, 39, 31, 23, 15, 11, 12};

	public static int[] patternSourceArray_1 = MakePatterns(0, 90);

	/**
	 * Builds patterns first..first+cnt-1. Walls are left out of the other lists and traps out of
	 * the box list, so no cell carries two of them.
	 */
	static int[] MakePatterns(int first, int cnt)
	{
		int[] arr = new int[cnt*112];
		for(int n = 0; n < cnt; n++)
		{
			int k = first + n;
			int[] fill = (k == 0) ? TUTORIAL_FILL : FILL_SHAPE[k%5];
			int[][] lists = { k == 0 ? new int[0] : BACK_SHAPE[k%7], k == 0 ? new int[0] : TRAP_SHAPE[k%4], k == 0 ? new int[0] : BOX_SHAPE[(k/4)%4], fill };
			for(int l = 0; l < 4; l++)
			{
				int pos = n*112 + l*28;
				for(int v : lists[l])
				{
					if(l < 3 && Contains(fill, v)) continue;
					if(l == 2 && Contains(lists[1], v)) continue;
					arr[pos++] = v;
				}
			}
		}
		return arr;
	}

	static boolean Contains(int[] a, int v)
	{
		for(int x : a) if(x == v) return true;
		return false;
	}
}
