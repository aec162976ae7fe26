import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.gss.util.NLSLocale;
import oracle.jdbc.driver.OracleDriver;
import oracle.sql.CLOB;
import oracle.xml.sql.OracleXMLSQLException;
import oracle.xml.sql.XSULocale;
import oracle.xml.sql.dataset.OracleXMLDataSetExtJdbc;
import oracle.xml.sql.dml.OracleXMLSave;
import oracle.xml.sql.docgen.OracleXMLDocGenLob;
import oracle.xml.sql.query.OracleXMLQuery;

/**
 * OracleXMLStore offers static entry points for generating XML from
 * queries and saving XML into tables. It constructs an
 * <code>OracleXMLDataSetExtJdbc</code> with an <code>OracleXMLQuery</code>
 * to get XML, or an <code>OracleXMLSave</code> to save XML.
 *
 */
public class OracleXMLStore extends java.lang.Object {
    /**
     * All settings are static, so one call's options carry over to every later call in the same
     * class loader until changed or reset. Concurrent callers share and overwrite them.
     */
    private static Connection conn;
    /**
     * This caches the IANA name of the default encoding after the first "_" request. resetOptions
     * leaves it in place.
     */
    private static String connEnc = null;
    private static String encTag = null;
    private static final String  DBENCODING = "_";
    private static final int INSERT = 1;
    private static final int UPDATE = 2;
    private static final int DELETE = 3;
    /**
     * A value of -1 means no row limit. setMaxRows maps any negative input to -1.
     */
    private static int maxRows = -1;
    private static int skipRows =  0;
    private static String rowSetTag = "ROWSET";
    private static String rowTag = "ROW";
    private static String rowIdCol = null;
    private static String rowIdAttr = "num";
    private static String errorTag = "ERROR";
    private static final int LOWER_CASE = 1;
    private static final int UPPER_CASE = 2;
    private static final int DEFAULT_CASE = 3;
    private static int tagcase = DEFAULT_CASE;
    private static String styleSheet = null;
    private static String styleSheetType = null;
    private static boolean nullAttrInd = false;
    private static String collIdAttr = null;
    private static boolean raiseException = false;
    private static boolean propagateOriginalException = false;
    private static int errCode = 0;
    private static String errMsg  = null;
    private static Vector bindNames  = null;
    private static Vector bindValues = null;
    /**
     * The header Readers are handed to the generator on every query. A Reader taken from a CLOB or
     * caller stream stays stored after use, so a later query may get an already consumed stream
     * unless the header is set again.
     */
    private static Reader metaHeader = null;
    private static Reader dataHeader = null;
    private static String docTag = "DOCUMENT";
    private static int docType = 1;
    private static String queryDateFormat = null;
    private static boolean updateQueryDateFormat = false;
    private static String dateFormat = "MM/dd/yyyy HH:mm:ss";
    private static boolean ignoreCase = false;
    /**
     * Values of zero or below leave the saver's own batch and commit settings untouched, because
     * createSaveObject only forwards positive values.
     */
    private static int batchSize = -1;
    private static int cmtBatch = -1;
    private static String lobDuration = "DBMS_LOB.SESSION";
    private static Vector updColList = null;
    private static Vector keyColList = null;

    /**
     * Main static method that returns XML that corresponds with the
     * input query.
     *
     * @param conn JDBC connection to a database.
     * @param query String specifying the select query.
     * @param errorThreshold integer value describing the severity of errors to be reported.
     * @param output  reference to a pre-allocated temporary CLOB to which
     *                XML document corresponding with the input query is written.
     */
    public static void getXML(Connection conn, String query, int errorThreshold, CLOB output)
                       throws java.lang.Exception {
        try {
            OracleXMLStore.conn = conn;
            getXML(new StringReader(query), errorThreshold, output);
        }
        catch(OracleXMLSQLException e) {
            // The code and message are kept so getExceptionContent can report them after the
            // exception has crossed the call boundary. They stay set until the next failure or
            // resetOptions.
            errCode = e.getErrorCode();
            errMsg = e.getMessage();
            Exception ex = e.getParentException();
            // The cause is rethrown only when propagation is enabled and a cause exists. Otherwise
            // the wrapper itself is thrown.
            throw (propagateOriginalException && ex != null) ? ex : e;
        }
    }

