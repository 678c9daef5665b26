/*
 * Drives a GIF animation one frame at a time through Glide. start() sets the running flag and
 * calls loadNextFrame(), which advances the decoder, works out the frame's due time and sends a
 * request into a FrameTarget. When the bitmap is decoded, the target posts message 1 to the
 * handler at that due time. The callback then calls onFrameAvailable(), which makes the frame
 * current, tells the listener, posts message 2 to release the old frame and requests the next one.
 * The isLoadPending flag keeps at most one request in flight, and all of this state changes on the
 * handler's thread.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class GifFrameLoader {
    private final FrameListener frameListener;
    private final GifDecoder gifDecoder;
    private final Handler handler;
    /**
     * Set by clear() and reset by start(). A frame that arrives while this is set is released
     * instead of shown.
     */
    private boolean isCancelled;
    /**
     * Set when a request is sent. Cleared only when onFrameAvailable() accepts a frame.
     */
    private boolean isLoadPending = false;
    private boolean isRunning = false;
    /**
     * The frame on display, whose bitmap getCurrentFrame() returns. It is released when it is
     * replaced or when clear() runs.
     */
    private FrameTarget current;
    /**
     * Replaced by setTransformation(), so the change only affects frames requested afterwards.
     */
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder;

    /**
     * A null handler becomes a main-looper handler whose callback routes messages 1 and 2.
     */
    GifFrameLoader(FrameListener frameListener, GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        }

        this.frameListener = frameListener;
        this.gifDecoder = gifDecoder;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }

    public GifFrameLoader(Context context, FrameListener frameListener, GifDecoder gifDecoder, int width, int height) {
        // Frames are requested at width by height and decoded into bitmaps from the app's bitmap
        // pool.
        this(frameListener, gifDecoder, null, buildRequestBuilder(context, gifDecoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public void setTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        } else {
            this.requestBuilder = this.requestBuilder.transform(transformation);
        }
    }

    public void start() {
        // Calling this while already running does nothing.
        if (!this.isRunning) {
            this.isRunning = true;
            this.isCancelled = false;
            this.loadNextFrame();
        }
    }

    /**
     * Only clears the flag. A request already in flight still completes and becomes current, but
     * the loadNextFrame() that follows does nothing, so the animation halts there.
     */
    public void stop() {
        this.isRunning = false;
    }

    public void clear() {
        this.stop();
        if (this.current != null) {
            Glide.clear(this.current);
            this.current = null;
        }

        // Any frame still in flight is released when it arrives rather than being shown.
        this.isCancelled = true;
    }

    public Bitmap getCurrentFrame() {
        return this.current != null ? this.current.getBitmap() : null;
    }

    private void loadNextFrame() {
        if (this.isRunning && !this.isLoadPending) {
            this.isLoadPending = true;
            // Advancing first means the delay and index read next belong to the new frame.
            this.gifDecoder.advance();
            // The due time uses the same uptime clock as sendMessageAtTime. For example, with an
            // uptime of 10000 and a delay of 100, the frame is due at 10100. If decoding runs past
            // that time, the message is delivered as soon as possible.
            long targetTime = SystemClock.uptimeMillis() + (long)this.gifDecoder.getNextDelay();
            FrameTarget target = new FrameTarget(this.handler, this.gifDecoder.getCurrentFrameIndex(), targetTime);
            // a fresh key per frame keeps each frame from being served from the cache
            this.requestBuilder.signature(new UuidKey()).into(target);
        }
    }

    /**
     * Reached from message 1, on the handler's thread.
     */
    void onFrameAvailable(FrameTarget target) {
        if (this.isCancelled) {
            // message 2: release the target on the handler thread
            this.handler.obtainMessage(2, target).sendToTarget();
        } else {
            FrameTarget previous = this.current;
            this.current = target;
            this.frameListener.onFrameReady(target.index);
            if (previous != null) {
                // The old target is released through a posted message, so its clear runs after
                // this call returns.
                this.handler.obtainMessage(2, previous).sendToTarget();
            }

            // This must be cleared before loadNextFrame(), or that call would skip the next
            // request.
            this.isLoadPending = false;
            this.loadNextFrame();
        }
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> buildRequestBuilder(Context context, GifDecoder gifDecoder, int width, int height, BitmapPool bitmapPool) {
        GifFrameResourceDecoder bitmapDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader gifDataLoader = new GifFrameModelLoader();
        Encoder bitmapEncoder = NullEncoder.get();
        // The decoder itself is the model. Memory and disk caching are both off and the source
        // encoder writes nothing, so each frame is decoded fresh.
        return Glide.with(context).using(gifDataLoader, GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(bitmapEncoder).decoder(bitmapDecoder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(width, height);
    }

    static class FrameTarget extends SimpleTarget<Bitmap> {
        private final Handler handler;
        private final int index;
        private final long targetTime;
        private Bitmap bitmap;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The bitmap is stored before posting so that getBitmap() returns it when the message
            // is handled.
            this.bitmap = resource;
            // message 1: frame is ready, delivered at the frame's due time
            Message msg = this.handler.obtainMessage(1, this);
            this.handler.sendMessageAtTime(msg, this.targetTime);
        }
    }

    /**
     * Equality and hash follow the UUID alone. A random UUID per instance makes each key distinct
     * in practice.
     */
    static class UuidKey implements Key {
        private final UUID id;

        public UuidKey() {
            this(UUID.randomUUID());
        }

        UuidKey(UUID id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return !(o instanceof UuidKey) ? false : ((UuidKey)o).id.equals(this.id);
        }

        @Override
        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    /**
     * Message 1 is handled here and returns true. Message 2 clears the target and returns false,
     * which lets the Handler's own handleMessage also see it. Any other code returns false.
     */
    private class FrameHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isMessageHandled;
            if (msg.what == 1) {
                FrameTarget target = (FrameTarget)msg.obj;
                GifFrameLoader.this.onFrameAvailable(target);
                isMessageHandled = true;
            } else {
                if (msg.what == 2) {
                    Glide.clear((FrameTarget)msg.obj);
                }

                isMessageHandled = false;
            }

            return isMessageHandled;
        }
    }

    /**
     * Called with the index of the frame that has just become current, on the handler's thread.
     */
    public interface FrameListener {
        void onFrameReady(int frameIndex);
    }
}
