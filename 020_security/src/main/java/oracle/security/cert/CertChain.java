/*
 * Reads the subject or issuer name from an encoded certificate, and tests whether a certificate is
 * self-signed. verifySelfSigned calls checkAndGetCertInfo once for each name and compares the two
 * names ignoring case. It then parses the bytes again to verify the signature with the
 * certificate's own public key.
 */
package oracle.security.cert;

import javax.security.cert.X509Certificate;

public class CertChain {
    
    private static int SUBJECTNAME = 0;
    private static int ISSUERNAME = 1;
    
    public String checkAndGetCertInfo (byte [] cert, int what) {
        String desc = null;
        
        try {
            X509Certificate x509 = new X509CertificateImpl (cert); 
            x509.getSigAlgName ();
            // An expired or not-yet-valid certificate throws here, so the name is never read and
            // null is returned.
            x509.checkValidity ();
            
            if (what == SUBJECTNAME)
                desc = x509.getSubjectDN ().getName ();
            
            if (what == ISSUERNAME)
                desc = x509.getIssuerDN ().getName ();
            
            x509.getVersion ();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return desc;
    }
    
    public boolean verifySelfSigned (byte [] cert) {
        String subject = checkAndGetCertInfo (cert,  SUBJECTNAME);
        String issuer = checkAndGetCertInfo (cert,  ISSUERNAME);
        
        if (subject != null && subject.equalsIgnoreCase (issuer)) {
            try {
                X509Certificate x509 = new X509CertificateImpl (cert);
                x509.verify (x509.getPublicKey ());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        else
            return false;
    }    
}
