package com.obmerel.achat.bean.room;

import java.util.List;

public interface SecrityOutUserCacheDao {
    void insertAll(List<SecrityOutUserCache> list);

    void deleteAll();

    List<SecrityOutUserCache> getSecByUserId(String userId, int type);
}
