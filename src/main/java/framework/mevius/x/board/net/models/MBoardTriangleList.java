/*
 * List model whose createItemModel supplies each new element as an empty MBoardTriangle with every
 * value unset.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardTriangleList extends AVListModel<MBoardTriangle>
{
    @Override
    protected MBoardTriangle createItemModel()
    {
        return new MBoardTriangle();
    }
}
