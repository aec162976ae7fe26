// Stand-in for the XML parser's NSResolver: maps a namespace prefix to its URI for XPath selections.
package oracle.xml.parser.v2;

public interface NSResolver {
    String resolveNamespacePrefix(String prefix);
}
