package com.ralnevio.xingxianyoushenghuo.core.app;

import android.app.Application;

/**
 * Base of the app's Application class. The set-up of push, caches and preferences is done by the
 * subclass; this level only gives the framework one common parent for it.
 */
public class OApplication extends Application {

}
