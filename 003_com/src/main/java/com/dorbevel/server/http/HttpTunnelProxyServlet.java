/*
 * Tunnels a network connection through a series of HTTP POSTs within one HTTP session. The session
 * keeps an HttpTunnelProxyServletIOStream under TRANSIENT_ATTRIBUTE. Each POST body is piped into
 * it for the connection to read, and the reply body is whatever the connection writes until it
 * flushes. The first POST of a session, or one whose stored stream is absent, builds the stream
 * and gives the subclass's connect a NetworkConnection over it.
 */
package com.dorbevel.server.http;

import com.dorbevel.net.IONetworkConnection;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.util.TransientAttribute;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.security.jazn.oc4j.JAZNServletRequest;

public abstract class HttpTunnelProxyServlet extends HttpServlet {
    public static final String TRANSIENT_ATTRIBUTE = "transient attribute";
    private static final String STUFF = "stuff";
    /**
     * bodySz is reduced by each read, so copying stops once it reaches zero or below: 0 copies
     * nothing and a negative count copies one read. Writes into the pipe can block until its
     * reading side takes the data.
     */
    private void transferInboundData(HttpTunnelProxyServletIOStream pio, InputStream in, int bodySz) throws IOException {
        byte[] stuff = new byte[2048];
        
        int rlen;
        
        OutputStream out = pio.getHttpEndOut();
        
        while (bodySz != 0)
        {
            rlen = in.read(stuff);
            if (rlen < 0)
                throw new IOException("Tunneling Data Corrupted");
            
            out.write(stuff, 0, rlen);
            
            bodySz = bodySz - rlen;
            if (bodySz <= 0)
                break;
        }

        out.flush();
    }
    

    public void doPost(HttpServletRequest genericRequest, HttpServletResponse response)
        throws IOException
    {
        DorbevelHttpServletRequest request;

        if (genericRequest instanceof DorbevelHttpServletRequest) {
            request = (DorbevelHttpServletRequest) genericRequest;
        }
        else {
            // A JAZN-wrapped request is unwrapped to reach the underlying request's socket and
            // servletIn.
            request = (DorbevelHttpServletRequest) ((JAZNServletRequest) genericRequest).getRequest();
        }
        
        // A timeout of 0 lets reads wait without limit between the client's POSTs.
        request.socket.setSoTimeout(0);
        request.getInputStream();
                
        
        boolean special = false;
        int bodySz = genericRequest.getContentLength();
        
        try
        {
            response.setHeader("Oracle-Tunnel-Mode", "normal");
            response.setHeader("Dummy", "normal");
            response.setHeader("Content-type", "text/plain");

            HttpTunnelProxyServletIOStream pio;
            HttpSession hsession = genericRequest.getSession();
            
            // A new session has no stored stream, so one is created and connected before this body
            // is copied in.
            if (hsession.isNew())
                pio = connect(request, false);
            else {
                TransientAttribute ta = (TransientAttribute)hsession.getAttribute(TRANSIENT_ATTRIBUTE);
                pio = (HttpTunnelProxyServletIOStream)ta.getAttr();
                
                // With no stream held, connect copies the body itself before the connection
                // starts, and special stops doPost from copying it a second time.
                if (pio == null) {
                    pio = connect(request, true);
                    special = true;
                }
            }

            if (!special)
                transferInboundData(pio, request.getInputStream(), bodySz);
            
            // Blocks until the connection side flushes, then sends those bytes as the whole
            // response with an exact Content-Length.
            byte[] bs = pio.getHttpEndInData();
            response.setContentLength(bs.length);
            response.getOutputStream().write(bs);
            response.flushBuffer();
        }
        finally
        {
            request.servletIn.contentLength = 0;
        }
    }


    /**
     * Stores the stream in the session before the subclass gets the connection, so later POSTs of
     * the session find it. The connection reads decoded bytes from getRmiEndIn and writes through
     * getRmiEndOut.
     */
    private HttpTunnelProxyServletIOStream connect (DorbevelHttpServletRequest request, boolean special) throws IOException
    {
        HttpTunnelProxyServletIOStream pio = new HttpTunnelProxyServletIOStream();
        TransientAttribute ta = new TransientAttribute();
        ta.setAttr(pio);
        request.getSession().setAttribute(TRANSIENT_ATTRIBUTE, ta);
        if (special)
            transferInboundData(pio, request.getInputStream(), request.getContentLength());
        
        connect
            (new IONetworkConnection
             (pio.getRmiEndIn(), pio.getRmiEndOut(),
              request.socket.getInetAddress(),
              request.socket.getPort()),
             request.getSession(), special);
        return pio;
    }
    
    protected abstract void connect
        (NetworkConnection conn, HttpSession session, boolean special)
        throws IOException;
    
    /**
     * flush() flushes the response buffer, sending pending bytes to the client rather than only
     * flushing the stream.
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
