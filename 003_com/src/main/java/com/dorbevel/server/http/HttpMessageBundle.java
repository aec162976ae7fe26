/*
 * Supplies the English message templates for the HTTP layer as key/text pairs returned from
 * getContents. HttpMessages creates its logger with this class's name as the bundle and logs the
 * key constants declared here, so each key is resolved to its text and the {n} placeholders are
 * filled from the parameters passed with the log call.
 */
package com.dorbevel.server.http;

import oracle.j2ee.util.LogMessageBundle;

/**
 * <p>
 * MessageBundle for Http
 * </p>
 */

public class HttpMessageBundle extends LogMessageBundle {
    /**
     * Each constant is the string stored in log records and is paired with one text in CONTENTS,
     * so a text can be reworded while its key string stays fixed.
     */
    public final static String KEY_HTTP_EXCEPTION = "J2EE HTTP0001";

    public final static String KEY_INTERNAL_ERROR_WHILE_COMMITTING = "J2EE HTTP0002";

    public final static String KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_1 = "J2EE HTTP0003";

    public final static String KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_2 = "J2EE HTTP0004";

    public final static String KEY_INTERNAL_ERROR_WITH_HEADER = "J2EE HTTP0005";

    public final static String KEY_INTERNAL_ERROR = "J2EE HTTP0006";

    public final static String KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_DEFAULT = "J2EE HTTP0007";

    public final static String KEY_ERROR_UPDATING_SITE_CONFIG = "J2EE HTTP0008";

    public final static String KEY_APPLICATION_TLDCACHE_FAILURE = "J2EE HTTP0009";

    public final static String KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_SITE = "J2EE HTTP0010";

    public final static String KEY_INFO_LISTENER_INITIALIZED = "J2EE HTTP0011";

    public final static String KEY_INFO_SITE_STARTING = "J2EE HTTP0012";

    public final static String KEY_INFO_SITE_STARTED = "J2EE HTTP0013";

    public final static String KEY_INFO_HTTP_APP_STARTING = "J2EE HTTP0014";

    public final static String KEY_INFO_HTTP_APP_STARTED = "J2EE HTTP0015";

    /**
     * The array order does not follow the key numbering. The placeholder indexes must match the
     * argument order used in HttpMessages; for example, HTTP0004 takes the application as {0}, the
     * site as {1} and the exception message as {2}.
     */
    private static final Object[][] CONTENTS = { { KEY_INTERNAL_ERROR_WITH_HEADER,
            "\"Internal server error during HTTP-request serving of: {0}" },
            { KEY_INTERNAL_ERROR_WHILE_COMMITTING, "Internal error while committing HTTP response" },
            { KEY_INTERNAL_ERROR, "Internal error in HttpServer" },
            { KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_DEFAULT,
                    "\"Internal error raised trying to instantiate the default web-application for site: {0}" },
            { KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_1,
                    "Internal error raised tyring to instantiate web-application. {0}" },
            { KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_2,
                    "Internal error raised tyring to instantiate web-application: {0} defined in web site {1}. {2}" },
            { KEY_ERROR_UPDATING_SITE_CONFIG, "Error while updating configuration for site: {0}" },
            { KEY_APPLICATION_TLDCACHE_FAILURE, "Error while building tldcache for application: {0}" },
            { KEY_HTTP_EXCEPTION, "Exception encountered" },
            { KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_SITE,
                    "Internal error raised trying to start web site: {0}. Check the entries in file: {1}" },
            { KEY_INFO_LISTENER_INITIALIZED, "Http server listener initialized on port: {0}" },
            { KEY_INFO_SITE_STARTING, "Starting web site: {0}" },
            { KEY_INFO_SITE_STARTED, "Web site: {0} started" },
            { KEY_INFO_HTTP_APP_STARTING, "Starting web application: {0}" },
            { KEY_INFO_HTTP_APP_STARTED, "Web application: {0} started" } };

    /**
     * <p>
     * Get the message keys and their texts.
     * </p>
     */

    protected Object[][] getContents() {
        // Returns the static array itself, so any caller that changes it changes the bundle's
        // texts.
        return CONTENTS;
    }
}