    /**
     * Static method that returns XML that corresponds with the
     * input query.
     * This function uses a default connection
     *
     * @param query CLOB object describing the select query.
     * @param errorThreshold integer value describing the severity of errors to be reported.
     * @param output  reference to a pre-allocated temporary CLOB to
     *                which XML document corresponding with the input query is written.
     */
    public static void getXML(CLOB query, int errorThreshold, CLOB output)
                       throws java.lang.Exception {
        // The default server connection is opened only when no connection has been stored. A
        // connection passed once to the Connection overload stays in use for all later calls.
        if (conn == null)
            conn = new OracleDriver().defaultConnection();
        try{
            getXML(query.getCharacterStream(), errorThreshold, output);
        }
        catch(OracleXMLSQLException e) {
            errCode = e.getErrorCode();
            errMsg = e.getMessage();
            Exception ex = e.getParentException();
            throw (propagateOriginalException && ex != null) ? ex : e;
        }
    }

    /**
     * Static method that returns XML that corresponds with the
     * input query.
     * This function uses a default connection
     *
     *
     * @param query String object describing the select query.
     * @param errorThreshold integer value describing the severity of errors to be reported.
     * @param output  reference to a pre-allocated temporary CLOB to which
     *                XML document corresponding with the input query is written.
     */
    public static void getXML(String query, int errorThreshold, CLOB output)
                       throws java.lang.Exception {
        if (conn == null)
            conn = new OracleDriver().defaultConnection();
        try {
            getXML(new StringReader(query), errorThreshold, output);
        }
        catch(OracleXMLSQLException e) {
            errCode = e.getErrorCode();
            errMsg = e.getMessage();
            Exception ex = e.getParentException();
            throw (propagateOriginalException && ex != null) ? ex : e;
        }
    }

