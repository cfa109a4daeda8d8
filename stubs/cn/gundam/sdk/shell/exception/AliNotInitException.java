/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when a call is made before initSdk.
 */
public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("sdk not initialized");
    }
}
