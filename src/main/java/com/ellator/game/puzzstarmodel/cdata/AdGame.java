/*
 * Counts stage plays (CData 90) so that a full ad is shown back on the main menu after every
 * FULL_AD_PLAYS plays. AddStagePlay is called when a stage starts.
 */
package com.ellator.game.puzzstarmodel.cdata;

import com.ellator.game.puzzstarmodel.Applet;

public class AdGame
{
	public static final int CDATA_STAGE_PLAY = 90;
	public static final int FULL_AD_PLAYS = 3;

	public void AddStagePlay()
	{
		Applet.SetCDataIndex( CDATA_STAGE_PLAY, Applet.GetCDataIndex( CDATA_STAGE_PLAY ) + 1 );
		Applet.SaveFile( 2, 0, 0 );
	}

	//true, and the count starts again, once enough stages were played
	public boolean CheckPlay_StagePlay()
	{
		if( Applet.GetCDataIndex( CDATA_STAGE_PLAY ) < FULL_AD_PLAYS ) return false;
		Applet.SetCDataIndex( CDATA_STAGE_PLAY, 0 );
		Applet.SaveFile( 2, 0, 0 );
		return true;
	}
}
