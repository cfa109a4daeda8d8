/*
 * Holds game integration settings: the orientation flag, and the environment flag, which is not
 * stored here but read from CSMasterHttp on each call.
 */
package com.cs.master.entity;

import com.cs.master.http.CSMasterHttp;

/**
 * 游戏接入配置
 */
public class CSMasterConfig {
    /**
     * 横屏：true，竖屏：false（默认）
     */
    private boolean isLandscape;

    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * true：正式环境，false：测试环境，与CSMasterHttp的地址开关一致
     */
    public boolean isDebug() {
        return CSMasterHttp.getIsDebug();
    }
}
