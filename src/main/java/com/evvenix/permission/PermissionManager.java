/*
 * Gets the microphone permission for a caller that hands in a listener: RecordAudio answers at
 * once when the permission is held, else adds a RequestFragment without a view that carries the
 * listener, asks the platform, reports the answer and removes itself. Both paths report request
 * code 101 with the same one-entry permission list, so a listener sees the same arguments
 * whichever path ran. checkSelfPermission and requestPermissions on Activity and Fragment need API
 * level 23 or later.
 */
package com.evvenix.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yanzhenjie.permission.PermissionListener;

import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions asked through the platform; the answer goes to the caller's listener.
 */
public class PermissionManager {
    private static final int REQUEST_RECORD_AUDIO = 101;
    private static final List<String> RECORD_AUDIO = Collections.singletonList(Manifest.permission.RECORD_AUDIO);

    /** Asks for the microphone, unless already granted, and reports onSucceed or onFailed. */
    public static void RecordAudio(Activity activity, PermissionListener listener) {
        // When the permission is already held, no fragment is added and onSucceed runs on the
        // caller's thread before RecordAudio returns.
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            listener.onSucceed(REQUEST_RECORD_AUDIO, RECORD_AUDIO);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    /** A fragment without a view that asks for the microphone once and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        PermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // mListener is a plain field, not kept in the fragment's saved state, which is why an
            // instance the platform re-creates finds it null here.
            if (mListener == null) {
                // Re-created by the platform after the activity was: nobody waits for the answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults, as when the request is cancelled, counts as refused and goes
            // to onFailed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mListener.onSucceed(requestCode, RECORD_AUDIO);
            } else {
                mListener.onFailed(requestCode, RECORD_AUDIO);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
