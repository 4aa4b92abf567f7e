/*
 * Lets a sharing screen learn each share's outcome; ShareManager calls it after trying to start
 * the share, whichever way that went.
 */
package com.evvenix.share.interfaces;

/** Implemented by a sharing screen: told how a share went. */
public interface PlatformCallBack {

    void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType);
}
