/*
 * List model whose createItemModel returns a new, empty WRecord for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 记录列表模型类
 */

public class WRecordList extends AVListModel<WRecord> {
    @Override
    protected WRecord createItemModel() {
        return new WRecord();
    }
}
