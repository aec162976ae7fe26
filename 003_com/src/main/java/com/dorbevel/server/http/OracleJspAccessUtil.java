package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves the servlet path of a request, preferring the dispatcher path of
 * an {@link DorbevelHttpServletRequest}.
 */
public class OracleJspAccessUtil {

    public static ByteString getServletPath(HttpServletRequest request) {
        // Non-Dorbevel requests take the standard servlet API path below.
        DorbevelHttpServletRequest eRequest = request instanceof DorbevelHttpServletRequest ? (DorbevelHttpServletRequest)request : null;
        ByteString bServletPath;
        if (eRequest != null) {
            bServletPath = eRequest.getDispatcherServletPathByteString();
            // The dispatcher path is preferred; the request's own servletPath is the fallback.
            if (bServletPath == null) {
                bServletPath = eRequest.servletPath;
            }
        }else{
            // During an include this attribute holds the included servlet's path, which
            // request.getServletPath() would not report.
            String servletPath = (String) request.getAttribute("javax.servlet.include.servlet_path");
            if(servletPath!=null){
                bServletPath = new ByteString(servletPath);
            }else{
                servletPath = request.getServletPath();
                bServletPath = new ByteString(servletPath);
            }
        }
        return bServletPath;
    }

}
