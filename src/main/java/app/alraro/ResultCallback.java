package app.alraro;

/**
 * Receives a result code, a completion signal and a cancellation.
 */
public interface ResultCallback {

    void onResult(String resultCode);

    void onDone();

    void cancel();
}
