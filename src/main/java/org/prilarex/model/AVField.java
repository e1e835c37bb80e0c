/*
 * Mutable implementation of IVField that holds a field's mark in three forms: an index flag, a
 * numeric mark and a string mark. setMark writes all three together, and the getters read them
 * back.
 */
package org.prilarex.model;

public class AVField implements IVField {
    private boolean mIsIndexMark;
    private int mMark;
    private String mSMark;

    public AVField() {
    }

    @Override
    public void setMark(boolean isIndexMark, int mark, String sMark) {
        mIsIndexMark = isIndexMark;
        mMark = mark;
        mSMark = sMark;
    }

    @Override
    public int getMark() {
        return mMark;
    }

    @Override
    public boolean isIndexMark() {
        return mIsIndexMark;
    }

    @Override
    public String getSMark() {
        return mSMark;
    }
}
