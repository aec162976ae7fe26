/*
 * Serializable holder of a session bean reference's path, id, checksum and remote environment.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.util.Hashtable;

public class SessionBeanReferenceHolder implements Serializable {
   public String path;
   public long id;
   public long checksum;
   public Hashtable remoteEnvironment;
}
