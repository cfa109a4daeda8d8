/*
 * Stand-in for the UC game SDK (a sign-in and billing service), not the real SDK: a plain
 * replacement with only the members CSMasterSDK uses, so that the project's code can run here.
 */
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the receiver method that handles one event number.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
