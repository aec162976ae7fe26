// Stand-in for the JDK's removed sun.io.ConversionBufferFullException: the output buffer of a
// CharToByteConverter is full.
package sun.io;

public class ConversionBufferFullException extends java.io.CharConversionException {
    public ConversionBufferFullException() { super("Output buffer full"); }
}
