/*
 * Local entity home whose exportObject hands back the given object unwrapped.
 */
package com.dorbevel.server.ejb;

import javax.ejb.EJBLocalHome;

public abstract class LocalDBEntityEJBHome extends DBEntityEJBHome implements EJBLocalHome {
    public Object exportObject(DBEntityEJBObject ejb) {
        return ejb;
    }
}
