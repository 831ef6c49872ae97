/*
 * Ads through the ad stand-in (stub/Ads): hides the banner, shows a full ad when asked, and tells
 * whether a rewarded ad may be watched (at most RV_DAY_MAX a day; the count is CData 91, cleared
 * by ResetDay on a new day). It also holds the server notice that the main menu shows once.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.stub.Ads;

public class AdControl
{
	public static final int CDATA_RV_DAY_CNT = 91;
	public static final int RV_DAY_MAX = 5;

	public AdGame adGame = new AdGame();

	public String notice = "";
	public boolean bNoticeShown;

	public boolean CheckNoticePopup()
	{
		return !bNoticeShown && notice.length() > 0;
	}

	public void ShowNoticePopup()
	{
		bNoticeShown = true;
		Applet.AddNoticeString( notice, 3 );
	}

	public void ResetDay()
	{
		Applet.SetCDataIndex( CDATA_RV_DAY_CNT, 0 );
		Applet.SaveFile( 2, 0, 0 );
	}

	public void HideBannerAd()
	{
		Ads.HideBanner();
	}

	public void ShowFullAd( int kind, int param, int param2 )
	{
		Ads.ShowFull( kind );
	}

	//the rewarded-ad button works while today's count is below the limit and an ad is ready
	public boolean CheckAvailRvBtn( int kind, int state, int param )
	{
		return Applet.GetCDataIndex( CDATA_RV_DAY_CNT ) < RV_DAY_MAX && Ads.IsRewardedReady();
	}

	//counts a watched rewarded ad
	public void AddRvCnt()
	{
		Applet.SetCDataIndex( CDATA_RV_DAY_CNT, Applet.GetCDataIndex( CDATA_RV_DAY_CNT ) + 1 );
		Applet.SaveFile( 2, 0, 0 );
	}
}
