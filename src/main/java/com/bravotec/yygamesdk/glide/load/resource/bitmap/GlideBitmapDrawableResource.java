package com.bravotec.yygamesdk.glide.load.resource.bitmap;

import app.alraro.BitmapPool;
import app.alraro.SimpleResource;

/**
 * Holds a drawable. With no pool to return it to, recycling keeps its bitmap.
 */
public class GlideBitmapDrawableResource extends SimpleResource<GlideBitmapDrawable> {

    /**
     * The pool is taken but not kept, so recycling returns nothing to it.
     */
    public GlideBitmapDrawableResource(GlideBitmapDrawable drawable, BitmapPool bitmapPool) {
        super(drawable);
    }
}
