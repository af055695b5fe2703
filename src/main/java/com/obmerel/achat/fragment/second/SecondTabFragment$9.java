/*
 * Reports or records the startup adverts in the list rows that are fully on screen each time a
 * scroll comes to rest. Row positions come from the fragment's linearLayoutManager and row data
 * from its fta adapter. When the network is available, each advert id goes straight to
 * postAdvSplash with type 1. Otherwise the ids are gathered and appended to the "nonet_advids"
 * preference as a comma-separated list. Any exception ends the scan without further effect.
 */
package com.obmerel.achat.fragment.second;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

class SecondTabFragment$9 extends RecyclerView.OnScrollListener {
    /**
     * Enclosing fragment, which supplies the layout manager, the fta adapter, the hosting activity
     * and postAdvSplash.
     */
    final  SecondTabFragment fragment;
    SecondTabFragment$9(SecondTabFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is handled, so the scan runs once motion stops rather than on every
        // scrolled frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try{

                int firstVisibleItemPosition = fragment.linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // ad ids seen while offline, comma separated
                StringBuilder temstr = new StringBuilder();

                // The scan starts one row before the first fully visible row and stops before the
                // last one, so first 3 and last 7 scan rows 2 to 6. With no fully visible row both
                // positions are -1, so i clamps to 0 and the loop never runs.
                int i=(firstVisibleItemPosition==0)?0:firstVisibleItemPosition-1;

                if (i<0){
                    i=0;
                }

                for ( i =i; i < lastVisibleItemPosition; i++) {
                    if (fragment.getActivity()==null||fragment.getActivity().isDestroyed()){
                        continue;
                    }
                    if (CommonUtils.isNetworkAvailableAdd(fragment.getActivity())){
                        if (fragment.fta!=null&& fragment.fta.getData()!=null&&i< fragment.fta.getData().size()&& fragment.fta.getData().get(i)!=null&&fragment.fta.getData().get(i).getStartingUpAdv()!=null){
                            fragment.postAdvSplash(1,fragment.fta.getData().get(i).getStartingUpAdv().getAdvId()+"");
                        }
                    }else {
                        if (fragment.fta!=null&& fragment.fta.getData()!=null&&i< fragment.fta.getData().size()&& fragment.fta.getData().get(i)!=null&&fragment.fta.getData().get(i).getStartingUpAdv()!=null){
                            temstr.append(String.valueOf(fragment.fta.getData().get(i).getStartingUpAdv().getAdvId()));
                            temstr.append(",");
                        }

                    }

                }
                // Nothing is stored unless at least one offline id was collected.
                if (fragment.getActivity()==null||fragment.getActivity().isDestroyed()||temstr.toString().equals("")){
                    return;
                }
                String strss = (String) PreferencesUtils.getString(fragment.getActivity(), "nonet_advids", "");
                if (!strss.equals("")){
                    // The builder's trailing comma is dropped before joining: stored "5" plus
                    // collected "8,9," gives "5,8,9".
                    strss=strss+","+temstr.toString().substring(0,temstr.toString().length()-1);
                }else {
                    strss=temstr.toString().substring(0,temstr.toString().length()-1);
                }
                PreferencesUtils.putString(fragment.getActivity(),"nonet_advids",strss);
            }catch (Exception s){

            }

        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
