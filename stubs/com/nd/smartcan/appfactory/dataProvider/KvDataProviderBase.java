package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app-factory host: a KV provider that keeps its observers per key and tells
 * them of a change through {@link #notifyChange(String, String)}.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {
    /**
     * Observers are kept as {key, observer} pairs, and a null key matches every change.
     * notifyChange copies the list under the lock and calls the observers outside it.
     */
    private final List<Object[]> mObservers = new ArrayList<Object[]>();

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        mObservers.add(new Object[]{key, observer});
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            if (mObservers.get(i)[1] == observer) {
                mObservers.remove(i);
            }
        }
    }

    protected void notifyChange(String key, String value) {
        List<Object[]> observers;
        synchronized (this) {
            observers = new ArrayList<Object[]>(mObservers);
        }
        for (Object[] entry : observers) {
            if (entry[0] == null || entry[0].equals(key)) {
                ((IKvDataObserver) entry[1]).onChange(this, key, value);
            }
        }
    }
}
