/*
 * A single no-argument callback; whatever the game does in onExit is the whole exit.
 */
package com.zensavia.sdk.core.listener;

/**
 * 退出游戏回调：玩家在退出对话框中确认退出时调用，由游戏自行退出
 */
public interface ExitGameListener {
    void onExit();
}
