package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * Stand-in for the app-factory host: the key-value bag that events carry.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {
}
