package com.dorbevel.server;

import com.dorbevel.security.UserManager;

/** A context remote calls run in: a named container with its own users. */
public interface ExecutionContext extends ContextContainer {
    String getName();

    UserManager getUserManager();
}
