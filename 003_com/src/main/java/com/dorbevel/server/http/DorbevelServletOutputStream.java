package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * DorbevelServletOutputStream is an extension of ServletOutputStream.
 *
 */

class DorbevelServletOutputStream extends ServletOutputStream
{
    /**
     * Larger writes go to the underlying stream in pieces of at most this many bytes, each counted
     * in bytesWritten as it is written.
     */
    public static final int WRITE_CHUNK_SIZE = 100000;

    /**
     * Sentinel values of contentLength: NO_WRITE drops all writes, NO_WRITE_OR_FLUSH also turns
     * flush() into a no-op.
     */
    public static final int NO_WRITE_OR_FLUSH = -3;
    public static final int NO_WRITE = -2;

    /**
     * Used as a per-number byte budget; print(int) reserves twice this before writing digits
     * straight into the buffer.
     */
    public static final int MAX_INTEGER_LENGTH = 10;


    OutputStream out = null;
    boolean closed = false;
    DorbevelHttpServletResponse response = null;
    int bytesWritten = 0;

    /**
     * Value of bytesWritten at the last flush(); closeFinally() skips its final flush when nothing
     * was written since.
     */
    int lastByteFlushed = 0;
    /**
     * -1 means no limit; zero or more caps the bytes accepted, and negative sentinels suppress
     * output.
     */
    int contentLength = -1;
    byte[] buffer = null;
    /**
     * Zero means unbuffered: every write goes straight to out.
     */
    int bufferLength = 0;
    int bufferPos = 0;

    private boolean ignoreWrites = false;

    public void setIgnoreWrites() {
        ignoreWrites = true;
    }

    /**
     * returns the content-length set for that request.
     *
     * @return the content-length associated with this request.
     */
    protected int getContentLength() { return contentLength; }
    /**
     *  set the content-length associated with this request.
     *
     *  @param contentLength the content-length associated with this request.
     */
    protected void setContentLength(int contentLength) { this.contentLength = contentLength; }

    /**
     * Returns the stream to its initial state so it can be reused for another response.
     */
    public void reset(DorbevelHttpServletResponse response) {
	this.response = response;
	bufferLength = 0;
	out = null;
	closed = false;
	this.bytesWritten = 0;
	this.contentLength = -1;
	bufferPos = 0;
	lastByteFlushed = 0;
        ignoreWrites = false;
    }

    /**
     * Commits the response before any bytes leave, so headers always precede the body; an I/O
     * failure is logged, not thrown.
     */
    protected void flushBuffer() throws HttpIOException {
        if(!response.committed) {
            response.commit();
        }
	try {
	    if (bufferPos == 0) return;
	    if (out == null) {
		response.commit();
	    }
	    out.write(buffer, 0, bufferPos);
	    bufferPos = 0;
	}
	catch (IOException ex) {
	    response.request.application.log(ex.getMessage());
	}
    }


    /**
       Writes a byte into the Stream.
     */
    public synchronized void write(int b)
        throws HttpIOException
    {
        if(ignoreWrites) return;

	if (out == null && bufferLength == 0) {
	    response.commit();
	}
	if (contentLength == NO_WRITE) return;
	if (contentLength == NO_WRITE_OR_FLUSH) return;
	try {
	    if (bufferLength == 0) {
		out.write(b);
	    }
	    else {
		// A full buffer is emptied before the byte is stored, so bufferPos never passes
		// bufferLength.
		if (bufferPos >= bufferLength) {
		    flushBuffer();
		}

		buffer[bufferPos++] = (byte)b;
	    }
	    bytesWritten += 1;
	    checkContentLengthReached();
	}
	catch (IOException ex) {
	    throw new HttpIOException(ex.getMessage());
	}
    }


    /**
       write() writes an entire byte array to the stream

       @param b
       the byte array with the data that should be written into the Stream.
     */
    public void write(byte[] b)
        throws HttpIOException
    {
        write(b, 0, b.length);
    }


    /**
     * Clips writeLength to what the declared length still allows, e.g. limit 100, 95 written,
     * request 10 gives 5; returns -1 when a sentinel forbids writing.
     */
    protected int checkContentLength(int writeLength) {
	if (contentLength != -1
	    && bytesWritten + writeLength > contentLength)
	{
	    if (contentLength == NO_WRITE
		||
		contentLength == NO_WRITE_OR_FLUSH)
	    {
		return -1;
	    }

	    writeLength = contentLength - bytesWritten;
	}

	return writeLength;
    }


