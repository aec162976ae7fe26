/*
 * Adapts a standard java.security.cert X.509 certificate to the older
 * javax.security.cert.X509Certificate type. A constructor gets an X.509 CertificateFactory, and
 * decode parses bytes from a stream into the wrapped certificate. Every other method delegates to
 * that wrapped certificate and turns each java.security.cert exception into its
 * javax.security.cert counterpart, carrying the original toString text. Until decode succeeds the
 * wrapped certificate is null and the delegating methods throw NullPointerException, so the
 * no-argument constructor must be followed by decode or X509Certificate(InputStream).
 */
package oracle.security.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Date;

import javax.security.cert.Certificate;
import javax.security.cert.CertificateEncodingException;
import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;
import javax.security.cert.X509Certificate;

public class X509CertificateImpl extends X509Certificate {
    /**
     * Set only by decode; a second decode replaces it.
     */
    private java.security.cert.X509Certificate _x509CertHelper = null;
    private CertificateFactory _certFactory                    = null;
    
    public X509CertificateImpl() throws CertificateException {
        try {    
            this._certFactory = CertificateFactory.getInstance("X.509");
        }
        catch(java.security.cert.CertificateException ce) {
            throw new javax.security.cert.CertificateException(ce.toString());
        }
    }
    
    public X509CertificateImpl(byte[] certBytes) throws CertificateException {
        // A null array throws NullPointerException here, before any factory lookup.
        this(certBytes, 0, certBytes.length);
    }
    
    public X509CertificateImpl(byte[] certBytes, int offset, 
    int length) throws CertificateException {
        try {    
            this._certFactory = CertificateFactory.getInstance("X.509");
        }
        catch(java.security.cert.CertificateException ce) {
            throw new javax.security.cert.CertificateException(ce.toString());
        }
        try {
            // Copies length bytes starting at offset, so offset 4 and length 10 take certBytes[4]
            // through certBytes[13]; a range past the array end throws
            // ArrayIndexOutOfBoundsException, which is not wrapped.
            byte[] certByteA = new byte[length];
            for(int i = 0; i < length; i++)
                certByteA[i] = certBytes[offset + i]; 
            ByteArrayInputStream inputStream = 
            new ByteArrayInputStream(certByteA);
            // An empty copy, such as length 0, makes decode throw IOException, which surfaces here
            // as CertificateException.
            decode(inputStream);
        } 
        catch(IOException ioe) {
            throw new javax.security.cert.CertificateException(ioe.toString());
        }
    }
    
    
    /**
     * A plain void method, not a constructor, so it decodes into an existing object and replaces
     * its certificate.
     */
    public void X509Certificate(InputStream inputStream) throws IOException {
        decode(inputStream);
    }
    
    /**
     * Checks against the current time; the standard call throws when now is after notAfter or
     * before notBefore.
     */
    public void checkValidity() throws CertificateExpiredException, 
    CertificateNotYetValidException {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        try {
            this._x509CertHelper.checkValidity();
        }
        catch(java.security.cert.CertificateNotYetValidException cnvve) {
            throw new 
            javax.security.cert.CertificateNotYetValidException(cnvve.toString());
        }    
        catch(java.security.cert.CertificateExpiredException cee) {
            throw new 
            javax.security.cert.CertificateExpiredException(cee.toString());
        }
    }
    
    public void checkValidity(Date date) 
    throws CertificateExpiredException, CertificateNotYetValidException {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        try {
            this._x509CertHelper.checkValidity(date);
        }
        catch(java.security.cert.CertificateNotYetValidException cnvve) {
            throw new 
            javax.security.cert.CertificateNotYetValidException(cnvve.toString());
        }    
        catch(java.security.cert.CertificateExpiredException cee) {
            throw new 
            javax.security.cert.CertificateExpiredException(cee.toString());
        }
    }
    
