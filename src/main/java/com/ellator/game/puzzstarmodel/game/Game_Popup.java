/*
 * Texts of the in-game popups, from string file 401 (LanguageGlobal.InitSetting loads them).
 * warnString[1] is the body of the quit-stage warning GameMain shows in PAUSE.
 */
package com.ellator.game.puzzstarmodel.game;

public class Game_Popup
{
	public static String[] warnString;
}
