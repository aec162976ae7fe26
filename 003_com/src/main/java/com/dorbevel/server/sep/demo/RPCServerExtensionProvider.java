/*
 * Reads the "RPC" properties from the "SEPS" section of the server configuration and, when they
 * hold a port, starts an RPCServer there. The thread pool comes from the server attributes in
 * preInitApplicationServer and is only stored at that point, so that hook must run before
 * postInitApplicationServer calls startServer.
 */
package com.dorbevel.server.sep.demo;

import com.dorbevel.server.AbstractServerExtensionProvider;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ThreadPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class RPCServerExtensionProvider extends AbstractServerExtensionProvider
{
  private ThreadPool threadPool;
  private ApplicationServer server;
  
  public RPCServerExtensionProvider()
  {
  }


  
  public void postInitApplicationServer(AttributeContainer config, AttributeContainer server)
  { 
    System.out.println("RPCServerExtensionProvider.postInitApplicationServer");
    java.util.Map attribs = config.getAttributes();
    System.out.println("config = " + attribs);
    System.out.println("server.getAttributes() = " + server.getAttributes());
    System.out.println("pool: " + (ThreadPool)server.getAttributes().get("threadPool"));
    this.server = (ApplicationServer)server; 
    
    // SEPS maps extension names to property maps; if either level is absent, no RPC server is
    // started.
    Map seps = (Map)attribs.get("SEPS");
    Map props = null;
    if(seps != null) {
      props = (Map)seps.get("RPC");
      if(props != null) {
        // The cast requires the RPC properties to be a Hashtable, not just any Map.
        startServer((Hashtable)props);
      }
    }
  }
  
  
  public void preInitApplicationServer(AttributeContainer config, AttributeContainer server)
  {
    System.out.println("RPCServerExtensionProvider.preInitApplicationServer");
    java.util.Map attribs = config.getAttributes();
    System.out.println("config = " + attribs);
    System.out.println("server.getAttributes() = " + server.getAttributes());
    System.out.println("pool: " + (ThreadPool)server.getAttributes().get("threadPool"));

    threadPool = (ThreadPool)server.getAttributes().get("threadPool"); 
  }
  
  private void startServer(Hashtable props)
  {
    System.out.println("In startServer ...");
    // Keys match case-insensitively, so "Port" works too; the value must be a decimal string or
    // parseInt throws. The break means at most one server starts.
    for(Enumeration entries = props.keys(); entries.hasMoreElements(); ) {
      String key = (String)entries.nextElement();  
      if("port".equalsIgnoreCase(key)) {
        String value = (String)props.get(key);
        int port = Integer.parseInt(value);
        System.out.println("Creating an RPCServer ...");
        new RPCServer(new RPCServerConfig(port), this.server, threadPool);
        break;
      }
    }
  }
}
