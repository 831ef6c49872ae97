/*
 * Cloud save of the game's records through the cloud-save stand-in (stub/CloudSave). Save copies
 * the record files there and keeps the time in the app's SharedPreferences; Load copies them back
 * and reloads them into memory. GetSavedTimeByShared gives that time, or "" before the first save.
 */
package com.ellator.game.puzzstarmodel.cdata;

import android.content.Context;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.stub.CloudSave;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SavedGame
{
	static final String PREF_NAME = "savedgame";
	static final String PREF_TIME = "time";

	public String GetSavedTimeByShared()
	{
		if( Applet.context == null ) return "";
		return Applet.context.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE ).getString( PREF_TIME, "" );
	}

	public boolean Save()
	{
		if( !CloudSave.Save( Applet.context.getFilesDir() ) ) return false;

		String time = new SimpleDateFormat( "yyyy.MM.dd HH:mm", Locale.US ).format( new Date() );
		Applet.context.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE ).edit().putString( PREF_TIME, time ).commit();
		return true;
	}

	public boolean Load()
	{
		if( !CloudSave.Load( Applet.context.getFilesDir() ) ) return false;
		Applet.LoadAll();
		return true;
	}
}
