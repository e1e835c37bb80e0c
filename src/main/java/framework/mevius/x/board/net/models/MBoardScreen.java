/*
 * Holds a screen entry with a tag, a title and a page number, each optional. The strings are unset
 * while null, the page uses a has-flag, and every getter throws VModelAccessException until its
 * field is set. onObtainField and onAssignField map each field to a named key or a position 0 to 2
 * for a generic model layer. convert copies the three fields into another MBoardScreen.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class MBoardScreen extends VBaseObjectModel{
	public static final int TAG = 114586;
	public static final String S_TAG = "tag";
	public static final int TITLE = 110371416;
	public static final String S_TITLE = "title";
	public static final int PAGE = 3433103;
	public static final String S_PAGE = "page";

	/**
	 * Null means unset, so hasTag is the check to make before calling getTag.
	 */
	private String mTag;
	public String getTag(){
		if(null==this.mTag){
			throw new VModelAccessException(this, S_TAG);
		}
		return this.mTag;
	}

	private String mTitle;
	public String getTitle(){
		if(null==this.mTitle){
			throw new VModelAccessException(this, S_TITLE);
		}
		return this.mTitle;
	}

	private int mPage;
	private boolean mHasPage;
	public int getPage(){
		if(!this.mHasPage){
			throw new VModelAccessException(this, S_PAGE);
		}
		return this.mPage;
	}

	public void setTag(String tag){
		this.mTag = tag;
	}
	public void setTitle(String title){
		this.mTitle = title;
	}
	public void setPage(int page){
		this.mPage = page;
		this.mHasPage = true;
	}

	public boolean hasTag(){
		return null!=this.mTag;
	}
	public boolean hasTitle(){
		return null!=this.mTitle;
	}
	public boolean hasPage(){
		return this.mHasPage;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter dispatcher) {
		switch (mark) {
			case TAG:
			// Here tag is position 0, while in MBoardPicture it is position 1, so positions are
			// local to each class. The named key TAG has the same value in both.
			case 0:
				dispatcher.setStringValue(S_TAG,this.mTag);
				break;
			case TITLE:
			case 1:
				dispatcher.setStringValue(S_TITLE,this.mTitle);
				break;
			case PAGE:
			case 2:
				dispatcher.setIntValue(this.mHasPage,S_PAGE,this.mPage);
				break;
			default:
				super.onObtainField(mark, dispatcher);
				break;
		}
	}
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter extractor) {
		// For example, mark 2 with extractor value 4 calls setPage(4), which makes hasPage true.
		// Only the superclass branch can return false.
		boolean handled = true;
		switch (mark) {
			case TAG:
			case 0:
				this.setTag(extractor.getStringValue());
				break;
			case TITLE:
			case 1:
				this.setTitle(extractor.getStringValue());
				break;
			case PAGE:
			case 2:
				this.setPage(extractor.getIntValue());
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
		// Copies tag, title, page and the page flag, so a page unset here is also left unset in
		// dest.
		if(dest instanceof MBoardScreen){
			MBoardScreen destModel = (MBoardScreen) dest;
			destModel.mTag = this.mTag;
			destModel.mTitle = this.mTitle;
			destModel.mPage = this.mPage;
			destModel.mHasPage = this.mHasPage;
		}
		return super.convert(dest);
	}
	@Override
	public int getMemberCount() {
		// Three members, matching positions 0 to 2 above.
		return super.getMemberCount() + 3;
	}
}
