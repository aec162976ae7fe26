package oracle.j2ee.ws.server.calc;

/** The implementation of the web service the runtime test assembles. */
public class CalcImpl implements Calc
{
   public int add(int a, int b)
   {
      return a + b;
   }

   public String greet(String name)
   {
      // An empty name is refused; a null name throws NullPointerException here.
      if (name.isEmpty())
         throw new IllegalArgumentException("no name");
      return "Hello, " + name;
   }
}
