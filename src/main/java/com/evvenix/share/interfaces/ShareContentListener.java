/*
 * ShareManager casts its host to this and asks it once per share for the title, text, link and
 * image path to send.
 */
package com.evvenix.share.interfaces;

import com.evvenix.model.ShareContentModel;

/** Implemented by a sharing screen: gives the content for the picked platform. */
public interface ShareContentListener {

    ShareContentModel getShareContent(ShareEnum.PlatformType platformType);
}
