package app.alraro;

public final class SdkException extends ApiException {
    /**
     * 默认的 serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public SdkException(String msg) {
        super(msg);
    }

    public SdkException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
