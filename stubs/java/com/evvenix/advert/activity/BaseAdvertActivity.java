// Stand-in for the advert service's splash base activity (the service itself cannot be had).
package com.evvenix.advert.activity;

import android.app.Activity;

/**
 * Base of the splash screen. The service shows no splash advert here, so it neither sets content
 * nor navigates: the subclass does both.
 */
public class BaseAdvertActivity extends Activity {
}
