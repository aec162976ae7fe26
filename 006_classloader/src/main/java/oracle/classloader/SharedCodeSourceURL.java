package oracle.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * This stream handler defines the code-source URL protocol. It can be used
 * to get input streams on files in shared code-sources, using URLs of the
 * form "code-source:<code-source-path>!<relative-path>".
 */
public class SharedCodeSourceURL
    extends URLStreamHandler
    implements URLStreamHandlerFactory
{
    public final static String PROTOCOL = "code-source";

    /**
     * This constant is the singleton code-source-url stream handler.
     */
    public final static SharedCodeSourceURL HANDLER =
            new SharedCodeSourceURL();

    /**
     * This method registers the code-source protocol as a global URL
     * protocol.
     */
    public static void register() throws Exception
    {
        // The JVM allows this factory to be set only once. A second call, or another factory
        // already in place, makes it throw.
        URL.setURLStreamHandlerFactory(HANDLER);
        // Building a throwaway URL checks straight away that the protocol now resolves to this
        // handler.
        new URL (PROTOCOL+":/foo");
    }

    /**
     * This method returns a code-source URL that references a resource within
     * a code-source. The URL is bound to this handler.
     *
     * @param   codeSourceURL   the URL of the code-source; its path is used.
     * @param   elementName  the path of a file within the code-source.
     *
     * @return  a URL that references the named resource.
     */
    public static URL create(URL codeSourceURL, String elementName)
                    throws IOException
    {
         String canonicalPath = codeSourceURL.getPath ();
         // The result is "<code-source path>!<element>", which is the form that getResourceStream
         // splits on the first '!'. The capacity is sized exactly for that.
         StringBuffer buffer =
                new StringBuffer(canonicalPath.length () +
                                 elementName.length () + 1);
         buffer.append(canonicalPath);
         buffer.append('!');
         buffer.append(elementName);
         // The handler is passed in directly, so this works even when register was never called.
         return new URL(PROTOCOL, null, 0, buffer.toString(), HANDLER);
    }

    /**
     * This method returns the URL handler for the specified protocol.
     *
     * @param   protocol   the protocol to get a handler for. Only the
     *                  "code-source" protocol is handled.
     *
     * @return  a URL stream handler or null if the protocol string wasn't
     *          matched.
     */
    public URLStreamHandler createURLStreamHandler(String protocol)
    {
        if (protocol.equals (PROTOCOL))
        {
            return HANDLER;
        }
        else
        {
            // Returning null for other protocols lets the JVM use its built-in handlers.
            return null;
        }
    }

    protected URLConnection openConnection (URL u) throws IOException
    {
        return new Connection (u);
    }

    static class Connection extends URLConnection
    {
        public Connection (URL url)
        {
            super (url);
        }

        /**
         * There is nothing to open in advance. The lookup happens when the stream is requested.
         */
        public void connect ()
        {
        }

        public InputStream getInputStream () throws IOException
        {
            // Any failure to find the source or resource shows up here as an IOException.
            return SharedCodeSourceSet.getResourceStream (url);
        }
    }
}
