package com.nd.social.rbac.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Stand-in for the RBAC SDK's result: the resource codes enabled for the signed-in user.
 */
public class RbacResult {
    @JsonProperty("resources")
    private List<String> resources;

    public List<String> getResources() {
        return resources;
    }
}
