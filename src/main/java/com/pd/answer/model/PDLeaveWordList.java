/*
 * Typed list of PDLeaveWord items, where createItemModel returns a new, empty PDLeaveWord on each
 * call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDLeaveWordList extends AVListModel<PDLeaveWord>
{
    
    public PDLeaveWordList()
    {
    }
    
    
    @Override
    protected PDLeaveWord createItemModel()
    {
        return new PDLeaveWord();
    }
    

    
    
}