    /**
     * write() writes parts of an array to the stream
     *
     * @param b
     *            the byte array that holds the data
     * @param off
     *            offset to the first byte that should be written
     * @param len
     *            the number of bytes that should be written
     */
    public void write(byte[] b,int off, int len)
        throws HttpIOException
    {
        if(ignoreWrites) return;

	try {
	    if(off < 0 || len < 0 || b.length < off + len) {
		throw new IndexOutOfBoundsException();
	    }

	    if (out == null && bufferLength == 0) {
		response.commit();
	    }

	    len = checkContentLength(len);
	    if (len < 0) return;

	    if (bufferLength != 0) {
		// Data at least as large as the whole buffer bypasses it after the pending bytes are
		// flushed, keeping order.
		if (len >= bufferLength) {
		    flushBuffer();
		    len = writeToOutputStream(b, off, len);
		}
		else {
		    // Flushing first guarantees the copy below fits in the remaining buffer space.
		    if (len >= bufferLength - bufferPos) {
			flushBuffer();
		    }
		    try {
			System.arraycopy(b, off, buffer, bufferPos,len);
		    }
		    catch(IndexOutOfBoundsException e) {
		    }
		    bufferPos += len;
		}
	    }
	    else {
		len = writeToOutputStream(b, off, len);
	    }

	    // Since writeToOutputStream already counts the full chunks it wrote, only the returned
	    // remainder is added here.
	    bytesWritten += len;

	    checkContentLengthReached();
	}
	catch (IOException ex) {
	    throw new HttpIOException(ex.getMessage());
	}
    }


    /**
     * Once the declared length is reached, the response is committed and later writes are ignored.
     */
    private void checkContentLengthReached()
	throws IOException
    {
	// check for contentlength reached
	if (contentLength > 0
	    && bytesWritten >= contentLength) {
	    response.commitAndIgnoreWrites();
	}
    }


    /**
     * flush() writes anything from the buffer immediately to the Stream
     */
    public void flush()
        throws HttpIOException
    {
	// Recorded before the sentinel check, so closeFinally() sees this point as flushed even when
	// no flush happens.
	lastByteFlushed = bytesWritten;

	try {
	    if (contentLength == NO_WRITE_OR_FLUSH) return;

	    if (bufferLength != 0) {
		flushBuffer();
	    }
	    if (out == null) {
		response.commit();
	    }

	    // out may still be null after commit
	    try {
		out.flush();
	    }
	    catch (NullPointerException ex) {
            }
	}
	catch (IOException ex) {
	    response.request.application.log(ex.getMessage());
	}
    }


    /**
     * Completes the response. While still uncommitted, a buffered 200 body may be gzipped and
     * Content-Length set from the compressed size, so the compressed bytes are what get counted
     * and padded against.
     */
    void closeFinally()
        throws HttpIOException
    {
	if (!response.committed) {
	    try {
                if(response.request.application.useHttpCompression && buffer != null) {
                    if ((response.status == 0 ||
                         response.status == HttpServletResponse.SC_OK) &&
                        response.request.canUseGzip() && !response.containsHeader("Content-Encoding")) {
                        response.setHeader("Content-Encoding","gzip");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        GZIPOutputStream os = new GZIPOutputStream(baos);
                        os.write(buffer, 0, bufferPos);
                        os.close();

                        byte[] gzip = baos.toByteArray();
                        response.setContentLength(gzip.length);
                        // Copies back into the buffer, which is enlarged first when the compressed
                        // body does not fit within its size.
                        if (gzip.length > buffer.length) {
                            buffer = new byte[gzip.length];
                        }
                        System.arraycopy(gzip, 0, buffer, 0, gzip.length);
                        bytesWritten = gzip.length;
                        bufferPos = bytesWritten;
                    }
                }
                
		response.commit();
	    }
	    catch (IOException ex) {
		return;
	    }
	}


	try {
	    if (closed) return;

	    closed = true;

	    if (lastByteFlushed != bytesWritten) {
		// Without keep-alive and writing to the basic stream, the buffer is written and flushed
		// directly instead of through flush().
		if (!response.keepAlive
                    && out == response.basicOut
		    && bufferLength > 0)
		{
		    if (bufferPos > 0) {
			out.write(buffer, 0, bufferPos);
		    }
		    out.flush();
		}
		else {
		    flush();
		}
	    }

	    // pad the output up to the declared content-length
	    if (contentLength >= 0
		&& bytesWritten != contentLength)
	    {
		if (bytesWritten < contentLength) {
		    // Shortfall up to the declared length is filled with zero bytes in blocks of 10240,
		    // e.g. limit 25000, 5000 written gives blocks of 10240, 9760.
		    byte[] bytes = new byte[10240];
		    do {
			int len = contentLength - bytesWritten;
			if (len > bytes.length)
			    len = bytes.length;
			write(bytes, 0, len);
		    }
		    while(bytesWritten < contentLength && !ignoreWrites);

		    flush();
		}
	    }

	    // The basic stream is left open; only a stream layered over it is closed here.
	    if (out != response.basicOut) {
		out.close();
	    }
	}
	catch (IOException ex) {
	    response.request.application.log(ex.getMessage());
	}
    }


