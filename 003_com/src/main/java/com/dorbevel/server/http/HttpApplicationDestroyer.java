/*
 * Runnable that destroys one HttpApplication and then, when a CountDown was given, releases it
 * once.
 */
package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.CountDown;

/**
 * Runnable that destroys an HttpApplication and, if given,
 * releases a CountDown when done.
 */
public class HttpApplicationDestroyer implements Runnable {

    private HttpApplication application;
    private final CountDown done;

    public HttpApplicationDestroyer (HttpApplication application) {
        this.application = application;
        done = null;
    }

    public HttpApplicationDestroyer (HttpApplication application, CountDown done) {
        this.application = application;
        this.done = done;
    }

    public void run () {
       this.application.destroy();
       // The release runs only after destroy returns normally; if destroy throws, the CountDown is
       // not released.
       if (done != null)
           done.release();
    }

}
