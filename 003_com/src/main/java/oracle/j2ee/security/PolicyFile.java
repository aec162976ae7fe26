package oracle.j2ee.security;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;

/**
 * Reads permissions written in the Java policy file syntax, e.g. a connector's
 * security-permission-spec:
 * <pre>grant { permission java.io.FilePermission "/tmp/-", "read,write"; };</pre>
 * The permission entries (class, optional quoted target name and actions, an ignored signedBy)
 * are taken from the text, inside or outside grant blocks; codeBase/principal clauses of a grant
 * are skipped, as the permissions are granted to the one module the text belongs to.
 */
public class PolicyFile
{
    public static PermissionCollection parseGrantEntries(String text) throws InstantiationException
    {
        Permissions permissions = new Permissions();
        // A null text yields an empty permission set rather than an error.
        if (text == null)
            return permissions;
        StreamTokenizer st = new StreamTokenizer(new StringReader(text));
        // resetSyntax drops number parsing, so digits and dots stay inside words and
        // java.io.FilePermission is one token.
        st.resetSyntax();
        st.wordChars('a', 'z');
        st.wordChars('A', 'Z');
        st.wordChars('0', '9');
        st.wordChars('.', '.');
        st.wordChars('_', '_');
        st.wordChars('$', '$');
        // Characters 160 to 255 are word characters too, so Latin-1 letters in names are kept.
        st.wordChars(128 + 32, 255);
        // Control characters and space separate tokens; punctuation such as ';' and '{' comes back
        // as single-character tokens.
        st.whitespaceChars(0, ' ');
        st.quoteChar('"');
        st.slashSlashComments(true);
        st.slashStarComments(true);
        try
        {
            while (st.nextToken() != StreamTokenizer.TT_EOF)
            {
                // Any word "permission", in any case, starts an entry; grant, codeBase and braces
                // are passed over by this loop.
                if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase("permission"))
                    permissions.add(readPermission(st, text));
            }
        }
        catch (IOException e)
        {
            throw new InstantiationException("Cannot read permissions '" + text + "': " + e.getMessage());
        }
        return permissions;
    }

    private static Permission readPermission(StreamTokenizer st, String text) throws IOException, InstantiationException
    {
        if (st.nextToken() != StreamTokenizer.TT_WORD)
            throw new InstantiationException("Permission class expected in '" + text + "'");
        String className = st.sval;
        String[] args = new String[2];
        int n = 0;
        // Reads to ';' or end of text; the first two quoted strings become name and actions, and
        // the token after signedBy is skipped.
        while (st.nextToken() != ';' && st.ttype != StreamTokenizer.TT_EOF)
        {
            if (st.ttype == '"' && n < 2)
                args[n++] = st.sval;
            else if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase("signedBy"))
                st.nextToken();
        }
        try
        {
            Class c = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            Class[] types = new Class[n];
            Object[] values = new Object[n];
            for (int i = 0; i < n; i++)
            {
                types[i] = String.class;
                values[i] = args[i];
            }
            Constructor ctor;
            try
            {
                ctor = c.getConstructor(types);
            }
            catch (NoSuchMethodException e)
            {
                if (n != 1)
                    throw e;
                // a name-only permission class may still take (name, actions)
                ctor = c.getConstructor(new Class[] { String.class, String.class });
                values = new Object[] { args[0], null };
            }
            return (Permission) ctor.newInstance(values);
        }
        catch (Exception e)
        {
            throw new InstantiationException("Cannot create permission " + className + " in '" + text + "': " + e);
        }
    }
}
