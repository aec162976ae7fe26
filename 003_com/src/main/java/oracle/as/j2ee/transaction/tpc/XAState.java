/*
 * Tracks an XA branch's state as a bit set of every state it might be in, one bit per state across
 * nine bits, so an uncertain outcome is held as several bits at once. Callers test the set with
 * is, couldBe and isNot. They advance it with model, which passes each possible state through
 * modelState to get the states an action can lead to, unions the results, and throws ProtocolError
 * if any possible state forbids the action. modelPresumption collapses the set to final outcomes,
 * spontaneous widens it with outcomes added without any action, and toString renders it as text.
 */
package oracle.as.j2ee.transaction.tpc;

public class XAState
{
    public static final int XAS_ACTIVE                  = 0x001;
    public static final int XAS_PREPARED                = 0x002;
    public static final int XAS_HEURISTIC_COMMITTED     = 0x004;
    public static final int XAS_HEURISTIC_ROLLEDBACK    = 0x008;
    public static final int XAS_HEURISTIC_MIXED         = 0x010;
    public static final int XAS_COMPLETED_COMMITTED     = 0x020;
    public static final int XAS_COMPLETED_ROLLEDBACK    = 0x040;
    public static final int XAS_COMPLETED_RDONLY        = 0x080;
    public static final int XAS_COMPLETED_MIXED         = 0x100;
    /**
     * Loops in model and toString walk only bits 0 to NSTATES-1, so a new state needs a bit below
     * 1<<NSTATES and NSTATES raised to match.
     */
    public static final int NSTATES = 9;

    /**
     * Every state bit set: (1<<9)-1 = 0x1FF.
     */
    public static final int XAS_ALL         = (1<<NSTATES) - 1;
    public static final int XAS_COMPLETED   = XAS_COMPLETED_COMMITTED |
                                        XAS_COMPLETED_ROLLEDBACK |
                                        XAS_COMPLETED_RDONLY |
                                        XAS_COMPLETED_MIXED;

    public static final int XAS_HEURISTIC   = XAS_HEURISTIC_COMMITTED |
                                        XAS_HEURISTIC_ROLLEDBACK |
                                        XAS_HEURISTIC_MIXED;

    /**
     * States from which commit is modelled as allowed: 0x002|0x004|0x008|0x010 = 0x01E;
     * XAS_CAN_ROLLBACK below adds ACTIVE to give 0x01F.
     */
    public static final int XAS_CAN_COMMIT  = XAS_PREPARED |
                                        XAS_HEURISTIC_COMMITTED |
                                        XAS_HEURISTIC_ROLLEDBACK |
                                        XAS_HEURISTIC_MIXED
                                        ;
    public static final int XAS_CAN_ROLLBACK= XAS_CAN_COMMIT |
                                        XAS_ACTIVE;

    public static final int XAS_CAN_FORGET  = XAS_HEURISTIC_COMMITTED |
                                        XAS_HEURISTIC_ROLLEDBACK |
                                        XAS_HEURISTIC_MIXED;

    /**
     * Exactly the bits spontaneous() can add: the three heuristic outcomes plus
     * COMPLETED_ROLLEDBACK, 0x05C.
     */
    public static final int XAS_SPONTANEOUS  = XAS_HEURISTIC_COMMITTED |
                                        XAS_HEURISTIC_ROLLEDBACK |
                                        XAS_HEURISTIC_MIXED |
                                        XAS_COMPLETED_ROLLEDBACK;


    /**
     * Action codes are plain ints from 0 to ACTION_MAX, not bits, so they are never combined.
     */
    public static final int ACTION_PREPARE = 0;
    public static final int ACTION_COMMIT = 1;
    public static final int ACTION_COMMIT1 = 2;
    public static final int ACTION_ROLLBACK = 3;
    public static final int ACTION_FORGET = 4;
    public static final int ACTION_NOOP = 5;

    public static final int ACTION_MAX = ACTION_NOOP;

    /**
     * Bit set of possible states; 0 means no possible state, and model maps 0 to 0.
     */
    private int m_state;

    public XAState(int state)
    { m_state = state;
    }

    public int getState()
    { return m_state;
    }

    /**
     * True only when every bit of the argument is set, so a multi-bit mask such as XAS_COMPLETED
     * needs all four completed bits; is(0) is always true.
     */
    public boolean is(int state)
    { return (m_state & state) == state;
    }

    /**
     * True when at least one bit overlaps, meaning the branch might be in one of the given states;
     * couldBe(0) is always false.
     */
    public boolean couldBe(int state)
    { return (m_state & state) != 0;
    }

