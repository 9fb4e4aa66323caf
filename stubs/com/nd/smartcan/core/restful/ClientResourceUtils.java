package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Replacement for the smartcan REST core's helper: writes an object as JSON with Jackson.
 */
public class ClientResourceUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String turnObjectToJsonParams(Object object) throws JsonProcessingException {
        return MAPPER.writeValueAsString(object);
    }
}
