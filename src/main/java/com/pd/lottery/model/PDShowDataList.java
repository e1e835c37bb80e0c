/*
 * Lists PDShowData items; createItemModel gives the base class each fresh item.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDShowDataList extends AVListModel<PDShowData> {

    @Override
    protected PDShowData createItemModel() {
        return new PDShowData();
    }

}
