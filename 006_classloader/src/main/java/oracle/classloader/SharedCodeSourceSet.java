package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.classloader.util.ArrayUtils;
import oracle.classloader.util.ClassLoadEnvironment;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.FileUtils;

/**
 * This class tracks the set of shared code-sources. Classloaders subscribe
 * to code-sources through this class, and idle or inactive code-sources are
 * closed or destroyed by its maintenance and LRU handling.
 */
public class SharedCodeSourceSet
{
    // **********************************************************************
    // **                       PRIVATE CONSTANTS                          **
    // **********************************************************************

    /**
     * This constant indicates that a possibly equivalent file should NOT be
     * substituted with an already loaded code-source.
     */
    private static final int SUBSTITUTE_DENY = 0;

    /**
     * This constant indicates that a possibly equivalent file should be
     * substituted with an already loaded code-source.
     */
    private static final int SUBSTITUTE_ALLOW = 1;

    /**
     * This constant is returned when an equivalent code-source is already
     * visible to the subscriber, so nothing new needs to be done.
     */
    private static final int SUBSTITUTE_IGNORE = 2;

    // **********************************************************************
    // **                       PRIVATE CLASS DATA                         **
    // **********************************************************************

    /**
     * This table maps code-source location paths to shared code-sources.
     */
    private static Map codeSources = new HashMap();

    /**
     * This table allows lookup based on the final ".../<filename>" section
     * of a code-source.
     */
    private static Map fileNameToCodeSources = new HashMap();

    /**
     * This field contains the number of ticks a code source may be idle before
     * it can be automatically closed.
     */
    private static int autoCloseIdleTicks =
        ClassLoadEnvironment.getDefaultMinimumCodeSourceIdleTicks();

    /**
     * This field indicates if files are aggressively shared between classloaders.
     * If enabled, then a file may be substituted by an existing code-source
     * even if that code-source isn't visible to the subscriber.
     */
    private static boolean maximizeFileSharing
        = ClassLoadEnvironment.maximizeFileSharing();

    /**
     * This field contains the maximum number of inactive code-sources that can
     * be kept in the lru list.
     */
    private static int maxLRUSize =
        ClassLoadEnvironment.getDefaultMaximumCodeSourceLRUSize();

    /**
     * This LRU keeps inactive code-sources around, most recently added first.
     */
    private static LinkedList lru = new LinkedList();

    // **********************************************************************
    // **                       PUBLIC CLASS APIs                          **
    // **********************************************************************

    /**
     * This method sets the minimum number of ticks a code source must be idle
     * before it can be closed. A negative value disables auto-closing.
     *
     * @param   ticks the number of ticks.
     *
     * @return  the previous idle timeout.
     */
    public static int setAutoCloseIdleTicks(int ticks)
    {
        // This write is not synchronized with doPeriodicMaintenance, which reads the value outside
        // the lock.
        int old = autoCloseIdleTicks;
        autoCloseIdleTicks = ticks;
        return old;
    }

    /**
     * This method sets maximum number of inactive code-sources that can
     * be left in the LRU.
     *
     * @param   newMaxLRUSize   the new maximum size of the LRU.
     *
     * @return  the old maximum LRU size.
     */
    public static synchronized int setMaxLRUSize(int newMaxLRUSize)
    {
        int oldMaxLRUSize = maxLRUSize;
        maxLRUSize = newMaxLRUSize;
        // Shrinking the limit destroys the excess entries at once, oldest first, rather than
        // waiting for the next add.
        trimLRU(newMaxLRUSize);
        return oldMaxLRUSize;
    }

    /**
     * This method can be used to force the LRU to flush.
     */
    public static synchronized void flushLRU()
    {
        trimLRU(0);
    }

