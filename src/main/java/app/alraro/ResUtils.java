package app.alraro;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host's package, so no R class is needed.
 */
public class ResUtils {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Looked up by name in the host's package; an unknown name gives 0, which Android treats
        // as no resource.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
