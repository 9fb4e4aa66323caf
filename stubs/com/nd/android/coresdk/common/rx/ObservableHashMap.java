package com.nd.android.coresdk.common.rx;

import android.database.DataSetObserver;

import java.util.HashMap;

/**
 * Replacement for the IM core SDK's observable map: a HashMap that reports each put and each
 * removal of a present key to its observer.
 */
public class ObservableHashMap<K, V> extends HashMap<K, V> {
    private final DataSetObserver mObserver;

    public ObservableHashMap(DataSetObserver observer) {
        mObserver = observer;
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        mObserver.onChanged();
        return old;
    }

    @Override
    public V remove(Object key) {
        boolean present = containsKey(key);
        V old = super.remove(key);
        if (present) {
            mObserver.onChanged();
        }
        return old;
    }
}