    /**
     * This method returns the shared code-source for a local file. The code-
     * source is created if it does not already exist.
     *
     * @param   path          the path of a code source.
     * @param   origin        the origin (configuration file) that names this
     *                        code-source.
     * @param   subscriber    the classloader in whose context the code source
     *                        is subscribed.
     *
     * @return  the selected shared code source, SharedCodeSource.NON_EXISTENT
     *          if the file doesn't exist or is empty, or null if the
     *          subscription was ignored.
     */
    public static SharedCodeSource subscribe(String path,
        ConfigurationOrigin origin, PolicyClassLoader subscriber)
        throws IOException
    {
        return subscribe(new File(path), origin, subscriber);
    }

    /**
     * This method returns the shared code-source for a local file. The code-
     * source is created if it does not already exist.
     *
     * @param   file       a file which must name a code source.
     * @param   origin     the origin (configuration file) that names this
     *                     code-source.
     * @param   subscriber the classloader in whose context the code source is
     *                     subscribed.
     *
     * @return  the selected shared code source, SharedCodeSource.NON_EXISTENT
     *          if the file doesn't exist or is empty, or null if the
     *          subscription was ignored.
     */
    public static SharedCodeSource subscribe(File file,
        ConfigurationOrigin origin, PolicyClassLoader subscriber)
        throws IOException
    {
        // Make sure that the file is absolute, normalized and canonicalized.
        File canonicalFile = FileUtils.getCanonicalFile(file, origin);
        // A missing file and a zero-length file both yield NON_EXISTENT rather than null. Null is
        // kept to mean "already visible, ignored".
        if (canonicalFile.exists())
        {
            if (canonicalFile.isFile() && canonicalFile.length() == 0L)
            { // Zero length code-sources are ignored with a warning.
                if (ClassLoadLogger.willLog(Level.WARNING))
                {
                    ClassLoadLogger.log(Level.WARNING, (new StringBuffer()).
                        append("Ignoring zero-length code source: ").
                        append(file.getPath()).append("(from ").
                        append(origin).append(")").toString());
                }
            }
            else
            {
                URL url = canonicalFile.toURL();
                if (url != null)
                {
                    return subscribe(url, canonicalFile, origin, subscriber);
                }
            }
        }

        // Log the fact that a non-existent code-source is being ignored.
        if (ClassLoadLogger.willLog(Level.FINE))
        {
            ClassLoadLogger.log(Level.FINE, (new StringBuffer()).
                append("Ignoring non-existent code source: ").
                append(file.getPath()).append("(from ").
                append(origin).append(")").toString());
        }
        return SharedCodeSource.NON_EXISTENT;
    }

    /**
     * This method returns the shared code-source for a URL. The code-source
     * is created if it does not already exist. The URL can be any one of the
     * following types:
     * <ul>
     * <li>
     * A "code-source:..." URL. Its path is used as the code-source's file.
     * </li>
     * <li>
     * A "file:..." URL. Only the (decoded) path part of the URL is used to
     * find the file.
     * </li>
     * <li>
     * Any other URL is subscribed to without a local file.
     * </li>
     * </ul>
     *
     * @param   url           a URL used to reference the code source.
     * @param   origin        the origin (configuration file) that names this
     *                        code-source.
     * @param   subscriber    the classloader in whose context the code source
     *                        is subscribed.
     *
     * @return  the selected shared code source, or null if the subscription
     *          was ignored.
     */
    public static SharedCodeSource subscribe(URL url,
        ConfigurationOrigin origin, PolicyClassLoader subscriber)
        throws IOException
    {
        if (url.getProtocol().equals(SharedCodeSourceURL.PROTOCOL))
        {
            File file = new File(url.getPath());
            return subscribe(url, file, origin, subscriber);
        }
        else if (url.getProtocol().equals("file"))
        {
            String path = url.getPath();
            // The path is decoded only when it contains escapes. Otherwise a literal '+' in a file
            // name would be turned into a space.
            if (path.indexOf('%') >= 0)
            {
                path = URLDecoder.decode(path, "UTF-8");
            }
            return subscribe(path, origin, subscriber);
        }
        return subscribe(url, null, origin, subscriber);
    }

    /**
     * This method can be used to register an additional file name alias for
     * a code-source.
     */
    public static synchronized void addFileNameAliasFor(SharedCodeSource cs,
                                                        String fileNameAlias)
    {
        fileNameToCodeSources.put(fileNameAlias, cs);
    }

