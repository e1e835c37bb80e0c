/*
 * List model whose createItemModel supplies each new element as an empty MBoardText.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardTextList extends AVListModel<MBoardText>
{
    @Override
    protected MBoardText createItemModel()
    {
        return new MBoardText();
    }
}
