/*
 * Publishes the server's class loaders through one MBean: three read-only attributes give the
 * system, API and main loaders as text, findLoader looks up a loader by name and optional version,
 * and executeQuery runs class loader queries and returns their log output. getInstance builds the
 * instance lazily, registers it in its MBean server under a fixed singleton name and caches it.
 * The Locale constructor only builds the attribute and operation descriptions. Loaders are
 * reported as their name and version joined by a colon.
 */
package oracle.oc4j.admin.management.mbeans;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.query.QueryProcessor;
import oracle.classloader.util.VersionNumber;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * The server's class loading: its root, API and server loaders, finding a loader by name and
 * version, and running class loader queries. One instance exists; getInstance registers it.
 */
public class ClassLoading extends J2EEServerDependentObjectBase {
  /**
   * Set only after registration succeeds, so a failed getInstance leaves it null and the next call
   * tries again.
   */
  private static ClassLoading instance_ = null;

  private ClassLoading() {
    super();
    setBaseObjectName(":j2eeType=ClassLoading,name=singleton,J2EEServer=" + getJ2eeServerName());
    init();
  }

  public ClassLoading(Locale loc) {
    super(loc);
    init();
  }

  /**
   * The instance, registered in the server's MBean server on first use.
   */
  public static synchronized ClassLoading getInstance() {
    // Synchronized, so two first callers can't both build and register an instance.
    if (instance_ == null) {
      ClassLoading cl = new ClassLoading();
      try {
        MBeanServer server = cl.getMBeanServer();
        // Skips registration when the name is already taken, which would otherwise make
        // registerMBean throw.
        if (!server.isRegistered(cl.getObjectName()))
          server.registerMBean(ModelMBeanFactory.getModelMBean(cl), cl.getObjectName());
      } catch (Exception e) {
        // Any failure, from finding the server to building the model MBean, surfaces as an
        // unchecked exception.
        throw new JMXRuntimeException(e, "Cannot register the class loading MBean");
      }
      instance_ = cl;
    }
    return instance_;
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("rootLoader", String.class.getName(), getLocalizedMessage("classloading_rootLoader"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("apiLoader", String.class.getName(), getLocalizedMessage("classloading_apiLoader"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("oc4jLoader", String.class.getName(), getLocalizedMessage("classloading_oc4jLoader"), true, false, false));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("findLoader", getLocalizedMessage("classloading_findLoader"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("name", String.class.getName(), getLocalizedMessage("classloading_loaderName")),
                                new MBeanParameterInfo("version", String.class.getName(), getLocalizedMessage("classloading_loaderVersion"))},
      String.class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("executeQuery", getLocalizedMessage("classloading_executeQuery"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("query", String.class.getName(), getLocalizedMessage("classloading_query"))},
      String.class.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public String getrootLoader() {
    return String.valueOf(ClassLoader.getSystemClassLoader());
  }

  public String getapiLoader() {
    return describe(ClassLoaderQuery.getAPILoader());
  }

  public String getoc4jLoader() {
    return describe(ClassLoaderQuery.getMainLoader());
  }

  /**
   * The loader of the name and version, or of the latest version when none is given; null when
   * there is none.
   */
  public String findLoader(String name, String version) {
    PolicyClassLoader loader;
    // A null, empty or blank version means the latest loader; otherwise " 2.0 " is trimmed to
    // "2.0" and passed as both version arguments.
    if (version == null || version.trim().length() == 0) {
      loader = ClassLoaderQuery.findLatestLoader(name);
    } else {
      VersionNumber v = new VersionNumber(version.trim());
      loader = ClassLoaderQuery.findLoader(name, v, v);
    }
    return loader == null ? null : describe(loader);
  }

  /**
   * Runs the queries (separated by ';') and returns what they report.
   */
  public String executeQuery(String query) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A fresh anonymous logger per call keeps concurrent queries from writing into each other's
    // buffers, and turning off parent handlers keeps the output off the console.
    Logger log = Logger.getAnonymousLogger();
    log.setUseParentHandlers(false);
    log.setLevel(Level.ALL);
    Handler h = new StreamHandler(out, new SimpleFormatter());
    // A StreamHandler by default drops records below INFO, so without this the finer records from
    // the query would be lost.
    h.setLevel(Level.ALL);
    log.addHandler(h);
    try {
      QueryProcessor.execute(query, log);
    } finally {
      // The handler buffers its output; flushing before reading is what moves it into out, and it
      // runs even when the query throws.
      h.flush();
      log.removeHandler(h);
    }
    return out.toString();
  }

  private static String describe(PolicyClassLoader loader) {
    return loader == null ? null : loader.getName() + ":" + loader.getVersionNumber();
  }
}
