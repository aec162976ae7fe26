package com.dorbevel.server;

import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.http.HttpSite;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.util.SystemStreamRotater;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.admin.internal.DeployerFactory;
import oracle.oc4j.admin.internal.DeployerIF;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * This class implements the maintenance tasks performed by the application server,
 * including auto-deployment of EAR files.
 */
public class ApplicationServerTask implements Runnable
{
	private String _siteName = null;
	
  private int dataSourceCacheCounter = 0;
  private int dataSourceCacheCounterInterval = 20;

  /**
   * Sampled every 11 cycles: the post-increment tests the old value, so after a reset to 0 the
   * test first passes when the counter reads 10. Starting at 10 makes the first run sample at
   * once.
   */
  protected ApplicationServer server = null;

  private int memoryUsageCounter = 10;
  private int memoryUsageCounterInterval = 10;

  /**
   * Creates the maintenance task.
   *
   * @param server the ApplicationServer instance
   */
  public ApplicationServerTask(ApplicationServer server)
  {
    this.server = server;
  }


  /**
   * This method is called periodically to perform maintenance on the application server.
   */
  public void run()
  {
    // manage transaction expiration
    ( (ApplicationServerTransactionManager) server.getTransactionManager()).manageExpirations(true, server.recoverBottomUp());

    // query resource manager about recovery from older transactions
    if (server.recoverBottomUp())
    {
      // Only runs when bottom-up recovery is on, the same flag passed to manageExpirations above.
      server.getBottomUpCOR().attemptQueries();
    }

    // check for updates
    String checkMode = server.getCheckForUpdatesMode();
    // Any other mode skips the update check here.
    if (checkMode.equals("all"))
    {
      server.checkForUpdates();
    }

    // collect memory statistics
    if (memoryUsageCounter++ >= memoryUsageCounterInterval)
    {
      memoryUsageCounter = 0;

      // calculate memory count in kilo bytes

      server.memoryUsage[server.memoryUsagePos] = (int) ( (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);

      server.memoryUsagePos++;
      // memoryUsage is a ring buffer: the position wraps to 0 at the array length.
      // memoryUsageLength keeps counting past it, so it is a total of samples taken, not the
      // number held.
      server.memoryUsagePos %= server.memoryUsage.length;
      server.memoryUsageLength++;
    }

    // remove stale connections from the cache
    if (dataSourceCacheCounter++ >= dataSourceCacheCounterInterval)
    {
      // The cache is cleared every 21 cycles: the counter is checked before it increments, from 0
      // up to 20.
      dataSourceCacheCounter = 0;

      server.getDefaultApplication().removeDataSourceCache();
    }

		// Check the auto-deployment directory every 4 cycles, unless running
		// in iAS without forced auto-deployment.
		if((!ServerProperties.getRunningInIAS() ||
				FORCE_AUTO_DEPLOYMENT) &&
			(dataSourceCacheCounter & 0x3) == 0x01 &&
			server.autoDeploymentDirectory != null)
		{
			// This uses dataSourceCacheCounter after its increment. The low two bits equal 1 once
			// in every 4 consecutive values, so the scan runs every fourth cycle.
			performAutoDeployCheck();
		}

    if (SystemStreamRotater.isRotatable)
    {
      SystemStreamRotater.rotate();
    }
  }

	/**
	 * The last directory listing seen. It is compared in order by needsAutoDeploy.
	 */
	private String[] autoDeployFileNames; 
	
	public static boolean FORCE_AUTO_DEPLOYMENT = ServerProperties.getForceAutoDeployment();
	
	/**
	 * The auto-deployment directory is analyzed in order to see if
	 * something has changed, and if so, then a deployment operation
	 * is performed for any new file.
	 * 
	 */
	private void performAutoDeployCheck ()
	{  
		/*
		 * Skip while an iAS deployment transaction is in progress
		 */
		synchronized (DefaultApplicationServerAdministrator.iASDeploymentTransactionMutex_) 
		{
        // The whole scan runs while holding the mutex, so an iAS deployment transaction cannot
        // begin partway through it.
        if (DefaultApplicationServerAdministrator.isIASDeploymentTransaction()) 
        {
            return;
        }

		/*
		 * Check for new Files
		 */
		String[] files = server.autoDeploymentDirectory.list();		
		
		// list() returns null if the directory is missing or unreadable; needsAutoDeploy treats
		// that as nothing to do.
		boolean investigate = needsAutoDeploy(files);		
		
		if (!investigate)
			return;
		
		_siteName = getSiteName();	
		
    // The listing is recorded before deploying. A file that fails is not retried until the listing
    // changes.
    autoDeployFileNames = files;

		for (int i=0; i<files.length; i++)
		{
			String file = files[i];

			deploySingleFile(file);
		}

    return;

		}
	}

	private void deploySingleFile (String file)
	{
		try
		{
			if (!file.endsWith(".ear"))
				return;
		
			// Directories with an .ear name are skipped, as are EARs whose URL is already
			// configured.
			URL url = (new File(server.autoDeploymentDirectory, file)).toURL();

			if(((new File(url.getFile()).isDirectory())))
			{
				return;
			}
					
			if(checkUrlHasDeployed(url))
				return;
		
			// Strips the four characters of ".ear". For example, "shop.ear" becomes application
			// "shop".
			String app   = file.substring(0, file.length() - 4);
			
			DataSink ds = new DataSink(url.getFile());
          
			SharedModuleType type = SharedModuleType.EAR;
			
			HashMap deployMap = new HashMap();
			
			deployMap.put ("targetPath", server.getConfig().getAutoDeployApplicationDirectory());
			
		  // Binds the web modules to the first HTTP site, when there is one.
		  if (_siteName != null)
		  	deployMap.put ("bindWebApp", _siteName);
			
			DeployerIF deployer = DeployerFactory.getInstance (ds, app, type, deployMap);
			
			boolean isRedeploy = true;

			// Runs as a redeploy, so an existing application of the same name is replaced rather
			// than rejected.
			deployer.execute(isRedeploy);
		}
		catch (Exception ex)
		{
			// Errors are logged per file so one bad EAR does not stop the rest of the loop.
			System.err.println("deploySingleFile() got Exception: " + ex.getMessage());
			ex.printStackTrace();
		}
		
	}
  
  /**
   * True when the listing is non-empty and differs from the last one in length or in any entry at
   * the same index. A reordered listing with the same names also counts as a change.
   */
  private boolean needsAutoDeploy(String[] newFileNames) 
  {  
        // if no files are found, then no need to deploy
        if( null == newFileNames || 0 >= newFileNames.length )
       {
            return false;
        }
     
        // assume we change from directory with no files to directory 
        // with some files 
        if( null == autoDeployFileNames || newFileNames.length != autoDeployFileNames.length)
        {
            return true;
        }
    
        for (int i=0; i < newFileNames.length; i++) {
          if (!newFileNames[i].equals(autoDeployFileNames[i]))
            return true;
        }
        
        return false;
    }
    
	/**
	 * Returns whether an application with the given URL is already configured.
	 * @param url URL
	 */
	private boolean checkUrlHasDeployed (URL url)
	{
		boolean hasDeployed = false;
	  
        try
       {
                // Any exception while scanning the configs is logged and reported as "not
                // deployed", so the file is then deployed.
                for(Iterator it = server.getConfig().getApplicationConfigs().iterator() ; it.hasNext(); ) 
               {
                    ApplicationConfigReference appRef =(ApplicationConfigReference)it.next();

        	        if (appRef.getURL().equals(url))
                   {
                      hasDeployed = true;
                      break;
                    }

                }
        }
       catch (Exception ex)
      {
           System.err.println("checkUrlHasDeployed returns false due to Exception: " + ex.getMessage());
           ex.printStackTrace();
       }
      
		return hasDeployed;
	}
	
	private String getSiteName ()
	{
		String siteName = null;
      
		try
		{
      List sites = server.getHttpServer().getSites();
      
      if (sites == null || sites.isEmpty())
        return null;
        	
      // Only the first configured site is used.
      HttpSite site = (HttpSite) sites.get(0);
			
			siteName = site.getShortName();
		}
		catch (Exception ex)
		{
      ex.printStackTrace();
			System.err.println("In ApplicationServerTask, unable to get site name: " + ex.getMessage());
		}
		
		return siteName;
	}	
}
