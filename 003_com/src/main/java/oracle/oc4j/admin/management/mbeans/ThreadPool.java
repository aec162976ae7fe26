/*
 * Exposes a server thread pool as a model MBean. Its four writable settings are minimum size,
 * maximum size, keep-alive time and debug. Read-only attributes report pool and queue sizes and
 * the busy threads, users and applications. Every attribute accessor delegates to the callback
 * passed in: writes use its FromMBean methods, and store asks it to persist. dumpExecutingThreads
 * combines the callback's list of busy thread names with the JVM's stack traces into a text dump.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.management.callbackinterfaces.ThreadPoolCallBackIf;

/**
 * A thread pool of the server: its size bounds, keep-alive time and debug mode, which can be
 * changed and are then stored, its queue, and what its threads run for whom.
 */
public class ThreadPool extends J2EEServerDependentObjectBase {
  private ThreadPoolCallBackIf callBackIf_ = null;

  public ThreadPool(ThreadPoolCallBackIf callBackIf, String name) {
    super();
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=ThreadPool,name=" + name + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public ThreadPool(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("threadpool_description");
  }

  /**
   * Writable attributes are registered with the persist descriptor map. Read-only ones are
   * registered without it, so the map passed for them is not used.
   */
  private void attr(String name, Class type, String key, boolean writable, Map persist) {
    ModelMBeanAttributeInfo info = new ModelMBeanAttributeInfo(name, type.getName(), getLocalizedMessage(key), true, writable, false);
    if (writable)
      addModelMBeanAttributeInfo(info, persist);
    else
      addModelMBeanAttributeInfo(info);
  }

  private void init() {
    Map persist = new HashMap();
    // persistPolicy is a standard model MBean descriptor field, and attr attaches it only to the
    // four writable attributes.
    persist.put("persistPolicy", "OnUpdate");
    attr("minPoolSize", Integer.TYPE, "threadpool_MinPoolSize", true, persist);
    attr("maxPoolSize", Integer.TYPE, "threadpool_MaxPoolSize", true, persist);
    attr("keepAliveTime", Long.TYPE, "threadpool_KeepAliveTime", true, persist);
    attr("debug", Boolean.TYPE, "threadpool_Debug", true, persist);
    attr("poolSize", Integer.TYPE, "threadpool_PoolSize", false, persist);
    attr("queueSize", Integer.TYPE, "threadpool_QueueSize", false, persist);
    attr("queueCapacity", Long.TYPE, "threadpool_QueueCapacity", false, persist);
    attr("executingThreadNames", String[].class, "threadpool_ExecutingThreadNames", false, persist);
    attr("executingUsers", Set.class, "threadpool_executingUsers", false, persist);
    attr("applicationsInUse", Map.class, "threadpool_ApplicationsInUse", false, persist);
    // Declared as an INFO operation with no parameters that returns the dump as one String.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("dumpExecutingThreads", getLocalizedMessage("threadpool_dumpExecutingThreads"), new MBeanParameterInfo[0], String.class.getName(), ModelMBeanOperationInfo.INFO));
  }

  public int getminPoolSize() { return callBackIf_.getMinPoolSize(); }
  /**
   * Writes go to the callback's FromMBean methods.
   */
  public void setminPoolSize(int v) { callBackIf_.setMinPoolSizeFromMBean(v); }
  public int getmaxPoolSize() { return callBackIf_.getMaxPoolSize(); }
  public void setmaxPoolSize(int v) { callBackIf_.setMaxPoolSizeFromMBean(v); }
  public long getkeepAliveTime() { return callBackIf_.getKeepAliveTime(); }
  public void setkeepAliveTime(long v) { callBackIf_.setKeepAliveTimeFromMBean(v); }
  public boolean getdebug() { return callBackIf_.isDebug(); }
  public void setdebug(boolean v) { callBackIf_.setDebugFromMBean(v); }
  public int getpoolSize() { return callBackIf_.getPoolSize(); }
  public int getqueueSize() { return callBackIf_.getQueueSize(); }
  public long getqueueCapacity() { return callBackIf_.getQueueCapacity(); }
  public String[] getexecutingThreadNames() { return callBackIf_.getExecutingThreadNames(); }
  /**
   * The executingUsers attribute is supplied by the callback's getConnectedUsers.
   */
  public Set getexecutingUsers() { return callBackIf_.getConnectedUsers(); }
  public Map getapplicationsInUse() { return callBackIf_.getApplicationsInUse(); }

  /**
   * The stack of every thread of the pool that is running a task.
   */
  public String dumpExecutingThreads() {
    String[] names = callBackIf_.getExecutingThreadNames();
    // A null name array from the callback is treated as empty, and the result is then an empty
    // string.
    List wanted = Arrays.asList(names != null ? names : new String[0]);
    StringBuffer buf = new StringBuffer();
    // getAllStackTraces takes a snapshot of every live thread. Threads are matched to the busy
    // list by name alone, and threads that ended after the names were read are absent.
    for (Iterator it = Thread.getAllStackTraces().entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      Thread t = (Thread) e.getKey();
      if (!wanted.contains(t.getName()))
        continue;
      // Each thread gets a header such as "worker-1" RUNNABLE, followed by one tab-indented "at"
      // line per stack frame.
      buf.append('"').append(t.getName()).append("\" ").append(t.getState()).append('\n');
      StackTraceElement[] stack = (StackTraceElement[]) e.getValue();
      for (int i = 0; i < stack.length; i++)
        buf.append("\tat ").append(stack[i]).append('\n');
    }
    return buf.toString();
  }

  public void store() {
    // Asks the callback to persist the settings written through the setters above.
    callBackIf_.persistConfigChange();
  }
}