    /**
     * Sets Content-Length to the bytes written when none was set and output exists.
     */
    protected void checkSetContentLength() {
	if (response.contentLength < 1
	    && bytesWritten > 0) {
	    response.setContentLength(bytesWritten);
	}
    }


    protected void newLine()
        throws IOException
    {
        if(ignoreWrites) return;

	int len = checkContentLength(2);
	if (len < 0) return;

	// The fast path appends CRLF directly only when both bytes fit and the limit allows both.
	if (bufferLength >= bufferPos + 2 && len == 2) {
	    buffer[bufferPos++] = '\r';
	    buffer[bufferPos++] = '\n';
	    bytesWritten += 2;
	}
	else {
	    write('\r');
	    write('\n');
	}

	checkContentLengthReached();
    }


    /**
       print() writes a boolean to the Stream. 'true' or 'false' String to the Stream
    */

    public void print(boolean b)
        throws IOException
    {
        if (b) {
	    write(DorbevelJSPWriter.TRUE_ARRAY);
	}
        else {
	    write(DorbevelJSPWriter.FALSE_ARRAY);
	}
    }


    /**
       print() writes a single char to the Stream.
     */
    public void print(char c)
        throws IOException
    {
        write(String.valueOf(c));
    }


    public void print(char[] s)
        throws IOException
    {
        print(s, 0, s.length);
    }


    /**
       print() writes a double to the Stream. The String to the Stream
     */
    public void print(double d)
        throws IOException
    {
        write(String.valueOf(d));
    }


    /*
       print() writes a float to the Stream.
     */
    public void print(float f)
        throws IOException
    {
	write(String.valueOf(f));
    }


    public void print(int i)
        throws IOException
    {
        if(ignoreWrites) return;

	int len = checkContentLength(MAX_INTEGER_LENGTH*2);
	if (len < 0) return;

	// Needs room for MAX_INTEGER_LENGTH*2 bytes even though the digits written are usually fewer;
	// otherwise falls back to the String path.
	if (bufferLength > bufferPos + MAX_INTEGER_LENGTH*2
            && len == MAX_INTEGER_LENGTH*2) {
	    int oldBufferPos = bufferPos;
	    bufferPos =  ArrayUtils.writeInt(buffer, bufferPos, i);

	    bytesWritten += bufferPos - oldBufferPos;

	    checkContentLengthReached();
	}
	else {
	    print(String.valueOf(i));
	}
    }


    public void print(long l)
        throws IOException
    {
	write(String.valueOf(l));
    }


    /**
       Writes an Object to the Stream. The String is evoked through a toString() call.
     */
    public void print(Object o)
        throws IOException
    {
	if (o == null) return;
 	write(o.toString());
    }


    public void println()
        throws IOException
    {
	newLine();
    }


    public void println(char c)
        throws IOException
    {
	print(c);
	newLine();
    }


    public void println(char[] array)
        throws IOException
    {
	print(array);
	newLine();
    }


    public void println(boolean b)
        throws IOException
    {
	print(b);
	newLine();
    }


    public void println(double d)
        throws IOException
    {
	print(d);
	newLine();
    }


    public void println(float f)
        throws IOException
    {
	print(f);
	newLine();
    }


    public void println(int i)
        throws IOException
    {
	print(i);
	newLine();
    }


    public void println(long l)
        throws IOException
    {
	print(l);
	newLine();
    }


