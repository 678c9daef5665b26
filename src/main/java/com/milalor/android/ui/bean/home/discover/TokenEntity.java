/*
 * Carries a single boolean, mExpire, which starts as false until setmExpire changes it.
 */
package com.milalor.android.ui.bean.home.discover;

/**
 * @Title: TokenEntity
 * @Package com.milalor.android.ui.bean.home.discover
 */
public class TokenEntity {

    boolean mExpire;

    public boolean ismExpire() {
        return mExpire;
    }

    public void setmExpire(boolean mExpire) {
        this.mExpire = mExpire;
    }
}
