package com.obmerel.achat.bean.room;

import java.util.List;

public interface UnsolveChargeCacheDao {
    void insertAll(List<UnsolveChargeCache> list);

    void delete(UnsolveChargeCache unsolveTaskCache);

    void deleteByUserId(int userId);

    void deleteAll();

    List<UnsolveChargeCache> getUnsolveChargeByUserId(int userId);

    void updateChargeNumByUserId(int chargeNum, int userId);
}
