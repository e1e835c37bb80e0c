/*
 * Describes a drawn path as a color, a list of points, a page number and an is-last flag, exposed
 * to the model framework as four numbered fields. The point list is a nested WPointList that
 * createModel creates blank when the framework reads that field. The ints and the boolean keep
 * presence flags, and the list counts as present when non-null. Each getter throws
 * VModelAccessException for a field that is still absent.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WPath extends VBaseObjectModel
{
	public static final String S_COLOR = "color";
	public static final String S_POINT_LIST = "point_list";
	public static final String S_PAGE = "page";
	public static final String S_IS_LAST = "is_last";
	public static final int COLOR = 94842723;
	public static final int POINT_LIST = 1266028013;
	public static final int PAGE = 3433103;
	public static final int IS_LAST = 2082007179;
	
	private int mColor;
	private boolean mHasColor;
	private WPointList mPointList;
	private int mPage;
	private boolean mHasPage;
	
	private boolean mIsLast;
	/**
	 * Kept separate from mIsLast so that an unset flag is not read as false.
	 */
	private boolean mHasIsLast;
	public WPath()
	{
	}
	
	public int getColor()
	{
		if( !mHasColor )throw new VModelAccessException( this, S_COLOR );
		return mColor;
	}
	
	public WPointList getPointList()
	{
		if( mPointList == null )throw new VModelAccessException( this, S_POINT_LIST );
		return mPointList;
	}
	
	public int getPage()
	{
		if( !mHasPage )throw new VModelAccessException( this, S_PAGE );
		return mPage;
	}
	
	public boolean getIsLast()
	{
		if( !mHasIsLast )throw new VModelAccessException( this, S_IS_LAST );
		return mIsLast;
	}
	
	public void setColor( int value )
	{
		mColor = value;
		mHasColor = true;
	}
	
	public void setPointList( WPointList value )
	{
		mPointList = value;
	}
	
	public void setPage( int value )
	{
		mPage = value;
		mHasPage = true;
	}
	
	public void setIsLast( boolean value )
	{
		mIsLast = value;
		mHasIsLast = true;
	}
	
	public boolean hasColor()
	{
		return mHasColor;
	}
	
	public boolean hasPointList()
	{
		return mPointList != null;
	}
	
	public boolean hasPage()
	{
		return mHasPage;
	}
	
	public boolean hasIsLast()
	{
		return mHasIsLast;
	}
	
	
	/**
	 * Only the POINT_LIST constant gets a new WPointList; index 1 and other ops go to the base
	 * class.
	 */
	@Override
	public IVModel createModel( boolean name, int op, boolean isArray )
	{
		IVModel model = null;
		switch( op )
		{
		case POINT_LIST:
			model = new WPointList();
			break;
		default:
			model = super.createModel( name, op, isArray );
		}
		return model;
	}
	
	@Override
	protected void onObtainField( int op, IVFieldSetter l )
	{
		switch( op )
		{
		// Positions are color 0, point list 1, page 2, is last 3; a position and its named
		// constant share each branch.
		case COLOR:
		case 0:
			l.setIntValue( mHasColor, S_COLOR, mColor );
			break;
		case POINT_LIST:
		case 1:
			l.setModelValue( S_POINT_LIST, mPointList );
			break;
		case PAGE:
		case 2:
			l.setIntValue( mHasPage, S_PAGE, mPage );
			break;
		case IS_LAST:
		case 3:
			l.setBooleanValue( mHasIsLast, S_IS_LAST, mIsLast );
			break;
		default:
			super.onObtainField( op, l );
		}
	}
	
	@Override
	protected boolean onAssignField( int op, IVFieldGetter getter )
	{
		boolean ret = true;
		switch( op )
		{
		case COLOR:
		case 0:
			setColor( getter.getIntValue() );
			break;
		case POINT_LIST:
		case 1:
			// The cast throws ClassCastException if the getter returns a model that is not a
			// WPointList.
			setPointList( (WPointList)getter.getModelValue() );
			break;
		case PAGE:
		case 2:
			setPage( getter.getIntValue() );
			break;
		case IS_LAST:
		case 3:
			setIsLast( getter.getBooleanValue() );
			break;
		default:
			ret = super.onAssignField( op, getter );
		}
		return ret;
	}
	
	@SuppressWarnings( "unchecked" )
	@Override
	public <T extends IVModel> T convert( T model )
	{
		// The point list reference is shared, so points added to it later appear in both paths.
		if( model instanceof WPath )
		{
			WPath m = (WPath)model;
			m.mColor = mColor;
			m.mHasColor = mHasColor;
			m.mPointList = mPointList;
			m.mPage = mPage;
			m.mHasPage = mHasPage;
			m.mIsLast = mIsLast;
			m.mHasIsLast = mHasIsLast;
		}
		return super.convert( model );
	}
	
	@Override
	public int getMemberCount()
	{
		// Adds the four fields declared here, covering positions 0 to 3.
		return super.getMemberCount() + 4;
	}
}