    public void decode(InputStream inputStream) throws IOException {
        // For a ByteArrayInputStream, available() is the count of unread bytes, so an empty stream
        // is rejected before the factory sees it.
        if(inputStream.available() <= 0)
            throw new IOException("InputStream has no bytes that can be read.");
        
        try {
            // The factory reads one certificate from the stream; a parse error, or a result that
            // is not X.509 and fails the cast, becomes an IOException.
            this._x509CertHelper = 
            (java.security.cert.X509Certificate)this._certFactory.
            generateCertificate(inputStream);
        }
        catch(Exception e) {
            throw new IOException("Certificate decoding failed: " + 
            e.toString());
        }
    }
    
    /**
     * Two objects are equal when their encodings match byte for byte, so equal certificates held
     * by different wrapper classes compare equal; any object that is not a javax Certificate is
     * unequal.
     */
    public boolean equals(Object certObj) {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        // Null is not an instance, so equals(null) returns false once a certificate is decoded.
        if(!(certObj instanceof Certificate))
            return false;
        
        try {
            byte[] certEncoding = ((Certificate)certObj).getEncoded();
            byte[] thisEncoding = getEncoded();
            if(certEncoding.length != thisEncoding.length)
                return false;
            
            int i = 0;
            boolean isEqual = true;
            // Stops at the first differing byte: for encodings {1,2,3} and {1,5,3} the loop ends
            // after index 1 with false.
            while(isEqual && i < thisEncoding.length) {
                isEqual = (certEncoding[i] == thisEncoding[i]) ? true : false;
                i++;
            }
            
            return isEqual;
        }
        catch(CertificateEncodingException e) {
        }
        
        // Reached only when getting either encoding threw CertificateEncodingException; the
        // decision then goes to the wrapped certificate's own equals.
        return(this._x509CertHelper.equals(certObj));
    }
    
    public byte[] getEncoded() throws CertificateEncodingException {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        try {
            return(this._x509CertHelper.getEncoded());
        }
        catch(java.security.cert.CertificateEncodingException cee) {
            throw new CertificateEncodingException(cee.toString());
        }
    }
    
    public Principal getIssuerDN() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getIssuerDN());
    }
    
    public java.util.Date getNotAfter() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getNotAfter());
    }
    
    public java.util.Date getNotBefore() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getNotBefore());
    }
    
    public PublicKey getPublicKey() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getPublicKey());
    }
    
    public BigInteger getSerialNumber() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getSerialNumber());
    }
    
    public String getSigAlgName() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getSigAlgName());
    }
    
    public String getSigAlgOID() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getSigAlgOID());
    }
    
    public byte[] getSigAlgParams() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getSigAlgParams());
    }
    
    public Principal getSubjectDN() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getSubjectDN());
    }
    
    public int getVersion() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.getVersion());
    }
    
    /**
     * Delegates to the wrapped certificate, whose standard hash is computed from its encoded form.
     */
    public int hashCode() {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        return(this._x509CertHelper.hashCode());
    }
    
    public String toString() {
        // The subject is read through getSubjectDN, so toString also throws NullPointerException
        // before decode; the result is Subject: followed by the DN text.
        StringBuffer certStringBuf = new StringBuffer("Subject:");
        certStringBuf.append(getSubjectDN());
        
        return certStringBuf.toString();
    }
    
    public void verify(PublicKey pubKey) 
    throws CertificateException {
        if(this._x509CertHelper == null)
            throw new NullPointerException("null x509CertHelper");
        
        try {
            // Any failure, whether a bad signature, an unsupported algorithm, an invalid key or a
            // missing provider, is wrapped as CertificateException with the original toString
            // text.
            this._x509CertHelper.verify(pubKey);
        }
        catch(Exception e) {
            throw new CertificateException(e.toString());
        }
    }
    
    
    public void verify(PublicKey pubKey, String sigProvider) 
    throws CertificateException {
        // sigProvider is not passed on. The only extra check is that the key's algorithm name
        // equals the certificate's own key algorithm, so an RSA key for an RSA certificate goes on
        // to verify(pubKey) and a DSA key is rejected with No such algorithm. A null pubKey throws
        // NullPointerException.
        String pubKeyAlgo = pubKey.getAlgorithm();
        if(!pubKeyAlgo.equals(getPublicKey().getAlgorithm()))
            throw new CertificateException("No such algorithm " + pubKeyAlgo);
        
        verify(pubKey);
    }
}
