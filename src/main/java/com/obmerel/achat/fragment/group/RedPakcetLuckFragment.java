package com.obmerel.achat.fragment.group;

/**
 * 拼手气红包: page of SendRedPacketFromGroupNewActivity, bound by RedPakcetLuckFragment_ViewBinding.
 */
public class RedPakcetLuckFragment extends RedPakcetBaseFragment {

    @Override
    protected int getRedType() {
        return 2;
    }
}
