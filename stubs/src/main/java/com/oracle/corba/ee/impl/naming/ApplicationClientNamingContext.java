// Stand-in for the application server ORB extension's ApplicationClientNamingContext: a CosNaming
// context that serves an application's JNDI namespace to IIOP clients. Names are joined with "/"
// and looked up in the JNDI context; only CORBA object references can be handed out, and the
// namespace is read-only through CosNaming.
package com.oracle.corba.ee.impl.naming;

import javax.naming.Context;
import javax.naming.NamingException;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;
import org.omg.CosNaming._NamingContextStub;

public class ApplicationClientNamingContext extends _NamingContextStub {
    private final Context context;

    public ApplicationClientNamingContext(Context context) {
        this.context = context;
    }

    private static String toName(NameComponent[] n) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n.length; i++) {
            if (i > 0) sb.append('/');
            sb.append(n[i].id);
        }
        return sb.toString();
    }

    public org.omg.CORBA.Object resolve(NameComponent[] n) throws NotFound {
        Object o;
        try {
            o = context.lookup(toName(n));
        } catch (NamingException e) {
            throw new NotFound(NotFoundReason.missing_node, n);
        }
        if (o instanceof org.omg.CORBA.Object) return (org.omg.CORBA.Object) o;
        throw new NotFound(NotFoundReason.not_object, n);
    }

    private static NO_IMPLEMENT readOnly() {
        return new NO_IMPLEMENT("The application namespace is read-only over CosNaming");
    }

    public void bind(NameComponent[] n, org.omg.CORBA.Object obj) { throw readOnly(); }

    public void bind_context(NameComponent[] n, NamingContext nc) { throw readOnly(); }

    public void rebind(NameComponent[] n, org.omg.CORBA.Object obj) { throw readOnly(); }

    public void rebind_context(NameComponent[] n, NamingContext nc) { throw readOnly(); }

    public void unbind(NameComponent[] n) { throw readOnly(); }

    public NamingContext new_context() { throw readOnly(); }

    public NamingContext bind_new_context(NameComponent[] n) { throw readOnly(); }

    public void destroy() throws NotEmpty { throw readOnly(); }

    /** Listing is not offered: clients resolve the names they know. */
    public void list(int howMany, BindingListHolder bl, BindingIteratorHolder bi) {
        bl.value = new Binding[0];
        bi.value = null;
    }
}
