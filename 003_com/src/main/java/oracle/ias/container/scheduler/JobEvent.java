/*
 * Carries a Runnable job for the executor service; setState stores the new state, and when told to
 * inform turns state 0 into 1 and reports itself to ExecutorService.inform, returning the previous
 * state.
 */
package oracle.ias.container.scheduler;

public class JobEvent extends ExecutorEvent
{

    private Runnable _source = null;

    public JobEvent(Runnable source)
    {
      super(ExecutorService.k_schedulerServiceId);
      _source = source;
    }

    public Runnable getRunnable()
    {
       return _source;
    }

    public int setState(int state, boolean inform) {

      int prev = _state;
      _state = state;

      if (inform) {

        // An initialized event becomes waiting once it is reported.
        if (_state == 0) {
          _state = 1;
        }

        ExecutorService.instance().inform(this);

      }

      return prev;

    }

}
