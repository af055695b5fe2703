package com.obmerel.achat.common;

import io.reactivex.disposables.Disposable;

/**
 * One shared slot for the request in flight, so a newer request can dispose of the older one.
 */
public enum RequestManager {
    RequestManager;

    public Disposable currDisposable;
}
