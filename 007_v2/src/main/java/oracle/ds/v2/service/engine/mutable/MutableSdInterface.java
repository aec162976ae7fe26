/*
 * Writable interface section. It links a WSDL document and port type alongside values set by
 * SdInterfaceConstants key. It keeps EngineSdInterface's href and reference Document and renders
 * itself through toXml, and MutableDService.setInterface installs it.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdInterfaceConstants;
import oracle.ds.v2.service.engine.EngineSdInterface;
import oracle.ds.v2.wsdl.mutable.MutableWsdlDocument;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPortType;

/**
 * A specification-only representation of the <sd:INTERFACE> element of a Service Descriptor
 *
 */

public interface MutableSdInterface extends SdData, EngineSdInterface
{
  public void setValue(SdInterfaceConstants sdInterfaceConstant, String value)
    throws DServiceException;

  /**
   * The port type and the WSDL document are passed as mutable WSDL objects through separate
   * setters, independent of each other.
   */
  public void setWsdlPortType(MutableWsdlPortType mutableWsdlPortType)
    throws DServiceException;

  public void setWsdlDocument(MutableWsdlDocument mutableWsdlDocument)
    throws DServiceException;
}
