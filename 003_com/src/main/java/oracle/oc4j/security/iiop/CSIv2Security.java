package oracle.oc4j.security.iiop;

import java.security.AccessController;

import javax.security.auth.Subject;

/**
 * Keeps the credentials a CSIv2 (IIOP) caller presented: they are added to the public
 * credentials of the subject the current code runs as, or else of the calling thread's subject.
 */
public class CSIv2Security
{
    /**
     * Each thread gets its own subject on first use, so credentials added on one thread never
     * reach another thread's fallback subject.
     */
    private static final ThreadLocal s_threadSubject = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new Subject();
        }
    };

    public static void setPublicCredentials(Object credential)
    {
        // Adds to the set; credentials added earlier stay.
        getSubject().getPublicCredentials().add(credential);
    }

    /** The subject of the current access control context, or the thread's own. */
    public static Subject getSubject()
    {
        Subject s = Subject.getSubject(AccessController.getContext());
        // A read-only subject cannot take credentials, so it also falls back to the thread's
        // subject.
        return (s != null && !s.isReadOnly()) ? s : (Subject) s_threadSubject.get();
    }
}
