/*
 * Static helpers: value packing, random numbers, array fill/copy/shuffle and the date.
 * Packed values are kept in memory and written raw to the saves, so packing depends only on the
 * key array given (Applet.testValue): every byte of a value is XORed with one byte taken from the
 * key. A byte array filled byte by byte therefore reads back right four bytes at a time too.
 */
package com.ellator.game.puzzstarmodel.lib;

import java.util.Calendar;
import java.util.Random;

public class ClbUtil {
	static Random random = new Random();

	// the byte every packed byte is XORed with
	static int keyByte( byte[] key ) {
		int k = 0x5A;
		if( key != null )
			for( int i = 0; i < key.length; i++ )
				k = ( ( k << 1 ) ^ ( k >>> 7 ) ^ key[i] ) & 0xFF;
		return k;
	}

	static int keyInt( byte[] key ) {
		return keyByte( key ) * 0x01010101;
	}

	public static int PackValueCipher( byte[] key, int v )			{ return v ^ keyInt( key ); }
	public static byte PackValueCipher( byte[] key, byte v )		{ return (byte)( v ^ keyByte( key ) ); }
	public static short PackValueCipher( byte[] key, short v )		{ return (short)( v ^ keyInt( key ) ); }
	public static long PackValueCipher( byte[] key, long v )		{ return v ^ ( keyByte( key ) * 0x0101010101010101L ); }

	// XOR is its own inverse
	public static int GetUnpackValueCipher( byte[] key, int v )		{ return PackValueCipher( key, v ); }
	public static byte GetUnpackValueCipher( byte[] key, byte v )	{ return PackValueCipher( key, v ); }
	public static short GetUnpackValueCipher( byte[] key, short v )	{ return PackValueCipher( key, v ); }
	public static long GetUnpackValueCipher( byte[] key, long v )	{ return PackValueCipher( key, v ); }

	public static void PackCipherArrayMemset( byte[] key, byte[] a, int start, int value, int count ) {
		memset( a, start, (byte)( value ^ keyByte( key ) ), count );
	}

	public static void PackCipherIntArrayMemset( byte[] key, int[] a, int start, int value, int count ) {
		memset( a, start, value ^ keyInt( key ), count );
	}

	public static byte GetUnpackCipherByArrayIndex( byte[] key, byte[] a, int i ) {
		return (byte)( a[i] ^ keyByte( key ) );
	}

	public static void SetPackCipherByArrayIndex( byte[] key, byte[] a, int i, int v ) {
		a[i] = (byte)( v ^ keyByte( key ) );
	}

	// an int kept in bytes 4i..4i+3, high byte first
	public static int GetUnpackCipherByArrayIndex4( byte[] key, byte[] a, int i ) {
		int v = 0;
		for( int n = 0; n < 4; n++ )
			v = ( v << 8 ) | ( a[i*4 + n] & 0xFF );
		return v ^ keyInt( key );
	}

	public static void SetPackCipherByArrayIndex4( byte[] key, byte[] a, int i, int v ) {
		v ^= keyInt( key );
		for( int n = 0; n < 4; n++ )
			a[i*4 + n] = (byte)( v >>> ( 24 - n*8 ) );
	}

	public static int GetUnpackCipherByIntArrayIndex( byte[] key, int[] a, int i ) {
		return a[i] ^ keyInt( key );
	}

	public static void SetPackCipherByIntArrayIndex( byte[] key, int[] a, int i, int v ) {
		a[i] = v ^ keyInt( key );
	}

	// 0 .. n-1
	public static int Rand( int n ) {
		if( n <= 0 )
			return 0;
		return random.nextInt( n );
	}

	// lo .. hi-1
	public static int Rand_2( int lo, int hi ) {
		return lo + Rand( hi - lo );
	}

	public static void memset( byte[] a, int start, int value, int count ) {
		for( int i = 0; i < count; i++ )
			a[start + i] = (byte)value;
	}

	public static void memset( short[] a, int start, int value, int count ) {
		for( int i = 0; i < count; i++ )
			a[start + i] = (short)value;
	}

	public static void memset( int[] a, int start, int value, int count ) {
		for( int i = 0; i < count; i++ )
			a[start + i] = value;
	}

	public static void memcpy( byte[] src, int srcPos, byte[] dst, int dstPos, int len ) {
		System.arraycopy( src, srcPos, dst, dstPos, len );
	}

	public static int MIN( int a, int b ) { return a < b ? a : b; }
	public static int MAX( int a, int b ) { return a > b ? a : b; }

	public static int Distance2D( int x1, int y1, int x2, int y2 ) {
		return ClbMath.Distance2D( x1, y1, x2, y2 );
	}

	// fills a[start..] with 0..count-1 in random order
	public static void MixArray_Byte( byte[] a, int start, int count ) {
		for( int i = 0; i < count; i++ )
			a[start + i] = (byte)i;
		MixArray_Byte_NoInit( a, start, count, 1 );
	}

	// shuffles the present entries, passes times
	public static void MixArray_Byte_NoInit( byte[] a, int start, int count, int passes ) {
		for( int p = 0; p < passes; p++ ) {
			for( int i = count - 1; i > 0; i-- ) {
				int j = Rand( i + 1 );
				byte t = a[start + i];
				a[start + i] = a[start + j];
				a[start + j] = t;
			}
		}
	}

	// reorders so that no entry equals its left neighbour, where the contents allow it
	public static void MixArray_Byte_NoNaver( byte[] a, int start, int count ) {
		for( int i = 1; i < count; i++ ) {
			if( a[start + i] != a[start + i - 1] )
				continue;
			for( int j = i + 1; j < count; j++ ) {
				if( a[start + j] != a[start + i - 1] ) {
					byte t = a[start + i];
					a[start + i] = a[start + j];
					a[start + j] = t;
					break;
				}
			}
		}
	}

	public static void SystemGC() {
		System.gc();
	}

	// kind 1: the date as yyyymmdd, kind 2: the time of day as hhmmss
	public static int GetCurrentDayTime( int kind ) {
		Calendar c = Calendar.getInstance();
		if( kind == 1 )
			return c.get( Calendar.YEAR ) * 10000 + ( c.get( Calendar.MONTH ) + 1 ) * 100 + c.get( Calendar.DAY_OF_MONTH );
		return c.get( Calendar.HOUR_OF_DAY ) * 10000 + c.get( Calendar.MINUTE ) * 100 + c.get( Calendar.SECOND );
	}
}
