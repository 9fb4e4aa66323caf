package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Stand-in for the app-factory host: told when a key of a KV provider changes.
 */
public interface IKvDataObserver {
    void onChange(KvDataProviderBase base, String key, String value);
}
