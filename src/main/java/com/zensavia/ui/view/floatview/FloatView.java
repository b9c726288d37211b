/*
 * Shows a draggable floating icon as a WindowManager overlay above the host Activity, plus a
 * full-width bottom strip that serves as a drop target for hiding it. One shared instance is kept:
 * showFloat builds both windows on first use and re-shows them afterwards, and removeFloat
 * detaches them and clears the instance. Touch handling on the icon follows drags, reveals the
 * bottom strip, and on release snaps the icon to the nearer left or right edge. After a delayed
 * Handler message it then swaps in an edge image and collapses the optional item panel. Taps
 * either toggle that panel (user centre and identity entries) or open the user-centre web page
 * directly.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.ScreenUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.http.HttpRequest;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;

/**
 * 悬浮窗实现
 *
 */
public class FloatView implements IFloatView {
    public static final String TAG = "FloatView";

    private Activity mActivity;

    private WindowManager mWindowManager;

    private LayoutInflater mLayoutInflater;

    private LinearLayout floatLayout;//悬浮窗 - 全部UI

    private LinearLayout floatLayoutItem;//悬浮窗item - 用户中心+实名认证

    private LinearLayout ll_float_layout;//悬浮窗 - 背景，包含logo和展开。用于设置背景颜色
    private ImageView iv_float;//悬浮窗 - logo和展开图标

    private LinearLayout ll_float_item;//悬浮窗Item - 用户中心+实名认证，用于设置背景颜色
    private LinearLayout ll_float_item_user;//悬浮窗 - 用户中心
    private LinearLayout ll_float_item_identify;//悬浮窗 - 实名认证

    private LinearLayout bottomLayout;//悬浮窗底部 - 删除区域

    private LinearLayout ll_float_bottom;//悬浮窗底部删除区域 - 背景，用于设置背景颜色
    private TextView tv_float_bottom;//悬浮窗底部删除区域 - 文本

    /**
     * Position and flags for the icon window; x and y are rewritten on every drag and snap, then
     * pushed with updateViewLayout.
     */
    private WindowManager.LayoutParams mFloatIconParams;//悬浮窗参数

    private WindowManager.LayoutParams mBottomParams;//悬浮窗 - 底部参数（删除区域）

    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the tap-versus-drag distance
     * test.
     */
    private float mFloatIconBeforeRawX, mFloatIconBeforeRawY;//按下坐标

    /**
     * Platform touch slop in pixels; a pointer must travel further than this from the down point
     * before the gesture counts as a drag.
     */
    private int mScaledTouchSlop;//滑动临界点

    /**
     * Cleared by removeFloat so that the next getInstance builds a fresh view bound to the
     * Activity passed then.
     */
    private static FloatView instance = null;//单例模式

    /**
     * Message "what" code that the handler maps to refreshLayout.
     */
    private final int mHandlerFlag = 1;

    private boolean mIsShowIdentify;//是否展示实名认证入口

    /**
     * Milliseconds between releasing a drag and the delayed refreshLayout that swaps in the edge
     * image.
     */
    private final int mHandlerDelayedTime = 3000;//执行时间

    /**
     * True while the item panel is attached; dragging is disabled in this state.
     */
    private boolean mIsShowMore;//是否展开显示详情

    private boolean mFloatIconShowLeft = true;//是否悬浮窗显示在左侧

    /**
     * Last icon position in raw screen pixels; pullover reads X only to choose a side, and Y
     * becomes the window's y.
     */
    private int mFloatIconRawX = SdkConstants.floatInitX;//悬浮窗初始位置
    private int mFloatIconRawY = SdkConstants.floatInitY;//悬浮窗初始位置

    /**
     * 单例模式
     */
    public static synchronized FloatView getInstance(Activity activity, boolean isShowIdentify) {
        // The activity and isShowIdentify arguments take effect only when the instance is created;
        // later calls return the existing view unchanged until removeFloat clears it.
        if (instance == null) {
            instance = new FloatView(activity, isShowIdentify);
        }
        return instance;
    }

