/*
 * Describes a line segment by color, page number and two endpoints, and exposes them as four
 * numbered fields to the model framework. Color and page are ints with presence flags; the
 * endpoints are WPoint models that count as absent while null. When reading a nested endpoint, the
 * framework asks createModel for a blank WPoint, fills it, and passes it to onAssignField, which
 * stores it. Every getter throws VModelAccessException for a field that was never set.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WLine extends VBaseObjectModel
{
	public static final String S_COLOR = "color";
	public static final String S_PAGE = "page";
	public static final String S_START_POINT = "start_point";
	public static final String S_END_POINT = "end_point";
	public static final int COLOR = 94842723;
	public static final int PAGE = 3433103;
	public static final int START_POINT = -1526387853;
	public static final int END_POINT = 1948971308;
	
	private int mColor;
	private boolean mHasColor;
	private int mPage;
	private boolean mHasPage;
	private WPoint mStartPoint;
	/**
	 * Setting either point to null makes it absent again, and its getter throws.
	 */
	private WPoint mEndPoint;
	
	public WLine()
	{
	}
	
	public int getColor()
	{
		if( !mHasColor )throw new VModelAccessException( this, S_COLOR );
		return mColor;
	}
	
	public int getPage()
	{
		if( !mHasPage )throw new VModelAccessException( this, S_PAGE );
		return mPage;
	}
	
	public WPoint getStartPoint()
	{
		if( mStartPoint == null )throw new VModelAccessException( this, S_START_POINT );
		return mStartPoint;
	}
	
	public WPoint getEndPoint()
	{
		if( mEndPoint == null )throw new VModelAccessException( this, S_END_POINT );
		return mEndPoint;
	}
	
	public void setColor( int value )
	{
		mColor = value;
		mHasColor = true;
	}
	
	public void setPage( int value )
	{
		mPage = value;
		mHasPage = true;
	}
	
	public void setStartPoint( WPoint value )
	{
		mStartPoint = value;
	}
	
	public void setEndPoint( WPoint value )
	{
		mEndPoint = value;
	}
	
	public boolean hasColor()
	{
		return mHasColor;
	}
	
	public boolean hasPage()
	{
		return mHasPage;
	}
	
	public boolean hasStartPoint()
	{
		return mStartPoint != null;
	}
	
	public boolean hasEndPoint()
	{
		return mEndPoint != null;
	}
	
	
	/**
	 * Each endpoint constant gets its own new WPoint, so the two ends never share an instance.
	 * Indexes 2 and 3 are not matched here.
	 */
	@Override
	public IVModel createModel( boolean name, int op, boolean isArray )
	{
		IVModel model = null;
		switch( op )
		{
		case START_POINT:
			model = new WPoint();
			break;
		case END_POINT:
			model = new WPoint();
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
		// Positions are color 0, page 1, start point 2, end point 3; either a position or its
		// named constant selects the same branch.
		case COLOR:
		case 0:
			l.setIntValue( mHasColor, S_COLOR, mColor );
			break;
		case PAGE:
		case 1:
			l.setIntValue( mHasPage, S_PAGE, mPage );
			break;
		case START_POINT:
		case 2:
			l.setModelValue( S_START_POINT, mStartPoint );
			break;
		case END_POINT:
		case 3:
			l.setModelValue( S_END_POINT, mEndPoint );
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
		case PAGE:
		case 1:
			setPage( getter.getIntValue() );
			break;
		case START_POINT:
		case 2:
			// The cast throws ClassCastException if the getter returns a model that is not a
			// WPoint.
			setStartPoint( (WPoint)getter.getModelValue() );
			break;
		case END_POINT:
		case 3:
			setEndPoint( (WPoint)getter.getModelValue() );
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
		// The WPoint references are shared, so moving a point on one line moves it on the copy
		// too.
		if( model instanceof WLine )
		{
			WLine m = (WLine)model;
			m.mColor = mColor;
			m.mHasColor = mHasColor;
			m.mPage = mPage;
			m.mHasPage = mHasPage;
			m.mStartPoint = mStartPoint;
			m.mEndPoint = mEndPoint;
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
