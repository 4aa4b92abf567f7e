/*
 * Screen for searching heroes by name or nickname, typed or spoken. initData loads the full hero
 * list once from a local JSON file. Each search comes from the enter key, the search button, a
 * history tap or a voice result, and each goes through doSearch. doSearch trims the input, stores
 * it in a three-entry history kept in shared preferences, and passes the loaded list to an
 * AsyncSearchTask whose listener filters it and fills the grid adapter. A ViewAnimator switches
 * between results, a no-results view and a voice prompt, and the history list shows only while the
 * input is empty.
 */
package com.evvenix.dota2.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.HeroListAdapter;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.parser.SearchVoiceParser;
import com.evvenix.dota2.ui.task.AsyncSearchTask;
import com.evvenix.permission.PermissionManager;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseActivity;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the results area; it is hidden whenever the history list is shown and made visible
     * again by doSearch or the voice path.
     */
    private ViewAnimator mViewAnimator;
    private View mBackView;
    private View mdoView;
    private EditText mEditText;
    private View mVoiceView;
    private View mDeleteView;
    private GridView mGridView;
    private HeroListAdapter mAdapter;
    private View mHistoryLayout;
    private ListView mHistoryList;
    /**
     * Trimmed query captured by doSearch; the listener's match reads it for each candidate, so it
     * must be set before the task starts.
     */
    private String mInputStr;
    /**
     * Full hero list loaded once in initData; never null after that, and empty if the local file
     * could not be read or parsed.
     */
    private ArrayList<HeroBriefListBean.HeroBriefBean> mHeroListBean;
    private SpeechRecognizer mIat; // 语音听写对象
    private RecognizerDialog mIatDialog; // 语音听写UI
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private int ret = 0;// 函数调用返回值
    private InitListener mInitListener; // 初始化监听器.
    private RecognizerDialogListener recognizerDialogListener; // 听写UI监听器
    private RecognizerListener recognizerListener; // 听写监听器

    // 给 输入 框增加监听器
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text resets the screen to the voice button (unless the remote switch
            // turns it off) and the search history, and drops the old results.
            if (s != null) {
                // This check uses the raw text, so input of spaces alone still counts as non-empty
                // and keeps the delete button showing.
                if (TextUtils.isEmpty(s.toString())) {
                    // Same rule as in onCreate: the config value "0" hides voice input, and any
                    // other value, including none, shows it.
                    mVoiceView.setVisibility("0".equals(UcmManager.getInstance().getConfig("g_ice_search_enable")) ? View.GONE : View.VISIBLE);
                    mDeleteView.setVisibility(View.GONE);
                    mViewAnimator.setVisibility(View.GONE);
                    mAdapter.clearHeroList();
                    // The history area only becomes visible if at least one keyword is saved;
                    // otherwise the results area simply stays hidden.
                    showSearchHistory();
                } else {
                    mVoiceView.setVisibility(View.GONE);
                    mDeleteView.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    // 监听编辑框回车事件，实现搜索功能
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action triggers a search, but every action is consumed by returning
            // true.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Unlike afterTextChanged this check trims, so whitespace-only input shows the
                // empty hint instead of searching.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    doSearch();
                } else {
                    ToastUtil.showToast(HeroSearchActivity.this, getString(R.string.search_input_empty_hint));
                }
            }
            return true;
        }
    };
    // 异步搜索任务监听回调
    private AsyncSearchTask.SearchListener<HeroBriefListBean.HeroBriefBean> mSearchListener = new AsyncSearchTask.SearchListener<HeroBriefListBean.HeroBriefBean>() {

        @Override
        public void searchStart() {

        }

        @Override
        public void searchFinish(List<HeroBriefListBean.HeroBriefBean> searchResult) {
            // A null or empty result switches to the no-results child (index 1) and empties the
            // grid; a non-empty one replaces the adapter's list while child 0 stays displayed.
            if (searchResult != null && searchResult.size() != 0) {
                mAdapter.setHeroList(searchResult);
            } else {
                mViewAnimator.setDisplayedChild(1);
                mAdapter.clearHeroList();
            }
        }

        @Override
        public boolean match(HeroBriefListBean.HeroBriefBean candidate) {
            // Case-sensitive substring test on the hero name or nickname; a null field is skipped,
            // so a hero matches if either non-null field contains the query. Example: query "ab"
            // matches a nickname "xaby" even when the name lacks it.
            return candidate != null
                    && (candidate.getHero_name() != null && candidate.getHero_name().contains(mInputStr) || (candidate
                    .getNickname() != null && candidate.getNickname().contains(mInputStr)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_hero_search);
        initView();
        initData();
        // 初始化语音识别监听器
        initSearchVoice();
        // getDataFromIntent may simulate a voice-button click, so it runs after the views,
        // listeners and dictation dialog have been created.
        getDataFromIntent();
        // Sets the initial voice button visibility; afterTextChanged reapplies the same rule each
        // time the text is cleared.
        String ucmSearchVoice = UcmManager.getInstance().getConfig("g_ice_search_enable");
        // 配置为"0"时关闭语音输入，否则显示
        if ("0".equals(ucmSearchVoice)) {
            mVoiceView.setVisibility(View.GONE);
        } else {
            mVoiceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString())) {
            // 已有输入内容时输入法为收起状态
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    // 按钮点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityUtils.goBack(this);
                break;
            case R.id.search_do:
                doSearch();
                break;
            case R.id.search_voice:
                // Dictation starts only after the record-audio permission is granted; a denial
                // only shows a toast.
                PermissionManager.RecordAudio(this, new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        showVoiceBackground();
                        startVoice();//开始语音识别
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtil.showToast(HeroSearchActivity.this, "未授权语音权限，无法使用语音功能");
                    }
                });
                break;
            case R.id.search_delete:
                // Setting empty text fires afterTextChanged, which restores the voice button,
                // clears results and shows the history.
                mEditText.setText("");
                break;
            default:
                break;
        }
    }

    // 初始化view
    private void initView() {
        mBackView = findViewById(R.id.back);
        mVoiceView = findViewById(R.id.search_voice);
        mDeleteView = findViewById(R.id.search_delete);
        mdoView = findViewById(R.id.search_do);
        mEditText = (EditText) findViewById(R.id.search_input);
        mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
        mGridView = (GridView) findViewById(R.id.gridview);
        mBackView.setVisibility(View.VISIBLE);
        mdoView.setVisibility(View.VISIBLE);
        // Order matters: the no-results view is added before the voice prompt, matching
        // searchFinish showing child 1 and showVoiceBackground showing child 2.
        View view = EmptyViewUtils.getEmptyView(HeroSearchActivity.this, R.drawable.empty_icon_5,
                getString(R.string.agridviewsix_list_empty), getResources().getColor(R.color.t_2));
        mViewAnimator.addView(view);
        View emptyView = EmptyViewUtils.getEmptyView(HeroSearchActivity.this, R.drawable.empty_icon_voice,
                getString(R.string.search_voice_attention), getResources().getColor(R.color.t_2));
        mViewAnimator.addView(emptyView);
        mBackView.setOnClickListener(HeroSearchActivity.this);
        mVoiceView.setOnClickListener(HeroSearchActivity.this);
        mDeleteView.setOnClickListener(HeroSearchActivity.this);
        mdoView.setOnClickListener(HeroSearchActivity.this);
        // 设置文本框提示内容
        mEditText.setHint(R.string.search_hint);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnEditorActionListener(mEditorActionListener);
        // 设置搜索时输入法为展开状态
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initData() {
        mAdapter = new HeroListAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // A null item still opens the detail screen, with a bundle that has no hero_id.
                HeroBriefListBean.HeroBriefBean bean = (HeroBriefListBean.HeroBriefBean) mAdapter.getItem(position);
                if (bean != null) {
                    bundle.putInt("hero_id", bean.getId());
                }
                HeroDetailActivity.startActivity(HeroSearchActivity.this, bundle);
            }
        });
        // The input starts empty, so any saved history is shown right away.
        showSearchHistory();
        HeroBriefListBean heroBeanList = null;
        // Any failure reading or parsing the bundled JSON is swallowed, leaving heroBeanList null.
        try {
            String savedData = FileUtils.getTextFromLocal(this, "guide/tblhero/total/total.json");
            heroBeanList = GameApiClient
                    .parseJsonObject(savedData, HeroBriefListBean.class);
        } catch (Exception e) {
        }
        // Falls back to an empty list so later searches have a non-null source to filter.
        if (heroBeanList != null) {
            mHeroListBean = heroBeanList.getData();
        } else {
            mHeroListBean = new ArrayList<>();
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean searchByVoice = intent.getBooleanExtra("search_by_voice", false);
            if (searchByVoice) {
                // performClick goes through onClick, so the voice path still asks for the audio
                // permission first.
                mVoiceView.performClick();
            }
        }
    }

    /**
     * Hides the history and shows the voice prompt child (index 2) before the dictation dialog
     * opens.
     */
    private void showVoiceBackground() {
        if (mHistoryLayout != null) {
            mHistoryLayout.setVisibility(View.GONE);
        }
        if (mViewAnimator != null) {
            mViewAnimator.setVisibility(View.VISIBLE);
            mViewAnimator.setDisplayedChild(2);
        }
    }

    public void showSearchHistory() {
        // The views are looked up and the clear-history footer added only on the first call, so
        // repeated calls do not stack extra footers.
        if (mHistoryLayout == null) {
            mHistoryLayout = findViewById(R.id.layout_history);
            mHistoryList = (ListView) findViewById(R.id.history_search_list);
            View line = this.getLayoutInflater().inflate(R.layout.search_history_clear, null);
            mHistoryList.addFooterView(line);
        }
        final List<String> keyList = readHistoryKeyWord();
        // With no saved keywords nothing changes: the history keeps its current visibility and the
        // results area is left as is.
        if (keyList.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.search_history_item, R.id.item_key, keyList);
            mHistoryList.setAdapter(adapter);
            mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer sits after the last keyword, so position equal to the list size
                    // means the clear row was tapped. Example: with 2 keywords, positions 0 and 1
                    // are keywords and 2 is the clear row.
                    if (position == keyList.size()) {
                        keyList.clear();
                        clearHistoryKeyWord();
                    } else {
                        mEditText.setText(keyList.get(position));
                        // Places the cursor after the restored keyword.
                        mEditText.setSelection(keyList.get(position).length());
                        // doSearch saves the keyword again, which moves it to the front of the
                        // history.
                        doSearch();
                    }
                    // The history is hidden in both cases, after a clear and after a keyword
                    // search.
                    mHistoryLayout.setVisibility(View.GONE);
                }
            });
            mHistoryLayout.setVisibility(View.VISIBLE);
            if (mViewAnimator != null) {
                mViewAnimator.setVisibility(View.GONE);
            }
        }
    }

    // 执行搜索操作
    public void doSearch() {
        mInputStr = mEditText.getText().toString().trim();
        // Whitespace-only input trims to empty and only shows a toast; no history is saved.
        if (TextUtils.isEmpty(mInputStr)) {
            ToastUtil.showToast(this, "请输入关键字！");
        } else {
            hideSoftInput();
            saveHistoryKeyWord(mInputStr);
            if (mHistoryLayout != null && mHistoryLayout.getVisibility() == View.VISIBLE) {
                mHistoryLayout.setVisibility(View.GONE);
            }
            if (mViewAnimator != null) {
                mViewAnimator.setVisibility(View.VISIBLE);
                // Shows child 0 for results while the task runs; searchFinish may later switch to
                // child 1.
                mViewAnimator.setDisplayedChild(0);
            }
            // A new task is started for each search, each given the same full list and the shared
            // listener, which reads mInputStr while matching.
            new AsyncSearchTask<>(mHeroListBean, mSearchListener).execute();
        }
    }

    private void saveHistoryKeyWord(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            List<String> historyList = readHistoryKeyWord();
            // Removing an existing copy first keeps the history free of duplicates and moves a
            // repeated keyword to the front.
            if (historyList.contains(keyWord)) {
                historyList.remove(keyWord);
            }
            historyList.add(0, keyWord);
            SharedPreferences preferences = this.getSharedPreferences("historySearchKey",
                    Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = preferences.edit();
            int maxCache = 3;
            // Writes at most maxCache entries as key1, key2, key3, newest first. Example: saved
            // [c, b, a] plus new d gives [d, c, b, a], and only d, c and b are written, so a is
            // dropped.
            for (int i = 0, count = historyList.size(); i < count && i <= maxCache - 1; i++) {
                String key = historyList.get(i);
                edit.putString("key" + (i + 1), key);
            }
            // commit writes synchronously, so the next readHistoryKeyWord sees the new order.
            edit.commit();
        }
    }

    private List<String> readHistoryKeyWord() {
        List<String> historyList = new ArrayList<>();
        SharedPreferences preferences = this.getSharedPreferences("historySearchKey",
                Context.MODE_PRIVATE);
        // Empty strings mark unused slots and are skipped, so the list holds 0 to 3 entries in key
        // order.
        String keyOne = preferences.getString("key1", "");
        String keyTwo = preferences.getString("key2", "");
        String keyThree = preferences.getString("key3", "");
        if (!TextUtils.isEmpty(keyOne)) {
            historyList.add(keyOne);
        }
        if (!TextUtils.isEmpty(keyTwo)) {
            historyList.add(keyTwo);
        }
        if (!TextUtils.isEmpty(keyThree)) {
            historyList.add(keyThree);
        }
        return historyList;
    }

    private void clearHistoryKeyWord() {
        SharedPreferences preferences = this.getSharedPreferences("historySearchKey",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = preferences.edit();
        // Removes every entry in the historySearchKey preferences, not only the three keyword
        // slots.
        edit.clear();
        edit.commit();
    }

    /**
     * 语音识别
     */
    public void initSearchVoice() {
        // 初始化识别监听
        initSearchVoiceListener();
        // 初始化语音
        initVoice();
    }

    /**
     * 初始化语音
     */
    public void initVoice() {
        // 使用SpeechUtility对象，初始化SDK。注意： appid 必须和平台上注册的应用一致，否则会初始化失败。
        SpeechUtility.createUtility(HeroSearchActivity.this, SpeechConstant.APPID + "=YOUR_APP_ID");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(HeroSearchActivity.this, mInitListener);

        // Dictation is set to the general domain in Mandarin Chinese.
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(HeroSearchActivity.this, mInitListener);
    }

    /**
     * Must run before initVoice, because mInitListener is handed to the recognizer and to the
     * dialog there.
     */
    public void initSearchVoiceListener() {
        mInitListener = new InitListener() {

            @Override
            public void onInit(int code) {
                // Any non-success init code is shown in a toast together with the code.
                if (code != ErrorCode.SUCCESS) {

                    ToastUtil.showToast(HeroSearchActivity.this, "初始化失败，错误码：" + code);
                }

            }
        };
        recognizerDialogListener = new RecognizerDialogListener() {

            @Override
            public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult, boolean isLast) {
                // Every result callback, partial or last, goes through printResult, since isLast
                // is not checked.
                printResult(recognizerResult);
            }

            @Override
            public void onError(SpeechError speechError) {
                ToastUtil.showToast(HeroSearchActivity.this, speechError.getPlainDescription(true));
            }
        };
        recognizerListener = new RecognizerListener() {

            @Override
            public void onBeginOfSpeech() {
                ToastUtil.showToast(HeroSearchActivity.this, "开始说话");
            }

            @Override
            public void onEndOfSpeech() {
                ToastUtil.showToast(HeroSearchActivity.this, "结束说话");
            }

            @Override
            public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult, boolean isLast) {
                printResult(recognizerResult);
            }

            @Override
            public void onError(SpeechError speechError) {
                ToastUtil.showToast(HeroSearchActivity.this, speechError.getPlainDescription(true));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                ToastUtil.showToast(HeroSearchActivity.this, "当前正在说话，音量大小：" + volume);
            }
        };
    }

    private void printResult(com.iflytek.cloud.RecognizerResult results) {
        // The readable text comes from the parser, while the sn value is read separately from the
        // same JSON string.
        String text = SearchVoiceParser.parseIatResult(results.getResultString());
        // 按sn顺序拼接各段识别结果
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent; if parsing fails, sn stays null
            // and the text is stored under a null key, which LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces its segment but keeps the segment's original position.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins all segments in arrival order. Example: sn 1 "he" then sn 2 "ro" gives "hero" in
        // the input box.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        //显示到文本输入框
        mEditText.setText(resultBuffer.toString());
        //关闭弹出框
        mIatDialog.dismiss();
        // A search runs after each segment, so a result delivered in several parts triggers
        // several searches, the last one on the full text.
        doSearch();
    }

    public void startVoice() {
        // Clears earlier segments so a new dictation does not append to the previous one.
        mIatResults.clear();
        //设置监听
        mIatDialog.setListener(recognizerDialogListener);
        // The dialog drives recognition itself and reports through recognizerDialogListener, which
        // was set just before.
        mIatDialog.show();
        ToastUtil.showToast(HeroSearchActivity.this, "请开始说话…");
    }
}
