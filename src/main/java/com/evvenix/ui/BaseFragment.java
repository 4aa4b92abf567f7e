/*
 * Base fragment whose only addition is the protected mView, which subclasses set to their root
 * view.
 */
package com.evvenix.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: mView is the fragment's root view, set by the subclass.
 */
public class BaseFragment extends Fragment {
    protected View mView;
}
