/*
 * Writable contact: values are set by SdContactConstants key, the href and reference Document come
 * from EngineSdContact, and MutableDService.addContact accepts it.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContactConstants;
import oracle.ds.v2.service.engine.EngineSdContact;

/**
 * A specification-only representation of the <sd:CONTACT> element
 *
 */

public interface MutableSdContact extends SdData, EngineSdContact
{
  public void setValue(SdContactConstants sdContactConstant, String value)
    throws DServiceException;
}
