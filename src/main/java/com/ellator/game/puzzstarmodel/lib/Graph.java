/*
 * The drawing front of the engine. Everything paints into frameBuffer, a 720x1280 ARGB bitmap
 * that the activity's view shows. Anchors: 0 left/top, 1 centre, 2 right/bottom. Transforms:
 * 0 none, 1 mirror x, 2 mirror y, 3 rotate 90, 4 rotate 180, 5 rotate 270 (clockwise). Scales are
 * percent, angles degrees clockwise; all turn about the anchor point of the untransformed image.
 * A null image draws nothing.
 */
package com.ellator.game.puzzstarmodel.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * All methods share the static canvas, paints, matrix and rectangles below, so each draw call must
 * finish before the next one reuses them.
 */
public class Graph {

	public static final int lcd_w = 720;
	public static final int lcd_h = 1280;
	/**
	 * The screen centre is (360, 640).
	 */
	public static final int lcd_cw = lcd_w / 2;
	public static final int lcd_ch = lcd_h / 2;
	public static final int ALPHA_MAX = 255;

	public static Bitmap frameBuffer = Bitmap.createBitmap( lcd_w, lcd_h, Bitmap.Config.ARGB_8888 );
	/**
	 * Every draw and clip in this class goes through this canvas, so it all lands in frameBuffer.
	 */
	static Canvas g = new Canvas( frameBuffer );
	/** The background CopyImageFrameBuffer draws; Applet.MakeBackImage sets it. */
	static myImage backImage;

	static int color = 0xFFFFFFFF;
	/**
	 * Records whether SetClip left a canvas save pending, so that ResetClip restores exactly once.
	 */
	static boolean clipped;
	static Paint imgPaint = new Paint( Paint.FILTER_BITMAP_FLAG );
	static Paint fillPaint = new Paint();
	/**
	 * mtx, src and dst are reused by every call instead of being allocated per draw; rect() hands
	 * back dst itself, so its result holds only until the next draw.
	 */
	static Matrix mtx = new Matrix();
	static Rect src = new Rect();
	static RectF dst = new RectF();

	public static void SetBackImage( myImage img ) {
		backImage = img;
	}

	public static void SetColor( int argb ) {
		color = argb;
	}

	public static void SetClip( int x, int y, int w, int h ) {
		SetClip( x, y, w, h, 0, 0 );
	}

	public static void SetClip( int x, int y, int w, int h, int ax, int ay ) {
		// Any earlier clip is dropped first, so clips replace each other rather than intersect.
		ResetClip();
		// The anchor shifts the box: x=100, w=50, ax=1 gives a left edge of 75. min/max below also
		// accept negative w or h.
		int l = x - ax * w / 2, t = y - ay * h / 2;
		g.save();
		g.clipRect( Math.min( l, l + w ), Math.min( t, t + h ), Math.max( l, l + w ), Math.max( t, t + h ) );
		clipped = true;
	}

	public static void ResetClip() {
		// The restore is called only after a save made by SetClip, which keeps the canvas save
		// stack balanced.
		if( clipped )
			g.restore();
		clipped = false;
	}

	static int clamp( int v ) {
		return v < 0 ? 0 : (v > ALPHA_MAX ? ALPHA_MAX : v);
	}

	/** Sets paint p up for op (null or kind 0: plain). */
	static Paint opPaint( Paint p, PixelOp op ) {
		// imgPaint is shared, so alpha and filter are reset on every call; otherwise one draw's op
		// would carry over to the next.
		p.setAlpha( ALPHA_MAX );
		p.setColorFilter( null );
		if( op == null )
			return p;
		int v = clamp( op.value );
		if( op.kind == 1 ) {
			p.setAlpha( v );
		}
		else if( op.kind == 4 ) {
			// Each RGB channel becomes c*(1-t) + tint*t while alpha is kept: value 0 leaves the
			// image as it is, and value 255 paints it fully in op.color.
			float t = v / (float)ALPHA_MAX, k = 1 - t;
			int c = (int)op.color;
			p.setColorFilter( new ColorMatrixColorFilter( new ColorMatrix( new float[] {
				k, 0, 0, 0, ((c >> 16) & 255) * t,
				0, k, 0, 0, ((c >> 8) & 255) * t,
				0, 0, k, 0, (c & 255) * t,
				0, 0, 0, 1, 0 } ) ) );
		}
		else if( op.kind == 6 ) {
			// At value 255, k = 0.4 and every channel drops to 40 %; at value 0 the image is
			// unchanged.
			float k = 1 - 0.6f * v / ALPHA_MAX;
			ColorMatrix cm = new ColorMatrix();
			cm.setScale( k, k, k, 1 );
			p.setColorFilter( new ColorMatrixColorFilter( cm ) );
		}
		return p;
	}

