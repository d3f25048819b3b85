/*
 * Sets up Paper key-value storage as soon as the process starts.
 */
package com.draromex.education;

import android.app.Application;

import io.paperdb.Paper;

/**
 * 应用入口，在任何页面读取 Paper 之前初始化它
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
    }
}
