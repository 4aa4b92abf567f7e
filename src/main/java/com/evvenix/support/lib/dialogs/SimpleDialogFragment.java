/*
 * Shows an AlertDialog whose message, button labels and request code are kept in the fragment's
 * arguments Bundle. The builder fills that Bundle and adds the fragment, and onCreateDialog reads
 * it back. Keeping them in the arguments lets the dialog be rebuilt the same way after the
 * activity is recreated. Taps go to whichever activity hosts the fragment at that moment.
 */
package com.evvenix.support.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.evvenix.bean.Params;

/**
 * A message dialog with up to two buttons. A button calls the host activity's ISimpleDialogListener
 * with the dialog's request code; a dialog built without one calls nothing.
 */
public class SimpleDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_REQUEST_CODE = "request_code";

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments, and only the builder sets them.
        final Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getCharSequence(ARG_MESSAGE));
        DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getActivity is read at tap time, so after recreation the new activity gets the
                // call; without a request code, or under a host that is not a listener, a tap only
                // dismisses the dialog.
                if (!args.containsKey(ARG_REQUEST_CODE) || !(getActivity() instanceof ISimpleDialogListener)) {
                    return;
                }
                ISimpleDialogListener listener = (ISimpleDialogListener) getActivity();
                int requestCode = args.getInt(ARG_REQUEST_CODE);
                // Any button other than positive is reported as negative.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveButtonClicked(requestCode, new Params());
                } else {
                    listener.onNegativeButtonClicked(requestCode, new Params());
                }
            }
        };
        // A button is added only when its label is set, so a dialog with neither shows just the
        // message.
        if (args.containsKey(ARG_POSITIVE)) {
            builder.setPositiveButton(args.getString(ARG_POSITIVE), onButton);
        }
        if (args.containsKey(ARG_NEGATIVE)) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), onButton);
        }
        return builder.create();
    }

    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        /**
         * Filled by the setters and handed to the fragment as its arguments.
         */
        private final Bundle mArgs = new Bundle();

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageResId) {
            // The text is resolved now with the builder's context, not when the dialog is shown.
            return setMessage(mContext.getText(messageResId));
        }

        public SimpleDialogBuilder setPositiveButtonText(String text) {
            mArgs.putString(ARG_POSITIVE, text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String text) {
            mArgs.putString(ARG_NEGATIVE, text);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mArgs.putInt(ARG_REQUEST_CODE, requestCode);
            return this;
        }

        public void showAllowingStateLoss() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(mArgs);
            // commitAllowingStateLoss lets this run even after the activity saved its state, at
            // the cost that such a dialog may not be restored.
            mFragmentManager.beginTransaction().add(fragment, "simple_dialog").commitAllowingStateLoss();
        }
    }
}
