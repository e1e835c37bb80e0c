/*
 * Holds one stroke record as optional typed fields: screen tag, tag, page, colour and stroke
 * width. Callers set and read fields through the accessors, while the base model reaches the same
 * fields by index through onObtainField and onAssignField. Each field is tracked as present or
 * absent, and reading an absent one throws VModelAccessException. convert copies the values and
 * presence state into another MBoardStroke before handing off to the base convert.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardStroke extends VBaseObjectModel
{
    /**
     * An int or float cannot be null, so each one is paired with a flag that its setter raises,
     * while the string fields use null to mean absent.
     */
    private int mPage;
    private boolean mHasPage;
    private int mColor;
    private boolean mHasColor;
    private String mTag;
    private float mStrokeWidth;
    private boolean mHasStrokeWidth;
    private String mScreenTag;


    public static final String S_STROKE_WIDTH = "stroke_width";
    public static final String S_PAGE = "page";
    public static final String S_SCREEN_TAG = "screen_tag";
    public static final String S_TAG = "tag";
    public static final String S_COLOR = "color";

    /**
     * Each field can be addressed either by one of these constants or by its position 0 to 4 in
     * the switches below, so both sets of labels must stay distinct, since Java rejects a
     * duplicate case label.
     */
    public static final int STROKE_WIDTH = -241402625;
    public static final int PAGE = 3433103;
    public static final int SCREEN_TAG = -417031865;
    public static final int TAG = 114586;
    public static final int COLOR = 94842723;
    @Override
    public int getMemberCount()
    {
        // The five members added here sit at positions 0 screen_tag, 1 tag, 2 page, 3 color and 4
        // stroke_width in the field switches.
        return super.getMemberCount() + 5;
    }

    public String getScreenTag()
    {
        // Reading an unset field throws rather than returning null, so callers check hasScreenTag
        // first.
        if(mScreenTag == null)
        {
            throw new VModelAccessException(this, S_SCREEN_TAG);
        }
        return mScreenTag;
    }

    public String getTag()
    {
        if(mTag == null)
        {
            throw new VModelAccessException(this, S_TAG);
        }
        return mTag;
    }

    public int getPage()
    {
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

    public void setScreenTag(String screenTag)
    {
        // Passing null here makes the field absent again, which the int and float fields have no
        // setter to do.
        mScreenTag = screenTag;
    }

    public void setTag(String tag)
    {
        mTag = tag;
    }

    public void setPage(int page)
    {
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

    public boolean hasScreenTag()
    {
        return mScreenTag != null;
    }

    public boolean hasTag()
    {
        return mTag != null;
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

    @Override
    protected void onObtainField(int index, IVFieldSetter fieldSetter)
    {
        // Both labels of a case lead to the same field, so index 4 and STROKE_WIDTH both report
        // the stroke width together with its presence flag, and any other index goes to the base
        // model.
        switch (index) {
        case STROKE_WIDTH:
        case 4:
            fieldSetter.setFloatValue(mHasStrokeWidth, S_STROKE_WIDTH, mStrokeWidth);
            break;
        case PAGE:
        case 2:
            fieldSetter.setIntValue(mHasPage, S_PAGE, mPage);
            break;
        case SCREEN_TAG:
        case 0:
            // String fields pass no flag because null already marks them as absent.
            fieldSetter.setStringValue(S_SCREEN_TAG, mScreenTag);
            break;
        case TAG:
        case 1:
            fieldSetter.setStringValue(S_TAG, mTag);
            break;
        case COLOR:
        case 3:
            fieldSetter.setIntValue(mHasColor, S_COLOR, mColor);
            break;
        default:
            super.onObtainField(index, fieldSetter);
            break;
        }
    }

    @Override
    protected boolean onAssignField(int index, IVFieldGetter fieldGetter)
    {
        // This stays true for every index handled here, and only an unknown index takes the base
        // model's answer.
        boolean accept = true;
        switch (index) {
        case STROKE_WIDTH:
        case 4:
            // Going through the setter also marks the field as present.
            setStrokeWidth(fieldGetter.getFloatValue());
            break;
        case PAGE:
        case 2:
            setPage(fieldGetter.getIntValue());
            break;
        case SCREEN_TAG:
        case 0:
            setScreenTag(fieldGetter.getStringValue());
            break;
        case TAG:
        case 1:
            setTag(fieldGetter.getStringValue());
            break;
        case COLOR:
        case 3:
            setColor(fieldGetter.getIntValue());
            break;
        default:
            accept = super.onAssignField(index, fieldGetter);
            break;
        }
        return accept;
    }

    @Override
    public <T extends IVModel> T convert(T instance)
    {
        // The raw fields are copied together with their flags, so an unset field stays unset in
        // the target, which the setters could not do. A target of another type skips this block,
        // but the base convert always runs and its result is returned.
        if(instance instanceof MBoardStroke)
        {
            MBoardStroke model = (MBoardStroke) instance;
            model.mScreenTag = mScreenTag;
            model.mTag = mTag;
            model.mPage = mPage;
            model.mHasPage = mHasPage;
            model.mColor = mColor;
            model.mHasColor = mHasColor;
            model.mStrokeWidth = mStrokeWidth;
            model.mHasStrokeWidth = mHasStrokeWidth;
        }
        return super.convert(instance);
    }
}
