/*
 * Typed list of PDInvitationCodes items, where createItemModel returns a new, empty
 * PDInvitationCodes on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDInvitationCodesList extends AVListModel<PDInvitationCodes>
{
    
    public PDInvitationCodesList()
    {
    }
    
    
    @Override
    protected PDInvitationCodes createItemModel()
    {
        return new PDInvitationCodes();
    }
    

    
    
}
