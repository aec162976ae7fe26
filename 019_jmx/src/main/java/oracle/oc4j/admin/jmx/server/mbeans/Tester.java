package oracle.oc4j.admin.jmx.server.mbeans;

import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * A small MBean that remote JMX clients call to check that the MBean server EJB reaches the
 * server's MBeans: echo returns its argument.
 */
public class Tester extends ManagementModelMBeanProvider
{
    /**
     * Registered under the default domain with j2eeType=Tester and name=Tester.
     */
    public static final ObjectName OC4JMBeanTesterName =
        ObjectNameFactory.create(J2EEManagedObjectBase.DEFAULT_DOMAIN + ":j2eeType=Tester,name=Tester");

    public Tester()
    {
        super(null);
        // Only echo is exposed, with impact INFO as it changes nothing.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("echo", "Returns its argument",
            new MBeanParameterInfo[] {
              new MBeanParameterInfo("text", String.class.getName(), "The text to return") },
            String.class.getName(), ModelMBeanOperationInfo.INFO));
    }

    public String getDescription()
    {
        return "Checks remote access to the MBean server";
    }

    public String echo(String text)
    {
        return text;
    }
}
