/*
 * The engine rules the game rests on: packed values kept in records across a new start and long
 * FAQ texts in a record, touch hit order with the canvas's key filter and the drag measures, and
 * drawing kept to the clip with PixelOp values clamped.
 */
package com.ellator.game.puzzstarmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ellator.game.puzzstarmodel.data.FaqData;
import com.ellator.game.puzzstarmodel.lib.ClbRms;
import com.ellator.game.puzzstarmodel.lib.ClbUtil;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.myImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest
{
	static final int BLACK = 0xFF000000, WHITE = 0xFFFFFFFF, RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	@Test
	public void packedValuesInARecordLoadBackOnTheNextStart()
	{
		new GameDriver();
		byte[] key = Applet.testValue;

		// ThemaProc fills its data byte by byte and reads it four bytes at a time
		byte[] data = new byte[100];
		ClbUtil.PackCipherArrayMemset( key, data, 0, 0, data.length );
		assertEquals( 0, ClbUtil.GetUnpackCipherByArrayIndex4( key, data, 24 ) );
		ClbUtil.SetPackCipherByArrayIndex4( key, data, 3, -123456 );
		ClbUtil.SetPackCipherByArrayIndex( key, data, 99, 200 );
		int[] score = new int[3];
		ClbUtil.PackCipherIntArrayMemset( key, score, 0, 0, 3 );
		ClbUtil.SetPackCipherByIntArrayIndex( key, score, 2, 98765 );

		assertTrue( ClbRms.open( "TEST", true, 200 ) );
		ClbRms.writeByteArray( data, 0, data.length );
		ClbRms.writeIntArray( score, 0, 3 );
		ClbRms.writeInt( ClbUtil.PackValueCipher( key, -7 ) );
		ClbRms.writeByte( ClbUtil.PackValueCipher( key, (byte)-3 ) );
		ClbRms.writeShort( ClbUtil.PackValueCipher( key, (short)-300 ) );
		ClbRms.writeLong( ClbUtil.PackValueCipher( key, -5L << 40 ) );
		ClbRms.writeByte( (byte)200 );
		ClbRms.close();

		// the next start reads the same files with the key it has then
		new GameDriver();
		key = Applet.testValue;
		byte[] back = new byte[100];
		int[] backScore = new int[3];
		assertTrue( ClbRms.open( "TEST", false, 200 ) );
		ClbRms.readByteArray( back, 0, back.length );
		ClbRms.readIntArray( backScore, 0, 3 );
		assertEquals( 0, ClbUtil.GetUnpackCipherByArrayIndex4( key, back, 0 ) );
		assertEquals( -123456, ClbUtil.GetUnpackCipherByArrayIndex4( key, back, 3 ) );
		assertEquals( (byte)200, ClbUtil.GetUnpackCipherByArrayIndex( key, back, 99 ) );
		assertEquals( 0, ClbUtil.GetUnpackCipherByIntArrayIndex( key, backScore, 0 ) );
		assertEquals( 98765, ClbUtil.GetUnpackCipherByIntArrayIndex( key, backScore, 2 ) );
		assertEquals( -7, ClbUtil.GetUnpackValueCipher( key, ClbRms.readInt() ) );
		assertEquals( -3, ClbUtil.GetUnpackValueCipher( key, (byte)ClbRms.readByte() ) );
		assertEquals( -300, ClbUtil.GetUnpackValueCipher( key, (short)ClbRms.readShort() ) );
		assertEquals( -5L << 40, ClbUtil.GetUnpackValueCipher( key, ClbRms.readLong() ) );
		assertEquals( 200, ClbRms.readByte() );
		ClbRms.close();

		// a missing record is refused (close still runs); an open and close with no writes makes an empty one
		assertTrue( ClbRms.Delete( "TEST" ) );
		assertFalse( ClbRms.open( "TEST", false, 200 ) );
		ClbRms.close();
		ClbRms.open( "TEST", true, 200 );
		ClbRms.close();
		assertTrue( ClbRms.open( "TEST", false, 200 ) );
		assertEquals( 0, ClbRms.readInt() );
		ClbRms.close();

		// an FAQ whose answer runs past 255 bytes loads back whole
		FaqData faq = new FaqData();
		faq.order = 3;
		faq.question = "Q";
		faq.answer = "a".repeat( 300 );
		ClbRms.open( "TEST", true, 0 );
		faq.SaveData();
		ClbRms.close();
		FaqData loaded = new FaqData();
		ClbRms.open( "TEST", false, 0 );
		loaded.LoadData();
		ClbRms.close();
		assertEquals( faq.answer, loaded.answer );
	}

	@Test
	public void touchTakesTheFirstButtonThroughTheCanvasAndMeasuresTheDrag()
	{
		GameDriver game = new GameDriver();
		game.frames( 12 );

		// the terms text scrolls in drag area 1, up to 0 at most
		TouchDragArea area = TouchScreen.mTouchArea[1];
		TouchScreen.TouchPress( 360, 700 );
		assertEquals( 1, TouchScreen.touchArea_value );
		assertTrue( TouchScreen.clk_value < 0 );
		TouchScreen.TouchMove( 360, 600 );
		assertEquals( 90, TouchScreen.dragAngle );
		assertEquals( 100, TouchScreen.dragLength );
		assertEquals( -100, area.touchDragMove.y );
		assertEquals( -100, area.curDrag.y );
		TouchScreen.TouchMove( 360, 900 );
		assertEquals( 270, TouchScreen.dragAngle );
		assertEquals( 0, area.touchDragMove.y );
		TouchScreen.TouchMove( 300, 700 );
		assertEquals( 180, TouchScreen.dragAngle );
		TouchScreen.TouchMove( 400, 700 );
		assertEquals( 0, TouchScreen.dragAngle );
		// a caller that took the swipe clears bTouch: the rest of the gesture is ignored
		TouchScreen.bTouch = false;
		TouchScreen.TouchMove( 360, 300 );
		assertEquals( 40, TouchScreen.dragLength );
		TouchScreen.TouchRelease( 360, 300 );

		// the board's area has a negative height: it reaches up from its y
		TouchDragArea board = new TouchDragArea();
		board.SetTouchDragArea( 0, 0, 1160, 720, -720, 0, 0, 0, 0 );
		assertEquals( 0, board.CheckDragArea( 360, 500 ) );
		assertEquals( -1, board.CheckDragArea( 360, 1200 ) );

		// the shop: close (17) at (660, 110), tabs (14) at y 240; a full-screen button comes last
		Applet.changeNextScreenDirect( 6, 1, 0, 0 );
		assertTrue( game.waitScreen( 6, 5 ) );
		game.frames( 12 );
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 9 );
		TouchScreen.TouchPress( 360, 240 );
		assertEquals( 14, Applet.keyInput );
		assertEquals( 2, TouchScreen.paramStore );
		TouchScreen.TouchPress( 360, 1250 );
		assertEquals( 17, Applet.keyInput );
		assertEquals( 9, TouchScreen.paramStore );

		// close the shop: while it goes its CheckButton turns every key into 0
		TouchScreen.TouchPress( 660, 110 );
		assertEquals( 17, Applet.keyInput );
		assertEquals( 0, TouchScreen.paramStore );
		game.frames( 1 );
		assertEquals( 6, game.screen() );
		TouchScreen.TouchPress( 360, 240 );
		assertEquals( 0, Applet.keyInput );
	}

	@Test
	public void drawingKeepsToTheClipAndClampsPixelOp()
	{
		Bitmap fb = Graph.frameBuffer;
		Graph.ResetClip();
		Graph.SetColor( BLACK );
		Graph.FillRect( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0 );

		// each SetClip replaces the last; a negative height reaches up from y
		Graph.SetClip( 200, 200, 100, 100, 1, 1 );
		Graph.SetClip( 100, 600, 100, -100 );
		Graph.SetColor( WHITE );
		Graph.FillRect( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0 );
		Graph.ResetClip();
		assertEquals( WHITE, fb.getPixel( 150, 550 ) );
		assertEquals( BLACK, fb.getPixel( 200, 200 ) );
		assertEquals( BLACK, fb.getPixel( 150, 650 ) );

		// alpha past ALPHA_MAX is full, below 0 is nothing; the dim band fills up from y
		PixelOp op = new PixelOp();
		PixelOp.set( op, 1, 300, BLUE );
		Graph.FillRect_Ex( 0, 800, 100, -100, 0, 0, 0, op );
		assertEquals( BLUE, fb.getPixel( 50, 750 ) );
		assertEquals( BLACK, fb.getPixel( 50, 850 ) );
		PixelOp.set( op, 1, -50, RED );
		Graph.FillRect_Ex( 0, 700, 100, 100, 0, 0, 0, op );
		assertEquals( BLUE, fb.getPixel( 50, 750 ) );

		// a line drawn from its right end and turned 90 degrees reaches up from there; null draws nothing
		myImage line = new myImage();
		line.bmp = Bitmap.createBitmap( 40, 10, Bitmap.Config.ARGB_8888 );
		line.bmp.eraseColor( RED );
		line.cw = 40;
		line.ch = 10;
		Graph.DrawImage( line, 400, 400, 0, 0, 0, 2, 1, 3, null );
		Graph.DrawImage( null, 400, 400, 0, 0, 0, 2, 1, 3, null );
		assertEquals( RED, fb.getPixel( 400, 370 ) );
		assertEquals( BLACK, fb.getPixel( 400, 420 ) );
	}
}
