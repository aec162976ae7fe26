/*
 * Subclasses TraceLogger without adding members, so it inherits all of its behavior.
 */
package com.dorbevel.server.ejb.logging;

import oracle.j2ee.util.TraceLogger;

public class EJBTraceLogger extends TraceLogger
{

}