    /**
     * Main method that returns XML that corresponds with the
     * input query.
     *
     */
    private static void getXML(Reader query, int errorThreshold, CLOB output)
                        throws Exception {
        // Construction failures are held rather than thrown, so the generator is still built and
        // can report the error in the document, as an error element or an exception depending on
        // raiseException.
        Exception ex = null;
        OracleXMLDataSetExtJdbc qDataSet = null;
        OracleXMLQuery qGenerator = null;

        try {
            qDataSet = new OracleXMLDataSetExtJdbc(conn,
                                                   new BufferedReader(query),
                                                   bindNames, bindValues);
        }
        catch (Exception e) {
            ex = e;
            // Throw the exception during document generation
        }


        // The generator is built even when qDataSet is null after a failure, so the held exception
        // can be set on it.
        qGenerator = new OracleXMLQuery(qDataSet);
        if (ex != null)
            qGenerator.setException(ex);

        qGenerator.setRowsetTag(rowSetTag);
        qGenerator.setRowTag(rowTag);
        qGenerator.setCollIdAttrName(collIdAttr);
        qGenerator.setRaiseException(raiseException);
        qGenerator.setErrorTag(errorTag);
        qGenerator.useNullAttributeIndicator(nullAttrInd);
        qGenerator.setDataHeader(dataHeader, docTag);
        qGenerator.setMetaHeader(metaHeader);

        if(updateQueryDateFormat) {
            qGenerator.setDateFormat(queryDateFormat);
            // The query date format is applied to one query only; it must be set again before each
            // later query that needs it.
            updateQueryDateFormat = false;
        }

        // setRowIdAttrName(null) keeps the generator's own attribute name, and
        // setRowIdColumn(null) keeps sequential row numbers.
        if(rowIdAttr != null)
            qGenerator.setRowIdAttrName(rowIdAttr);
        if(rowIdCol != null)
            qGenerator.setRowIdAttrValue(rowIdCol);

        // A null encTag is passed through as well, so clearing the tag takes effect on the next
        // query.
        qGenerator.setEncoding(encTag);

        // Tag case info
        if(tagcase == UPPER_CASE)
            qGenerator.useUpperCaseTagNames();
        else if(tagcase == LOWER_CASE)
            qGenerator.useLowerCaseTagNames();

        if(styleSheet != null) {
            // The type is used only alongside a header. A type with no header set is ignored.
            if(styleSheetType != null)
                qGenerator.setStylesheetHeader(styleSheet, styleSheetType);
            else
                qGenerator.setStylesheetHeader(styleSheet);
        }

        try {
            if (docType == 1) {
                // Row limits and skips apply only to data documents. Metadata output ignores them.
                qGenerator.setMaxRows(maxRows);
                qGenerator.setSkipRows(skipRows);
                OracleXMLDocGenLob docGen = new OracleXMLDocGenLob(conn, output);
                qGenerator.getXML(docGen, errorThreshold);
                // Output written to the CLOB may still be buffered until this flush runs.
                docGen.flush();
            } else {
                OracleXMLDocGenLob docGen = new OracleXMLDocGenLob(conn, output);
                if (docType == 2)
                    qGenerator.getXMLMetaData(errorThreshold, true, docGen);
                else
                    qGenerator.getXMLMetaData(errorThreshold, false, docGen);
                docGen.flush();
            }
        }
        catch(Exception e) {
            // Fill in the stack trace for the exception
            throw (java.lang.Exception) e.fillInStackTrace();
        }
        finally {
            // The generator is closed before the data set it reads from. Either may be null if
            // construction failed.
            if (qGenerator != null) qGenerator.close();
            if (qDataSet != null)   qDataSet.close();
        }

    }


    /**
     * Static method that returns the metadata of the input query.
     *
     * @param query String object describing the select query.
     * @param errorThreshold integer value describing the severity of errors to be reported.
     *
     */
    public static void getXMLMetaData(String query, int errorThreshold,
                                      int isXML, CLOB output)
                       throws java.lang.Exception {

        // docType selects the output form of the shared getXML path: 1 gives row data, 2 gives
        // metadata as XML, and 0 gives metadata in the other form. Any nonzero isXML maps to 2.
        docType = (isXML != 0) ? 2 : 0;
        try {
            getXML(query, errorThreshold, output);
        } finally {
            // The reset to 1 runs even if getXML throws, so later plain getXML calls produce
            // row data.
            docType = 1;
        }
    }


    /**
     * Static method that returns the metadata of the input query.
     *
     * @param query CLOB object describing the select query.
     * @param errorThreshold integer value describing the severity of errors to be reported.
     *
     */
    public static void getXMLMetaData(CLOB query, int errorThreshold,
                                      int isXML, CLOB output)
                       throws java.lang.Exception {

        docType = (isXML != 0) ? 2 : 0;
        try {
            getXML(query, errorThreshold, output);
        } finally {
            docType = 1;
        }
    }

    /**
     * Static method that allows the user to specify the value for any bind
     * variables in the input query.
     *
     * @param name String identifying the bind variable name.
     * @param value String denoting the value to be bound.
     *
     */
    public static void bindValue(String name, String value){
        // A null name is dropped along with its value, which keeps names and values paired by
        // index.
        if(name == null) return;
        if(bindNames == null) {
            // Names and values are parallel vectors and must grow together, so a value's index
            // always matches its name's index.
            bindNames = new Vector(10, 10);
            bindValues = new Vector(10, 10);
        }
        bindNames.addElement(name);
        bindValues.addElement(value);
     }

