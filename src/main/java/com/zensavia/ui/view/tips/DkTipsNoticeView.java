/*
 * Shows notice text as one view of the tips stack: the constructor inflates the notice layout only
 * when checkActivity passes, setNoticeInfo fills the content text, and a click on confirm has the
 * shared viewStackManager show the next view.
 */
package com.zensavia.ui.view.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;

/**
 * Notice text in the tips stack: confirm pops this view.
 */
public class DkTipsNoticeView extends DkTipsBaseView implements View.OnClickListener {
    private TextView tv_content;
    private TextView tv_confirm;

    public DkTipsNoticeView(Context context) {
        super(context);
        setupUI();
    }

    private void setupUI() {
        if (checkActivity()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_notice"), this);
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_content"));
            tv_confirm = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_confirm"));

            tv_confirm.setOnClickListener(this);
        }
    }

    /**
     * 设置公告内容
     */
    public void setNoticeInfo(String noticeInfo) {
        // tv_content stays null when checkActivity failed in the constructor, so the text is then
        // dropped.
        if (tv_content != null) {
            tv_content.setText(noticeInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Only confirm is given this listener, and the id check ensures no other view moves the
        // stack on.
        if (v.getId() == tv_confirm.getId()) {
            viewStackManager.showNextView(mActivity);
        }
    }
}
