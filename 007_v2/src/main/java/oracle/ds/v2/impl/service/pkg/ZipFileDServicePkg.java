/*
 * Opens a service package stored in a zip file. createDServicePkg reads the MANIFEST entry, takes
 * its trimmed text as the href of the service descriptor, and opens that entry before building the
 * package. Later hrefs are read from the same ZipFile with one leading slash dropped, so the zip
 * must stay open while the package is in use.
 */
package oracle.ds.v2.impl.service.pkg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * Zip-file-based Dynamic Service Package
 */
public class ZipFileDServicePkg implements DServicePkg, DServiceExceptionConstants 
{
  /**
   * Kept open for resolveHref, because every later lookup reads its entries from it.
   */
  private ZipFile m_zip;
  private String  m_szSdHref;
  private InputStream m_isSd;
  
  /**
   * Constructor
   */
  private ZipFileDServicePkg(ZipFile zip, String szSdHref, InputStream isSd)
  {
    m_zip = zip;
    m_szSdHref = szSdHref;
    m_isSd = isSd;
  }

  /**
   * Creates a Zip-based DServicePackage
   *
   * @param zip the zip file that contains the files.
   * @return the constructed DServicePkg
   */
  public static final DServicePkg createDServicePkg(ZipFile zip) 
      throws DServiceException 
  {
    try {
        Reader rManifest = getReader(zip, "MANIFEST");

        if (rManifest == null)
            throw new DServiceException(ERR_MISSING_MANIFEST);
        
        // A single read of at most 1024 characters, so only that much of the manifest can become
        // the href.
        char[] cBuffer = new char[1024];
        int iRead = rManifest.read(cBuffer, 0, 1024);
        String szBuffer = new String(cBuffer, 0, iRead);
        
        // Trimming drops surrounding whitespace such as a line break: "/sd/svc.xml\n" becomes
        // "/sd/svc.xml", which is then looked up as entry "sd/svc.xml".
        String szSdHref = szBuffer.trim(); 
        InputStream isSd = getInputStream(zip, szSdHref);

        if (isSd == null)
            throw new DServiceException(ERR_MISSING_DESCRIPTOR);
        
        return new ZipFileDServicePkg(zip, szSdHref, isSd);
    }
    catch (IOException e) 
    {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }


  public InputStream resolveHref(String href, int iType) throws DServiceException 
  {
    if (href == null)
      return null;
    else
      return getInputStream(m_zip, href); 
  }
  /**
   *
   * @return the service file
   */
  public InputStream getServiceDescriptor() 
  {
    // Returns the stream opened at creation, not a new one, so the descriptor content can be read
    // only once.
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
  
  private static Reader getReader(ZipFile zip, String szFileLocation) throws DServiceException 
  {
    InputStream is = getInputStream(zip, szFileLocation);
    
    if (is == null)
        return null;

    return new InputStreamReader(is);
  }

  private static InputStream getInputStream(ZipFile zip, 
										    String szFileLocation)
    throws DServiceException 
  {
    try 
    {
      String szZipLocation = convertFileLocation(szFileLocation);
      ZipEntry zipEntry = zip.getEntry(szZipLocation);
  
      // A missing entry gives null, which createDServicePkg turns into a missing manifest or
      // missing descriptor error.
      if (zipEntry == null)
        return null;
        
      return zip.getInputStream(zipEntry);
    } 
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

 private static String convertFileLocation(String szFileLocation)
  {
    // The location must be non-empty, since its first character is read; only one leading slash is
    // removed.
    if (szFileLocation.charAt(0) == '/')
        return szFileLocation.substring(1);
    else
        return szFileLocation;
  }
}
