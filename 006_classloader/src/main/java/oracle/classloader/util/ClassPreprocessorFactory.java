package oracle.classloader.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SearchMetrics;
import oracle.classloader.SearchPolicy;

/////////////////////////////////////////////////////////////////////////////
/**
 * Special factory for creating instances of the ClassPreprocessor interface
 * for specific PolicyClassLoader instances. The loader to preprocessor
 * association is resolved using the system property stored in the
 * static field SYSTEM_PROPERTY_NAME for system class loaders and the
 * application META-INF/services property ClassPreprocessor.PROPERTY_NAME for
 * application class loaders.
 *
 * @see oracle.classloader.util.ClassPreprocessor
 */
/////////////////////////////////////////////////////////////////////////////

public abstract class ClassPreprocessorFactory
{
  /**
   * The standard system property name for configuring the list of class
   * preprocessor class names looked for by this factory.
   *
   * @see #create(oracle.classloader.PolicyClassLoader)
   */
  public static String SYSTEM_PROPERTY_NAME =
    ClassLoadEnvironment.getSystemClassPreprocessorKey();

  /** Indicates the creation decision. */
  private static final boolean shouldCreate =
    ClassLoadEnvironment.allowClassPreprocessing();

  /** Indicates that the system class loader has been initialized. */
  private static boolean systemInitialized;

  /** List of preprocessors for the system class loader. */
  private static Class[] systemProcessorClasses;

  /** Indicates that the application class loader has been initialized. */
  private static boolean applicationInitialized;

  /** List of preprocessors for the application class loader. */
  private static Class[] applicationProcessorClasses;

  /** A metrics key for search instrumentation. */
  private static SearchMetrics metrics =
    SearchMetrics.getInstance("ClassPreprocessorFactory");

  // ===========================================================================
  /**
   * Creates a <code>ClassPreprocessor</code> instance, if appropriate, for
   * the given loader. If a preprocessor can be created, then that
   * preprocessor is initialized and returned. If for any reason a
   * preprocessor cannot be created then this method returns null.
   * <P>
   * A PolicyClassLoader may be configured with any number of preprocessors,
   * each represented by a separate class. The list is represented as a
   * semi-colon or colon delimited list of class names. If this list contains
   * a single class, then an instance of that class is returned by this method.
   * If there are more entries then a preprocessor sequence
   * (ClassPreprocessorSequence) is created and initialized and this instance
   * is returned. In either case, all returned preprocessors are initialized
   * for use by the given loader.</p>
   *
   * <p>The list of class names is resolved as: For all application class
   * loaders, it is derived from the application's META-INF/services
   * configuration data that appears under the service name
   * ClassPreprocessor.PROPERTY_NAME; if none is found there, the system
   * list is used. For system class loaders, it is derived from the contents
   * of the standard system property name stored in the SYSTEM_PROPERTY_NAME
   * static, resolved once through the main loader.</p>
   *
   * @param loader The class loader to be associated with this instance.
   *
   * @return An initialized ClassPreprocessor instance if it can be
   * created; null if creation is rejected or fails for any reason.
   */

  public static ClassPreprocessor create( PolicyClassLoader loader )
  {
    // The flag is read once when the class is initialized, so turning preprocessing off disables
    // every loader for the life of the JVM, and a later property change has no effect.
    if (shouldCreate)
      {
        try
          {
            // A null array means no property or service entry names any class, so the loader runs
            // without a preprocessor. This is not treated as an error.
            Class[] processorClasses = getProcessorClasses( loader );
            if (processorClasses == null)
              return null;
            return createInstanceFor( processorClasses, loader );
          }
        catch (Exception ex)
          {
            // Any failure is logged and turned into null, so a bad configuration never stops the
            // loader from being built. The false argument is passed to the logger as given.
            ClassLoadLogger.logException( "Could not create preprocessor.",
                                          ex, false );
            return null;
          }
      }
    else
      return null;
  }

  /** Sets the system property's processor class initialization flag. */

  public static void setSystemInitialized( boolean value )
  {
    // Setting this back to false makes the next request from the main loader read the system
    // property again. Loaders that already got a preprocessor keep the one they were given.
    systemInitialized = value;
  }

  /**
   * Resolves the list of processor classes associated with the given
   * loader. See the <code>create</code> method for details.
   */

