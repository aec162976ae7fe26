package oracle.jsp.parse;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Builds the SMAP (source map) of a translated JSP page.
 */

public class SDE {

  /**
   * Each part of the SMAP writes its own lines into one shared buffer.
   */
  public static interface Section {
    public void serialize(StringBuffer out);
  }

  //-------------------------------------------------------------------------
  public static class SMAP implements Section {

    private String outputFileName="";
    private String defaultStratumID="";
    private List sections;

    public SMAP (String outputFileName, String defaultStratumID) {
      this.outputFileName = outputFileName;
      this.defaultStratumID = defaultStratumID;
      sections = new ArrayList();
    }

    /**
     * Sections are written in the order they are appended, so createSMAP appends the stratum,
     * file, line and vendor sections in that order.
     */
    public void append(Section section) {
      sections.add(section);
    }

    /*
     * Representation of SMAP.
     */
    public void serialize(StringBuffer buffer) {
      // Header: "SMAP", then the output file name, then the default stratum, each on its own line.
      // The "*E" line written after all sections closes the map.
      buffer.append("SMAP");
      buffer.append(SDE.CR);
      buffer.append(outputFileName);
      buffer.append(SDE.CR);
      buffer.append(defaultStratumID);
      buffer.append(SDE.CR);
      Iterator i = sections.iterator();
      while (i.hasNext()) {
        Section section = (Section)i.next();
        section.serialize(buffer);
      }
      buffer.append("*E");
      buffer.append(SDE.CR);
    }
  }

  //-------------------------------------------------------------------------
  public static class StratumSection implements Section {
    private String name="";

    public StratumSection (String name) {
      this.name = name;
    }
    
    /*
     * Representation of Stratum Section.
     */
    public void serialize(StringBuffer buffer) {
      buffer.append("*S");
      buffer.append(" ");
      buffer.append(name);
      buffer.append(SDE.CR);
    }
  }

  //-------------------------------------------------------------------------
  public static class FileSection implements Section {

    private static class FileInfo {
	public int fileID;
	public String fileName;
	public String absoluteFileName;
        public boolean hasAbsolute;

	public FileInfo(int fileID, String fileName, String absoluteFileName) {
	    this.fileID = fileID;
	    this.fileName = fileName;
	    this.absoluteFileName = absoluteFileName;
            this.hasAbsolute = true;
	}
    }

    private Map files = new HashMap();

    public FileSection() {
    }

    public int addFileInfo(String fileName) {
	return addFileInfo(fileName, "");
    }

    public int addFileInfo(String fileName,
			   String absoluteFileName) {

	// The key joins both names, so one short name with two different absolute paths gets two IDs.
	// For example, "a.jsp|/x/a.jsp" gets 1 and "a.jsp|/y/a.jsp" gets 2. Adding the same pair again
	// returns its existing ID.
	String key = fileName+"|"+absoluteFileName;

	if (files.containsKey(key)) {
	    FileInfo fi = (FileInfo)files.get(key);
	    return fi.fileID;
	}

	// IDs start at 1 and grow by one per new key. Nothing is removed, so no ID is reused.
	// LineSection relies on 0 never being an ID.
	int fileID = files.size()+1;
	FileInfo fi = new FileInfo(fileID, fileName, absoluteFileName);
	files.put(key, fi);
	return fileID;
    }

    /*
     * Representation of File Section.
     */
    public void serialize(StringBuffer buffer) {
      buffer.append("*F");
      buffer.append(SDE.CR);
      // HashMap iteration order is unspecified, so entries are not necessarily written in ID
      // order.
      Iterator i = files.keySet().iterator();
      while (i.hasNext()) {
	  String key = (String)i.next();
	  FileInfo fi = (FileInfo)files.get(key);
	  // "+" marks an entry whose name line is followed by an absolute path line.
	  buffer.append("+");
	  buffer.append(" ");
	  buffer.append(fi.fileID);
	  buffer.append(" ");
	  buffer.append(fi.fileName);
	  buffer.append(SDE.CR);
	  // Only one leading slash is dropped: "/web/a.jsp" is written as "web/a.jsp".
	  buffer.append(fi.absoluteFileName.startsWith("/") ?
                fi.absoluteFileName.substring(1,fi.absoluteFileName.length()) : fi.absoluteFileName);
	  buffer.append(SDE.CR);
      }
    }
  }

  //-------------------------------------------------------------------------
  public static class LineSection implements Section {

    private List linemaps = new ArrayList();

