/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * The named parameters of a call.
 */
public class SDKParams extends HashMap<String, Object> {
}
