package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.Base64Utils;
import com.dorbevel.util.ByteString;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSessionContext;

public class HttpApplication
    implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable
{

    protected ByteString defaultServletName;
    protected ServletInstanceInfo defaultServletInstance;

    protected ServletMapping[] postServletMappings;

    protected long lastModifiedCheckExpires;

    HttpSite site;

    protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();
    
    public RequestDispatcher getDefaultDispatcher(DorbevelHttpServletRequest request, ByteString path) throws ServletException
    {
        ServletMapping[] mappings = postServletMappings;
        if (mappings != null)
        {
            for (int k = 0; k < mappings.length; k++)
            {
                ServletMapping mapping = mappings[k];
                if (!path.endsWith(mapping.getSuffix()))
                    continue;

                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);
                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                dispatcher.setQueryString(request.queryString);

                ServletInstanceInfo info = mapping.getServletInfo();

                if (info != null)
                {
                    if (info.invalidated)
                        info = null;
                    else
                    {
                        if (info.autoReload
                            && info.lastModifiedCheck < HttpDateFormat.currentTimeLong
                            && info.file != null)
                        {
                            info.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
                            if (info.file.lastModified() > info.binaryLastModified
                                || (info.sourceFile != null && info.sourceFile.lastModified() != info.sourceLastModified))
                            {
                                flushServlet(mapping.getServletNameAsByteString(), true);
                                info = null;
                            }
                        }
                    }
                }

                if (info == null)
                {
                    info = findServlet(mapping.getServletNameAsByteString());
                    mapping.setServletInfo(info);
                }

                if (info == null)
                {
                    return new ErrorRequestDispatcher(
                            500,
                            new StringBuffer().append("Failed to find/initialize parser for ".concat(path.toString())).append(" (").append(mapping.getServletName()).append(")").toString()
                    );
                }

                dispatcher.info = info;
                return dispatcher;

            }
        }

        if (defaultServletName != null)
        {
            ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);
            dispatcher.requestURI = path;
            dispatcher.servletPath = path;

            if (defaultServletInstance != null)
            {
                if (defaultServletInstance.invalidated)
                    defaultServletInstance = null;
                else
                {
                    if (defaultServletInstance.autoReload
                        && defaultServletInstance.lastModifiedCheck < HttpDateFormat.currentTimeLong
                        && defaultServletInstance.file != null)
                    {
                        defaultServletInstance.lastModifiedCheck = HttpDateFormat.currentTimeLong + 2000;
                        if (defaultServletInstance.file.lastModified() > defaultServletInstance.binaryLastModified
                            || (defaultServletInstance.sourceFile != null && defaultServletInstance.sourceFile.lastModified() != defaultServletInstance.sourceLastModified))
                        {
                            flushServlet(defaultServletName, true);
                            defaultServletInstance = null;
                        }
                    }
                }
            }

            if (defaultServletInstance == null)
                defaultServletInstance = findServlet(defaultServletName);

            dispatcher.info = defaultServletInstance;

