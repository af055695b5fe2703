/*
 * Callback that receives the adapter position of a tapped service button.
 */
package com.obmerel.achat.utils.shouxinyi;

public interface ValueAddCallBack {
    void onItemCLicked(int position);
}
