/*
 * Empty abstract base that declares HttpAuthenticator without implementing any of its methods.
 */
package com.dorbevel.server.http;

public abstract class
AbstractHttpAuthenticator
implements HttpAuthenticator
{
  
}