    /**
     * Static method that clears all values that were bound for bind variables.
     */
    public static void clearBindValues() {
        bindNames = null;
        bindValues = null;
    }

    /**
     * Creates save object
     * @param CollName - collection name
     */
    private static OracleXMLSave createSaveObject(String CollName)
                           throws SQLException
    {
        if (conn == null)
            conn = new OracleDriver().defaultConnection();
        OracleXMLSave qSaver = new OracleXMLSave(conn, CollName);
        // Only positive sizes are forwarded. Zero or a negative value keeps the saver's default.
        if(batchSize > 0)
            qSaver.setBatchSize(batchSize);
        if(cmtBatch > 0)
            qSaver.setCommitBatch(cmtBatch);
        qSaver.setIgnoreCase(ignoreCase);
        qSaver.setDateFormat(dateFormat);
        qSaver.setRowTag(rowTag);
        if(keyColList != null) {
            // Vector contents are copied into the String array the saver API expects. Each element
            // must be a String, or the cast throws.
            String[] colA = new String[keyColList.size()];
            for(int i = 0; i < colA.length; i++)
                colA[i]= (String) keyColList.elementAt(i);
            qSaver.setKeyColumnList(colA);
        }
        if(updColList != null) {
            String[] colA = new String[updColList.size()];
            for(int i = 0; i < colA.length; i++)
                colA[i]= (String) updColList.elementAt(i);
            qSaver.setUpdateColumnList(colA);
        }
        return qSaver;
    }

    /**
     * Static method that adds a key column to the list used while
     * inserting/updating/deleting Xml data in a database.
     *
     * @param colName String value denoting a column in a table
     */
    public static void setKeyColumn(String colName){
        if(keyColList == null)
            keyColList = new Vector(10, 10);
        keyColList.addElement(colName);
     }

    /**
     * Clears the internaly managed key column list
     */
    public static void clearKeyColumnList(){
        keyColList = null;
     }

    /**
     * Static method that adds a column to the list of columns
     * that should be updated or inserted while
     * inserting/updating Xml data in a database.
     *
     * @param colName String value denoting a column in a table
     */
    public static void setUpdateColumn(String colName){
        if(updColList == null)
            updColList = new Vector(10, 10);
        updColList.addElement(colName);
     }

    /**
     * Clears the internaly managed update column list
     */
    public static void clearUpdateColumnList(){
        updColList = null;
     }

    /**
     * Inserts, updates or deletes rows from the XML depending on op;
     * returns 0 for an unknown op.
     */
    public static int
    saveXML(String collName, String xml, int op) throws Exception {
        OracleXMLSave qSaver = null;
        // When op matches none of INSERT, UPDATE or DELETE, no operation runs and 0 is returned.
        int ret = 0;

        try {
            qSaver = createSaveObject(collName);
            switch(op)
            {
            case INSERT:
                ret = qSaver.insertXML(xml);
                break;
            case UPDATE: ret = qSaver.updateXML(xml); break;
            case DELETE: ret = qSaver.deleteXML(xml); break;
            }
        }
        catch(OracleXMLSQLException e) {
            errCode = e.getErrorCode();
            errMsg = e.getMessage();
            Exception ex = e.getParentException();
            throw (propagateOriginalException && ex != null) ? ex : e;
        }
        finally {
            // The saver is closed on every path, including when the save operation throws.
            if (qSaver != null) qSaver.close();
        }

        return ret;
    }