    /**
     * Raw mapping as added. An end line of -1 means unknown, and optimize fills it in.
     */
    private static class LineMap {
      public int fileID;
      public int inputStartLine;
      public int inputEndLine;
      public int outputStartLine;
      public int outputEndLine;
      public boolean fromTextTag;
      public int lastRealJspLineNum;
      public LineMap(int fileID, int inputStartLine, int inputEndLine,
		     int outputStartLine, int outputEndLine,
                     boolean fromTextTag, int lastRealJspLineNum) {
	this.fileID = fileID;
	this.inputStartLine = inputStartLine;
	this.inputEndLine = inputEndLine;
	this.outputStartLine = outputStartLine;
	this.outputEndLine = outputEndLine;
        this.fromTextTag = fromTextTag;
        this.lastRealJspLineNum = lastRealJspLineNum;
      }
    }

    /**
     * One "*L" entry: input start line, file ID, repeat count, output start line and output lines
     * per input line.
     */
    private static class LineInfo {
      public int inputStartLine;
      public int lineFileID;
      public int repeatCount;
      public int outputStartLine;
      public int outputLineIncrement;
      public LineInfo(int inputStartLine, int lineFileID, int repeatCount,
		      int outputStartLine, int outputLineIncrement) {
	this.inputStartLine = inputStartLine;
	this.lineFileID = lineFileID;
	this.repeatCount = repeatCount;
	this.outputStartLine = outputStartLine;
	this.outputLineIncrement = outputLineIncrement;
      }
    }

    public LineSection() {
    }

    public void addLineInfo(int fileID, int inputStartLine, int inputEndLine,
			    int outputStartLine, int outputEndLine,
                            boolean fromTextTag, int lastRealJspLineNum) {
      linemaps.add(new LineMap(fileID,
			       inputStartLine, inputEndLine,
			       outputStartLine, outputEndLine,
                               fromTextTag, lastRealJspLineNum));
    }

    public void serialize(StringBuffer buffer) {
      buffer.append("*L");
      buffer.append(SDE.CR);
	List lineinfos = optimize(linemaps);
	int previousFileID = 0;
        Iterator i = lineinfos.iterator();
      while (i.hasNext()) {
	LineInfo lineinfo = (LineInfo)i.next();
	  buffer.append(lineinfo.inputStartLine);
	  
	  // The file ID is written only when it changes. The first entry always carries it, because
	  // previousFileID starts at 0 and IDs start at 1.
	  if (previousFileID == 0 || lineinfo.lineFileID != previousFileID) {
	      buffer.append("#");
	      buffer.append(lineinfo.lineFileID);
	      previousFileID = lineinfo.lineFileID;
	  }

	  // A repeat count or increment of 1 is omitted. For example, input 5, file 2, repeat 3,
	  // output 40, increment 1 is written as "5#2,3:40".
	  if (lineinfo.repeatCount != 1) {
	    buffer.append(",");
	    buffer.append(lineinfo.repeatCount);
	  }
	  buffer.append(":");
	  buffer.append(lineinfo.outputStartLine);
	  if (lineinfo.outputLineIncrement != 1) {
	      buffer.append(",");
	      buffer.append(lineinfo.outputLineIncrement);
	  }
	  buffer.append(SDE.CR);
      }	  
    }

