/*
 * Holds a point with a type and an x/y scale pair. Each is numeric and guarded by a has-flag that
 * its setter raises and its getter checks, throwing VModelAccessException while unset.
 * onObtainField and onAssignField let a generic model layer reach the three fields by named key or
 * by position 0 to 2. convert copies them into another MBoardPoint.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardPoint extends VBaseObjectModel{
	public static final int TYPE = 3575610;
	public static final String S_TYPE = "type";
	public static final int SCALE_X = 1910893251;
	public static final String S_SCALE_X = "scale_x";
	public static final int SCALE_Y = 1910893252;
	public static final String S_SCALE_Y = "scale_y";

	private int mType;
	private boolean mHasType;
	public int getType(){
		if(!this.mHasType)
			throw new VModelAccessException(this, S_TYPE);
		return this.mType;
	}

	private float mScaleX;
	private boolean mHasScaleX;
	public float getScaleX(){
		if(!this.mHasScaleX){
			throw new VModelAccessException(this, S_SCALE_X);
		}
		return this.mScaleX;
	}

	private float mScaleY;
	private boolean mHasScaleY;
	public float getScaleY(){
		if(!this.mHasScaleY){
			throw new VModelAccessException(this, S_SCALE_Y);
		}
		return this.mScaleY;
	}

	public void setType(int type){
		this.mType = type;
		this.mHasType = true;
	}

	public void setScaleX(float scaleX){
		this.mScaleX = scaleX;
		this.mHasScaleX = true;
	}

	public void setScaleY(float scaleY){
		this.mScaleY = scaleY;
		this.mHasScaleY = true;
	}

	public boolean hasType(){
		return this.mHasType;
	}

	public boolean hasScaleX(){
		return this.mHasScaleX;
	}

	public boolean hasScaleY(){
		return this.mHasScaleY;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dispatcher) {
		switch (mark) {
			case TYPE:
			// Position 0 is type, 1 is scale_x and 2 is scale_y. The named keys and these
			// positions share one switch, so no key may equal another case label.
			case 0:
				dispatcher.setIntValue(this.mHasType,S_TYPE,this.mType);
				break;
			case SCALE_X:
			case 1:
				dispatcher.setFloatValue(this.mHasScaleX,S_SCALE_X,this.mScaleX);
				break;
			case SCALE_Y:
			case 2:
				dispatcher.setFloatValue(this.mHasScaleY,S_SCALE_Y,this.mScaleY);
				break;
			default:
				super.onObtainField(mark, dispatcher);
				break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter extractor) {
		// Stays true unless the mark falls through to the superclass. For example, mark 1 with
		// extractor value 0.5 calls setScaleX(0.5f), so hasScaleX becomes true.
		boolean handled = true;
		switch (mark) {
			case TYPE:
			case 0:
				this.setType(extractor.getIntValue());
				break;
			case SCALE_X:
			case 1:
				this.setScaleX(extractor.getFloatValue());
				break;
			case SCALE_Y:
			case 2:
				this.setScaleY(extractor.getFloatValue());
				break;
			default:
				handled = super.onAssignField(mark, extractor);
				break;
		}
		return handled;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T dest) {
		// Values and flags are copied together, so a field unset here is also left unset in dest.
		if(dest instanceof MBoardPoint){
			MBoardPoint destModel = (MBoardPoint) dest;
			destModel.mType = this.mType;
			destModel.mHasType = this.mHasType;
			destModel.mScaleX = this.mScaleX;
			destModel.mHasScaleX = this.mHasScaleX;
			destModel.mScaleY = this.mScaleY;
			destModel.mHasScaleY = this.mHasScaleY;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Three members, matching positions 0 to 2 above.
		return super.getMemberCount() + 3;
	}
}
