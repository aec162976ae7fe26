/*
 * Writable form of an sd:ADAPTOR element: values are set by SdAdaptorConstants key, the parameters
 * Element can be replaced, and toXml renders it.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdAdaptorConstants;

import org.w3c.dom.Element;

public interface MutableSdAdaptor extends SdData, SdAdaptor
{
  public void setValue(SdAdaptorConstants sdAdaptorConstant, String value)
    throws DServiceException;

  public void setAdaptorParameters(Element adaptorParameters);
}
