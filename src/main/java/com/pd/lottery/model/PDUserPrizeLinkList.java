/*
 * Lists PDUserPrizeLink items; createItemModel supplies the base class with each empty item.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDUserPrizeLinkList extends AVListModel<PDUserPrizeLink> {

    @Override
    protected PDUserPrizeLink createItemModel() {
        return new PDUserPrizeLink();
    }

}
