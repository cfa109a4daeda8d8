package com.velvonex.sdk.analysis.network;

/**
* retry异常
*/
public class RetryError extends Exception {

}
