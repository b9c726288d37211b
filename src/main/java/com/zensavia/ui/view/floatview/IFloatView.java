package com.zensavia.ui.view.floatview;

/**
 * 悬浮窗接口，FloatViewManager 通过它操作悬浮窗
 */
public interface IFloatView {

    /**
     * 移除悬浮窗
     */
    void removeFloat();

    /**
     * 显示悬浮窗
     */
    void showFloat();

    /**
     * 隐藏悬浮窗
     */
    void hiddenFloat();

    /**
     * 设置悬浮窗初始位置
     */
    void setInitXY(int x, int y);

    /**
     * 打开用户中心
     */
    void openUserCenter();
}
