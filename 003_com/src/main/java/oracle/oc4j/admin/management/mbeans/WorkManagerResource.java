/*
 * Exposes the work manager of a resource adapter as a model MBean with one read-only attribute,
 * threadPool, the ObjectName of the pool its work uses. That name is built from the thread pool
 * name given at construction, not looked up, so it is returned whether or not such a ThreadPool
 * MBean is registered.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * The work manager of a resource adapter, and the thread pool its work runs in.
 */
public class WorkManagerResource extends J2EEResourceBase {
  private String threadPoolName_ = null;

  public WorkManagerResource(String resourceAdapterName, String moduleName, String applicationName, String threadPoolName) {
    super(resourceAdapterName);
    threadPoolName_ = threadPoolName;
    // The name key uses getQuotedName, while the adapter name goes into the ResourceAdapter key
    // unquoted.
    setBaseObjectName(":j2eeType=WorkManagerResource,name=" + getQuotedName() + ",ResourceAdapter=" + resourceAdapterName
                      + ",ResourceAdapterModule=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public WorkManagerResource(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("threadPool", ObjectName.class.getName(), getLocalizedMessage("workmanager_threadPool"), true, false, false));
  }

  /**
   * The thread pool MBean of the work manager.
   */
  public ObjectName getthreadPool() {
    // Uses the same key layout, j2eeType=ThreadPool, name and J2EEServer, as the ThreadPool
    // constructor, so it names that pool's MBean in this domain.
    return ObjectNameFactory.create(getDomain() + ":j2eeType=ThreadPool,name=" + threadPoolName_ + ",J2EEServer=" + getJ2eeServerName());
  }
}
