package oracle.security.jazn.spi.xml;

import java.util.Set;
import oracle.security.jazn.policy.Grantee;

/** A grantee of the XML policy: XMLPrincipals and an optional XMLCodeSource. */
public class XMLGrantee extends Grantee {
    public XMLGrantee(Set principals, XMLCodeSource codeSource) {
        super(principals, codeSource);
    }

    public XMLCodeSource getXMLCodeSource() {
        // The constructor accepts only an XMLCodeSource, so this cast always holds, or the result
        // is null.
        return (XMLCodeSource) getCodeSource();
    }
}