    private static synchronized SharedCodeSource subscribe(
        URL url, File file, ConfigurationOrigin origin,
        PolicyClassLoader subscriber) throws IOException
    {
        PolicyClassLoader alreadyVisibleTo = null;
        String                path = url.getPath();
        // Entries are keyed by URL path alone, so a code-source URL and a file URL that share a
        // path map to the same entry.
        SharedCodeSource      result = (SharedCodeSource)codeSources.get(path);
        if (result != null)
        { // A code-source already exists for this path.
            // Make sure we're not already visible.
            alreadyVisibleTo = result.getVisibleFrom(subscriber);
            if (alreadyVisibleTo != null)
            { // Classloader can already see the shared code-source, so
                // this subscription is ignored.
                ClassLoadLogger.log(Level.FINE, "visible.ignore", origin,
                                    result, subscriber.getDisplayName());
                // Returning null here tells the caller not to add the source again, because some
                // loader in the subscriber's view already has it.
                return null;
            }
            // A source being reused may be sitting in state 4, so refresh moves it back to state 1
            // before it is given to a new subscriber.
            refresh(result);
            result.addSubscriber(subscriber, origin);
            return result;
        }

        // Check whether an existing code-source with the same file name can
        // be used in place of this file.
        if (file != null && file.isFile())
        {
            String fileName = file.getName();
            SharedCodeSource substitute = (SharedCodeSource)
                                            fileNameToCodeSources.get(fileName);
            if (substitute != null)
            {
                int canSub = shouldSubstitute(substitute, file, subscriber,
                                              origin);
                if (canSub == SUBSTITUTE_ALLOW) // Need to do substitution.
                {
                    result = substitute;
                }
                else if (canSub == SUBSTITUTE_IGNORE)
                {
                    return null;
                }
            }
        }

        // Create a new code-source if none can be reused.
        if (result == null)
        {
            // The factory may return null, in which case the subscription is dropped without
            // firing an event.
            result = SharedCodeSourceFactory.create(url, file);
            if (result != null)
            {
                EventDispatcher.codeSourceCreated(result, origin);
            }
            else
            {
                return null;
            }
        }
        else
        {
            refresh(result);
        }

        return result.addSubscriber(subscriber, origin);
    }

    private static void refresh(SharedCodeSource sharedCS)
    {
        // A code-source in state 4 is put back into state 1 before refreshing.
        if (sharedCS.getState() == SharedCodeSource.STATE_INACTIVE)
        {
            sharedCS.setState(SharedCodeSource.STATE_CLOSED);
        }
        sharedCS.refresh();
    }

    /**
     * This method inserts the specified code-source into the shared code
     * source set.
     *
     * @param   source      the code source to add to the set.
     */
    static synchronized void add(SharedCodeSource source)
    {
        // The key for the code-source is just the path.
        String path = source.getLocation().getPath();
        codeSources.put(path, source);

        // Also register the code-source in the filename-table, but only if
        // it's not already there.
        String fileName = getFileName(path);
        // The first code-source that registers a file name keeps it. Later sources with the same
        // name can only be found by their full path.
        if (fileName != null && !fileNameToCodeSources.containsKey(fileName))
        {
            fileNameToCodeSources.put(fileName, source);
        }
    }

    /**
     * This method removes a shared code source from the shared code source
     * set. It is called when a code-source is trimmed from the LRU.
     *
     * @param   codeSource   the shared code source to remove.
     */
    private static void remove(SharedCodeSource codeSource)
    {
        // The key for the code-source is just the path.
        String path = codeSource.getLocation().getPath();
        codeSources.remove(path);

        // Only remove from the filename-table if registered by the removed
        // code-source. I.e. it may not be registered, or registered by someone
        // else.
        String fileName = getFileName(path);
        if (fileName != null)
        {
            // The alias is removed only when it points at this exact source, so an entry owned by
            // another source survives.
            if (fileNameToCodeSources.get(fileName) == codeSource)
            {
                fileNameToCodeSources.remove(fileName);
            }
        }
    }

