package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * Stand-in for the app-factory host: finds a KV provider by its registered name.
 */
public interface IDataCenter {
    IKvDataProvider getKvProvider(String name);

    void registerKvProvider(IKvDataProvider provider);
}
