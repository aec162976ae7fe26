// Stand-in for the directory toolkit's Util: DN helpers and an LDIF loader over JNDI.
package oracle.ldap.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class Util {
    /** How a user or subscriber is named: default, by DN, by nickname, by Kerberos principal. */
    public static final int IDTYPE_DEFAULT = 0, IDTYPE_DN = 1, IDTYPE_SIMPLE = 2, IDTYPE_KERB_PRINCIPAL = 3;

    /** Lower-cases the DN and drops blanks around the separators. */
    public static String normalizeDN(String dn) {
        if (dn == null)
            return null;
        return dn.trim().replaceAll("\\s*([,=+])\\s*", "$1").toLowerCase();
    }

    /** The first RDN of a DN ("cn=a,o=b" gives "cn=a"). */
    public static String getRDN(String dn) {
        int i = dn.indexOf(',');
        return (i < 0 ? dn : dn.substring(0, i)).trim();
    }

    /** The value of an RDN ("cn=a" gives "a"). */
    public static String getAttrValueOfRDN(String rdn) {
        return rdn.substring(rdn.indexOf('=') + 1).trim();
    }

    /**
     * Applies the LDIF file to the directory. subs holds name/value pairs; each %name% in the
     * file is replaced by its value first. Failed records are reported on out and skipped when
     * ignoreError is set.
     */
    public static void ldapModify(DirContext ctx, String file, Vector subs, boolean ignoreError, PrintStream out)
            throws UtilException {
        List records = new ArrayList();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            List rec = new ArrayList();
            for (String line; (line = in.readLine()) != null;) {
                for (int i = 0; subs != null && i + 1 < subs.size(); i += 2)
                    line = line.replace("%" + subs.get(i) + "%", String.valueOf(subs.get(i + 1)));
                if (line.startsWith("#"))
                    continue;
                if (line.startsWith(" ") && !rec.isEmpty())
                    rec.set(rec.size() - 1, rec.get(rec.size() - 1) + line.substring(1));
                else if (line.trim().length() == 0) {
                    if (!rec.isEmpty())
                        records.add(rec);
                    rec = new ArrayList();
                } else
                    rec.add(line);
            }
            if (!rec.isEmpty())
                records.add(rec);
        } catch (IOException e) {
            throw new UtilException("cannot read " + file, e);
        }
        for (int r = 0; r < records.size(); r++) {
            List rec = (List) records.get(r);
            String dn = value((String) rec.get(0));
            try {
                apply(ctx, dn, rec);
            } catch (NamingException e) {
                if (out != null)
                    out.println("Error on " + dn + ": " + e);
                if (!ignoreError)
                    throw new UtilException("cannot apply LDIF record " + dn, e);
            }
        }
    }

    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    private static String name(String line) {
        return line.substring(0, line.indexOf(':')).trim();
    }

    private static void apply(DirContext ctx, String dn, List rec) throws NamingException {
        String type = rec.size() > 1 && name((String) rec.get(1)).equalsIgnoreCase("changetype")
                ? value((String) rec.get(1)).toLowerCase() : "add";
        int first = type.equals("add") && !name((String) rec.get(1)).equalsIgnoreCase("changetype") ? 1 : 2;
        if (type.equals("delete")) {
            ctx.destroySubcontext(dn);
        } else if (type.equals("add")) {
            BasicAttributes attrs = new BasicAttributes(true);
            for (int i = first; i < rec.size(); i++) {
                String l = (String) rec.get(i);
                if (attrs.get(name(l)) == null)
                    attrs.put(new BasicAttribute(name(l)));
                attrs.get(name(l)).add(value(l));
            }
            ctx.createSubcontext(dn, attrs);
        } else if (type.equals("modify")) {
            List mods = new ArrayList();
            BasicAttribute cur = null;
            int op = 0;
            for (int i = first; i < rec.size(); i++) {
                String l = (String) rec.get(i);
                if (l.trim().equals("-")) {
                    cur = null;
                } else if (cur == null) {
                    String n = name(l).toLowerCase();
                    op = n.equals("add") ? DirContext.ADD_ATTRIBUTE
                            : n.equals("delete") ? DirContext.REMOVE_ATTRIBUTE : DirContext.REPLACE_ATTRIBUTE;
                    cur = new BasicAttribute(value(l));
                    mods.add(new ModificationItem(op, cur));
                } else
                    cur.add(value(l));
            }
            ctx.modifyAttributes(dn, (ModificationItem[]) mods.toArray(new ModificationItem[mods.size()]));
        } else
            throw new NamingException("unsupported changetype " + type);
    }
}
