/*
 * Board patterns 90..99, used by the last stage rows (290..339, which also serve every stage past
 * row 340). Same layout as GameData.patternSourceArray_1; pattern id p sits at (p-90)*112.
 */
package com.ellator.game.puzzstarmodel.game.puzzle;

public class GameData2
{
	public static int[] patternSourceArray_2 = GameData.MakePatterns(90, 10);
}
