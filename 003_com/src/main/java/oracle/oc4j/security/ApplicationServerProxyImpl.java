/*
 * Answers security-layer queries about the current request and application by reading the calling
 * thread's ThreadState. The HTTP request and response come from the HTTP handler on the thread's
 * application thread. The web application, its config and its servlet descriptors are reached
 * through that request, and the enterprise Application through the thread's context container.
 * Where a lookup finds a link it checks missing, or the request is not a
 * DorbevelHttpServletRequest, it returns null or false or does nothing, so callers must expect
 * null. The remaining methods hand off to CsiV2Support and Base64Utils.
 */
package oracle.oc4j.security;

import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.http.AJPHttpServletRequest;
import com.dorbevel.server.http.DorbevelHttpServletRequest;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.http.HttpRequestHandler;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.Base64Utils;
import com.dorbevel.util.ByteString;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.security.jazn.ApplicationServerProxy;

/**
 * Implementation of ApplicationServerProxy; gives access to the HTTP
 * request and response objects in code that doesn't have them.
 */


public class ApplicationServerProxyImpl extends ApplicationServerProxy
{
    /**
     * Takes the handler from the current thread's application thread, or null when the thread has
     * none.
     */
    private HttpRequestHandler
    getHttpRequestHandler()
    {
        ThreadState currentState = ThreadState.getCurrentState();
        if( currentState.applicationThread != null )
        {
            return currentState.applicationThread.httpHandler;
        }
        else
        {
            return null;
        }
    }
    
    
    /**
     * Only a DorbevelHttpServletRequest knows its web application; any other request type, or no
     * request, gives null.
     */
    private HttpApplication
    getHttpApplication()
    {
        HttpServletRequest req = getHttpServletRequest();
        
        if( req!= null && req instanceof DorbevelHttpServletRequest )
        {
            return ( (DorbevelHttpServletRequest) req ).getApplication();
        }
        return null;
    }    

    
    private HttpApplicationConfig
    getHttpApplicationConfig()
    {
        HttpApplication htpApp = getHttpApplication();
        if( htpApp != null )
        {
            return htpApp.getConfig();
        }
        return null;
    }


    /**
     * The enterprise Application is read from the thread's context container; a NamingException is
     * printed and gives null.
     */
    private Application
    getApplication()
    {
         ThreadState currentState = ThreadState.getCurrentState();
         if( currentState != null && currentState.contextContainer != null )
         {
             try
             {
                 return currentState.contextContainer.getApplication();
             }
             catch( NamingException ne )
             {
                 ne.printStackTrace();
                 return null;	
             }
         }
         return null;
    }


    /**
     * Looks the descriptor up by servlet name in the web application's config; a servlet without a
     * ServletConfig gives null.
     */
    private final ServletDescriptor
    getServletDescriptor( Servlet servlet )
    {
        ServletDescriptor descr = null;
        if( servlet.getServletConfig() != null )
        {
            String servletname = servlet.getServletConfig().getServletName();
            descr = getHttpApplicationConfig().getServletDescriptor( servletname, false );
        }
	
        return descr;
    }


    /**
     * Prefers the web application's name and falls back to the enterprise Application's; each
     * getter call walks the thread state again.
     */
    public String doGetApplicationName()
    {
        if( getHttpApplication() != null )
        {
            return getHttpApplication().getName();
        }
        else if( getApplication() != null )
        {
            return getApplication().getName();
        }
        return null;
    }


    /**
     * Reads the same handler as doGetHttpServletResponse, so both refer to the thread's current
     * HTTP handler.
     */
    public HttpServletRequest doGetHttpServletRequest()
    {
        HttpRequestHandler handler = getHttpRequestHandler();
        if( handler != null )
        {
            return handler.request;
        }
        else
        {
            return null;
        }
    }


    public HttpServletResponse doGetHttpServletResponse()
    {
        HttpRequestHandler handler = getHttpRequestHandler();
        if( handler != null )
        {
            return handler.response;
        }
        else
        {
            return null;
        }
    }


    /**
     * With create false an existing session or null is returned, and with true the servlet API
     * creates one if needed; with no request on the thread the result is null.
     */
    public HttpSession doGetHttpSession( boolean create )
    {	
        HttpServletRequest request = doGetHttpServletRequest();
        if( request != null )
        {
            return request.getSession( create );
        }
        else
        {
            return null;
        }	
    }


