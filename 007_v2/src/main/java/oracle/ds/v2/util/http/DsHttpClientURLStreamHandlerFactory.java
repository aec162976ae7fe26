package oracle.ds.v2.util.http;

import HTTPClient.ProtocolNotSuppException;
import HTTPClient.http.Handler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * URLStreamHandlerFactory that hands out the HTTPClient handlers
 * for the http and https protocols.
 * 
 * @see java.net.URLStreamHandlerFactory
 */
public class DsHttpClientURLStreamHandlerFactory implements URLStreamHandlerFactory {
	
  /**
   * Returns an HTTPClient handler for http or https, otherwise null.
   */
  public URLStreamHandler createURLStreamHandler(String protocol) {
	  
    // Stays null for any other protocol, or when the handler cannot be built, so the JVM falls
    // back to its own handler.
    URLStreamHandler handler = null;	    
    try {
      if(protocol.equals("http")){
        handler = new Handler();
      } 
      else if(protocol.equals("https")) {
        handler = new HTTPClient.https.Handler();
      }
    } catch (ProtocolNotSuppException pnse){
    }
    return handler;
  }    
}
