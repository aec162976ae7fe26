/*
 * Keeps an ordered list of JAAS AppConfigurationEntry objects for each application name. The
 * constructor fills the lists from the XML section, the query methods read them, and the mutators
 * change them and then run the onChange callback. toXML writes them back in the shape the
 * constructor reads. All access goes through methods synchronized on this manager, so onChange
 * runs while that lock is held.
 */
package oracle.security.jazn.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.util.Misc;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The login modules configured per application, kept in the <jazn-loginconfig> section of the
 * provider's data file.
 */
public class LoginModuleManager {
    /**
     * Insertion order, so applications are listed and written in the order they were first seen or
     * added. removeAppConfigurationEntry never leaves an empty list behind.
     */
    private final Map apps = new LinkedHashMap();
    private final Runnable onChange;

    /** Reads <jazn-loginconfig> (may be null); onChange is told of every change. */
    public LoginModuleManager(Element section, Runnable onChange) {
        this.onChange = onChange;
        // With no section the manager starts empty but still reports later changes through
        // onChange.
        if (section == null)
            return;
        NodeList al = section.getElementsByTagName("application");
        for (int i = 0; i < al.getLength(); i++) {
            Element a = (Element) al.item(i);
            // getElementsByTagName searches all descendants and text takes the first match in
            // document order. The application's own name element must therefore come before any
            // option name inside it; toXML writes it first.
            String app = text(a, "name");
            NodeList ml = a.getElementsByTagName("login-module");
            for (int j = 0; j < ml.getLength(); j++) {
                Element m = (Element) ml.item(j);
                Map opts = new HashMap();
                NodeList ol = m.getElementsByTagName("option");
                for (int k = 0; k < ol.getLength(); k++)
                    opts.put(text((Element) ol.item(k), "name"), text((Element) ol.item(k), "value"));
                // Applications repeated in the section merge into one list. A missing or unknown
                // control flag makes Misc.getCtlFlg throw IllegalArgumentException, and
                // AppConfigurationEntry rejects a missing class name, so one bad module fails the
                // whole constructor. Parsing does not run onChange.
                list(app).add(new AppConfigurationEntry(text(m, "class"), Misc.getCtlFlg(text(m, "control-flag")), opts));
            }
        }
    }

    /**
     * Trimmed text of the first descendant with the tag, or null when there is none.
     */
    static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }

    /**
     * Creates and registers an empty list for an unknown application, so callers always get the
     * live list kept in the map.
     */
    private synchronized List list(String app) {
        List l = (List) apps.get(app);
        if (l == null)
            apps.put(app, l = new ArrayList());
        return l;
    }

    public synchronized ArrayList getApplicationNames() {
        // A new list, so changing it does not touch the manager.
        return new ArrayList(apps.keySet());
    }

    public synchronized AppConfigurationEntry[] getApplicationConfigurationEntry(String app) {
        List l = (List) apps.get(app);
        // Null for an unknown application; otherwise a new array in configuration order.
        return l == null ? null : (AppConfigurationEntry[]) l.toArray(new AppConfigurationEntry[l.size()]);
    }

    /** The entry of the given login module class for the application, or null when it has none. */
    public synchronized AppConfigurationEntry getAppConfigurationEntry(String app, String loginModuleClass) {
        List l = (List) apps.get(app);
        // Matches the class name exactly and returns the first entry found, so a second entry for
        // the same class is never reached here.
        for (int i = 0; l != null && i < l.size(); i++)
            if (((AppConfigurationEntry) l.get(i)).getLoginModuleName().equals(loginModuleClass))
                return (AppConfigurationEntry) l.get(i);
        return null;
    }

    public synchronized void addAppConfigurationEntry(String app, AppConfigurationEntry entry) {
        // Appends even when the application already has an entry for the same class.
        list(app).add(entry);
        onChange.run();
    }

    public synchronized void updateAppConfigurationEntry(String app, String loginModuleClass, LoginModuleControlFlag flag,
            Map options) throws JAZNException {
        AppConfigurationEntry old = getAppConfigurationEntry(app, loginModuleClass);
        if (old == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Login module not found: ") + loginModuleClass);
        List l = list(app);
        // Replacing at the old index keeps the module's place in the stack, and JAAS runs modules
        // in that order. A null flag or null options make AppConfigurationEntry throw before the
        // list is touched, so onChange does not run.
        l.set(l.indexOf(old), new AppConfigurationEntry(loginModuleClass, flag, options));
        onChange.run();
    }

    public synchronized void removeAppConfigurationEntry(String app, String loginModuleClass) throws JAZNException {
        AppConfigurationEntry old = getAppConfigurationEntry(app, loginModuleClass);
        if (old == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Login module not found: ") + loginModuleClass);
        List l = list(app);
        l.remove(old);
        // An application whose last module is removed is dropped, so it no longer appears in
        // getApplicationNames or toXML.
        if (l.isEmpty())
            apps.remove(app);
        onChange.run();
    }

    public synchronized void removeApplication(String app) throws JAZNException {
        // An unknown application raises JAZNObjectNotFoundException instead of passing silently.
        if (apps.remove(app) == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Application not found: ") + app);
        onChange.run();
    }

    /** Writes the <jazn-loginconfig> section. */
    public synchronized Element toXML(Document doc) {
        // The element is created in doc but not attached; the caller places it. With no
        // applications it stays empty.
        Element s = doc.createElement("jazn-loginconfig");
        for (Iterator it = apps.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Element a = add(doc, s, "application", null);
            add(doc, a, "name", (String) e.getKey());
            Element ms = add(doc, a, "login-modules", null);
            for (Iterator i = ((List) e.getValue()).iterator(); i.hasNext();) {
                AppConfigurationEntry ace = (AppConfigurationEntry) i.next();
                Element m = add(doc, ms, "login-module", null);
                add(doc, m, "class", ace.getLoginModuleName());
                add(doc, m, "control-flag", Misc.getCtlFlg(ace.getControlFlag()));
                Element os = add(doc, m, "options", null);
                for (Iterator o = ace.getOptions().entrySet().iterator(); o.hasNext();) {
                    Map.Entry oe = (Map.Entry) o.next();
                    Element op = add(doc, os, "option", null);
                    // Option keys and values are written with String.valueOf, so non-string values
                    // come back as strings when the constructor reads them.
                    add(doc, op, "name", String.valueOf(oe.getKey()));
                    add(doc, op, "value", String.valueOf(oe.getValue()));
                }
            }
        }
        return s;
    }

    /**
     * Appends a new element with the tag under parent. Null text leaves it empty, as for container
     * elements.
     */
    static Element add(Document doc, Element parent, String tag, String text) {
        Element e = doc.createElement(tag);
        if (text != null)
            e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }
}
