package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.view.tips.DkTipsIdentityView;
import com.zensavia.ui.view.tips.DkTipsNoticeView;
import com.zensavia.ui.view.tips.DkTipsUpgradeView;
import com.zensavia.ui.view.tips.TipsViewStackManager;

/**
 * 提示页面：依次显示升级、实名认证、公告，最后一个关闭后结束页面
 */
public class DkTipsActivity extends BaseActivity {

    /**
     * @param upgradeInfo    升级信息，为空时不显示升级
     * @param isNeedRealName 是否显示实名认证
     * @param noticeInfo     公告内容，为空时不显示公告
     */
    public static void openActivity(Activity activity, UpgradeInfoBean upgradeInfo, boolean isNeedRealName, String noticeInfo) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkTipsActivity.class);
        // Stored as an extra and read back with getSerializableExtra. null means no upgrade tip.
        intent.putExtra("upgradeInfo", upgradeInfo);
        intent.putExtra("isNeedRealName", isNeedRealName);
        intent.putExtra("noticeInfo", noticeInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("layout", "dk_sdk_activity_tips"));
        ViewGroup container = findViewByName("fl_tips_container");

        // A fresh stack for this page. The end of the stack is shown first, so the views are added
        // in the reverse of their order: notice, real name, upgrade.
        TipsViewStackManager.getInstance().clear();
        TipsViewStackManager stackManager = TipsViewStackManager.getInstance();
        Intent intent = getIntent();
        String noticeInfo = intent.getStringExtra("noticeInfo");
        // A null or empty notice shows no notice tip.
        if (!TextUtils.isEmpty(noticeInfo)) {
            DkTipsNoticeView noticeView = new DkTipsNoticeView(this);
            noticeView.setNoticeInfo(noticeInfo);
            container.addView(noticeView);
            stackManager.addView(noticeView);
        }
        // Real name is shown only when the flag is explicitly true.
        if (intent.getBooleanExtra("isNeedRealName", false)) {
            DkTipsIdentityView identityView = new DkTipsIdentityView(this);
            container.addView(identityView);
            stackManager.addView(identityView);
        }
        // The upgrade view is added last, so it is the first tip shown.
        UpgradeInfoBean upgradeInfo = (UpgradeInfoBean) intent.getSerializableExtra("upgradeInfo");
        if (upgradeInfo != null) {
            DkTipsUpgradeView upgradeView = new DkTipsUpgradeView(this);
            upgradeView.setUpgradeInfo(upgradeInfo);
            container.addView(upgradeView);
            stackManager.addView(upgradeView);
        }
        // With nothing to show this finishes the page.
        stackManager.showTopView(this);
    }

    /**
     * Back does nothing: each tip is left through its own buttons, and a forced upgrade not at all.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Clears the shared stack so it does not keep this page's views after the page is gone.
        TipsViewStackManager.getInstance().clear();
        super.onDestroy();
    }
}
