/*
 * Fetches the server's MBean server for each call, converts incoming beans with toObject and
 * results back with fromObject. Most calls set the call locale with enter and clear it with leave
 * in a finally block, so the locale is unset even when the MBean call throws. Table and bulk calls
 * expand a pattern into sorted names and reuse the single-MBean calls per name, so each row gets
 * its own enter and leave. DMS tables start from statsProviders, which filters names by key
 * properties and by the statisticsProvider attribute.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * Runs the SOAP bridge's calls on the server's own MBean server. Each call runs with the
 * caller's locale set as the locale of the management call.
 *
 * The metric tables are read from the statistics of the MBeans: a table is a j2eeType whose
 * MBeans provide statistics, a row is one such MBean, and its values are the MBean's statistics.
 */
public class OC4JMBeanServerAdapter implements MBeanServerAdapter
{
    /**
     * Looked up on every call rather than kept in a field, so each operation uses whatever server
     * the factory returns at that moment.
     */
    private MBeanServer server()
    {
        return Oc4jMBeanServerFactory.getMBeanServer();
    }

    private static void enter(String lang, String country)
    {
        // A null language means the JVM default locale, and a null country becomes empty: ("fr",
        // null) gives French with no country.
        J2EEManagedObjectBase.setLocaleForCall(lang == null ? Locale.getDefault()
                                               : new Locale(lang, country == null ? "" : country));
    }

    private static void leave()
    {
        // Each enter in this class is followed by a try whose finally block calls this.
        J2EEManagedObjectBase.unsetLocaleForCall();
    }

    private static Object[] toObjects(ComplexObjectBean[] beans) throws Exception
    {
        // A null array gives no arguments; null entries stay null instead of going through
        // toObject.
        Object[] o = new Object[beans == null ? 0 : beans.length];
        for (int i = 0; i < o.length; i++)
            o[i] = beans[i] == null ? null : beans[i].toObject();
        return o;
    }

    public ComplexObjectBean invoke(String objectName, String operation, ComplexObjectBean[] args,
                                    String[] signature, String lang, String country) throws Exception
    {
        enter(lang, country);
        try {
            // The name text is parsed first, so malformed text throws MalformedObjectNameException
            // before any MBean is reached. A null or void result still comes back as a bean
            // without class name.
            return ComplexObjectBean.fromObject(server().invoke(new ObjectName(objectName), operation,
                                                                toObjects(args), signature));
        } finally {
            leave();
        }
    }

    public void setAttribute(String objectName, String attribute, ComplexObjectBean value,
                             String lang, String country) throws Exception
    {
        enter(lang, country);
        try {
            server().setAttribute(new ObjectName(objectName),
                                  new Attribute(attribute, value == null ? null : value.toObject()));
        } finally {
            leave();
        }
    }

    /** Returns the values as set, in the order of the given names; null for those not set. */
    public ComplexObjectBean[] setAttributes(String objectName, String[] attributes,
                                             ComplexObjectBean[] values, String lang,
                                             String country) throws Exception
    {
        enter(lang, country);
        try {
            AttributeList in = new AttributeList();
            // Values are taken by index, so values must be at least as long as attributes; any
            // extra values are ignored.
            for (int i = 0; i < attributes.length; i++)
                in.add(new Attribute(attributes[i], values[i] == null ? null : values[i].toObject()));
            // The server returns only the attributes it actually set, and inOrder maps them back
            // to the requested positions.
            return inOrder(attributes, server().setAttributes(new ObjectName(objectName), in));
        } finally {
            leave();
        }
    }

    public ComplexObjectBean getAttribute(String objectName, String attribute, String lang,
                                          String country) throws Exception
    {
        enter(lang, country);
        try {
            return ComplexObjectBean.fromObject(server().getAttribute(new ObjectName(objectName), attribute));
        } finally {
            leave();
        }
    }

    public ComplexObjectBean[] getAttributes(String objectName, String[] attributes, String lang,
                                             String country) throws Exception
    {
        enter(lang, country);
        try {
            return inOrder(attributes, server().getAttributes(new ObjectName(objectName), attributes));
        } finally {
            leave();
        }
    }

    private static ComplexObjectBean[] inOrder(String[] names, AttributeList list)
    {
        // Each returned attribute is compared with every requested name, so a name asked for twice
        // is filled at both places. For example, names {"A","B","A"} with only A returned give {a,
        // null, a}.
        ComplexObjectBean[] result = new ComplexObjectBean[names.length];
        for (Iterator it = list.iterator(); it.hasNext();) {
            Attribute a = (Attribute) it.next();
            for (int i = 0; i < names.length; i++)
                if (names[i].equals(a.getName()))
                    result[i] = ComplexObjectBean.fromObject(a.getValue());
        }
        return result;
    }

