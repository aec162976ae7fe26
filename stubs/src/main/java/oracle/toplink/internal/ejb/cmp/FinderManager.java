// Stand-in for the object-relational persistence framework (a host product that cannot be had here): finds the beans of one entity among the committed ones
// (kept by the session in memory), by key or by the EJB QL of a finder (SELECT OBJECT(x) FROM Schema x [WHERE ...]: ?n parameters, literals,
// comparisons, AND/OR/NOT, LIKE, BETWEEN, IN, IS [NOT] NULL over the bean's cmp-fields), evaluated on each bean.
package oracle.toplink.internal.ejb.cmp;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import oracle.toplink.publicinterface.Session;

public class FinderManager {
    private final PersistenceManagerBase pm;

    public FinderManager(PersistenceManagerBase pm) { this.pm = pm; }

    private Object stored(Object pk) {
        return pm.getProjectDeployment().getSession().getObjects(pm.getEntityDescriptor().getConcreteBeanClass()).get(pk);
    }

    public Object findByPrimaryKey(boolean local, Object pk, boolean newTransaction) throws FinderException {
        Object bean = pk == null ? null : stored(pk);
        if (bean == null) throw new ObjectNotFoundException("Bean " + pm.getBeanName() + ": no entity with key " + pk);
        EJBFactory f = pm.getEJBFactory();
        return local ? f.allocateEJBLocalObject(pk, (TopLinkCmpEntity) bean) : f.allocateEJBObject(pk, (TopLinkCmpEntity) bean);
    }

    /** The EJB QL of the finder with the method's name and parameter types. */
    private String query(String finder, Method m) throws FinderException {
        for (Object o : pm.getEntityDescriptor().getFinderDescriptors()) {
            oracle.toplink.internal.ejb.cmp.api.FinderDescriptor f = (oracle.toplink.internal.ejb.cmp.api.FinderDescriptor) o;
            if (f.getMethodName().equals(finder) && f.getParameterTypes().equals(java.util.Arrays.asList(m.getParameterTypes())) && f.getEjbql() != null)
                return f.getEjbql();
        }
        throw new FinderException("Bean " + pm.getBeanName() + ": no EJB QL query for " + finder);
    }

    /** The wrappers of the committed beans the finder's query selects. */
    private List select(boolean local, String finder, Method m, Vector args) throws FinderException {
        java.util.regex.Matcher q = java.util.regex.Pattern.compile("(?is)\\s*SELECT\\s+(?:DISTINCT\\s+)?OBJECT\\s*\\(\\s*(\\w+)\\s*\\)\\s+FROM\\s+\\w+\\s+(?:AS\\s+)?(\\w+)\\s*(?:WHERE\\s+(.*))?")
                .matcher(query(finder, m));
        if (!q.matches() || !q.group(1).equalsIgnoreCase(q.group(2)))
            throw new FinderException("Bean " + pm.getBeanName() + ": " + finder + " selects no object of its own schema");
        List found = new ArrayList();
        EJBFactory f = pm.getEJBFactory();
        for (Map.Entry<Object, Object> e : pm.getProjectDeployment().getSession().getObjects(pm.getEntityDescriptor().getConcreteBeanClass()).entrySet()) {
            if (q.group(3) != null && !Boolean.TRUE.equals(new Condition(q.group(3), q.group(1), e.getValue(), args).evaluate()))
                continue;
            found.add(local ? f.allocateEJBLocalObject(e.getKey(), (TopLinkCmpEntity) e.getValue()) : f.allocateEJBObject(e.getKey(), (TopLinkCmpEntity) e.getValue()));
        }
        return found;
    }

    public Object findOne(boolean local, String finder, Method m, Vector args, boolean newTransaction) throws FinderException {
        List found = select(local, finder, m, args);
        if (found.isEmpty()) throw new ObjectNotFoundException("Bean " + pm.getBeanName() + ": " + finder + " found nothing");
        // When several committed beans match, this returns the first one the session's map yields;
        // under the EJB specification a single-object finder whose query selects more than one
        // entity fails with a FinderException instead.
        return found.get(0);
    }
    public Collection findCollection(boolean local, String finder, Method m, Vector args, boolean newTransaction) throws FinderException { return select(local, finder, m, args); }
    public Enumeration findEnumeration(String finder, Method m, Vector args, boolean newTransaction) throws FinderException { return Collections.enumeration(select(false, finder, m, args)); }

