// Stand-in for the banner library's ImageLoader (com.youth.banner.loader), which is not served
// here: the app's hook that puts one banner image into a page view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Shows the image at {@code path} in a banner page's view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View view);
}
