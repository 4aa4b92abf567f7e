package com.evvenix.dota2;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.BaseAdvertActivity;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;

import java.util.HashMap;

/**
 * Splash screen that prepares local data on a worker thread and then opens MainActivity. The
 * activity always finishes itself once the handler fires.
 */
public class AppFlashActivity extends BaseAdvertActivity{
    private TopicDao mTopicDao;

    /**
     * This is built during construction on the main thread, so messages are handled there. Any
     * message, whatever its what value, opens MainActivity and closes the splash, unless the user
     * has already left it.
     */
    Handler mFlashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            ActivityUtils.next(AppFlashActivity.this, MainActivity.class);
            AppFlashActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flash);
        // This only guards creating and starting the thread. Exceptions thrown inside run() are
        // not caught here.
        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.evvenix.hots/cache/";
                    FileUtils.CopyAssetsPicsWithoutPoint(AppFlashActivity.this, "pics", path);
                    GameParser.getInstance().init();
                    mTopicDao = new TopicDao();
                    updateTopicLabelList();
                    // The 500 ms delay starts after the copy, init and label refresh, so the
                    // splash lasts at least that work plus half a second.
                    mFlashHandler.sendEmptyMessageDelayed(0, 500);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTopicLabelList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("params[alias]", "topic_category");
        mTopicDao.updateLabelsList(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a queued message from opening MainActivity after this
        // activity is gone. A message the worker sends later is dropped in handleMessage.
        mFlashHandler.removeCallbacksAndMessages(null);
    }
}
