package com.dorbevel.server.ejb.greet;

/** A business interface without annotations; its bean class names it remote with an empty @Remote. */
public interface Welcome
{
   /**
    * Remote only because it is the sole interface of WelcomeBean.
    */
   String welcome(String name);
}
