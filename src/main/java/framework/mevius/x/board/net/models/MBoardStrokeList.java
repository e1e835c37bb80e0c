/*
 * List model whose createItemModel supplies each new element as an empty MBoardStroke.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardStrokeList extends AVListModel<MBoardStroke>
{
    @Override
    protected MBoardStroke createItemModel()
    {
        return new MBoardStroke();
    }
}
