/*
 * Stand-in for the store's billing service (in-app purchase of dia packs). It answers every
 * purchase as unpaid, so nothing is credited; only tests may set bPaid to see a paid answer.
 * A product id the game does not sell is never paid.
 */
package com.ellator.game.puzzstarmodel.stub;

import com.ellator.game.puzzstarmodel.game.GameNetConnect;

public class Billing
{
	public static boolean bPaid = false;

	//true only when paid
	public static boolean purchase(String productId)
	{
		return bPaid && GameNetConnect.GetAllInappName().contains(productId);
	}
}