	/**
	 * Draws a w x h part at (sx, sy) of frame (f, r) with (x, y) on its anchor point, scaled by
	 * scX/scY percent, turned by angle and then by trans.
	 */
	static void draw( myImage img, int f, int r, int sx, int sy, int w, int h, int x, int y, int ax, int ay,
			int scX, int scY, int angle, int trans, PixelOp op ) {
		if( img == null || img.bmp == null || scX <= 0 || scY <= 0 )
			return;
		int cnt = img.cols * img.rows;
		// The cell is flattened and wraps past the last cell: with cols 4 and rows 2, f=1 and r=3
		// give n=13, then 13 % 8 = 5.
		int n = r * img.cols + f;
		if( n < 0 )
			return;
		n %= cnt;
		// The source part is clipped to one cell: sx=-5, w=20 becomes sx=0, w=15. The part is also
		// cut at the cell's right and bottom edges.
		if( sx < 0 ) {
			w += sx;
			sx = 0;
		}
		if( sy < 0 ) {
			h += sy;
			sy = 0;
		}
		if( sx + w > img.cw ) w = img.cw - sx;
		if( sy + h > img.ch ) h = img.ch - sy;
		if( w <= 0 || h <= 0 )
			return;
		// The cell origin in the sheet: n=5 with cols 4 is column 1 of row 1.
		int cx = (n % img.cols) * img.cw + sx, cy = (n / img.cols) * img.ch + sy;
		src.set( cx, cy, cx + w, cy + h );
		Paint p = opPaint( imgPaint, op );
		// The anchor offset is in unscaled source pixels; ax=1 takes half the width.
		float px = ax * w / 2f, py = ay * h / 2f;
		// The untransformed case draws straight into a rectangle and skips the matrix.
		if( scX == 100 && scY == 100 && angle == 0 && trans == 0 ) {
			dst.set( x - px, y - py, x - px + w, y - py + h );
			g.drawBitmap( img.bmp, src, dst, p );
			return;
		}
		// The order matters: move the anchor to the origin, scale, rotate by angle, apply trans,
		// and only then move to (x, y). Mirroring therefore acts after the rotation and about the
		// anchor.
		mtx.setTranslate( -px, -py );
		mtx.postScale( scX / 100f, scY / 100f );
		mtx.postRotate( angle % 360 );
		switch( trans ) {
		case 1: mtx.postScale( -1, 1 ); break;
		case 2: mtx.postScale( 1, -1 ); break;
		case 3: mtx.postRotate( 90 ); break;
		case 4: mtx.postRotate( 180 ); break;
		case 5: mtx.postRotate( 270 ); break;
		}
		mtx.postTranslate( x, y );
		// save/restore keeps the concatenated matrix from affecting later draws.
		g.save();
		g.concat( mtx );
		dst.set( 0, 0, w, h );
		g.drawBitmap( img.bmp, src, dst, p );
		g.restore();
	}

	public static void DrawImage( myImage img, int x, int y, int f, int r, int a5, int ax, int ay, int trans, PixelOp op ) {
		if( img != null )
			draw( img, f, r, 0, 0, img.cw, img.ch, x, y, ax, ay, 100, 100, 0, trans, op );
	}

	public static void DrawImageScale( myImage img, int x, int y, int f, int r, int a5, int scaleX, int scaleY,
			int ax, int ay, int trans, int a11, PixelOp op ) {
		if( img != null )
			draw( img, f, r, 0, 0, img.cw, img.ch, x, y, ax, ay, scaleX, scaleY, 0, trans, op );
	}

	public static void DrawImageRotate( myImage img, int x, int y, int f, int r, int a5, int ax, int ay,
			int angle, int trans, int a10, PixelOp op ) {
		if( img != null )
			draw( img, f, r, 0, 0, img.cw, img.ch, x, y, ax, ay, 100, 100, angle, trans, op );
	}

	public static void DrawImageRotateZoom( myImage img, int x, int y, int f, int r, int a5, int scaleX, int scaleY,
			int ax, int ay, int angle, int trans, int a12, PixelOp op ) {
		if( img != null )
			draw( img, f, r, 0, 0, img.cw, img.ch, x, y, ax, ay, scaleX, scaleY, angle, trans, op );
	}

	public static void DrawImagePart( myImage img, int x, int y, int w, int h, int srcX, int srcY, int f, int r,
			int a9, int ax, int ay, int trans, PixelOp op ) {
		// Unlike the other wrappers there is no null check here; draw rejects a null image itself.
		draw( img, f, r, srcX, srcY, w, h, x, y, ax, ay, 100, 100, 0, trans, op );
	}

