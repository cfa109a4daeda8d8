/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.even;

/**
 * Base of an event receiver: UCGameSdk answers each call by invoking the receiver's
 * {@link Subscribe} method for that event.
 */
public abstract class SDKEventReceiver {
}
