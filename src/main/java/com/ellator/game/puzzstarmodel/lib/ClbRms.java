/*
 * Record store: each record is a file of that name in the app's files folder, read or written
 * front to back, big-endian. One record is open at a time. open for reading fails when the record
 * does not exist; open for writing collects the data and close writes the record. Reads past the
 * end give 0.
 */
package com.ellator.game.puzzstarmodel.lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import com.ellator.game.puzzstarmodel.Applet;

public class ClbRms {
	static DataInputStream in;
	static DataOutputStream out;
	static ByteArrayOutputStream outBuf;
	static File outFile;

	static File recordFile( String name ) {
		return new File( Applet.context.getFilesDir(), name );
	}

	// size is only a hint
	public static boolean open( String name, boolean write, int size ) {
		close();
		try {
			File f = recordFile( name );
			if( write ) {
				outBuf = new ByteArrayOutputStream( size > 0 ? size : 32 );
				out = new DataOutputStream( outBuf );
				outFile = f;
			}
			else {
				if( !f.isFile() )
					return false;
				byte[] data = new byte[(int)f.length()];
				try( DataInputStream fi = new DataInputStream( new FileInputStream( f ) ) ) {
					fi.readFully( data );
				}
				in = new DataInputStream( new ByteArrayInputStream( data ) );
			}
			return true;
		}
		catch( Exception e ) {
			close();
			return false;
		}
	}

	// a record open for writing is written out here
	public static void close() {
		if( out != null ) {
			try( FileOutputStream fo = new FileOutputStream( outFile ) ) {
				outBuf.writeTo( fo );
			}
			catch( Exception e ) {
			}
		}
		in = null;
		out = null;
		outBuf = null;
		outFile = null;
	}

	public static boolean Delete( String name ) {
		File f = recordFile( name );
		return !f.exists() || f.delete();
	}

	// unsigned 0..255
	public static int readByte() {
		try { return in.readUnsignedByte(); } catch( Exception e ) { return 0; }
	}

	// unsigned 0..65535
	public static int readShort() {
		try { return in.readUnsignedShort(); } catch( Exception e ) { return 0; }
	}

	public static int readInt() {
		try { return in.readInt(); } catch( Exception e ) { return 0; }
	}

	public static long readLong() {
		try { return in.readLong(); } catch( Exception e ) { return 0; }
	}

	public static void readByteArray( byte[] b, int off, int len ) {
		try { in.readFully( b, off, len ); } catch( Exception e ) { }
	}

	public static void readIntArray( int[] a, int off, int len ) {
		for( int i = 0; i < len; i++ )
			a[off + i] = readInt();
	}

	public static void writeByte( int v ) {
		try { out.writeByte( v ); } catch( Exception e ) { }
	}

	public static void writeShort( int v ) {
		try { out.writeShort( v ); } catch( Exception e ) { }
	}

	public static void writeInt( int v ) {
		try { out.writeInt( v ); } catch( Exception e ) { }
	}

	public static void writeLong( long v ) {
		try { out.writeLong( v ); } catch( Exception e ) { }
	}

	public static void writeByteArray( byte[] b, int off, int len ) {
		try { out.write( b, off, len ); } catch( Exception e ) { }
	}

	public static void writeIntArray( int[] a, int off, int len ) {
		for( int i = 0; i < len; i++ )
			writeInt( a[off + i] );
	}
}
