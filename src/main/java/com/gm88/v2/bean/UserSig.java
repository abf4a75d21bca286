/*
 * Holds a single signature string, sig, with plain accessors; it is null until setSig is called.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserSig implements Serializable {

    private String sig;

    @Override
    public String toString() {
        return "UserSig{" +
                "sig='" + sig + '\'' +
                '}';
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