    private static String getFileName(String path)
    {
        int length = path.length();
        int dotIndex = -1;

        // A path that ends in '/' names a directory, so it gets no file name. For example,
        // "/x/lib/a.jar" gives "a.jar", while "/x/classes/" gives null. An empty path would throw
        // here.
        if (path.charAt(length-1) != '/')
        {
            dotIndex = path.lastIndexOf('/');
            if (dotIndex >= 0)
            {
                return path.substring(dotIndex+1);
            }
        }
        return null;
    }

    /**
     * This method returns a new list holding the currently known shared code
     * sources.
     */
    static List getAllCodeSources()
    {
        // Make sure the boot code-source has been created.
        getBootCodeSource();

        // Now that all shared code-sources are known, collect them.
        ArrayList codeSources = new ArrayList();
        addAllCodeSources(codeSources);
        return codeSources;
    }

    static Class         sourceSetClass;
    static private SharedCodeSource bootCodeSource;
    static Class         sharedCodeSourceClass;

    public static SharedCodeSource getBootCodeSource()
    {
        // This lazy set-up is not synchronized, so two threads can both create the boot source,
        // and the last one to finish wins. A failure is cached as NON_EXISTENT and is not retried.
        if (bootCodeSource == null)
        {
            try
            {
                Class ourClass;
                // The Class object is cached because doPeriodicMaintenance locks on it. It is the
                // same monitor that the static synchronized methods here use.
                if (sourceSetClass == null)
                {
                    ourClass = sourceSetClass =
                        classForName("oracle.classloader.SharedCodeSourceSet");
                }
                else
                {
                    ourClass = sourceSetClass;
                }
                URL ourLocation =
                    ClassLoaderQuery.getCodeSourceLocationFor(ourClass);
                File ourFile = null;
                if (ourLocation == null)
                { // No location known; fall back to the home directory.
                    ourFile = new File(ClassLoaderQuery.getHomeDirectory(),
                                       "lib/pcl.jar");
                    ourLocation = ourFile.toURL();
                }
                else
                {
                    ourFile = new File(ClassLoaderQuery.getPath(ourLocation));
                }
                bootCodeSource = SharedCodeSourceFactory.create(
                    ourLocation, ourFile);
            }
            catch (Exception e)
            {
                bootCodeSource = SharedCodeSource.NON_EXISTENT;
                ClassLoadLogger.logException("Could not create boot code-" +
                    "source.", e, false);
            }
        }
        return bootCodeSource;
    }

    /**
     * This method adds the complete collection of shared code sources known
     * by the shared code source set to a passed in collection.
     *
     * @param   collection   a list or set where all the shared code source
     *                       objects are copied into.
     */
    static synchronized void addAllCodeSources(Collection collection)
    {
        collection.addAll(codeSources.values());
    }

    /**
     * This method can be called to request an input stream on a resource
     * contained in a code-source, named by a code-source URL of the form
     * "<code-source-path>!<relative-path>".
     *
     * @param   codeSourceURL the url of the resource to get.
     *
     * @return  an open input stream.
     *
     * @throws  IOException if the URL doesn't name a resource within a known
     *          code-source.
     */
    static synchronized InputStream getResourceStream(URL codeSourceURL)
        throws IOException
    {
        String codeSourcePath = codeSourceURL.getPath ();
        // For "code-source:/x/a.jar!p/R.txt", the part before the first '!' ("/x/a.jar") selects
        // the source, and "p/R.txt" is the resource.
        int index = codeSourcePath.indexOf ('!');
        String fullPath = null;
        if (index < 0)
        {
            throw new IOException(codeSourceURL +
                " has no \"!<path>\" suffix so does not name a path within " +
                "the code-source.");
        }
        fullPath = codeSourcePath.substring(0, index);
        SharedCodeSource codeSource =
                (SharedCodeSource)codeSources.get (fullPath);
        if (codeSource == null)
        {
            throw new IOException(fullPath + " does not exist.");
        }
        // A URL that ends in '!' names no resource, so it is rejected with the same message as a
        // URL that has no '!'.
        if (index+1 < codeSourcePath.length ())
        {
            String resourceName = codeSourcePath.substring(index + 1);
            return codeSource.getStream(resourceName);
        }
        throw new IOException(codeSourceURL +
            " has no \"!<path>\" suffix so does not name a path within " +
            "the code-source.");
    }

