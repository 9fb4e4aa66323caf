package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * Stand-in for the app-factory host: a generated configuration class that builds one map.
 */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
