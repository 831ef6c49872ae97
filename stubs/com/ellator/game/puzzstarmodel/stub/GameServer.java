/*
 * Stand-in for the game's server: the session (user numbers), the rank list and the works sync.
 * It keeps plain text files in the folder named by the system property puzzstar.server.dir
 * (default <filesDir>/server): users.txt lines "number playerId", ranks.txt lines
 * "number score stars name" (a tester may add other players there), works_<number>.txt the
 * synced works values, and notice.txt, an optional notice text. It answers only from these
 * files and from what the game sends.
 */
package com.ellator.game.puzzstarmodel.stub;

import com.ellator.game.puzzstarmodel.Applet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class GameServer
{
	public static final long FIRST_USER_NUM = 100001;

	public static File Dir()
	{
		String dir = System.getProperty("puzzstar.server.dir");
		if (dir == null) dir = new File(Applet.context.getFilesDir(), "server").getPath();
		return new File(dir);
	}

	//the trimmed lines of a file in Dir(), blank ones left out; GiftServer's files go through here too
	static ArrayList<String> Read(String name)
	{
		ArrayList<String> list = new ArrayList<String>();
		File f = new File(Dir(), name);
		if (!f.exists()) return list;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = in.readLine()) != null)
				if (line.trim().length() > 0) list.add(line.trim());
		}
		catch (IOException e) {}
		return list;
	}

	static void Write(String name, ArrayList<String> list)
	{
		Dir().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(Dir(), name)), StandardCharsets.UTF_8))
		{
			for (String line : list) out.write(line + "\n");
		}
		catch (IOException e) {}
	}

	//session start: the number of this player, a new one on the first login
	public static long Login(String playerId)
	{
		ArrayList<String> users = Read("users.txt");
		long max = FIRST_USER_NUM - 1;
		for (String line : users)
		{
			String[] w = line.split("\\s+", 2);
			try
			{
				long num = Long.parseLong(w[0]);
				if (w.length > 1 && w[1].equals(playerId)) return num;
				if (num > max) max = num;
			}
			catch (NumberFormatException e) {}
		}
		users.add((max + 1) + " " + playerId);
		Write("users.txt", users);
		return max + 1;
	}

	//stores the player's totals in the rank list, replacing the player's earlier line
	public static void SendScore(long num, String name, int score, int stars)
	{
		ArrayList<String> ranks = Read("ranks.txt");
		for (int i = ranks.size() - 1; i >= 0; i--)
			if (ranks.get(i).split("\\s+")[0].equals("" + num)) ranks.remove(i);
		ranks.add(num + " " + score + " " + stars + " " + name.replace('\n', ' '));
		Write("ranks.txt", ranks);
	}

	//every valid line {number, score, stars, name}, best first by score (col 0) or stars (col 1)
	public static ArrayList<String[]> GetRank(final int col)
	{
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (String line : Read("ranks.txt"))
		{
			String[] w = line.split("\\s+", 4);
			try
			{
				Long.parseLong(w[0]);
				Integer.parseInt(w[1]);
				Integer.parseInt(w[2]);
			}
			catch (RuntimeException e) { continue; }
			list.add(new String[]{ w[0], w[1], w[2], w.length > 3 ? w[3] : w[0] });
		}
		list.sort((a, b) -> Integer.parseInt(b[1 + col]) - Integer.parseInt(a[1 + col]));
		return list;
	}

	//keeps the larger of each value held and sent, and answers the merged values
	public static int[] SyncWorks(long num, int[] values)
	{
		String name = "works_" + num + ".txt";
		ArrayList<String> held = Read(name);
		int[] merged = values.clone();
		for (int i = 0; i < merged.length && i < held.size(); i++)
		{
			try { merged[i] = Math.max(merged[i], Integer.parseInt(held.get(i))); }
			catch (NumberFormatException e) {}
		}
		ArrayList<String> out = new ArrayList<String>();
		for (int v : merged) out.add("" + v);
		Write(name, out);
		return merged;
	}

	//the notice text, or "" when there is none
	public static String GetNotice()
	{
		return String.join("\n", Read("notice.txt"));
	}
}
