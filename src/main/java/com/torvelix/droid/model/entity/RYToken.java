/*
 * Carries a single token string from the server and is read only.
 */
package com.torvelix.droid.model.entity;

/**
 * 融云 token
 */
public class RYToken {
    private String token;

    public String getToken() {
        return token;
    }
}
