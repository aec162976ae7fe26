/*
 * Tunnels a network connection through a single long HTTP POST: the request body is the
 * connection's input and the response body its output. doPost takes the current thread's request
 * and sends the response headers at once. It then gives the subclass's connect an
 * IONetworkConnection over both streams. Once connect returns, the tunnel is over and an
 * HttpIOException is thrown.
 */
package com.dorbevel.server.http;

import com.dorbevel.net.IONetworkConnection;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.server.ApplicationServerThread;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class HttpTunnelServlet extends HttpServlet {
    public void doPost(HttpServletRequest genericRequest, HttpServletResponse response)
        throws IOException
    {
        // The current thread must be an ApplicationServerThread, or the cast throws
        // ClassCastException.
        DorbevelHttpServletRequest request = getThreadRequest();
        
        request.socket.setSoTimeout(0);
        request.getInputStream();
        // contentLength stays at Integer.MAX_VALUE only while connect runs; finally restores 0
        // even when connect throws.
        request.servletIn.contentLength = Integer.MAX_VALUE;
        
        try
        {
            response.setHeader("Tunnel-Mode", "normal");
            response.setHeader("Dummy", "normal");
            
            // Flushing commits the headers before connect, so the client gets the start of the
            // response while the tunnel runs.
            response.flushBuffer();
            
            connect
                (new IONetworkConnection
                 (request.getInputStream(), new MyOutputStream(response),
                  request.socket.getInetAddress(),
                  request.socket.getPort()));
        }
        finally
        {
            request.servletIn.contentLength = 0;
        }
        
        throw new HttpIOException("Tunnel session ended");
    }

    protected abstract void connect(NetworkConnection conn)
        throws IOException;
        
    protected DorbevelHttpServletRequest getThreadRequest() {
      return ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
    }
    
    /**
     * flush() flushes the response buffer, so each flush of the connection's output reaches the
     * client.
     */
    static class MyOutputStream
        extends OutputStream
    {
        HttpServletResponse resp;
        OutputStream os;

        MyOutputStream(HttpServletResponse resp)
            throws IOException
        {
            this.resp = resp;
            this.os = resp.getOutputStream();
        }
        
        public void close()
            throws IOException
        {
            os.close();
        }
            
        public void write(byte[] b, int off, int len)
            throws IOException
        {
            os.write(b, off, len);
        }

        public void write(int b)
            throws IOException
        {
            os.write(b);
        }
        
        public void flush()
            throws IOException
        {
            resp.flushBuffer();
        }
    }
}