    /**
     * Inserts, updates or deletes rows from the XML depending on op;
     * returns 0 for an unknown op.
     */
    public static int
    saveXML(String collName, CLOB xml, int op) throws Exception {
        OracleXMLSave qSaver = null;
        int ret = 0;

        try {
            // The stream is opened before the saver is created, so a CLOB read failure happens
            // before any database work.
            Reader xmlReader = xml.getCharacterStream();
            qSaver = createSaveObject(collName);
            switch(op)
            {
            case INSERT:
                ret = qSaver.insertXML(xmlReader);
                break;
            case UPDATE: ret = qSaver.updateXML(xmlReader); break;
            case DELETE: ret = qSaver.deleteXML(xmlReader); break;
            }
        }
        catch(OracleXMLSQLException e) {
            errCode = e.getErrorCode();
            errMsg = e.getMessage();
            Exception ex = e.getParentException();
            throw (propagateOriginalException && ex != null) ? ex : e;
        }
        finally {
            if (qSaver != null) qSaver.close();
        }

        return ret;
    }

    /**
     * Processes XML to perform inserts
     */
    public static int
    insertXML(String collName, String xml) throws Exception {
        return saveXML(collName, xml, INSERT);
    }

    /**
     * Processes XML to perform inserts
     */
    public static int
    insertXML(String collName, CLOB xml) throws Exception {
        return saveXML(collName, xml, INSERT);
    }

    /**
     * Processes XML to perform updates
     */
    public static int
    updateXML(String collName, String xml) throws Exception {
        return saveXML(collName, xml, UPDATE);
    }

    /**
     * Processes XML to perform updates
     */
    public static int
    updateXML(String collName, CLOB xml) throws Exception {
        return saveXML(collName, xml, UPDATE);
    }

    /**
     * Processes XML to perform deletes
     */
    public static int
    deleteXML(String collName, String xml) throws Exception {
        return saveXML(collName, xml, DELETE);
    }

    /**
     * Processes XML to perform deletes
     */
    public static int
    deleteXML(String collName, CLOB xml) throws Exception {
        return saveXML(collName, xml, DELETE);
    }

    /** Static method that sets the rowset tag
     *
     * @param tag String specifying name of rowset tag
     */
    public static void setRowsetTag(String tag) {
        rowSetTag = tag;
    }

    /** Static method that sets the row tag
     *
     * @param tag String specifying name of row tag
     */
    public static void setRowTag(String tag) {
        rowTag = tag;
    }

    /**
     * Static method that specifies the name of the row attribute
     * that contains the row number.
     *   The default ROW attribute is "num", as in &lt;RESULT num="3"&gt;.
     *
     * @param rowIdAttrName - String specifying name of the row attribute
     */
    public static void setRowIdAttrName (String rowIdAttrName) {
        rowIdAttr = rowIdAttrName;
    }

    /**
     * Static method that specifies the column from which to obtain
     * the value of the row attribute
     * instead of the sequential query row number.
     *   A value of NULL leaves the row attribute value unset.
     *
     * @param colName  String identifying column name
     */
    public static void setRowIdColumn (String colName) {
        rowIdCol = colName;
    }

    /**
     * Static method that sets the identifier for collection column.
     *
     * @param id String specifying name of the collection id attribute
     */
    public static void setCollIdAttr(String id) {
        collIdAttr = id;
    }

    /**
     * Static method that sets the behavior of OracleXMLStore, in case of
     * severe exceptions.
     *
     * @param flag value specifying the behavior in case of severe exceptions.
     *    (true means raise exception to server, false means error elements
     *    should be displayed in output)
     */
    public static void setRaiseException(int flag) {
        // Any nonzero flag enables the option, not only 1.
        raiseException = (flag != 0);
    }

    /**
     * Static method that sets the behavior of OracleXMLStore, in case
     * of null values
     *
     * @param flag value - 1 - creates an attribute denoting the column
     * has null value
     */
    public static void useNullAttributeIndicator(int flag) {
        nullAttrInd = (flag != 0);
    }

    /**
     * Static method that sets the behavior of OracleXMLStore in case
     * of exceptions, i.e. whether to propagate the original Exception
     * or the OracleXMLSQLException.
     *
     * @param flag value specifying the behavior in case of severe exceptions
     */
    public static void propagateOriginalException(int flag) {
        propagateOriginalException = (flag != 0);
    }