    /** The WHERE clause of a query evaluated on one bean (null stands for an unknown value). */
    private static final class Condition {
        private final List<String> tokens = new ArrayList<String>();
        private final String var;
        private final Object bean;
        private final Vector args;
        private int at;

        Condition(String where, String var, Object bean, Vector args) {
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("\\s*('(?:[^']|'')*'|\\?\\d+|[\\w.]+|<>|<=|>=|\\S)").matcher(where);
            while (t.find()) tokens.add(t.group(1));
            this.var = var;
            this.bean = bean;
            this.args = args;
        }

        Object evaluate() throws FinderException {
            Object v = or();
            if (at < tokens.size()) throw new FinderException("Unexpected " + tokens.get(at) + " in EJB QL");
            return v;
        }

        private boolean next(String word) {
            if (at < tokens.size() && tokens.get(at).equalsIgnoreCase(word)) { at++; return true; }
            return false;
        }

        private Object or() throws FinderException {
            Object v = and();
            while (next("OR")) { Object w = and(); v = Boolean.TRUE.equals(v) || Boolean.TRUE.equals(w) ? Boolean.TRUE : v == null || w == null ? null : Boolean.FALSE; }
            return v;
        }

        private Object and() throws FinderException {
            Object v = not();
            while (next("AND")) { Object w = not(); v = Boolean.FALSE.equals(v) || Boolean.FALSE.equals(w) ? Boolean.FALSE : v == null || w == null ? null : Boolean.TRUE; }
            return v;
        }

        private Object not() throws FinderException {
            if (next("NOT")) { Object v = not(); return v == null ? null : Boolean.valueOf(!((Boolean) v)); }
            if (next("(")) { Object v = or(); next(")"); return v; }
            Object a = operand();
            boolean negate = next("NOT");
            Object v;
            if (next("BETWEEN")) { Object low = operand(); next("AND"); Object high = operand(); v = a == null || low == null || high == null ? null : Boolean.valueOf(compare(a, low) >= 0 && compare(a, high) <= 0); }
            else if (next("LIKE")) { Object p = operand(); v = a == null || p == null ? null : Boolean.valueOf(a.toString().matches(likePattern(p.toString()))); }
            else if (next("IN")) {
                next("(");
                boolean in = false;
                do { Object o = operand(); in |= a != null && o != null && compare(a, o) == 0; } while (next(","));
                next(")");
                v = a == null ? null : Boolean.valueOf(in);
            } else if (next("IS")) { boolean isNot = next("NOT"); next("NULL"); return Boolean.valueOf((a == null) != isNot); }
            else {
                String op = tokens.get(at++);
                Object b = operand();
                if (a == null || b == null) return null;
                int c = compare(a, b);
                v = Boolean.valueOf(op.equals("=") ? c == 0 : op.equals("<>") ? c != 0 : op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0);
            }
            return negate && v != null ? Boolean.valueOf(!((Boolean) v)) : v;
        }

        private Object operand() throws FinderException {
            String t = tokens.get(at++);
            if (t.startsWith("?")) return args.get(Integer.parseInt(t.substring(1)) - 1);
            if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
            if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) return Boolean.valueOf(t);
            if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') return new BigDecimal(t);
            if (t.regionMatches(true, 0, var + ".", 0, var.length() + 1)) return field(t.substring(var.length() + 1));
            throw new FinderException("Unknown operand " + t + " in EJB QL");
        }

        private Object field(String name) throws FinderException {
            for (Class c = bean.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(bean);
                } catch (NoSuchFieldException e) {
                    // look further up
                } catch (IllegalAccessException e) {
                    throw new FinderException(e.toString());
                }
            }
            throw new FinderException(name + " is not a cmp-field");
        }

        private static int compare(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
            if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
            return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
        }

        private static String likePattern(String like) {
            StringBuilder r = new StringBuilder();
            for (char c : like.toCharArray()) r.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
            return r.toString();
        }
    }

    /** The committed bean with the key. */
    public TopLinkCmpEntity lookupBeanForInvocation(boolean local, Object pk, Session session) {
        Object bean = stored(pk);
        if (bean == null) throw new NoSuchObjectLocalException("Bean " + pm.getBeanName() + ": no entity with key " + pk);
        return (TopLinkCmpEntity) bean;
    }
}
