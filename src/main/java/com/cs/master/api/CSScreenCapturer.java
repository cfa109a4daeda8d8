package com.cs.master.api;

/**
 * 截图回调，由游戏通过setScreenCapturer设置
 */
public interface CSScreenCapturer {
}
