/*
 * Plain holder for the reply status that every reply class inherits.
 */
package com.evvenix.bean;

/**
 * Base of the API server's replies: code "200" means success.
 */
public class BaseBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
