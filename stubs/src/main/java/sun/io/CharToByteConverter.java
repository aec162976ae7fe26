// Stand-in for the JDK's removed sun.io.CharToByteConverter: encodes chars into a byte array with a
// java.nio.charset encoder, replacing what the encoding cannot hold.
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.*;

public class CharToByteConverter {
    private final CharsetEncoder encoder;
    private int charOff, byteOff;

    private CharToByteConverter(Charset cs) {
        encoder = cs.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    public static CharToByteConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new CharToByteConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    public String getCharacterEncoding() { return encoder.charset().name(); }

    public void reset() {
        encoder.reset();
        charOff = byteOff = 0;
    }

    public int getMaxBytesPerChar() { return (int) Math.ceil(encoder.maxBytesPerChar()); }

    /** Index of the first char not converted by the last call. */
    public int nextCharIndex() { return charOff; }

    /** Index after the last byte written by the last call. */
    public int nextByteIndex() { return byteOff; }

    /** Converts in[inStart, inEnd) into out from outStart; returns the bytes written. */
    public int convertAny(char[] in, int inStart, int inEnd, byte[] out, int outStart, int outEnd) throws CharConversionException {
        CharBuffer cb = CharBuffer.wrap(in, inStart, inEnd - inStart);
        ByteBuffer bb = ByteBuffer.wrap(out, outStart, outEnd - outStart);
        CoderResult r = encoder.encode(cb, bb, true);
        charOff = cb.position();
        byteOff = bb.position();
        if (r.isOverflow()) throw new ConversionBufferFullException();
        encoder.reset();
        return byteOff - outStart;
    }
}
