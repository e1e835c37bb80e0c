/*
 * Pairs a PDPhoto with a Bitmap so both travel as one object; either part can be replaced through
 * its setter, and the getters return whatever was last set.
 */
package com.pd.answer.core;

import android.graphics.Bitmap;

import com.pd.answer.model.PDPhoto;

public class PDPhotoBitmap {
	
	private PDPhoto mPhoto;
	private Bitmap mBitmap;
	public PDPhotoBitmap(PDPhoto photo, Bitmap bitmap){
		this.mPhoto = photo;
		this.mBitmap = bitmap;
	}
	
	public void setPhoto(PDPhoto photo) {
		this.mPhoto = photo;
	}

	public void setBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public PDPhoto getPhoto() {
		return mPhoto;
	}
}
