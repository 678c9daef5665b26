/*
 * Turns a discover response string into a FindMoreEntity through GsonUtils, and returns null when
 * parsing throws.
 */
package com.milalor.android.ui.presenter.discover;

import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.utils.helper.GsonUtils;

/**
 *  发现响应数据转换实体类
 */

public class FindMoreParser {

    public static FindMoreEntity parseFindMore(String response) {
        FindMoreEntity findMoreEntity = null;
        try {
            findMoreEntity = GsonUtils.fromJson(response, FindMoreEntity.class);
        } catch (Exception e){
            // Any exception is printed and swallowed, so callers see only a null result and must
            // check for it.
            e.printStackTrace();
        }

        return findMoreEntity;
    }
}
