/*
 * Two-method callback the exit flow uses to report the player's choice.
 */
package com.cs.master.callback;

/**
 * 退出回调：quit退出游戏，cancel继续游戏
 */
public interface CSMasterQuitCallBack {

    void quit();

    void cancel();
}
