package app.alraro;

/**
 * Rethrows the errors that no caller may swallow.
 */
public final class ExceptionHandler {

    public static void throwIfFatal(Throwable t) {
        // Any other throwable returns normally and is left to the caller.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
