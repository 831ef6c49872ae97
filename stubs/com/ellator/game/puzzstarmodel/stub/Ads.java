/*
 * Stand-in for the ad service (banner, full-screen and rewarded ads). There is no ad network:
 * it shows nothing, counts what it was asked to show, and reports every rewarded ad as watched.
 */
package com.ellator.game.puzzstarmodel.stub;

public class Ads
{
	public static int fullShown;
	public static int rewardedShown;
	public static boolean bannerVisible;

	public static void HideBanner()
	{
		bannerVisible = false;
	}

	public static void ShowFull(int kind)
	{
		fullShown++;
	}

	public static boolean IsRewardedReady()
	{
		return true;
	}

	//true when the rewarded ad was watched to the end
	public static boolean ShowRewarded()
	{
		rewardedShown++;
		return true;
	}
}
