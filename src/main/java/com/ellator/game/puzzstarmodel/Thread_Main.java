/*
 * The main loop thread: every callTime milliseconds it runs one Applet frame (input, update,
 * paint, sound) and asks the activity's view to show the frame buffer. It keeps looping until
 * bExit is set, skips frames while bPause is set and runs once when bLoop is false.
 */
package com.ellator.game.puzzstarmodel;

import com.ellator.game.puzzstarmodel.lib.ClbThread;

public class Thread_Main extends ClbThread
{
	/**
	 * Milliseconds the last frame took; ClbThreadSystem.GetGapTime reads it.
	 */
	public long gapTime;

	public Thread_Main( int _callTime )
	{
		super( null, _callTime, true );
	}

	@Override
	public void run()
	{
		while( !bExit )
		{
			long start = System.currentTimeMillis();

			if( !bPause )
			{
				Applet.Frame();
				if( Applet.mainApp != null && Applet.mainApp.view != null )
					Applet.mainApp.view.postInvalidate();
			}

			gapTime = System.currentTimeMillis() - start;

			if( !bLoop )
				break;

			// callTime is read again every pass, so ChangeCallTime takes effect at once.
			long wait = callTime - gapTime;
			try
			{
				Thread.sleep( wait > 1 ? wait : 1 );
			}
			catch( InterruptedException e )
			{
			}
		}
	}
}
