package oracle.oc4j.security.acc;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The state of one url pattern while Web constraints are translated to JACC permissions: the
 * patterns qualifying it, and per HTTP method whether it is excluded, unchecked, granted to roles
 * and which transport guarantees apply. Excluded wins over unchecked, unchecked over roles; a
 * method no constraint names is unchecked.
 */
public class MapValue
{
    /** The url pattern followed by ":" and each qualifying pattern. */
    public StringBuffer urlPatternSpec;

    /** True when a qualifying pattern matches this pattern, so it yields no permission. */
    public boolean irrelevantByQualifier;

    private final String m_url;
    /**
     * Method sets as bits over MethodValue.methodNames.
     */
    private int m_excluded;
    private int m_unchecked;
    private final HashMap m_roles = new HashMap();
    /**
     * Per method index, the transport guarantee bits its constraints asked for.
     */
    private final int[] m_connect = new int[MethodValue.methodNames.length];

    public MapValue(String url)
    {
        m_url = url;
        urlPatternSpec = new StringBuffer(url);
    }

    /**
     * Pattern type: 0 the default pattern "/", 1 an extension pattern "*.ext", 2 a path prefix
     * pattern "/path/*", 3 an exact pattern.
     */
    public static int patternType(String url)
    {
        if (url.equals("/"))
            return 0;
        if (url.startsWith("*."))
            return 1;
        if (url.equals("/*") || url.endsWith("/*"))
            return 2;
        // Anything else counts as exact, e.g. "/a/b.jsp".
        return 3;
    }

    /** Whether pattern matches other (a pattern or a path). */
    public static boolean implies(String pattern, String other)
    {
        switch (patternType(pattern))
        {
            case 0:
                return true;
            case 1:
                return patternType(other) == 3 && other.endsWith(pattern.substring(1));
            case 2:
                String prefix = pattern.substring(0, pattern.length() - 2);
                if (prefix.length() == 0)
                    return true;
                if (patternType(other) == 1)
                    return false;
                if (patternType(other) == 2)
                    other = other.substring(0, other.length() - 2);
                return other.equals(prefix) || other.startsWith(prefix + "/");
            default:
                return pattern.equals(other);
        }
    }

    public void addQualifier(String qualifier)
    {
        urlPatternSpec.append(':').append(qualifier);
        // A qualifier that matches this pattern covers it entirely, so this pattern no longer
        // yields its own permission.
        if (implies(qualifier, m_url))
            irrelevantByQualifier = true;
    }

    /** An empty or null array means every method. */
    public static int methodArrayToSet(String[] methods)
    {
        if (methods == null || methods.length == 0)
            return MethodValue.ALL_METHODS;
        int set = 0;
        for (int i = 0; i < methods.length; i++)
        {
            int index = MethodValue.methodIndex(methods[i]);
            // Unknown method names are dropped; a list of only unknown names gives the empty set
            // 0, not every method.
            if (index >= 0)
                set |= 1 << index;
        }
        return set;
    }

    /** The method names of a set, or null for an empty set. */
    public static String[] getMethodArray(Integer set)
    {
        return getMethodArray(set.intValue());
    }

    static String[] getMethodArray(int set)
    {
        if (set == 0)
            return null;
        // The bit count sizes the array exactly, e.g. set 3 gives GET and POST.
        String[] names = new String[Integer.bitCount(set)];
        int n = 0;
        for (int i = 0; i < MethodValue.methodNames.length; i++)
            if ((set & (1 << i)) != 0)
                names[n++] = MethodValue.methodNames[i];
        return names;
    }

    /** Marks the methods unchecked (true) or excluded (false). */
    public void setPredefinedOutcomeOnMethods(int methods, boolean unchecked)
    {
        if (unchecked)
            m_unchecked |= methods;
        else
            m_excluded |= methods;
    }

    /** Grants the methods to the role; "*" stands for every role in allRoles. */
    public void setRoleOnMethods(String role, int methods, Collection allRoles)
    {
        // "*" is expanded only when allRoles is given; the recursive calls pass null, so a "*"
        // inside allRoles is stored as a plain role.
        if ("*".equals(role) && allRoles != null)
        {
            for (Iterator it = allRoles.iterator(); it.hasNext();)
                setRoleOnMethods((String) it.next(), methods, null);
            return;
        }
        Integer old = (Integer) m_roles.get(role);
        // Grants accumulate: a second grant to the same role adds methods, never removes any.
        m_roles.put(role, Integer.valueOf(methods | (old == null ? 0 : old.intValue())));
    }

    public void setConnectOnMethods(String transportGuarantee, int methods)
    {
        // null or "NONE" sets bit 0, meaning no guarantee.
        int bit = 1 << MethodValue.connectIndex(transportGuarantee);
        for (int i = 0; i < m_connect.length; i++)
            if ((methods & (1 << i)) != 0)
                m_connect[i] |= bit;
    }

    private int roleConstrained()
    {
        int set = 0;
        for (Iterator it = m_roles.values().iterator(); it.hasNext();)
            set |= ((Integer) it.next()).intValue();
        // Excluded and unchecked outrank roles.
        return set & ~m_excluded & ~m_unchecked;
    }

    /**
     * The methods excluded (false), or the methods anyone may use (true): those marked unchecked
     * and those no constraint names. Null when there are none.
     */
    public String[] getMethodsWithPredefinedOutcome(boolean unchecked)
    {
        if (!unchecked)
            return getMethodArray(m_excluded);
        // Methods neither excluded nor held by roles, so methods nobody named count as unchecked;
        // e.g. roles on GET only leave every other non-excluded method unchecked.
        return getMethodArray(MethodValue.ALL_METHODS & ~m_excluded & ~roleConstrained());
    }

    /**
     * The methods (not excluded) whose accepted transport guarantees include the ones in mask. A
     * method without a guarantee, or one constraint without, accepts any transport.
     */
    public String[] getConnectMap(int mask)
    {
        int set = 0;
        for (int i = 0; i < m_connect.length; i++)
        {
            if ((m_excluded & (1 << i)) != 0)
                continue;
            int c = m_connect[i];
            // No guarantee, or one constraint without one, collapses to bit 0 alone: such a method
            // is listed only when mask includes bit 0, e.g. mask 1.
            if (c == 0 || (c & 1) != 0)
                c = 1;
            if ((c & mask) != 0)
                set |= 1 << i;
        }
        return getMethodArray(set);
    }

    /** Role name to the Integer set of methods granted to it (excluded and unchecked removed). */
    public HashMap getRoleMap()
    {
        HashMap result = new HashMap();
        for (Iterator it = m_roles.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            // Roles left with no methods are left out of the result.
            int set = ((Integer) e.getValue()).intValue() & ~m_excluded & ~m_unchecked;
            if (set != 0)
                result.put(e.getKey(), Integer.valueOf(set));
        }
        return result;
    }
}
