// Stand-in for the object publisher's JPubMessages: the publisher's own message texts.
package oracle.jpub.mesg;

public class JPubMessages extends Messages {
    public String badArrayEltType(String type) { return format("Arrays of element type {0} are not supported", type); }
}
