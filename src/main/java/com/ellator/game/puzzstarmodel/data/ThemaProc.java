/*
 * Keeps one theme's progress and saves it to a record named TMA followed by the theme index. That
 * progress is a 100-byte data block, the last played stage, and per-stage star counts and best
 * scores. Every value is stored packed by ClbUtil with Applet.testValue, so fields are read and
 * written through the Get/Set pairs, not directly. Load and save cover only as many stages as
 * ThemaManager.ThemaStageMax gives for this theme, inside the 500-entry arrays.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;

public class ThemaProc 
{	
	//constants
	//file name
	private static final String FILE_NAME = "TMA";					// FILE_NAME + GetThemaIndex();
	/**
	 * Record size given to ClbRms.open for both load and save.
	 */
	private static final int FILE_SIZE = 3000;
	
	
	//data constant
	public static final int DATA_SIZE = 100;

	
	private int themaIndex; 	// 현재 실행중인 thema index
	
	/**
	 * Accessed by index only through the Index4 pack helpers in GetData and SetData.
	 */
	public byte[] data = new byte[DATA_SIZE];
	private int curStage;				// 마지막으로 플레이한 stage index [save data global setting]
	
	//only the first ThemaStageMax entries of the current thema are saved
	public byte[] star_cnt = new byte[500];		// 스테이지 별 별 개수
	public int[] score = new int[500];					// 스테이지의 max score 저장용
	
	
	public ThemaProc(final int _index)
	{
		// The index is stored packed as well; the file name and the stage count both derive from
		// it.
		SetThemaIndex(_index);
		// curStage is not part of the record, so it starts packed at 0 here rather than raw 0.
		SetCurStage(0);
	}
	
	
	//load
	public boolean LoadData()
	{
		boolean result = true;
		final int stageCnt = ThemaManager.ThemaStageMax[GetThemaIndex()];
		// Opening with false reads an existing record. If that fails, the arrays are reset by the
		// packing memset with value 0, the current stage is set to 0, and false tells the caller
		// no saved data was found.
		if (ClbRms.open(FILE_NAME + GetThemaIndex(), false, FILE_SIZE))
		{
			// Order must match SaveData: data, then stageCnt star bytes, then stageCnt scores.
			ClbRms.readByteArray(this.data, 0, this.data.length);
			ClbRms.readByteArray(this.star_cnt, 0, stageCnt);
			ClbRms.readIntArray(this.score, 0, stageCnt);
		}
		else
		{
			//clean start
			ClbUtil.PackCipherArrayMemset(Applet.testValue, this.data, 0, 0, this.data.length);
			ClbUtil.PackCipherArrayMemset(Applet.testValue, this.star_cnt, 0, 0, stageCnt);
			ClbUtil.PackCipherIntArrayMemset(Applet.testValue, this.score, 0, 0, stageCnt);
			
			//global setting
			SetCurStage(0);
			
			result = false;
		}
		// Closed on both paths.
		ClbRms.close();
		
		return result;
	}
	
	//save
	public boolean SaveData()
	{
		boolean result = true;
		final int stageCnt = ThemaManager.ThemaStageMax[GetThemaIndex()];
		// true opens for writing; if the open fails, nothing is written and false is returned, but
		// close still runs.
		if (ClbRms.open(FILE_NAME + GetThemaIndex(), true, FILE_SIZE))
		{
			ClbRms.writeByteArray(this.data, 0, this.data.length);
			ClbRms.writeByteArray(this.star_cnt, 0, stageCnt);
			ClbRms.writeIntArray(this.score, 0, stageCnt);
		}
		else
		{
			result = false;
		}
		
		ClbRms.close();
		return result;
	}
	
	public int GetStarCntTotal()
	{
		int result = 0;
		
		final int thema = GetThemaIndex();
		final int maxSize = ThemaManager.ThemaStageMax[thema];
		
		// Sums the unpacked star counts over this theme's stages, e.g. counts 3, 2, 0 give 5.
		for (int i = 0; i < maxSize; i++) result += GetStarCnt(i);
		return result;
	}
	
	public int GetStarCntTotal(final int starCount)
	{
		int result = 0;
		final int thema = GetThemaIndex();
		final int maxSize = ThemaManager.ThemaStageMax[thema];
		
		// Counts the stages whose star count equals starCount, e.g. 3 among 3, 2, 3 gives 2.
		for (int i = 0; i < maxSize; i++)
		{
			final int cur = GetStarCnt(i);
			if (cur == starCount)
				result++;
		}
		return result;
	}

	
	public int GetThemaIndex()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, themaIndex);
	}
	
	public void SetThemaIndex(final int _cnt)
	{
		themaIndex = ClbUtil.PackValueCipher(Applet.testValue, _cnt);
	}
	
	public int GetData(final int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex4(Applet.testValue, data, index);
	}
	
	public void SetData(final int index, final int cnt)
	{
		ClbUtil.SetPackCipherByArrayIndex4(Applet.testValue, data, index, cnt);
	}
	
	public void AddData(final int index, final int cnt)
	{
		// Unpack, add and repack, so the stored value stays in packed form.
		SetData(index, GetData(index) + cnt);
	}
	
	public int GetCurStage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStage);
	}

	public void SetCurStage(final int cnt)
	{
		curStage = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}	

	
	public byte GetStarCnt(final int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, this.star_cnt, index);
	}
	
	public void SetStarCnt(final int index, final byte cnt)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, this.star_cnt, index, cnt);
	}
	
	public void AddStarCnt(final int index, final byte cnt)
	{
		// The sum is narrowed to byte, so it wraps above 127.
		this.SetStarCnt(index, (byte)(this.GetStarCnt(index) + cnt));
	}

	public int GetScore(final int index)
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, this.score, index);
	}
	
	public void SetScore(final int index, final int cnt)
	{
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, this.score, index, cnt);
	}
	
	public void AddScore(final int index, final int cnt)
	{
		this.SetScore(index, GetScore(index) + cnt);
	}

}
