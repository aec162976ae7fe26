package com.dorbevel.server;

import com.dorbevel.util.Logger;

/** What every server component's configuration gives: its name and the log it writes to. */
public interface ServerConfigBase {
    String getName();

    /**
     * The log this component writes to; getName tells components apart.
     */
    Logger getLogger();
}
