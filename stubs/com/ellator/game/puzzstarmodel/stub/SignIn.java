/*
 * Stand-in for the sign-in service. There is no account service: it reports one local player,
 * whose id is made on the first sign-in and kept in the app's SharedPreferences ("signin").
 */
package com.ellator.game.puzzstarmodel.stub;

import android.content.Context;
import android.content.SharedPreferences;

public class SignIn
{
	//signs the local player in and returns its id
	public static String signIn(Context context)
	{
		if (context == null) return "local";
		SharedPreferences pref = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
		String playerId = pref.getString("id", null);
		if (playerId == null)
		{
			playerId = "local" + Long.toString(System.currentTimeMillis(), 36);
			pref.edit().putString("id", playerId).commit();
		}
		return playerId;
	}
}
