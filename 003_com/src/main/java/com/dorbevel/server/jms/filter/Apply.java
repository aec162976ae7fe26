package com.dorbevel.server.jms.filter;

/** A function applied to every node of an expression tree (depthFirstApply). */
public interface Apply {
    /**
     * depthFirstApply ignores the result and calls this on a node after its operands.
     */
    Object apply(Object node);
}
