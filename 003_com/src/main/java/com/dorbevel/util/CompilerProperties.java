package com.dorbevel.util;

/**
 * Compiler properties
 */
public class CompilerProperties
{
  /**
   * Getters read OC4JProperties on every call. Setters write a JVM-wide system property, so a
   * change affects the whole process.
   */
  public static boolean getBuildCompilerInProcess() { return OC4JProperties.BUILD_COMPILER_INPROCESS.getBooleanValue(); }

  public static boolean getBuildDebug() { return OC4JProperties.BUILD_DEBUG.getBooleanValue(); }

  public static void setBuildDebug(boolean aBUILD_DEBUG) { System.setProperty(OC4JProperties.BUILD_DEBUG.getName(), String.valueOf(aBUILD_DEBUG)); }

  public static String getBuildCompiler() { return OC4JProperties.BUILD_COMPILER.getStringValue(); }

  /**
   * A null compiler is stored as the text "null", not removed.
   */
  public static void setBuildCompiler(String aBUILD_COMPILER) { System.setProperty(OC4JProperties.BUILD_COMPILER.getName(), String.valueOf(aBUILD_COMPILER)); }

  public static String getBuildCompilerDir() { return OC4JProperties.BUILD_COMPILER_DIR.getStringValue(); }

  public static String getBuildCompilerEncoding() { return OC4JProperties.BUILD_COMPILER_ENCODING.getStringValue();}

  public static String getBuildCompilerOptions() { return OC4JProperties.BUILD_COMPILER_OPTIONS.getStringValue(); }

  public static boolean getDoNotReGenerateWrapperCode() { return OC4JProperties.DONOTREGENERATEWRAPPERCODE.getBooleanValue(); }

  public static boolean getBuildProfile() { return OC4JProperties.BUILD_PROFILE.getBooleanValue(); }

  public static boolean getLazyBinaries() { return OC4JProperties.LAZYBINARIES.getBooleanValue(); }

  public static boolean getKeepWrapperCode() { return OC4JProperties.KEEPWRAPPERCODE.getBooleanValue(); }

  public static String getWrapperCodeDir() { return OC4JProperties.WRAPPERCODEDIR.getStringValue(); }

  public static boolean getWSDebug() { return OC4JProperties.WS_DEBUG.getBooleanValue(); }

  public static void setWSDebug(boolean aWS_DEBUG) { System.setProperty(OC4JProperties.WS_DEBUG.getName(), String.valueOf(aWS_DEBUG)); }

}
