package oracle.jsp.runtimev2;

import com.dorbevel.server.ApplicationServer;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.StateIntf;

/**
 * <code>JspPageInstFacade</code> manages the servlet instances of a JSP page:
 * a single shared instance for thread-safe pages, and a pool of instances
 * for SingleThreadModel pages.
 */

public class JspPageInstFacade {

    private static final String MSG_FILE = "oracle.jsp.LocalStrings";
    private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

    // Going down the direct path to use ServletConfig
    private ServletConfig config;

    //Reference to the original JSP page  
    private Class servletClass;

    // false if the page implements SingleThreadModel
    private boolean threadSafe;

    // The single shared instance of a thread-safe page
    private Servlet mtInst;

    //For DMS instrumentation.
    private int availableCount = 0;   // For updating availableInstances metric
    private int instanceCount = 0; // For updating activeInstances metric

    private static final int DMS_UPDATE_AVAILABLE_COUNT = 1;
    private static final int DMS_UPDATE_ACTIVE_COUNT = 2;
    private static final int DMS_UPDATE_ALL_COUNT = 3;

    private static final int DMS_INCREMENT_COUNT = 1;
    private static final int DMS_DECREMENT_COUNT = 2;
    private static final int DMS_DESTROY_COUNT = 3;
    private static final int DMS_NOOP_COUNT = 4;

    private StateIntf activeInst;
    private StateIntf availableInst;


    // Pool of instances for non thread-safe pages; starts at 4 and doubles when full
    private Servlet[] pool;

    private int refCount = 0;
    private boolean markedToDestroy = false;
    private boolean destroyed = false;

    private boolean declaresDestroyMethod = false;

    public JspPageInstFacade(boolean threadSafe, Class servletClass,
                             ServletConfig config, NounIntf pageNoun)
            throws ClassNotFoundException {

        //Assume servletClass not null
        this.config = config;
        this.servletClass = servletClass;
        this.threadSafe = threadSafe;
        // Run as a privileged action because reflective lookup of declared methods may be
        // restricted by a security manager.
        this.declaresDestroyMethod = ((Boolean) AccessController.doPrivileged
                                      (new DeclaredAction(servletClass))).booleanValue();
        
        if (!threadSafe) {
            pool = new Servlet[4];
            if (JspServlet.DMS_GATE) {
                try {
                    activeInst = ApplicationServer.stateFactory().create(
                                       pageNoun, "activeInstances", "", "active instances", 0);
                    availableInst = ApplicationServer.stateFactory().create(
                                      pageNoun, "availableInstances", "", "available instances", 0);
                } catch (Throwable e) {
                    // DMS not available
                }
            }

        }



    }

    /**
     * return the page class to which this facade is refering to.
     */
    protected Class getServletClass() {
        return servletClass;
    }

    public boolean isThreadSafe() {
        return threadSafe;
    }

    public int getPoolSize() {
        return pool.length;
    }


    private Servlet createInst() throws ServletException {
        Servlet inst = null;
        try {
            inst = (Servlet)servletClass.newInstance();
        } catch (Exception e) {
            throw new ServletException(e);
        }

        inst.init(config);

        return inst;
    }

    /**
     *   thread safe - yes.
     */
    public synchronized Servlet getInstance() throws ServletException {

        // A facade marked for destruction accepts no new users, so a page being replaced cannot
        // hand out instances of the old class.
        if (markedToDestroy)
            throw new ServletException(msgs.getString("zombie_page"));

        // Counted before creating an instance, so a failing init leaves refCount raised and the
        // facade is never destroyed by returnInstance.
        refCount++;

        if (threadSafe) {
            if (mtInst == null)
                mtInst = createInst();
            return mtInst ;
        } else {
            // Idle pooled instances are reused last-in first-out; only when none is idle is a new
            // one created, so the pool holds the peak concurrent count.
            if (availableCount > 0) {
                Servlet inst = pool[--availableCount] ;
                updateInstanceCount(DMS_UPDATE_ACTIVE_COUNT, DMS_NOOP_COUNT);
                return inst ;
            }
            else {
                updateInstanceCount(DMS_UPDATE_ALL_COUNT, DMS_INCREMENT_COUNT);
                return createInst() ;
            }
        }
    }