    public boolean isNot(int state)
    { return (m_state & state) == 0;
    }

    /**
     * Replaces the set with the union of the successors of each set bit, dropping bits at or above
     * NSTATES. Example: ACTIVE (0x001) with ACTION_PREPARE gives PREPARED|COMPLETED_RDONLY
     * (0x082); ACTION_COMMIT on that turns PREPARED into COMPLETED_COMMITTED and keeps
     * COMPLETED_RDONLY, giving 0x0A0.
     */
    public void model(int action)
    {
        int newState = 0;
        for (int xBit=0; xBit<NSTATES; xBit++)
        {
            final int stateBit = 1<<xBit;
            if (is(stateBit))
            { newState |= modelState(stateBit, action);
            }
        }
        // Assigned only after every bit has been modelled, so a ProtocolError thrown for any bit
        // leaves m_state unchanged.
        m_state = newState;
    }

    /**
     * Returns the states from which the action takes its usual path: ACTIVE for prepare and
     * one-phase commit, PREPARED for commit, ACTIVE|PREPARED for rollback, and the heuristic
     * states for forget. ACTION_NOOP and unknown codes give 0.
     */
    static int effective(int action)
    {
        int xas = 0;
        switch (action)
        {
        case ACTION_PREPARE:
            xas = XAS_ACTIVE;
            break;
        case ACTION_COMMIT:
            xas = XAS_PREPARED;
            break;
        case ACTION_COMMIT1:
            xas = XAS_ACTIVE;
            break;
        case ACTION_ROLLBACK:
            xas = XAS_ACTIVE | XAS_PREPARED;
            break;
        case ACTION_FORGET:
            xas = XAS_CAN_FORGET;
        default:
            break;
        }
        return xas;
    }

    /**
     * Maps one state bit to its set of successor states. Completed states map to themselves, and
     * an unrecognised bit maps to 0, which removes it from the result.
     */
    private int modelState(int state, int action)
    {
        int newState;
        switch (state)
        {
        case XAS_ACTIVE:
            newState = modelActive(action);
            break;
        case XAS_PREPARED:
            newState = modelPrepared(action);
            break;
        case XAS_HEURISTIC_COMMITTED:
        case XAS_HEURISTIC_ROLLEDBACK:
        case XAS_HEURISTIC_MIXED:
            newState = modelHeuristic(state, action);
            break;
        case XAS_COMPLETED_COMMITTED:
        case XAS_COMPLETED_ROLLEDBACK:
        case XAS_COMPLETED_MIXED:
        case XAS_COMPLETED_RDONLY:
            newState = modelCompleted(state);
            break;
        default:
            newState = 0;
            break;
        }
        return newState;
    }

    /**
     * From ACTIVE, prepare may end PREPARED or read-only. One-phase commit may end committed or
     * rolled back, so both bits are set. Rollback ends rolled back, and every other action throws
     * ProtocolError.
     */
    private int modelActive(int action)
    {
        int newState;
        if (action == ACTION_PREPARE)
            newState = XAS_PREPARED | XAS_COMPLETED_RDONLY;
        else if (action == ACTION_COMMIT1)
            newState = XAS_COMPLETED_COMMITTED | XAS_COMPLETED_ROLLEDBACK;
        else if (action == ACTION_ROLLBACK)
            newState = XAS_COMPLETED_ROLLEDBACK;
        else throw new ProtocolError("Action "+actionToString(action));
        return newState;
    }

    /**
     * A prepared branch accepts only commit or rollback; any other action throws.
     */
    private int modelPrepared(int action)
    {
        int newState;
        if (action == ACTION_COMMIT)
            newState = XAS_COMPLETED_COMMITTED;
        else if (action == ACTION_ROLLBACK)
            newState = XAS_COMPLETED_ROLLEDBACK;
        else throw new ProtocolError("Action "+actionToString(action));
        return newState;
    }

    /**
     * Heuristic states accept only ACTION_FORGET, which turns each one into its matching completed
     * state, for example HEURISTIC_MIXED (0x010) into COMPLETED_MIXED (0x100).
     */
    private int modelHeuristic(int state, int action)
    {
        if (action == ACTION_FORGET)
        {
            int newState;
            switch (state)
            {
            case XAS_HEURISTIC_COMMITTED:
                newState = XAS_COMPLETED_COMMITTED;
                break;
            case XAS_HEURISTIC_ROLLEDBACK:
                newState = XAS_COMPLETED_ROLLEDBACK;
                break;
            case XAS_HEURISTIC_MIXED:
                newState = XAS_COMPLETED_MIXED;
                break;
            default:
                newState = state;
                break;
            }
            return newState;
        }
        else throw new ProtocolError("Action "+actionToString(action));
    }

