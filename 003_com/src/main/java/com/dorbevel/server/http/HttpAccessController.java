package com.dorbevel.server.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Decides access for one request; on refusal the implementation has already sent the response.
 */
public interface HttpAccessController {
    // Returns true if access should be granted.
    // Otherwise an appropriate error should have been sent back
    // to the client and false is returned.
    boolean hasAccess(HttpServletRequest request, HttpServletResponse response);
}
