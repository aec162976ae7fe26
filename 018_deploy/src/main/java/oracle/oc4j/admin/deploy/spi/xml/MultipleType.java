package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.lang.reflect.Method;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * A list of elements of a web module's plan, seen as one bean: it is written by the method of
 * the web module's bean that writes that list.
 */
public class MultipleType extends ConfigBeanNode
{
  private final WarModuleConfigBean _bean;
  private final Method _writer;

  public MultipleType(WarModuleConfigBean bean, Method writer)
  {
    // There is no standard bean and no DOM node. Its XML comes only from the writer method.
    super(null, bean, null);
    _bean = bean;
    _writer = writer;
  }

  public void writeXML(PrintWriter out, String indent)
  {
    try {
      // The writer must take (PrintWriter, String) on WarModuleConfigBean. Any reflection failure,
      // or an exception the writer throws, becomes unchecked here.
      _writer.invoke(_bean, new Object[] { out, indent });
    } catch (Exception e) {
      throw new ExtendedRuntimeException(e);
    }
  }
}
