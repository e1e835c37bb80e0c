/*
 * Displays a student question's picture over a tappable background and closes on any tap.
 * onLoadedView reads the question passed under KEY_IMG_QUESTION and sizes the image view from the
 * screen width. It then prepares placeholder bitmaps and, if the question has a picture, loads it
 * with xUtils BitmapUtils. onClickListener makes both the image and the background finish the
 * activity.
 */
package com.pd.answer.ui.display.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.model.PDStudentQuestion;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;

public class APDNoteBookActivity extends PDBaseActivity {
    public static final String TAG = "APDNoteBookActivity";
    /**
     * Bitmap handed to BitmapUtils together with the URL; it is decoded in onLoadedView only while
     * the field is null.
     */
    protected Bitmap LOAD_BITMAP;
    protected Bitmap NO_LOAD_BITMAP;
    public static VParamKey<PDStudentQuestion> KEY_IMG_QUESTION =new VParamKey<PDStudentQuestion>(null);
    private ImageView mImgNote;
    private RelativeLayout mLayNote;


    @Override
    protected void onLoadingView() {
        setContentView(R.layout.notebook_dialog);

        //友盟推送统计app活跃
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        mImgNote = (ImageView) findViewById(R.id.img_note);
        mLayNote = (RelativeLayout) findViewById(R.id.lay_note_bg);
        // The value is dereferenced below without a null check, so a question must have been
        // transmitted under this key.
        PDStudentQuestion studentQuestion= getTransmitData(KEY_IMG_QUESTION);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Dividing by 1.0 leaves the width unchanged, so the height equals the width: a
        // 1080-pixel-wide screen gives a 1080-pixel-tall image view.
        float scale = ((float) screenWidth) / 1.0f;
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mImgNote.getLayoutParams();  //取控件当前的布局参数
        linearParams.height = (int)scale;
        mImgNote.setLayoutParams(linearParams);
        // Both placeholder fields are decoded from the same resource, and a bitmap already held in
        // a field is reused.
        if(LOAD_BITMAP == null) {
            LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.img_questions);
        }
        if(NO_LOAD_BITMAP == null) {
            NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.img_questions);
        }
      // Without a picture no load is started, and the image view keeps whatever its layout
      // supplies.
      if (studentQuestion.hasPicture()) {
          String url = PDNetworkConfigs.PHOTO_QUESTION_PICTURE + studentQuestion.getPicture();
          Log.d(TAG, "imagePath = " + url);
          BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
          bitmapUtils.display(mImgNote, url,LOAD_BITMAP,NO_LOAD_BITMAP);
        }
        onClickListener();
    }

    private void onClickListener() {
        mImgNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLayNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