    /**
     * Uses the servlet last reached after the filters; a servlet without a descriptor gives no
     * role.
     */
    public String doGetRunAsRole( HttpServletRequest hreq )
    {	
        if( !( hreq instanceof DorbevelHttpServletRequest ) )
        {
            return null;
        }

        DorbevelHttpServletRequest ehreq = (DorbevelHttpServletRequest)hreq;

        Servlet servlet = ehreq.currentPostFilterServlet;
        ServletDescriptor desc = getServletDescriptor( servlet );
		
        return desc != null ? desc.getRunAsRoleName() : null;
    }


    /**
     * True only when the request's web application has a protected region for the URI given by
     * getRequestURIWithoutContext together with the HTTP method.
     */
    public boolean doGetIsRegionProtected( HttpServletRequest hreq )
    {
        HttpApplication happ = null;
        DorbevelHttpServletRequest sreq = null;
	
        if( ( hreq == null ) || !( hreq instanceof DorbevelHttpServletRequest ) )
	{
	    return false;
	}
        sreq = (DorbevelHttpServletRequest)hreq;
	
        happ = sreq.getApplication();
        if( happ != null )
	{
	    if( happ.getProtectedRegion( sreq.getRequestURIWithoutContext(),
	          sreq.getMethod() ) != null )
            {
                return true;
	    }
        }

        return false;
    }


    /**
     * Only the remote user of this request is cleared; the session is not touched, and other
     * request types are ignored.
     */
    public void doInvalidateUser( HttpServletRequest request )
    {
	DorbevelHttpServletRequest sreq = null;

        if( ( request == null ) || !( request instanceof DorbevelHttpServletRequest ) )
	{
	    return;
	}
	sreq = (DorbevelHttpServletRequest)request;
	sreq.setRemoteUser( null );
    }



    /**
     * Null when there is no web application config or the role is not declared in it; otherwise
     * the role's group list.
     */
    public List doGetGroupsForRole( String roleName )	
    {
	HttpApplicationConfig htpAppConfig = getHttpApplicationConfig();
	if( htpAppConfig != null )
	{
            SecurityRole srole
                = htpAppConfig.getSecurityRole( roleName );
            if( srole != null )	
	    {
                return srole.getGroups();
	    }
        }
        return null;
    }


    /**
     * Only AJPHttpServletRequest exposes getSSLCert here; other request types and a null
     * certificate leave the attribute unset.
     */
    public void doSetCertificateAsAttribute( ServletRequest request, 
                                             String attributeName )
    {
        if (!(request instanceof AJPHttpServletRequest))
        {
            return;
        }
        
        try
        {
            ByteString sslcert = ((AJPHttpServletRequest)request).getSSLCert();

            if (sslcert == null)
                return;
            
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(sslcert.getBytes());
            // The attribute holds a one-element array; with a chain of three certificates the loop
            // parses all three and keeps only the first.
            X509Certificate[] certArray = new X509Certificate[1];
            Certificate cert = null;
            // Parses every certificate in the bytes; slot 0 keeps the first one, the client
            // certificate.
            while(bais.available() > 0){
                cert = cf.generateCertificate(bais);
                if (certArray[0] == null)
                    certArray[0] = (X509Certificate) cert;
            }
            request.setAttribute(attributeName,certArray);
        }
        catch (CertificateException ce)
        {
            // Any parse failure is printed and leaves the attribute unset, since setAttribute runs
            // only after the loop.
            ce.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
   
    /**
     * Password credential and GSSUP name creation are passed unchanged to CsiV2Support.
     */
    public Object doCreatePasswordCredential( String username, char[] password, String realmName )
    {
        return CsiV2Support.createPasswordCredential( username, password, realmName );
    }
    
    public Object doCreateGSSUPName( String name, String realm )
    {
        return CsiV2Support.createGSSUPName( name, realm );
    }

    public byte[] doBase64Decode( char[] value )
    {
        return Base64Utils.decode( value );
    }   

    /**
     * This and doGetApplicationRootDirectoryPath return null when the thread has no enterprise
     * Application in its context container.
     */
    public UserManager doGetUserManager()
    {
        Application app = getApplication();
        return app != null ? app.getUserManager() : null;
    }

    public String doGetApplicationRootDirectoryPath()
    {
        Application app = getApplication();
        return app != null ? app.getapplicationRootDirectoryPath() : null;
    }
}