    private int modelCompleted(int state)
    { return state;
    }

    /**
     * Collapses the set to final states. Completed bits are kept, a possible ACTIVE adds
     * COMPLETED_ROLLEDBACK, ACTIVE and PREPARED are dropped, and heuristic bits are forgotten into
     * their completed forms. Example: ACTIVE|PREPARED (0x003) gives 0x040, and
     * PREPARED|HEURISTIC_MIXED (0x012) gives COMPLETED_MIXED (0x100).
     */
    void modelPresumption()
    {
        int result = m_state & XAS_COMPLETED;
        if (couldBe(XAS_ACTIVE)) result |= XAS_COMPLETED_ROLLEDBACK;
        // Masking to the heuristic bits first means model(ACTION_FORGET) below sees only states
        // that accept forget, so it cannot throw.
        m_state &= XAS_HEURISTIC;
        if (couldBe(XAS_CAN_FORGET)) model(ACTION_FORGET);
        result |= m_state;
        // Reached when nothing but PREPARED, or nothing at all, was possible; PREPARED alone
        // (0x002) ends as COMPLETED_ROLLEDBACK (0x040).
        if (result == 0)
            result = XAS_COMPLETED_ROLLEDBACK;
        m_state = result;
    }

    /**
     * Adds bits without removing any: a possible ACTIVE adds COMPLETED_ROLLEDBACK, and a possible
     * PREPARED adds all three heuristic bits, so PREPARED (0x002) becomes 0x01E.
     */
    public void spontaneous()
    {
        if (couldBe(XAS_ACTIVE))
        {
            m_state |= XAS_COMPLETED_ROLLEDBACK;
        }
        if (couldBe(XAS_PREPARED))
        {
            m_state |= XAS_HEURISTIC;
        }
        if (couldBe(XAS_COMPLETED_ROLLEDBACK))
        {
        }
    }

    public String toString()
    { return toString(m_state);
    }

    /**
     * Lists the names of set bits below NSTATES in bit order, comma-separated inside braces; for
     * example 0x082 gives {PREPARED,COMPLETED_RDONLY} and 0 gives {}.
     */
    public static String toString(int state)
    {
        StringBuffer buf = new StringBuffer();
        buf.append('{');
        for (int xBit=0; xBit<NSTATES; xBit++)
        {
            int s = 1<<xBit;
            if ((state & s) == s)
            {
                // A length above 1 means a name already follows the opening brace, so a separator
                // is needed.
                if (buf.length() > 1) buf.append(',');
                switch (s)
                {
                case 0:
                    buf.append("UNKNOWN");
                    break;
                case XAS_ACTIVE:
                    buf.append("ACTIVE");
                    break;
                case XAS_PREPARED:
                    buf.append("PREPARED");
                    break;
                case XAS_HEURISTIC_COMMITTED:
                    buf.append("HEURISTIC_COMMITTED");
                    break;
                case XAS_HEURISTIC_ROLLEDBACK:
                    buf.append("HEURISTIC_ROLLEDBACK");
                    break;
                case XAS_HEURISTIC_MIXED:
                    buf.append("HEURISTIC_MIXED");
                    break;
                case XAS_COMPLETED_COMMITTED:
                    buf.append("COMPLETED_COMMITTED");
                    break;
                case XAS_COMPLETED_ROLLEDBACK:
                    buf.append("COMPLETED_ROLLEDBACK");
                    break;
                case XAS_COMPLETED_RDONLY:
                    buf.append("COMPLETED_RDONLY");
                    break;
                case XAS_COMPLETED_MIXED:
                    buf.append("COMPLETED_MIXED");
                    break;
                default:
                    buf.append("XA state-"+xBit);
                }
            }
        }
        buf.append('}');
        return buf.toString();
    }

    /**
     * Unknown codes render as Action-<n> instead of failing; this text is used in the
     * ProtocolError messages thrown by the model methods.
     */
    public static String actionToString(int action)
    {
        switch (action)
        {
        case ACTION_PREPARE: return "ACTION_PREPARE";
        case ACTION_COMMIT: return "ACTION_COMMIT";
        case ACTION_COMMIT1: return "ACTION_COMMIT1";
        case ACTION_ROLLBACK: return "ACTION_ROLLBACK";
        case ACTION_FORGET: return "ACTION_FORGET";
        case ACTION_NOOP: return "ACTION_NOOP";
        default: return "Action-"+action;
        }
    }
}
