package com.obmerel.achat.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the tab layouts: a title and no icons.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
