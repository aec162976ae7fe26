/*
 * URL stream handler that serves resource bytes looked up by name in the current thread's assembly
 * context and returns them as an in-memory connection.
 */
package com.dorbevel.protocol.module;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.MemoryURLConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.naming.NamingException;

public class Handler extends URLStreamHandler {
    public Handler() {
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        String urlFile = null;

        urlFile = url.getFile();
        if ((url.getHost() != null) && (url.getHost().length() > 0)) {
            urlFile = url.getHost().concat(urlFile);
        }
        // All leading slashes are stripped, so ///x and x look up the same name.
        while (urlFile.startsWith("/")) {
            urlFile = urlFile.substring(1);
        }

        ContextContainer container = ThreadState.getCurrentState().contextContainer;

        try {
            if ((container == null) || (container.getAssemblyContext() == null)) {
                throw new IOException("Resource '/" + urlFile + "' not found");
            }

            Object contents = container.getAssemblyContext().lookup(urlFile);

            // Only byte-array entries are served; any other object, or a NamingException, falls
            // through to the not-found error below.
            if (contents instanceof byte[]) {
                return new MemoryURLConnection(url, (byte[]) contents, 0, ((byte[]) contents).length);
            }
        } catch (NamingException ne) {
        }

        throw new IOException("Resource '/" + urlFile + "' not found");
    }
}
