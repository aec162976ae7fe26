/*
 * Holds a single shared, state-free serializable instance.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;

public class LocalContextHolder implements Serializable {
    public static final LocalContextHolder INSTANCE = new LocalContextHolder();
}
