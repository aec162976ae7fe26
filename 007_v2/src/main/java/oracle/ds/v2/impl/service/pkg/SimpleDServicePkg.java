package oracle.ds.v2.impl.service.pkg;

import java.io.InputStream;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * Implements bare bone package whose resources are resolved through a class loader.
 * 
 */
public class SimpleDServicePkg implements DServicePkg, DServiceExceptionConstants {

  /**
   * Uses this class's loader; pkgClass is filled lazily on the first call and reused afterwards.
   */
  public static final DServicePkg createDServicePkg ( String szRootPath ) throws DServiceException {
    return createDServicePkg (
      szRootPath,
      // use the class loader that loaded this class
      ( pkgClass == null ? ( pkgClass = classForName ( "oracle.ds.v2.impl.service.pkg.SimpleDServicePkg" ) ) : pkgClass )
        .getClassLoader() );
  }// createDServicePkg

  /**
   * Creates a instance of DServicePkg, looking up resources through the given class loader.
   */
  public static final DServicePkg createDServicePkg ( String szRootPath, ClassLoader cl ) throws DServiceException {
    // find the service descriptor in the package

    InputStream isSd = getResource ( cl, szRootPath );
    // The root path is taken to name the descriptor itself; there is no MANIFEST lookup in this
    // class.
    if ( isSd == null ) {
      throw new DServiceException ( ERR_MISSING_DESCRIPTOR );
    }

    return new SimpleDServicePkg ( szRootPath, isSd, cl );
  }// createDServicePkg

  /**
   * Returns InputStream for the href, resolved through the class loader.
   * 
   */
  public InputStream resolveHref ( String href, int iType ) throws DServiceException {
    if ( href == null ) {
      return ( null );
    } // if
    // Hrefs go to the class loader unchanged, with no root prefix, so they must be full resource
    // names.
    try {
      return getResource ( m_cl, href );
    } catch ( Exception e ) {
      // getResourceAsStream reports a missing resource as null, which is returned as is; only
      // thrown exceptions become code 806.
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
   * Returns path to Service Descriptor.
   */
  public String getServiceDescriptorHref() {
    // The root path doubles as the descriptor href because the descriptor is the root resource.
    return ( m_szRootPath );
  }// getServiceDescriptorHref

  /* Private Methods */

  /* Private c'tor to enforce static creation. */
  private SimpleDServicePkg ( String szRootPath, InputStream isSd, ClassLoader cl ) {
    m_szRootPath = szRootPath;
    m_isSd = isSd;
    m_cl = cl;
  } // c'tor


  /*
   * Loads a resource through the given class loader.
   */
  private static InputStream getResource ( ClassLoader cl, String szResourceName ) {
    return cl.getResourceAsStream ( szResourceName );
  }

  /* Private Members */

  private String m_szRootPath;

  private InputStream m_isSd;

  private ClassLoader m_cl;

  /* Cached class reference used to reach this class's class loader. */
  static Class pkgClass;

  static Class classForName ( String className ) {
    try {
      return Class.forName ( className );
    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError ( ex.getMessage() );
    }
  }

} // class SimpleDServicePkg