            if (dispatcher.info == null)
            {
                servletClassNotFound(defaultServletName, true);
            }
            return dispatcher;
        }

        return null;
    }

    protected void addCachedDispatcher(ByteString originalPath, ByteString path, RequestDispatcher dispatcher)
    {
        
    }

    static final byte[] PRECONDITION_FAILED_MESSAGE = 
        "<HTML><HEAD><TITLE>412 Precondition Failed</TITLE></HEAD><BODY><H1>412 Precondition Failed</H1></BODY></HTML>".getBytes();

    public byte[] getETag(String path, long lastModified, long length)
    {
        lastModified -= length;
        int nameHash = path.hashCode();

        byte[] id = new byte [15];

        id[0] = (byte) '"';
        id[14] = (byte) '"';

        for (int i = 1; i < 9; i++)
        {
            id[i] = (byte) base64CharTable[((int)lastModified) & 0x3F];
            lastModified = lastModified >> 6;
        }
        for (int i = 9; i < 14; i++)
        {
            id[i] = (byte) base64CharTable[(nameHash) & 0x3F];
            nameHash = nameHash >> 6;
        }

        return id;
    }

    private static final char [] base64CharTable = Base64Utils.getCharTable();

    public void include(ServletRequest genericRequest, ServletResponse genericResponse, File file, ByteString requestURI, boolean include, FileInformation info) 
      throws ServletException, IOException
    {
        try
        {

            DorbevelHttpServletRequest request = (DorbevelHttpServletRequest)genericRequest;
            DorbevelHttpServletResponse response = (DorbevelHttpServletResponse) genericResponse;

            String filePath = file.getPath();

            long fileLastModified;
            
            if (info == null)
            {
                synchronized(cachedFiles)
                {
                    ByteString lookupInfo = requestURI;
                    info = (FileInformation) cachedFiles.get(lookupInfo);
                }
                
                if (info != null)
                { 
                    fileLastModified = info.modifiedDate;
                    
                    synchronized(HttpDateFormat.lock)
                    {
                        if (info.lastModifiedCheckExpires < HttpDateFormat.currentTimeLong)
                        {
                            info.lastModifiedCheckExpires = HttpDateFormat.currentTimeLong + this.lastModifiedCheckExpires;
                            
                            if (info.modifiedDate != file.lastModified())
                            {
                                info = null;
                                fileLastModified = file.lastModified();
                            }
                        }
                    }

                }
                else
                {
                    fileLastModified = file.lastModified();
                }
            }
            else
                fileLastModified = info.modifiedDate;


            byte[] eTag = null;
            int fileLength;
            if (info != null)
            {
                fileLength = info.data.length;
                eTag = info.eTag;
            }
            else
            {
                fileLength = (int)file.length();

                // flush the writer
                if (response.outputFetchStatus == 2)
                    response.writer.flush();

                // Add the content length already written
                if (response.out != null && response.out.contentLength > 0)
                    fileLength += response.out.contentLength;
                if (site.sendETag)
                    eTag = getETag(filePath, fileLength, fileLastModified);
            }

            // Set up some headers
            if (!include)
            {
                request.requestURI = requestURI;

                if (info != null)
                {
                    response.lastModifiedHeader = info.lastModifiedHeader;
                    response.contentLengthHeader = info.contentLengthHeader;
                    response.eTagHeader = info.eTagHeader;
                    response.lastModified = fileLastModified;
                    response.contentLength = fileLength;
                    if (info.expires != 0)
                    {
                        if (info.expires == -1)
                            response.expiresHeader = HttpDateFormat.neverExpiresHeader;
                        else
                            response.expiresHeader = new StringBuffer()
                                .append("Expires: ")
                                .append( HttpDateFormat.format( System.currentTimeMillis() + info.expires * 1000L ) )
                                .toString().getBytes();
                        }
                }
                else
                {
                    response.lastModifiedHeader = "Last-Modified: ".concat(HttpDateFormat.format(fileLastModified)).getBytes();
                    response.lastModified = fileLastModified;
                    response.contentLengthHeader = "Content-Length: ".concat(String.valueOf(fileLength)).getBytes();
                    if (site.sendETag)
                        response.eTagHeader = "ETag: ".concat(new String(eTag)).getBytes();


                    response.contentLength = fileLength;
                    int expires = getExpires( requestURI );
                    if ( expires != 0 )
                    {
                        if ( expires == -1 )
                            response.expiresHeader = HttpDateFormat.neverExpiresHeader;
                        else
                            response.expiresHeader = new StringBuffer()
                            .append("Expires: ")
                            .append( HttpDateFormat.format( System.currentTimeMillis() + expires * 1000L ) )
                            .toString().getBytes();
                        }
                }


            }

            String method = request.method;

            if (method == "GET" || method == "POST")
            {
                int start = -1;
                int end = -1;

                if (!include && !response.isLoginOrErrorPage) {
                    // Parse some headers; each stored header line starts with its two-byte length
                    int lineStart = request.headerLineLength;
                    int pos = lineStart + 5;
                    byte[] input = request.getInput();

                    try {
                        while (true) {
                            int lineLength = ((char) input[lineStart] & 0xFF) + input[lineStart + 1] * 256;
                            if (lineLength == 0) break;

                            // only header names starting with "if-" are of interest
                            if ((lineLength > 4)
                                    && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45)) {
                                while (input[pos] ==
                                        DorbevelHttpServletRequest.IF_MODIFIED_SINCE_HEADER[(pos - lineStart - 2)]) {
                                    pos++;
                                    if (pos - lineStart - 2 !=
                                            DorbevelHttpServletRequest.IF_MODIFIED_SINCE_HEADER.length)
                                        continue;
                                    try {
                                        while (input[pos] == 32)
                                            pos++;
                                        if (HttpDateFormat.parse(input, pos, lineStart
                                                + lineLength - pos).getTime()
                                                / 1000L >= fileLastModified / 1000L) {
                                            int lengthPos = lineStart + lineLength - 1;
                                            int testLength = 0;
                                            int base = 1;
                                            while ((input[lengthPos] >= 48) && (input[lengthPos] <= 57)) {
                                                testLength += (input[(lengthPos--)] - 48) * base;
                                                base *= 10;
                                            }
                                            // a trailing "length=" value has to match the file length
                                            if ((input[lengthPos] != 61)
                                                    || (input[(lengthPos - 1)] != 104) || (input[(lengthPos - 2)] != 116)
                                                    || (input[(lengthPos - 3)] != 103)
                                                    || (input[(lengthPos - 4)] != 110)
                                                    || (input[(lengthPos - 5)] != 101)
                                                    || (input[(lengthPos - 6)] != 108)
                                                    || (testLength == fileLength)) {
                                                response.status = 304;
                                                response.contentLength = -1;
                                                response.contentLengthHeader = null;
                                                response.lastModifiedHeader = null;
                                                response.lastModified = -1L;
                                                response.eTagHeader = null;
                                                return;
                                            }
                                        }
                                    }
                                    catch (ParseException e) {
                                    }
                                    break;
                                }
                                pos = lineStart + 5;
                                unmodifiedSince: {
                                    if ((lineLength > 4)
                                            && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45)) {
                                        do {
                                            if (input[pos] != DorbevelHttpServletRequest.IF_UNMODIFIED_SINCE_HEADER[(pos - lineStart - 2)])
                                                break unmodifiedSince;
                                            pos++;
                                        } while (pos - lineStart - 2 !=
                                                DorbevelHttpServletRequest.IF_UNMODIFIED_SINCE_HEADER.length);
                                        try {
                                            while (input[pos] == 32)
                                                pos++;
                                            if (HttpDateFormat.parse(input, pos, lineStart
                                                    + lineLength - pos).getTime()
                                                    / 1000L < fileLastModified / 1000L) {
                                                int lengthPos = lineStart + lineLength - 1;
                                                int testLength = 0;
                                                int base = 1;
                                                while ((input[lengthPos] >= 48) && (input[lengthPos] <= 57)) {
                                                    testLength += (input[(lengthPos--)] - 48) * base;
                                                    base *= 10;
                                                }
                                                if ((input[lengthPos] != 61)
                                                        || (input[(lengthPos - 1)] != 104) || (input[(lengthPos - 2)] != 116)
                                                        || (input[(lengthPos - 3)] != 103)
                                                        || (input[(lengthPos - 4)] != 110)
                                                        || (input[(lengthPos - 5)] != 101)
                                                        || (input[(lengthPos - 6)] != 108)
                                                        || (testLength != fileLength)) {
                                                    response.status = 412;
                                                    response.setContentType("text/html");
                                                    response.contentLengthHeader = null;
                                                    response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                    OutputStream out = response.getOutputStream();
                                                    out.write(PRECONDITION_FAILED_MESSAGE);
                                                    return;
                                                }
                                            }
                                        }
                                        catch (ParseException e) {
                                        }
                                    }
                                }
                                eTagChecks: {
                                    if (site.sendETag) {
                                        pos = lineStart + 5;
                                        ifMatch: {
                                            if ((lineLength > 4)
                                                    && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45))
                                            {
                                                do {
                                                    if (input[pos] != DorbevelHttpServletRequest.IF_MATCH_HEADER[(pos - lineStart - 2)])
                                                        break ifMatch;
                                                    pos++;
                                                } while (pos - lineStart - 2 !=
                                                        DorbevelHttpServletRequest.IF_MATCH_HEADER.length);
                                                while (input[pos] == 32)
                                                    pos++;
                                                if (!ArrayUtils.ifMatchEtag(input, pos, lineStart
                                                        + lineLength - pos, eTag, 0, eTag.length))
                                                {
                                                    response.status = 412;
                                                    response.setContentType("text/html");
                                                    response.contentLengthHeader = null;
                                                    response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                    OutputStream out = response.getOutputStream();
                                                    out.write(PRECONDITION_FAILED_MESSAGE);
                                                    return;
                                                }
                                            }
                                        }
                                        pos = lineStart + 5;
                                        if ((lineLength > 4)
                                                && (input[(pos - 3)] == 105) && (input[(pos - 2)] == 102) && (input[(pos - 1)] == 45))
                                        {
                                            do {
                                                if (input[pos] != DorbevelHttpServletRequest.IF_NONE_MATCH_HEADER[(pos - lineStart - 2)])
                                                    break eTagChecks;
                                                pos++;
                                            } while (pos - lineStart - 2 !=
                                                    DorbevelHttpServletRequest.IF_NONE_MATCH_HEADER.length);
                                            while (input[pos] == 32)
                                                pos++;
                                            if (ArrayUtils.ifMatchEtag(input, pos, lineStart
                                                    + lineLength - pos, eTag, 0, eTag.length))
                                            {
                                                response.status = 412;
                                                response.setContentType("text/html");
                                                response.contentLengthHeader = null;
                                                response.setContentLength(PRECONDITION_FAILED_MESSAGE.length);
                                                OutputStream out = response.getOutputStream();
                                                out.write(PRECONDITION_FAILED_MESSAGE);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            lineStart += lineLength;
                            pos = lineStart + 5;
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                    }
                    String interval = request.getHeader(DorbevelHttpServletRequest.RANGE_HEADER);
                    if ((interval != null) && (interval.startsWith("bytes="))) {
                        try {
                            String ifRange = request.getHeader(DorbevelHttpServletRequest.IF_RANGE_HEADER);
                            if ((ifRange == null) || (((site.sendETag) && (ifRange.startsWith("\"")) && (ifRange.equals(new String(eTag)))) || (!ifRange.startsWith("\""))
                                && (HttpDateFormat.parse(ifRange).getTime() / 1000L == fileLastModified / 1000L))) {
                                int base = 1;
                                int testLength = 0;
                                int tmp = ifRange == null ? -1 : ifRange.length() - 1;
                                while ((tmp >= 7) && (ifRange.charAt(tmp) >= '0') && (ifRange.charAt(tmp) <= '9')) {
                                    testLength += (ifRange.charAt(tmp--) - '0') * base;
                                    base *= 10;
                                }
                                if ((ifRange == null) || (tmp < 7) || (ifRange.charAt(tmp) != '=') || (ifRange.charAt(tmp - 1) != 'h') || (ifRange.charAt(tmp - 2) != 't') || (ifRange.charAt(tmp - 3) != 'g') || (ifRange.charAt(tmp - 4) != 'n') || (ifRange.charAt(tmp - 5) != 'e') || (ifRange.charAt(tmp - 6) != 'l') || (testLength == fileLength)) {
                                    interval = interval.substring(6);
                                    StringTokenizer tokenizer = new StringTokenizer(interval, ", ");
                                    List starts = new ArrayList();
                                    List ends = new ArrayList();
                                    int suggestedContentLength = 0;
                                    while ((tokenizer.hasMoreElements()) && (starts != null)) {
                                        String p = tokenizer.nextToken();
                                        tmp = p.indexOf('-');
                                        if (tmp < 0) {
                                            starts = null;
                                        } else {
                                            int parseSectionEnd;
                                            int parseSectionStart;
                                            if (tmp == 0) {
                                                // suffix range: the last n bytes
                                                parseSectionEnd = Integer.parseInt(p.substring(1));
                                                parseSectionStart = fileLength - parseSectionEnd;
                                                parseSectionEnd = fileLength - 1;
                                            } else {
                                                if (tmp == p.length() - 1) {
                                                    parseSectionStart = Integer.parseInt(p.substring(0, tmp));
                                                    parseSectionEnd = fileLength - 1;
                                                } else {
                                                    parseSectionStart = Integer.parseInt(p.substring(0, tmp));
                                                    parseSectionEnd = Integer.parseInt(p.substring(tmp + 1, p.length()));
                                                }
                                            }
                                            if ((parseSectionStart < 0) || (parseSectionEnd < 0) || (parseSectionStart > parseSectionEnd) || (parseSectionEnd >= fileLength)) {
                                                starts = null;
                                            } else {
                                                starts.add(new Integer(parseSectionStart));
                                                ends.add(new Integer(parseSectionEnd));
                                                suggestedContentLength += end - start + 1;
                                            }
                                        }
                                    }
                                    if ((starts != null) && (starts.size() >= 1)) {
                                        info = null;
                                        if (starts.size() == 1) {
                                            start = ((Integer) starts.get(0)).intValue();
                                            end = ((Integer) ends.get(0)).intValue() + 1;
                                            response.status = 206;
                                            response.contentLengthHeader = new StringBuffer().append("Content-Length: ").append(end - start).toString().getBytes();
                                            response.contentLength = (end - start);
                                            response.setHeader("Content-Range", new StringBuffer().append("bytes ").append(start).append('-').append(end - 1).append('/').append(fileLength).toString());
                                        }
                                    }
                                }
                            }
                        }
                        catch (ParseException e) {
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                try
                {
                    byte[] cache;
                    if (info == null) {
                        FileInputStream fileIn = new FileInputStream(file);


                        if ((fileLength > 102400) || ((start >= 0) && (end >= 0))) {


                            if (end >= 0) {
                                fileLength = end - start;
                            }

                            if (start > 0)
                                fileIn.skip(start);


                            if (response.outputFetchStatus == 2)
                            {
                                PrintWriter out = response.getWriter();
                                InputStreamReader r = new InputStreamReader(fileIn, response.getCharacterEncoding());
                                char[] buf = new char[1024 * 25];

                                int count = 0;
                                while ((count = r.read(buf)) != -1)
                                    out.write(buf, 0, count);
                                r.close();
                            }
                            else
                            {

                                OutputStream out = response.getOutputStream();



                                byte[] cache2 = new byte[102400];

                                while (fileLength > 102400)
                                {
                                    fileIn.read(cache2);
                                    out.write(cache2);
                                    fileLength -= 102400;
                                }
                                fileIn.read(cache2, 0, fileLength);
                                out.write(cache2, 0, fileLength);
                            }

                            fileIn.close();

                            return;
                        }
                        cache = new byte[fileLength];
                        fileIn.read(cache);
                        fileIn.close();


                        synchronized(cachedFiles)
                        {
                            ByteString toPut = (ByteString) requestURI.clone();

                            cachedFiles.put(
                                             toPut
                                             , new FileInformation(file.lastModified(), cache,
                                                                   response.lastModifiedHeader,
                                                                   response.contentLengthHeader, response.eTagHeader,
                                                                   eTag, file,
                                                                   getExpires(requestURI)));
                        }
                    }
                    else {
                        cache = info.data;
                        info.flags |= 1;
                    }

                    if (response.outputFetchStatus == 2) {
                        PrintWriter out = response.getWriter();
                        out.write(new String(cache, 0, cache.length, response.getCharacterEncoding()));
                    }
                    else {
                        OutputStream out = response.getOutputStream();
                        out.write(cache, 0, cache.length);
                    }
                }
                catch (ClassCastException e)
                {
                }

            }
            else if (method == "HEAD") {
                // headers only, no body
            } else if (method == "DELETE") {
                if (request.getProtocol().endsWith("1.1"))
                    response.sendError(405, "DELETE is not supported by this URL");
                else
                    response.sendError(400, "DELETE is not supported by this URL");
            } else if (method == "OPTIONS") {
                response.setHeader("Allow", "GET, HEAD, OPTIONS, TRACE");
            } else if (method == "TRACE") {
                String CRLF = "\r\n";
                String responseString = new StringBuffer().append("TRACE ").append(request.getRequestURI()).append(" ").append(request.getProtocol()).toString();
                Enumeration reqHeaderEnum = request.getHeaderNames();
                while (reqHeaderEnum.hasMoreElements()) {
                    String headerName = (String)reqHeaderEnum.nextElement();
                    responseString = new StringBuffer().append(responseString).append(CRLF).append(headerName).append(": ").append(request.getHeader(headerName)).toString();
                }
                responseString = new StringBuffer().append(responseString).append(CRLF).toString();
                int responseLength = responseString.length();
                response.setContentType("message/http");
                response.contentLengthHeader = null;
                response.setContentLength(responseLength);
                ServletOutputStream out = response.getOutputStream();
                out.print(responseString);
                out.close();
            } else if (request.getProtocol().endsWith("1.1"))
                response.sendError(405, new StringBuffer().append(method).append(" is not supported by this URL").toString());
            else
                response.sendError(400, new StringBuffer().append(method).append(" is not supported by this URL").toString());
        }
        catch (IOException e)
        {
            genericResponse.setContentLength(-1);
            throw e;
        }
    }

}
