/*
 * Pairs an HttpApplication with a long delay, both set once by the constructor.
 */
package com.dorbevel.server.http;

public class HttpApplicationResetter {
    private HttpApplication application;
    private long delay;

    public HttpApplicationResetter(HttpApplication application, long delay) {
        this.application = application;
        this.delay = delay;
    }
}
