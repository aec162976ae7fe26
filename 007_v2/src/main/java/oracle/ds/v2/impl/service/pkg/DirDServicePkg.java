package oracle.ds.v2.impl.service.pkg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * Implementation for "unpackaged" DServices in a directory.
 * 
 */
public class DirDServicePkg implements DServicePkg, DServiceExceptionConstants {
  
  /**
   * Reads MANIFEST file ( which has the path to service descriptor ) and creates a instance of
   * DServicePkg using the service descriptor.
   * 
   * @param fRoot The directory containing the unpackaged service, and has a MANIFEST file pointing
   *          to the service descriptor.
   */
  public static final DServicePkg createDServicePkg ( File fRoot ) throws DServiceException {
    // Any IOException from reading the MANIFEST or opening the descriptor is wrapped as code 899;
    // the missing-file cases use their own codes 804 and 805.
    try {
      // extract the MANIFEST file
      String manifest = getAbsolutePathFromRelative ( fRoot, "/MANIFEST" );
      File fm = new File ( manifest );
      if ( !fm.exists() ) {
        throw new DServiceException ( ERR_MISSING_MANIFEST );
      }

      FileInputStream fis = new FileInputStream ( fm );
      // and steal the sd path from MANIFEST file
      byte[] bBuffer = new byte[1024];
      int iRead;
      try {
        // A single read of at most 1024 bytes, so only the start of the MANIFEST is used; an empty
        // file returns -1, which makes the String constructor throw.
        iRead = fis.read ( bBuffer, 0, bBuffer.length );
      } finally {
        fis.close();
      }
      String szBuffer = new String ( bBuffer, 0, iRead );
      // Trimming drops the trailing newline, so a MANIFEST holding "sd.xml\n" yields the href
      // "sd.xml".
      String szSdHref = szBuffer.trim();

      // read and conjure up the SD InputStream
      String szDescriptor = getAbsolutePathFromRelative ( fRoot, szSdHref );
      File f = new File ( szDescriptor );
      if ( !f.exists() ) {
        throw new DServiceException ( ERR_MISSING_DESCRIPTOR );
      }
      // This stream stays open inside the package object; nothing here closes it.
      FileInputStream fisSd = new FileInputStream ( f );

      return new DirDServicePkg ( fRoot, szSdHref, fisSd );
    } catch ( IOException e ) {
      throw new DServiceException ( ERR_INTERNAL_OTHER, e );
    }
  }// createDServicePkg

  /**
   * Private c'tor to enforce static creation.
   */
  private DirDServicePkg ( File fRoot, String szSdHref, FileInputStream fisSd ) {
    m_fRoot = fRoot;
    m_szSdHref = szSdHref;
    m_fisSd = fisSd;
  } // c'tor

  /**
   * Returns InputStream for the href, relative to package root.
   * 
   * @return input stream of href
   * @throws DServiceException If the file for the href cannot be opened.
   */
  public InputStream resolveHref ( String href, int iType ) throws DServiceException {
    if ( href == null ) {
      return ( null );
    } // if
    // The href is always taken relative to the package root, even when it starts with "/".
    href = getAbsolutePathFromRelative ( m_fRoot, href );
    try {
      return new FileInputStream ( href );
    } catch ( Exception e ) {
      throw new DServiceException ( ERR_MISSING_REF_DOC, e );
    } // try-catch
  } // resolveHref

  /**
   * Returns input stream to Service Descriptor.
   */
  public InputStream getServiceDescriptor() {
    return ( m_fisSd );
  }// getServiceDescriptor

  /**
   * Returns path to Service Descriptor.
   * 
   * @return path to service descriptor
   */
  public String getServiceDescriptorHref() {
    return ( m_szSdHref );
  }// getServiceDescriptorHref

  /* Private Methods */

  /** static utility method to convert relative docBase path to absolute path. */
  private static String getAbsolutePathFromRelative ( File fRoot, String docRelPath ) {
    String temp = null;
    if ( ( docRelPath == null ) || ( docRelPath.trim().length() == 0 ) ) {
      return ( null );
    } else {
      // A leading separator is forced so that the root and the href join cleanly, e.g. root "/svc"
      // and "a/b.xml" give "/svc/a/b.xml".
      if ( !docRelPath.startsWith ( "/" ) ) {
        temp = new StringBuffer().append ( "/" ).append ( docRelPath ).toString();
      } else {
        temp = docRelPath;
      } // if-else

      // convert "/" to "\" if needed on the platform
      temp = temp.replace ( '/', File.separator.charAt ( 0 ) );

      // The root is appended through File.toString(); a root ending in a separator gives a doubled
      // one.
      return new StringBuffer().append ( fRoot ).append ( temp ).toString();
    }// if-else
  }// getAbsolutePathFromRelative

  /* Private Members */

  private File m_fRoot;

  private String m_szSdHref;

  private FileInputStream m_fisSd;

} // class DirDServicePkg
