package oracle.security.jazn.oc4j;

import com.dorbevel.server.http.DorbevelHttpServletRequest;
import com.dorbevel.server.http.HttpAuthenticator;
import java.io.IOException;
import java.net.PasswordAuthentication;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Single sign-on authentication: the front web server's sign-on module has authenticated the user
 * and passes its name (Proxy-Remote-User header, else, on another container's request, its remote user). Rejected
 * requests are sent to the sign-on URL of oracle.security.jazn.sso.url when set, else get 401.
 */
public class WebSSOAuthenticator implements HttpAuthenticator {
    public String getAuthType() {
        return "SSO";
    }

    public PasswordAuthentication getAuthentication(HttpServletRequest req) {
        String user = req.getHeader("Proxy-Remote-User");
        // The server's own request asks this authenticator for its remote user: asking it back would never end.
        if (user == null && !(req instanceof DorbevelHttpServletRequest))
            user = req.getRemoteUser();
        return user == null ? null : new PasswordAuthentication(user, new char[0]);
    }

    public void reject(HttpServletRequest req, HttpServletResponse resp, int reason) throws IOException {
        String sso = System.getProperty("oracle.security.jazn.sso.url");
        if (reason == REASON_INVALID_USER && sso != null)
            resp.sendRedirect(sso + (sso.indexOf('?') < 0 ? "?" : "&") + "site2pstoretoken="
                    + java.net.URLEncoder.encode(req.getRequestURL().toString(), "UTF-8"));
        else
            resp.sendError(reason == REASON_INVALID_USER ? HttpServletResponse.SC_UNAUTHORIZED : HttpServletResponse.SC_FORBIDDEN);
    }
}
