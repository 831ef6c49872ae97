/*
 * Formats ranking text for the tab selected in a GameRank, either score or star ranking, from the
 * score, order and user arrays held there.
 */
package com.ellator.game.puzzstarmodel.game;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.cdata.GameRank;

public class GameRankConnect{
	public static final byte RANK_SCORE = 0;
	public static final byte RANK_STAR = 1;
	public static final byte RANK_MAXNUMBER = 2;
	static String[] rank_name  ;
	static{
		rank_name =new String[]{"ANIMAL", "STAR"};
	}
	public  String GetRankCatName(int kind)
	{
        if (kind < 0 || kind >= RANK_MAXNUMBER)
            return "";
        return rank_name[kind];
    }

    
	
	public String GetRankString(GameRank gameRank,int stage) {
		switch (gameRank.menuTap) {
		case RANK_SCORE:
			// Both tabs format the same table, row menuTap and column stage, with
			// ConvertNumberDotString; any other tab gives an empty string.
			return "" + Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][stage]);
		case RANK_STAR:
			return "" + Applet.ConvertNumberDotString(gameRank.rank_score[gameRank.menuTap][stage]);
		}

		return "";
	}


    /**
     * Builds the user's line as order, a dot and the score in parentheses, e.g. order 3 with score
     * 1200 gives "3. (1200)". The score text is stored in the shared Applet.infoString as a side
     * effect.
     */
    public String GetUserRankString(GameRank gameRank)
    { 
        switch(gameRank.menuTap)
        {
            case RANK_SCORE: Applet.infoString =  "" + gameRank.my_score[gameRank.menuTap]; break;
            case RANK_STAR: Applet.infoString = "" + gameRank.my_score[gameRank.menuTap]; break;
            default: Applet.infoString ="";break;
        }

        return gameRank.my_order[gameRank.menuTap]+ ". (" +  Applet.infoString + ")";
    }

}
