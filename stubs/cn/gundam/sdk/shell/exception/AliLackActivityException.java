/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when a call is made without an Activity.
 */
public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("activity is null");
    }
}
