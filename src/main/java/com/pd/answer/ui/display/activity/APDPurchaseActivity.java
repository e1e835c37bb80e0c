/*
 * Shows a VIP purchase screen with a ListView of recharge packages and a banner for a pushed
 * package. The list is driven by VAdapter with this activity as its delegate. Row count and data
 * come from the subclass through getListCount and getRechargePackageList, and getListSuccess
 * rebuilds the rows. Tapping a row's pay button or the banner opens PDSubmitOrderActivity with
 * that package and the FINISH_TO_ACTIVITY class read at startup. A receiver for the "pay_sucess"
 * broadcast closes the screen, and finish unregisters it.
 */
package com.pd.answer.ui.display.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.model.PDRechargePackage;
import com.pd.answer.model.PDRechargePackageOnline;
import com.pd.answer.model.PDRechargePackageOnlineList;
import com.pd.answer.model.PDRechargePushOnlineList;
import com.pd.answer.ui.actualize.activity.PDBaseEntryActivity;
import com.pd.answer.ui.actualize.activity.PDMyOrderActivity;
import com.pd.answer.ui.actualize.activity.PDSubmitOrderActivity;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

public abstract class APDPurchaseActivity extends PDBaseActivity implements IVAdapterDelegate{
    public static final String TAG = "AWPurchaseActivity";
    /**
     * Transmit-data key for the activity class that is forwarded to the order screen; it defaults
     * to null when the caller sets nothing.
     */
    public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);  // 当前activity的类，用来区分我的界面
    private ImageButton mBtnRecord;       // 做题记录
    private Class<? extends Activity> mClass;
    private MyBroadcastReceiver receiver;
    private ImageButton mBtnPushPackage;
    private ListView mListMoneyIntroduce;
    protected Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.purchase_vip);
        PushAgent.getInstance(getContext()).onAppStart();
        // Read here so that every later startConfirmActivity call can forward it.
        mClass = getTransmitData(FINISH_TO_ACTIVITY);
    }


    @Override
    protected void onLoadedView() {

        PDTitleLayoutController.initTitle(this, getString(R.string.title_buy), true);
        mListMoneyIntroduce = (ListView) findViewById(R.id.list_money_introduce);
        mBtnPushPackage = (ImageButton) findViewById(R.id.img_pay_bg);
        mBtnRecord = (ImageButton) findViewById(R.id.btn_record);

        // VAdapter calls back createAdapterItem and getAdapterItemCount on this activity to build
        // the rows.
        VAdapter adapter = new VAdapter(this, mListMoneyIntroduce);
        mListMoneyIntroduce.setAdapter(adapter);


        // 计算layout宽高，定宽，高度按照比例自适应
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The banner keeps a width-to-height ratio of 1.45: a 1080-pixel-wide screen gives a
        // height of about 744 pixels.
        float height = screenWidth / (float) 1.45;
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mBtnPushPackage.getLayoutParams();
        linearParams.height = (int) height;
        mBtnPushPackage.setLayoutParams(linearParams);

        mBtnPushPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDRechargePushOnlineList pushList = getRechargePushPackageList();
                // Clicks are ignored until at least one push entry exists; only the first entry is
                // used.
                if (pushList == null || pushList.size() == 0) {
                    return;
                }
                startConfirmActivity(pushList.get(0).getRechargePackage());
            }
        });
        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order history is told to finish back to PDBaseEntryActivity, not to mClass.
                startActivity(createIntent(PDMyOrderActivity.class, createTransmitData(PDMyOrderActivity.FINISH_TO_ACTIVITY, PDBaseEntryActivity.class)));
            }
        });
        Log.d(TAG, " mClass = " + mClass);
        IntentFilter intentFilter = new IntentFilter("pay_sucess");
        receiver = new MyBroadcastReceiver();
        // Registered on the context, and paired with the unregister call in finish.
        getContext().registerReceiver(receiver, intentFilter);
        getListSuccess();
    }


    @Override
    public AVAdapterItem createAdapterItem(View convertView, int viewType, int position) {
        // All rows share one item type; viewType and position are not used.
        return new IntroduceItem();
    }

    @Override
    public int getAdapterItemCount(View adapterView) {
            // Must not exceed the size of getRechargePackageList, because update reads entries by
            // position.
            return getListCount();
    }

    private class IntroduceItem extends AVAdapterItem {
        private Button mBtnPay;
        private TextView mTxtMoney;// 微豆数
        private TextView mTxtTime; // 提供时长
        private ImageView mImgHot;      // hot

        @Override
        public void onCreate() {
            setContentView(R.layout.purchase_vip_item);
            mBtnPay = (Button) findViewById(R.id.btn_pay);
            mTxtMoney = (TextView) findViewById(R.id.txt_money);
            mTxtTime = (TextView) findViewById(R.id.txt_time);
            mImgHot = (ImageView) findViewById(R.id.img_hot);
        }

        @Override
        public void update(int position) {
            // Rows are recycled, so every call rebinds all fields and the click listener for the
            // current position.
            final PDRechargePackageOnline rPO = getRechargePackageList().get(position);
            final PDRechargePackage rp = rPO.getRechargePackage();
            float money = rp.getMoney();
            int cTime = rp.getChargeTime();
            boolean isHot = rPO.getHot() == 1;
            // The price is rounded to whole units before ".00" is appended: 19.6 shows as "20.00".
            mTxtMoney.setText(Math.round(money) + ".00");    // 具体价钱
            mTxtTime.setText(String.valueOf(cTime) + getString(R.string.minutes));    // 提供时长

            if (isHot) {
                mImgHot.setVisibility(View.VISIBLE);
            } else {
                mImgHot.setVisibility(View.GONE);
            }

            mBtnPay.setOnClickListener(new View.OnClickListener() { // 点击按钮进入充值界面
                @Override
                public void onClick(View v) {
                    startConfirmActivity(rp); // 启动充值界面
                }
            });
        }

    }

    protected abstract PDRechargePackageOnlineList getRechargePackageList();  //获取套餐列表

    protected abstract PDRechargePushOnlineList getRechargePushPackageList();  //获取推送列表

    protected abstract int getListCount();

    public void showPushPackage() {
        Log.d(TAG, "mPushOnlineList = " + getRechargePushPackageList());
        // Only null is checked here, so a non-null list must hold a first entry before this is
        // called.
        if (getRechargePushPackageList() != null) {
            if (LOAD_BITMAP == null) {
                LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), getResources().getColor(R.color.white));
            }
            if (NO_LOAD_BITMAP == null) {
                NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), getResources().getColor(R.color.white));
            }
            if (getRechargePushPackageList().get(0).hasImg()) {
                    String imagePath;
                    if (getRechargePushPackageList().get(0).getImg().startsWith("http")) {
                        imagePath = getRechargePushPackageList().get(0).getImg();
                    } else {
                        imagePath = PDNetworkConfigs.IMG_PUSH_PACKAGE + getRechargePushPackageList().get(0).getImg();
                    }
                    Log.d(TAG, "mBtnPushPackage.getImg() = " + imagePath);
                    BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
                    // The banner image is requested at 720 by 492, the same 1.45-to-1 ratio used
                    // to size the banner view.
                    bitmapUtils.display(mBtnPushPackage, imagePath, 720, 492, LOAD_BITMAP, NO_LOAD_BITMAP);
            }
        }
    }

      public void getListSuccess(){
        BaseAdapter mBaseAdapter = (BaseAdapter)mListMoneyIntroduce.getAdapter();
        // Invalidating makes the ListView ask for the count again and rebuild every row from the
        // current data.
        mBaseAdapter.notifyDataSetInvalidated();
        }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "pay_sucess" broadcast closes this screen.
            APDPurchaseActivity.this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The receiver registered in onLoadedView is removed here, so the screen must leave
        // through finish to release it.
        getContext().unregisterReceiver(receiver);
    }

    private void startConfirmActivity(PDRechargePackage rp) {
        //创建额外数据
        startActivity(createIntent(PDSubmitOrderActivity.class,
                        createTransmitData(PDSubmitOrderActivity.RECHARGE_PACKAGE, rp)
                        .set(PDSubmitOrderActivity.FINISH_TO_ACTIVITY, mClass)
        ));
    }
}
