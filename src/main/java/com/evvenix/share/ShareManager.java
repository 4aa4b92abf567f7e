/*
 * Drives one share from pick to outcome: show lists every PlatformType label in a dialog, and a
 * tap calls share, which asks the host for the content, builds one ACTION_SEND intent and starts
 * it. The host must implement ShareContentListener, since share casts it without a check;
 * PlatformCallBack is optional and learns COMPLETE or ERROR. COMPLETE means only that an activity
 * was started, not that the user finished sharing.
 */
package com.evvenix.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.evvenix.dota2.R;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.html.TextUtils;

/**
 * Shares a screen's content through the platform's share intent. The host activity implements
 * ShareContentListener (asked for the content of the picked platform) and may implement
 * PlatformCallBack (told how the share went).
 */
public class ShareManager {
    private final Activity mHost;

    public ShareManager(Activity host) {
        mHost = host;
    }

    /** Shows the platform picker; a pick shares to that platform. */
    public void show() {
        // The picker follows the enum's declaration order, and which indexes the same array, so
        // each label stays paired with its platform.
        final ShareEnum.PlatformType[] platforms = ShareEnum.PlatformType.values();
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].label;
        }
        new AlertDialog.Builder(mHost).setTitle(R.string.base_share_title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                }).show();
    }

    /**
     * Sends the host's content for the platform, with its image, to the platform's app when it is
     * installed, else to the user's choice of app.
     */
    public void share(ShareEnum.PlatformType platform) {
        ShareContentModel content = ((ShareContentListener) mHost).getShareContent(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        String text = join(content.getText(), content.getTitleUrl());
        if (!TextUtils.isEmpty(text)) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!TextUtils.isEmpty(content.getImagePath())) {
            // An image replaces the text/plain type with image/jpeg, and the read grant lets the
            // receiving app open the provider URI.
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, ShareImageProvider.uriFor(mHost, content.getImagePath()));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A platform's package is used only when it has a launch intent on this device; otherwise,
        // and always for MORE, the intent stays without a package and goes through a chooser
        // titled with the label.
        if (platform.packageName != null && mHost.getPackageManager().getLaunchIntentForPackage(platform.packageName) != null) {
            send.setPackage(platform.packageName);
        }
        // The result starts as COMPLETE and turns to ERROR only when no activity takes the intent.
        ShareEnum.ActionType result = ShareEnum.ActionType.COMPLETE;
        try {
            mHost.startActivity(send.getPackage() != null ? send : Intent.createChooser(send, platform.label));
        } catch (ActivityNotFoundException e) {
            result = ShareEnum.ActionType.ERROR;
        }
        if (mHost instanceof PlatformCallBack) {
            ((PlatformCallBack) mHost).onPlatformAction(result, platform);
        }
    }

    /**
     * Examples: ("hi", "u") gives "hi\nu"; ("", "u") gives "u"; with an empty url the text comes
     * back unchanged, even when it is null.
     */
    private static String join(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? url : text + "\n" + url;
    }
}
