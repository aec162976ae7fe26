package sqlj.framework.ide;

import sqlj.tools.Sqlj;

/**
 * The SQLJ translator as tools find it on their class path: the JSP precompiler checks for this
 * class before it hands .sqlj sources to Sqlj.statusMain.
 */
public class Translator extends Sqlj
{
}
