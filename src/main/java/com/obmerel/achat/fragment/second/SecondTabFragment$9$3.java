/*
 * Load-more listener for the list adapter: it advances the fragment's page counter, sets pageLimit
 * to 1, then asks mAdManager to load with argument 1.
 */
package com.obmerel.achat.fragment.second;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SecondTabFragment$9$3 implements BaseQuickAdapter.RequestLoadMoreListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$3(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onLoadMoreRequested() {
      // Both fields are updated before loadData runs, so anything that reads them during that load
      // sees the new page.
      ++this.this$1.this$0.page;
      this.this$1.this$0.pageLimit = 1;
      this.this$1.this$0.mAdManager.loadData(1);
   }
}
