/*
 * Holds one phone string, read and written through its getter and setter.
 */
package com.obmerel.achat.event;

public class UpdatePhone {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
