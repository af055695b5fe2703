package com.obmerel.achat.fragment.group;

/**
 * 普通红包: page of SendRedPacketFromGroupNewActivity, bound by RedPakcetCommonFragment_ViewBinding.
 */
public class RedPakcetCommonFragment extends RedPakcetBaseFragment {

    @Override
    protected int getRedType() {
        return 1;
    }
}
