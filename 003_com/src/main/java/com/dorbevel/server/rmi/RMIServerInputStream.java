/*
 * Deserializes request data using the handler's class loader. Each CallbackReference read from the
 * stream is replaced with the object the handler has bound under that reference's id.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;

import java.io.IOException;
import java.io.InputStream;

public class RMIServerInputStream extends ClassLoaderObjectInputStream
{
  private ServerRmiMessageHandler m_handler;
  
  public RMIServerInputStream( InputStream in,
                               ServerRmiMessageHandler handler)
    throws IOException
  {
    super(in, null);
    // Java serialization calls resolveObject only after this flag is enabled.
    enableResolveObject(true);
    m_handler = handler;
  }
  
  public ClassLoader getClassLoader() {
    return m_handler.getClassLoader();
  }
  
  public Object resolveObject(Object object) throws IOException
  {
    if (object instanceof CallbackReference)
    {
        BoundObject bo = m_handler.getBoundObject( ((CallbackReference) object).id);
        // An id the handler does not know resolves to null.
        return (bo == null) ? null : bo.getObject();
    }
    else {
      return object;
    }
  }
}
