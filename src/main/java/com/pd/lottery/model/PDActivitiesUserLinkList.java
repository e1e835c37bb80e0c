/*
 * List model whose base class gets each new, empty PDActivitiesUserLink from createItemModel.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDActivitiesUserLinkList extends AVListModel<PDActivitiesUserLink> {

    @Override
    protected PDActivitiesUserLink createItemModel() {
        return new PDActivitiesUserLink();
    }

}
