/*
 * Declares dirty-flag calls, the owning entity context accessor, and _isExtObject.
 */
package com.dorbevel.server.ejb;

public interface ContainerManagedObject
{
  public void __setDirty(String fieldName);
  public void __clearDirty();
  public DorbevelEntityContext __getContext();
  public boolean _isExtObject();
}
