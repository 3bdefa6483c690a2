/*
 * Turns a decoded Bitmap resource into a GlideBitmapDrawable resource for display. transform wraps
 * the bitmap with the app Resources and returns it in a GlideBitmapDrawableResource that holds the
 * bitmap pool. getId returns a fixed string naming this transcoder.
 */
package app.alraro;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bravotec.yygamesdk.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bravotec.yygamesdk.glide.load.resource.bitmap.GlideBitmapDrawableResource;

/**
 * 图像转换适配器
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
    private final Resources resources;
    private final BitmapPool bitmapPool;

    public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<GlideBitmapDrawable> transform(Resource<Bitmap> resource) {
        GlideBitmapDrawable drawable = new GlideBitmapDrawable(resources, resource.get());
        return new GlideBitmapDrawableResource(drawable, bitmapPool);
    }

    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
