package com.dorbevel.server.http;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentReaderHashMap;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSessionContext;

/**
 * Web application context that maps request paths to dispatchers. It also keeps per-application
 * caches of file metadata and servlet lookups that are filled while requests are served.
 */
public class HttpApplication implements HttpSessionContext, ServletContext, ContextContainer, JSPPageCompilationContext, AttributeContainer, ApplicationComponentCallBackIf, Refreshable {
    static final ByteString SLASH_BYTESTRING = new ByteString("/");
    static final ByteString EMPTY_BYTESTRING = new ByteString("");
    HttpApplicationConfig config;
    protected Application application;
    protected ByteString defaultServletName;
    /**
     * Guarded by synchronizing on the map itself, because HashMap is not thread-safe.
     */
    protected final HashMap jspPages = new HashMap<>();
    JspServletInstanceInfo jspServletInstance;
    protected ServletMapping[] servletMappings = new ServletMapping[0];
    ByteString[] defaultDocument;
    protected long lastModifiedCheckExpires;
    HttpSite site;
    ByteString root;
    Map contentTypes;
    protected boolean directoryBrowsingAllowed;
    ContentType lastType;
    // Cached directory/existence flags per requested file.
    private Hashtable myFilesStats = new Hashtable<>();
    /**
     * Keyed by the request path after trailing slashes are stripped. Entries are dropped once the
     * file's modification date no longer matches.
     */
    protected final ConcurrentReaderHashMap cachedFiles = new ConcurrentReaderHashMap();

