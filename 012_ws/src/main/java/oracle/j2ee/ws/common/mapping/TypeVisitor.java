package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/** Collects the generated value types (and the structured types their members use) a mapping file must describe. */
public class TypeVisitor {
    /**
     * Insertion order is kept, so types are listed in the order first met, with each type ahead of
     * its member types.
     */
    private final Set m_types = new LinkedHashSet();

    public void describe(LiteralType type) {
        // Only structured and enumeration types are recorded; null and all other literal types are
        // skipped.
        if (type == null || !(type instanceof LiteralStructuredType || type instanceof LiteralEnumerationType)) return;
        // A type already recorded stops the recursion, so types that refer to each other do not
        // loop.
        if (!m_types.add(type)) return;
        if (type instanceof LiteralStructuredType)
            for (Iterator i = ((LiteralStructuredType) type).getMembers().iterator(); i.hasNext();)
                describe(((LiteralStructuredType.Member) i.next()).getType());
    }

    /** The collected types in the order met. */
    public List getTypes() { return new ArrayList(m_types); }
}
