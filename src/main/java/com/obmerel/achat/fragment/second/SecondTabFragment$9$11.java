/*
 * Click handler identical in effect to its sibling: it calls getFindThread(true, 0) on the outer
 * fragment.
 */
package com.obmerel.achat.fragment.second;

import android.view.View;

class SecondTabFragment$9$11 implements View.OnClickListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$11(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onClick(View v) {
      this.this$1.this$0.getFindThread(true, 0);
   }
}