    /**
     * This method returns the shared code source that matches the specified
     * URL.
     *
     * @param   url      the URL to match.
     *
     * @return  the shared code source found or null if none was found.
     */
    static SharedCodeSource find(URL url)
    {
        return find(url.getPath());
    }

    /**
     * This method returns the shared code source that matches the specified
     * path.
     *
     * @param   path      the path to match.
     *
     * @return  the shared code source found or null if none was found.
     */
    static synchronized SharedCodeSource find(String path)
    {
        return (SharedCodeSource)codeSources.get(path);
    }

    /**
     * This method determines whether a file can be substituted by an already
     * existing code-source or not.
     *
     * @param   codeSource   an existing shared code source.
     * @param   file         a file just subscribed to for which to determine
     *                       whether it is equivalent or not.
     * @param   subscriber  the subscriber whose configuration policy decides
     *                       how files are compared.
     * @param   origin      the configuration item that lead the candidate path
     *                       to be subscribed to.
     *
     * @return  the determination to use for this file and code-source. The
     *          following may be returned:
     *          <ul>
     *          <li>SUBSTITUTE_DENY - don't substitute.</li>
     *          <li>SUBSTITUTE_ALLOW - do substitute since the code sources are
     *                                 equal.</li>
     *          <li>SUBSTITUTE_IGNORE - the file and code-source are equal
     *                                  and the code-source is already visible
     *                                  so nothing more needs to be done.</li>
     *          </ul>
     */
    private static int shouldSubstitute(SharedCodeSource codeSource,
                                        File file,
                                        PolicyClassLoader subscriber,
                                        ConfigurationOrigin origin)
    {
        // Equality policies 1 and 5 never allow substitution.
        final ConfigurationPolicy cfgPolicy = subscriber.getConfigurationPolicy();
        int equalityPolicy = cfgPolicy.getFileEqualityPolicyFor(file,codeSource,
                                                                subscriber);
        // Equality policies 1 and 5 always deny, so the visibility check and comparison below are
        // skipped.
        if ((equalityPolicy == ConfigurationPolicy.FILE_EQUALITY_NEVER) ||
            (equalityPolicy == ConfigurationPolicy.FILE_EQUALITY_IGNORE))
        {
            return SUBSTITUTE_DENY;
        }

        // Substitution is only considered if the code-source is already
        // visible to the subscriber, or if file sharing is maximized.
        PolicyClassLoader alreadyVisibleTo =
            codeSource.getVisibleFrom(subscriber);
        // When the source is not visible and sharing is not maximized, no comparison is made, and
        // the caller creates a separate code-source.
        if (alreadyVisibleTo != null || maximizeFileSharing)
        {
            String  message;
            Level   messageLevel;
            int     result;

            // Compare the code-sources using the file equality policy.
            if (codeSource.canSubstituteFor(equalityPolicy, file, subscriber))
            {
                if (alreadyVisibleTo != null)
                { // Same code-source already subscribed to, so no-op needed.
                    messageLevel = Level.FINE;
                    message      = "equal.visible";
                    result = SUBSTITUTE_IGNORE;
                }
                else
                { // Same code-source file will be reused.
                    messageLevel = Level.FINE;
                    message      = "equal.not.visible";
                    result = SUBSTITUTE_ALLOW;
                }
            }
            else if (alreadyVisibleTo != null)
            { // The code-sources are different, yet the already loaded code-
                // source is already visible, which is bad.
                messageLevel = Level.WARNING;
                message      = "not.equal.visible";
                result = SUBSTITUTE_DENY;
            }
            else
            { // File can't be substituted. The normal classloading rules apply.
                messageLevel = Level.FINE;
                message      = "not.equal.not.visible";
                result = SUBSTITUTE_DENY;
            }
            if (ClassLoadLogger.willLog(messageLevel))
            {
                ClassLoadLogger.log(messageLevel, message, file.getPath(),
                    origin, codeSource, subscriber.getDisplayName());
            }
            return result;
        }
        return SUBSTITUTE_DENY;
    }

