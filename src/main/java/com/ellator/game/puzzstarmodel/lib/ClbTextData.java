/*
 * Text drawing with Paint. Three text buffers (SetTextIndex picks one) hold word-wrapped lines that
 * DrawCurPageText draws. Colour comes from Graph.SetColor; inside a string "$y" switches to yellow
 * and "$w" to white. Fonts are sizes: SetFont(2) is the default.
 */
package com.ellator.game.puzzstarmodel.lib;

import android.graphics.Paint;

import java.util.ArrayList;

public class ClbTextData {

	static final int[] FONT_SIZE = { 20, 24, 28, 32 };
	static final int YELLOW = 0xFFFFF000, WHITE = 0xFFFFFFFF;

	static Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	static int textIndex;
	@SuppressWarnings( "unchecked" )
	static ArrayList<String>[] buffer = new ArrayList[] { new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>() };
	static String multiText;
	static int multiWidth;
	static ArrayList<String> multiLines = new ArrayList<>();

	static {
		paint.setTextSize( FONT_SIZE[2] );
	}

	public static void SetFont( int f ) {
		paint.setTextSize( FONT_SIZE[f < 0 ? 0 : (f > 3 ? 3 : f)] );
	}

	public static void SetTextIndex( int idx ) {
		textIndex = idx;
	}

	/** Width of s in the current font, colour marks left out. */
	public static int GetStringWidth( String s ) {
		return s == null ? 0 : (int)Math.ceil( paint.measureText( s.replace( "$y", "" ).replace( "$w", "" ) ) );
	}

	/** Wraps s at maxW pixels into the current buffer (all lines on one page). */
	public static void WordWrappingPage( String s, int maxW, int maxH, int lineGap, int p5 ) {
		wrap( s, maxW, buffer[textIndex] );
	}

	public static int GetParsingTextTotalLine() {
		return buffer[textIndex].size();
	}

	/** Draws the current buffer as a block with its anchor point at (x, y), each line aligned by ax. */
	public static void DrawCurPageText( int x, int y, int ax, int ay, int lineGap, int p5 ) {
		drawLines( buffer[textIndex], x, y, ax, ay, lineGap, Graph.color );
	}

	public static void DrawString_Simple( String s, int x, int y, int ax, int ay ) {
		if( s != null )
			drawLine( s, x - ax * GetStringWidth( s ) / 2, y - ay * lineH() / 2, Graph.color );
	}

	/** Draws s wrapped between x and right, from y down, in color. */
	public static void DrawMultiLineString( String s, int x, int y, int right, int maxH, int a5, int color, int a7, int a8 ) {
		if( s == null )
			return;
		if( !s.equals( multiText ) || multiWidth != right - x ) {
			multiText = s;
			multiWidth = right - x;
			wrap( s, multiWidth, multiLines );
		}
		drawLines( multiLines, x, y, 0, 0, 8, color );
	}

	static int lineH() {
		return (int)paint.getTextSize();
	}

	static void wrap( String s, int maxW, ArrayList<String> out ) {
		out.clear();
		if( s == null )
			return;
		for( String para : s.split( "\n", -1 ) ) {
			String cur = "";
			for( String word : para.split( " " ) ) {
				String next = cur.isEmpty() ? word : cur + " " + word;
				if( GetStringWidth( next ) <= maxW || cur.isEmpty() && word.isEmpty() ) {
					cur = next;
					continue;
				}
				if( !cur.isEmpty() )
					out.add( cur );
				cur = word;
				// a word wider than the line is cut by characters
				while( GetStringWidth( cur ) > maxW && cur.length() > 1 ) {
					int k = cur.length() - 1;
					while( k > 1 && GetStringWidth( cur.substring( 0, k ) ) > maxW )
						k--;
					out.add( cur.substring( 0, k ) );
					cur = cur.substring( k );
				}
			}
			out.add( cur );
		}
	}

	static void drawLines( ArrayList<String> lines, int x, int y, int ax, int ay, int lineGap, int color ) {
		int h = lineH() + lineGap;
		int top = y - ay * (lines.size() * h - lineGap) / 2;
		for( int i = 0; i < lines.size(); i++ ) {
			int ly = top + i * h;
			if( ly > Graph.lcd_h || ly + h < 0 )
				continue;
			String l = lines.get( i );
			color = drawLine( l, x - ax * GetStringWidth( l ) / 2, ly, color );
		}
	}

	/** Draws one line with its top-left at (x, y); returns the colour in force at its end. */
	static int drawLine( String s, int x, int y, int color ) {
		float base = y - paint.ascent() * lineH() / (paint.descent() - paint.ascent());
		float px = x;
		int i = 0;
		while( i < s.length() ) {
			int k = s.indexOf( '$', i );
			while( k >= 0 && k + 1 < s.length() && s.charAt( k + 1 ) != 'y' && s.charAt( k + 1 ) != 'w' )
				k = s.indexOf( '$', k + 1 );
			String part = k < 0 || k + 1 >= s.length() ? s.substring( i ) : s.substring( i, k );
			paint.setColor( color );
			Graph.g.drawText( part, px, base, paint );
			px += paint.measureText( part );
			if( part.length() == s.length() - i )
				break;
			color = s.charAt( k + 1 ) == 'y' ? YELLOW : WHITE;
			i = k + 2;
		}
		return color;
	}
}
