/*
 * Pairs a photo model with its decoded bitmap so both can be carried and replaced together.
 */
package com.wt.tutor.core;

import android.graphics.Bitmap;

import com.wt.tutor.model.WPhoto;

public class WPhotoBitmap {
	private WPhoto mPhoto;
	
	private Bitmap mBitmap;
	
	public WPhotoBitmap(WPhoto photo, Bitmap bitmap) {
		mPhoto = photo;
		mBitmap = bitmap;
	}
	
	public void setPhoto(WPhoto photo) {
		mPhoto = photo;
	}
	
	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public WPhoto getPhoto() {
		return mPhoto;
	}
}
