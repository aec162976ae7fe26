/*
 * Declares helpers that report an authentication type, extract a PasswordAuthentication from a
 * request, and reject a request through its response with a numeric reason.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.net.PasswordAuthentication;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface for authenticator classes working as helpers for 
 * web container classes.
  */


public interface HttpAuthenticator {

 // constant ----------------------------------------------------------------

    public final static int REASON_INVALID_USER = 1;
    /**
     * Equal to REASON_INVALID_USER, value 1, so the two names cannot be told apart by value inside
     * reject.
     */
    public final static int REASON_CHALLENGE_USER = REASON_INVALID_USER;
    public final static int REASON_UNAUTHORIZED = 2;
    public final static int REASON_PRECLUDED_ACCESS = 3;

    public abstract String  getAuthType         ();
    public abstract PasswordAuthentication getAuthentication
                                ( HttpServletRequest req );
    /**
     * The REASON_ constants supply the codes 1 to 3 for reason; rejecting may throw IOException or
     * ServletException.
     */
    public abstract void    reject           
    							( HttpServletRequest req
    							, HttpServletResponse resp
    							, int reason
                                ) throws IOException, ServletException;
}
