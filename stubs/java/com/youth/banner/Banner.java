// Stand-in for the banner library's Banner view (com.youth.banner), which is not served here:
// pages of images shown through the app's ImageLoader, with autoplay, clicks and an "n/N" indicator.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of ImageViews that advances every 3000 ms while autoplay is on.
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final TextView mIndicator;
    private final List<ImageView> mPages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mBannerStyle;
    private List<?> mImages = new ArrayList<>();
    private OnBannerClickListener mListener;
    private boolean mPlaying;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) return;
            if (mPages.size() > 1) {
                // On the last page this wraps back to the first page with an ordinary page change,
                // whereas the library adds extra pages so that it scrolls on endlessly.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0x66000000);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(2 * padding, padding, 2 * padding, padding);
        mIndicator.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        indicatorParams.setMargins(padding, padding, 2 * padding, 2 * padding);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * 0 shows no indicator; any other style shows the "n/N" text.
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        updateIndicator();
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds one page per image, each loaded through the image loader.
     */
    public Banner start() {
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i + 1;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This stub begins autoplay only when startAutoPlay is called, whereas the library's start
        // begins it by default.
        updateIndicator();
        return this;
    }

    public void startAutoPlay() {
        mPlaying = true;
        removeCallbacks(mAdvance);
        postDelayed(mAdvance, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mAdvance);
    }

    private void updateIndicator() {
        // Every nonzero style shows the number text here, whereas the library draws circle
        // indicators for some styles.
        if (mBannerStyle == 0 || mPages.isEmpty()) {
            mIndicator.setVisibility(GONE);
        } else {
            mIndicator.setText((mViewPager.getCurrentItem() + 1) + "/" + mPages.size());
            mIndicator.setVisibility(VISIBLE);
        }
    }
}
