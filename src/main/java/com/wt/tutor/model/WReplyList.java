/*
 * List model that makes a new, empty WReply for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 回复列表模型类
 */

public class WReplyList extends AVListModel<WReply> {
    @Override
    protected WReply createItemModel() {
        return new WReply();
    }
}
