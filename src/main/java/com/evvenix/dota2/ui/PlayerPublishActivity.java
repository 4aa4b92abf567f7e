/*
 * Lets the user type an account id, asks a Lua-backed service to look that account up, and then
 * offers to open its detail screen. A tap on the publish button runs publishUserInfo. It checks
 * the input, the network and the stored game info, then sends at most one request at a time,
 * guarded by mIsCollecting. LuaDao answers through resultLuaData or runLuaDataError; each clears
 * the flag and hides the loading indicator before choosing a dialog. The response data kept in
 * mResultBean is read again when the confirm dialog's positive button arrives with request code
 * 40, to build the parcel handed to PlayerDetailActivity.
 */
package com.evvenix.dota2.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.Params;
import com.evvenix.bean.UserUgcBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.player.CollectResultBean;
import com.evvenix.dota2.bean.player.GameInfoBean;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * 战绩收录
 *
 */
public class PlayerPublishActivity extends BaseActivity implements View.OnClickListener, ILuaScriptStateListener, ISimpleDialogListener {

	private EditText mEditText;
	private Button mPublishButton;
	/**
	 * Set when a collect request is sent and cleared by either Lua callback; while it is set,
	 * further publish taps send nothing.
	 */
	private boolean mIsCollecting;
	private LuaDao mLuaDao;
	private LoadingProgressUtil mLoadingUtil;
	/**
	 * Data part of the latest response; null when the parse gives null or has no data, which makes
	 * onPositiveButtonClicked do nothing.
	 */
	private CollectResultBean.CollectResultMasterBean mResultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();

		setContentView(R.layout.activity_player_publish);

		getSupportActionBar().setTitle(R.string.account_publish);

		initView();

		// The activity is passed twice, as context and as the listener that receives resultLuaData
		// and runLuaDataError.
		mLuaDao = new LuaDao(this, this);
		mLoadingUtil = new LoadingProgressUtil(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Hides the indicator so it does not outlive the activity when a request is still pending
		// at destroy time.
		if (mLoadingUtil != null) {
			mLoadingUtil.hide();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.publish_btn:
			publishUserInfo();
			break;

		default:
			break;
		}
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.publish_input);
		mPublishButton = (Button) findViewById(R.id.publish_btn);
		// Clicks go to onClick, which acts only on publish_btn.
		mPublishButton.setOnClickListener(this);
	}

	private void publishUserInfo() {
		// The text is used untrimmed, so an id with spaces is compared and sent exactly as typed;
		// empty input returns without any message.
		String accountId = mEditText.getText().toString();
		if (!TextUtils.isEmpty(accountId)) {
			if (!NetworkUtils.isConnect(this)) {
				ToastUtil.showToast(this, "当前网络不可用，请检查网络设置");
			} else {

				// An id equal to the account already stored in the user's game info is not
				// requested again; the dialog shows instead. A user with no stored content has none.
				UserUgcBean.UserUgcDataBean userUgc = AppEngine.getInstance().getUserInfoHelper().getUserUgc();
				// Game info is stored as JSON text; when parsing gives null it counts as no stored
				// account.
				GameInfoBean collectedAccountBean = userUgc == null ? null : StringUtils.parseJsonObject(userUgc.getGameinfo(), GameInfoBean.class);
				if (collectedAccountBean != null && collectedAccountBean.getData() != null && accountId.equals(collectedAccountBean.getData().getId())) {
					SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage("此账号数据已收录！").setPositiveButtonText("确定").showAllowingStateLoss();
				} else if (!mIsCollecting) {
					mIsCollecting = true;
					// Parameters start from LuaUtils' set for the collect.data method, and the
					// typed id is added under the params[steam_id] key.
					HashMap<String, String> luaRequestParams = LuaUtils.getLuaRequestParams("collect.data");
					luaRequestParams.put("params[steam_id]", accountId);
					mLuaDao.requestFromLuaUrl(luaRequestParams);
					// Hides the keyboard so the loading indicator and result dialog are not
					// covered: now, and (through the state flag) when the window next gains focus.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					hideSoftInput();
					mLoadingUtil.show();
				}
			}
		}
	}

	@Override
	public void updateLuaResult(String result) {
	}

	@Override
	public void resultLuaData(String resultJson, String requestCode) {
		// The flag is cleared before the finishing check, so a retry stays possible even when no
		// dialog is shown.
		mIsCollecting = false;
		if (mLoadingUtil != null) {
			mLoadingUtil.hide();
		}
		// An empty response shows no dialog at all, and neither does a finishing activity.
		if (!isFinishing() && !TextUtils.isEmpty(resultJson)) {
			CollectResultBean collectedAccountBean = StringUtils.parseJsonObject(resultJson, CollectResultBean.class);
			mResultBean = collectedAccountBean != null ? collectedAccountBean.getData() : null;
			// Checked in order: parsed data whose get_matchs is anything but the exact string
			// "true" (null included) gives the not-public message. Otherwise missing data or an
			// empty steam_id gives account_not_exist, and only then the confirm dialog. So
			// get_matchs "false" with a valid steam_id still stops at the first branch.
			if (mResultBean != null && !"true".equals(mResultBean.getGet_matchs())) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage("此账号未公开数据，请根据公开数据提示在游戏中公开数据哦！").setPositiveButtonText("确定").showAllowingStateLoss();
			} else if (mResultBean == null || TextUtils.isEmpty(mResultBean.getSteam_id())) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(R.string.account_not_exist).setPositiveButtonText("确定").showAllowingStateLoss();
			} else {
				// The name is passed before the steam id, so the account_publish_hint placeholders
				// must follow that order.
				String hint = String.format(getString(R.string.account_publish_hint), mResultBean.getName(), mResultBean.getSteam_id());
				// Only this dialog sets request code 40, which routes its positive button to the
				// detail-screen jump.
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(hint).setNegativeButtonText("取消").setPositiveButtonText("收录").setRequestCode(40).showAllowingStateLoss();
			}
		}
	}

	@Override
	public void runLuaDataError(String api, String requestCode) {
		mIsCollecting = false;
		if (mLoadingUtil != null) {
			mLoadingUtil.hide();
		}
		if (!isFinishing()) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage("数据收录失败").setPositiveButtonText("确定").showAllowingStateLoss();
		}
	}

	@Override
	public void checkLuaUpdateResult(String updateStatus, String methodName) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Params params) {
		// Positive buttons of the other dialogs also arrive here but fail the request code check.
		if (requestCode == 40 && mResultBean != null) {
			Bundle bundle = new Bundle();
			GameInfoBean.GameInfoMasterBean accountBean = new GameInfoBean.GameInfoMasterBean();
			accountBean.setAvatar(mResultBean.getAvatar_url());
			accountBean.setName(mResultBean.getName());
			accountBean.setId(mResultBean.getSteam_id());
			// Every account opened from this screen is marked collecting, and its queue and wait
			// values come from the collect response.
			accountBean.setCollecting(true);
			accountBean.setQueue(mResultBean.getQueue());
			accountBean.setWait(mResultBean.getWait());
			bundle.putParcelable("player_gameinfo", accountBean);
			// 跳转详细信息页面
			ActivityUtils.next(this, PlayerDetailActivity.class, bundle);
		}
	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Params params) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Params params) {
	}
}
