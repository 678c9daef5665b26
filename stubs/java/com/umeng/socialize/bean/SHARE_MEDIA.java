// Stand-in for the Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean), which is not served
// here: the platforms a share can go to.
package com.umeng.socialize.bean;

/**
 * Share platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, SMS, EMAIL, MORE, FLICKR, FOURSQUARE,
    TUMBLR, POCKET, PINTEREST, LINKEDIN, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
