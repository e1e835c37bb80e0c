/*
 * List model that creates a new, empty WRect for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WRectList extends AVListModel<WRect> {
    @Override
    protected WRect createItemModel() {
        return new WRect();
    }
}
