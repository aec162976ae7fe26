package com.dorbevel.server.ejb.session.persistence;

import com.dorbevel.server.http.persistence.InternalHttpSessionTableCreator;

import oracle.toplink.tools.schemaframework.TableCreator;

/** The table of persisted stateful session beans (OC4J_EJB_SESSION). */
public class InternalEJBSessionTableCreator extends TableCreator
{
  public InternalEJBSessionTableCreator()
  {
    // Any change to that shared definition changes this table too.
    setName("InternalEjbSessionPersistence");
    // the same definition the HTTP session store declares for EJB sessions
    addTableDefinition(new InternalHttpSessionTableCreator().buildOC4J_EJB_SESSIONTable());
  }
}
