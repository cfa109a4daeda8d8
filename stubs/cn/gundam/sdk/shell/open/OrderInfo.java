/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.open;

/**
 * The order handed to the pay events (7 created, 8 pay page closed).
 */
public class OrderInfo {
}
