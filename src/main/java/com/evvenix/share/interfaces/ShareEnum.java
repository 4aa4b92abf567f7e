/*
 * Groups the share enums: ActionType is the outcome ShareManager reports and ShareHelper branches
 * on, and PlatformType supplies both the picker's labels and the app each share goes to.
 */
package com.evvenix.share.interfaces;

public class ShareEnum {

    /** How a share went. */
    public enum ActionType {
        /** The content went to the platform's share intent. */
        COMPLETE,
        /** No app on the device takes the content. */
        ERROR
    }

    /**
     * Where to share: the label shown in the picker and the app that takes it (its package; null
     * for MORE, which lets the user choose any app).
     */
    public enum PlatformType {
        /**
         * Two platforms may name one package, as the first two do, so the package alone does not
         * tell them apart; ShareContentListener is given the platform itself.
         */
        WX_SESSION("微信好友", "com.tencent.mm"),
        WX_MOMENTS("微信朋友圈", "com.tencent.mm"),
        QQ("QQ好友", "com.tencent.mobileqq"),
        Q_ZONE("QQ空间", "com.qzone"),
        SINA_WEIBO("新浪微博", "com.sina.weibo"),
        MORE("更多", null);

        public final String label;
        public final String packageName;

        PlatformType(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }
    }
}
