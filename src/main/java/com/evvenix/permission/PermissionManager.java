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

    /** Asks for the microphone, unless already granted, and reports onSucceed or onFailed. */
    public static void RecordAudio(Activity activity, PermissionListener listener) {
        String permission = Manifest.permission.RECORD_AUDIO;
        List<String> permissions = Collections.singletonList(permission);
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onSucceed(REQUEST_RECORD_AUDIO, permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        fragment.mPermission = permission;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    /** A fragment without a view that asks once and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        PermissionListener mListener;
        String mPermission;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // Re-created by the platform after the activity was: nobody waits for the answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{mPermission}, REQUEST_RECORD_AUDIO);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> asked = Collections.singletonList(mPermission);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mListener.onSucceed(requestCode, asked);
            } else {
                mListener.onFailed(requestCode, asked);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
