package app.alraro;

/**
 * Submits a VIP code, loads the VIP list, and cancels its calls.
 */
public interface ResultCallback {

    void submitVipCode(String code);

    void loadVipList();

    void cancel();
}
