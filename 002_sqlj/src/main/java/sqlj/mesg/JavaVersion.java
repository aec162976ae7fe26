/*
 * Works out the running JVM's version and environment, then caches each answer in a static field.
 * The java.version property is read, normalised by stripping leading text before the version
 * number, and matched by prefix to a code from 1.0 to 1.4. Separate probes check for the JNDI and
 * javax.sql classes and for a getBlob(int) method on the SQLJ runtime result set.
 * getRecommendedRuntimeZip combines two of these answers to choose a runtime archive name.
 */
package sqlj.mesg;

public class JavaVersion
{
   /**
    * Used for any version string outside 1.0 to 1.4 and when no string could be read.
    */
   public static final int UNKNOWN_JAVA_VERSION = -1;
   public static final int JAVA_VERSION_10 = 10;
   public static final int JAVA_VERSION_11 = 11;
   public static final int JAVA_VERSION_12 = 12;
   public static final int JAVA_VERSION_13 = 13;
   public static final int JAVA_VERSION_14 = 14;

   private static String javaVersion = null;
   private static String javaCookedVersion = null;
   /**
    * 0 means not yet computed. Each outcome getJavaVersion can store, including
    * UNKNOWN_JAVA_VERSION, is nonzero, so the matching runs once.
    */
   private static int m_version = 0;

   private static String getJavaVersionProperty()
   {
      // If the lookup yields null (no property, or an exception without a message), the null is
      // kept and the read is repeated on the next call.
      if (javaVersion == null)
      {
         try {
            // Note: might throw SecurityException.
            javaVersion = System.getProperty("java.version");
         }
         catch (Exception e) {
            // Fallback: use the exception message.
            javaVersion = e.getMessage();
         }
      }
      return javaVersion;
   }

   private static String getCookedJavaVersion()
   {
      if (javaCookedVersion == null)
      {
         try {
            // Note: normalization of Java version, removing brands.
            javaCookedVersion = getJavaVersionProperty();
            // A string that does not start with "1." but contains " (Sun " after position 0 is cut
            // to begin at that marker. The loop below then drops characters up to the first digit.
            if (!(javaCookedVersion.startsWith("1.")) &&
               javaCookedVersion.indexOf(" (Sun ") > 0)
               javaCookedVersion = javaCookedVersion.substring(javaCookedVersion.indexOf(" (Sun "));
            // Drops leading characters until the first one in 1..9. For example, "JDK 1.1.8"
            // becomes "1.1.8", while "1.4.2" is left as it is. A null property, or a string with
            // no such digit, throws, and the catch keeps the value reached so far.
            char ch;
            while ((ch = javaCookedVersion.charAt(0)) <= '0' || ch > '9')
               javaCookedVersion = javaCookedVersion.substring(1);
         }
         catch (Exception e) {
            // Fallback: keep what has been computed so far
         }
      }
      return javaCookedVersion;
   }

   /** Return the current Java VM version. */
   public static int getJavaVersion()
   {
      if (m_version == 0)
      {
         // Matches by prefix on the normalised string; for example, "1.3.1" gives JAVA_VERSION_13.
         String version = getCookedJavaVersion();
         if (version == null)
            m_version = UNKNOWN_JAVA_VERSION;
         else if (version.startsWith("1.0"))
            m_version = JAVA_VERSION_10;
         else if (version.startsWith("1.1"))
            m_version = JAVA_VERSION_11;
         else if (version.startsWith("1.2"))
            m_version = JAVA_VERSION_12;
         else if (version.startsWith("1.3"))
            m_version = JAVA_VERSION_13;
         else if (version.startsWith("1.4"))
            m_version = JAVA_VERSION_14;
         else
            m_version = UNKNOWN_JAVA_VERSION;
         // Add new JVMs here.
      }
      return m_version;
   }

   /** Return a human-friendly Java version name. */
   public static String getJavaVersionName()
   {
      // Maps the cached code back to its short name; UNKNOWN_JAVA_VERSION yields "unknown".
      int ver = getJavaVersion();
      if (ver == JAVA_VERSION_10)
         return "1.0";
      else if (ver == JAVA_VERSION_11)
         return "1.1";
      else if (ver == JAVA_VERSION_12)
         return "1.2";
      else if (ver == JAVA_VERSION_13)
         return "1.3";
      else if (ver == JAVA_VERSION_14)
         return "1.4";
      else
         return "unknown";
   }


   /** Return the Java version name together with the java.version property. */
   public static String getVersion()
   {
      // For example, this gives "1.4 (1.4.2)" on a JVM whose java.version is "1.4.2".
      return getJavaVersionName() + " (" + getJavaVersionProperty() + ")";
   }

   /** Return true iff this JVM is J2SE 1.2+ */
   public static boolean isJava20()
   {
      if (is20 == null)
      {
         String version = getCookedJavaVersion();
         // Any version not starting with 1.0 or 1.1 counts as 1.2 or later, including unrecognised
         // strings.
         is20 = new Boolean(!version.startsWith("1.0") && !version.startsWith("1.1"));
      }
      return is20.booleanValue();
   }
   private static Boolean is20 = null;

   /** Return true iff JNDI and javax.sql are available. */
   public static boolean isEnterpriseEdition()
   {
      if (isEE == null)
      {
         try {
            // Both classes must load, and Class.forName also initialises them. A
            // ClassNotFoundException for either gives false.
            Class.forName("javax.naming.InitialContext");
            Class.forName("javax.sql.DataSource");
            isEE = new Boolean(true);
         }
         catch (ClassNotFoundException e) {
            isEE = new Boolean(false);
         }
      }
      return isEE.booleanValue();
   }
   private static Boolean isEE = null;

   /** Return true iff the SQLJ runtime result set supports getBlob(int). */
   public static boolean isSqlj20()
   {
      if (sqlj20 == null)
      {
         boolean isExternalSqlj = false;
         try {
            Class rtResultSet = Class.forName("sqlj.runtime.profile.RTResultSet");
            // getDeclaredMethod finds only a method declared on that type itself, not an inherited
            // one. Any exception, including a missing RTResultSet class, gives false.
            rtResultSet.getDeclaredMethod("getBlob", new Class[] { Integer.TYPE });
            isExternalSqlj = true;
         }
         catch (Exception e) {
            // probably java.lang.reflect.NoSuchMethodException
            isExternalSqlj = false;
         }
         sqlj20 = new Boolean(isExternalSqlj);
      }
      return sqlj20.booleanValue();
   }
   private static Boolean sqlj20 = null;

   /** Return the name of the runtime zip recommended for the current environment. */
   public static String getRecommendedRuntimeZip()
   {
      // 1.2 or later with JNDI and javax.sql gives "runtime12ee.zip". 1.2 or later without them
      // gives "runtime12.zip". 1.0 or 1.1 gives "runtime11.zip".
      if (isJava20())
      {
         if (isEnterpriseEdition())
            return "runtime12ee.zip";
         else
            return "runtime12.zip";
      }
      return "runtime11.zip";
   }

   public static void main(String [] argv)
   {
      // Prints the name together with the raw property.
      System.out.println(getVersion());
   }

}
