/*
 * Turns a GifDecoder into a Bitmap resource by taking the decoder's next frame and wrapping it
 * with the pool through BitmapResource.obtain. The requested width and height play no part. getId
 * returns one fixed string for every instance.
 */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes the decoder's next GIF frame into a pooled Bitmap resource for GifFrameLoader.
 */
class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    GifFrameResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        // Each decode makes one getNextFrame call on the decoder that was passed in.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public String getId() {
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.c";
    }
}
