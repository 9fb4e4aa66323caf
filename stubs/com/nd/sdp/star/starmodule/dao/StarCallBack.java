package com.nd.sdp.star.starmodule.dao;

/**
 * Replacement for the star module's callback: gets a request's result on the main thread.
 */
public interface StarCallBack<T> {
    void onSuccess(T result);
}
