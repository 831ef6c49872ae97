/*
 * The launcher activity. It hands itself to Applet, shows the 720x1280 frame buffer that Graph
 * draws into, scaled to one full-screen view, and posts the view's touches in logical
 * coordinates to the loop thread (user events 1 press, 2 move, 3 release). It starts Applet and
 * the main loop thread, and carries what the game asks of the platform: web page, mail,
 * sign-in and the purchase dialog (the last two through the stand-ins in stubs/).
 */
package com.ellator.game.puzzstarmodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.ellator.game.puzzstarmodel.game.GameNetConnect;
import com.ellator.game.puzzstarmodel.lib.ClbThreadSystem;
import com.ellator.game.puzzstarmodel.lib.ClbUserEventSystem;
import com.ellator.game.puzzstarmodel.lib.Graph;
import com.ellator.game.puzzstarmodel.stub.Billing;
import com.ellator.game.puzzstarmodel.stub.SignIn;

public class MainActivity extends Activity
{
	public String verName = "";

	/**
	 * The one view; Thread_Main invalidates it after every frame.
	 */
	public GameView view;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Applet.context = this;
		Applet.mainApp = this;

		try
		{
			verName = getPackageManager().getPackageInfo( getPackageName(), 0 ).versionName;
		}
		catch( PackageManager.NameNotFoundException e )
		{
		}

		view = new GameView( this );
		setContentView( view );

		Applet.Init();

		ClbThreadSystem.init( ClbThreadSystem.CLBTHREAD_MAXNUM );
		ClbThreadSystem.start( ClbThreadSystem.CLBTHREAD_MAIN, new Thread_Main( 33 ) );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ClbThreadSystem.pause( ClbThreadSystem.CLBTHREAD_MAIN );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ClbThreadSystem.resume( ClbThreadSystem.CLBTHREAD_MAIN );
	}

	@Override
	protected void onDestroy()
	{
		ClbThreadSystem.stopAll();
		super.onDestroy();
	}

	public void MoveUrlPage( String url )
	{
		StartIntent( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
	}

	public void SendMail()
	{
		Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:" ) );
		intent.putExtra( Intent.EXTRA_SUBJECT, getString( R.string.app_name ) + " " + verName );
		StartIntent( intent );
	}

	void StartIntent( Intent intent )
	{
		try
		{
			startActivity( intent );
		}
		catch( ActivityNotFoundException e )
		{
		}
	}

	/**
	 * Signs in through the sign-in stand-in (called when the logo screen opens).
	 */
	public void GoogleLogin()
	{
		SignIn.signIn( this );
	}

	/**
	 * The purchase dialog: the billing stand-in answers; only a paid answer credits the pack.
	 */
	public void IAP_popPurchaseDlg( String payCodeId, String name, int sub, int param, double money )
	{
		if( Billing.purchase( payCodeId ) )
		{
			Applet.gameNet.buyResult = 1;
			new GameNetConnect().BuyApplyByProductid( payCodeId );
		}
		else
			Applet.gameNet.buyResult = -1;
	}

	/**
	 * Shows the frame buffer scaled to the whole view and posts its touches.
	 */
	public static class GameView extends View
	{
		final Paint paint = new Paint( Paint.FILTER_BITMAP_FLAG );
		final Rect dst = new Rect();

		public GameView( Context context )
		{
			super( context );
		}

		@Override
		protected void onDraw( Canvas canvas )
		{
			dst.set( 0, 0, getWidth(), getHeight() );
			synchronized( Applet.class )
			{
				if( Graph.frameBuffer != null )
					canvas.drawBitmap( Graph.frameBuffer, null, dst, paint );
			}
		}

		@Override
		public boolean onTouchEvent( MotionEvent e )
		{
			if( getWidth() <= 0 || getHeight() <= 0 )
				return false;

			int x = (int)( e.getX() * Graph.lcd_w / getWidth() );
			int y = (int)( e.getY() * Graph.lcd_h / getHeight() );

			switch( e.getActionMasked() )
			{
			case MotionEvent.ACTION_DOWN:
				PostTouch( 1, x, y );
				break;
			case MotionEvent.ACTION_MOVE:
				PostTouch( 2, x, y );
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				PostTouch( 3, x, y );
				break;
			}
			return true;
		}

		/**
		 * A move right behind a waiting move replaces it, so fast drags do not fill the ten-event
		 * queue and push out a release.
		 */
		static void PostTouch( int id, int x, int y )
		{
			synchronized( ClbUserEventSystem.class )
			{
				int last = ClbUserEventSystem.getUserEventCount();
				if( id == 2 && last >= 0 && ClbUserEventSystem.getUserEvent( last ).eventId == 2 )
					ClbUserEventSystem.getUserEvent( last ).SetEvent( 2, x, y, 0, 0, 0, null );
				else
					ClbUserEventSystem.sendUserEvent( id, x, y, 0, 0, 0, null );
			}
		}
	}
}