    /**
     * Return a page implementation back to our pool; thread safe.
     */
    public synchronized void returnInstance ( Servlet inst ) {
        refCount-- ;

        if (!threadSafe) {

            // Every returned instance is kept, so the pool never shrinks here; decInstFromPool is
            // the only way to drop idle instances.
            if (availableCount >= pool.length) {
                // Extend our pool
                Servlet[] newPool = new Servlet[pool.length * 2];

                System.arraycopy(pool, 0, newPool, 0, availableCount);
                pool = newPool ;
            }
            pool[availableCount++] = inst ;

            updateInstanceCount(DMS_UPDATE_ACTIVE_COUNT, DMS_NOOP_COUNT);
        }
        // Destroy instance if done & marked for destruction
        if (refCount == 0 && markedToDestroy)
            destroyAction();
    }



    // Removes and destroys one available instance from the pool, if there is any.
    public synchronized void decInstFromPool() {
        if (!threadSafe && availableCount > 0) {
            Servlet inst = pool[--availableCount];
            // The slot is cleared so the destroyed servlet is not held by the array.
            pool[availableCount] = null;
            inst.destroy();
            updateInstanceCount(DMS_DESTROY_COUNT, DMS_DECREMENT_COUNT);
        }
    }


    //destroy all instances
    private synchronized void destroyAction() {
        if (destroyed)
            return;

        if (threadSafe) {
            if (mtInst != null) {
                mtInst.destroy() ;
                mtInst = null;
            }
        } else {
            // Destroying the instance pool
            if (pool != null) {
                for (int i = 0; i < pool.length; i++) {
                    try {
                        if (pool[i] != null) {
                            pool[i].destroy() ;
                            pool[i] = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Resets both counters, including availableCount, so metrics read zero after the pool
            // is gone.
            updateInstanceCount(DMS_DESTROY_COUNT, DMS_DESTROY_COUNT);
            pool = null;
        }
        // Guards against a second destroy from finalize after an explicit destroy.
        destroyed = true;
    }


    public synchronized void destroy() {
        markedToDestroy = true;
        if (refCount == 0)
            destroyAction();
    }

    //destroy all instances
    public void finalize() {
        destroy();
    }


    private void updateInstanceCount(int updateWhat, int how) {
        if (JspServlet.DMS_GATE) {
            // Active-count updates only republish active = instances minus available; the totals
            // change only for other update kinds.
            if (updateWhat != DMS_UPDATE_ACTIVE_COUNT) {
                switch (how) {
                case DMS_INCREMENT_COUNT:
                    instanceCount++;
                    break;
                case DMS_DECREMENT_COUNT:
                    instanceCount--;
                    break;
                case DMS_DESTROY_COUNT:
                    availableCount = 0;
                    instanceCount = 0;
                    break;
                }
            }

            // Updating the metrics
            switch (updateWhat) {
            case DMS_UPDATE_AVAILABLE_COUNT:
                if (availableInst != null)
                    availableInst.update(instanceCount);
                break;
            case DMS_UPDATE_ACTIVE_COUNT:
                if (activeInst != null)
                    activeInst.update(instanceCount-availableCount);
                break;
            case DMS_UPDATE_ALL_COUNT:
                if (availableInst != null)
                    availableInst.update(instanceCount);
                if (activeInst != null)
                    activeInst.update(instanceCount-availableCount);
                break;
            }
        }
    }

    /**
     * Count of the number of servlet that are using this facade.
     */

    protected synchronized int getRefCount() {
        return refCount ;
    }

    protected synchronized boolean isDestroyMethodDeclared() {
        return declaresDestroyMethod;
    }

    class DeclaredAction implements PrivilegedAction {
        Class servletClass;
        DeclaredAction(Class servletClass) {
            this.servletClass = servletClass;
        }
        public Object run() {
            try {
                //Throws NoSuchMethod exception if not declared.
                servletClass.getDeclaredMethod("jspDestroy",null);
            } catch (NoSuchMethodException e) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
    }
}
