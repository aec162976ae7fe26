/*
 * Wraps an input stream with an 8192-byte buffer and a read position, and read() calls readChunk()
 * whenever pos has reached bufferLength.
 */
package com.dorbevel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExplicitBufferInputStream
extends FilterInputStream
{
    protected byte buffer[] = new byte[8192];
    protected int bufferLength;
    
    protected int pos;
    
    public ExplicitBufferInputStream(InputStream in)
    {
        super (in);
    }
    
    protected boolean readChunk()
    {
        return true;
    }
    
    public int read() throws IOException
    {
        if (pos >= bufferLength)
        {
            readChunk();
        }
        return 0;
    }
}
