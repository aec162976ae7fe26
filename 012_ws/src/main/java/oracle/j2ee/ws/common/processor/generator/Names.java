package oracle.j2ee.ws.common.processor.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.lang.model.SourceVersion;

import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;

/** Name conversions between XML namespaces and names and Java packages and identifiers. */
public class Names {

    /** Index of the first character that is neither a letter, a digit nor one of allowed; -1 when none. */
    public static int indexOfOffendingChar(String value, String allowed) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Character.isLetterOrDigit accepts non-ASCII letters and digits too.
            if (!Character.isLetterOrDigit(c) && allowed.indexOf(c) < 0) return i;
        }
        return -1;
    }

    public static boolean isValidPackageName(String name) {
        if (name == null || name.length() == 0) return false;
        // The -1 limit keeps empty segments, so "a.b." and "a..b" are rejected rather than passed.
        String[] parts = name.split("\\.", -1);
        for (int i = 0; i < parts.length; i++)
            if (!SourceVersion.isIdentifier(parts[i]) || SourceVersion.isKeyword(parts[i])) return false;
        return true;
    }

    /** Collapses runs of c into one c. */
    public static String removeRepeatedCharacter(char c, String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != c || sb.length() == 0 || sb.charAt(sb.length() - 1) != c) sb.append(s.charAt(i));
        return sb.toString();
    }

    public static String removeWhiteSpace(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) if (!Character.isWhitespace(s.charAt(i))) sb.append(s.charAt(i));
        return sb.toString();
    }

    /** Splits a name into words at case changes, digits and punctuation, joined by blanks; lowercased if asked. */
    public static String wordBreakString(String name, boolean lowerCase) {
        List words = new ArrayList();
        StringBuilder w = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Characters that are neither letters nor digits end the current word and are dropped.
            if (!Character.isLetterOrDigit(c)) { flush(words, w); continue; }
            if (w.length() > 0) {
                char p = w.charAt(w.length() - 1);
                boolean next = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                // Breaks before a capital that follows a lowercase letter, before the last capital
                // of a run when a lowercase letter follows it, and between letters and digits.
                // "XMLHttpRequest2" gives "XML Http Request 2".
                if ((Character.isUpperCase(c) && (Character.isLowerCase(p) || (Character.isUpperCase(p) && next)))
                        || Character.isDigit(c) != Character.isDigit(p)) flush(words, w);
            }
            w.append(c);
        }
        flush(words, w);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            if (i > 0) sb.append(' ');
            String word = (String) words.get(i);
            sb.append(lowerCase ? word.toLowerCase() : word);
        }
        return sb.toString();
    }

    private static void flush(List words, StringBuilder w) {
        if (w.length() > 0) { words.add(w.toString()); w.setLength(0); }
    }

    /** The JAX-RPC default namespace for a package: http://reversed.package/. */
    public static String getDefaultNamespaceFromPackage(String packageName) {
        if (packageName == null || packageName.length() == 0) return "http://tempuri.org/";
        String[] parts = packageName.split("\\.");
        StringBuilder sb = new StringBuilder("http://");
        for (int i = parts.length - 1; i >= 0; i--) {
            sb.append(parts[i]);
            if (i > 0) sb.append('.');
        }
        return sb.append('/').toString();
    }

    /**
     * The Java package for a namespace: host parts reversed, then path parts, each made a legal
     * identifier, e.g. http://www.acme.com/ws/stock to com.acme.ws.stock. packagePrefix, when
     * given, wins.
     */
    public static String getEndpointPackageName(String namespace, String packagePrefix) {
        // A non-blank prefix is returned trimmed, and the namespace is ignored.
        if (packagePrefix != null && packagePrefix.trim().length() > 0) return packagePrefix.trim();
        if (namespace == null || namespace.length() == 0) return "generated";
        String ns = namespace;
        int scheme = ns.indexOf("://");
        List parts = new ArrayList();
        if (scheme >= 0) {
            ns = ns.substring(scheme + 3);
            int slash = ns.indexOf('/');
            String host = slash < 0 ? ns : ns.substring(0, slash);
            ns = slash < 0 ? "" : ns.substring(slash + 1);
            int colon = host.indexOf(':');
            if (colon >= 0) host = host.substring(0, colon);
            String[] h = host.split("\\.");
            // A port is stripped from the host, and a leading www is dropped only when the host
            // has more than one label.
            for (int i = h.length - 1; i >= 0; i--) if (!(i == 0 && h[i].equals("www") && h.length > 1)) parts.add(h[i]);
        } else if (ns.startsWith("urn:")) {
            // For urn:acme:stock the remainder acme:stock splits at ':' into acme.stock.
            ns = ns.substring(4);
        }
        if (ns.endsWith(".xsd") || ns.endsWith(".wsdl") || ns.endsWith(".html")) ns = ns.substring(0, ns.lastIndexOf('.'));
        for (StringTokenizer st = new StringTokenizer(ns, "/:"); st.hasMoreTokens();) parts.add(st.nextToken());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            // Each part is lowercased and made an identifier, so 2005 becomes _2005. Empty parts
            // are skipped, and if every part is empty the result is "generated".
            String id = toIdentifier(((String) parts.get(i)).toLowerCase());
            if (id.length() == 0) continue;
            if (sb.length() > 0) sb.append('.');
            sb.append(id);
        }
        return sb.length() == 0 ? "generated" : sb.toString();
    }

    /** The package for value types of a namespace: the model's package when set, else derived from the namespace. */
    public static String getValueTypePackageName(String namespace, WSDLModelInfo modelInfo) {
        String pkg = modelInfo == null ? null : modelInfo.getJavaPackageName();
        return getEndpointPackageName(namespace, pkg);
    }

    /** s made a legal Java identifier: illegal characters become '_', a leading digit or a keyword gets a '_' prefix. */
    public static String toIdentifier(String s) {
        StringBuilder sb = new StringBuilder();
        // Each illegal character becomes '_' one for one: my-type.v1 gives my_type_v1.
        for (int i = 0; i < s.length(); i++) sb.append(Character.isJavaIdentifierPart(s.charAt(i)) ? s.charAt(i) : '_');
        String id = sb.toString();
        // A keyword or an illegal first character gets a '_' prefix: class gives _class, and 1abc
        // gives _1abc. An empty string stays empty.
        if (id.length() > 0 && (!Character.isJavaIdentifierStart(id.charAt(0)) || SourceVersion.isKeyword(id))) id = "_" + id;
        return id;
    }

    /** A Java class name for an XML name: words capitalised and joined. */
    public static String toClassName(String xmlName) {
        // purchase_order gives PurchaseOrder; acronyms keep their case, so XMLHttp gives XMLHttp.
        String[] words = wordBreakString(xmlName, false).split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.length; i++)
            if (words[i].length() > 0) sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
        return toIdentifier(sb.toString());
    }

    /** A Java property name for an XML name: the class form with its first letter lowered. */
    public static String toPropertyName(String xmlName) {
        String c = toClassName(xmlName);
        // toIdentifier runs again because lowering can make a keyword: int gives class name Int,
        // then property _int.
        return c.length() == 0 ? c : toIdentifier(Character.toLowerCase(c.charAt(0)) + c.substring(1));
    }
}