    private FloatView(Activity activity, boolean isShowIdentify) {
        mActivity = activity;
        mIsShowIdentify = isShowIdentify;

        // Touch slop, the window manager and the inflater all come from the Activity, so the
        // windows belong to that Activity's context.
        mScaledTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void createFloatView() {
        //是否显示底部（删除）悬浮窗口
        if (floatLayout == null || bottomLayout == null) {
            initFloatBottom();
            initFloatIcon();
        } else {
            floatBottomGone();
            floatIconVisible();
        }
        //悬浮窗回弹到最接近屏幕的一侧
        pullover(0);
    }

    /**
     * Handler created on the constructing thread's looper; it receives only the delayed message
     * posted by pullover, and hiddenFloat clears it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mHandlerFlag:
                    refreshLayout();
                    break;
            }
        }
    };

    /**
     * 创建悬浮窗（在最底层）
     */
    private void initFloatIcon() {
        //悬浮窗参数设置
        initFloatIconParam();
        //悬浮窗UI
        initFloatIconUI();
        //悬浮窗监听
        initFloatIconListener();
    }

    /**
     * 悬浮窗参数
     */
    private void initFloatIconParam() {
        mFloatIconParams = new WindowManager.LayoutParams();

        // Window type, format, flags and gravity match the bottom window's; FLAG_NOT_FOCUSABLE
        // lets key input keep going to the app behind.
        mFloatIconParams.type = FloatViewManager.PARAM_TYPE;
        mFloatIconParams.format = PixelFormat.RGBA_8888;                      // 设置图片格式，效果为背景透明
        mFloatIconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //窗口显示不获取焦点
        mFloatIconParams.gravity = Gravity.LEFT | Gravity.TOP;        // 调整悬浮窗显示的停靠位置为左侧置顶
        // x starts at 0 and is reset by the pullover call that createFloatView makes right after
        // this.
        mFloatIconParams.x = 0;
        mFloatIconParams.y = mFloatIconRawY;
        mFloatIconParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatIconParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置悬浮窗UI，加载悬浮窗到屏幕上
     */
    private void initFloatIconUI() {
        floatLayout = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_layout"), null);
        ll_float_layout = (LinearLayout) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_layout"));
        iv_float = (ImageView) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_float"));

        // The item panel is inflated detached and is only added into ll_float_layout when the icon
        // is tapped.
        floatLayoutItem = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_layout_item"), null);

        // Looked up in floatLayout, unlike its siblings; ll_float_item is the root of
        // floatLayoutItem, so this finds nothing, and the field is not read.
        ll_float_item = (LinearLayout) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item"));
        ll_float_item_user = (LinearLayout) floatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item_user"));
        ll_float_item_identify = (LinearLayout) floatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item_identify"));

        mWindowManager.addView(floatLayout, mFloatIconParams);// 显示悬浮窗

        // Measuring with UNSPECIFIED gives the icon measured sizes straight away, and the
        // drag-centring and hide-area arithmetic read those sizes.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //显示悬浮窗
        floatIconVisible();
    }

    /**
     * 设置悬浮窗移动监听
     */
    private void initFloatIconListener() {
        iv_float.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the panel is open, the listener returns false without tracking, so the
                // view still handles the touch as a tap and can collapse the panel.
                if (mIsShowMore) {
                    return false;
                } else {
                    //悬浮窗口还原
                    iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_float"));
                    // Any touch restores the normal icon image, replacing the edge image set by
                    // refreshLayout.
                    switch (event.getAction()) {
                        // On DOWN the distance from the stored point is zero, so the listener
                        // returns false here, letting the view start its own click tracking.
                        case MotionEvent.ACTION_DOWN://手指按下
                            //记录按下的点
                            mFloatIconBeforeRawX = event.getRawX();
                            mFloatIconBeforeRawY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP://手指抬起
                            // A release near the top pins Y to the status bar height, keeping the
                            // icon below the status bar.
                            if (isFloatMoveLimit(event)) {
                                mFloatIconRawY = ScreenUtils.getStatusBarHeight();
                            }
                            //悬浮窗回弹到最接近屏幕的一侧
                            pullover(mHandlerDelayedTime);
                            //隐藏底部删除栏
                            floatBottomGone();
                            //判断手指抬起位置是否跟删除栏重合
                            if (isScrollHideArea(mFloatIconRawY)) {
                                //取消悬浮功能，关闭悬浮窗UI
                                tv_float_bottom.setTextSize(14);
                                tv_float_bottom.setText("拖到此处隐藏");
                                SdkConstants.isShowFloat = false;
                                removeFloat();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE://手指移动
                            // Events within the touch slop are treated as a possible tap and leave
                            // the window in place.
                            if (isFloatViewMove(event)) {
                                //跟随手指移动
                                mFloatIconRawX = (int) event.getRawX() - iv_float.getMeasuredWidth() / 2;
                                mFloatIconRawY = (int) event.getRawY() - iv_float.getMeasuredHeight() / 2;
                                mFloatIconParams.x = mFloatIconRawX;
                                mFloatIconParams.y = mFloatIconRawY;
                                mWindowManager.updateViewLayout(floatLayout, mFloatIconParams);
                                //显示底部（悬浮窗删除）窗口
                                floatBottomVisible();
                                //判断手势位置是否跟底部删除窗重合
                                if (isScrollHideArea(mFloatIconRawY)) {
                                    tv_float_bottom.setTextSize(18);
                                    tv_float_bottom.setText("松开即可隐藏");
                                } else {
                                    tv_float_bottom.setTextSize(14);
                                    tv_float_bottom.setText("拖到此处隐藏");
                                }
                            }
                            break;
                    }
                    // Returning true for a drag consumes the event, so a drag that ends with UP
                    // does not also fire the click listener.
                    return isFloatViewMove(event);
                }
            }
        });

        iv_float.setOnClickListener(onclick);
        ll_float_item_user.setOnClickListener(onclick);
        ll_float_item_identify.setOnClickListener(onclick);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == iv_float.getId()) {
                // With the identity entry enabled, a tap on the icon toggles the panel instead of
                // opening a page.
                if (mIsShowIdentify) {
                    if (!mIsShowMore) {
                        mIsShowMore = true;
                        // On the left edge the panel goes after the first child (index 1), and on
                        // the right edge before it (index 0), so it opens toward the screen
                        // centre.
                        if (mFloatIconShowLeft) {
                            ll_float_layout.addView(floatLayoutItem, 1);
                        } else {
                            ll_float_layout.addView(floatLayoutItem, 0);
                        }
                    } else {
                        mIsShowMore = false;
                        ll_float_layout.removeView(floatLayoutItem);
                    }
                } else {

                    openUserCenter();
                }
            } else if (v.getId() == ll_float_item_user.getId()) {
                openUserCenter();
            } else if (v.getId() == ll_float_item_identify.getId()) {
                openIdentify();
            }
        }
    };

    private void floatIconVisible() {
        if (ll_float_layout != null) {
            ll_float_layout.setVisibility(View.VISIBLE);
        }
    }

    private void floatIconGone() {
        if (ll_float_layout != null) {
            ll_float_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建底部悬浮窗（在最底部）
     */
    private void initFloatBottom() {
        //悬浮窗参数设置
        initFloatBottomParam();
        //悬浮窗UI
        initFloatBottomUI();
    }

    /**
     * 悬浮窗参数
     */
    private void initFloatBottomParam() {
        mBottomParams = new WindowManager.LayoutParams();

        mBottomParams.type = FloatViewManager.PARAM_TYPE;
        mBottomParams.format = PixelFormat.RGBA_8888;                      // 设置图片格式，效果为背景透明
        mBottomParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //窗口显示不获取焦点
        mBottomParams.gravity = Gravity.LEFT | Gravity.TOP;        // 调整悬浮窗显示的停靠位置为左侧置顶
        mBottomParams.x = 0;
        // The bottom window's y is set to the app screen height, and gravity is TOP.
        mBottomParams.y = ScreenUtils.getAppScreenHeight(mActivity);
        mBottomParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mBottomParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 初始化UI
     */
    private void initFloatBottomUI() {
        bottomLayout = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_bottom"), null);
        ll_float_bottom = (LinearLayout) bottomLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_bottom"));
        tv_float_bottom = (TextView) bottomLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_float_bottom"));

        // Added before the icon window and hidden straight after, so it exists only to be shown
        // while a drag is in progress.
        mWindowManager.addView(bottomLayout, mBottomParams);// 显示悬浮窗

        bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        floatBottomGone();
    }

    /**
     * 展示悬浮窗底下的ll
     */
    private void floatBottomVisible() {
        if (ll_float_bottom != null) {
            ll_float_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏悬浮窗底下的ll
     */
    private void floatBottomGone() {
        if (ll_float_bottom != null) {
            ll_float_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 判断抬起位置是否到达顶部状态栏区域
     *
     * @return 到达返回true，否则返回false
     */
    private boolean isFloatMoveLimit(MotionEvent event) {
        boolean isLimit = false;
        try {
            float rawY = event.getRawY();
            // For example, with a 60-pixel status bar and an icon 120 tall, any release at rawY of
            // 120 or less counts as the limit. Exceptions are swallowed, which leaves the result
            // false.
            if (rawY <= iv_float.getMeasuredHeight() / 2 + ScreenUtils.getStatusBarHeight()) {
                SdkLogUtils.i(TAG,"isFloatMoveLimit：true");
                isLimit = true;
            }
        } catch (Exception e) {
        }
        return isLimit;
    }
    /**
     * 判断是否为点击，如果移动距离大于临界点，则判断为移动，否则为点击
     *
     * @return 是移动返回true，点击返回false
     */
    private boolean isFloatViewMove(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        int moveX = (int) Math.abs(rawX - mFloatIconBeforeRawX);
        int moveY = (int) Math.abs(rawY - mFloatIconBeforeRawY);

        // Squared distances are compared, which avoids a square root. With a slop of 8 and moves
        // of 5 and 6, 25 + 36 = 61 is not above 64, so the gesture is a tap.
        boolean isMove = moveX * moveX + moveY * moveY > mScaledTouchSlop * mScaledTouchSlop;
        SdkLogUtils.i(TAG,"isFloatViewMove："+isMove);
        return isMove;
    }

    /**
     * 判断是否滑动到隐藏区域
     */
    private boolean isScrollHideArea(int iconTopY) {
        int screenHeight = ScreenUtils.getAppScreenHeight(mActivity);
        // The threshold is the screen height minus the strip height minus the icon height, plus
        // 10. For example, 1920 - 150 - 120 + 10 = 1660, so an icon whose top Y is 1660 or more
        // counts as dropped.
        int hideRegion = screenHeight - ll_float_bottom.getMeasuredHeight() - iv_float.getMeasuredHeight() + 10;

        SdkLogUtils.i(TAG, "滑动隐藏区域：" + iconTopY + "-" + screenHeight + "-" + hideRegion);
        boolean isScrollHideArea = iconTopY >= hideRegion;
        SdkLogUtils.i(TAG, "滑动到隐藏区域：" + isScrollHideArea);
        return isScrollHideArea;
    }

    /**
     * 悬浮窗 - 回弹
     * 悬浮窗回弹到最接近屏幕的一侧
     */
    private void pullover(int duration) {

        //从右回到左
        mFloatIconParams.x = 0;
        // The icon goes to the left edge by default, and only a last X past half the display width
        // switches it to the right.
        mFloatIconParams.y = mFloatIconRawY;
        mFloatIconShowLeft = true;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        if (mFloatIconRawX > widthPixels / 2) {

            // For example, on a display 1080 wide, an X of 700 is past 540, so x becomes 1580 and
            // the right-side image is chosen.
            mFloatIconParams.x = widthPixels + 500;
            mFloatIconShowLeft = false;
        }
        // A zero duration, used when showing, applies the edge image and collapse immediately;
        // otherwise any earlier pending message is dropped, so only the latest release schedules
        // the refresh.
        if (duration == 0) {
            refreshLayout();
        } else {
            mWindowManager.updateViewLayout(floatLayout, mFloatIconParams);
            // 在一定时间后悬浮窗口还原图案
            handler.removeMessages(mHandlerFlag);
            Message message = handler.obtainMessage(mHandlerFlag);
            handler.sendMessageDelayed(message, duration);
        }
    }

    private void refreshLayout() {
        iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable",
                mFloatIconShowLeft ? "dk_sdk_pull_left" : "dk_sdk_pull_right"));
        // The panel is collapsed only when the identity entry is enabled, and mIsShowMore is reset
        // so that dragging works again.
        if (mIsShowIdentify) {
            mIsShowMore = false;
            ll_float_layout.removeView(floatLayoutItem);
        }
        mWindowManager.updateViewLayout(floatLayout, mFloatIconParams);
    }

    /**
     * 打开实名认证
     */
    public void openIdentify() {
        openPage(ApiUrls.getIdentityUrl(), "实名认证");
    }

    /**
     * 打开用户中心
     */
    @Override
    public void openUserCenter() {
        openPage(ApiUrls.getUserCenterUrl(), "用户中心");
    }

    /**
     * 打开h5界面
     */
    private void openPage(String url, String title) {
        WebRequestBean bean = new WebRequestBean();
        // The parameters come from an HttpRequest built with the JSON of a new WebRequestBean and
        // are then turned into a URL parameter string for the web page activity.
        HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(bean));

        String params = CommonHelper.getUrlObjectParams(request.getHttpParams().getParams());

        DkWebCenterActivity.openActivity(mActivity, url, title, params);
    }

    /**
     * 设置悬浮窗初始位置
     */
    @Override
    public void setInitXY(int x, int y) {
        // Only the stored position changes; it shows on screen at the next pullover, which runs on
        // show and after each release.
        mFloatIconRawX = x;
        mFloatIconRawY = y;
    }

    @Override
    public void removeFloat() {
        // Pending handler messages are cleared first, so a delayed refreshLayout cannot run
        // against windows that are being removed.
        hiddenFloat();
        if (bottomLayout != null) {
            // Each window is emptied, detached and nulled, which makes the next createFloatView
            // build a fresh window.
            bottomLayout.removeAllViews();
            mWindowManager.removeView(bottomLayout);
            bottomLayout = null;
        }
        if (floatLayout != null) {
            floatLayout.removeAllViews();
            mWindowManager.removeView(floatLayout);
            floatLayout = null;
        }
		instance = null;
    }

    @Override
    public void showFloat() {
        // The windows can be shown again after hiddenFloat, and are rebuilt after removeFloat.
        createFloatView();
    }

    @Override
    public void hiddenFloat() {
        floatBottomGone();
        floatIconGone();
        // A null token removes every queued message and callback. Both windows stay attached but
        // hidden.
        handler.removeCallbacksAndMessages(null);
    }
}
