/*
 * Displays a transmitted bitmap and closes when the image is tapped. It then recycles the bitmap
 * so its pixel memory is released.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.advertisement)
public class WAdvertisementDialog extends WBaseDialog implements IVClickDelegate {
	
	public static VParamKey<Bitmap> KEY_BITMAP = new VParamKey<Bitmap>(null);
	private Bitmap mBitmap;
	@VViewTag(value = R.id.img_advertisement, clickable = true)
	private ImageView mImageView;
	
	@Override
	protected void onLoadedView(){
		mBitmap = getTransmitData(KEY_BITMAP);
		mImageView.setImageBitmap(mBitmap);
	}
	@Override
	public void onClick(View v) {
		if(v == mImageView){
			close();
			// The isRecycled check stops the same bitmap being recycled twice; the caller must not
			// draw it again after this tap.
			if(!mBitmap.isRecycled()) mBitmap.recycle();
			return;
		}
	}
}
