/*
 * Encodes bytes to padded standard Base64 characters using an alphabet table filled once in the
 * static initializer; the output length is always a multiple of four.
 */
package app.util2;

public class Base64 {

	private static char[] ENCODE_TABLE = new char[64];
	private static byte[] DECODE_TABLE;


	static {
		int top = 0;
		for(byte i='A';i<='Z';i++,top++){ ENCODE_TABLE[top] = (char)i; }
		for(byte i='a';i<='z';i++,top++){ ENCODE_TABLE[top] = (char)i; }
		for(byte i='0';i<='9';i++,top++){ ENCODE_TABLE[top] = (char)i; }
		ENCODE_TABLE[top] = '+';
		ENCODE_TABLE[top+1] = '/';


		DECODE_TABLE = new byte[128];
		for(int i=0;i<DECODE_TABLE.length;i++){DECODE_TABLE[i]=-1;}
		for(int i=0;i<64;i++){ DECODE_TABLE[ENCODE_TABLE[i]]= (byte)i; }
	}



	public static char[] encode( byte[] raw ){
		return encodeBytes(raw, raw.length);
	}

	public static char[] encodeBytes(byte[] data, int len){
		// outLen counts the significant characters and outChars the padded total; for len 4,
		// outLen is 6 and outChars 8, so the second group writes two data characters and then '='
		// at indexes 6 and 7.
		final int outLen = (len*4+2)/3;
		final int outChars = (len+2)/3*4;
		final char enc[] = new char[outChars];
		int ip = 0;
		int op = 0;
		while (ip < len) {
			int b0 = data[ip++] & 0xff;
			// Missing trailing bytes read as zero so the shifts below stay valid; the characters
			// they would fill become padding.
			int b1 = ip < len ? data[ip++] & 0xff : 0;
			int b2 = ip < len ? data[ip++] & 0xff : 0;
			enc[op++] = ENCODE_TABLE[b0 >>> 2];
			enc[op++] = ENCODE_TABLE[(b0 & 3) << 4 | b1 >>> 4];
			// positions past the data length are padded with '='
			enc[op] = op < outLen ? ENCODE_TABLE[(b1 & 0xf) << 2 | b2 >>> 6] : '=';
			op++;
			enc[op] = op < outLen ? ENCODE_TABLE[b2 & 0x3F] : '=';
			op++;
		}

		return enc;
	}

	public static String encodeString(String string) {
		// getBytes() uses the platform default charset to turn the text into bytes.
		return new String(encode(string.getBytes()));
	}


}
