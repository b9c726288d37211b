package com.zensavia.ui.view.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.helper.CommonHelper;

/**
 * Upgrade notice in the tips stack: update opens the download address in a browser; a forced
 * upgrade (isForce 1) has no later button and stays on top.
 */
public class DkTipsUpgradeView extends DkTipsBaseView implements View.OnClickListener {
    private TextView tv_version;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View v_divider;

    /**
     * Read by isForce and onClick, so setUpgradeInfo must run before any click.
     */
    private UpgradeInfoBean upgradeInfo;

    public DkTipsUpgradeView(Context context) {
        super(context);
        setupUI();
    }

    private void setupUI() {
        if (checkActivity()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_upgrade"), this);
            tv_version = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_version"));
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_content"));
            tv_cancel = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_cancel"));
            tv_confirm = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_confirm"));
            v_divider = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "v_divider"));

            tv_cancel.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);
        }
    }

    /**
     * 设置升级信息
     */
    public void setUpgradeInfo(UpgradeInfoBean upgradeInfo) {
        // Stored before the null check. Without an inflated layout, nothing else happens.
        this.upgradeInfo = upgradeInfo;
        if (tv_version == null) {
            return;
        }
        // Once the layout exists, a null upgradeInfo throws here.
        tv_version.setText(upgradeInfo.versionName);
        tv_content.setText(upgradeInfo.versionContent);
        // A forced upgrade hides the later button and its divider, so update is the only way on.
        tv_cancel.setVisibility(isForce() ? GONE : VISIBLE);
        v_divider.setVisibility(isForce() ? GONE : VISIBLE);
    }

    private boolean isForce() {
        // Only the value 1 forces the upgrade. 0 or any other value keeps the later button.
        return upgradeInfo.isForce == 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_confirm.getId()) {
            CommonHelper.openBrowser(mActivity, upgradeInfo.downloadUrl, true);
            // A forced upgrade stays on top after the browser opens.
            if (!isForce()) {
                viewStackManager.showNextView(mActivity);
            }
        } else if (v.getId() == tv_cancel.getId()) {
            // Later only moves the stack on and opens nothing.
            viewStackManager.showNextView(mActivity);
        }
    }
}
