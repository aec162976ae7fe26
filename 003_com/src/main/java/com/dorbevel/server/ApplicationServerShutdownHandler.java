/*
 * Stops the application server, and may exit the JVM or start the server again. run reads the
 * settings needed for a restart before destroying the server, waits for the launching thread to
 * leave its context container, and reloads the config when restarting. It then destroys the
 * server, removes its JVM shutdown hook, closes the cache unless restarting, and either exits or
 * starts a restarter thread.
 */
package com.dorbevel.server;

import java.lang.reflect.Method;

import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import oracle.classloader.ClassLoaderQuery;
import oracle.oc4j.admin.config.ApplicationServerConfig;

public class ApplicationServerShutdownHandler implements Runnable {
  protected ApplicationServer server;
  protected boolean restart;
  /**
   * Set through setThread; run compares the current thread with it to tell whether it is running
   * as the JVM shutdown hook.
   */
  protected Thread shutdownHook;
  protected String reason;
  protected boolean force;
  /**
   * When null, run does not wait for a launching thread.
   */
  private ThreadState launcherThreadState = null;

  public ApplicationServerShutdownHandler(ApplicationServer server,
      String reason) {
    this.server = server;
    this.reason = reason;
  }

  public ApplicationServerShutdownHandler(ApplicationServer server,
      boolean restart, boolean force, String reason) {
    this(server, restart, force, reason, null);
  }

  public ApplicationServerShutdownHandler(ApplicationServer server,
      boolean restart, boolean force, String reason,
      ThreadState launcherThreadState) {
    this.server = server;
    this.restart = restart;
    this.force = force;
    this.reason = reason;
    this.launcherThreadState = launcherThreadState;
    if (null == this.server) {
      throw new NullPointerException("server was null");
    }
  }

  public void run() {

    // Read before destroy so a restart can reuse the same security, verbosity, config and
    // event-checker settings.
    boolean secure = server.securityManager.secure;
    int verbosity = server.getVerbosityLevel();
    ApplicationServerConfig config = server.getConfig();
    ClassLoader oc4jLoader = ClassLoaderQuery.getMainLoader();
    boolean launchEventChecker = server.enableMonitorEventChecker();

    // Wait until the launching thread has left its context container.
    while (null != launcherThreadState
        && null != launcherThreadState.getContextContainer()) {
      // Polls every 500 ms; an interrupt stops the wait and shutdown goes on at once.
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        System.out.println("ApplicationServerShutdownHandler - "
            + "Caught InterruptedException" + e);
        break;
      }
    }

    if (restart) {
      synchronized (this.server) {
        try {
          config.update();
        } catch (InstantiationException ee) {
          System.err
              .println("[SEVERE] Error while updating server configuration. "
                  + "Check recent changes made to configuration files. OC4J server cannot be restarted.\n"
                  + ee);
          // A config that fails to reload cancels the restart, so the server is destroyed and not
          // started again.
          restart = false;
        }
      }
    }

    // The JVM's own shutdown hook waits for a start in progress, which holds the deployment
    // mutex, so that the start and the destroy don't each hold a lock the other waits for. The
    // mutex is let go before the destroy, which waits for a running task that may need it.
    if (Thread.currentThread() == shutdownHook) {
      synchronized (DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_) {
      }
    }
    server.destroy(reason);

    if (shutdownHook != null) {
      try {
        // Any error while removing the hook is ignored, including the one thrown when the JVM is
        // already shutting down.
        removeShutdownHook();
      } catch (Throwable t) {
      }
    }

    // Destroy the cache
    if (com.dorbevel.server.ApplicationServer.ENABLE_JCACHE && !restart) {
      try {
        Class cacheClass = Class.forName("oracle.ias.cache.Cache");
        Method cacheClose = cacheClass.getMethod("close", (Class[]) null);
        cacheClose.invoke(cacheClass, (Object[]) null);
      } catch (ClassNotFoundException ne) {
      } // ignore
      catch (Exception e) {
        server.log("Unable to shutdown JAVACACHE", e);
      }
    }

    // Exiting here comes before the restart step, so force together with restart never restarts.
    if (force) {
      System.exit(0);
    }

    if (restart) {
      // The restarter runs on a new ApplicationServerThread whose context class loader is the main
      // loader captured at the start of run.
      OC4JRestarter launcher = new OC4JRestarter(secure, verbosity,
          launchEventChecker, config);
      Thread.currentThread().setContextClassLoader(oc4jLoader);
      ApplicationServerThread tt = new ApplicationServerThread(null, launcher,
          "OC4J Restarter", 0);
      tt.setContextClassLoader(oc4jLoader);
      tt.start();
    }
  }

  public void setThread(Thread a) {
    this.shutdownHook = a;
  }

  protected void removeShutdownHook() {
    try {
      Runtime.getRuntime().removeShutdownHook(this.shutdownHook);
    } catch (Throwable e) {
    }
  }

}
