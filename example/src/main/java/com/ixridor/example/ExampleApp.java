/*
 * Keeps a single ContainerHolder for the app's lifetime and returns that same object on every
 * call, so RunExample can compare its container across activities.
 */
package com.ixridor.example;

import android.app.Application;

import ad.view.ContainerHolder;

/**
 * The host app's Application: the SDK hands its fullscreen containers to AdActivity through the
 * holder it returns.
 */
public class ExampleApp extends Application implements ContainerHolder.ContainerProvider {

    private final ContainerHolder holder = new ContainerHolder();

    @Override
    public ContainerHolder getContainerHolder() {
        return holder;
    }
}