  private static Class[] getProcessorClasses( PolicyClassLoader loader )
    throws Exception
  {
    // Each application loader resolves its own list from its own services entry, so the classes
    // are loaded through that loader.
    if (loader.isApplicationLoader())
      {
        Class[] appProcessorClasses =
          getClassesFromProperty( ClassPreprocessor.PROPERTY_NAME, loader );
        applicationInitialized = true;
        // If no application entry exists, the system list is used. That list stays null until the
        // main loader has run the branch below.
        return (appProcessorClasses == null)
                  ? systemProcessorClasses : appProcessorClasses;
      }
    else if (!systemInitialized &&
             loader.getName().equals(ClassLoaderQuery.MAIN_LOADER_NAME))
      {
        // Only the main loader resolves the system property, so the classes are loaded through
        // that loader. Any other system loader that asks first gets the current value, possibly
        // null, and does not fill the cache.
        systemProcessorClasses = 
          getClassesFromProperty( SYSTEM_PROPERTY_NAME, loader );
        // The flag is set even when the result is null, so an unset property is looked up only
        // once.
        systemInitialized = true;
      }
    // None of these static fields is synchronized or volatile, so two threads can both resolve the
    // same list before either sets its flag.
    return systemProcessorClasses;
  }

  /**
   * Creates an initialized preprocessor instance with the given list of
   * preprocessor class objects.
   *
   * @param processorClasses The list of classes to use in processor creation.
   *
   * @param loader The loader to be associated with the class processor(s).
   *
   * @return A ClassPreprocessor instance.
   *
   * @exception Exception A problem instantiating and initializing the 
   * preprocessors.
   */

  private static ClassPreprocessor createInstanceFor
    ( Class[]             processorClasses
    , PolicyClassLoader   loader
    )
    throws Exception
  {
    if (processorClasses != null)
      {
        ClassPreprocessor result;
        int count = processorClasses.length;
        // A single class is used directly, which avoids the overhead of a sequence. A count of
        // zero, for example an all-separator value like ";:", falls to the sequence branch and
        // yields an empty sequence.
        if (count  == 1)
          result = (ClassPreprocessor)processorClasses[0].newInstance();
        else
          {
            /* Create a list of preprocessor instances. */
            ClassPreprocessor[] list = new ClassPreprocessor [count];
            for (int i=0; i<count; ++i)
              list[i] = (ClassPreprocessor)processorClasses[i].newInstance();
            result = new ClassPreprocessorSequence( list, count );
          }
        // The caller receives whatever initialize returns, which is not necessarily the instance
        // created here.
        return result.initialize( loader );
      }
    else
      return null;
  }

  /**
   * Gets the list of class names to be used for preprocessor creation from 
   * the given property and loader.
   *
   * @param propertyName The name of the property holding the class names.
   *
   * @param loader The class loader to be associated with the possible
   * class preprocessor.
   *
   * @return An array of preprocessor class objects. Returns null if the
   * property was not set.
   */

  private static Class[] getClassesFromProperty
    ( String              propertyName
    , PolicyClassLoader   loader
    )
    throws ClassNotFoundException, IOException
  {
    Class[] result = null;
    String value = getProperty( propertyName, loader );
    if (value != null)
      {
        // Both ';' and ':' separate names, and empty tokens are skipped. For example,
        // "a.P1;b.P2:c.P3" gives three classes in that order, and the order sets the processing
        // order.
        StringTokenizer st = new StringTokenizer( value, ";:" );
        int count = st.countTokens();
        result = new Class [count];
        // A name that cannot be loaded throws here. The factory then logs it and returns null, so
        // one bad entry disables all preprocessors in the list.
        for (int i=0; st.hasMoreTokens();)
          result[i++] = loader.loadClass( st.nextToken() );
      }
    return result;
  }

  /**
   * Returns the property value for the given property name. If the
   * environment does not define it, the first line of the matching
   * META-INF/services resource found locally by the loader is used.
   *
   * @param propertyName The name of the property to be retrieved.
   *
   * @param loader The class loader providing context when fetching the
   * property.
   *
   * @return The property's value or null if the property was not set.
   */

  private static String getProperty
    ( String              propertyName
    , PolicyClassLoader   loader
    )
    throws IOException
  {
    String result = null;
    if (propertyName != null)
      {
        // The environment setting takes priority over any services resource.
        result = ClassLoadEnvironment.getProperty( propertyName );

        if (result == null)
          {
            String resourceName = PropertyUtils.getServiceResourcePath(propertyName);
            // FIND_LOCAL searches only this loader's own code sources, not its parents. This is
            // why each application supplies its own META-INF/services entry.
            URL res =
              SearchPolicy.FIND_LOCAL.findResource( resourceName, loader,
                                                    metrics, false);
            if (res != null)
              {
                InputStream is = res.openStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // Only the first line is read, so every class name must be on that single line,
                // separated by ';' or ':'. An empty file gives null, which means the property is
                // unset.
                result = rd.readLine();
                // If readLine throws, this close is skipped and the stream stays open.
                rd.close();
              }
          }
      }
    return result;
  }
}