    public void println(Object o)
        throws IOException
    {
	print(o);
	newLine();
    }


    /**
       writes a String to the Stream. The String is broken into single
       bytes and written this way. Characters higher than 256 are
       truncated.
     */
    public void println(String s)
        throws IOException
    {
        if(s == null || ignoreWrites) return;

        if (response.charset == null) {
            response.getCharacterEncoding();
        }
        // Reference comparison: the fast path runs only when charset holds this very interned
        // constant.
        if (response.charset == "ISO-8859-1") {
            // Assumes one byte per character, so the length plus 2 for CRLF is the byte count.
            int len = checkContentLength(s.length() + 2);
            if (len < 0) return;

            if (bufferLength >= bufferPos + len) {
		byte[] bytes = s.getBytes(response.charset);

		System.arraycopy(bytes, 0, buffer, bufferPos, len - 2);
                bufferPos += len;
		buffer[bufferPos - 2] = '\r';
		buffer[bufferPos - 1] = '\n';

                bytesWritten += len;

		checkContentLengthReached();
            }
            else {
                byte[] romanbytes = new byte[len];
                // Keeps only the low byte of each character, matching the one-byte-per-character
                // count.
                s.getBytes(0, len - 2, romanbytes, 0);
                romanbytes[len - 2] = '\r';
                romanbytes[len - 1] = '\n';
		write(romanbytes);
            }
        }
        else {
            print(s);
            newLine();
        }
    }


    public void write(char[] array)
        throws IOException
    {
	print(array, 0, array.length);
    }


    public void print(char[] array, int off, int len)
        throws IOException
    {
        if(array == null || ignoreWrites) return;

	len = checkContentLength(len);
	if (len < 0) return;

	// Checks room for the whole array rather than len; the fallback encodes with the platform
	// default charset.
	if (bufferLength < bufferPos + array.length) {
	    write(new String(array, off, len).getBytes());
	}
	else {
            ArrayUtils.copyArray(array, off, buffer, bufferPos, len);
	    bufferPos += len;
	    bytesWritten += len;

	    checkContentLengthReached();
	}
    }


    public void print(String s)
        throws IOException
    {
        if(s == null || ignoreWrites) return;

        if(response.charset == null) {
            response.getCharacterEncoding();
        }
        if (response.charset == "ISO-8859-1") {
            int len = checkContentLength(s.length());
            if (len < 0) return;

            if (bufferLength >= bufferPos + len) {
		byte[] bytes = s.getBytes(response.charset);
		System.arraycopy(bytes, 0, buffer, bufferPos, len);
		bufferPos += len;
		bytesWritten += len;

		checkContentLengthReached();
            }
            else {
                byte[] romanbytes = new byte[len];
                s.getBytes(0, len, romanbytes, 0);
		write(romanbytes);
            }
        }
        else {
	    write(s.getBytes(response.charset));
        }
    }


    /**
       write(char[] ..) writes a character array into the Stream
       @param array
       the character array to write
       @param off
       the offset where the writing should start in the character array
       @param len
       the number of bytes to write
    */
    public void write(char[] array, int off, int len)
        throws IOException
    {
	print(array, off, len);
    }


    public void write(String s)
        throws IOException
    {
	print(s);
    }

    public void write(String s, int off, int len)
    throws IOException
    {
	write(s.toCharArray(), off, len);
    }


    /**
     * Writes in WRITE_CHUNK_SIZE pieces; full pieces are added to bytesWritten here, the final
     * remainder is returned for the caller to add.
     */
    private int writeToOutputStream(byte[] b, int off, int len)
        throws IOException
    {
	if (out == null) {
	    response.commit();
	}

        while(len > WRITE_CHUNK_SIZE) {
            out.write(b, off, WRITE_CHUNK_SIZE);
            bytesWritten += WRITE_CHUNK_SIZE;
            off += WRITE_CHUNK_SIZE;
            len -= WRITE_CHUNK_SIZE;
        }

        out.write(b, off, len);
	return len;
    }


    /**
       commits the underlying response and ignores any further writes
    */
    public void close()
        throws IOException
    {
	response.commitAndIgnoreWrites();
    }

    /**
     * Discards buffered bytes and the count but leaves the committed state and content length
     * unchanged.
     */
    public void resetBuffer() {
        bufferPos = 0;
        bytesWritten = 0;
    }
}