    /**
     * Builds one entry per mapping, then merges runs of consecutive lines, then expands text
     * entries and normalises increments.
     */
    private List optimize(List linemaps)
    {
	List lineinfos = new ArrayList();
	LineMap nextLineMap = null;
        LineInfo lineinfo = null;
	int currentInputLine = 0;
	int currentOutputLine = 0;
        boolean addThisLine=true;


	// first create lineinfos. same jsp source line is allowed to appear multiple times
	for (int i=0; i<linemaps.size(); i++) {
	  LineMap linemap = (LineMap)linemaps.get(i);

	  lineinfo = new LineInfo(linemap.inputStartLine, linemap.fileID,
				  1, linemap.outputStartLine, 1);

	  // With no input end, lastRealJspLineNum is used when it is set, else start+1. A start of 7
	  // gives 8.
	  if (linemap.inputEndLine == -1) {
            if (linemap.lastRealJspLineNum != 0)
              linemap.inputEndLine = linemap.lastRealJspLineNum;
            else
              linemap.inputEndLine = linemap.inputStartLine+1;
	  }
	  if (linemap.outputEndLine == -1) {
	    // If the output end is unknown then we
	    // make the assumption that it is 1 less than the start of the next
	    // line mapping.
            if (i < linemaps.size()-1) {
		nextLineMap = (LineMap)linemaps.get(i+1);
                linemap.outputEndLine = nextLineMap.outputStartLine-1;
            } else {
              // it must have been the last one, so just use the minimum
              linemap.outputEndLine = linemap.outputStartLine+1;
            }
	  }

          // if it came from a text part, then it is a repeatCount=X, outputLineIncrement=0
          // unless non-text file lines were mapped to text parts
          // (if inputEndLine > inputStartLine)
          // however, if it's greater than lastRealJspLineNum then it involved an <%@include
          // and we need to extend the existing lineinfo past it
          if (linemap.fromTextTag) {
            if (linemap.lastRealJspLineNum != 0 && 
                linemap.inputStartLine > linemap.lastRealJspLineNum) {
              // in this case, we'll just extend the lineinfo existing at lastRealJspLineNum
              // and not create any more
              addThisLine=false;
              if (linemaps.size() > 1) {
                // see if we can find it in the existing lineinfos (should be the last one)
                // make sure this one is 1, 1 (not text)
                LineInfo prev = (LineInfo) lineinfos.get(lineinfos.size()-1);
                // assume last one, if not what we expect, just abandon ship
                if (prev.inputStartLine == linemap.lastRealJspLineNum &&
                    prev.repeatCount == 1) {
                  // The extra output line is charged to the entry of the last real JSP line
                  // instead of to a new entry.
                  prev.outputLineIncrement++;
                }
                // otherwise we'll just drop it
              }
            }
            // normal case
            if (linemap.inputEndLine >= linemap.inputStartLine) {
              // Text lines all map to the same output line. Inputs 10..12 give repeat 3 and
              // increment 0.
              lineinfo.repeatCount = linemap.inputEndLine-linemap.inputStartLine+1;
              lineinfo.outputLineIncrement = 0;
            }
          } else {
            // One input line spans the output range: output 40..43 gives increment 4. If the end
            // is before the start, the increment stays 1.
            if (linemap.outputEndLine >= linemap.outputStartLine)
              lineinfo.outputLineIncrement = linemap.outputEndLine-linemap.outputStartLine+1;
          }
            
          // The flag is reset here, so every mapping after a dropped one is added by default.
          if (addThisLine) {
            lineinfos.add(lineinfo);
          } else
            addThisLine = true;
        }

	// now extend these as much as possible
	LineInfo cur = null;
	LineInfo next = null;
	boolean matched = true;
	// k is not advanced while the next entry is absorbed; the size bound is rechecked after each
	// removal. Text entries (increment 0) never absorb others. Example: (5, out 40) followed by
	// (6, out 41) becomes (5, repeat 2, out 40).
	for (int k=0; k<lineinfos.size()-1; k++) {
	    matched = true;
	    cur = (LineInfo)lineinfos.get(k);
	    if (cur.outputLineIncrement != 0) {
		while (matched && k<lineinfos.size()-1) {
		    next = (LineInfo)lineinfos.get(k+1);
		    if (cur.lineFileID == next.lineFileID
			&& cur.repeatCount != 0
			&& (next.inputStartLine ==
			    cur.inputStartLine+cur.repeatCount)
			&& next.outputLineIncrement == 1
			&& next.repeatCount == 1
			&& (next.outputStartLine ==
			    cur.outputStartLine+cur.repeatCount)) {
			cur.repeatCount++;
			lineinfos.remove(k+1);
		    }
		    else {
			matched = false;
		    }
		}
	    }
	}

	List lineinfos2 = new ArrayList();
	LineInfo lineinfo2 = null;
	LineInfo temp = null;

	// now copy lineinfos back into lineinfos2 expanding
	for (int i=0; i<lineinfos.size(); i++) {
	  lineinfo2 = (LineInfo)lineinfos.get(i);
	  // Text entries expand into one entry per input line, and all of them point at the same
	  // output line.
	  if (lineinfo2.outputLineIncrement == 0) {
	    for (int j=0; j<lineinfo2.repeatCount; j++) {
	      temp = new LineInfo(lineinfo2.inputStartLine+j, lineinfo2.lineFileID,
				  1, lineinfo2.outputStartLine, 1);
	      lineinfos2.add(temp);
	    }
	  }
	  else { // set outputLineIncrement back to 1 if repeatCount is not 1
	    // A merged run is written with one output line per input line. A single line keeps its own
	    // increment.
	    if (lineinfo2.repeatCount != 1)
	      lineinfo2.outputLineIncrement = 1;
	    lineinfos2.add(lineinfo2);
	  }
	}
	return lineinfos2;
    }

  }

  //-------------------------------------------------------------------------
  public static class VendorSection implements Section {

    private String vendorID="";
    private List infos;


