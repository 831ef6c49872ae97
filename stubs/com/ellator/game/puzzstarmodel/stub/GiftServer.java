/*
 * Stand-in for the game's server part that keeps gifts and compensations for the player. They
 * live in plain text files in the folder named by the system property puzzstar.server.dir
 * (default <filesDir>/server): gifts.txt lines "kind index cnt param" and compensations.txt
 * lines "kind param value". Taken gifts and applied compensations are removed from the file;
 * lines that are not numbers are dropped when a file is written back.
 */
package com.ellator.game.puzzstarmodel.stub;

import com.ellator.game.puzzstarmodel.Applet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GiftServer
{
	static long giftStamp = -1;
	static int giftCount;

	static File GetFile(String name)
	{
		String dir = System.getProperty("puzzstar.server.dir");
		if (dir == null) dir = new File(Applet.context.getFilesDir(), "server").getPath();
		return new File(dir, name);
	}

	//every line holding n numbers
	static ArrayList<int[]> Read(File f, int n)
	{
		ArrayList<int[]> list = new ArrayList<int[]>();
		if (!f.exists()) return list;
		try (BufferedReader in = new BufferedReader(new FileReader(f)))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				String[] w = line.trim().split("\\s+");
				if (w.length < n) continue;
				try
				{
					int[] v = new int[n];
					for (int i = 0; i < n; i++) v[i] = Integer.parseInt(w[i]);
					list.add(v);
				}
				catch (NumberFormatException e) {}
			}
		}
		catch (IOException e) {}
		return list;
	}

	static void Write(File f, ArrayList<int[]> list, int from)
	{
		f.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(f))
		{
			for (int i = from; i < list.size(); i++)
			{
				int[] v = list.get(i);
				StringBuilder sb = new StringBuilder();
				for (int k = 0; k < v.length; k++) sb.append(k > 0 ? " " : "").append(v[k]);
				out.write(sb.append('\n').toString());
			}
		}
		catch (IOException e) {}
	}

	//gifts waiting on the server; read again only when the file changed
	public static int GiftCount()
	{
		File f = GetFile("gifts.txt");
		long stamp = f.exists() ? f.lastModified() * 31 + f.length() : 0;
		if (stamp != giftStamp)
		{
			giftCount = Read(f, 4).size();
			giftStamp = stamp;
		}
		return giftCount;
	}

	//takes up to max gifts {kind, index, cnt, param}; the rest stay in the file
	public static int[][] TakeGifts(int max)
	{
		File f = GetFile("gifts.txt");
		ArrayList<int[]> list = Read(f, 4);
		int n = Math.min(Math.max(max, 0), list.size());
		if (n > 0) Write(f, list, n);
		giftStamp = -1;
		return list.subList(0, n).toArray(new int[n][]);
	}

	//compensations {kind, param, value} held for the player
	public static int[][] GetCompensations()
	{
		ArrayList<int[]> list = Read(GetFile("compensations.txt"), 3);
		return list.toArray(new int[list.size()][]);
	}

	public static void RemoveCompensation(int index)
	{
		File f = GetFile("compensations.txt");
		ArrayList<int[]> list = Read(f, 3);
		if (index < 0 || index >= list.size()) return;
		list.remove(index);
		Write(f, list, 0);
	}
}
