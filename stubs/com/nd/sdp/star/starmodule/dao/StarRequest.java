package com.nd.sdp.star.starmodule.dao;

/**
 * Replacement for the star module's request: one unit of work run off the main thread.
 */
public interface StarRequest<T> {
    T execute() throws Exception;
}
