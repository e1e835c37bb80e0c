/*
 * Typed list of PDFollowing items, where createItemModel returns a new, empty PDFollowing on each
 * call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDFollowingList extends AVListModel<PDFollowing>
{
    
    public PDFollowingList()
    {
    }
    
    
    @Override
    protected PDFollowing createItemModel()
    {
        return new PDFollowing();
    }
    

    
    
}
