/*
 * A popup that hands over a choice once its slide-out is over (GamePrepare, GameResult): Close
 * keeps the choice and starts the slide-out; after it Update hands the choice over once, with the
 * popup done (runState 3) and its images freed.
 */
package com.ellator.game.puzzstarmodel.cdata;

public abstract class ChoiceBox extends PopupBox
{
	/**
	 * What Update hands over after the slide-out (GamePrepare: 1 start, -1 back; GameResult: 1
	 * main menu, -1 retry).
	 */
	public int result;

	/**
	 * Frees the popup's images.
	 */
	abstract void Free();

	void Close( int _result )
	{
		result = _result;
		SlideOut();
	}

	@Override
	int Done()
	{
		runState = 3;
		Free();
		return result;
	}
}
