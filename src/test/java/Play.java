/*
 * The start example (not a test): builds the real MainActivity under Robolectric, stops its loop
 * thread and runs the frames itself in lock-step, so a script plays the same way every time.
 * Script lines (file named by -Dplay.script): `tap X Y`, `drag X1 Y1 X2 Y2`, `wait N` (frames),
 * `shot FILE.png` (the whole 720x1280 frame buffer); X and Y are logical screen coordinates.
 * After each line it prints the line, the active screen id and any page or mail the game opened.
 * Robolectric's media players take every sound file as one second long, so music and voices play.
 *
 *   mvn -q test -Dtest=Play -Dplay.script=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.ellator.game.puzzstarmodel.GameDriver;
import com.ellator.game.puzzstarmodel.lib.Graph;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play() throws Exception
	{
		String script = System.getProperty( "play.script" );
		Assume.assumeTrue( "set -Dplay.script=FILE", script != null );

		ShadowMediaPlayer.setMediaInfoProvider( source -> new ShadowMediaPlayer.MediaInfo() );
		GameDriver game = new GameDriver();
		System.out.println( "start -> screen " + game.screen() );

		for( String line : Files.readAllLines( Paths.get( script ) ) )
		{
			String[] w = line.trim().split( "\\s+" );
			switch( w[0] )
			{
			case "tap":
				game.tap( n( w[1] ), n( w[2] ) );
				break;

			case "drag":
				game.drag( n( w[1] ), n( w[2] ), n( w[3] ), n( w[4] ) );
				break;

			case "wait":
				game.frames( n( w[1] ) );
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
			Intent intent = shadowOf( game.activity ).getNextStartedActivity();
			if( intent != null )
				opened = "  (opened " + intent.getAction() + " " + intent.getData() + ")";
			System.out.println( line.trim() + " -> screen " + game.screen() + opened );
		}
	}

	static int n( String s )
	{
		return Integer.parseInt( s );
	}
}
