/*
 * AVListModel whose items are VReqData objects from the comm package, not a model type from this
 * package; each item the hook creates is a new default VReqData.
 */
package com.pd.answer.model;

import org.prilarex.comm.VReqData;
import org.prilarex.model.AVListModel;

public class PDBoardData extends AVListModel<VReqData> {

    public PDBoardData() {
        super();
    }

    @Override
    protected VReqData createItemModel() {
        return new VReqData();
    }

}
