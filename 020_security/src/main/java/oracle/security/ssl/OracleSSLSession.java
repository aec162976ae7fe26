/*
 * Implements SSLSession over an opaque native session context that setSSLSessionContext stores.
 * The cipher suite, protocol and peer certificates are read from native code through that context.
 * The peer chain is fetched again on each request, into fields that the latest call overwrites.
 * Creation and access times, stored values, peer host, local certificates and local principal
 * return fixed values or nothing.
 */
package oracle.security.ssl;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import oracle.security.cert.X509CertificateImpl;

public class OracleSSLSession implements SSLSession {

    private byte[] id;
    /**
     * Null until setSSLSessionContext is called; isValid reports whether it is set.
     */
    private byte[] m_session_ctx = null;
    private String[] names = null;
    /**
     * Both chains are rebuilt on every public chain request, so they hold the result of the latest
     * call.
     */
    private X509CertificateImpl[] m_peerCertChain = null;
    private byte[][] m_peerRawCertChain = null;
    
    public String getCipherSuite() {
        return getNegotiatedCipherSuite(m_session_ctx);
    }

    public long getCreationTime() {
//  Not tracked; always 0.
        return 0;
    }

    public byte[] getId() {
        return this.id;
    }

    public long getLastAccessedTime() {
//  Not tracked; always 0.
        return 0;    
    }
    
    

    private native String getNegotiatedCipherSuite(byte[] ctx);


    public String getNegotiatedProtocolVersion() {
        return getNegotiatedVer(m_session_ctx);
    }

    /**
     *  Get the protocol version used in the session.
     * @return SSL protocol version used for the current session.
     */    

    private native String getNegotiatedVer(byte[] ctx);

    
    private native int getNumOfPeerCerts(byte[] ctx);
    
    private native byte[] getPeerCertChain(byte[] ctx, int certno) 
    throws CertificateException;

    
    public X509Certificate[] 
        getPeerCertificateChain() throws SSLPeerUnverifiedException {
        try {
            // A certificate that fails to parse is reported as SSLPeerUnverifiedException, and so
            // is an empty chain.
            this.getX509PeerCerts();
        } catch (CertificateException ce) {
            throw new SSLPeerUnverifiedException("Failed to retrive " + 
            "peer cert chain");
        }
        if (m_peerCertChain.length == 0)
            throw new SSLPeerUnverifiedException("Can not retrive " + 
            "peer cert chain");

        return m_peerCertChain;
    }

    
    public java.lang.String getPeerHost() {
        return null;
    }

    
    public byte[][] getPeerRawCertificateChain() 
            throws SSLPeerUnverifiedException {
    
    
        try {
            // A native count of zero yields an empty, non-null array, which this method returns;
            // only getPeerCertificates rejects an empty chain.
            this.getRawPeerCerts();
        } catch (CertificateException ce) {
            throw new SSLPeerUnverifiedException("Failed to retrive " + 
            "peer cert chain");
        }
        
        if (m_peerRawCertChain != null) 	
            return m_peerRawCertChain;
        else 
            throw new SSLPeerUnverifiedException("Can not retrive " + 
            "peer cert chain");   
    }

       
    private void getRawPeerCerts() throws CertificateException {
   
    
        int numOfPeerCerts = getNumOfPeerCerts(m_session_ctx);
        
        // Sized from the native count before fetching, so a count of 3 fills slots 0, 1 and 2 with
        // native certificates 1, 2 and 3.
        m_peerRawCertChain = new byte[numOfPeerCerts][];
        
        for (int i = 1; i <= numOfPeerCerts; i++) {
        
            // Checked inside the loop, so a null context with a zero count returns an empty chain
            // without error.
            if (m_session_ctx == null) {
            	throw new CertificateException();
            }
            
            // Native certificate numbering starts at 1.
            m_peerRawCertChain[i-1] =  getPeerCertChain(m_session_ctx, i);
        }   
    }   

    
    public SSLSessionContext getSessionContext() {
//  Do nothing, ignore it.
        return null;
    }    

    public java.lang.Object getValue(java.lang.String name) {
//  Values are not stored; always null.
        return null;
    }


    public java.lang.String[] getValueNames() {
//  returns the values array  
        return names;
    }

    private void getX509PeerCerts() throws CertificateException {
   
    
        int numOfPeerCerts = getNumOfPeerCerts(m_session_ctx);
        
        m_peerCertChain = new X509CertificateImpl[numOfPeerCerts];
        
        for (int i = 1; i <= numOfPeerCerts; i++) {
  
            byte [] byte_cert = null;
        
            if (this.m_session_ctx != null)
                byte_cert = this.getPeerCertChain(m_session_ctx, i);
            // Each element is parsed into its own X509CertificateImpl, whose constructor copies
            // the bytes and raises CertificateException on a bad encoding.
            m_peerCertChain[i-1] = new X509CertificateImpl(byte_cert, 0, 
                    byte_cert.length);
        }   
    }    

    public void invalidate() {
    }

    public int getApplicationBufferSize() {
        // 16384 bytes, a fixed size not taken from the native session.
        return 16 * 1024;
    }

    public int getPacketBufferSize() {
        // 16384 + 2048 = 18432 bytes, also fixed.
        return 16 * 1024 + 2048;
    }

    public java.security.cert.Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
        // Parses the raw chain with the standard X.509 CertificateFactory and keeps the native
        // order, so element 0 is native certificate 1; a factory error becomes
        // SSLPeerUnverifiedException with its message.
        byte[][] raw = getPeerRawCertificateChain();
        if (raw.length == 0)
            throw new SSLPeerUnverifiedException("Can not retrive " + 
            "peer cert chain");
        java.security.cert.Certificate[] certs = new java.security.cert.Certificate[raw.length];
        try {
            java.security.cert.CertificateFactory cf = java.security.cert.CertificateFactory.getInstance("X.509");
            for (int i = 0; i < raw.length; i++)
                certs[i] = cf.generateCertificate(new java.io.ByteArrayInputStream(raw[i]));
        } catch (java.security.cert.CertificateException e) {
            throw new SSLPeerUnverifiedException(e.getMessage());
        }
        return certs;
    }

    public java.security.cert.Certificate[] getLocalCertificates() {
        return null;
    }

    public java.security.Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        // Subject of the first certificate; getPeerCertificates has already rejected an empty
        // chain, so index 0 exists.
        return ((java.security.cert.X509Certificate) getPeerCertificates()[0]).getSubjectX500Principal();
    }

    public java.security.Principal getLocalPrincipal() {
        return null;
    }

    public String getProtocol() {
        return getNegotiatedProtocolVersion();
    }

    public int getPeerPort() {
        // -1 is the SSLSession value for a port that is not available.
        return -1;
    }

    public boolean isValid() {
        // Any non-null context counts as valid; invalidate does not clear it.
        return m_session_ctx != null;
    }    

    public void putValue(java.lang.String name, java.lang.Object value) {
    }

    public void removeValue(java.lang.String name) {
    }
    
    // Sets the native session context used by the other calls.
    public void setSSLSessionContext(byte[] data) {
    	m_session_ctx = data;
    }
    
}
