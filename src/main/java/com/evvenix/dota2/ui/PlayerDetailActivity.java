/*
 * Shows a game player's detail screen and lets the logged-in user bind or unbind that player to
 * their account. initData picks the data source. It uses a "player_gameinfo" parcelable from the
 * intent when one is present, and otherwise the binding stored locally in the user's UGC record.
 * Either way it hands a bundle to PlayerDetailFragment. Binding and unbinding both go through
 * saveGameInfo, which sends a JSON body under request code 100; onSuccess then flips the menu
 * state and writes that same JSON back to the local UGC record. Confirmation dialogs use request
 * code 40 for bind or unbind and 50 for the exit prompt, and they come back through the positive
 * and negative button callbacks.
 */
package com.evvenix.dota2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.base.AppEngine;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.Params;
import com.evvenix.bean.UserUgcBean;
import com.evvenix.dota2.R;
import com.evvenix.dota2.bean.player.GameInfoBean;
import com.evvenix.dota2.bean.player.GameInfoBindBean;
import com.evvenix.dota2.ui.fragment.PlayerDetailFragment;
import com.evvenix.dota2.util.ShareUtils;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.user.dao.UserGameInfoDao;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 选手数据详情Activity
 */
public class PlayerDetailActivity extends BaseActivity implements PlatformCallBack, ShareContentListener,
        IRequestStatusListener, ISimpleDialogListener {

    /**
     * Right-hand menu button whose text follows mAccountStatus; it is hidden while the empty "not
     * bound" layout is shown.
     */
    private Button mMenuView;
    private PlayerDetailFragment mDetailFragment;
    /**
     * Starts as UNBIND and is changed only through setMenuStyle. It decides the menu text, whether
     * saveGameInfo binds or unbinds, and which toast the request callbacks show.
     */
    private AccountStatus mAccountStatus = AccountStatus.UNBIND;
    private View mEmtpyView;
    private TextView mHintView;
    private Button mHintButton;
    /**
     * Count of open detail screens, shared by every instance. startActivity increments it only
     * while it is at most 1, and onDestroy decrements it, clamping at 0.
     */
    private static volatile int mPlayerDetailPageOpen = 0;
    /**
     * Request code for the login page, matched in onActivityResult.
     */
    private static int REQUEST_LOGIN = 203;
    private View mRootView;
    /**
     * The player currently shown, set from the intent in initData or from the local binding in
     * initGameInfo; saveGameInfo and exitActivity read it.
     */
    private GameInfoBean mGameInfoBean;
    /**
     * JSON of the last bind or unbind request, kept so onSuccess stores exactly what was sent.
     */
    private String mGameInfoJson;
    private ShareHelper mShareHelper;
    private UserGameInfoDao mUserGameInfoDao;
    private ShareManager mShareManager;

    private TopicDao mTopicDao;

    private enum AccountStatus {
        UNBIND, BINDED
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused through SINGLE_TOP, so the new intent must replace the old
        // one before initData calls getIntent; otherwise the previous player would be shown again.
        setIntent(intent);
        initData();
        if (mDetailFragment != null) {
            mDetailFragment.resetPlayerInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_player_detail);
        // initView must run first, because initData changes the visibility of the views found
        // there and passes data to mDetailFragment.
        initView();
        initData();

        mUserGameInfoDao = new UserGameInfoDao();
        // This activity is the listener, so bind results arrive in onSuccess and onError with the
        // request code passed to saveUserGameInfo.
        mUserGameInfoDao.setListener(this);

        mShareManager = new ShareManager(this);
        // The fragment was created in initView, so it is normally set here; the share manager lets
        // it take part in sharing.
        if (mDetailFragment != null) {
            mDetailFragment.setShareManager(mShareManager);
        }

        mTopicDao = new TopicDao();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the empty layout is showing but a binding now exists locally, for example one stored
        // while another screen was on top, this screen is closed instead of left stale.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            GameInfoBean bean = readBindedGameInfoBean();

            if (bean != null && bean.getData() != null &&
                    !TextUtils.isEmpty(bean.getData().getId())) {
                // 当前显示未绑定界面而本地已有绑定的账号时，直接退出当前界面
                if (mEmtpyView != null && mEmtpyView.getVisibility() == View.VISIBLE) {
                    ActivityUtils.goBack(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clamped so that extra destroys cannot push the shared counter below zero.
        mPlayerDetailPageOpen--;
        if (mPlayerDetailPageOpen < 0) {
            mPlayerDetailPageOpen = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored; only the login state afterwards decides whether the bound
        // player is loaded.
        if (requestCode == REQUEST_LOGIN) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                initGameInfo();
            }
        }
    }

    public static void startActivity(Activity context, Bundle extras) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // 控制只保留两级选手数据详情页面
        if (mPlayerDetailPageOpen <= 1) {
            mPlayerDetailPageOpen++;
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void initView() {
        mMenuView = (Button) findViewById(R.id.right_menu);
        mMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // There are three cases. A bound player gets an unbind confirmation, and an
                // unbound player while another one is bound gets a replace confirmation, both with
                // code 40. With nothing bound at all, the request is sent at once without a
                // dialog.
                if (mAccountStatus == AccountStatus.BINDED) { // 已绑定当前的账号
                    // 解除原有账号的绑定
                    SimpleDialogFragment.createBuilder(
                            PlayerDetailActivity.this,
                            getSupportFragmentManager())
                            .setMessage("解除绑定后将无法查看该角色战绩信息，请确认是否解除绑定？")
                            .setNegativeButtonText("取消")
                            .setPositiveButtonText("确定").setRequestCode(40)
                            .showAllowingStateLoss();
                } else { // 未绑定当前的账号
                    GameInfoBean bean = readBindedGameInfoBean();

                    if (bean != null && bean.getData() != null &&
                            !TextUtils.isEmpty(bean.getData().getId())) {
                        // 已绑定其他账号，确认后绑定当前的账号
                        String string = String.format("绑定此账号后，将解除账号%s的绑定，是否确定绑定此账号？", bean.getData().getName());

                        SimpleDialogFragment.createBuilder(
                                PlayerDetailActivity.this,
                                getSupportFragmentManager())
                                .setMessage(string)
                                .setNegativeButtonText("取消")
                                .setPositiveButtonText("确定").setRequestCode(40)
                                .showAllowingStateLoss();
                    } else {
                        // 未绑定任何账号
                        // 进行绑定
                        saveGameInfo();
                    }
                }
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        // 进行字体渐变
        FontGradientHelper.setFontGradient(title, 0);

        // Tapping the title behaves like the back key, so the bind-before-exit prompt also applies
        // here.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitActivity();
            }
        });

        mEmtpyView = findViewById(R.id.emtpy_layout);

        mHintView = (TextView) findViewById(R.id.empty_text);

        mHintButton = (Button) findViewById(R.id.bind_btn);

        mRootView = findViewById(R.id.root_fragment);

        mHintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A logged-in user goes to the search screen to pick a player. Otherwise the login
                // page opens for a result with REQUEST_LOGIN, which onActivityResult handles.
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    // 进入绑定
                    ActivityUtils.next(PlayerDetailActivity.this, PlayerSearchActivity.class);
                } else {
                    // 进入登陆
                    AppEngine.getInstance().getTopicHelper()
                            .gotoExternalPageForResult(PlayerDetailActivity.this, 0, null, REQUEST_LOGIN);
                }
            }
        });

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // The field is set right away, before the transaction runs, so that initData and onCreate
        // can pass it a bundle and a share manager.
        mDetailFragment = new PlayerDetailFragment();
        ft.replace(R.id.root_fragment, mDetailFragment);
        ft.commit();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The same key is used for the bundle that initGameInfo builds, so the fragment
            // receives both paths in the same way.
            GameInfoBean.GameInfoMasterBean masterBean = intent.getParcelableExtra("player_gameinfo");

            if (masterBean == null) {
                // 没有传递过来当前需要展示的角色号，则认为是展示绑定过的，初始化绑定过的角色号的信息
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    initGameInfo();
                }

            } else {// 传递过来现在需要展示的数据
                // 初始化基本界面
                mEmtpyView.setVisibility(View.GONE);
                mRootView.setVisibility(View.VISIBLE);
                mMenuView.setVisibility(View.VISIBLE);

                if (mGameInfoBean == null) {
                    mGameInfoBean = new GameInfoBean();
                }

                mGameInfoBean.setData(masterBean);

                // 判断该选手是否是已经绑定了的角色，来确定按钮显示的文字信息
                GameInfoBean bindedGameBean = readBindedGameInfoBean();

                // The ids are compared only after null checks; a match marks the passed player as
                // bound and shows the "unbind" text.
                if (bindedGameBean != null && bindedGameBean.getData() != null &&
                        bindedGameBean.getData().getId() != null &&
                        bindedGameBean.getData().getId().equals(masterBean.getId())) {
                    masterBean.setBinded(true);
                    setMenuStyle(AccountStatus.BINDED);
                } else {
                    setMenuStyle(AccountStatus.UNBIND);
                }

                if (mDetailFragment != null) {
                    mDetailFragment.setBundle(intent.getExtras());
                }
            }

        }

    }

    private void initGameInfo() {
        mGameInfoBean = readBindedGameInfoBean();

        // A missing record, missing data or empty id all count as "not bound" and switch to the
        // empty layout with a search-and-bind hint.
        if (mGameInfoBean == null || mGameInfoBean.getData() == null ||
                TextUtils.isEmpty(mGameInfoBean.getData().getId())) {
            mEmtpyView.setVisibility(View.VISIBLE);
            mRootView.setVisibility(View.GONE);
            mMenuView.setVisibility(View.GONE);

            mHintView.setText(R.string.account_not_bind_hint);
            mHintButton.setText("搜索并绑定账号");
        } else {
            // 初始化基本界面
            mEmtpyView.setVisibility(View.GONE);
            mRootView.setVisibility(View.VISIBLE);
            mMenuView.setVisibility(View.VISIBLE);

            setMenuStyle(AccountStatus.BINDED);

            if (mDetailFragment != null) {

                Bundle bundle = new Bundle();
                // The stored binding is by definition bound, so the flag is set before the
                // fragment receives it.
                mGameInfoBean.getData().setBinded(true);

                bundle.putParcelable("player_gameinfo", mGameInfoBean.getData());
                mDetailFragment.setBundle(bundle);
            }

        }
    }

    // 从本地读取绑定的角色信息
    private GameInfoBean readBindedGameInfoBean() {
        // Returns null when the user has no UGC record; otherwise it returns whatever
        // StringUtils.parseJsonObject makes of the stored gameinfo JSON.
        GameInfoBean gameInfoBean = null;

        UserUgcBean.UserUgcDataBean userUgc = AppEngine.getInstance().getUserInfoHelper()
                .getUserUgc();
        if (userUgc != null) {
            gameInfoBean = StringUtils.parseJsonObject(userUgc.getGameinfo(),
                    GameInfoBean.class);
        }

        return gameInfoBean;
    }

    private void setMenuStyle(AccountStatus status) {
        // The state and the button text are changed together here, so they stay in step.
        this.mAccountStatus = status;
        if (this.mAccountStatus == AccountStatus.UNBIND) {
            mMenuView.setText(R.string.bind);
        } else if (this.mAccountStatus == AccountStatus.BINDED) {
            mMenuView.setText(R.string.unbind);
        }
    }

    private void saveGameInfo() {
        // Offline, only a toast is shown and no request is made, so the state stays as it was.
        if (!NetworkUtils.isConnect(this)) {
            ToastUtil.showToast(this, "当前网络不可用，请检查网络设置");
        } else {
            // 要保存的账号的信息
            GameInfoBean gameInfoBean = null;

            // Unbinding sends an empty bean, so the request carries only the game name with empty
            // data. Binding sends the shown player. If mGameInfoBean was never set, gameInfoBean
            // stays null and nothing is sent.
            if (mAccountStatus == AccountStatus.BINDED) { // 当前账号已经绑定
                gameInfoBean = new GameInfoBean(); // 绑定的账号信息为空
            } else if (mAccountStatus == AccountStatus.UNBIND) {// 当前账号未绑定
                gameInfoBean = mGameInfoBean; // 将当前的账号重新绑定
            }

            if (gameInfoBean != null) {

                GameInfoBindBean gameInfoBindBean = new GameInfoBindBean();
                gameInfoBindBean.setGame("dota2");
                GameInfoBindBean.GameInfoBindMasterBean gameInfoBindMasterBean = new GameInfoBindBean.GameInfoBindMasterBean();

                // For an unbind the bean has no data, so the id, name and avatar fields stay unset
                // in the JSON.
                if (gameInfoBean != null && gameInfoBean.getData() != null) {
                    gameInfoBindMasterBean.setAvatar(gameInfoBean.getData().getAvatar());
                    gameInfoBindMasterBean.setId(gameInfoBean.getData().getId());
                    gameInfoBindMasterBean.setName(gameInfoBean.getData().getName());
                }

                gameInfoBindBean.setData(gameInfoBindMasterBean);

                Map<String, String> values = new HashMap<String, String>();
                // The JSON is stored in a field before the request so onSuccess can save it
                // locally as the new binding.
                mGameInfoJson = JSON.toJSONString(gameInfoBindBean, SerializerFeature.BrowserCompatible);
                values.put("params[gameinfo]", mGameInfoJson);

                // Request code 100 is the one that onSuccess and onError handle.
                mUserGameInfoDao.saveUserGameInfo(100, values);
            }

        }
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        String message = null;
        if (bean != null) {
            switch (requestCode) {
                case 100: // 账号绑定操作
                    // Only the code string "200" counts as success; any other code, including
                    // null, shows the failure toast and leaves the state unchanged.
                    if (bean != null && bean.getCode() != null &&
                            bean.getCode().equals("200")) { // 操作成功
                        // The state from before the request picks the message, and then it is
                        // flipped, for example BINDED shows "unbind succeeded" and becomes UNBIND.
                        if (mAccountStatus == AccountStatus.BINDED) { // 解除绑定成功
                            message = "解除绑定成功";
                            setMenuStyle(AccountStatus.UNBIND);
                        } else if (mAccountStatus == AccountStatus.UNBIND) { // 绑定操作成功
                            message = "绑定成功";
                            setMenuStyle(AccountStatus.BINDED);
                        }

                        ToastUtil.showToast(this, message);

                        // This updates the local copy so that readBindedGameInfoBean sees the new
                        // binding, or its removal, without fetching it again. A user with no
                        // stored copy gets one.
                        UserUgcBean.UserUgcDataBean userUgc = AppEngine.getInstance().getUserInfoHelper()
                                .getUserUgc();
                        if (userUgc == null) {
                            userUgc = new UserUgcBean.UserUgcDataBean();
                        }
                        userUgc.setGameinfo(mGameInfoJson);
                        AppEngine.getInstance().getUserInfoHelper()
                                .saveUserUgc(userUgc);
                    } else { // 操作失败
                        if (mAccountStatus == AccountStatus.BINDED) { // 解除绑定失败
                            message = "解除绑定失败";
                        } else if (mAccountStatus == AccountStatus.UNBIND) { // 绑定操作失败
                            message = "绑定失败";
                        }

                        ToastUtil.showToast(this, message);
                    }
                    break;
            }
        }

    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        // A network error for request 100 shows the same failure message as a non-200 reply,
        // chosen by the current state.
        switch (requestCode) {
            case 100: // 账号绑定操作失败
                String message = null;
                if (mAccountStatus == AccountStatus.BINDED) { // 解除绑定失败
                    message = "解除绑定失败";
                } else if (mAccountStatus == AccountStatus.UNBIND) { // 绑定操作失败
                    message = "绑定失败";
                }

                ToastUtil.showToast(this, message);
                break;
        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel model = ShareUtils.getShareContent(this, platformType);

        // 获取截图
        Bitmap bitmap = mDetailFragment.getShareBitmap();
        if (bitmap != null) {
            model.setImagePath(AndroidApiUtils.saveBitmapFile(bitmap));
        }

        return model;
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType,
                                 ShareEnum.PlatformType platformType) {

        // The helper is created once and reused; its report callback posts a share report of type
        // "record" through mTopicDao.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
            mShareHelper
                    .setPlatfromActionListener(new ShareHelper.PlatfromActionListener() {

                        @Override
                        public void shareReport() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("params[type]", "record");

                            mTopicDao.shareReport(params, 0);

                        }
                    });
        }
        mShareHelper.onPlatformAction(this, actionType, platformType);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode,
                                        Params params) {
        // Code 40 confirms the bind or unbind dialog, and saveGameInfo reads mAccountStatus to
        // know which. For code 50 the positive button is "exit directly", so the screen just
        // closes.
        if (requestCode == 40) {
            saveGameInfo();
        } else if (requestCode == 50) {
            ActivityUtils.goBack(this);
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode,
                                        Params params) {
        // For code 50 the negative button is "bind and exit": the bind request is sent and the
        // screen is left without waiting for its result.
        if (requestCode == 50) {
            saveGameInfo();
            ActivityUtils.goBack(this);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode,
                                       Params params) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key is always consumed here and routed to exitActivity so the bind
                // prompt can appear; other keys keep the default handling.
                exitActivity();

                result = true;
                break;
            }
            default: {
                result = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return result;
    }

    /**
     * 退出当前界面
     */
    private void exitActivity() {

        // 判断是否需要退出的时候进行绑定
        boolean needBind = false;
        if (mGameInfoBean != null) {
            GameInfoBean.GameInfoMasterBean masterBean = mGameInfoBean.getData();

            // 该角色是收藏的角色，而且是未绑定的状态
            if (masterBean != null &&
                    masterBean.isCollecting() &&
                    mAccountStatus == AccountStatus.UNBIND) {
                needBind = true;
            }
        }

        if (needBind) {
            // Request code 50 is resolved in the positive and negative button callbacks.
            SimpleDialogFragment.createBuilder(
                    PlayerDetailActivity.this,
                    getSupportFragmentManager())
                    .setMessage("绑定账号退出后再次返回战绩查询可直接看到此账号数据收录情况哦！")
                    .setNegativeButtonText("绑定并退出")
                    .setPositiveButtonText("直接退出").setRequestCode(50)
                    .showAllowingStateLoss();
        } else {
            ActivityUtils.goBack(this);
        }
    }
}
