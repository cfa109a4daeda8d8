/*
 * Holds a floating-window message received from the server as six raw strings. Each string is
 * stored unchanged through its own setter, with no parsing or checks.
 */
package com.cs.master.entity;

/**
 * 服务器返回的悬浮窗消息
 */
public class CSMasterGotFloatMsg {
    /**
     * Kept as strings, so limits, times and flags are not converted to numbers or booleans here.
     */
    private String limitMount;
    private String limitRegister;
    private String payTime;
    private String iconUrl;
    private String open;
    private String version;

    public void setLimitMount(String limitMount) {
        this.limitMount = limitMount;
    }

    public void setLimitRegister(String limitRegister) {
        this.limitRegister = limitRegister;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
