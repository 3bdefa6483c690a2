/*
 * Mutable pair of a numeric code and a message string.
 */
package app.alraro;

public class CodeMessage {
    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
