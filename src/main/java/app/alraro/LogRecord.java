/*
 * Formats a log entry as one comma-separated line: a timestamp taken when toString runs, then
 * source, level, tag and module in full, then message, detail and extra, each cut to its first 20
 * characters.
 */
package app.alraro;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A comma-separated record line; the last three values are cut to 20 characters.
 */
public final class LogRecord {

    private String source;
    private String level;
    private String tag;
    private String module;
    private String message;
    private String detail;
    private String extra;

    public LogRecord(String source, String level, String tag, String module, String message, String detail,
                     String extra) {
        super();
        this.source = source;
        this.level = level;
        this.tag = tag;
        this.module = module;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        // A new formatter is made on each call; the pattern gives 17 digits, from year down to
        // milliseconds.
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer sb = new StringBuffer(df.format(Calendar.getInstance().getTime())).append("," + source)
                .append("," + level).append("," + tag).append("," + module);

        sb.append(",");
        // Example: a 25-character message keeps its first 20 characters, a shorter one is appended
        // whole, and a null one is appended as the text null.
        if (!StringUtils.isEmpty(message) && message.length() >= 20) {
            sb.append(message.substring(0, 20));
        } else {
            sb.append(message);
        }

        sb.append(",");
        if (!StringUtils.isEmpty(detail) && detail.length() >= 20) {
            sb.append(detail.substring(0, 20));
        } else {
            sb.append(detail);
        }

        sb.append(",");
        if (!StringUtils.isEmpty(extra) && extra.length() >= 20) {
            sb.append(extra.substring(0, 20));
        } else {
            sb.append(extra);
        }

        return sb.toString();
    }
}
