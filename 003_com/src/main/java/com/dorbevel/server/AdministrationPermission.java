/*
 * INSTANCE and the no-argument constructor both use the name "administration", so each implies the
 * other; any other name is a separate permission.
 */
package com.dorbevel.server;

import java.security.BasicPermission;

/** The right to administer the server. */
public class AdministrationPermission extends BasicPermission {
    public static final AdministrationPermission INSTANCE = new AdministrationPermission();

    public AdministrationPermission() {
        super("administration");
    }

    public AdministrationPermission(String name) {
        super(name);
    }
}
