/*
 * Holds one board triangle record as a model of ten optional values: a page and a colour as ints,
 * a stroke width and three numbered x/y pairs as floats, and a screen tag string. Each primitive
 * value sits beside a boolean presence flag that its setter turns on, while the screen tag counts
 * as present exactly when it is non-null. Getters throw VModelAccessException for an absent value,
 * so callers check the matching has method first. The base model reads and writes the values by
 * field index through onObtainField and onAssignField, and convert copies the whole state into
 * another triangle.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardTriangle extends VBaseObjectModel
{
    /**
     * Every primitive field is paired with the mHas flag after it, because the value alone cannot
     * tell a default zero from a stored zero.
     */
    private int mPage;
    private boolean mHasPage;
    private float mStrokeWidth;
    private boolean mHasStrokeWidth;
    private int mColor;
    private boolean mHasColor;
    /**
     * The tag has no flag of its own: null means absent, so setScreenTag(null) clears it.
     */
    private String mScreenTag;
    private float mScaleX1;
    private boolean mHasScaleX1;
    private float mScaleY1;
    private boolean mHasScaleY1;
    private float mScaleX2;
    private boolean mHasScaleX2;
    private float mScaleY2;
    private boolean mHasScaleY2;
    private float mScaleX3;
    private boolean mHasScaleX3;
    private float mScaleY3;
    private boolean mHasScaleY3;


    /**
     * These names label each value when it is handed to the field setter and when
     * VModelAccessException reports a missing field.
     */
    public static final String S_PAGE = "page";
    public static final String S_STROKE_WIDTH = "stroke_width";
    public static final String S_COLOR = "color";
    public static final String S_SCREEN_TAG = "screen_tag";
    public static final String S_SCALE_X1 = "scale_x1";
    public static final String S_SCALE_X2 = "scale_x2";
    public static final String S_SCALE_X3 = "scale_x3";
    public static final String S_SCALE_Y1 = "scale_y1";
    public static final String S_SCALE_Y2 = "scale_y2";
    public static final String S_SCALE_Y3 = "scale_y3";

    /**
     * These are alternative keys for the ten fields; both switches below accept each of them as
     * well as a small ordinal from 0 to 9.
     */
    public static final int PAGE = 3433103;
    public static final int STROKE_WIDTH = -241402625;
    public static final int COLOR = 94842723;
    public static final int SCREEN_TAG = -417031865;
    public static final int SCALE_X1 = -891851314;
    public static final int SCALE_X2 = -891851313;
    public static final int SCALE_X3 = -891851312;
    public static final int SCALE_Y1 = -891851283;
    public static final int SCALE_Y2 = -891851282;
    public static final int SCALE_Y3 = -891851281;
    @Override
    public int getMemberCount()
    {
        // Adds this class's ten fields to whatever the base class counts; the ten fields use the
        // ordinals 0 to 9 in the switches below.
        return super.getMemberCount() + 10;
    }

    public String getScreenTag()
    {
        // Unlike the other getters, this one tests the string itself, since the tag has no flag.
        if(mScreenTag == null)
        {
            throw new VModelAccessException(this, S_SCREEN_TAG);
        }
        return mScreenTag;
    }

    public int getPage()
    {
        // A fresh instance has every flag false, so any getter called before its setter or an
        // assignment throws.
        if(!mHasPage)
        {
            throw new VModelAccessException(this, S_PAGE);
        }
        return mPage;
    }

    public int getColor()
    {
        if(!mHasColor)
        {
            throw new VModelAccessException(this, S_COLOR);
        }
        return mColor;
    }

    public float getStrokeWidth()
    {
        if(!mHasStrokeWidth)
        {
            throw new VModelAccessException(this, S_STROKE_WIDTH);
        }
        return mStrokeWidth;
    }

    public float getScaleX1()
    {
        if(!mHasScaleX1)
        {
            throw new VModelAccessException(this, S_SCALE_X1);
        }
        return mScaleX1;
    }

    public float getScaleY1()
    {
        if(!mHasScaleY1)
        {
            throw new VModelAccessException(this, S_SCALE_Y1);
        }
        return mScaleY1;
    }

    public float getScaleX2()
    {
        if(!mHasScaleX2)
        {
            throw new VModelAccessException(this, S_SCALE_X2);
        }
        return mScaleX2;
    }

    public float getScaleY2()
    {
        if(!mHasScaleY2)
        {
            throw new VModelAccessException(this, S_SCALE_Y2);
        }
        return mScaleY2;
    }

    public float getScaleX3()
    {
        if(!mHasScaleX3)
        {
            throw new VModelAccessException(this, S_SCALE_X3);
        }
        return mScaleX3;
    }

    public float getScaleY3()
    {
        if(!mHasScaleY3)
        {
            throw new VModelAccessException(this, S_SCALE_Y3);
        }
        return mScaleY3;
    }

    public void setScreenTag(String screenTag)
    {
        mScreenTag = screenTag;
    }

    public void setPage(int page)
    {
        // Storing a value also marks it present; no method here unsets a primitive field, though
        // convert from a triangle whose flag is false does.
        mPage = page;
        mHasPage = true;
    }

    public void setColor(int color)
    {
        mColor = color;
        mHasColor = true;
    }

    public void setStrokeWidth(float strokeWidth)
    {
        mStrokeWidth = strokeWidth;
        mHasStrokeWidth = true;
    }

    public void setScaleX1(float scaleX1)
    {
        mScaleX1 = scaleX1;
        mHasScaleX1 = true;
    }

    public void setScaleY1(float scaleY1)
    {
        mScaleY1 = scaleY1;
        mHasScaleY1 = true;
    }

    public void setScaleX2(float scaleX2)
    {
        mScaleX2 = scaleX2;
        mHasScaleX2 = true;
    }

    public void setScaleY2(float scaleY2)
    {
        mScaleY2 = scaleY2;
        mHasScaleY2 = true;
    }

    public void setScaleX3(float scaleX3)
    {
        mScaleX3 = scaleX3;
        mHasScaleX3 = true;
    }

    public void setScaleY3(float scaleY3)
    {
        mScaleY3 = scaleY3;
        mHasScaleY3 = true;
    }

    public boolean hasScreenTag()
    {
        // Present exactly when a non-null tag is stored, so an empty string still counts as
        // present.
        return mScreenTag != null;
    }

    public boolean hasPage()
    {
        return mHasPage;
    }

    public boolean hasColor()
    {
        return mHasColor;
    }

    public boolean hasStrokeWidth()
    {
        return mHasStrokeWidth;
    }

    public boolean hasScaleX1()
    {
        return mHasScaleX1;
    }

    public boolean hasScaleY1()
    {
        return mHasScaleY1;
    }

    public boolean hasScaleX2()
    {
        return mHasScaleX2;
    }

    public boolean hasScaleY2()
    {
        return mHasScaleY2;
    }

    public boolean hasScaleX3()
    {
        return mHasScaleX3;
    }

    public boolean hasScaleY3()
    {
        return mHasScaleY3;
    }

    @Override
    protected void onObtainField(int index, IVFieldSetter fieldSetter)
    {
        // Each field answers to both its large key and its ordinal, so index 1 and PAGE both
        // report the page. The ordinals run screen tag 0, page 1, colour 2, stroke width 3, then
        // X1, Y1, X2, Y2, X3 and Y3 as 4 to 9.
        switch (index) {
        case PAGE:
        case 1:
            // The presence flag travels with the value, so the field setter receives whether mPage
            // is a stored number or only the default zero.
            fieldSetter.setIntValue(mHasPage, S_PAGE, mPage);
            break;
        case STROKE_WIDTH:
        case 3:
            fieldSetter.setFloatValue(mHasStrokeWidth, S_STROKE_WIDTH, mStrokeWidth);
            break;
        case COLOR:
        case 2:
            fieldSetter.setIntValue(mHasColor, S_COLOR, mColor);
            break;
        case SCREEN_TAG:
        case 0:
            // No flag is passed for the tag, because a null mScreenTag is what marks it absent.
            fieldSetter.setStringValue(S_SCREEN_TAG, mScreenTag);
            break;
        case SCALE_X1:
        case 4:
            fieldSetter.setFloatValue(mHasScaleX1, S_SCALE_X1, mScaleX1);
            break;
        case SCALE_X2:
        case 6:
            fieldSetter.setFloatValue(mHasScaleX2, S_SCALE_X2, mScaleX2);
            break;
        case SCALE_X3:
        case 8:
            fieldSetter.setFloatValue(mHasScaleX3, S_SCALE_X3, mScaleX3);
            break;
        case SCALE_Y1:
        case 5:
            fieldSetter.setFloatValue(mHasScaleY1, S_SCALE_Y1, mScaleY1);
            break;
        case SCALE_Y2:
        case 7:
            fieldSetter.setFloatValue(mHasScaleY2, S_SCALE_Y2, mScaleY2);
            break;
        case SCALE_Y3:
        case 9:
            fieldSetter.setFloatValue(mHasScaleY3, S_SCALE_Y3, mScaleY3);
            break;
        default:
            // Any index outside these twenty labels is left to the base class.
            super.onObtainField(index, fieldSetter);
            break;
        }
    }

    @Override
    protected boolean onAssignField(int index, IVFieldGetter fieldGetter)
    {
        // Stays true for every field handled here; only the base class can refuse an index.
        boolean accept = true;
        switch (index) {
        case PAGE:
        case 1:
            // Going through the setters marks each assigned field present. For example, assigning
            // index 4 with 0.5 makes hasScaleX1 true and getScaleX1 return 0.5.
            setPage(fieldGetter.getIntValue());
            break;
        case STROKE_WIDTH:
        case 3:
            setStrokeWidth(fieldGetter.getFloatValue());
            break;
        case COLOR:
        case 2:
            setColor(fieldGetter.getIntValue());
            break;
        case SCREEN_TAG:
        case 0:
            // A null string from the getter leaves the tag absent, since hasScreenTag tests for
            // null.
            setScreenTag(fieldGetter.getStringValue());
            break;
        case SCALE_X1:
        case 4:
            setScaleX1(fieldGetter.getFloatValue());
            break;
        case SCALE_X2:
        case 6:
            setScaleX2(fieldGetter.getFloatValue());
            break;
        case SCALE_X3:
        case 8:
            setScaleX3(fieldGetter.getFloatValue());
            break;
        case SCALE_Y1:
        case 5:
            setScaleY1(fieldGetter.getFloatValue());
            break;
        case SCALE_Y2:
        case 7:
            setScaleY2(fieldGetter.getFloatValue());
            break;
        case SCALE_Y3:
        case 9:
            setScaleY3(fieldGetter.getFloatValue());
            break;
        default:
            // For an index this class does not own, the result is whatever the base reports.
            accept = super.onAssignField(index, fieldGetter);
            break;
        }
        return accept;
    }

    @Override
    public <T extends IVModel> T convert(T instance)
    {
        // Only another MBoardTriangle receives this state; any other instance goes straight to the
        // base convert.
        if(instance instanceof MBoardTriangle)
        {
            MBoardTriangle model = (MBoardTriangle) instance;
            // Values and flags are copied as pairs, so a field absent here becomes absent in the
            // target even if it held a value before.
            model.mScreenTag = mScreenTag;
            model.mPage = mPage;
            model.mHasPage = mHasPage;
            model.mColor = mColor;
            model.mHasColor = mHasColor;
            model.mStrokeWidth = mStrokeWidth;
            model.mHasStrokeWidth = mHasStrokeWidth;
            model.mScaleX1 = mScaleX1;
            model.mHasScaleX1 = mHasScaleX1;
            model.mScaleY1 = mScaleY1;
            model.mHasScaleY1 = mHasScaleY1;
            model.mScaleX2 = mScaleX2;
            model.mHasScaleX2 = mHasScaleX2;
            model.mScaleY2 = mScaleY2;
            model.mHasScaleY2 = mHasScaleY2;
            model.mScaleX3 = mScaleX3;
            model.mHasScaleX3 = mHasScaleX3;
            model.mScaleY3 = mScaleY3;
            model.mHasScaleY3 = mHasScaleY3;
        }
        // Runs after the copy so the base class can add its own state, and its return value is
        // what the caller gets.
        return super.convert(instance);
    }
}
