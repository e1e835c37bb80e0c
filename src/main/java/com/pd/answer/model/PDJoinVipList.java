/*
 * List model typed to PDJoinVip items, supplying the factory for new items.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDJoinVipList extends AVListModel<PDJoinVip>
{
    
    public PDJoinVipList()
    {
    }
    
    
    @Override
    protected PDJoinVip createItemModel()
    {
        // Each call returns a distinct object rather than a shared one.
        return new PDJoinVip();
    }
    

    
    
}