	/** Draws value with glyph frames 0..9 of row; flag puts glyph 10 in front. */
	public static void DrawNum( myImage img, int x, int y, int row, int value, int ax, int ay, int gap, boolean flag ) {
		DrawNum_Ex( img, x, y, row, value, ax, ay, 100, 100, gap, flag, 0, null );
	}

	public static void DrawNum_Ex( myImage img, int x, int y, int row, int value, int ax, int ay, int scaleX, int scaleY,
			int gap, boolean flag, int a11, PixelOp op ) {
		if( img == null )
			return;
		String s = Integer.toString( Math.abs( value ) );
		// Glyph 10 leads when flag is set, and glyph 12 draws the minus sign. For -42 without
		// flag, n = 3.
		int n = s.length() + (flag ? 1 : 0) + (value < 0 ? 1 : 0);
		int step = img.cw + gap;
		// Centred with three glyphs, cw 20 and gap 2: step is 22, the block is 64 wide, and left
		// is -32.
		int left = -ax * (n * step - gap) / 2, top = -ay * img.ch / 2;
		int i = 0;
		if( flag )
			glyph( img, 10, row, x, y, left + i++ * step, top, scaleX, scaleY, op );
		if( value < 0 )
			glyph( img, 12, row, x, y, left + i++ * step, top, scaleX, scaleY, op );
		for( int k = 0; k < s.length(); k++ )
			glyph( img, s.charAt( k ) - '0', row, x, y, left + i++ * step, top, scaleX, scaleY, op );
	}

	static void glyph( myImage img, int f, int row, int x, int y, int ox, int oy, int scX, int scY, PixelOp op ) {
		// Offsets are scaled with the glyphs, so the spacing grows with them; each glyph is then
		// drawn top-left anchored.
		draw( img, f, row, 0, 0, img.cw, img.ch, x + ox * scX / 100, y + oy * scY / 100, 0, 0, scX, scY, 0, 0, op );
	}

	static RectF rect( int x, int y, int w, int h, int ax, int ay ) {
		int l = x - ax * w / 2, t = y - ay * h / 2;
		// min/max order the edges, so a negative w or h still gives a valid rectangle.
		dst.set( Math.min( l, l + w ), Math.min( t, t + h ), Math.max( l, l + w ), Math.max( t, t + h ) );
		return dst;
	}

	public static void FillRect( int x, int y, int w, int h, int ax, int ay ) {
		fillPaint.setStyle( Paint.Style.FILL );
		fillPaint.setColor( color );
		g.drawRect( rect( x, y, w, h, ax, ay ), fillPaint );
	}

	/** Fills with the colour of op at alpha op.value (plain SetColor colour when op is null or kind 0). */
	public static void FillRect_Ex( int x, int y, int w, int h, int ax, int ay, int a6, PixelOp op ) {
		fillPaint.setStyle( Paint.Style.FILL );
		if( op == null || op.kind == 0 )
			fillPaint.setColor( color );
		else
			fillPaint.setColor( (clamp( op.value ) << 24) | ((int)op.color & 0xFFFFFF) );
		g.drawRect( rect( x, y, w, h, ax, ay ), fillPaint );
	}

	public static void DrawRect( int x, int y, int w, int h, int ax, int ay ) {
		fillPaint.setStyle( Paint.Style.STROKE );
		fillPaint.setStrokeWidth( 1 );
		fillPaint.setColor( color );
		RectF r = rect( x, y, w, h, ax, ay );
		// Shrinking by one keeps the 1-pixel stroke inside the w x h area.
		r.right -= 1;
		r.bottom -= 1;
		g.drawRect( r, fillPaint );
	}

	public static void DrawLine( int x1, int y1, int x2, int y2 ) {
		fillPaint.setStyle( Paint.Style.STROKE );
		fillPaint.setStrokeWidth( 1 );
		fillPaint.setColor( color );
		g.drawLine( x1, y1, x2, y2, fillPaint );
	}

	/** One line of text in the SetColor colour and the current ClbTextData font. */
	public static void DRAWSTRING( int x, int y, int ax, int ay, String s ) {
		ClbTextData.DrawString_Simple( s, x, y, ax, ay );
	}

	/** Draws backImage (black when there is none) with its anchor point at (x, y). */
	public static void CopyImageFrameBuffer( int x, int y, int ax, int ay, int a4 ) {
		// Without a background image, the whole frame is cleared to opaque black and the position
		// arguments are ignored.
		if( backImage == null )
			g.drawColor( 0xFF000000 );
		else
			DrawImage( backImage, x, y, 0, 0, 0, ax, ay, 0, null );
	}
}
