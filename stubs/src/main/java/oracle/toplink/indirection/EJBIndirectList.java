// Stand-in for the persistence framework's EJB indirect list: the collection class the default
// CMP mapping gives one-to-many relationship fields (loaded by name), here a plain list.
package oracle.toplink.indirection;

import java.util.ArrayList;

public class EJBIndirectList extends ArrayList {
}