    public ComplexObjectBean getStatistic(String objectName, String statistic, String lang,
                                          String country) throws Exception
    {
        // Delegates with a one-element array and returns its single entry, so the locale handling
        // is the same as getStatistics.
        return getStatistics(objectName, new String[] { statistic }, lang, country)[0];
    }

    public ComplexObjectBean[] getStatistics(String objectName, String[] statistics, String lang,
                                             String country) throws Exception
    {
        enter(lang, country);
        try {
            // The Stats come from the MBean's attribute named stats. When that is null, every
            // position gets a bean without class name.
            Stats stats = (Stats) server().getAttribute(new ObjectName(objectName), "stats");
            ComplexObjectBean[] result = new ComplexObjectBean[statistics.length];
            for (int i = 0; i < statistics.length; i++)
                result[i] = ComplexObjectBean.fromObject(stats == null ? null : stats.getStatistic(statistics[i]));
            return result;
        } finally {
            leave();
        }
    }

    public ObjectBeanRow[] getStatisticsTable(String pattern, String[] statistics, String lang,
                                              String country) throws Exception
    {
        // names() runs outside enter. Each row's cells come from getStatistics, which sets and
        // clears the locale itself, and a failure for any one MBean ends the whole table.
        List rows = new ArrayList();
        for (Iterator it = names(pattern).iterator(); it.hasNext();) {
            String name = it.next().toString();
            rows.add(row(name, statistics, getStatistics(name, statistics, lang, country)));
        }
        return (ObjectBeanRow[]) rows.toArray(new ObjectBeanRow[rows.size()]);
    }

    public ObjectBeanRow[] getAttributesTable(String pattern, String[] attributes, String lang,
                                              String country) throws Exception
    {
        // Same shape as the statistics table. inOrder leaves null cells for attributes that were
        // not returned, and one failing MBean ends the whole table.
        List rows = new ArrayList();
        for (Iterator it = names(pattern).iterator(); it.hasNext();) {
            String name = it.next().toString();
            rows.add(row(name, attributes, getAttributes(name, attributes, lang, country)));
        }
        return (ObjectBeanRow[]) rows.toArray(new ObjectBeanRow[rows.size()]);
    }

    /** One row per matching MBean, holding the operation's result or the error it raised. */
    public ObjectBeanRow[] bulkInvoke(String pattern, String operation, ComplexObjectBean[] args,
                                      String[] signature, String lang, String country) throws Exception
    {
        List rows = new ArrayList();
        for (Iterator it = names(pattern).iterator(); it.hasNext();) {
            String name = it.next().toString();
            ObjectBeanProperties p;
            // Each MBean's exception is caught and stored as its toString text, so one failing
            // MBean does not stop the others. A bad pattern still throws from names().
            try {
                p = new ObjectBeanProperties("result", invoke(name, operation, args, signature, lang, country));
            } catch (Exception e) {
                p = new ObjectBeanProperties("error", ComplexObjectBean.fromObject(String.valueOf(e)));
            }
            // Every row holds exactly one part, named either result or error.
            rows.add(new ObjectBeanRow(name, new ObjectBeanProperties[] { p }));
        }
        return (ObjectBeanRow[]) rows.toArray(new ObjectBeanRow[rows.size()]);
    }

    /** The names matching the pattern and, when given, the second pattern too. */
    public ComplexObjectBean queryNames(String pattern, String queryPattern, String lang,
                                        String country) throws Exception
    {
        enter(lang, country);
        try {
            Set names = names(pattern);
            // A null or empty second pattern leaves the first pattern's names as they are.
            // Otherwise ObjectName.apply keeps only the matches: pattern "*:*" with query
            // "*:j2eeType=Servlet,*" keeps names whose j2eeType is Servlet.
            if (queryPattern != null && queryPattern.length() > 0) {
                ObjectName q = new ObjectName(queryPattern);
                // Removing through the iterator is what allows the set to be filtered while it is
                // being walked.
                for (Iterator it = names.iterator(); it.hasNext();)
                    if (!q.apply((ObjectName) it.next()))
                        it.remove();
            }
            // The names come out sorted because names() builds a TreeSet; the String array becomes
            // a bean whose items are string beans.
            String[] result = new String[names.size()];
            int i = 0;
            for (Iterator it = names.iterator(); it.hasNext();)
                result[i++] = it.next().toString();
            return ComplexObjectBean.fromObject(result);
        } finally {
            leave();
        }
    }

    public ComplexObjectBean isRegistered(String objectName, String lang, String country)
        throws Exception
    {
        // No call locale is set here. The answer comes back as a simple Boolean bean.
        return ComplexObjectBean.fromObject(Boolean.valueOf(server().isRegistered(new ObjectName(objectName))));
    }

