package com.dorbevel.server;

/**
 * Marks a resource that can only commit in one phase (a local transaction dressed as XA); the
 * coordinator commits it last, after the others have prepared.
 */
public interface SinglePhaseResource {
}
