package com.nd.pbl.pblcomponent.base.uc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's profile from the user center: nickname, signature and department.
 */
public class UcUserInfo {
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("signature")
    private String signature;
    @JsonProperty("department")
    private String mstrDepart;

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getMstrDepart() {
        return mstrDepart;
    }
}