    public VendorSection (String vendorID) {
      this.vendorID = vendorID;
      infos = new ArrayList();
    }

    public void addVendorInfo(String info) {
      infos.add(info);
    }
    /*
     * Representation of Vendor Section.
     */
    public void serialize(StringBuffer buffer) {
      buffer.append("*V");
      buffer.append(SDE.CR);
      buffer.append(vendorID);
      buffer.append(SDE.CR);
      Iterator i = infos.iterator();
      while (i.hasNext()) {
        String info = (String)i.next();
        buffer.append(info);
        buffer.append(SDE.CR);
      }
    }
  }

  //-------------------------------------------------------------------------
  public static class FutureSection implements Section {
    public FutureSection () {
    }
    /*
     * Representation of Future Section; writes nothing.
     */
    public void serialize(StringBuffer buffer) {
    }
  }

  /**
   * This uses the platform line separator, so the output text differs between platforms. It falls
   * back to "\n" if the property is missing.
   */
  public static final String CR = System.getProperty( "line.separator", "\n" );

  /**
   * Input is in translation order. Output groups the lines into per-file chunks, each sorted by
   * JSP line, with duplicate JSP lines merged. End lines are derived from the following entry.
   */
  public static String createSMAP(String javaPage, LineInfoMapObj[] unsortedLineMap) {
    // make a sorted map of TreeMaps by jsp file when an include is encountered
    Vector tMapVector = new Vector();
    TreeMap tMap = new TreeMap();
    String currentFileName = null;
    int numberOfTMapEntries = 0;
    Hashtable wholeIncludingFileTable = new Hashtable();
    Stack includingFileStack = new Stack();
    String includingFile = null;
    String includingFileToCheck = null;
    // use a vector to preserve the order of the lines
    synchronized (tMapVector) {
        for (int i = 0; i < unsortedLineMap.length; i++) {
            LineInfoMapObj limo = unsortedLineMap[i];
            // The first entry opens the first chunk.
            if (currentFileName == null) {
                currentFileName = limo.jspFileName;
                tMap = new TreeMap();
            }
            // if we've encountered another file, then remember which lines
            // we saw for the last one.
            // Also, add the TreeMap of the previous file to the vector
            
            if (!currentFileName.equals(limo.jspFileName)) {
                
                // Only the chunk that starts on returning to an including file is checked against
                // that file's earlier lines.
                includingFileToCheck = null;
                
                //Save the TreeMap for the next part of the file
                if (wholeIncludingFileTable.containsKey(currentFileName)) {
                    TreeMap existingFilePart = (TreeMap) wholeIncludingFileTable.get(currentFileName);
                    existingFilePart.putAll(tMap);
                }
                else {
                    wholeIncludingFileTable.put(currentFileName, tMap);
                }
                
                // now check if we encountered a file within a file
                if ( (includingFile != null) && 
                     ( limo.jspFileName.equals(includingFile) )) { 
                    // we went back to the file that caused the include;
                    // remember it so its lines mapped before the include
                    // are not added again
                    includingFileToCheck = includingFile;
                    
                    // Nested includes unwind one level at a time through the stack.
                    if (includingFileStack.empty())
                        // this was the last include, so just empty the variable
                        includingFile = null;
                    else 
                        // recurse to the next outer one
                        includingFile = (String)includingFileStack.pop();
                } else {
                      
                   // we encountered another include file
                   // push the current one onto the stack for later recursion
                   includingFileStack.push(includingFile);
                   // The file being left becomes the includer of the file being entered.
                   includingFile = currentFileName;
                }
                
                // A clone is needed because the same map object may sit in wholeIncludingFileTable
                // and later receive putAll from another chunk.
                tMapVector.add(tMap.clone());
                tMap = new TreeMap();
                currentFileName = limo.jspFileName;
            }
            
            
            // look up whether this line of the including file was already
            // mapped before the include
            LineInfoMapObj prev = null;
            
            // If the line was already mapped before the include, prev is set and the line is not
            // added again, so it stays in the earlier chunk only.
            if ( (includingFileToCheck != null) && 
                 (limo.jspFileName.equals(includingFileToCheck)) &&
                 (wholeIncludingFileTable.containsKey(includingFileToCheck)) ) {
                TreeMap prevTMap = (TreeMap) wholeIncludingFileTable.get(includingFileToCheck);
                prev = (LineInfoMapObj) prevTMap.get(new Integer(limo.jspLineNum));
            }
                
            // A repeated line keeps its first entry. That entry stops counting as text only and
            // takes the latest known Java end line.
            if (tMap.containsKey(new Integer(limo.jspLineNum))) {
                // keep the old one
                prev =
                (LineInfoMapObj) tMap.get(new Integer(limo.jspLineNum));
                // a line seen again is no longer treated as text only
                prev.fromTextTag = false;
                if (limo.javaEndLineNum != -1)
                    // 1 to many mapping: favor the last occurrence in java
                    prev.javaEndLineNum = limo.javaEndLineNum;
                tMap.put(new Integer(limo.jspLineNum),prev);
            }
            else if (prev == null) {
                // there was not any previous limo for this jspLineNum, so this is
                // a 1 to 1 mapping.
                // update numberOfTMapEntries whenever we put an entry into the map
                tMap.put(new Integer(limo.jspLineNum),limo);
                // Counts only new entries, so the array below fits exactly.
                numberOfTMapEntries++;
            }
        }
    }
      
    // write the last one out
    tMapVector.add(tMap.clone());
    // Sized from the count of entries added across all chunks.
    LineInfoMapObj[] lineMap = new LineInfoMapObj[numberOfTMapEntries];

    // now we have the files sorted in order, but they are split into chunks
    // based on whether they are a file that includes others, copy the
    // chunks back into the original one-dimensional array for easier
    // processing.

    int k = 0;
    for(Enumeration e = tMapVector.elements() ; e.hasMoreElements() ;) {
        tMap = (TreeMap)e.nextElement();
        Iterator i = tMap.keySet().iterator();
        while (i.hasNext()) {
            lineMap[k++] = (LineInfoMapObj) tMap.get(i.next());
        }
    }
         
    SMAP smap = new SMAP( javaPage, "JSP");
    StratumSection ssec = new StratumSection("JSP");
    FileSection fsec = new FileSection();
    LineSection lsec = new LineSection();
    VendorSection vsec = new VendorSection( "oracle" );
    smap.append(ssec);
    smap.append(fsec);
    smap.append(lsec);
    smap.append(vsec);
    vsec.addVendorInfo("built-by: ojsp (v Oracle Containers for J2EE 10g (10.1.3.0.0))");

      for (int i=0; i<lineMap.length; i++) {
          LineInfoMapObj lineInfo = lineMap[i];

          // File is used only to take the short name. The full path is passed as the absolute
          // name.
          java.io.File jspFile = new java.io.File(lineInfo.jspFileName);
          int id = fsec.addFileInfo(jspFile.getName(),
              lineInfo.jspFileName);
          
          int jspLineNum = lineInfo.jspLineNum;
          int javaLineNum = lineInfo.javaLineNum;
          int nextJavaLineNum = -1;
          int nextJspLineNum = -1;
          
          // JSP line numbers below 1 are raised to 1.
          if (jspLineNum < 1)
              jspLineNum = 1;
          
          // The last entry keeps -1 for both ends, which optimize later resolves.
          if (i + 1 < lineMap.length) {
              nextJavaLineNum = lineMap[i+1].javaLineNum;
              LineInfoMapObj nextLineInfo =  null;
              // The next JSP line is taken from the next entry of the same file. The next Java
              // line is taken from the immediate next entry, whatever its file.
              for (int j = i+1; j < lineMap.length; j++) {
                  nextLineInfo = lineMap[j];
                  if (lineInfo.jspFileName.equals(nextLineInfo.jspFileName))  {
                      nextJspLineNum = nextLineInfo.jspLineNum;
                      break;
                  }
              }
              // no following line info was found
              if (nextLineInfo == null)
                  nextJspLineNum = -1;
              
              
              // the -1 accounts for the fact that the next JSP Line
              // that maps to a different java line has not yet been output,
              // it is where the lines go up to in the input file
              
              if (jspLineNum > nextJspLineNum - 1) 
                  nextJspLineNum = -1;
              else
                  nextJspLineNum--;
              
              // Java 40 followed by Java 44 gives an end of 43. If the next line is 40 or less,
              // the end is -1.
              if (javaLineNum > nextJavaLineNum - 1)
                  nextJavaLineNum = -1;
              else
                  nextJavaLineNum--;
          }
          // if the java end line is already known, use that instead
          if (lineInfo.javaEndLineNum != -1)
              nextJavaLineNum = lineInfo.javaEndLineNum;
          lsec.addLineInfo(
              id,
              jspLineNum,
              nextJspLineNum,
              javaLineNum,
              nextJavaLineNum,
              lineInfo.fromTextTag,
              lineInfo.lastRealJspLineNum);
      }
 
    StringBuffer buffer = new StringBuffer(256);
    smap.serialize(buffer);
    return buffer.toString();
  }
}
