/*
 * A TextPredicate whose test always answers false. When ToastUtils is in debug mode, it also logs
 * the given text with the file and line of the first stack frame outside ToastHelper, ToastUtils,
 * interfaces and abstract classes. Subclasses can change which classes are skipped, the debug
 * check and the logging.
 */
package app.alraro;

import android.util.Log;

import java.lang.reflect.Modifier;

public class ToastHelper implements TextPredicate  {
    @Override
    public boolean test(CharSequence sequence) {
        logCallerLocation(sequence);
        return false;
    }

    protected boolean isIgnoredClass(Class<?> clazz) {
        if (ToastHelper.class.equals(clazz)) {
            return true;
        }
        if (ToastUtils.class.equals(clazz)) {
            return true;
        }
        if (clazz.isInterface()) {
            return true;
        }
        int modifiers = clazz.getModifiers();
        if (Modifier.isAbstract(modifiers)) {
            return true;
        }
        return false;
    }

    protected boolean isDebugEnabled() {
        return ToastUtils.isDebugMode();
    }

    protected void logInfo(String message) {
        Log.i("ToastUtils", message);
    }

    protected void logCallerLocation(CharSequence sequence) {
        if (!isDebugEnabled()) {
            return;
        }

        // A new Throwable captures the current call stack without being thrown.
        Throwable throwable = new Throwable();
        StackTraceElement[] elements = throwable.getStackTrace();
        for (StackTraceElement element : elements) {
            int lineNumber = element.getLineNumber();
            // Frames without usable line information, such as native frames, are skipped.
            if (lineNumber <= 0) {
                continue;
            }
            String className = element.getClassName();
            try {
                Class<?> clazz = Class.forName(className);
                // Only the first qualifying frame is logged, and the loop then returns.
                if (!isIgnoredClass(clazz)) {
                    logInfo("(" + element.getFileName() + ":" + lineNumber + ") " + sequence.toString());
                    return;
                }
            } catch (ClassNotFoundException e) {
                // A class that can't be loaded is printed and skipped, and the search goes on.
                e.printStackTrace();
            }
        }
    }
}
