/*
 * Stand-in for the ad service (banner, full-screen and rewarded ads). There is no ad network:
 * it shows nothing and reports every rewarded ad as watched.
 */
package com.ellator.game.puzzstarmodel.stub;

public class Ads
{
	public static void HideBanner()
	{
	}

	public static void ShowFull(int kind)
	{
	}

	public static boolean IsRewardedReady()
	{
		return true;
	}

	//true when the rewarded ad was watched to the end
	public static boolean ShowRewarded()
	{
		return true;
	}
}
