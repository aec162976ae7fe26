/*
 * Supplies the text for the servlet exception log key through getContents, which holds its single
 * key-to-text entry.
 */
package com.dorbevel.server.http;

import oracle.j2ee.util.LogMessageBundle;

public class ServletMessageBundle extends LogMessageBundle {
    public static final String KEY_EXCEPTION = "J2EE SRVLT0001";

    private static final Object[][] CONTENTS = { { "J2EE SRVLT0001",
            "Error exception: " } };

    protected Object[][] getContents() {
        return CONTENTS;
    }
}
