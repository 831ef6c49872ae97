/*
 * The start example (not a test): builds the real MainActivity under Robolectric, stops its loop
 * thread and runs the frames itself in lock-step, so a script plays the same way every time.
 * Script lines (file named by -Dplay.script): `tap X Y`, `drag X1 Y1 X2 Y2`, `wait N` (frames),
 * `shot FILE.png` (the whole 720x1280 frame buffer); X and Y are logical screen coordinates.
 * After each line it prints the line, the active screen id and any page or mail the game opened.
 *
 *   mvn -q test -Dtest=Play -Dplay.script=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellator.game.puzzstarmodel.Applet;
import com.ellator.game.puzzstarmodel.MainActivity;
import com.ellator.game.puzzstarmodel.lib.ClbThreadSystem;
import com.ellator.game.puzzstarmodel.lib.Graph;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Play
{
	View view;

	@Test
	public void play() throws Exception
	{
		String script = System.getProperty( "play.script" );
		Assume.assumeTrue( "set -Dplay.script=FILE", script != null );

		// The loop thread is stopped as soon as onCreate has started it; this thread runs the frames.
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).create();
		ClbThreadSystem.stop( ClbThreadSystem.CLBTHREAD_MAIN );
		MainActivity activity = controller.start().resume().visible().get();

		view = activity.view;
		if( view.getWidth() == 0 )
			view.layout( 0, 0, Graph.lcd_w, Graph.lcd_h );
		System.out.println( "start -> screen " + Applet.getActiveCanvasId() );

		for( String line : Files.readAllLines( Paths.get( script ) ) )
		{
			String[] w = line.trim().split( "\\s+" );
			switch( w[0] )
			{
			case "tap":
				touch( MotionEvent.ACTION_DOWN, n( w[1] ), n( w[2] ) );
				frames( 1 );
				touch( MotionEvent.ACTION_UP, n( w[1] ), n( w[2] ) );
				frames( 1 );
				break;

			case "drag":
				touch( MotionEvent.ACTION_DOWN, n( w[1] ), n( w[2] ) );
				frames( 1 );
				for( int i = 1; i <= 10; i++ )
				{
					touch( MotionEvent.ACTION_MOVE, n( w[1] ) + ( n( w[3] ) - n( w[1] ) )*i/10, n( w[2] ) + ( n( w[4] ) - n( w[2] ) )*i/10 );
					frames( 1 );
				}
				touch( MotionEvent.ACTION_UP, n( w[3] ), n( w[4] ) );
				frames( 1 );
				break;

			case "wait":
				frames( n( w[1] ) );
				break;

			case "shot":
				try( FileOutputStream out = new FileOutputStream( w[1] ) )
				{
					Graph.frameBuffer.compress( Bitmap.CompressFormat.PNG, 100, out );
				}
				break;

			default:
				continue;
			}

			String opened = "";
			Intent intent = shadowOf( activity ).getNextStartedActivity();
			if( intent != null )
				opened = "  (opened " + intent.getAction() + " " + intent.getData() + ")";
			System.out.println( line.trim() + " -> screen " + Applet.getActiveCanvasId() + opened );
		}
	}

	static int n( String s )
	{
		return Integer.parseInt( s );
	}

	static void frames( int count )
	{
		for( int i = 0; i < count; i++ )
			Applet.Frame();
	}

	/**
	 * Sends a touch at logical (x, y) to the activity's view, in the view's own pixels.
	 */
	void touch( int action, int x, int y )
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain( now, now, action,
			( x + 0.5f ) * view.getWidth() / Graph.lcd_w, ( y + 0.5f ) * view.getHeight() / Graph.lcd_h, 0 );
		view.dispatchTouchEvent( e );
		e.recycle();
	}
}
