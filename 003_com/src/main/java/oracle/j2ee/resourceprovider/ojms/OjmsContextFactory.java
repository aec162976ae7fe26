/*
 * Acts as a JNDI object factory that returns what OjmsResource.init() gives. Any other object,
 * null included, is returned unchanged, and the name, context and environment arguments are
 * ignored.
 */
package oracle.j2ee.resourceprovider.ojms;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public final class OjmsContextFactory implements  ObjectFactory {

    public Object getObjectInstance(Object obj,
                                    Name name, Context nameCtx, 
                                    Hashtable environment) throws Exception {
        if (obj != null && obj instanceof OjmsResource)
            return ((OjmsResource) obj).init();
        else 
            return obj;

    }

}
