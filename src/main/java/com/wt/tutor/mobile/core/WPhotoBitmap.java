/*
 * Mutable pair that keeps a WPhoto model together with its Bitmap so both can be passed as one
 * value; neither is copied or checked for null.
 */
package com.wt.tutor.mobile.core;

import android.graphics.Bitmap;

import com.wt.tutor.model.WPhoto;

public class WPhotoBitmap {

	private WPhoto mPhoto;
	private Bitmap mBitmap;
	
	public WPhotoBitmap (WPhoto pPhoto, Bitmap pBitmap) {
		mPhoto = pPhoto;
		mBitmap = pBitmap;
	}
	
	public void setPhoto(WPhoto photo) {
		mPhoto = photo;
	}
	
	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
	
	public Bitmap 	getBitmap() {
		return  mBitmap;
	}
	
	public WPhoto getPhoto() {
		return  mPhoto;
	}
}
