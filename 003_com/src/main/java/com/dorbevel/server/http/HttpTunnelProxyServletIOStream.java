/*
 * Joins two byte streams for the proxy tunnel. Bytes written to httpEndOut pass through a pipe and
 * a base64 decoder to be read from rmiEndIn. Bytes written to rmiEndOut are base64-encoded into
 * rmiOutputBuffer. getHttpEndInData waits on syncObj until that buffer's flush() sets flushed,
 * then takes and clears the collected bytes, so each call returns what was written since the
 * previous one.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.SimpleBase64InputStream;
import com.dorbevel.io.SimpleBase64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class HttpTunnelProxyServletIOStream {
    private OutputStream httpEndOut;
    private InputStream rmiEndIn;
    private PipedInputStream pis;
    
    private OutputStream rmiEndOut;
    private ByteArrayOutputStream rmiOutputBuffer;
    private ByteArrayOutputStream baos;
    private boolean flushed;
    /**
     * The monitor shared by the flushing writer and the waiting reader; flushed is set and cleared
     * under it.
     */
    private Integer syncObj = new Integer(1);

    public HttpTunnelProxyServletIOStream() throws IOException {
        httpEndOut = new PipedOutputStream();
        pis = new PipedInputStream();
        pis.connect((PipedOutputStream)httpEndOut);
        
        rmiEndIn = new SimpleBase64InputStream(pis);
        rmiOutputBuffer = new FlushableByteArrayOutputStream();
        rmiEndOut = new SimpleBase64OutputStream(rmiOutputBuffer);
    }
    
    public void close() throws IOException {
        rmiEndOut.close();
        rmiOutputBuffer.close();
        httpEndOut.close();
        pis.close();
        rmiEndIn.close();        
    }
    
    public OutputStream getHttpEndOut() { return httpEndOut; }
    public OutputStream getRmiEndOut() { return rmiEndOut; }
    public InputStream getRmiEndIn() { return rmiEndIn; }
    
    public byte[] getHttpEndInData() {
        byte[] bytes;
        
        synchronized (syncObj) {
            // An interrupt doesn't end the wait; only flushed becoming true does.
            while (! flushed) {
                try {
                    syncObj.wait();
                } catch (InterruptedException e) {
                    continue;
                }
            }
            // Copying and resetting under the buffer's own lock keeps a concurrent write from
            // landing between them and being lost.
            synchronized (rmiOutputBuffer) {
                bytes = rmiOutputBuffer.toByteArray();
                flushed = false;
                rmiOutputBuffer.reset();
            }
        }
        
        return bytes;
    }
    
    public void reset() { flushed = false; rmiOutputBuffer.reset(); }

    /**
     * An inner class, so flush() can set the enclosing object's flushed flag and wake one thread
     * waiting on syncObj.
     */
    public class FlushableByteArrayOutputStream
        extends ByteArrayOutputStream {
        public void flush() throws IOException {
            synchronized (syncObj) {
                flushed = true;
                syncObj.notify();
            }
        }
    }

}
