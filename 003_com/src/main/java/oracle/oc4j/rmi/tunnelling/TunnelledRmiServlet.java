/*
 * Serves RMI calls tunnelled over HTTP POST, keeping per-client state in the HTTP session. On a
 * session's first POST, doPost builds a message handler for the domain derived from the servlet
 * path. It then logs in with the Authorization header, exchanges connection headers, and only then
 * caches the handler proxy in the session. Later POSTs go straight to the cached handler, or get
 * an x-failover header when the proxy no longer yields one. A rejected login is answered with 401
 * and a WWW-Authenticate challenge; under key exchange the challenge carries the public key of an
 * encryptor also kept in the session, which later decrypts the password the client returns.
 */
package oracle.oc4j.rmi.tunnelling;

import com.dorbevel.server.rmi.Credentials;
import com.dorbevel.server.rmi.RMILoginFailedException;
import com.dorbevel.server.rmi.RMIProtocol;
import com.dorbevel.server.rmi.ServerRmiMessageHandler;
import com.dorbevel.util.Base64Utils;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.CryptoException;
import oracle.oc4j.security.ExchangingEncryptor;
import oracle.oc4j.util.NamedParameterList;

public class TunnelledRmiServlet extends HttpServlet
{
   static final String HANDLER_ATTRIBUTE = "rmi.tunnel.handler";
   /**
    * Session attribute holding the per-session ExchangingEncryptor, so the key sent in a challenge
    * and the key used to decrypt the reply come from the same encryptor.
    */
   private static final String ENCRYPTOR_ATTRIBUTE = "rmi.tunnel.encryptor";

   private static Logger m_logger = TraceLogger.getLogger( TunnelledRmiServlet.class );

   private static int BASIC_AUTHENTICATION = 0;
   private static int KEY_EXCHANGE_AUTHENTICATION = 1;

   /**
    * Chosen once in init: the init parameter "authentication" equal to "basic" in any letter case
    * selects basic; a missing or other value keeps key exchange.
    */
   private int m_authenticationType = KEY_EXCHANGE_AUTHENTICATION;

   public void init( ServletConfig config ) throws ServletException
   {
      super.init( config );
      String authenticationType = config.getInitParameter( "authentication" );
      if ("basic".equalsIgnoreCase( authenticationType ))
         m_authenticationType = BASIC_AUTHENTICATION;
   }

   protected void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
   {
      try
      {
         m_logger.finer( "Received post request" );
         HttpSession session = request.getSession();
         TunnelledServerRmiMessageHandler handlerProxy = (TunnelledServerRmiMessageHandler) session.getAttribute( HANDLER_ATTRIBUTE );

         ServerRmiMessageHandler handler = ( null == handlerProxy ? null : handlerProxy.getHandler() );

         // With a cached handler the POST body and the response body are passed straight to
         // handleSingleRequest, and no authentication is repeated.
         if (handler != null)
         {
            // have a cached handler - use it to handle a single request
            handler.handleSingleRequest( request.getInputStream(), response.getOutputStream() );
         }
         else if (handlerProxy != null)
            // we have a cached proxy, but couldn't get hold of the original
            // handler: tell the client a failover has happened

            response.setHeader( "x-failover", "yes" );
         else
         {
            m_logger.finer( "handling new connection" );

            handlerProxy = TunnelledServerRmiMessageHandler.createMessageHandler( getDomain( request ) );
            handler = handlerProxy.getHandler();

            // Login must succeed before connection headers are exchanged; if either step throws,
            // nothing is cached, so the client's next POST is handled as a new connection again.
            authenticate( request, handler );
            validateConnectionRequest( handler, request, response );

            // and cache it in the session for future messages
            session.setAttribute( HANDLER_ATTRIBUTE, handlerProxy );
         }
      }
      catch (UnrecognizedConnectionTypeException e)
      {
         m_logger.log( Level.FINER, "Unrecognized connection type", e );
         response.sendError( HttpServletResponse.SC_NOT_ACCEPTABLE, e.toString() );
      }
      catch (RMILoginFailedException e)
      {
         m_logger.log( Level.FINER, "Login rejected", e );
         // The 401 challenge lets the client retry with credentials; under key exchange it also
         // creates the session's encryptor if there is none yet.
         sendChallengeHeader( request, response );
      }
   }

   private void validateConnectionRequest( ServerRmiMessageHandler handler, HttpServletRequest request, HttpServletResponse response ) throws IOException, RMILoginFailedException
   {
      // Order matters: the server's connection header is written to the response before the
      // client's is read from the request body.
      m_logger.finer( "in validateConnectionResponse" );
      // write our reply header...
      handler.getProtocol().writeConnectionHeader( response.getOutputStream() );
      // ...then read theirs
      handler.getProtocol().readConnectionHeader( request.getInputStream(), new RMIProtocol.ConnectionTypeValidation()
      {
         public void validateConnectionType( int connectionType )
         {
            // Every type handed to this callback is rejected; being unchecked, the exception can
            // leave a method that declares none and reach doPost's catch, which answers 406.
            throw new UnrecognizedConnectionTypeException( connectionType );
         }
      } );
   }

