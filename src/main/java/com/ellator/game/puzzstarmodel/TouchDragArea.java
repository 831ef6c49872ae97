/*
 * A rectangle of the screen that can be dragged. touchDragMove is the offset the finger has moved
 * it to, kept inside minmax_width (x min, max) and minmax_height (x min, y max); curDrag is the
 * offset the hit tests use and follows it. Callers may set both themselves (paging, spring-back).
 * TouchScreen feeds the finger to the area it was pressed in.
 */
package com.ellator.game.puzzstarmodel;

import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.lib.PixelOp;
import com.ellator.game.puzzstarmodel.lib.stVector2;

public class TouchDragArea
{
	public int id = -1;
	public int x, y, w, h;			// left, top, width, height
	public stVector2 curDrag = new stVector2();
	public stVector2 touchDragMove = new stVector2();
	public stVector2 minmax_height = new stVector2();
	public stVector2 minmax_width = new stVector2();

	// finger point and offset where the current drag vector starts
	int startX, startY, baseX, baseY;

	static PixelOp barOp = new PixelOp();

	// makes the area inert and its offsets 0; the ranges stay, a caller may set them earlier
	void init()
	{
		id = -1;
		x = y = w = h = 0;
		curDrag.init();
		touchDragMove.init();
	}

	// anchors 0 left/top, 1 centre, 2 right/bottom; a negative size extends the other way
	public void SetTouchDragArea( int id, int x, int y, int w, int h, int ax, int ay, int a7, int a8 )
	{
		this.id = id;
		x -= w * ax / 2;
		y -= h * ay / 2;
		if( w < 0 )
		{
			x += w;
			w = -w;
		}
		if( h < 0 )
		{
			y += h;
			h = -h;
		}
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	// the id when (px, py) is inside, else -1
	public int CheckDragArea( int px, int py )
	{
		if( id < 0 || px < x || px >= x + w || py < y || py >= y + h )
			return -1;
		return id;
	}

	// restarts the drag vector at the finger, so a held finger stops adding to the offset
	public void initVector()
	{
		startX = TouchScreen.pointerX;
		startY = TouchScreen.pointerY;
		baseX = touchDragMove.x;
		baseY = touchDragMove.y;
	}

	void DragMove( int px, int py )
	{
		touchDragMove.x = clamp( baseX + px - startX, minmax_width );
		touchDragMove.y = clamp( baseY + py - startY, minmax_height );
		curDrag.copy( touchDragMove );
	}

	static int clamp( int v, stVector2 range )
	{
		if( v < range.x ) v = range.x;
		if( v > range.y ) v = range.y;
		return v;
	}

	// a thin bar at the right edge showing where the vertical offset is in its range
	public void DrawScrollBar( int a0, int a1, int a2, boolean up, boolean down )
	{
		int range = minmax_height.y - minmax_height.x;
		if( range <= 0 || h <= 0 )
			return;
		int barH = h * h / ( h + range );
		if( barH < 20 ) barH = 20;
		int barY = y + ( h - barH ) * ( minmax_height.y - touchDragMove.y ) / range;
		PixelOp.set( barOp, 1, 140, 0xFFFFFFFFL );
		Graph.FillRect_Ex( x + w - 10, barY, 6, barH, 0, 0, 0, barOp );
	}
}
