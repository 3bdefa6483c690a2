/*
 * Only passes the resources and bitmap on to ImageDrawable, adding nothing of its own.
 */
package com.bravotec.yygamesdk.glide.load.resource.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.alraro.ImageDrawable;

public class GlideBitmapDrawable extends ImageDrawable {

    public GlideBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
