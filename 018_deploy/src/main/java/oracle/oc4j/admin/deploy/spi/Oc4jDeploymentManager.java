/*
 * Adds shared-library management to the connected deployment manager. Each public call takes the
 * first target's ObjectName and invokes an MBean operation or attribute on it, turning failures
 * into InstantiationException with the cause attached. Publishing and modifying check existence
 * first. They then upload local code-source files one at a time through install, waiting on each
 * until its listener reports completion or failure. The uploaded names, marked by
 * CodeSource.markAsUploaded, are passed to the MBean, followed by the existing server locations.
 * _installLock guards the flags shared by the waiting caller and the listener.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.shared.CodeSource;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

/**
 * The Proprietary DeploymentManager with JSR88 extensions.
 */
public class Oc4jDeploymentManager extends ConnectedDeploymentManagerBase
{
   //for installing shared libraries
   private String _installLock = new String("install lock");
   /**
    * Set true only by a completed status; read after the wait to decide whether the current upload
    * failed.
    */
   private boolean _installSucceeded = false;
   /**
    * Reset before each file upload and set when the listener sees a completed or failed status.
    */
   private boolean _installDone = false;
   /**
    * Holds the status message of the last failed upload, which goes into the thrown exception's
    * text.
    */
   private String _failureMessage;


   public Oc4jDeploymentManager(Domain domain)
      throws DeploymentManagerCreationException
   {
      super(domain);
   }



   public boolean modifySharedLibrary(Target[] targets, String library, String version, File[] codeSources,
      String[] addCodeSources, String[] removeCodeSources, ImportSharedLibrary[] addImports,
      String[] removeImports) throws InstantiationException
   {
      // Only targets[0] is used, so the array must hold at least one ProprietaryTarget.
      ObjectName oName =((ProprietaryTarget)targets[0]).getObjectName();
      // Existence is checked before any upload, so a missing library throws without sending any
      // file.
      if(!sharedLibraryExists(library, version, oName))
      {
         throw new InstantiationException("Shared library does not exist");
      }

      //upload the code source files, if any, to the server

      uploadCodeSources(targets, library, version, codeSources);

      //merge in the name of the code source files and the additional, pre-existing locations
      int numSources = (codeSources == null ? 0 : codeSources.length) +
                          (addCodeSources == null ? 0 : addCodeSources.length);
      // Uploaded names come first, then the pre-existing locations; for example, 2 files and 1
      // location give a 3-element array with the location at index 2.
      String[] allCodeSources = new String[numSources];

      // i is shared by both loops, so the second loop continues where the first stopped.
      int i=0;
      if(codeSources != null)
      {
         for (; i < codeSources.length; i++)
         {
            allCodeSources[i] = CodeSource.markAsUploaded(codeSources[i].getName());
         }
      }

      if(addCodeSources != null)
      {
         for(int j = 0; j < addCodeSources.length; j++)
         {
            allCodeSources[i] = addCodeSources[j];
            i++;
         }
      }

      //now, call the MEJB to perform the op
      boolean result = false;

      try
      {
         // removeCodeSources, addImports and removeImports are passed as given, nulls included.
         Object[] params = new Object[] {library, version, allCodeSources, removeCodeSources, addImports, removeImports};
         String[] sigs = new String[] { "java.lang.String", "java.lang.String", "[Ljava.lang.String;", 
            "[Ljava.lang.String;", "[Loracle.oc4j.admin.management.shared.ImportSharedLibrary;", "[Ljava.lang.String;"};
         // The signature array must match the parameter types in order for the MBean operation to
         // be found.
         Boolean bool = (Boolean) getMEJB().invoke(oName, "modifySharedLibrary", params, sigs);
         result = bool.booleanValue();
      }
      //just cover these two exceptions to make it a little more descriptive
      catch(MBeanException mbe)
      {
         // The target exception is the MBean's own error, so its message describes the server-side
         // failure.
         Throwable t = mbe.getTargetException();
         InstantiationException ie = new InstantiationException("Error modifying shared library: " + t.getMessage());
         ie.initCause(mbe.getTargetException());
         throw ie;
      }
      catch(Exception e)
      {
         InstantiationException ie = new InstantiationException("Error modifying shared library: " + e.getMessage());
         ie.initCause(e);
         throw ie;
      }

      return result;
   }



