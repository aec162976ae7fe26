package oracle.oc4j.admin.internal;

import java.util.HashMap;
import java.util.Map;

import oracle.oc4j.admin.jmx.shared.util.DataSink;

/**
 * Runs one deployment: announces it, lets the subclass deploy, undoes a failed or cancelled
 * deployment and always cleans up. The subclass reads its options with getParam and hands values
 * back to the client with addReturnValue.
 */
public abstract class DeployerBase extends Notifier implements DeployerIF {
  protected DataSink _sink;
  protected String _deploymentName;
  protected Map _extraParams;
  protected Integer _id;
  private final Map returnValues_ = new HashMap();

  protected DeployerBase(DataSink sink, String deploymentName, Map extraParams) {
    _sink = sink;
    _deploymentName = deploymentName;
    _extraParams = extraParams;
    // Each deployer gets a fresh id at construction, which setId may replace.
    _id = DeployerStateKeeper.newId();
  }

  /**
   * Identifies the operation by the given id, so that cancelling that id cancels it.
   */
  public void setId(Integer id) {
    // The constructor's id is dropped from the state keeper. A state already recorded for the new
    // id, such as a cancellation, is kept; otherwise the id is marked RUNNING.
    DeployerStateKeeper.remove(_id);
    _id = id;
    if (DeployerStateKeeper.getState(id) == null)
      DeployerStateKeeper.setState(id, DeployerStateKeeper.RUNNING);
  }

  public Integer getId() {
    return _id;
  }

  /**
   * True when the deployment leaves the server needing a restart.
   */
  protected abstract boolean doDeploy(boolean isReDeploy) throws DeployerException;

  /**
   * Called after a failed or cancelled doDeploy, before clean.
   */
  protected abstract void undo();

  protected abstract boolean isRar();

  protected void clean() {
    _sink = null;
  }

  /**
   * The option's value as text, or null when it is not given.
   */
  protected String getParam(String name) {
    // A value that is not a String is given as its toString, so Boolean.TRUE becomes "true".
    Object value = _extraParams == null ? null : _extraParams.get(name);
    return value == null ? null : value.toString();
  }

  protected void addReturnValue(String key, Object value) {
    returnValues_.put(key, value);
  }

  public Map execute(boolean isReDeploy) throws DeployerException {
    // Notifications of this operation go through this deployer; the previous notifier is put back
    // in finally.
    Notifier previous = getNotifier();
    setNotifier(this);
    String[] op = {isReDeploy ? "Redeploy" : "Deploy", _deploymentName};
    long start = System.currentTimeMillis();
    try {
      sendNotification("START_OPERATION", op);
      boolean restart = doDeploy(isReDeploy);
      // Elapsed milliseconds as text: a start of 1000 and an end of 3500 give "2500", sent with
      // the unit "msecs".
      String elapsed = String.valueOf(System.currentTimeMillis() - start);
      sendNotification(restart ? "OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME" : "OPERATION_COMPLETES_TIME",
                       new String[] {op[0], op[1], elapsed, "msecs"});
      // Returns the map itself, not a copy; clean does not clear it.
      return returnValues_;
    } catch (DeployerCancelException e) {
      undo();
      sendNotification("OPERATION_CANCELLED", op);
      throw e;
    } catch (DeployerException e) {
      undo();
      sendNotification("OPERATION_FAILED", op, e);
      throw e;
    } catch (RuntimeException e) {
      undo();
      sendNotification("OPERATION_FAILED", op, e);
      throw new DeployerException(e);
    } catch (Error e) {
      undo();
      sendNotification("OPERATION_FAILED", op, e);
      throw new DeployerException(e);
    } finally {
      // Runs on success and on failure: it releases the sink and drops the id's state.
      clean();
      DeployerStateKeeper.remove(_id);
      setNotifier(previous);
    }
  }
}
