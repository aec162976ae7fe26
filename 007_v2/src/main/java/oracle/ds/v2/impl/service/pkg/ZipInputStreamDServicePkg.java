/*
 * Builds a service package from a zip stream by reading every file entry into memory first, keyed
 * by its name with one leading slash removed. createDServicePkg then reads the MANIFEST entry,
 * uses its trimmed text as the descriptor href and stores the descriptor stream through
 * setServiceDescriptor. The zip stream is consumed once, at creation, and each resolveHref returns
 * a fresh stream over the stored bytes.
 */
package oracle.ds.v2.impl.service.pkg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;

public class ZipInputStreamDServicePkg implements DServicePkg, DServiceExceptionConstants 
{
  /**
   * Maps an entry name, without its leading slash, to that entry's full bytes; filled once by
   * partitionZipInputStream.
   */
  private Hashtable m_htbIS = null;
  private InputStream m_isSd = null;
  private String m_szSdHref = null;

  /**
   * Constructor
   */
  private ZipInputStreamDServicePkg(Hashtable ht)
  {
    m_htbIS = ht;
  }

  /**
   * Public, but createDServicePkg calls it only after the descriptor entry was found; until then
   * both fields stay null.
   */
  public void setServiceDescriptor(String szSdHref, InputStream isSd)
  {
    m_szSdHref = szSdHref;
    m_isSd = isSd;
  }
  
  /**
   * Creates a Zip-based DynamicServicePackage
   *
   * @param zipis the zip stream that contains the files.
   * @return the constructed DServicePkg
   */
  public static final DServicePkg createDServicePkg(ZipInputStream zipis) 
      					throws DServiceException 
  {
    // The whole stream is read here, before the manifest is checked, so a missing manifest is
    // found only after every entry is buffered.
    Hashtable ht = partitionZipInputStream(zipis);
    ZipInputStreamDServicePkg dsPkg = new ZipInputStreamDServicePkg(ht);

    try {
        Reader rManifest = dsPkg.getReader("MANIFEST");

        if (rManifest == null)
            throw new DServiceException(ERR_MISSING_MANIFEST);
        
        char[] cBuffer = new char[1024];
        // One read of at most 1024 characters; the trimmed result names the descriptor entry.
        int iRead = rManifest.read(cBuffer, 0, 1024);
        String szBuffer = new String(cBuffer, 0, iRead);
        
        String szSdHref = szBuffer.trim(); 
        InputStream isSd = dsPkg.getInputStream(szSdHref);

        if (isSd == null)
            throw new DServiceException(ERR_MISSING_DESCRIPTOR);
        
        dsPkg.setServiceDescriptor(szSdHref, isSd);
        
        return dsPkg;
    }
    catch (IOException e) 
    {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  private static Hashtable partitionZipInputStream(ZipInputStream zipis)
      					throws DServiceException 
  {
    Hashtable ht = new Hashtable();
    
    try {
        ZipEntry ze = zipis.getNextEntry();
        
        while (ze != null)
        {
            // Directory entries carry no data and are skipped, so only files can be resolved.
            if (ze.isDirectory()) {
                ze = zipis.getNextEntry();
                continue;
            }            

            String szFileLocation = convertFileLocation(ze.getName());
            byte[] baData = readEntry(zipis);
            
            // If two entries map to the same key, for example "a.xml" and "/a.xml", the later one
            // replaces the earlier.
            ht.put(szFileLocation, baData);
            
            ze = zipis.getNextEntry();
        }
        
        return ht;    
    }
    catch (IOException ioe)
    {
        throw new DServiceException(ERR_INTERNAL_OTHER, ioe);
    }
  }

  private static byte[] readEntry(InputStream is) throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int iRead;

    // The zip stream reports end of stream at the end of the current entry, so this loop copies
    // exactly one entry and getNextEntry then moves on.
    while ((iRead = is.read(buf, 0, buf.length)) != -1)
        bos.write(buf, 0, iRead);

    return bos.toByteArray();
  }

  public static byte[] readByteArray(InputStream is, int iNumBytesToRead) 
      						throws IOException 
  {
    byte[] bReturn = new byte[iNumBytesToRead];

    // Reads until the array is full or the stream ends; asking for 10 bytes from a 4-byte stream
    // returns 10 bytes whose last 6 are zero.
    for (int iBytesRead = 0; iNumBytesToRead - iBytesRead > 0;) 
    {
        int iRead = is.read(bReturn, iBytesRead, iNumBytesToRead - iBytesRead);

        if (iRead == -1) // if end of stream, break out of loop
            break;
        
        // move pointer 'iRead' bytes ahead
        iBytesRead += iRead;
    }

    return bReturn;
  }

  /**
   *
   * @return the service file
   */
  public InputStream getServiceDescriptor() 
  {
    // Returns the same stream object on every call, unlike resolveHref, which wraps the stored
    // bytes anew each time.
    return m_isSd;
  }
  
  /**
   *
   * @return the service descriptor Href
   */
  public String getServiceDescriptorHref() 
   {
    return m_szSdHref; 
  }

  public InputStream resolveHref(String href, int iType) throws DServiceException 
  {
    if (href == null)
      return null;
    else
      return getInputStream(href); 
  }
  
  public Reader getReader(String szFileLocation)
  {
    InputStream is = getInputStream(szFileLocation);
        
    if (is == null)
        return null;
        
    return new InputStreamReader(is);
  }


  public InputStream getInputStream(String szFileLocation)
  {
    szFileLocation = convertFileLocation(szFileLocation);
    
    // The lookup is exact after one leading slash is stripped, so "/sd.xml" and "sd.xml" find the
    // same entry.
    byte[] ba = (byte[])m_htbIS.get(szFileLocation);

    if (ba == null)
        return null;
    
    return new ByteArrayInputStream(ba);
  }

  private static String convertFileLocation(String szFileLocation)
  {
    if (szFileLocation.charAt(0) == '/')
        return szFileLocation.substring(1);
    else
        return szFileLocation;
  }
}
