package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 余额与收支记录
 */
public class BalaneEntity {
    private String total;
    private List<RecordEntity> mRcordList;

    public String getTotal() {
        return total;
    }

    public List<RecordEntity> getmRcordList() {
        return mRcordList;
    }
}
