package com.obmerel.achat.common;

/**
 * A screen with the common title bar (tv_bar_title, tv_bar_toolbar), closed by its back button
 * or by swiping from the left edge.
 */
public abstract class BaseActivityWithTitleBar extends BaseLogRegActivity {
}
