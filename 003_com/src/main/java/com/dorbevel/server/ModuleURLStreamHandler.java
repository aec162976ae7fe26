package com.dorbevel.server;

import com.dorbevel.util.MemoryURLConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.naming.NamingException;

/**
 * Opens URLs that name an object in the JNDI namespace of the component the calling thread runs
 * for: first its java:comp/env context, then its application's context. Bound byte arrays are
 * served as the URL's content, bound URLs are opened in turn.
 */
public class ModuleURLStreamHandler extends URLStreamHandler {
    protected URLConnection openConnection(URL url) throws IOException {
        String name = url.getFile();
        if (url.getHost() != null && url.getHost().length() > 0) name = url.getHost().concat(name);
        while (name.startsWith("/")) name = name.substring(1);

        ContextContainer container = ThreadState.getCurrentState().getContextContainer();
        if (container == null) throw new IOException("No component to resolve '" + url + "' in");
        Object contents = null;
        try {
            // A miss in java:comp/env falls back to the application's context, and only that
            // second failure is reported.
            contents = container.getEnvironmentContext().lookup(name);
        } catch (NamingException e) {
            try {
                contents = container.getApplication().getContext().lookup(name);
            } catch (NamingException e2) {
                throw new IOException("Resource '" + url + "' not found: " + e2.getMessage());
            }
        }
        // The whole array is served, from offset 0.
        if (contents instanceof byte[])
            return new MemoryURLConnection(url, (byte[]) contents, 0, ((byte[]) contents).length);
        if (contents instanceof URL) return ((URL) contents).openConnection();
        // Any other bound type, including null, is refused.
        throw new IOException("'" + url + "' names a " + (contents == null ? "null" : contents.getClass().getName())
                + ", not content");
    }
}
