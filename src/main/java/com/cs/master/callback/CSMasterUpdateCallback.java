/*
 * Single-method callback that signals the update check has finished.
 */
package com.cs.master.callback;

/**
 * 检测更新回调，hasPop：是否弹出了更新框
 */
public interface CSMasterUpdateCallback {

    void checkFinish(boolean hasPop);
}