   public void publishSharedLibrary(Target[] targets, String name, String version,
      String parentName, String parentVersion, File[] codeSources, String[] addCodeSources,
      ImportSharedLibrary[] imports) throws InstantiationException
   {
      ObjectName oName =((ProprietaryTarget)targets[0]).getObjectName();
      // Publishing requires the library to be absent, the reverse of the check in
      // modifySharedLibrary.
      if(sharedLibraryExists(name, version, oName))
      {
         throw new InstantiationException("Shared library already exists");
      }

      //validation

      //if it's got no code sources and no imports, that's an error
      if ((codeSources == null || codeSources.length == 0)
            && (addCodeSources == null || addCodeSources.length == 0)
            && (imports == null || imports.length == 0))
      {
         // A library needs at least one file, existing location or import; if all three are null
         // or empty, the call is rejected before anything is uploaded.
         throw new InstantiationException("Shared library must contain one code source or imported library");
      }

      //upload the code source files, if any, to the server

      uploadCodeSources(targets, name, version, codeSources);

      //merge in the name of the code source files and the additional, pre-existing locations
      int numSources = (codeSources == null ? 0 : codeSources.length) +
                          (addCodeSources == null ? 0 : addCodeSources.length);
      String[] allCodeSources = new String[numSources];

      int i=0;
      if(codeSources != null)
      {
         for (; i < codeSources.length; i++)
         {
            allCodeSources[i] = CodeSource.markAsUploaded(codeSources[i].getName());
         }
      }

      if(addCodeSources != null)
      {
         for(int j = 0; j < addCodeSources.length; j++)
         {
            allCodeSources[i] = addCodeSources[j];
            i++;
         }
      }

      //now, call the MEJB to publish the shared library
      try
      {
         // Parent name and version are passed unchanged, so null values reach the MBean as null.
         Object[] params = new Object[] {name, version, parentName, parentVersion, allCodeSources, imports};
         String[] sigs = new String[] { "java.lang.String", "java.lang.String", 
               "java.lang.String", "java.lang.String", "[Ljava.lang.String;", 
               "[Loracle.oc4j.admin.management.shared.ImportSharedLibrary;" };
         // The operation's return value is ignored; success means only that no exception was
         // thrown.
         getMEJB().invoke(oName, "publishSharedLibrary", params, sigs);
      }
      //just cover these two exceptions to make it a little more descriptive
      catch(MBeanException mbe)
      {
         Throwable t = mbe.getTargetException();
         InstantiationException ie = new InstantiationException("Error publishing shared library: " + t.getMessage());
         ie.initCause(mbe.getTargetException());
         throw ie;
      }
      catch(Exception e)
      {
         InstantiationException ie = new InstantiationException("Error publishing shared library: " + e.getMessage());
         ie.initCause(e);
         throw ie;
      }
   }


   public SharedLibrary[] getSharedLibraries(Target[] targets) throws InstantiationException
   {
      ObjectName oName =((ProprietaryTarget)targets[0]).getObjectName();
      SharedLibrary[] libs = null;

      try
      {
         // A value of another type makes the cast throw, and the generic catch turns that into
         // InstantiationException.
         libs = (SharedLibrary[])getMEJB().getAttribute(oName, "sharedLibraries");
      }
      //just cover these two exceptions to make it a little more descriptive
      catch(MBeanException mbe)
      {
         Throwable t = mbe.getTargetException();
         InstantiationException ie = new InstantiationException("Error getting shared libraries: " + t.getMessage());
         ie.initCause(mbe.getTargetException());
         throw ie;
      }
      catch(Exception e)
      {
         InstantiationException ie = new InstantiationException("Error getting shared libraries: " + e.getMessage());
         ie.initCause(e);
         throw ie;
      }

      return libs;
   }

   ///
   //private helpers
   ///

