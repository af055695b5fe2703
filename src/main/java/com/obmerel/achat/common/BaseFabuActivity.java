package com.obmerel.achat.common;

/**
 * Base of a full-screen page without the common title bar; see BaseActivity.
 */
public abstract class BaseFabuActivity extends BaseActivity {
}
