/*
 * Per-day settings of the daily gift. The game keeps none of its own beyond the daily-bonus data
 * that EnterBonus saves, so a new day has nothing left to reset here.
 */
package com.ellator.game.puzzstarmodel;

public class fbrconfig {
	public static void ResetDayGift() {
	}
}
