package com.dorbevel.server.ejb;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.ArchiveContext;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * The class encapsulates the operation of deployment to update an EJB module.
 * Primarily this involves updating the newly committed module archive within 
 * the application's internal memory archive context.
 *
 */
public class IncrementalDeploymentHandler
{
    /**
     * Resolves the class literal by name once and caches it in the static field, then fetches the
     * logger for it.
     */
    private static Logger m_logger = EJBTraceLogger.getLogger(IncrementalDeploymentHandler.incrementalDeploymentHandlerClass == null ? (IncrementalDeploymentHandler.incrementalDeploymentHandlerClass = classForName("com.dorbevel.server.ejb.IncrementalDeploymentHandler")) : IncrementalDeploymentHandler.incrementalDeploymentHandlerClass);

	//////////////////////////////////////
	// STATIC FINALS
	//////////////////////////////////////
	public static final String META_INF_PATH = "META-INF/";
	/**
	 * Appended to the module path to name the copy of the previous jar kept in the application
	 * context.
	 */
	public static final String BACKUP_SUFFIX = "_backup_version";
	
	private String ejbModuleName;
	
	private MemoryArchiveContext backupEJBArchiveContext = null;
	
	//////////////////////////////////////
	// CONSTRUCTORS
	//////////////////////////////////////
	
	public IncrementalDeploymentHandler(String ejbModuleName)
	{
		this.ejbModuleName = ejbModuleName;
	}
	
	/**
	 * The method commit all changes related to incremental deployment of an EJB
	 * module; it performs following distinguishable tasks.
	 * <ul> <li> Compare time stamp of the deployment descriptors of the existing
	 * EJB module and updated EJB module.
	 * <li> If one is changed, then update the previous deployment descriptor 
	 * from the new module to prepare for the ensuing refreshing of the earlier deployment.
	 * <li> Refresh the pre-existing EJB module archive so that the next time the container
	 * referencing the EJB module archive would get the most recent copy.
	 * <p>
	 * If at any existence the task of incremental deployment fails, it throws 
	 * <code>InstantiationException</code> informing all abnormality.
	 * </ul>
	 * 
	 * @param	newJarData
	 * 				The raw bytes of the incremental updated EJB module.
	 * @param	pkgDeployment
	 * 				The package deployment of the original EJB module archive.
	 * @throws InstantiationException
	 */
	public void updateEJBModule(byte[] newJarData, EJBPackageDeployment pkgDeployment) throws InstantiationException
	{
	    boolean oc4jEjbJarModified = false;
	    boolean toplinkEjbJarModified = false;
	    String  orionEjbJarXml = null;
	    String  toplinkEjbJarXml = null;
	    String  pmDeployDescPath = null;
	    
	    try
	    {
			// Reads the new jar from memory; the old jar comes from the existing deployment
			// context.
			Context newJarCtx = new MemoryArchiveContext(newJarData,false);
			Context oldJarCtx = pkgDeployment.getContext();

	    String appDeployDescPath = pkgDeployment.getPackage().getDeploymentDescriptorPath(); // OC4J Specific DD
	    orionEjbJarXml = META_INF_PATH+appDeployDescPath;
	    oc4jEjbJarModified = isDeploymentDescriptorChanged(oldJarCtx, newJarCtx, orionEjbJarXml);
	    
	    /*
	     *	Check the TopLink specific descriptor, if a TopLink persistence
	     *	manager is configured.
	     */
	    if( pkgDeployment.getPackage().getPersistenceManagerDescriptor() != null
	    		&& pkgDeployment.getPackage().getPersistenceManagerDescriptor().isTopLinkPM())
	    {
	        pmDeployDescPath = pkgDeployment.getPackage().getPersistenceManagerDescriptor().getDescriptorName();
	        toplinkEjbJarXml = META_INF_PATH+pmDeployDescPath;
	        toplinkEjbJarModified = isDeploymentDescriptorChanged(oldJarCtx, newJarCtx, toplinkEjbJarXml);
	    }
	    
	    boolean fullRedeployNeeded = isEjbJarModified(pkgDeployment, newJarCtx, oldJarCtx)
	    								|| oc4jEjbJarModified || toplinkEjbJarModified  ;
	    
	    if( fullRedeployNeeded )
	    {
	        try
	        {
	            String deployCacheName = pkgDeployment.getDeploymentCacheName();
			    Context deployContext = pkgDeployment.getDeploymentContext();
			    // Dropping the cache first makes the next deployment rebuild from the rebound
			    // descriptors; if it is not bound, only a warning is logged and the archive is
			    // still replaced.
			    deployContext.unbind(deployCacheName);
                
	            if ( oc4jEjbJarModified )
				    deployContext.rebind(appDeployDescPath, newJarCtx.lookup(orionEjbJarXml));
				
	            if ( toplinkEjbJarModified )
				    deployContext.rebind(pmDeployDescPath, newJarCtx.lookup(toplinkEjbJarXml));
	        }
	        catch(NamingException nex)
	        {
	            m_logger.log(Level.WARNING, "Previous " + pkgDeployment.getDeploymentCacheName() +
	            								" not found; forcing full redeployment");
	        }
		}
		
	        // Replace the earlier version with most recent commited Jar.
	        updateArchiveContent(newJarData, pkgDeployment);
	    }
	    catch(Exception ex)
	    {
	        //Try to recover the recent deployment.
	        recoverBackupEJBModule(oc4jEjbJarModified, toplinkEjbJarModified, orionEjbJarXml, 
	        											toplinkEjbJarXml, pmDeployDescPath, pkgDeployment);

	        // Deploying an EJB module in this particular case, should propagate the exception 
	        // fairly to communicate with the user about the abnormal situation.
	        throw (InstantiationException)new InstantiationException(ex.getMessage()).initCause(ex);
	    }
	}