   private void uploadCodeSources(Target[] targets, String library, String version, File[] codeSources)
      throws InstantiationException
   {
      // Having no files is a normal case, for libraries built only from existing locations or
      // imports.
      if(codeSources == null || codeSources.length == 0)
      {
         return;
      }

      //validate the code sources
      if(codeSources != null)
      {
         // Every file is checked before any is uploaded, so one missing file or directory anywhere
         // aborts the call before the first upload.
         for(int i=0; i < codeSources.length; i++)
         {
            if(!codeSources[i].exists())
            {
               throw new InstantiationException("Specified code source file '" + codeSources[i].getPath()
                  + "' does not exist");
            }
            if(codeSources[i].isDirectory())
            {
               throw new InstantiationException("Specified code source file '" + codeSources[i].getPath()
                  + "' is a directory");
            }
         }
      }

      //upload the files one at a time, waiting for each install to finish
      for (int i=0; i < codeSources.length; i++ )
      {
         // The flags are reset under the lock for each file, so the previous file's result cannot
         // end this file's wait.
         synchronized (_installLock) {
            _installSucceeded = false;
            _installDone = false;
         }

         // A new listener is created for each file; only a completed or failed status ends the
         // wait, and running statuses are ignored.
         ProgressListener pl = new ProgressListener() {

            public void handleProgressEvent(ProgressEvent event) {

               synchronized (_installLock) {
                  DeploymentStatus status = event.getDeploymentStatus();

                  if (status.isCompleted()) {
                     _installSucceeded = true;
                     _installDone = true;
                     // Wakes the caller blocked on _installLock in the loop below.
                     _installLock.notify();
                  } else if (status.isFailed()) {
                     _failureMessage = status.getMessage();
                     _installDone = true;
                     _installLock.notify();
                  } else if (status.isRunning()) {} 
               } 

            }
         };

         // Uploads under the file's simple name, the same name later passed to markAsUploaded.
         internalInstallSharedLibrary(targets, library, version, codeSources[i].getName(),
               codeSources[i], pl);

         synchronized(_installLock) {

            try
            {
               // Looping on _installDone covers spurious wakeups and a listener that finished
               // before the caller took the lock, in which case no wait happens.
               while (!_installDone) {
                  _installLock.wait();
               }
            }
            catch(InterruptedException e)
            {
               // An interrupt stops the remaining uploads with an InstantiationException that
               // carries the InterruptedException.
               InstantiationException ie = new InstantiationException("Interrupted while waiting for code source to install");
               ie.initCause(e);
               throw ie;
            }
         }

         // _installSucceeded is false after a failed status.
         if(!_installSucceeded)
         {
            // The first failed file ends the loop, and later files are not uploaded.
            throw new InstantiationException("Installing code source " + codeSources[i].getName() + " failed: "
               + _failureMessage);
         }

      }
   }

   public boolean checkSharedLibraryExists(Target[] target, String library, String version) throws InstantiationException
   {
      // Uses only target[0], like the other shared-library calls.
      ObjectName oName =((ProprietaryTarget)target[0]).getObjectName();
      return sharedLibraryExists(library, version, oName);
   }


   private boolean sharedLibraryExists(String library, String version, ObjectName objName)
      throws InstantiationException
   {
      // Builds a two-String call to the MBean's checkSharedLibraryExists operation.
      Object[] params = new Object[2];
      params[0] = library;
      params[1] = version;
      String[] sigs = new String[2];
      sigs[0] = "java.lang.String";
      sigs[1] = "java.lang.String";

      Boolean result = null;

      try
      {
         result = (Boolean)getMEJB().invoke(objName, "checkSharedLibraryExists", params, sigs);
      }
      catch(MBeanException mbe)
      {
         InstantiationException ie = new InstantiationException("Error checking for shared library existence: " 
            + mbe.getTargetException().getMessage());
         ie.initCause(mbe.getTargetException());
         throw ie;
      }
      catch(Exception e)
      {
         InstantiationException ie = new InstantiationException("Error checking for shared library existence: "
            + e.getMessage());
         ie.initCause(e);
         throw ie;
      }

      return result.booleanValue();
   }


   /**
    * Returns the progress object from install, whose listener drives the wait in
    * uploadCodeSources; any Throwable, including a failed target cast, becomes
    * DeploymentRuntimeException.
    */
   private ProgressObject internalInstallSharedLibrary(Target[] targets, String name, String version,
       String name2, Object input, ProgressListener listener)
   {
      try
      {
         ObjectName oName =((ProprietaryTarget)targets[0]).getObjectName();

         Object[] params = new Object[4];
         // name fills both of the first two parameters, followed by version and the uploaded file
         // name; all four are declared as String.
         params[0] = name;
         params[1] = name;
         params[2] = version;
         params[3] = name2;

         String[] sigs = new String[4];
         sigs[0] = "java.lang.String";
         sigs[1] = "java.lang.String";
         sigs[2] = "java.lang.String";
         sigs[3] = "java.lang.String";

         // name2 is also the archive name given to install, and input is the File being uploaded.
         return install(name2, targets, input, oName, "installSharedLibrary", params, sigs,
            listener);
      }
      catch(Throwable t)
      { throw new DeploymentRuntimeException(t); }
   }
}
