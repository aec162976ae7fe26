/*
 * Lets management clients read and change the EJB compiler's settings as six read-write
 * attributes. Each getter and setter reads or writes a static field or static accessor of the
 * compilation classes, so a change applies to the whole process and is seen by every instance of
 * this class at once.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.util.CompilerProperties;

/**
 * The settings of the EJB compiler: IIOP stub generation and its debugging, and the compiler
 * used to build the generated code.
 */
public class EjbCompiler extends J2EEServerDependentObjectBase {
  /**
   * The name is fixed, so the server has one such MBean name however many instances are built.
   */
  public EjbCompiler() {
    super();
    setBaseObjectName(":j2eeType=EJBCompiler,name=ejbcompiler,J2EEServer=" + getJ2eeServerName());
    init();
  }

  public EjbCompiler(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Each attribute name is the suffix of a get and set method below, letter case included; isIs is
   * false, so even the boolean ones are read through get methods.
   */
  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("generateIIOP", Boolean.TYPE.getName(), getLocalizedMessage("ejbcompiler_generateIIOP"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("iiopDebug", Boolean.TYPE.getName(), getLocalizedMessage("ejbcompiler_iiopDebug"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("keepiiop", Boolean.TYPE.getName(), getLocalizedMessage("ejbcompiler_keepiiop"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("iiopverbose", Boolean.TYPE.getName(), getLocalizedMessage("ejbcompiler_iiopverbose"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("debugiiopwrappercode", Boolean.TYPE.getName(), getLocalizedMessage("ejbcompiler_debugiiopwrappercode"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("buildcompiler", String.class.getName(), getLocalizedMessage("ejbcompiler_buildcompiler"), true, true, false));
  }

  /**
   * Three flags live on Compilation, while the debug flags and the build compiler live on
   * CompilerProperties; nothing here checks a value, so any string reaches setBuildCompiler.
   */
  public boolean getgenerateIIOP() { return Compilation.iiopGen; }
  public void setgenerateIIOP(boolean value) { Compilation.iiopGen = value; }
  public boolean getiiopDebug() { return CompilerProperties.getBuildDebug(); }
  public void setiiopDebug(boolean value) { CompilerProperties.setBuildDebug(value); }
  public boolean getkeepiiop() { return Compilation.keepIiop; }
  public void setkeepiiop(boolean value) { Compilation.keepIiop = value; }
  public boolean getiiopverbose() { return Compilation.iiopVerbose; }
  public void setiiopverbose(boolean value) { Compilation.iiopVerbose = value; }
  public boolean getdebugiiopwrappercode() { return CompilerProperties.getWSDebug(); }
  public void setdebugiiopwrappercode(boolean value) { CompilerProperties.setWSDebug(value); }
  public String getbuildcompiler() { return CompilerProperties.getBuildCompiler(); }
  public void setbuildcompiler(String value) { CompilerProperties.setBuildCompiler(value); }
}
