/*
 * Image target that shows a loaded Bitmap by passing it to the wrapped ImageView's setImageBitmap.
 */
package app.alraro;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 将位图显示到ImageView的目标
 */
public class BitmapImageTarget extends ImageTarget<Bitmap> {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
