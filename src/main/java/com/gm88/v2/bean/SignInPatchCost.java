package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 补签花费: the coins one make-up sign-in costs.
 */
public class SignInPatchCost implements Serializable {
    private int cost;

    public int getCost() {
        return cost;
    }
}
