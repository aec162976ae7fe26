package oracle.security.jazn.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Returns the SHA1 hash value of the certificate's encoding
 */
public class CertHash {

   /**
    * The hash is kept per instance, so each call overwrites the result of the previous one.
    */
   private String hash = new String();
   private java.security.cert.Certificate cert = null;

   /*
    * Returns a HEX encoded SHA1 Hash of the cert in file 'filename'
    * @param fileName The file name of the certificate to hash.
    */
   public String GetHash (String fileName)
           throws IOException, NoSuchAlgorithmException,
           CertificateEncodingException, java.security.cert.CertificateException {


      java.io.FileInputStream fis = new java.io.FileInputStream(fileName);
      try {
      java.io.DataInputStream dis = new java.io.DataInputStream(fis);
      java.security.cert.CertificateFactory cf =
                       java.security.cert.CertificateFactory.getInstance("X.509");

      // Sizes the buffer from available(), on the assumption that the whole file is readable at
      // once.
      byte[] bytes = new byte[dis.available()];
      dis.readFully(bytes);

      java.io.ByteArrayInputStream bais =
                               new java.io.ByteArrayInputStream(bytes);

      java.security.cert.Certificate cert =
                              cf.generateCertificate(bais);
      createHash(cert);
      return hash;
      } finally {
         fis.close();
      }
   }

   /*
    * Returns a HEX encoded SHA1 Hash of the given certificate
    * @param c The certificate to be hashed
    */
   public  String getHash(java.security.cert.Certificate c)
       throws CertificateEncodingException, NoSuchAlgorithmException, java.security.cert.CertificateException  {

       createHash(c);
       return hash;
   }


   private void createHash(java.security.cert.Certificate c)
           throws CertificateEncodingException,
           NoSuchAlgorithmException,
           java.security.cert.CertificateException {

      cert = c;
      // Reset so that repeated calls do not append to an earlier digest.
      hash = "";

      byte[] certBytes = cert.getEncoded();
      MessageDigest md = MessageDigest.getInstance("SHA");
      md.update(certBytes);
      byte[] digest = md.digest();

      // digest is 20 bytes - these will be converted to hex in hash

      for (int i = 0; i < digest.length; i++) {
         // Bytes are sign-extended to int. A negative byte gives 8 hex chars (e.g. -56 gives
         // "ffffffc8", keeping "c8"), 0..15 gives one char, and 16..127 gives two.
         String byteHex = Integer.toHexString((int)digest[i]);
         if (byteHex.length() == 8) {
            // very negative number - so last 2 digits are significant
            hash += byteHex.substring(6,8);
         } else
         // one or two digit hex string, need to make sure 2 chars long
         // e.g.  convert string "1" to "01"
         if (byteHex.length() == 1) {
            hash += "0" + byteHex;
         } else
         if (byteHex.length() == 2) {
            hash += byteHex;
         } else {
            throw new CertificateEncodingException("Failed to convert hash to HEX");
         }
      }
   }
}
