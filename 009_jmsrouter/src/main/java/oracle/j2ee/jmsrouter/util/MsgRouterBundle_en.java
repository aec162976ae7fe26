/*
 * Declares an empty subclass that inherits all of MsgRouterBundle's content unchanged.
 */
package oracle.j2ee.jmsrouter.util;

public class MsgRouterBundle_en extends MsgRouterBundle
{
}