    private static void trimLRU(int size)
    {
        // Items are added at the front, so taking them from the end destroys the least recently
        // added ones first. A size of 0 empties the list.
        while (lru.size() > size)
        { // Remove the last entry from the LRU.
            SharedCodeSource lastCodeSource =
                (SharedCodeSource)lru.getLast();
            // The source is dropped from the lookup maps before it is destroyed, so no new
            // subscriber can pick up a destroyed source.
            remove(lastCodeSource);
            lastCodeSource.destroy();
            EventDispatcher.codeSourceDestroyed(
                lastCodeSource.getLocation());
        }
    }

    static synchronized void addToLRU(SharedCodeSource cs)
    { // Make room first, then add the code-source to the front of the LRU.
        // Trimming before the add lets the list hold up to maxLRUSize plus one entries until the
        // next trim.
        trimLRU(maxLRUSize);
        lru.addFirst(cs);
    }

    static synchronized void removeFromLRU(SharedCodeSource cs)
    { // Remove the code-source from the LRU.
        lru.remove(cs);
    }

    public static void doPeriodicMaintenance(int epoch)
    {
        // A negative idle limit turns automatic closing off completely.
        if (autoCloseIdleTicks >= 0)
        {
            int              size  = 0;
            SharedCodeSource toClose[] = null;

            // Collect the idle code-sources while holding the set's lock, and
            // close them only after the lock has been released.
            Class ourClass;
            if (sourceSetClass == null)
            {
                ourClass = classForName("oracle.classloader.SharedCodeSourceSet");
                sourceSetClass = ourClass;
            }
            else
            {
                ourClass = sourceSetClass;
            }
            synchronized (ourClass)
            {
                Iterator iterator = codeSources.values().iterator();
                while (iterator.hasNext())
                {
                    SharedCodeSource cs = (SharedCodeSource)iterator.next();

                    if (cs.getState() == SharedCodeSource.STATE_OPEN)
                    {
                        // For example, with epoch 120, last read 100 and a limit of 20, the idle
                        // time is 20 and the source qualifies. A limit of 0 makes every state-2
                        // source qualify.
                        int idleTicks =  epoch-cs.getLastReadTick();
                        if (idleTicks >= autoCloseIdleTicks)
                        {
                            if (ClassLoadEnvironment.shouldCloseOnIdle(cs, idleTicks))
                            {
                                // The append call grows the array on demand. Its size only ever
                                // counts the slots that have been filled.
                                toClose = (SharedCodeSource [])
                                  ArrayUtils.append(
                                    (sharedCodeSourceClass == null ? (
                                        sharedCodeSourceClass =
                                            classForName(
                                                "oracle.classloader.SharedCodeSource")) :
                                        sharedCodeSourceClass),
                                            toClose, size++, cs);
                            }
                        }
                    }
                }
            }

            // Now we can close any code-sources that are ready for closing.
            if (size > 0)
            {
                for (int idx = 0; idx < size; ++idx)
                {
                    // Closing happens outside the set's lock, so that slow I/O or callbacks from
                    // close cannot block subscriptions or deadlock against them.
                    toClose[idx].close();
                }
            }
        }
    }

    static boolean setMaximizeFileSharing(boolean maximizeFileSharing)
    {
        boolean old=SharedCodeSourceSet.maximizeFileSharing;
        SharedCodeSourceSet.maximizeFileSharing=maximizeFileSharing;
        return old;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            // This turns a checked lookup failure into an Error, so that callers inside static
            // initialisation paths need not declare it.
            Error error = new NoClassDefFoundError();
            error.initCause(exception);
            throw error;
        }
    }
}
