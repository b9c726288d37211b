/*
 * A tips view asking the user to complete identity verification. It inflates its layout by
 * resource name and shows or hides the cancel button. On confirm it opens a web page with form
 * parameters plus an authkey, then advances the shared tips stack. Both buttons end by calling
 * viewStackManager.showNextView, which removes the top view and shows the one below, or finishes
 * the activity.
 */
package com.zensavia.ui.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.http.HttpRequest;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;

public class DkTipsIdentityView extends DkTipsBaseView implements View.OnClickListener{
    private final String TAG = DkTipsIdentityView.class.getSimpleName();
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View v_divider;


    public DkTipsIdentityView(Context context) {
        super(context);
        setupUI();
    }

    public DkTipsIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkTipsIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * Child views are inflated and the fields assigned only when checkActivity() passes;
     * otherwise the fields stay null.
     */
    private void setupUI() {
        if (checkActivity()) {
            // Layout and ids are looked up by name through ResourcesUtils, so the layout must
            // define tv_title, tv_content, tv_cancel, tv_confirm and v_divider.
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_identity"), this);
            tv_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_title"));
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_content"));
            tv_cancel = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_cancel"));
            tv_confirm = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_confirm"));
            v_divider = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "v_divider"));

            tv_cancel.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);

            // Cancel and its divider show only when the flag is exactly "1"; calling equals on the
            // literal also handles a null flag.
            if("1".equals(SdkConstants.isShowIdcardClose)) {
                tv_cancel.setVisibility(VISIBLE);
                v_divider.setVisibility(VISIBLE);
            } else {
                tv_cancel.setVisibility(GONE);
                v_divider.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_confirm.getId()) {
            String identityUrl = ApiUrls.getIdentityUrl();
            // A new HttpRequest is built on each click, so its authkey, an md5 of the url, the
            // json and the current time, differs each time.
            HttpRequest httpRequest = new HttpRequest(identityUrl, GsonUtils.getGson().toJson(new WebRequestBean()));
            // The request's fields plus authkey are turned into a URL parameter string and handed
            // to the web activity.
            String params = CommonHelper.getUrlObjectParams(httpRequest.getHttpParams().getParams());

            DkWebCenterActivity.openActivity(mActivity, identityUrl, "实名认证", params);

            // The stack advances 500 ms after the web page is opened rather than immediately.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewStackManager.showNextView(mActivity);
                }
            }, 500L);

        } else if (v.getId() == tv_cancel.getId()) {
            // Cancel advances the stack at once, without opening anything.
            viewStackManager.showNextView(mActivity);
        }
    }

}
