/*
 * Writes one line per HTTP request to a log file, built from a format string of literal text and
 * $-directives. setFormat compiles that string into parallel arrays: padding holds the literal
 * byte runs, directives holds the codes placed between them, and infos holds the cookie or header
 * name for the directives that take one. log is synchronized because it works on the inherited
 * buffer, position and output stream. It first decides whether the stream must be closed and
 * reopened under a time-stamped name in the hourly, daily, weekly or monthly split modes, or
 * opened once at the plain path. It then appends the record into the buffer and writes the buffer
 * out once it passes a fill threshold. Without a format, records are left to the parent's log
 * method.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.LogEvent;
import com.dorbevel.util.Logger;
import com.dorbevel.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class FormattedRequestLogger extends StandardRequestLogger {
    /**
     * Split modes choose how often log switches to a new file whose name carries the formatted
     * time; LOG_SPLIT_NONE keeps writing to the fixed path.
     */
    public static final int LOG_SPLIT_NONE = 0;
    public static final int LOG_SPLIT_HOUR = 1;
    public static final int LOG_SPLIT_DAY = 2;
    public static final int LOG_SPLIT_WEEK = 3;
    public static final int LOG_SPLIT_MONTH = 4;
    /**
     * Masks applied to the shared clock value before comparing it with the value from the last
     * check; a changed masked value lets the hourly and daily modes reopen the file, and it is the
     * cheap first test in weekly and monthly mode.
     */
    public static final long HOUR_MASK = -3600001;
    public static final long DAY_MASK = 86400023;
    public static final long WEEK_MASK = -604800162;
    /**
     * Codes stored in directives by setFormat, one for each $-name it recognizes; log switches on
     * them to choose what to write.
     */
    public static final int DIRECTIVE_PATH = 1;
    public static final int DIRECTIVE_SIZE = 2;
    public static final int DIRECTIVE_REQUEST = 3;
    public static final int DIRECTIVE_METHOD = 4;
    public static final int DIRECTIVE_PROTOCOL = 5;
    public static final int DIRECTIVE_IP = 6;
    public static final int DIRECTIVE_HOST = 7;
    public static final int DIRECTIVE_USER = 8;
    public static final int DIRECTIVE_STATUS = 9;
    public static final int DIRECTIVE_REFERER = 10;
    public static final int DIRECTIVE_TIME = 11;
    public static final int DIRECTIVE_AGENT = 12;
    public static final int DIRECTIVE_MIMETYPE = 13;
    public static final int DIRECTIVE_COOKIE = 14;
    public static final int DIRECTIVE_HEADER = 15;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Cached 26-byte time text for $time; currentTimeMillis holds the clock value it was rendered
     * for, so appendCurrentTime renders again only when that value changes.
     */
    private byte[] dateArray = new byte[26];
    private long currentTimeMillis;
    private String format;
    private int splitMode;
    /**
     * Clock value seen at the last rotation check. It starts at zero, so in weekly and monthly
     * mode the first call compares against an epoch-era calendar whose year differs from the
     * current one, and a file is opened.
     */
    private long lastTime;
    private String path;
    /**
     * prefix and suffix are the path split at the last character code 46; rotated file names are
     * prefix + formatted time + suffix.
     */
    private String prefix;
    private String suffix;
    /**
     * Filled by setFormat: directives[i] is written after padding[i]. padding has exactly one more
     * entry than directives, so the final literal follows the last directive. infos[i] is the name
     * for directive i when it is a cookie or header.
     */
    private int[] directives;
    private Object[] infos;
    private byte[][] padding;
    /**
     * Optional SimpleDateFormat pattern that replaces each mode's default pattern when a rotated
     * file name is built.
     */
    private String timeSuffix;
    private Logger errorLogger;

    public FormattedRequestLogger(String p_path, int p_splitMode, String p_format, boolean p_autoFlush,
            String p_timeSuffix) throws InstantiationException {
        // A null stream is passed up, so no file is opened here; log opens one on first use.
        super(null, p_autoFlush);
        this.path = p_path;
        // When that character is absent, the suffix is empty and the time is appended at the end
        // of the whole path.
        int index = this.path.lastIndexOf(46);
        if (index == -1) {
            this.prefix = p_path;
            this.suffix = "";
        } else {
            this.prefix = p_path.substring(0, index);
            this.suffix = p_path.substring(index);
        }

        this.splitMode = p_splitMode;
        // With no format, directives stays null and log hands every record to the parent's
        // formatting.
        if (p_format != null) {
            this.setFormat(p_format);
        }

        this.timeSuffix = p_timeSuffix;
    }

    /**
     * Scans for '$': the text before each '$' becomes a padding entry, and the name after it
     * becomes a directive code. Example: "$ip - $status" gives paddings "" and " - " with
     * directives IP and STATUS; the scan ends right after status, so the loop below adds an empty
     * trailing padding, for three paddings and two directives. An unknown name throws
     * InstantiationException. padding and directives are assigned only once the whole string has
     * been scanned.
     */
    public void setFormat(String format) throws InstantiationException {
        this.format = format;
        int last = 0;
        int current = 0;
        List paddings = new ArrayList();
        List directives = new ArrayList();

        // last always marks the first character not yet consumed.
        while (last < format.length()) {
            current = format.indexOf('$', last);
            if (current < 0) {
                paddings.add(format.substring(last).getBytes());
                last = format.length();
            } else {
                paddings.add(format.substring(last, current).getBytes());
                boolean with_parameter = false;

                String fragment;
                // A directive runs from '$' over identifier characters; "cookie:" and "header:" take a name that may contain '-'
                for (last = current++; last < format.length(); ++last) {
                    // '$' itself passes isJavaIdentifierPart, so the loop starts on it and the
                    // name runs to the first character that is not part of an identifier. A
                    // directive therefore needs a separator before the next '$': "$ip$status" is
                    // read as one name and rejected.
                    if (!Character.isJavaIdentifierPart(format.charAt(last))
                            && (!with_parameter || format.charAt(last) != '-')) {
                        // Only the first ':' after cookie or header is accepted; once
                        // with_parameter is set, the text before any later ':' no longer equals
                        // those words, so that ':' ends the directive.
                        if (format.charAt(last) != ':' || !format.substring(current, last).equals("cookie")) {
                            if (format.charAt(last) != ':' || !format.substring(current, last).equals("header")) {
                                break;
                            }

                            with_parameter = true;
                            continue;
                        }

                        with_parameter = true;
                        continue;
                    }
                }

                if (last < current) {
                    throw new InstantiationException("Standalone $ found in log format");
                }

                // current is the index just after '$', so the fragment is the bare name, e.g.
                // "header:x-forwarded-for". last stays on the terminating character, which starts
                // the next padding run.
                fragment = format.substring(current, last);
                if (fragment.equals("path")) {
                    directives.add(new Integer(DIRECTIVE_PATH));
                } else if (fragment.equals("size")) {
                    directives.add(new Integer(DIRECTIVE_SIZE));
                } else if (fragment.equals("request")) {
                    directives.add(new Integer(DIRECTIVE_REQUEST));
                } else if (fragment.equals("method")) {
                    directives.add(new Integer(DIRECTIVE_METHOD));
                } else if (fragment.equals("protocol")) {
                    directives.add(new Integer(DIRECTIVE_PROTOCOL));
                } else if (fragment.equals("ip")) {
                    directives.add(new Integer(DIRECTIVE_IP));
                } else if (fragment.equals("host")) {
                    directives.add(new Integer(DIRECTIVE_HOST));
                } else if (fragment.equals("user")) {
                    directives.add(new Integer(DIRECTIVE_USER));
                } else if (fragment.equals("status")) {
                    directives.add(new Integer(DIRECTIVE_STATUS));
                } else if (fragment.equals("referer")) {
                    directives.add(new Integer(DIRECTIVE_REFERER));
                } else if (fragment.equals("time")) {
                    directives.add(new Integer(DIRECTIVE_TIME));
                } else if (fragment.equals("agent")) {
                    directives.add(new Integer(DIRECTIVE_AGENT));
                } else if (fragment.equals("mime")) {
                    directives.add(new Integer(DIRECTIVE_MIMETYPE));
                } else if (fragment.startsWith("cookie:")) {
                    // The name is registered before the code is added, so its index equals the
                    // directive's index i, which log later uses to read infos[i].
                    this.addInfo(directives.size(), fragment.substring("cookie:".length()));
                    directives.add(new Integer(DIRECTIVE_COOKIE));
                } else {
                    if (!fragment.startsWith("header:")) {
                        throw new InstantiationException("Unknown log directive: '" + fragment + "'");
                    }

                    this.addInfo(directives.size(), fragment.substring("header:".length()));
                    directives.add(new Integer(DIRECTIVE_HEADER));
                }
            }
        }

        // Adds empty runs until there is one more padding than there are directives, the shape log
        // relies on when it writes a directive after every padding except the last.
        while (paddings.size() <= directives.size()) {
            paddings.add(new byte[0]);
        }

        this.padding = (byte[][]) paddings.toArray(new byte[paddings.size()][]);
        this.directives = new int[directives.size()];

        for (int i = 0; i < this.directives.length; ++i) {
            this.directives[i] = ((Number) directives.get(i)).intValue();
        }

    }

    /**
     * Order of work: drain the buffer if it is past 3800 bytes, rotate or open the file, append
     * padding and directive output in turn, end the record, and drain again past the same
     * threshold.
     */
    public synchronized void log(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response)
            throws IOException {
        // pos is clamped to buffer.length so the write stays within the buffer; a negative pos is
        // reset to zero.
        if (this.pos > 3800) {
            if (this.pos > this.buffer.length) {
                this.pos = this.buffer.length;
            }

            this.out.write(this.buffer, 0, this.pos);
            this.pos = 0;
        } else if (this.pos < 0) {
            this.pos = 0;
        }

        long currentTime;
        DateFormat format;
        if (this.splitMode != LOG_SPLIT_NONE) {
            // Reads the shared clock value kept by HttpDateFormat; rotation is considered only
            // when it differs from the value at the last check.
            currentTime = HttpDateFormat.currentTimeLong;
            if (currentTime != this.lastTime) {
                switch (this.splitMode) {
                case LOG_SPLIT_HOUR:
                    if ((currentTime & HOUR_MASK) != (this.lastTime & HOUR_MASK)) {
                        if (this.out != null) {
                            // Buffered records are flushed before the close, so output from the
                            // previous period goes to the old file.
                            this.flush();
                            this.out.close();
                        }

                        // The formatted time goes between prefix and suffix, and the file is
                        // opened in append mode, so reopening within the same period adds to the
                        // existing file.
                        format = new SimpleDateFormat(this.timeSuffix == null ? "-yyyy-MM-dd - HH" : this.timeSuffix);

                        try {
                            this.out = new FileOutputStream(
                                    this.prefix + format.format(new Date(currentTime)) + this.suffix, true);
                        } catch (IOException e) {
                            // The failure is reported to the optional error logger and rethrown.
                            // Because lastTime is not updated, the next call repeats the
                            // comparison and tries the open again.
                            if (this.errorLogger != null) {
                                this.errorLogger.log(new LogEvent("Error logging HTTP request: " + e.getMessage(), e));
                            }

                            throw e;
                        }
                    }
                    break;
                case LOG_SPLIT_DAY:
                    if ((currentTime & DAY_MASK) != (this.lastTime & DAY_MASK)) {
                        if (this.out != null) {
                            this.flush();
                            this.out.close();
                        }

                        format = new SimpleDateFormat(this.timeSuffix == null ? "-yyyy-MM-dd" : this.timeSuffix);

                        try {
                            this.out = new FileOutputStream(
                                    this.prefix + format.format(new Date(currentTime)) + this.suffix, true);
                        } catch (IOException e) {
                            if (this.errorLogger != null) {
                                this.errorLogger.log(new LogEvent("Error logging HTTP request: " + e.getMessage(), e));
                            }

                            throw e;
                        }
                    }
                    break;
                case LOG_SPLIT_WEEK:
                    // An unchanged masked value skips the calendar work. Otherwise the file
                    // changes only when the year or week-of-year differs, and week numbering
                    // follows the default Calendar locale.
                    if ((currentTime & DAY_MASK) == (this.lastTime & DAY_MASK)) {
                        break;
                    }

                    Calendar last = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    last.setTime(new Date(this.lastTime));
                    now.setTime(new Date(currentTime));
                    if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                            && last.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
                        break;
                    }

                    if (this.out != null) {
                        this.flush();
                        this.out.close();
                    }

                    format = new SimpleDateFormat(this.timeSuffix == null ? "-yyyy-ww" : this.timeSuffix);

                    try {
                        this.out = new FileOutputStream(
                                this.prefix + format.format(new Date(currentTime)) + this.suffix, true);
                    } catch (IOException e) {
                        if (this.errorLogger != null) {
                            this.errorLogger.log(new LogEvent("Error logging HTTP request: " + e.getMessage(), e));
                        }

                        throw e;
                    }
                    break;
                case LOG_SPLIT_MONTH:
                    // Same two-step test as weekly mode, but comparing year and month.
                    if ((currentTime & DAY_MASK) == (this.lastTime & DAY_MASK)) {
                        break;
                    }

                    Calendar _last = Calendar.getInstance();
                    Calendar _now = Calendar.getInstance();
                    _last.setTime(new Date(this.lastTime));
                    _now.setTime(new Date(currentTime));
                    if (_last.get(Calendar.YEAR) == _now.get(Calendar.YEAR)
                            && _last.get(Calendar.MONTH) == _now.get(Calendar.MONTH)) {
                        break;
                    }

                    if (this.out != null) {
                        this.flush();
                        this.out.close();
                    }

                    format = new SimpleDateFormat(this.timeSuffix == null ? "-yyyy-MM" : this.timeSuffix);

                    try {
                        this.out = new FileOutputStream(
                                this.prefix + format.format(new Date(currentTime)) + this.suffix, true);
                    } catch (IOException e) {
                        if (this.errorLogger != null) {
                            this.errorLogger.log(new LogEvent("Error logging HTTP request: " + e.getMessage(), e));
                        }

                        throw e;
                    }
                }

                // Recorded after any rotation, so the next call compares against this call's time.
                this.lastTime = currentTime;
            }
        } else if (this.out == null) {
            try {
                this.out = new FileOutputStream(this.path, true);
            } catch (IOException e) {
                if (this.errorLogger != null) {
                    this.errorLogger.log(new LogEvent("Error logging HTTP request: " + e.getMessage(), e));
                }

                throw e;
            }
        }

        // directives is null only when no format was ever set.
        if (this.directives == null) {
            super.log(request, response);
        } else {
            byte[][] padding = this.padding;

            // Writes padding[0], directive 0, padding[1], directive 1 and so on; the last padding
            // has no directive after it.
            for (int i = 0; i < padding.length; ++i) {
                byte[] p = padding[i];
                this.appendBytes(p, 0, p.length);
                if (i != padding.length - 1) {
                    String operator;
                    switch (this.directives[i]) {
                    case DIRECTIVE_PATH:
                        // The application root bytes come first and the request URI second; each
                        // is skipped when null.
                        if (request.application != null && request.application.root != null) {
                            this.appendBytes(request.application.root.data, request.application.root.offset,
                                    request.application.root.length);
                        }

                        if (request.requestURI != null) {
                            this.appendBytes(request.requestURI.data, request.requestURI.offset,
                                    request.requestURI.length);
                        }
                        break;
                    case DIRECTIVE_SIZE:
                        // writeInt writes digits straight into the buffer and returns the new
                        // position, so room is reserved first.
                        this.reserve(11);
                        this.pos = ArrayUtils.writeInt(this.buffer, this.pos, response.out.bytesWritten);
                        break;
                    case DIRECTIVE_REQUEST:
                        // Rebuilds the request line from the raw input. When the stored length
                        // differs from the real length, the first headerLineRealLength - 9 bytes
                        // are copied from the start and the last 9 bytes come from the end of the
                        // stored line, so the record gets headerLineRealLength bytes. In both
                        // branches, a final byte below 16 causes the last two bytes to be dropped.
                        this.reserve(Math.max(request.headerLineRealLength, request.headerLineLength));
                        if (request.headerLineLength != request.headerLineRealLength) {
                            byte[] input = request.getInput();
                            System.arraycopy(input, request.headerStartPos, this.buffer, this.pos,
                                    request.headerLineRealLength - 9);
                            this.pos += request.headerLineRealLength;
                            System.arraycopy(input, request.headerStartPos + request.headerLineLength - 9, this.buffer,
                                    this.pos - 9, 9);
                            if (this.buffer[this.pos - 1] < 16) {
                                this.pos -= 2;
                            }
                        } else {
                            // Copies up to the first byte valued 13 or 10, or the whole line if
                            // neither occurs.
                            int counter = 0;
                            byte[] _input = request.getInput();

                            for (counter = 0; counter < request.headerLineLength; ++counter) {
                                if (_input[request.headerStartPos + counter] == 13
                                        || _input[request.headerStartPos + counter] == 10) {
                                    break;
                                }
                            }

                            System.arraycopy(_input, request.headerStartPos, this.buffer, this.pos, counter);
                            this.pos += counter;
                            if (this.buffer[this.pos - 1] < 16) {
                                this.pos -= 2;
                            }
                        }
                        break;
                    case DIRECTIVE_METHOD:
                        this.appendText(request.getMethod());
                        break;
                    case DIRECTIVE_PROTOCOL:
                        this.appendText(request.getProtocol());
                        break;
                    case DIRECTIVE_IP:
                        this.reserve(64);
                        // appendIP writes into the buffer directly and returns the new position,
                        // so room is reserved first.
                        this.pos = this.appendIP(this.buffer, this.pos, request.socket.getInetAddress());
                        break;
                    case DIRECTIVE_HOST:
                        // getHostName may perform a reverse name lookup, and that lookup runs
                        // while this synchronized method holds the lock.
                        this.appendText(request.socket.getInetAddress().getHostName());
                        break;
                    case DIRECTIVE_USER:
                        // A known user is written between quote characters, the same character
                        // that is doubled inside the name. An unknown user is written as a single
                        // placeholder byte.
                        String userName = request.getRemoteUser();
                        if (userName != null) {
                            this.reserve(1);
                            this.buffer[this.pos++] = 39;
                            if (userName.indexOf(39) >= 0) {
                                userName = StringUtils.replace(userName, '\'', "''");
                            }

                            this.appendText(userName);
                            this.reserve(1);
                            this.buffer[this.pos++] = 39;
                        } else {
                            this.reserve(1);
                            this.buffer[this.pos++] = 45;
                        }
                        break;
                    case DIRECTIVE_STATUS:
                        this.reserve(11);
                        // A zero status is logged as SC_OK (200).
                        this.pos = ArrayUtils.writeInt(this.buffer, this.pos,
                                response.status == 0 ? HttpServletResponse.SC_OK : response.status);
                        break;
                    case DIRECTIVE_REFERER:
                        // Referer and agent values get line breaks turned into spaces, but their
                        // quotes are left as they are, unlike cookie and header values.
                        operator = request.getHeader("referer");
                        if (operator != null) {
                            this.appendText(operator);
                        }
                        break;
                    case DIRECTIVE_TIME:
                        this.reserve(26);
                        // The time text comes from the 26-byte cache, which is rebuilt only when
                        // the shared clock value changes.
                        this.pos = this.appendCurrentTime(this.buffer, this.pos);
                        break;
                    case DIRECTIVE_AGENT:
                        String agent = request.getHeader("user-agent");
                        if (agent != null) {
                            this.appendText(agent);
                        }
                        break;
                    case DIRECTIVE_MIMETYPE:
                        if (response.contentType != null) {
                            this.appendText(response.contentType);
                        }
                        break;
                    case DIRECTIVE_COOKIE:
                        Cookie[] cookies = request.getCookies();
                        if (cookies != null) {
                            for (int k = 0; k < cookies.length; ++k) {
                                // Only the first cookie with a matching name is written; no match,
                                // or a null value, writes nothing.
                                if (cookies[k].getName().equals(this.infos[i])) {
                                    String cook = cookies[k].getValue();
                                    if (cook != null) {
                                        if (cook.indexOf(39) >= 0) {
                                            cook = StringUtils.replace(cook, '\'', "''");
                                        }

                                        this.appendText(cook);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    case DIRECTIVE_HEADER:
                        // The header name is the one addInfo stored at this directive's index.
                        operator = request.getHeader((String) this.infos[i]);
                        if (operator != null) {
                            if (operator.indexOf(39) >= 0) {
                                operator = StringUtils.replace(operator, '\'', "''");
                            }

                            this.appendText(operator);
                        }
                        break;
                    default:
                        throw new RuntimeException("Unsupported log directive: " + this.directives[i]);
                    }
                }
            }

            // Each record ends with one terminator byte, and the buffer is then written out if it
            // passed the threshold used at the start.
            this.reserve(1);
            this.buffer[this.pos++] = 10;
            if (this.pos > 3800) {
                if (this.pos > this.buffer.length) {
                    this.pos = this.buffer.length;
                }

                this.out.write(this.buffer, 0, this.pos);
                this.pos = 0;
            }

        }
    }

    /**
     * Makes room by writing out everything buffered; it never grows the buffer, so a length larger
     * than the buffer still does not fit after the flush, a case appendBytes deals with itself.
     */
    private void reserve(int length) throws IOException {
        if (this.pos + length > this.buffer.length) {
            this.out.write(this.buffer, 0, this.pos);
            this.pos = 0;
        }
    }

    private void appendBytes(byte[] data, int offset, int length) throws IOException {
        this.reserve(length);
        // Data larger than the buffer bypasses it; reserve has already written out the buffered
        // bytes, so output order is kept.
        if (length > this.buffer.length) {
            this.out.write(data, offset, length);
            return;
        }

        System.arraycopy(data, offset, this.buffer, this.pos, length);
        this.pos += length;
    }

    private void appendText(String content) throws IOException {
        if (content == null) {
            return;
        }

        // Line breaks become spaces so each request stays on one log line; the bytes use the
        // platform default charset.
        String text = content.replace('\r', ' ').replace('\n', ' ');
        byte[] data = text.getBytes();
        this.appendBytes(data, 0, data.length);
    }

    /**
     * Writes the text's default-charset bytes at pos with no room check, so the caller must make
     * sure the buffer is large enough; returns the position after the text.
     */
    protected final int appendString(byte[] buffer, int pos, String content) {
        byte[] data = content.getBytes();
        System.arraycopy(data, 0, buffer, pos, data.length);
        return pos + data.length;
    }

    /**
     * The caller must reserve 26 bytes. appendTime renders into dateArray only when
     * HttpDateFormat's clock value has moved; otherwise the cached bytes are copied as they are.
     */
    protected final int appendCurrentTime(byte[] buffer, int pos) {
        if (this.currentTimeMillis != HttpDateFormat.currentTimeLong) {
            this.currentTimeMillis = HttpDateFormat.currentTimeLong;
            appendTime(this.dateArray, 0, this.currentTimeMillis);
        }

        System.arraycopy(this.dateArray, 0, buffer, pos, 26);
        return pos + 26;
    }

    /**
     * Stores info at slot directive and grows infos to exactly directive + 1 entries when needed,
     * keeping earlier entries. Example: with infos of length 1, addInfo(2, "x") copies slot 0 into
     * a new array of length 3 and sets slot 2, leaving slot 1 null.
     */
    public void addInfo(int directive, Object info) {
        if (this.infos == null) {
            this.infos = new Object[directive + 1];
            this.infos[directive] = info;
        } else if (this.infos.length > directive) {
            this.infos[directive] = info;
        } else {
            Object[] _info = new Object[directive + 1];
            System.arraycopy(this.infos, 0, _info, 0, this.infos.length);
            this.infos = _info;
            this.infos[directive] = info;
        }

    }

    /**
     * The error logger is used only to report failures to open a log file and may stay null.
     */
    public void setErrorLogger(Logger logger) {
        this.errorLogger = logger;
    }
}
