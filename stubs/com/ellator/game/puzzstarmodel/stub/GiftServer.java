/*
 * Stand-in for the game's server part that keeps gifts and compensations for the player. They
 * live in plain text files in GameServer's folder (the system property puzzstar.server.dir,
 * default <filesDir>/server): gifts.txt lines "kind index cnt param" and compensations.txt
 * lines "kind param value". Taken gifts and applied compensations are removed from the file;
 * lines that are not numbers are dropped when a file is written back.
 */
package com.ellator.game.puzzstarmodel.stub;

import java.util.ArrayList;
import java.util.List;

public class GiftServer
{
	//every line holding n numbers
	static ArrayList<int[]> Read(String name, int n)
	{
		ArrayList<int[]> list = new ArrayList<int[]>();
		for (String line : GameServer.Read(name))
		{
			String[] w = line.split("\\s+");
			if (w.length < n) continue;
			try
			{
				int[] v = new int[n];
				for (int i = 0; i < n; i++) v[i] = Integer.parseInt(w[i]);
				list.add(v);
			}
			catch (NumberFormatException e) {}
		}
		return list;
	}

	static void Write(String name, List<int[]> list)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (int[] v : list)
		{
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < v.length; k++) sb.append(k > 0 ? " " : "").append(v[k]);
			lines.add(sb.toString());
		}
		GameServer.Write(name, lines);
	}

	//gifts waiting on the server
	public static int GiftCount()
	{
		return Read("gifts.txt", 4).size();
	}

	//takes up to max gifts {kind, index, cnt, param}; the rest stay in the file
	public static int[][] TakeGifts(int max)
	{
		ArrayList<int[]> list = Read("gifts.txt", 4);
		int n = Math.min(Math.max(max, 0), list.size());
		if (n > 0) Write("gifts.txt", list.subList(n, list.size()));
		return list.subList(0, n).toArray(new int[n][]);
	}

	//compensations {kind, param, value} held for the player
	public static int[][] GetCompensations()
	{
		ArrayList<int[]> list = Read("compensations.txt", 3);
		return list.toArray(new int[list.size()][]);
	}

	public static void RemoveCompensation(int index)
	{
		ArrayList<int[]> list = Read("compensations.txt", 3);
		if (index < 0 || index >= list.size()) return;
		list.remove(index);
		Write("compensations.txt", list);
	}
}
