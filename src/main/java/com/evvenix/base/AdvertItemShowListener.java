/*
 * Callback contract for advert impressions: implementers get the row's mode and position.
 */
package com.evvenix.base;

/** Told when a list shows an advert row, so its impression can be reported. */
public interface AdvertItemShowListener {

    void reportItem(String mode, int position);
}
