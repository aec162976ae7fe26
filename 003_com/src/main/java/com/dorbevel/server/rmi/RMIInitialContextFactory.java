package com.dorbevel.server.rmi;

/** The ORMI initial context factory under the name clients configure it by. */
public class RMIInitialContextFactory extends oracle.j2ee.rmi.RMIInitialContextFactory
{
}
