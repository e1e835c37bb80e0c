/*
 * Lists PDPrize items; createItemModel supplies each new, empty item.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDPrizeList extends AVListModel<PDPrize> {

    @Override
    protected PDPrize createItemModel() {
        return new PDPrize();
    }

}