    /** The j2eeTypes of the statistics-providing MBeans whose key properties match the filters. */
    public ComplexObjectBean getDMSTableNames(ObjectBeanProperties[] filters, String lang,
                                              String country) throws Exception
    {
        // A TreeSet keeps each table name once, sorted, however many MBeans share a j2eeType.
        // MBeans without a j2eeType key are skipped, and no call locale is set.
        Set tables = new TreeSet();
        for (Iterator it = statsProviders("*:*", filters).iterator(); it.hasNext();) {
            String type = ((ObjectName) it.next()).getKeyProperty("j2eeType");
            if (type != null)
                tables.add(type);
        }
        return ComplexObjectBean.fromObject(tables.toArray(new String[tables.size()]));
    }

    public ObjectBeanRow[] getDMSTable(String table, ObjectBeanProperties[] values,
                                       ObjectBeanProperties[] entity, String lang,
                                       String country) throws Exception
    {
        // "*" as the domain matches MBeans of every domain.
        return queryDMSTable("*", table, values, entity, lang, country);
    }

    /**
     * Rows for the MBeans of the given domain and j2eeType whose key properties match the entity
     * filters; the value filters name the statistics wanted (all when none are given).
     */
    public ObjectBeanRow[] queryDMSTable(String domain, String table, ObjectBeanProperties[] values,
                                         ObjectBeanProperties[] entity, String lang,
                                         String country) throws Exception
    {
        // Domain "d" and table "Servlet" give "d:j2eeType=Servlet,*", and a null or empty domain
        // becomes "*". Table text that is not valid in an object name makes the parse throw.
        String pattern = (domain == null || domain.length() == 0 ? "*" : domain) + ":j2eeType=" + table + ",*";
        List rows = new ArrayList();
        enter(lang, country);
        try {
            for (Iterator it = statsProviders(pattern, entity).iterator(); it.hasNext();) {
                ObjectName name = (ObjectName) it.next();
                // MBeans whose stats attribute is null get no row, so there can be fewer rows than
                // providers. An exception while reading the attribute ends the whole query.
                Stats stats = (Stats) server().getAttribute(name, "stats");
                if (stats == null)
                    continue;
                Statistic[] all = stats.getStatistics();
                List props = new ArrayList();
                for (int i = 0; i < all.length; i++)
                    if (wanted(all[i].getName(), values))
                        props.add(new ObjectBeanProperties(all[i].getName(), ComplexObjectBean.fromObject(all[i])));
                rows.add(new ObjectBeanRow(name.toString(),
                    (ObjectBeanProperties[]) props.toArray(new ObjectBeanProperties[props.size()])));
            }
        } finally {
            leave();
        }
        return (ObjectBeanRow[]) rows.toArray(new ObjectBeanRow[rows.size()]);
    }

    private static boolean wanted(String statistic, ObjectBeanProperties[] values)
    {
        // Without value filters every statistic is included.
        if (values == null || values.length == 0)
            return true;
        for (int i = 0; i < values.length; i++)
            if (statistic.equals(values[i].getName()))
                return true;
        return false;
    }

    private Set statsProviders(String pattern, ObjectBeanProperties[] filters) throws Exception
    {
        Set result = new TreeSet();
        for (Iterator it = names(pattern).iterator(); it.hasNext();) {
            ObjectName name = (ObjectName) it.next();
            boolean match = true;
            // Each filter's value text must equal the key property the filter names, and the loop
            // stops at the first mismatch. A filter whose value bean is null never matches, and a
            // null value text becomes "null", which matches only a key property literally equal to
            // "null".
            for (int i = 0; filters != null && i < filters.length && match; i++) {
                ComplexObjectBean v = filters[i].getValue();
                match = v != null && String.valueOf(v.getValue()).equals(name.getKeyProperty(filters[i].getName()));
            }
            // Key filters are checked first, so the statisticsProvider attribute is read only for
            // names that pass them.
            if (match && isStatisticsProvider(name))
                result.add(name);
        }
        return result;
    }

    private boolean isStatisticsProvider(ObjectName name)
    {
        try {
            // Only a value equal to Boolean.TRUE counts; a missing attribute or any failure while
            // reading it means the MBean is not a provider.
            return Boolean.TRUE.equals(server().getAttribute(name, "statisticsProvider"));
        } catch (Exception e) {
            return false;
        }
    }

    private Set names(String pattern) throws Exception
    {
        // The null query adds no extra filter. The TreeSet sorts names by ObjectName's natural
        // order, which gives every table call the same row order.
        return new TreeSet(server().queryNames(new ObjectName(pattern), null));
    }

    private static ObjectBeanRow row(String name, String[] keys, ComplexObjectBean[] values)
    {
        // Keys and values are paired by index; in this class both arrays come from the same
        // requested names, so their lengths match.
        ObjectBeanProperties[] p = new ObjectBeanProperties[keys.length];
        for (int i = 0; i < keys.length; i++)
            p[i] = new ObjectBeanProperties(keys[i], values[i]);
        return new ObjectBeanRow(name, p);
    }
}
