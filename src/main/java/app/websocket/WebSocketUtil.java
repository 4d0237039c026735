/*
 * Static helpers that convert between strings and bytes in ASCII and UTF-8 for WebSocket data. An
 * encoding failure from a missing charset becomes an unchecked RuntimeException. decodeUtf8
 * reports bad UTF-8 as InvalidDataException with code 1007, following the shared
 * codingErrorAction.
 */
package app.websocket;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class WebSocketUtil {

	/**
	 * This is public and mutable: REPORT makes malformed or unmappable input throw, which
	 * decodeUtf8 turns into InvalidDataException, and changing it affects every later decode.
	 */
	public static CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;

	public static byte[] toAsciiBytes( String string ) {
		try {
			return string.getBytes( "ASCII" );
		} catch ( UnsupportedEncodingException e ) {
			throw new RuntimeException( e );
		}
	}

	/**
	 * Decodes len bytes starting at off; an out-of-range offset or length makes the String
	 * constructor throw IndexOutOfBoundsException.
	 */
	public static String fromAsciiBytes( byte[] bytes , int off , int len ) {
		try {
			return new String( bytes, off , len , "ASCII" );
		} catch ( UnsupportedEncodingException e ) {
			throw new RuntimeException( e );
		}
	}

	public static String decodeUtf8( ByteBuffer bytes ) throws InvalidDataException {
		// A fresh decoder is made on each call, so the error actions set below apply only to this
		// decode.
		CharsetDecoder decode = Charset.forName( "UTF8" ).newDecoder();
		decode.onMalformedInput( codingErrorAction );
		decode.onUnmappableCharacter( codingErrorAction );
		try {
			// Decoding consumes the buffer, so mark and reset restore its position afterwards and
			// callers can read the same bytes again.
			bytes.mark();
			String s = decode.decode( bytes ).toString();
			bytes.reset();
			return s;
		} catch ( CharacterCodingException e ) {
			throw new InvalidDataException( 1007 , e );
		}
	}

	public static byte[] toUtf8Bytes( String string ) {
		try {
			return string.getBytes( "UTF8" );
		} catch ( UnsupportedEncodingException e ) {
			throw new RuntimeException( e );
		}
	}
}