	/**
	 * Determines if the assembly DD has been modified between the existing module and updated EJB module
	 * @throws InstantiationException
	 */
	public boolean isEjbJarModified(EJBPackageDeployment pkgDeployment, Context newJarCtx, Context oldJarCtx) throws InstantiationException
	{
		boolean ejbJarModified = false;
		try
		{
			String ejbJarXml = pkgDeployment.getPackage().getAssemblyDescriptorPath();

			boolean isEjbJarIncluded = ContextUtils.isInContext(newJarCtx, ejbJarXml);
			if (!isEjbJarIncluded)
			{
				if (pkgDeployment.getPackage().getCompatibility() < EJBPackage.EJB_3_0)
				{
				    //Close the context holding the just uploaded jar.
				    newJarCtx.close();
					//Should be a corrupted jar file.
					throw new InstantiationException("Incremental Deployment fails, ejb-jar.xml is not in the updated ejb jar file, most likely, the new jar file is corrupted.");
				}
			}
			else
				ejbJarModified = isFileTimestampsChanged(oldJarCtx, newJarCtx, ejbJarXml);
		} 
		catch (Exception ex)
		{
			throw (InstantiationException)new InstantiationException(ex.getMessage()).initCause(ex);
		}
		return ejbJarModified;
	}

	/**
	 * Updates the actual memory representation of the EJB module.
	 * @throws NamingException
	 * @throws IOException
	 */
	public void updateArchiveContent(byte[] newJarData, EJBPackageDeployment pkgDeployment) throws NamingException, IOException
	{
		String ejbModulePath = getEJBModulePath(pkgDeployment);
		
		Context appContext = pkgDeployment.getApplicationContext();
		byte oldJarData[] = (byte[]) appContext.lookup(ejbModulePath);
		
		//Put an alias for backup archive
		appContext.rebind(ejbModulePath+BACKUP_SUFFIX, oldJarData);
		
		//close the old context
		Context ejbContext = pkgDeployment.getContext();
		if (ejbContext instanceof ArchiveContext)
			((ArchiveContext)ejbContext).close();
		
		// commit the new jar file.
		appContext.rebind(ejbModulePath, newJarData);
		ContextUtils.flush(appContext);
	}
	
	/**
	 * Checks if the backup version of the EJB module is present.
	 */
	public boolean isBackupEJBArchiveExisted(EJBPackageDeployment pkgDeployment)
	{
	    boolean isBackupEJBArchiveExisted = false;
	    
		try 
		{
			pkgDeployment.getApplicationContext().lookup(getEJBModulePath(pkgDeployment)+BACKUP_SUFFIX);
			isBackupEJBArchiveExisted = true;
		} 
		catch (NamingException e) 
		{
			//Incremental deployment is not done yet, 
		}
		
		return isBackupEJBArchiveExisted;
	}
	
