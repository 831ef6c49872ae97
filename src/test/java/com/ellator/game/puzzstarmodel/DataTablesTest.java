/*
 * Data tables: the calendar rules, a theme's progress saved and loaded back, and every stage row
 * read by GameMain.initialize giving a board and missions a player can finish.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.*;

import com.ellator.game.puzzstarmodel.data.CharacterManager;
import com.ellator.game.puzzstarmodel.data.ThemaManager;
import com.ellator.game.puzzstarmodel.game.puzzle.GameData;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMain;
import com.ellator.game.puzzstarmodel.game.puzzle.GameMission;
import com.ellator.game.puzzstarmodel.game.puzzle.Game_Puzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTablesTest
{
	@Test
	public void calendarMonthDayWeekdayAndInverse()
	{
		// 31 is 1 February, 59 is 1 March, 364 is 31 December; 365 (all cleared) stays in December
		assertEquals(1, CharacterManager.GetMonthByDayCnt(31));
		assertEquals(0, CharacterManager.GetDayByDayCnt(31));
		assertEquals(2, CharacterManager.GetMonthByDayCnt(59));
		assertEquals(11, CharacterManager.GetMonthByDayCnt(364));
		assertEquals(30, CharacterManager.GetDayByDayCnt(364));
		assertEquals(11, CharacterManager.GetMonthByDayCnt(365));
		assertEquals(365, CharacterManager.GetStackDayByMonth(12));

		// 1 January is a Sunday (0), 7 January a Saturday; 1 February a Wednesday
		assertEquals(0, CharacterManager.GetWeekByDayCnt(0));
		assertEquals(6, CharacterManager.GetWeekByMonthDay(0, 6));
		assertEquals(3, CharacterManager.GetWeekByMonthDay(1, 0));
		// day colours with 1 February the progress day: weekday colours up to it, grey after it
		new GameDriver();
		Applet.themaManager.proc[Applet.themaManager.GetCurThema()].SetData(0, 31);
		assertEquals(2, CharacterManager.GetColorDayByMonthDay(0, 0));
		assertEquals(1, CharacterManager.GetColorDayByMonthDay(0, 6));
		assertEquals(0, CharacterManager.GetColorDayByMonthDay(0, 1));
		assertEquals(0, CharacterManager.GetColorDayByMonthDay(1, 0));
		assertEquals(3, CharacterManager.GetColorDayByMonthDay(1, 1));

		for(int d = 0; d < 365; d++)
		{
			int m = CharacterManager.GetMonthByDayCnt(d), day = CharacterManager.GetDayByDayCnt(d);
			assertTrue(day >= 0 && day < CharacterManager.dayCntByMonth[m]);
			assertEquals(d, CharacterManager.GetStackDayByMonthDay(m, day));
			assertEquals(d % 7, CharacterManager.GetWeekByMonthDay(m, day));
		}
	}

	@Test
	public void themeProgressStarsAndScoreSavedAndLoaded()
	{
		new GameDriver();
		ThemaManager tm = Applet.themaManager;
		assertEquals(0, tm.GetData(1, 0));

		tm.RecordStageClear(1, 0, 2, 5000);
		tm.RecordStageClear(1, 0, 1, 3000);	// a worse replay keeps the best
		tm.RecordStageClear(1, 1, 3, 7000);
		tm.RecordStageClear(1, 0, 3, 6000);	// a better replay does not move progress

		ThemaManager loaded = new ThemaManager();
		loaded.LoadData();
		assertEquals(2, loaded.GetData(1, 0));
		assertEquals(0, loaded.GetData(0, 0));
		assertEquals(3, loaded.GetStageStar(1, 0));
		assertEquals(3, loaded.GetStageStar(1, 1));
		assertEquals(6, loaded.GetStarCntThema(1));
		loaded.SetCurThema(1);
		loaded.SetCurStage(0);
		assertEquals(6000, loaded.GetStageScore());
		loaded.SetCurStage(1);
		assertEquals(7000, loaded.GetStageScore());
		assertEquals(0, loaded.GetStageStar(2));

		// the last day of a calendar theme completes it
		tm.proc[3].SetData(0, 364);
		tm.RecordStageClear(3, 364, 1, 100);
		loaded.LoadData();
		assertEquals(365, loaded.GetData(3, 0));
	}

	/**
	 * Stage rows read by GameMain.initialize (which runs a full GC each time, so not every row):
	 * the tutorial stage, early trap and back goals, and the two wrapped rows whose box goals,
	 * raised by the wrap bonus, need every box on the board.
	 */
	@Test
	public void stageRowsGiveAValidBoardAndMissions()
	{
		new GameDriver();
		Applet.SetCDataIndex(31, 1);	// tutorial done, so stage 0 runs as a plain stage
		ThemaManager tm = Applet.themaManager;
		int[][] stages = {{0, 0}, {0, 3}, {0, 6}, {2, 457}, {2, 491}};
		for(int[] ts : stages)
		{
			tm.SetCurThema(ts[0]);
			tm.SetCurStage(ts[1]);
			GameMain.initialize(0);
			String at = "theme " + ts[0] + " stage " + ts[1];
			Game_Puzzle gp = GameMain.gamePuzzle;
			int kinds = GameData.GetNewBlockKindMax();
			assertTrue(at, kinds >= 5 && kinds <= 7);
			assertTrue(at, GameMain.gameMission.GetLimitCur() > 0);

			// obstacles on the board: back, trap, box; none sits under a wall
			int[] obstacles = new int[3];
			for(int i = 0; i < Game_Puzzle.BLOCK_MAXNUM; i++)
			{
				Game_Puzzle.PuzzleBlk b = gp.block[i];
				boolean wall = b.kind == -5;
				assertTrue(at, wall || (b.kind >= 0 && b.kind < kinds));
				if(gp.backBlocks[i] == 1) { assertFalse(at, wall); obstacles[0]++; }
				if(b.fence != 0) { assertFalse(at, wall); obstacles[1]++; }
				if(b.box != 0) { assertFalse(at, wall); obstacles[2]++; }
			}

			GameMission.Mission me = GameMain.gameMission.mission[GameMission.PLAYER_ME];
			int cnt = me.GetMissionCnt();
			assertTrue(at, cnt >= 1 && cnt <= GameMission.MISSION_CNT_MAXNUM);
			assertTrue(at, me.GetStarCnt_1() > 0);
			for(GameMission.Mission m : GameMain.gameMission.mission)
			{
				assertEquals(at, cnt, m.GetMissionCnt());
				for(int i = 0; i < cnt; i++)
				{
					int k = m.GetMissionKind(i), v = m.GetMissionValue(i);
					assertTrue(at, v > 0);
					assertTrue(at + " kind " + k, (k >= 1 && k <= kinds) || (k >= GameMission.MISSION_KIND_BACK && k <= GameMission.MISSION_KIND_BOX && obstacles[k-GameMission.MISSION_KIND_BACK] >= v));
				}
			}
			for(int i = cnt; i < GameMission.MISSION_CNT_MAXNUM; i++)
				assertEquals(at, GameMission.MISSION_KIND_NONE, me.GetMissionKind(i));
		}
	}
}
