/*
 * Searches accounts by a typed keyword through a Lua method and shows the outcome in a
 * ViewAnimator. Its child 0 is shown for an empty field, 1 while a search runs, 2 for failure or
 * no results, and 3 for the result list. doSearch builds a JSON string from the device id and the
 * escaped keyword, sends it and sets isSearching. Until a callback clears that flag, another
 * search does nothing. resultLuaData and runLuaDataError change the screen only when the field
 * still holds the keyword that was searched, so an answer for older text is dropped. A list row
 * opens PlayerDetailActivity, and either retry link opens PlayerPublishActivity.
 */
package com.evvenix.dota2.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.AppEngine;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.AccountListAdapter;
import com.evvenix.dota2.bean.player.AccountBean;
import com.evvenix.dota2.bean.player.AccountListBean;
import com.evvenix.dota2.bean.player.GameInfoBean;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerSearchActivity extends BaseActivity implements View.OnClickListener, ILuaScriptStateListener {

	private EditText mEditText;
	private View mDeleteView;
	private View mVoiceView;
	private View mdoView;
	private View mBackView;
	/**
	 * Set after a search is sent and cleared by either callback; doSearch returns at once while it
	 * is true.
	 */
	private boolean isSearching;
	private LuaDao mLuaDao;
	private ViewAnimator mViewAnimator;
	private ImageView mEmptyView;
	private TextView mFailedView;
	private View mRetryView;
	private ListView mAccountListView;
	private AccountListAdapter mAdapter;
	/**
	 * Trimmed keyword of the last search sent; the callbacks compare the current field text
	 * against it.
	 */
	private String mInputStr;
	private View mRetryView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout's own back view, made visible in initView, takes the place of the hidden
		// action bar.
		hiddenAcitonBar();

		setContentView(R.layout.activity_player_search);

		initView();
		initData();

		mLuaDao = new LuaDao(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mEditText != null) {
			String key = mEditText.getText().toString();
			// On return with text already in the field, the keyboard is kept hidden, overriding
			// the always-visible mode set in initView; with an empty field that mode stays.
			if (!TextUtils.isEmpty(key)) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			ActivityUtils.goBack(this);
			break;
		// Both retry links lead to the publish screen, where an account can be submitted.
		case R.id.retry_tv:
		case R.id.retry_tv_1:
			ActivityUtils.next(this, PlayerPublishActivity.class);
			break;
		case R.id.search_do:
			doSearch();
			break;
		case R.id.search_delete:
			// Clearing the text fires afterTextChanged, which also resets the animator and empties
			// the list.
			mEditText.setText("");
			break;
		default:
			break;
		}
	}

	private void initView() {
		mBackView = findViewById(R.id.back);
		mVoiceView = findViewById(R.id.search_voice);
		mDeleteView = findViewById(R.id.search_delete);
		mdoView = findViewById(R.id.search_do);
		mEditText = (EditText) findViewById(R.id.search_input);
		mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
		mEmptyView = (ImageView) findViewById(R.id.empty_image);
		mFailedView = (TextView) findViewById(R.id.failed_tv);
		mRetryView = findViewById(R.id.retry_tv);
		mRetryView1 = findViewById(R.id.retry_tv_1);
		mAccountListView = (ListView) findViewById(R.id.listview);

		mBackView.setVisibility(View.VISIBLE);
		mdoView.setVisibility(View.VISIBLE);

		mVoiceView.setVisibility(View.GONE);

		mBackView.setOnClickListener(this);
		mVoiceView.setOnClickListener(this);
		mDeleteView.setOnClickListener(this);
		mdoView.setOnClickListener(this);
		mRetryView.setOnClickListener(this);
		mRetryView1.setOnClickListener(this);

		mEditText.setHint(R.string.account_search_hint);
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setOnEditorActionListener(mEditorActionListener);
		// The keyboard opens with the screen so the user can type at once; pan mode moves the
		// window instead of resizing it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void initData() {
		mAdapter = new AccountListAdapter(this);
		mAccountListView.setAdapter(mAdapter);
		mAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The row's item is cast to AccountBean; a null item opens nothing.
				AccountBean account = (AccountBean) mAdapter.getItem(position);
				if (account != null) {
					GameInfoBean.GameInfoMasterBean accountBean = new GameInfoBean.GameInfoMasterBean();
					// Only id, name and avatar are passed from here, unlike the publish screen,
					// which also sets queue, wait and the collecting flag.
					accountBean.setId(account.getSteam_id());
					accountBean.setName(account.getName());
					accountBean.setAvatar(account.getAvatar_url());
					bundle.putParcelable("player_gameinfo", accountBean);
					// 跳转详细信息页面
					ActivityUtils.next(PlayerSearchActivity.this, PlayerDetailActivity.class, bundle);
				}
			}
		});
	}

	public void doSearch() {
		if (!isSearching) {
			// The trimmed keyword is stored before the empty check, so mInputStr always holds the
			// last text tried, whether or not it was sent.
			mInputStr = mEditText.getText().toString().trim();
			if (TextUtils.isEmpty(mInputStr)) {
				ToastUtil.showToast(this, "请输入关键字！");
			} else {
				mViewAnimator.setDisplayedChild(1);
				hideSoftInput();
				// A null device id becomes an empty string, so the JSON gets "imei":"" rather than
				// the text null.
				String deviceId = AppEngine.getInstance().getUserInfoHelper().getDeviceId() != null ? AppEngine.getInstance().getUserInfoHelper().getDeviceId() : "";
				// 转义关键字，避免破坏 JSON 结构
				String escapedName = mInputStr.replace("\\", "\\\\").replace("\"", "\\\"");
				String jsonParams = String.format("{\"imei\":\"%s\",\"name\":\"%s\"}", deviceId, escapedName);
				HashMap<String, String> luaRequestParams = LuaUtils.getLuaRequestParams("search.user");
				// The class's simple name is passed as the tag for this request, along with the
				// JSON and the method parameters.
				mLuaDao.reqLuaMethodForData(jsonParams, luaRequestParams, null, PlayerSearchActivity.class.getSimpleName(), true);
				isSearching = true;
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			// An empty field hides the delete button, returns the animator to child 0 and empties
			// the adapter.
			if (s != null) {
				if (TextUtils.isEmpty(s.toString())) {
					mDeleteView.setVisibility(View.GONE);
					mViewAnimator.setDisplayedChild(0);
					mAdapter.clearDataList();
				} else {
					mDeleteView.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				// The check trims the text the same way doSearch does, so whitespace-only input
				// gets this screen's empty-input hint instead of doSearch's toast.
				if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
					doSearch();
				} else {
					ToastUtil.showToast(PlayerSearchActivity.this, getString(R.string.search_input_empty_hint));
				}
				break;
			}
			// True is returned for every action id, handled or not, so the editor's default action
			// never runs.
			return true;
		}
	};

	public void updateLuaResult(String result) {
	}

	public void resultLuaData(String resultJson, String requestCode) {
		isSearching = false;
		String content = mEditText.getText().toString().trim();
		// Stale-answer guard: if the user searched abc and then typed abcd before the reply, the
		// flag is cleared but no view changes.
		if (mInputStr != null && mInputStr.equals(content)) {
			if (TextUtils.isEmpty(resultJson)) {
				showSearchFaied(0);
			} else {
				AccountListBean accountListBean = StringUtils.parseJsonObject(resultJson, AccountListBean.class);
				// The code is compared as the string "200"; any other code or an unparsable body
				// counts as a failure, while a 200 with no players counts as an empty result.
				if (accountListBean != null && "200".equals(accountListBean.getCode())) {
					if (accountListBean.getData() == null || accountListBean.getData().getSize() == 0) {
						showSearchFaied(1);
					} else {
						// 显示列表
						mAdapter.setDataList(accountListBean.getData().getPlayers());
						mViewAnimator.setDisplayedChild(3);
						// Jumps back to the first row so a new list does not keep the previous
						// scroll position.
						mAccountListView.setSelection(0);
					}
				} else {
					showSearchFaied(0);
				}
			}
		}
	}

	public void runLuaDataError(String api, String requestCode) {
		isSearching = false;
		String content = mEditText.getText().toString().trim();
		if (mInputStr != null && mInputStr.equals(content)) {
			// Same guard as resultLuaData: an error for text no longer in the field changes
			// nothing on screen.
			showSearchFaied(0);
		}
	}

	public void checkLuaUpdateResult(String updateStatus, String methodName) {
	}
	
	/**
	 * Reason 0 shows the failure text and image and hides the retry link; reason 1 shows the empty
	 * hint with the retry link and hides the image. Any other value switches to child 2 but leaves
	 * those views as they were.
	 */
	private void showSearchFaied(int reason) {
		mViewAnimator.setDisplayedChild(2);
		if(reason == 0) {
			mFailedView.setText("搜索失败，请重新尝试搜索！");
			mEmptyView.setVisibility(View.VISIBLE);
			mRetryView.setVisibility(View.GONE);
		} else if(reason == 1){
			mFailedView.setText(R.string.account_search_emtpy_hint);
			mEmptyView.setVisibility(View.GONE);
			mRetryView.setVisibility(View.VISIBLE);
		}
	}

	private void saveHistoryKeyWord(String key) {
		if (!TextUtils.isEmpty(key)) {
			List<String> list = readHistoryKeyWord();
			// An existing copy is removed first so the key moves to the front instead of appearing
			// twice.
			if (list.contains(key)) {
				list.remove(key);
			}
			list.add(0, key);
			SharedPreferences.Editor editor = getSharedPreferences("historySearchKey", MODE_PRIVATE).edit();

			int length = list.size();
			// Only the first three entries are written, as key1 to key3. Example: stored [a,b,c]
			// plus d gives [d,a,b,c], so d, a and b are saved and c is dropped; saving b instead
			// gives [b,a,c].
			for (int i = 0; i < length; i++) {
				if (i <= 2) {
					key = list.get(i);
					editor.putString("key" + (i + 1), key);
				} else {
					break;
				}
			}
			editor.commit();
		}
	}

	/**
	 * Slots are read in order, and missing or empty ones are skipped, so the list holds zero to
	 * three keywords, newest first.
	 */
	private List<String> readHistoryKeyWord() {
		List<String> list = new ArrayList<String>();
		SharedPreferences sharedPreferences = getSharedPreferences("historySearchKey", MODE_PRIVATE);
		String key1 = sharedPreferences.getString("key1", "");
		String key2 = sharedPreferences.getString("key2", "");
		String key3 = sharedPreferences.getString("key3", "");

		if (!TextUtils.isEmpty(key1)) {
			list.add(key1);
		}
		if (!TextUtils.isEmpty(key2)) {
			list.add(key2);
		}
		if (!TextUtils.isEmpty(key3)) {
			list.add(key3);
		}
		return list;
	}

	private void clearHistoryKeyWord() {
		SharedPreferences.Editor editor = getSharedPreferences("historySearchKey", MODE_PRIVATE).edit();
		// Removes every key in the historySearchKey preferences.
		editor.clear();
		editor.commit();
	}
}
