/*
 * Runs a maintenance pass over every deployed EJB module. It asks each bean's pool, where one
 * exists, to expire entries, then runs cache cleanup on each stateful session home whose check
 * interval has elapsed. One timestamp taken at the start serves every home in the pass.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.http.HttpDateFormat;

import java.util.Collection;
import java.util.Iterator;

public class EJBTask
  implements Runnable
{
  private EJBContainer container;

  public EJBTask(EJBContainer container)
  {
    this.container = container;
  }

  public void run()
  {
    long currentTime = HttpDateFormat.currentTimeMillis();

    Collection modules = container.getDeployedPackages();
		
    Iterator mi = modules.iterator();
    
    while(mi.hasNext())
    {      
      EJBPackageDeployment module = (EJBPackageDeployment)mi.next();
      
	Iterator i = module.getPackage().getAllBeans().iterator();
    
	while (i.hasNext())
        {
          BeanDescriptor desc = (BeanDescriptor)i.next();
          if (desc.getBeanPool() != null)
            desc.getBeanPool().expirePool();
	}  

      Collection homes = module.getDeployedHomes();
      Iterator hi = homes.iterator();
      while(hi.hasNext())
      {
	Object genericHome = hi.next();
	if (genericHome instanceof StatefulSessionEJBHome)
        {
          StatefulSessionEJBHome home = (StatefulSessionEJBHome)genericHome;
            
          // Example: lastCacheCheck 1000, interval 500, now 1600 gives 1500 < 1600, so cleanup
          // runs and lastCacheCheck becomes 1600; at now 1400 nothing runs. If the stored time is
          // later than now, it is pulled back to now so the next cleanup is not postponed.
          if (home.lastCacheCheck + home.cacheCheckInterval < currentTime)
          {
            home.lastCacheCheck = currentTime;
            home.cleanUpMaintenance();
          }
            
          else if (home.lastCacheCheck > currentTime)
            home.lastCacheCheck = currentTime;
        }
      }

    }
  }
}
