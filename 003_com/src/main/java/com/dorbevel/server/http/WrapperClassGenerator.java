/*
 * Compiles the web service artifacts of one web module and finds its web services deployment cache
 * as a File. generateWebServiceArts reads the module's descriptor and picks one of two paths. It
 * runs full web service compilation when the web services descriptor reports a deployment, or only
 * service-reference compilation when the module itself is deployed and declares service
 * references. It then flushes the descriptor through the application, unless a failure was thrown
 * first. getWebServicesDeploymentCache resolves a named entry of a deployment context to a context
 * and returns that context's file, or null.
 */
package com.dorbevel.server.http;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.server.Application;
import com.dorbevel.server.http.compilation.Compilation;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.util.ByteString;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.Notifier;

/**
 * Generates and compiles the web service artifacts of a web module and
 * locates its web services deployment cache.
**/

public class WrapperClassGenerator {
  //~ Static fields/initializers ---------------------------------------------

  private static Logger m_traceLogger = TraceLogger.getLogger(WrapperClassGenerator.wrapperClassGeneratorClass == null ? (WrapperClassGenerator.wrapperClassGeneratorClass = WrapperClassGenerator.classForName("com.dorbevel.server.http.WrapperClassGenerator")) : WrapperClassGenerator.wrapperClassGeneratorClass);
  /**
   * Class object handed to the trace logger, cached here; it is filled through classForName on
   * first use while still null.
   */
  static Class wrapperClassGeneratorClass;

//~ Constructors -----------------------------------------------------------

  private WrapperClassGenerator() {
    // noop
  }

  //~ Methods ----------------------------------------------------------------

  public static void generateWebServiceArts(Application application, HttpApplication webApp, Notifier notifier)
    throws InstantiationException {
    // The module's config must be an HttpApplicationDescriptor; any other type fails here with
    // ClassCastException.
    HttpApplicationDescriptor webBundle = (HttpApplicationDescriptor) webApp.getConfig();

    // For synthetic modules both values stay null, so neither compile branch runs and only the
    // flush at the end happens.
    String webAppDeployed = (webBundle.isSynthetic()) ? null : webBundle.isDeployed();
    // Null when there is no web services descriptor or it reports no deployment; non-null selects
    // the full compilation branch.
    String wsDeployed = (webBundle.isSynthetic()) ? null :
      (webBundle.getWebServicesDescriptor() == null) ? null :
        webBundle.getWebServicesDescriptor().isDeployed();


    if (wsDeployed != null) {
      try {
        Compilation compilation = new Compilation(application, webBundle, webApp.getClasspath(), webApp.getClassLoader());
        compilation.compile();
        // Import mapping and storing run only after compile returns, so a compile failure leaves
        // the deployment descriptor unstored.
        webBundle.mapWsdlImports();
        webBundle.getWebServicesDescriptor().storeDeployment();
      } catch (CompilationException e) {
        try {
            // This InstantiationException is not a NamingException, so it propagates; the catch
            // below only handles a failing getNameInNamespace, and then puts the module name in
            // the message instead.
            throw new InstantiationException("Error compiling  :"+webBundle.getContext().getNameInNamespace()+": "+e.getMessage());
        } catch (NamingException ne) {
            throw new InstantiationException("Error compiling : "+ webBundle.getName()+": "+e.getMessage()+":"+ne.getMessage());
        }
      } catch (IOException e) {
        String msg = "Error storing oracle webservice deployment descriptor for web app "+ webBundle.getName()+" : " + e.getMessage();
        // With a notifier the failure is reported as a notification, otherwise it is only logged
        // at FINE; in both cases the InstantiationException is still thrown.
        if(notifier != null) {
          String[] params = new String[]{webBundle.getName()};
          notifier.sendNotification("ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", params, e);
        }
        else {
          m_traceLogger.log(Level.FINE, msg);
        }
        throw new InstantiationException(msg);
      }
    } else if ((webAppDeployed != null) && (!webBundle.getServiceReferences().isEmpty())) {
      Compilation compilation = new Compilation(application, webBundle, webApp.getClasspath(), webApp.getClassLoader());

      try {
        compilation.compileServiceRefs();
      } catch (CompilationException e) {
        try {
            throw new InstantiationException("Error compiling  :"+webBundle.getContext().getNameInNamespace()+": "+e.getMessage());
        } catch (NamingException ne) {
            throw new InstantiationException("Error compiling : "+ webBundle.getName()+": "+e.getMessage()+":"+ne.getMessage());
        }
      }
    }

    // Runs after either branch or neither, but not after a thrown failure.
    application.flushPropDD(webBundle, notifier);


    return;
  }

  /**
   * Returns null when the entry is missing, cannot be resolved, or is of none of the three handled
   * types.
   */
  public static File getWebServicesDeploymentCache(Context deploymentContext, String dcName) throws InstantiationException {
    File dcFile = null;

    try {
      // Get deployment folder if any
      Object object = deploymentContext.lookup(dcName);
      Context dcContext = null;

      if (object instanceof Context) {
        dcContext = (Context) object;
      } else if (object instanceof byte[]) {
        byte[] data = (byte[]) object;
        dcContext = new MemoryArchiveContext(deploymentContext, dcName, data, 0, data.length, false);
      } else if (object instanceof ByteString) {
        ByteString string = (ByteString) object;

        dcContext = new MemoryArchiveContext(deploymentContext, dcName, string.data, string.offset, string.length,
            false);
      }

      if (dcContext != null) {
        dcFile = ContextUtils.getFile(dcContext, false);
      }
    } catch (NameNotFoundException e) {
      // No deployment cache; null is returned.
    } catch (NamingException e) {
      // No deployment cache; null is returned.
    } catch (ClassCastException e) {
      // Cast and I/O failures are logged at FINEST and, like the naming failures above, end with
      // null.
      m_traceLogger.log(Level.FINEST, "Exception: " + e.getMessage(), e);
    } catch (IOException e) {
      m_traceLogger.log(Level.FINEST, "Exception: " + e.getMessage(), e);
    }

    return dcFile;
  }
  
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying it as cause, so
   * the static field initializer can call this without a checked exception.
   */
  static Class classForName(final String pClass) {
    try {
      return Class.forName(pClass);
    } catch (ClassNotFoundException cnfe) {
      final NoClassDefFoundError ncdfe = new NoClassDefFoundError();
      ncdfe.initCause(cnfe);
      throw ncdfe;
    }
  }
  
}
