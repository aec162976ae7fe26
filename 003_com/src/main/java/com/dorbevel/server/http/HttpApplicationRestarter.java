/*
 * Runnable that asks the site for a web application by name while holding the lock of the site's
 * ApplicationServer, so the lookup does not overlap other code synchronized on that same server
 * object. An InstantiationException from the lookup is written to the old application's log with
 * the site, the path name and the message.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.ByteString;

/**
 * Runnable which reloads a web-application of a site.
 */
public class HttpApplicationRestarter implements Runnable {

    private HttpApplication oldApplication;
    private HttpSite site;
    private ByteString name;

    public HttpApplicationRestarter (HttpApplication oldApplication, HttpSite site, ByteString name) {
        this.oldApplication     = oldApplication;
        this.site               = site;
        this.name               = name;
    }

    public void run () {
        try {
            ApplicationServer appServ = site.getApplicationServer();

            synchronized(appServ) {
                // The application returned by the lookup is not used here.
                site.getApplication(name);
            }
        } catch (InstantiationException ex) {
            oldApplication.log("Error restarting web-app for site " + site +
                   " path " + name + ": " +ex.getMessage());
        }
    }

}
