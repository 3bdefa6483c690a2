/*
 * Builds the TextView used to show a short tip message: centered text on a translucent dark
 * rounded background, with padding, elevation and a line limit. Each visual choice comes from a
 * protected getter, so a subclass can change one value by overriding that getter while createView
 * keeps the assembly order. The remaining ViewFactory getters return center gravity and zero for
 * offsets, style and animation.
 */
package app.alraro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TipViewFactory implements ViewFactory<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setGravity(getTextGravity(context));
        textView.setTextColor(getTextColor(context));
        // getTextSize already converts sp to pixels, so the size is passed as pixels to avoid
        // scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));

        final int hPadding = getHorizontalPadding(context);
        final int vPadding = getVerticalPadding(context);

        // From API 17, relative padding puts the horizontal padding on the start and end sides,
        // which matters for right-to-left layouts; earlier versions fall back to left and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setPaddingRelative(hPadding, vPadding, hPadding, vPadding);
        } else {
            textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        }

        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Drawable drawable = createBackground(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }

        // setZ exists only from API 21, so older versions get no elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(getElevation(context));
        }

        textView.setMaxLines(getMaxLines(context));

        return textView;
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    protected Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // The ARGB color is black at alpha 0x88, about half opaque.
        drawable.setColor(0x88000000);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));

        return drawable;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float getOffsetX() {
        return 0;
    }

    @Override
    public float getOffsetY() {
        return 0;
    }

    @Override
    public int getStyleRes() {
        return 0;
    }

    /**
     * Dp values are converted with the display density and truncated to whole pixels. At density
     * 2.0 this gives 48 px here and 32 px for the vertical padding.
     */
    protected int getHorizontalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }

    protected int getVerticalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    protected int getTextGravity(Context context) {
        return Gravity.CENTER;
    }

    protected float getElevation(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    protected int getMaxLines(Context context) {
        return 5;
    }

    protected int getTextColor(Context context) {
        return 0xEEFFFFFF;
    }

    protected float getTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }
}
