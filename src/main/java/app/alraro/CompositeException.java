package app.alraro;

import java.util.Arrays;
import java.util.List;

/**
 * Several errors thrown as one; each is a suppressed exception of this one.
 */
public final class CompositeException extends RuntimeException {

    public CompositeException(Throwable... errors) {
        this(Arrays.asList(errors));
    }

    public CompositeException(List<Throwable> errors) {
        // Three errors give "3 exceptions occurred"; an empty list gives "0 exceptions occurred"
        // and no suppressed ones.
        super(errors.size() + " exceptions occurred");
        for (Throwable t : errors) {
            addSuppressed(t);
        }
    }
}
