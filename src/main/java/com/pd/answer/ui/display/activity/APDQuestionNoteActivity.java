/*
 * Shows a student's saved questions in a pull-to-refresh list, while subclasses supply each row's
 * data through the abstract accessors and do the actual loading. Subclasses report back through
 * the public success and failure methods, which refresh the wrapped adapter and reset the paging
 * or refresh state. onLoadedView wires the adapter, scroll, click and long-click handlers,
 * requests the first list, and then picks between the list and the empty layout. Tapping a row
 * opens the note book screen with that question. A long press shows a confirmation dialog whose
 * close listener passes the row to the subclass.
 */
package com.pd.answer.ui.display.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDListScrollListener;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.model.PDStudentQuestion;
import com.pd.answer.ui.actualize.activity.PDNoteBookActivity;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.wiget.MRoundImageView;
import com.pd.answer.wiget.MServicePullToRefreshListView;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDQuestionNoteActivity extends PDBaseActivity implements IVAdapterDelegate, PDListScrollListener.IWOnLoadMoreListener, MServicePullToRefreshListView.OnRefreshListener {

  public static final String TAG = "WQuestionNoteActivity";

  private MServicePullToRefreshListView mQuestionList;
  private ImageButton mBtnQuestion;
  private RelativeLayout mLayNoQuestion;

  private PDListScrollListener mWListScrollListener;

  private PDStudentQuestion mStudentQuestion;

  private boolean mHasMoreQuestions = true;

  private int refreshCount = 0;

  @Override
  protected void onLoadingView() {
    setContentView(R.layout.my_question_note);
    PushAgent.getInstance(getContext()).onAppStart();
  }

 @Override
  protected void onLoadedView() {
    PDTitleLayoutController.initTitle(this, getString(R.string.btn_book), true);
    mQuestionList = (MServicePullToRefreshListView) findViewById(R.id.question_list);
    mBtnQuestion = (ImageButton) findViewById(R.id.btn_question);
    mLayNoQuestion = (RelativeLayout) findViewById(R.id.lay_no_question);
    VAdapter adapter = new VAdapter(this, mQuestionList);
    mQuestionList.setAdapter(adapter);
    mQuestionList.setonRefreshListener(this);
    // Pull-to-refresh stays enabled only near the top: firstVisibleItem 3 enables it and 4
    // disables it. The super call keeps the base listener's load-more handling.
    mWListScrollListener = new PDListScrollListener(mQuestionList, this) {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if ((firstVisibleItem) < 4) {
          mQuestionList.setonRefreshListener(true);
        } else {
          mQuestionList.setonRefreshListener(false);
        }
      }
    };
    mQuestionList.setOnScrollListener(mWListScrollListener);
    mQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are one ahead of data indexes, so position 1 maps to question 0. The
        // adapter is wrapped in a HeaderViewListAdapter, as the casts in the success methods rely
        // on.
        PDStudentQuestion studentQuestion = getStudentQuestionList(position - 1);
        VParams data = createTransmitData(PDNoteBookActivity.KEY_IMG_QUESTION, studentQuestion);
        startActivity(createIntent(PDNoteBookActivity.class, data));
      }
    });

    mQuestionList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {
          @Override
          public void onClose() {
            // The subclass handler runs from the dialog's close listener and uses the same one-row
            // offset as a tap.
            onItemLongClickListener(position - 1);
          }
        };
        PDShowDialogUtils.showDialog(APDQuestionNoteActivity.this,
            new String[]{"提示", "是否确认删除问题"}, new String[]{"取消", "确定"}, listener);
        // Returning true consumes the long press, so Android does not also deliver an item click
        // for it.
        return true;
      }
    });
    // The empty check below runs right after this request. If the subclass loads asynchronously,
    // the count can still be 0 here; getQuestionListSuccess repeats the check once data arrives.
    getQuestionList();

    onClickListener();

    bindNotifyListener();

    if (getQuestionListCount() == 0) {
      mLayNoQuestion.setVisibility(View.VISIBLE);
      mQuestionList.setVisibility(View.GONE);
    } else {
      mLayNoQuestion.setVisibility(View.GONE);
      mQuestionList.setVisibility(View.VISIBLE);
    }
  }

  private void bindNotifyListener() {
    addListener(PDNotifyTag.ADD_QUESTION, new IVNotificationListener() {
      @Override
      public void onNotify(String notifyKey, Object data) {
        getQuestionList();
      }
    });
  }

  private void onClickListener() {
    mBtnQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Broadcasts a request to show the classroom list, then closes this screen.
        notifyListener(PDNotifyTag.SHOW_CLASS_ROOM_LIST, null);
        finish();
      }
    });
  }

  @Override
  public AVAdapterItem createAdapterItem(View convertView, int position, int tag) {
    // One item kind serves every position and tag.
    return new QuestionItem();
  }

  @Override
  public int getAdapterItemCount(View list) {
    return getQuestionListCount();
  }

  @Override
  public void onLoadMore() {
    loadMoreQuestion();
  }

  @Override
  public boolean hasMore() {
    // The toast appears on every call made while no more pages are expected, not just the first
    // one.
    if (!mHasMoreQuestions)
      showToast(getString(R.string.txt_my_teacher_list_no_more));
    return mHasMoreQuestions;
  }

  @Override
  public void onRefresh() {
    onRefreshQuestionList(false);
  }

  public void getQuestionListSuccess() {
    ((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
    if (getQuestionListCount() == 0) {
      mLayNoQuestion.setVisibility(View.VISIBLE);
      mQuestionList.setVisibility(View.GONE);
    } else {
      mLayNoQuestion.setVisibility(View.GONE);
      mQuestionList.setVisibility(View.VISIBLE);
    }
  }

  public void loadMoreSuccess() {
    ((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    mWListScrollListener.stopLoad();
    // This compares the total count, not the size of the last page: a list of 15 stops paging,
    // while 40 keeps it on.
    if (getQuestionListCount() < 20) {
      mHasMoreQuestions = false;
    } else {
      mHasMoreQuestions = true;
    }
  }

  public void loadMoreFailure() {
    mWListScrollListener.stopLoad();
  }

  /**
   * flag only decides whether the completion toast is shown; the failure counter is cleared either
   * way.
   */
  public void refreshSuccess(boolean flag) {
      ((BaseAdapter)((HeaderViewListAdapter)mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetInvalidated();
      mQuestionList.onRefreshComplete();
      if(flag) {
          showToast(getString(R.string.txt_note_refresh_complete));
      }
      refreshCount = 0;
  }

  public void refreshFailure() {
    // A first failure makes the count 1, so the else branch runs: it ends the spinner, shows the
    // failure toast and resets the count. A retry with no toast happens only once the count
    // exceeds 3.
    refreshCount++;
    if (refreshCount > 3) {
      this.onRefreshQuestionList(false);
    } else {
      mQuestionList.onRefreshComplete();
      showToast(getString(R.string.txt_user_fail));
      refreshCount = 0;
    }
  }

  public void removeQuestionSuccess() {
    ((BaseAdapter) ((HeaderViewListAdapter) mQuestionList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
  }

  /**
   * The accessors below take data indexes, which are already shifted past the header row.
   */
  protected abstract int getQuestionListCount();

  protected abstract String getTeacherName(int position);

  protected abstract String getQuestionDate(int position);

  protected abstract boolean hasPicture(int position);

  protected abstract String getPicture(int position);

  /**
   * Called at start-up and again on each ADD_QUESTION notification.
   */
  protected abstract void getQuestionList();

  protected abstract void loadMoreQuestion();

  protected abstract PDStudentQuestion getStudentQuestionList(int position);

  protected abstract void onItemLongClickListener(int position);

  protected abstract void onRefreshQuestionList(boolean flag);

  /**
   * Binds one row, reading every field through the outer activity's abstract accessors.
   */
  private class QuestionItem extends AVAdapterItem {

    private MRoundImageView mImgQuestion;
    private TextView mTeacherName;
    private TextView mTextDate;

    /**
     * Both placeholders are decoded lazily from the same default image, once per item instance.
     * They serve as the loading and failure images for BitmapUtils.display.
     */
    protected Bitmap LOAD_BITMAP;
    protected Bitmap NO_LOAD_BITMAP;

    @Override
    public void onCreate() {
      setContentView(R.layout.my_question_note_item);
      mImgQuestion = (MRoundImageView) findViewById(R.id.img_question);
      mTeacherName = (TextView) findViewById(R.id.txt_teacher_name);
      mTextDate = (TextView) findViewById(R.id.txt_date);
    }

    @Override
    public void update(int position) {
      // This overwrites the activity-wide field on every bind, so it holds the last row drawn, not
      // a selected one.
      mStudentQuestion = getStudentQuestionList(position);
      if (LOAD_BITMAP == null) {
        LOAD_BITMAP = BitmapFactory.decodeResource(APDQuestionNoteActivity.this.getResources(), R.mipmap.img_default);
      }
      if (NO_LOAD_BITMAP == null) {
        NO_LOAD_BITMAP = BitmapFactory.decodeResource(APDQuestionNoteActivity.this.getResources(), R.mipmap.img_default);
      }
      if (hasPicture(position)) {
        // The image URL is the configured question-picture prefix followed by the subclass's
        // relative path.
        String path = PDNetworkConfigs.PHOTO_QUESTION_PICTURE + getPicture(position);
        Log.d(TAG, "studentQuestion.getPicture() = " + path);
        BitmapUtils utils = BitmapUtils.create(getContext());
        utils.display(mImgQuestion, path, LOAD_BITMAP, NO_LOAD_BITMAP);
      } else {
        // Rows without a picture show the placeholder directly, with no network request.
        mImgQuestion.setImageBitmap(NO_LOAD_BITMAP);
      }
      mTeacherName.setText(getTeacherName(position));
      mTextDate.setText(getQuestionDate(position));
    }
  }
}
