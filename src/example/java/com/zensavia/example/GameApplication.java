package com.zensavia.example;

import android.app.Application;

import com.zensavia.sdk.ZensaVia;

/**
 * The game's Application: the SDK's start, part 1.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This is part 1 of the start. A later call with the same application returns at once.
        ZensaVia.getInstance().onApplicationCreate(this);
    }
}
