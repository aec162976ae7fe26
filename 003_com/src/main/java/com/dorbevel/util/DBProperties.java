package com.dorbevel.util;

/**
 * JDBC properties
 */
public class DBProperties
{
  public static boolean getJDBCDebug() { return OC4JProperties.JDBC_DEBUG.getBooleanValue(); }

  /**
   * Each setter writes a JVM-wide system property; getters read it back through OC4JProperties on
   * every call.
   */
  public static void setJDBCDebug(boolean aJDBC_DEBUG) { System.setProperty(OC4JProperties.JDBC_DEBUG.getName(), String.valueOf(aJDBC_DEBUG)); }

  public static boolean getTransactionDebug() { return OC4JProperties.TRANSACTION_DEBUG.getBooleanValue(); }

  public static void setTransactionDebug(boolean aTRANSACTION_DEBUG) { System.setProperty(OC4JProperties.TRANSACTION_DEBUG.getName(), String.valueOf(aTRANSACTION_DEBUG)); }

  public static boolean getDebugBatch() { return OC4JProperties.DEBUGBATCH.getBooleanValue(); }

  public static void setDebugBatch(boolean aDEBUGBATCH) { System.setProperty(OC4JProperties.DEBUGBATCH.getName(), String.valueOf(aDEBUGBATCH)); }

  public static boolean getNativeJDBCDebug() { return OC4JProperties.NATIVEJDBCDEBUG.getBooleanValue(); }

}