    /**
     * Resolves a request path into a request dispatcher, covering JSP shortcuts, webdir servlets,
     * servlet mappings, welcome files, directory handling and content-type based handlers.
     */
    public RequestDispatcher getRequestDispatcher(ByteString path, DorbevelHttpServletRequest request,
            DorbevelHttpServletResponse response) throws IOException, ServletException {
        // An empty path is resolved as "/" and wrapped so the client sees an empty request URI.
        // The incoming query string is kept.
        if (root != null && path.length == 0) {
            FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(getRequestDispatcher(SLASH_BYTESTRING,
                    null, null));
            fixDispatcher.requestURI = EMPTY_BYTESTRING;
            fixDispatcher.application = this;
            if (request != null) {
                fixDispatcher.queryString = request.queryString;
            }
            return fixDispatcher;
        }
        ByteString originalPath = path;
        HttpSite site = this.site;
        java.lang.String pathEncString = null;
        // With simple JSP mapping only the extension is tested. Otherwise the path is decoded as
        // UTF-8 and the JSP servlet is asked whether the page exists. pathEncString is reused for
        // the file lookup further down.
        if (jspServletInstance != null && config.getEnableJSPDispatcherShortCut()) {
            boolean _jspPageExists;
            if (config.getSimpleJspMapping()) {
                _jspPageExists = isJspExtension(path);
            } else {
                pathEncString = path.toString("UTF-8");

                _jspPageExists = jspServletInstance.isJspPageExists(pathEncString);
            }
            if (_jspPageExists) {
                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                // The query string is copied only for a top-level request. Dispatchers in a
                // forward or include chain keep their own.
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                }

                ServletInstanceInfo info = getJspFileServletInstanceInfo(path.toString());
                if (info != null) {
                    dispatcher.info = info;
                } else
                    dispatcher.info = jspServletInstance;
                // Every successful return is preceded by an authorization check. A failed check
                // throws instead of producing an error dispatcher.
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }
                return dispatcher;
            }
        } else {
            boolean pathIsNull = false;
            // A hit in jspPages routes straight to the JSP servlet without consulting servlet
            // mappings.
            synchronized (this.jspPages) {
                pathIsNull = this.jspPages.get(path) == null;
            }
            if ((jspServletInstance != null) && (!pathIsNull)) {
                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                dispatcher.requestURI = path;
                dispatcher.servletPath = path;
                dispatcher.pathInfo = null;
                dispatcher.info = jspServletInstance;
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }
                }
                return dispatcher;
            }
        }

        ByteString servletDir = getServletDir();
        // Webdir dispatch uses the path segment right after the servlet directory as the servlet
        // name. If no servlet of that name exists, resolution falls through to the servlet
        // mappings.
        if ((HTTPProperties.getEnableWebdir()) && (servletDir.length() > 0) && (path.startsWith(servletDir))) {
            ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

            dispatcher.requestURI = path;
            if (request != null && request.isDispatcherChainEmpty()) {
                dispatcher.setQueryString(request.queryString);
            }
            int servletDirNameLength = servletDir.length();
            // The search starts one byte past the prefix, so the name is at least one byte long.
            // For example, with servletDir "/servlet/" and path "/servlet/Foo/bar", the next '/'
            // is at 12. That gives servletPath "/servlet/Foo", pathInfo "/bar" and name "Foo".
            int servletNameEndPos = originalPath.indexOf('/', servletDirNameLength + 1);
            if (servletNameEndPos < 0) {
                dispatcher.servletPath = originalPath;
                servletNameEndPos = originalPath.length();
            } else {
                dispatcher.servletPath = originalPath.substring(0, servletNameEndPos);

                dispatcher.pathInfo = originalPath.substring(servletNameEndPos, originalPath.length());
            }
            ByteString servletName = path.substring(servletDirNameLength, servletNameEndPos);
            ServletInstanceInfo info = findServlet(servletName, true);
            if (info != null) {
                dispatcher.requestURI = path;
                dispatcher.info = info;
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }
                return dispatcher;
            }
        }

        boolean endsWithSlash = false;
        // True when the path ends in '/', which makes the default documents candidates.
        boolean isWelcomeFile = path.endsWith(SLASH_BYTESTRING);
        boolean isDirectory = false;
        File requestedFile = null;
        FileInformation fileInformation = null;

        if (servletMappings != null) {
            File originalRequestedFile = null;
            ByteString unmodifiedPath = path;
            boolean foundWelcomeServlet = false;

            if (isWelcomeFile) {
                ByteString newPath = null;
                // Default documents are tried in order. A type 0 or 1 mapping ends the search at
                // once. A type 2 mapping counts only if the matching file exists, and a missing
                // file clears the flag again.
                for (int i = 0; i < defaultDocument.length; i++) {
                    newPath = originalPath.concat(defaultDocument[i]);
                    if (servletMappings != null) {
                        int matchResult = ServletMapping.findMatch(newPath, newPath, false,
                                HTTPProperties.getOc4JDeveloperUseCTSInfo(), servletMappings);
                        if (matchResult != Integer.MIN_VALUE) {
                            ServletMapping mapping = servletMappings[matchResult];
                            if (mapping.getType() == 2)
                                foundWelcomeServlet = true;
                            else if ((mapping.getType() == 0) || (mapping.getType() == 1)) {
                                foundWelcomeServlet = true;
                                break;
                            }
                        }
                    }

                    File subFilePath = getFileForPath(newPath);
                    if ((subFilePath == null) || (!subFilePath.exists())) {
                        foundWelcomeServlet = false;
                    } else {
                        isDirectory = false;
                        requestedFile = subFilePath;

                        int pathLength = path.length;
                        if ((pathLength == 0) || (path.data[(path.offset + pathLength - 1)] != 47)) {
                            byte[] newData = new byte[pathLength + 1 + defaultDocument[i].length];
                            System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                            newData[path.length] = 47;
                            System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                            System.arraycopy(defaultDocument[i].data, defaultDocument[i].offset, newData,
                                    path.length + 1, defaultDocument[i].length);

                            path = this.application.getServer().byteStringCache.getByteString(newData);

                            endsWithSlash = false;
                        }

                        break;
                    }
                }

                // When a welcome servlet is found, the mapping match below runs against path plus
                // the default document. The file found so far is set aside and restored further
                // down if no mapping returns.
                if (foundWelcomeServlet) {
                    originalPath = newPath;
                    path = originalPath;
                    endsWithSlash = false;
                    originalRequestedFile = requestedFile;
                    requestedFile = null;
                }
            }

            // Integer.MIN_VALUE means no mapping matched.
            int matchResult = ServletMapping.findMatch(originalPath, path, endsWithSlash,
                    HTTPProperties.getOc4JDeveloperUseCTSInfo(), servletMappings);

            if (matchResult != Integer.MIN_VALUE) {
                boolean doTrailingSlashRedirect = false;

                // A negative match index asks for a trailing-slash redirect.
                if (matchResult < 0) {
                    doTrailingSlashRedirect = true;
                    matchResult = -matchResult;
                }

                ServletMapping mapping = servletMappings[matchResult];
                int mappingType = mapping.getType();
                ByteString prefix = mapping.getPrefix();

                ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                if (mappingType == 1) {
                    dispatcher.servletPath = prefix;
                    if ((dispatcher.info instanceof JspServletInstanceInfo))
                        dispatcher.requestURI = path;
                    else
                        dispatcher.requestURI = originalPath;
                } else {
                    if (mappingType == 0) {
                        dispatcher.servletPath = prefix;
                    } else {
                        dispatcher.servletPath = path;
                    }
                    if (!path.startsWith('/')) {
                        ByteString slash = new ByteString("/");
                        dispatcher.requestURI = slash.concat(path);
                    } else {
                        dispatcher.requestURI = path;
                    }
                }
                if (request != null && request.isDispatcherChainEmpty()) {
                    dispatcher.setQueryString(request.queryString);
                }
                // For type 1 mappings, pathInfo is what follows the prefix, with a trailing '/' on
                // the prefix left out. For example, prefix "/app/" counts as 4, so "/app/x" yields
                // pathInfo "/x".
                if (mappingType == 1) {
                    int prefixLength;
                    if (prefix == null) {
                        prefixLength = 0;
                    } else if ((prefix.length > 0) && (prefix.data[(prefix.offset + prefix.length - 1)] == 47))
                        prefixLength = prefix.length() - 1;
                    else {
                        prefixLength = prefix.length();
                    }
                    int pathLength = 0;
                    // The length compared against the prefix depends on the CTS property, but
                    // pathInfo is always cut from originalPath.
                    if (HTTPProperties.getOc4JDeveloperUseCTSInfo()) {
                        pathLength = path.length();
                    } else {
                        pathLength = originalPath.length();
                    }
                    if (prefixLength < pathLength) {
                        dispatcher.pathInfo = originalPath.substring(prefixLength, originalPath.length());
                    }
                }

                ServletInstanceInfo info = mapping.getServletInfo();

                // Cached servlet info is checked again before use. Invalidated info forces a fresh
                // lookup. With autoReload, the file dates are compared at most once per 2000 on
                // the HttpDateFormat.currentTimeLong clock, and any change flushes the servlet.
                if (info != null) {
                    if (info.invalidated) {
                        info = null;
                    } else if ((info.autoReload) && (info.lastModifiedCheck < HttpDateFormat.currentTimeLong)
                            && (info.file != null)) {
                        info.lastModifiedCheck = (HttpDateFormat.currentTimeLong + 2000L);
                        if ((info.file.lastModified() != info.binaryLastModified)
                                || ((info.sourceFile != null)
                                        && (info.sourceFile.lastModified() != info.sourceLastModified))) {
                            flushServlet(mapping.getServletNameAsByteString(), true);

                            info = null;
                        }
                    }
                }

                // The looked-up servlet is stored on the shared mapping, so later requests skip
                // findServlet.
                if (info == null) {
                    info = findServlet(mapping.getServletNameAsByteString());
                    mapping.setServletInfo(info);
                }

                // The authorization check runs before the 500 is returned, so an unauthorized
                // caller gets a SecurityException rather than the error text.
                if (info == null) {
                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }
                    String errorMessage = "The Servlet Mapping at path: " + path.toString()
                            + " specifies an unknown servlet: " + mapping.getServletName();

                    ErrorRequestDispatcher errorDispatcher = new ErrorRequestDispatcher(500, errorMessage);

                    if (doTrailingSlashRedirect) {
                        FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(errorDispatcher);
                        fixDispatcher.requestURI = path;
                        fixDispatcher.application = this;
                        return fixDispatcher;
                    }

                    return errorDispatcher;
                }

                dispatcher.info = info;
                dispatcher.fileInformation = fileInformation;
                dispatcher.requestedFile = requestedFile;
                if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                    throw new SecurityException();
                }

                // A trailing-slash redirect wraps the real dispatcher instead of returning it
                // directly.
                if (doTrailingSlashRedirect) {
                    FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(dispatcher);
                    fixDispatcher.requestURI = path;
                    fixDispatcher.application = this;
                    return fixDispatcher;
                }

                // A JSP servlet on a directory falls through to the file handling below. Any other
                // resolved servlet is returned here.
                if ((info != null) && (!(info instanceof JspServletInstanceInfo) || !isDirectory)) {
                    return dispatcher;
                }
            }

            // Restores the state from before the welcome-file rewrite, so file handling sees the
            // directory path again.
            if (foundWelcomeServlet) {
                originalPath = SLASH_BYTESTRING;
                path = unmodifiedPath;
                endsWithSlash = true;
                requestedFile = originalRequestedFile;
            }
        }

        // Strips every trailing '/' and records that one was present. For example, "/a//" becomes
        // "/a". The break stops before indexing an empty path.
        while (path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);

            endsWithSlash = true;
            if (path.length() == 0) {
                break;
            }
        }
        try {
            fileInformation = (FileInformation) this.cachedFiles.get(path);
            if (fileInformation == null) {
                // The UTF-8 form from the JSP check is used only when no slash was stripped,
                // because it was computed from the unstripped path.
                if ((endsWithSlash) || (pathEncString == null))
                    requestedFile = getFileForPath(path);
                else
                    requestedFile = getFileForPath(path, pathEncString);
            } else {
                requestedFile = fileInformation.file;
            }
            if (requestedFile != null) {
                if (fileInformation != null) {
                    // Cached info is revalidated only after its expiry time. A changed
                    // modification date evicts the entry. Otherwise the expiry is pushed out by
                    // lastModifiedCheckExpires.
                    if (HttpDateFormat.currentTimeLong > fileInformation.lastModifiedCheckExpires) {
                        if (requestedFile.lastModified() != fileInformation.modifiedDate) {
                            synchronized (this.cachedFiles) {
                                this.cachedFiles.remove(path);

                                fileInformation = null;
                            }
                        } else {
                            synchronized (HttpDateFormat.lock) {
                                fileInformation.lastModifiedCheckExpires = (HttpDateFormat.currentTimeLong
                                        + this.lastModifiedCheckExpires);
                            }
                        }
                    }
                }

                // Directory and existence flags are cached per File. This method never removes
                // them, so later changes on disk are not seen here.
                FileQuickStats fileQuickStats = (FileQuickStats) this.myFilesStats.get(requestedFile);

                if (fileQuickStats == null) {
                    fileQuickStats = new FileQuickStats();
                    fileQuickStats.isDirectory = requestedFile.isDirectory();
                    fileQuickStats.exists = requestedFile.exists();
                    this.myFilesStats.put(requestedFile, fileQuickStats);
                }
                if (fileInformation == null) {
                    if (fileQuickStats.isDirectory) {
                        isDirectory = true;
                        // A directory requested without a trailing slash is re-resolved with '/'
                        // appended and wrapped to fix the path. The exception is a type 0 mapping
                        // whose prefix equals the path exactly.
                        if (!endsWithSlash) {
                            if (servletMappings != null) {
                                for (int i = 0; i < servletMappings.length; i++) {
                                    ServletMapping mapping = servletMappings[i];

                                    if ((mapping.getType() == 0) && (mapping.getPrefix().equals(path))) {
                                        isDirectory = false;
                                        break;
                                    }
                                }
                            }

                            if (isDirectory) {
                                FixPathRequestDispatcher fixDispatcher = new FixPathRequestDispatcher(
                                        getRequestDispatcher(originalPath.concat(SLASH_BYTESTRING), request, response));
                                fixDispatcher.requestURI = path;
                                fixDispatcher.application = this;
                                return fixDispatcher;
                            }
                        }

                        ByteString pathWithSlash = path.concat('/');

                        // The first default document that exists inside the directory replaces the
                        // directory as the requested file.
                        for (int i = 0; i < defaultDocument.length; i++) {
                            ByteString newPath = pathWithSlash.concat(defaultDocument[i]);

                            File subFilePath = getFileForPath(newPath);
                            if ((subFilePath != null) && (subFilePath.exists())) {
                                isDirectory = false;
                                requestedFile = subFilePath;

                                int pathLength = path.length;
                                if ((pathLength != 0) && (path.data[(path.offset + pathLength - 1)] == 47)) {
                                    break;
                                }
                                byte[] newData = new byte[pathLength + 1 + defaultDocument[i].length];

                                System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                                newData[path.length] = 47;
                                System.arraycopy(path.data, path.offset, newData, 0, pathLength);
                                System.arraycopy(defaultDocument[i].data, defaultDocument[i].offset, newData,
                                        path.length + 1, defaultDocument[i].length);

                                path = this.application.getServer().byteStringCache.getByteString(newData);

                                endsWithSlash = false;
                                break;
                            }
                        }
                    }
                    // A path that does not exist on disk, or has no real path, is treated as not
                    // found.
                    if (!fileQuickStats.exists) {
                        requestedFile = null;
                    } else {
                        java.lang.String requestedPath = requestedFile.getPath();

                        java.lang.String realPath = getRealPath(path.toString());
                        // Rejects paths that only match the real path when case is ignored.
                        if (realPath == null) {
                            requestedFile = null;
                        } else if ((!requestedPath.endsWith(realPath))
                                && (requestedPath.toLowerCase().endsWith(realPath.toLowerCase())))
                            requestedFile = null;
                    }
                }
            }
        } catch (IOException e) {
            // An I/O failure during lookup is treated as a missing file, which leads to the
            // default dispatcher.
            fileInformation = null;
            requestedFile = null;
        }

        // Nothing on disk matched, so the default servlet, if any, handles the original path after
        // authorization.
        if (requestedFile == null) {
            if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                throw new SecurityException();
            }
            return getDefaultDispatcher(request, originalPath);
        }

        if (isDirectory) {
            if (request != null) {
                // Directory access is authorized against the path with a trailing '/'.
                ByteString investigatePath = path.endsWith(SLASH_BYTESTRING) ? path : path.concat(SLASH_BYTESTRING);

                if (!checkAuthenticationAndAuthorize(request, response, investigatePath)) {
                    throw new SecurityException();
                }

            }

            RequestDispatcher defaultDisaptcher = getDefaultDispatcher(request, originalPath);
            if (defaultDisaptcher != null) {
                return defaultDisaptcher;
            }
            if (this.directoryBrowsingAllowed) {
                // The last argument is true for any directory deeper than the root "/".
                return new DirectoryRequestDispatcher(requestedFile, this, path.length > 1);
            }
            if (request != null && (!checkAuthenticationAndAuthorize(request, response, path))) {
                throw new SecurityException();
            }
            return ErrorRequestDispatcher.DIRECTORY_BROWSING_NOT_ALLOWED;
        }

        // dotPos is the index just past the last '.', or 0 when there is none. For "/a/b.jsp", '.'
        // is at 4, so dotPos is 5 and the extension "jsp" is 3 bytes, equal to 8 - 5.
        int dotPos = path.lastIndexOf('.') + 1;
        ByteString contentTypeName = null;
        java.lang.String contentTypeNameString = null;

        if ((dotPos > 0) && (!endsWithSlash)) {
            ContentType type = null;
            // This is a single-entry cache of the last matched type. The field is read once into a
            // local so the byte comparison and the reuse refer to the same entry.
            ContentType lastType = this.lastType;

            // Reuse the last resolved content type when the extension matches byte for byte.
            if (lastType != null) {
                ByteString lastSuffix = lastType.extension;

                if (lastSuffix.length == path.length - dotPos) {
                    boolean correct = true;
                    for (int i = 0; i < lastSuffix.length; i++)
                        if (lastSuffix.data[(lastSuffix.offset + i)] != path.data[(path.offset + dotPos + i)]) {
                            correct = false;
                            break;
                        }
                    if (correct) {
                        type = lastType;
                    }

                }

            }

            if (type == null) {
                ByteString suffix = path.substring(dotPos);
                type = (ContentType) this.contentTypes.get(suffix);
                if (type != null) {
                    this.lastType = type;
                }
            }
            if (type != null) {
                if (type.handlerName != null) {
                    ServletRequestDispatcher dispatcher = ServletRequestDispatcher.getDispatcher(this);

                    dispatcher.requestURI = path;
                    dispatcher.servletPath = path;
                    dispatcher.pathInfo = null;
                    if (request != null && request.isDispatcherChainEmpty()) {
                        dispatcher.setQueryString(request.queryString);
                    }
                    // The handler servlet is revalidated the same way as mapped servlets. Here the
                    // binary triggers a reload only when it is newer than recorded.
                    ServletInstanceInfo info = type.handler;
                    if (info != null) {
                        if (info.invalidated) {
                            info = null;
                        } else if ((info.autoReload) && (info.lastModifiedCheck < HttpDateFormat.currentTimeLong)
                                && (info.file != null)) {
                            info.lastModifiedCheck = (HttpDateFormat.currentTimeLong + 2000L);
                            if ((info.file.lastModified() > info.binaryLastModified)
                                    || ((info.sourceFile != null)
                                            && (info.sourceFile.lastModified() != info.sourceLastModified)))

                            {
                                flushServlet(type.handlerName, true);
                                info = null;
                            }
                        }
                    }
                    if (info == null) {
                        ByteString servletName = type.handlerName;
                        info = findServlet(servletName);
                        // The found handler, and its canonical name when found, are written back
                        // onto the shared ContentType.
                        type.handler = info;
                        if (info != null) {
                            type.handlerName = info.name;
                        }
                    }
                    if (info == null) {
                        if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                            throw new SecurityException();
                        }
                        return new ErrorRequestDispatcher(500,
                                "Failed to find/initialize parser for " + path.toString() + " (" + type.handlerName
                                        + ")");
                    }

                    dispatcher.info = info;

                    if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
                        throw new SecurityException();
                    }

                    return dispatcher;
                }
                contentTypeName = type.nameArray;
                contentTypeNameString = type.name;
            }
        }
        if ((request != null) && (!checkAuthenticationAndAuthorize(request, response, path))) {
            throw new SecurityException();
        }
        // When a default servlet is configured, it serves plain files as well.
        if (this.defaultServletName != null) {
            return getDefaultDispatcher(request, originalPath);
        }
        // Returns null when exactly one trailing '/' was stripped from originalPath.
        if (path.concat('/').equals(originalPath)) {
            return null;
        }
        RequestDispatcher dispatcher = new FileRequestDispatcher(this, requestedFile, path, contentTypeName,
                contentTypeNameString, fileInformation);

        return dispatcher;
    }

    /**
     * Directory and existence flags cached per File in myFilesStats.
     */
    private static class FileQuickStats {
        public boolean isDirectory;
        public boolean exists;

        public FileQuickStats() {
        }
    }
}
