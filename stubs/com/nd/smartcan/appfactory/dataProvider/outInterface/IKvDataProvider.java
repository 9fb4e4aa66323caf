package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * Stand-in for the app-factory host: a named key-value source that one component offers others.
 */
public interface IKvDataProvider {
    String getProviderName();

    String getString(String key);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
