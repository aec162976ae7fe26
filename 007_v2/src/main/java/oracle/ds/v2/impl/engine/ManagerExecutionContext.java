package oracle.ds.v2.impl.engine;

import oracle.ds.v2.adaptor.ExecutionAdaptor;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.service.engine.EngineDService;

/**
 * The DataService execution context object.
 *
 */
public interface ManagerExecutionContext extends ExecutionContext
{
  /**
   * Returns EngineDService object
   *
   * @return EngineDService object
   */
  public EngineDService getEngineDService();

  /**
   * Returns InputAdaptor object
   *
   * @return InputAdaptor object
   */
  public InputAdaptor getInputAdaptor();

  /**
   * Sets InputAdaptor object
   *
   * @param ia InputAdaptor object
   */
  public void setInputAdaptor(InputAdaptor ia);

  /**
   * Returns ExecutionAdaptor object
   *
   * @return ExecutionAdaptor object
   */
  public ExecutionAdaptor getExecutionAdaptor();

  /**
   * Sets ExecutionAdaptor object
   *
   * @param ea ExecutionAdaptor object
   */
  public void setExecutionAdaptor(ExecutionAdaptor ea);

  /**
   * Returns ProtocolAdaptor object
   *
   * @return ProtocolAdaptor object
   */
  public ProtocolAdaptor getProtocolAdaptor();

  /**
   * Sets ProtocolAdaptor object
   *
   * @param pa ProtocolAdaptor object
   */
  public void setProtocolAdaptor(ProtocolAdaptor pa);

  /**
   * Returns OutputAdaptor object
   *
   * @return OutputAdaptor object
   */
  public OutputAdaptor getOutputAdaptor();

  /**
   * Sets OutputAdaptor object
   *
   * @param oa OutputAdaptor object
   */
  public void setOutputAdaptor(OutputAdaptor oa);

  /**
   * Gets session ID if any
   *
   * @return Session ID
   */
  public String getSessionId();

  /**
   * Returns ManagerConnectionContext object
   *
   * @return ManagerConnectionContext object
   */
  public ManagerConnectionContext getManagerConnectionContext();

 
}
