/*
 * Holds the user data returned after login verification, filled field by field through setters.
 * Strings stay null, the ints stay 0 and register stays false until they are set.
 */
package com.cs.master.entity.user;

/**
 * 登录验证后服务器返回的用户信息
 */
public class CSMasterGotUserInfo {
    /**
     * status and register can be set, but this class declares no getter for them.
     */
    private String status;
    private String token;
    private String userName;
    /**
     * An int, so only whole values can be held.
     */
    private int monney;
    private String timestamp;
    /**
     * Field and accessor names keep the snake_case form as they stand, so the getters are
     * getPay_times, getSession_id and getRegister_time.
     */
    private int pay_times;
    private boolean register;
    private String session_id;
    private String extra;
    /**
     * Kept as a string with no date parsing here.
     */
    private String register_time;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMonney() {
        return monney;
    }

    public void setMonney(int monney) {
        this.monney = monney;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getPay_times() {
        return pay_times;
    }

    public void setPay_times(int pay_times) {
        this.pay_times = pay_times;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }
}
