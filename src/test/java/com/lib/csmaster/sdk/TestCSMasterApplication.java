package com.lib.csmaster.sdk;

import java.io.IOException;

import server.SdkServer;

/**
 * The app as Robolectric starts it for every test and start (its "Test" + application name):
 * the SDK's addresses point at the server stand-in before CSMasterApplication's start-up
 * (activation, unique id) runs, so no run reaches out to the production hosts.
 */
public class TestCSMasterApplication extends CSMasterApplication {
    public static SdkServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = SdkServer.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.pointSdkAt();
        super.onCreate();
    }
}
