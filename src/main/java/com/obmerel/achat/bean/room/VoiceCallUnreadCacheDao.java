package com.obmerel.achat.bean.room;

import java.util.List;

public interface VoiceCallUnreadCacheDao {
    void deleteAll();

    void deleteById(int msgId);

    void insertAll(List<VoiceCallUnreadCache> cachelist);

    void update(VoiceCallUnreadCache cache);

    List<VoiceCallUnreadCache> getById(int msgId);

    void delete(VoiceCallUnreadCache cache);
}
