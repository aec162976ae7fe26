/*
 * Base for the bean management callbacks: it holds the bean descriptor that each subclass sets in
 * its constructor, and it can write that descriptor's package configuration back to a file in the
 * deployment's content directory.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.naming.file.ContentFileContext;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class AbstractBeanCallbackIfImpl
{
  
  protected BeanDescriptor descriptor;

  /**
   * Will write the descriptor to the ORION deployment plan.
   */
  public void persistChanges() 
  {
    PrintWriter pw = null;
    try {      
      // The cast needs a file-backed deployment context; any other context type throws
      // ClassCastException, which these catch blocks do not handle.
      String filename = ((ContentFileContext)descriptor.getPackage().getDeployment().getDeploymentContext()).getFile().getPath(); 
      // The target is the deployment directory joined with the package's descriptor path; opening
      // the stream replaces any existing file.
      FileOutputStream fos = new FileOutputStream(filename + File.separator + descriptor.getPackage().getDeploymentDescriptorPath());      
      pw = new PrintWriter(fos);
      descriptor.getPackage().writeOrionConfig(pw);            
    } catch (FileNotFoundException fe) {
      throw new RuntimeException(fe);
    } catch (IOException ie) {
      throw new RuntimeException(ie);
    } catch (InstantiationException ie){
      throw new RuntimeException(ie);
    }
    finally
    {
      // pw stays null when opening failed. Otherwise flushing and closing the writer also closes
      // the underlying stream.
      if (pw!=null)
      {
        pw.flush();
        pw.close();
      }
    }
  }  
}
