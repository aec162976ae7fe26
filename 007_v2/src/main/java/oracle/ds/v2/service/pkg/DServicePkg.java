package oracle.ds.v2.service.pkg;

import java.io.InputStream;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdHrefTypes;

/**
 * An interface to describe a class that contains a logical container
 * for a Data Service Descriptor and any additional files that may be required to run the
 * operations or establish the Data Service administration meta-data. Additional files may
 * include Java Class files
 */
public interface DServicePkg extends SdHrefTypes {

  /**
   * Resolve an Href in the package if it is a URI type, or retrieve an item in the package if it is
   * not.
   *
   * @param sHref The Href to resolve.
   */
  public InputStream resolveHref(String sHref, int iHrefType) throws DServiceException;

  /**
   * Returns the descriptor's content as a stream. resolveHref, by contrast, can also read other
   * items stored in the package.
   */
  public InputStream getServiceDescriptor();

  /**
   * Returns the Href by which the descriptor is found, as distinct from the descriptor's content.
   */
  public java.lang.String getServiceDescriptorHref();
}
