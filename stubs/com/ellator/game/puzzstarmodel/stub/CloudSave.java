/*
 * Stand-in for the cloud-save service. It keeps a copy of the game's record files (the files at
 * the top of the app's files dir) in the folder "cloud" inside the game server stand-in's
 * folder, and copies them back on load; each copy replaces the whole set.
 */
package com.ellator.game.puzzstarmodel.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CloudSave
{
	public static File Dir()
	{
		return new File(GameServer.Dir(), "cloud");
	}

	public static boolean Save(File filesDir)
	{
		Dir().mkdirs();
		return Copy(filesDir, Dir());
	}

	//false when nothing was saved yet
	public static boolean Load(File filesDir)
	{
		return Dir().isDirectory() && Copy(Dir(), filesDir);
	}

	static boolean Copy(File from, File to)
	{
		File[] list = from.listFiles();
		if (list == null) return false;
		// the copied set replaces the one there: a record the source lacks goes
		File[] there = to.listFiles();
		if (there != null)
			for (File f : there)
				if (f.isFile() && !new File(from, f.getName()).exists()) f.delete();
		try
		{
			for (File f : list)
				if (f.isFile()) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			return false;
		}
		return true;
	}
}