	/**
	 * Returns the Context on the backup version of the EJB Module.
	 */
	public MemoryArchiveContext getBackupEJBArchiveContext(EJBPackageDeployment pkgDeployment)
	{
		if(backupEJBArchiveContext == null && isBackupEJBArchiveExisted(pkgDeployment))
		{
			try
			{
			    // Cache the MemoryArchiveContext
			    String backupModuleName = getEJBModulePath(pkgDeployment)+BACKUP_SUFFIX;
				byte data[] = (byte[])pkgDeployment.getApplicationContext().lookup(backupModuleName);
				backupEJBArchiveContext = new MemoryArchiveContext(pkgDeployment.getContext(),backupModuleName,data,0,data.length, false);
			}
			catch(Exception ex)
			{
			    m_logger.log(Level.WARNING, "Unexpected error creating context for ejb backup archive.");
			}
		}
		return backupEJBArchiveContext;
	}
	/**
	 * Deletes the backup version of the EJB module and releases its cached context.
	 */
	public void deleteBackupEJBArchive(EJBPackageDeployment pkgDeployment)
	{
	    if(isBackupEJBArchiveExisted(pkgDeployment))
	    {
	        try
	        {
	            Context appContext = pkgDeployment.getApplicationContext();
	            appContext.unbind(getEJBModulePath(pkgDeployment)+BACKUP_SUFFIX);
	            ContextUtils.flush(appContext);
	        }
	        catch (Exception e)
	        {
                m_logger.log(Level.WARNING, "Error removing prior ejb module archive; error.");
	        }
	    }
	    
	    //Close the memory archive of the backup archive.
	    if(backupEJBArchiveContext != null)
	    {
			try { backupEJBArchiveContext.unload(); } catch (Exception e) { m_logger.log(Level.WARNING, "Error unloading the backup ejb module archive.", e); }
			backupEJBArchiveContext = null;
	    }
	}
	
	/**
	 * If an error occurs while performing updating EJB module, it tries to deploy the
	 * previous instance of the EJB module.
	 * 
	 * @throws InstantiationException
	 */
	private void recoverBackupEJBModule(boolean oc4jEjbJarModified, boolean toplinkEjbJarModified, 
										String orionEjbJarXml, String toplinkEjbJarXml, 
										String pmDeployDescPath, EJBPackageDeployment pkgDeployment) throws InstantiationException
	{
	    m_logger.log(Level.WARNING, "Incremental deployment on updated ejb module fails. "+
		            			"Check the server log for the cause. The container is attempting to recover the previous EJB module deployment");  

	    try
	    {
			//Restore the ejb module archive
	        getBackupEJBArchiveContext(pkgDeployment);
	        if(backupEJBArchiveContext != null)
	            pkgDeployment.getApplicationContext().rebind(getEJBModulePath(pkgDeployment), backupEJBArchiveContext.getData());
			    
			//Restore the static metadata of EJB module; for oc4j
			if ( oc4jEjbJarModified && backupEJBArchiveContext != null )
		        pkgDeployment.getDeploymentContext().rebind(pkgDeployment.getPackage().getDeploymentDescriptorPath(),
				        											backupEJBArchiveContext.lookup(orionEjbJarXml));
				
			//Restore the static metadata of EJB module; for persistance manager.
			if ( toplinkEjbJarModified && backupEJBArchiveContext != null )
		        pkgDeployment.getDeploymentContext().rebind(pmDeployDescPath,
				        											backupEJBArchiveContext.lookup(toplinkEjbJarXml));
	    }
	    catch(Exception ex)
	    {
	        throw (InstantiationException)(new InstantiationException(ex.getMessage())).initCause(ex);
	    }
	}
	
	/**
	 * The descriptor counts as changed when it appears or disappears; when present in both jars it
	 * is compared by timestamp, and when absent from both it is unchanged.
	 */
	private boolean isDeploymentDescriptorChanged(Context oldJarContext, Context newJarContext, String descFilePath) throws InstantiationException
	{
		boolean isChanged;
		boolean isXmlInOldJar = ContextUtils.isInContext(oldJarContext,descFilePath);
		boolean isXmlInNewJar = ContextUtils.isInContext(newJarContext,descFilePath);
		
		if( !isXmlInOldJar && !isXmlInNewJar)
		{
			isChanged = false;
		}
		else if(	(!isXmlInOldJar && isXmlInNewJar)
				||	(isXmlInOldJar && !isXmlInNewJar)	)
		{
			isChanged = true;
		}
		else
		{
			isChanged = isFileTimestampsChanged(oldJarContext, newJarContext, descFilePath);
		}
		
	    return isChanged;
	}
	
	/**
	 * Any difference in last-modified time counts, even when the new file is older.
	 */
	private boolean isFileTimestampsChanged(Context oldContext, Context newContext, String filePath)
	{
	    return (ContextUtils.getFileLastModified(newContext, filePath) != 
	    			ContextUtils.getFileLastModified(oldContext, filePath));
	}
	
	private String getEJBModulePath(EJBPackageDeployment pkgDeployment)
	{
		return pkgDeployment.getModule().getPath();
	}
	
	public String getEjbModuleName()
	{
		return ejbModuleName;
	}

	public void setEjbModuleName(String ejbModuleName)
	{
		this.ejbModuleName = ejbModuleName;
	}

	// ### PRIVATE HELPERS ###

    /**
     * Loads a class by name.
     */
    static Class classForName(String name)
    {
		try
		{
            // A missing class is rethrown as NoClassDefFoundError carrying the original exception.
            return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
    }

    static Class incrementalDeploymentHandlerClass;
}
