package oracle.ds.v2.impl.service.pkg;

import java.io.IOException;
import java.io.InputStream;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * Represents Java packages. This class resolves a href relative to specified resource path. Thus,
 * this class can be created from a package in the jar file containing other resources. Example
 * usage:<br>
 * <code>
 * DServicePkg pkgTest1 = JavaResourceDServicePkg.createDServicePkg ( "/jsDS/mysvc/", this.getClass().getClassLoader() );
 * </code>
 */
public class JavaResourceDServicePkg implements DServicePkg, DServiceExceptionConstants {

  /**
   * Creates a instance of DServicePkg using the service descriptor found through the class loader
   * of this class.
   */
  public static final DServicePkg createDServicePkg ( String szRootPath ) throws DServiceException {
    // The class reference is cached in pkgClass after the first lookup; concurrent first calls may
    // each look it up, which resolves to the same class.
    return createDServicePkg (
      szRootPath,
      // use the class loader that loaded this class
      ( pkgClass == null ? ( pkgClass = classForName ( "oracle.ds.v2.impl.service.pkg.JavaResourceDServicePkg" ) ) : pkgClass )
        .getClassLoader() );
  }// createDServicePkg

  /**
   * Creates a instance of DServicePkg, looking up resources through the given class loader.
   */
  public static final DServicePkg createDServicePkg ( String szRootPath, ClassLoader cl ) throws DServiceException {
    // szSdRootPath becomes the base for later resolveHref calls, so it must be the MANIFEST
    // directory or empty.
    String szSdRootPath = szRootPath;
    String szSdHref = szRootPath;
    InputStream issd = null;

    // extract sd path from MANIFEST ( if it exists )
    String szSdHrefFromManifest = getSrvDescPathFromManifest ( szSdRootPath, cl );
    if ( szSdHrefFromManifest != null ) {
      // MANIFEST was found in szRootPath; so sd lives with/below MANIFEST
      szSdHref = getAbsolutePathFromRelative ( szSdRootPath, szSdHrefFromManifest );
      issd = getResource ( cl, szSdHref );
    } else {
      // MANIFEST was not found; assume the szRootPath is the path of Service Descriptor
      // i.e. user has specified a path to Service Descriptor
      szSdRootPath = "";
      issd = getResource ( cl, szSdHref );
    } // if-else

    // A null here covers both a wrong MANIFEST entry and a root that is neither a MANIFEST
    // directory nor a descriptor.
    if ( issd == null ) {
      throw new DServiceException ( ERR_MISSING_DESCRIPTOR );
    }

    return new JavaResourceDServicePkg ( szSdRootPath, szSdHref, issd, cl );
  }// createDServicePkg

  /**
   * Returns InputStream for the href, relative to <tt>szRootPath</tt>.
   */
  public InputStream resolveHref ( String href, int iType ) throws DServiceException {
    if ( href == null ) {
      return ( null );
    } // if
    href = getAbsolutePathFromRelative ( m_szRootPath, href );
    try {
      return getResource ( m_cl, href );
    } catch ( Exception e ) {
      throw new DServiceException ( ERR_MISSING_REF_DOC, e );
    } // try-catch
  } // resolveHref


  /**
   * Returns input stream to Service Descriptor.
   */
  public InputStream getServiceDescriptor() {
    return ( m_isSd );
  }// getServiceDescriptor

  /**
   * Returns href to Service Descriptor. 
   * 
   */
  public String getServiceDescriptorHref() {
    return ( m_szSdHref );
  }// getServiceDescriptorHref

  /*
   * Private members.
   */

  private String m_szRootPath;

  private String m_szSdHref;

  private InputStream m_isSd;

  private ClassLoader m_cl;


  /* Private constructor for static instantiation */
  private JavaResourceDServicePkg ( String szRootPath, String szSdHref, InputStream isSd, ClassLoader cl ) {
    m_szRootPath = szRootPath;
    m_szSdHref = szSdHref;
    m_isSd = isSd;
    m_cl = cl;
  } // c'tor


  /* Static utility methods. */

  /** static utility method to convert relative docBase path to absolute path. */
  private static String getAbsolutePathFromRelative ( String szRootPath, String docRelPath ) {
    if ( ( docRelPath == null ) || ( docRelPath.trim().length() == 0 ) ) {
      return ( null );
    } else {
      // Exactly one "/" joins root and href: "a/" and "/b" give "a/b", and "" and "b" give "/b".
      if ( !szRootPath.endsWith ( "/" ) ) {
        szRootPath = new StringBuffer().append ( szRootPath ).append ( "/" ).toString();
      }
      if ( docRelPath.startsWith ( "/" ) ) {
        docRelPath = docRelPath.substring ( 1 );
      }
      return new StringBuffer().append ( szRootPath ).append ( docRelPath ).toString();
    }
  }// getAbsolutePathFromRelative


  /*
   * Loads a resource through the given class loader.
   */
  private static InputStream getResource ( ClassLoader cl, String szResourceName ) {
    // class loader resource names are never absolute: hrefs such as "/host/dServices/S/S.xml" drop their leading "/"
    return cl.getResourceAsStream ( szResourceName.startsWith ( "/" ) ? szResourceName.substring ( 1 ) : szResourceName );
  }

  /*
   * Reads the service descriptor path from the MANIFEST under szRootPath; returns null if there is
   * no MANIFEST.
   */
  private static String getSrvDescPathFromManifest ( String szRootPath, ClassLoader cl ) throws DServiceException {
    try {
      String szManifestPath = szRootPath;
      // This slash is redundant with the one getAbsolutePathFromRelative adds, and the result is
      // the same either way.
      if ( !szManifestPath.endsWith ( "/" ) ) {
        szManifestPath = new StringBuffer().append ( szManifestPath ).append ( "/" ).toString();
      }
      szManifestPath = getAbsolutePathFromRelative ( szManifestPath, "MANIFEST" );
      // A missing MANIFEST is not an error; it switches the caller to treating the root as the
      // descriptor path.
      InputStream isManifest = getResource ( cl, szManifestPath );
      if ( isManifest == null ) {
        return ( null );
      }

      byte[] bBuffer = new byte[1024];
      int iRead;
      try {
        // Only the first 1024 bytes are read, so the descriptor path must fit within them; an
        // empty MANIFEST gives -1 and the String constructor throws.
        iRead = isManifest.read ( bBuffer, 0, bBuffer.length );
      } finally {
        isManifest.close();
      }
      String szBuffer = new String ( bBuffer, 0, iRead );
      // A blank MANIFEST yields an empty string rather than null, so the caller then resolves a
      // null href.
      return szBuffer.trim();
    } catch ( IOException e ) {
      throw new DServiceException ( ERR_INTERNAL_OTHER, e );
    }
  }// getSrvDescPathFromManifest

  /* Cached class reference used to reach this class's class loader. */
  static Class pkgClass;

  /**
   * A missing class is rethrown as an Error, so callers never see a checked exception from the
   * lazy lookup.
   */
  static Class classForName ( String className ) {
    try {
      return Class.forName ( className );
    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError ( ex.getMessage() );
    }
  }
} // class JavaResourceDServicePkg
