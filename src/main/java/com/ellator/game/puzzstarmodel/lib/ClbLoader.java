/*
 * Loads images, animations and text from the assets. Images: img/<rid>.png, a grid of equal cells
 * whose size img/frames.txt gives as "rid cols rows" lines (absent: one cell). Animations:
 * img/<rid>.ani holding "length imageRid". Texts: str/<fileId>.txt, UTF-8, one entry per line.
 * Nothing here throws; a missing asset gives null (images, animations) or "" (text).
 */
package com.ellator.game.puzzstarmodel.lib;

import android.graphics.BitmapFactory;

import com.ellator.game.puzzstarmodel.Applet;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public class ClbLoader {

	static HashMap<Integer, int[]> frames;

	/** The lines of an asset text file, or null when it cannot be read. */
	static ArrayList<String> readLines( String path ) {
		try( InputStream in = Applet.context.getAssets().open( path ) ) {
			BufferedReader br = new BufferedReader( new InputStreamReader( in, StandardCharsets.UTF_8 ) );
			ArrayList<String> list = new ArrayList<>();
			for( String l; (l = br.readLine()) != null; )
				list.add( l );
			return list;
		}
		catch( Exception e ) {
			return null;
		}
	}

	public static myImage CreateImage( int rid ) {
		return CreateImage( rid, 0, 0 );
	}

	public static myImage CreateImage( int rid, int mask, int a3 ) {
		if( frames == null ) {
			frames = new HashMap<>();
			ArrayList<String> lines = readLines( "img/frames.txt" );
			if( lines != null )
				for( String l : lines ) {
					String[] t = l.trim().split( "\\s+" );
					if( t.length == 3 )
						frames.put( Integer.parseInt( t[0] ), new int[] { Integer.parseInt( t[1] ), Integer.parseInt( t[2] ) } );
				}
		}
		myImage img = new myImage();
		try( InputStream in = Applet.context.getAssets().open( "img/" + rid + ".png" ) ) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inScaled = false;
			img.bmp = BitmapFactory.decodeStream( in, null, o );
		}
		catch( Exception e ) {
			return null;
		}
		if( img.bmp == null )
			return null;
		int[] cr = frames.get( rid );
		if( cr != null ) {
			img.cols = cr[0];
			img.rows = cr[1];
		}
		img.cw = img.bmp.getWidth() / img.cols;
		img.ch = img.bmp.getHeight() / img.rows;
		return img;
	}

	public static AniContainer CreateAniContainer( int rid ) {
		ArrayList<String> lines = readLines( "img/" + rid + ".ani" );
		if( lines == null || lines.isEmpty() )
			return null;
		String[] t = lines.get( 0 ).trim().split( "\\s+" );
		AniContainer a = new AniContainer();
		a.length = Math.max( 1, Integer.parseInt( t[0] ) );
		a.image = CreateImage( Integer.parseInt( t[1] ) );
		return a.image == null ? null : a;
	}

	/** Line `line` of str/<fileId>.txt (line -1: the whole file), each sep turned into '\n'. */
	public static String openStringFile( int fileId, int line, int a2, char sep ) {
		ArrayList<String> lines = readLines( "str/" + fileId + ".txt" );
		if( lines == null )
			return "";
		String s;
		if( line < 0 )
			s = String.join( "\n", lines );
		else
			s = line < lines.size() ? lines.get( line ) : "";
		return s.replace( sep, '\n' );
	}

	/** Line `line` (0-based) of an asset text file, or null. */
	public static String getFileLineString( String path, int line ) {
		ArrayList<String> lines = readLines( path );
		return lines == null || line < 0 || line >= lines.size() ? null : lines.get( line ).trim();
	}
}