   private void authenticate( HttpServletRequest request, ServerRmiMessageHandler handler ) throws CryptoException, RMILoginFailedException
   {
      m_logger.finer( "checking credentials" );
      String header = request.getHeader( "Authorization" );

      // A first POST without Authorization ends in RMILoginFailedException, which doPost turns
      // into the challenge.
      if (header == null)
         throw new RMILoginFailedException( "No authorization header" );

      if (m_authenticationType == BASIC_AUTHENTICATION)
         handler.login( readBasicCredentials( header ) );
      else if (m_authenticationType == KEY_EXCHANGE_AUTHENTICATION)
         handler.login( readKeyExchangeCredentials( request, header ) );
      else
         throw new RMILoginFailedException( "Unsupported authentication type: " + m_authenticationType );
   }

   private ServletCredentials readKeyExchangeCredentials( HttpServletRequest request, String header ) throws RMILoginFailedException, CryptoException
   {
      ServletCredentials creds;
      // header will be of form:
      // Authorization: KeyExchange key=<base64(remotePublicKey)>, username=<username>, password=base64(encryptedPassword)

      if (!header.toLowerCase().startsWith( "keyexchange " ))
         throw new RMILoginFailedException( "Not a valid key exchange authorization header" );

      // The scheme prefix is checked on a lowercased copy, so any letter case passes; key,
      // username and password must all be present, else login fails.
      NamedParameterList params = NamedParameterList.parse( header );

      if ((params.get( "key" ) == null) || (params.get( "username" ) == null) || (params.get( "password" ) == null))
         throw new RMILoginFailedException( "key exchange authorization header not valid" );

      ExchangingEncryptor encryptor = getEncryptor( request );
      // The client's public key is set before the password is decrypted, and both use the
      // encryptor cached in the session when the challenge was sent, or a new one if none was.
      encryptor.setRemotePublicKey( params.getBase64Decoded( "key" ) );

      String username = params.get( "username" );
      String password = encryptor.getDecryptedValue( params.getBase64Decoded( "password" ) );
      creds = new ServletCredentials( username, password );

      return creds;
   }

   private ServletCredentials readBasicCredentials( String header ) throws RMILoginFailedException
   {
      ServletCredentials creds;
      if (!header.toLowerCase().startsWith( "basic " ))
         throw new RMILoginFailedException( "Not a valid basic authorization header" );

      // Example: "Basic   abc" passes the lowercased prefix check, and substring(5).trim() leaves
      // "abc" for Base64 decoding.
      String rawCredentials = header.substring( "basic".length() ).trim();

      // The decoded bytes become text in the platform default charset and are split on colons:
      // "user:pw" gives username "user" and password "pw", while "user" alone gives a null
      // password.
      StringTokenizer st = new StringTokenizer( new String( Base64Utils.decode( rawCredentials.toCharArray() ) ), ":" );
      String username = st.nextToken();
      String password = ( !st.hasMoreTokens() ? null : st.nextToken() ); // the password may be left out

      creds = new ServletCredentials( username, password );
      return creds;
   }

   private void sendChallengeHeader( HttpServletRequest request, HttpServletResponse response ) throws CryptoException
   {
      response.setHeader( "WWW-Authenticate", createChallengeHeader( request ) );
      response.setStatus( HttpServletResponse.SC_UNAUTHORIZED );
   }

   private String createChallengeHeader( HttpServletRequest request ) throws CryptoException
   {
      if (m_authenticationType == BASIC_AUTHENTICATION)
         return "Basic realm=\"ORMI\"";
      ExchangingEncryptor encryptor = getEncryptor( request );
      NamedParameterList parameterList = NamedParameterList.create();
      parameterList.put( "realm", "ORMI" );
      parameterList.put( "key", encryptor.getLocalPublicKey() );

      // The result is "KeyExchange " followed by the list's string form of realm and the local
      // public key; the client answers with the key, username and password parameters that
      // readKeyExchangeCredentials expects.
      return "KeyExchange " + parameterList;
   }

   private ExchangingEncryptor getEncryptor( HttpServletRequest request )
   {
      HttpSession session = request.getSession();
      // request.getSession() creates a session if needed, so the encryptor made here lasts as long
      // as the session and is shared by the challenge and the later credential read.
      ExchangingEncryptor encryptor = (ExchangingEncryptor) session.getAttribute( ENCRYPTOR_ATTRIBUTE );

      if (encryptor == null)
      {
         m_logger.finer( "creating new HttpSession / Encryptor" );
         encryptor = ExchangingEncryptor.create();
         session.setAttribute( ENCRYPTOR_ATTRIBUTE, encryptor );
      }
      return encryptor;
   }

   private String getDomain( HttpServletRequest request )
   {
      String uri = request.getServletPath();
      return TunnelledRmiTransport.getDomain( uri );
   }

   /**
    * Plain holder of the parsed username and password handed to handler.login; the password may be
    * null under basic authentication.
    */
   class ServletCredentials implements Credentials
   {
      private String m_username;
      private String m_password;

      public ServletCredentials( String username, String password )
      {
         m_username = username;
         m_password = password;
      }

      public String getPassword()
      {
         return m_password;
      }

      public String getUsername()
      {
         return m_username;
      }
   }

   class UnrecognizedConnectionTypeException extends RuntimeException
   {

      public UnrecognizedConnectionTypeException( int connectionType )
      {
         super( "Unrecognized connection type " + connectionType );
      }

   }
}
