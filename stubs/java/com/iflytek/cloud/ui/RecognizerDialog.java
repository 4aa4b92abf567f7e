// Stand-in for the iFlytek speech SDK's listening dialog. No speech can be recognised here, so the
// dialog takes the words typed in and returns them as the recognizer's result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evvenix.dota2.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

/**
 * An input box and an OK button. OK hands the words to the listener as one final result
 * ({"sn":1,"ls":true,"ws":[{"cw":[{"w":words}]}]}, isLast true), or an error when nothing was
 * typed. The caller dismisses the dialog.
 */
public class RecognizerDialog extends Dialog {
    private final EditText mInput;
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle(R.string.stub_recognizer_title);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setHint(R.string.stub_recognizer_hint);
        Button ok = new Button(context);
        ok.setText(R.string.stub_recognizer_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(mInput.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ok, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The listener hears SUCCESS from the constructor itself; the iFlytek dialog can also
        // report an initialisation failure code.
        initListener.onInit(ErrorCode.SUCCESS);
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    private void deliver(String words) {
        if (words.isEmpty()) {
            mListener.onError(new SpeechError(ErrorCode.NO_WORDS,
                    getContext().getString(R.string.stub_recognizer_no_words)));
            return;
        }
        mInput.setText("");
        // The iFlytek dialog can deliver several partial results before the one with isLast true;
        // here there is always exactly one.
        mListener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                + JSONObject.quote(words) + "}]}]}"), true);
    }
}