    /**
     * Static method that returns the currently held error information.
     *
     * @param errcode int value denoting current error code
     * @param errmsg String value denoting current error message
     */
    public static void getExceptionContent(int[] errcode, String[] errmsg) {
        // Both arrays must have at least one element, since the results go into index 0.
        errcode[0] = errCode;
        errmsg[0] = errMsg;
    }

    /**
     * Static method that sets styleSheetHeader information.
     *
     * @param styleSheetPI String specifying one or more stylesheet URIs to
     *        be inserted into the XML text of the output document
     */
    public static void setStylesheetHeader(String styleSheetPI) {
        styleSheet = styleSheetPI;
    }

    /**
     * Static method that sets styleSheetHeader type information.
     * Has effect only if the header was set using setStylesheetHeader.
     *
     * @param styleSheetType String specifying the type of stylesheet to
     *        be inserted into the XML text of the output document.
     *        For example, text/xsl or text/css.
     */
    public static void setStylesheetHeaderType(String styleSheetType) {
        OracleXMLStore.styleSheetType = styleSheetType;
    }

    /**
     * Static method that ensures that the tag names in the
     * XML document are in lowercase.
     */
    public static void useLowerCaseTagNames() {
        tagcase = LOWER_CASE;
    }

    /**
     * Static method that ensures that the tag names in the
     * XML document are in uppercase.
     */
    public static void useUpperCaseTagNames() {
        tagcase = UPPER_CASE;
    }

    /**
     * Static method that ensures that the tag names appear in default case.
     */
    public static void useDefaultCaseTagNames() {
        tagcase = DEFAULT_CASE;
    }

    /**
     * Static method that sets whether save operations ignore the case
     * of tag names.
     */
    public static void ignoreTagCase(int flag) {
        ignoreCase = (flag != 0);
    }

    /** Static method that sets the error tag name.
     *
     * @param tag String specifying name of error tag
     */
    public static void setErrorTag(String tag) {
        errorTag = tag;
    }

    /** Static method that sets the maximum number of rows to be
      * fetched from the SQL query. The default is -1, which means that no
      * limit is set.
      *
      * @param maxr integer specifying the maximum number of rows.
      */
     public static void setMaxRows (int maxr) {
        // All negative inputs are normalised to -1, which means no limit. For example, -5 becomes
        // -1.
        if (maxr < 0) maxRows = -1;
        else maxRows = maxr;
     }

    /** Static method that sets the number of rows to be
      * skipped from the beginning of the result of the SQL query.
      * The default is zero, which means that no rows are skipped.
      *
      * @param skip integer specifying the number of rows to be skipped.
      */
    public static void setSkipRows (int skip) {
        // Negative inputs are stored as -1, unlike the default of 0.
        if (skip < 0) skipRows = -1;
        else skipRows = skip;
    }

    /**
     * Static method that specifies the format in which
     * date values are read when saving XML.
     *
     * <p> By default, the format is "MM/dd/yyyy HH:mm:ss".
     *
     * @param format  String specifying date format
     */
    public static void setDateFormat (String format) {
        dateFormat = format;
    }

    /**
     * Static method that specifies the format in which the
     * date values are displayed in the
     * output from a query operation.
     *
     * @param format  String specifying date format
     */
    public static void setQueryDateFormat (String format) {
        queryDateFormat = format;
        // This flag makes the next query apply the format, and that query then clears it.
        updateQueryDateFormat = true;
    }

    /**
     * Static method that specifies the batch size for updates or inserts.
     *
     * @param nrows  integer specifying the number of rows in the batch.
     */
    public static void setBatchSize (int nrows) {
        batchSize = nrows;
    }

    /**
     * Static method that specifies the number of batches that should 
     * be processed before a COMMIT is issued to the database.
     *
     * @param nbatches integer specifying the number of commit batches
     */
    public static void setCommitBatch (int nbatches) {
        cmtBatch = nbatches;
    }

