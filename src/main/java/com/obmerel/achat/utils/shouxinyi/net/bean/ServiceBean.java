package com.obmerel.achat.utils.shouxinyi.net.bean;

/**
 * One value-added service of the wallet, shown as a button by ValueAddAdapter.
 */
public class ServiceBean {
    private String name;

    public String getName() {
        return name;
    }
}