    /**
     * Static method that sets the meta header text for the XML document
     *
     * @param text Reader specifying the document header metadata.
     */
    public static void setMetaHeader (Reader text) throws Exception {
        // Both branches store the argument, so a null clears the header.
        if (text == null) 
            metaHeader = null;
        else 
            metaHeader = text;
    }

    /**
     * Static method that sets the header text for the XML document
     *
     * @param text Reader specifying the header metadata that
     *              should appear in <CODE>docElement</CODE>.
     * @param docElement String specifying name of enclosing document
     *                element in which the metadata is inserted.
     */
    public static void setDataHeader (Reader text, String docElement) 
    throws Exception {
        // A null text clears the header but keeps the previous document tag.
        if (text == null) 
            dataHeader = null;
        else {
            dataHeader = text; 
            docTag = docElement;
        }
    }

    /**
     * Static method that sets the meta header text for the XML document
     *
     * @param metadata CLOB holding the XML document metadata.
     */
    public static void setMetaHeader (CLOB metadata) throws Exception {
        if (metadata == null) 
            metaHeader = null;
        else 
            metaHeader = metadata.getCharacterStream();
    }

    /**
     * Static method that sets the header text for the XML document
     *
     * @param text CLOB specifying the header metadata that
     *              should appear in <CODE>docElement</CODE>.
     * @param docElement String specifying name of enclosing document
     *                element in which the metadata is inserted.
     */
    public static void setDataHeader (CLOB text, String docElement) 
    throws Exception {
        if (text == null) 
            dataHeader = null;
        else {
            dataHeader = text.getCharacterStream(); 
            docTag = docElement;
        }
    }

    /**
     * Static method that sets the lob duration; null is ignored.
     *
     * @param lobdur String specifying lob duration, e.g.
     *               DBMS_LOB.SESSION
     */
    public static void setLobDuration(String lobdur) {
        if(lobdur == null) 
            return;
        lobDuration = lobdur;
    }
    /**
     * Static method that sets the encoding tag in the XML document
     *
     * @param enc String specifying the desired encoding tag
     */
    public static void setEncodingTag(String enc) {
        // The "_" marker asks for the encoding of the running JVM, mapped to its IANA name, rather
        // than a literal tag.
        if (enc != null && enc.compareTo(DBENCODING) == 0) {
            if (connEnc == null) {
                // First call to setEncodingTag with db encoding
                connEnc = System.getProperty("file.encoding");
                try {
                    // NoSuchMethodError is caught so the XSU fallback is used when the NLS library
                    // lacks this method.
                    connEnc = NLSLocale.getInstance().
                                        getIANACharset(1,connEnc);
                } catch (NoSuchMethodError ex) {
                    connEnc = XSULocale.getIANACharset(connEnc);
                }
            }
            encTag = connEnc;
        }
        else encTag = enc;
    }

    /**
     * Resets the defaults for the static class.
     */
    public static void resetOptions() {
        // These settings keep their values across a reset: the connection, cached encoding,
        // stylesheet type, null indicator, collection id attribute, raise and propagate flags,
        // batch sizes, document tag, and key and update column lists.
        maxRows = -1;
        skipRows = 0;
        rowSetTag = "ROWSET";
        rowTag = "ROW";
        rowIdCol = null;
        rowIdAttr = "num";
        errorTag = "ERROR";
        encTag = null;
        tagcase = DEFAULT_CASE;
        styleSheet = null;
        ignoreCase = false;
        dateFormat = "MM/dd/yyyy HH:mm:ss";
        queryDateFormat = null;
        updateQueryDateFormat = false;
        clearBindValues();
        dataHeader = null;
        metaHeader = null;
        docType = 1;
        lobDuration = "DBMS_LOB.SESSION";
        errCode = 0;
        errMsg  = null;
    }
}
