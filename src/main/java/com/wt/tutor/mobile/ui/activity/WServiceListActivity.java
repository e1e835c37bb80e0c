/*
 * Shows a pull-to-refresh list of service rooms, drawing each row's teacher photo, status, details
 * and star rating from the room list held in WGlobal. The adapter delegate methods size the list
 * from that shared list and build its rows from it. A refresh fetches rooms, sorts them with
 * WSortUtil, stores them back into WGlobal and invalidates the wrapped adapter so rows redraw.
 * Tapping a row checks the teacher's status and the room's capacity, then sends a join request and
 * opens WServiceRoomActivity with the room and the returned teacher.
 */
package com.wt.tutor.mobile.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WNetworkUtil;
import com.wt.tutor.mobile.core.WServicePullToRefreshListView;
import com.wt.tutor.mobile.core.WSortUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WServiceRoom;
import com.wt.tutor.model.WServiceRoomList;
import com.wt.tutor.model.WServiceTeacher;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.service_room_list)
public class WServiceListActivity extends WBaseActivity implements IVAdapterDelegate, AbsListView.OnScrollListener, WServicePullToRefreshListView.OnRefreshListener {

	@VViewTag(R.id.list_service)
	WServicePullToRefreshListView mListView;

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "客服列表", true);
		// This activity handles both refresh and scroll callbacks, so scrolling decides whether a
		// pull may start a refresh.
		mListView.setonRefreshListener(this);
		mListView.setOnScrollListener(this);
	}

	@Override
	public AVAdapterItem createAdapterItem(View parent, int index, int type) {
		return new ServiceItem();
	}

	@Override
	public int getAdapterItemCount(View parent) {
		// The row count follows whatever list was last stored in WGlobal, so replacing that list
		// changes the count on the next redraw.
		return WGlobal.getServiceRoomList().getCount();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Refresh is allowed only while item 0 or 1 is the first visible item; for example,
		// scrolling until item 2 is at the top turns pull-to-refresh off.
		if (firstVisibleItem < 2) {
			mListView.setonRefreshListener(true);
		} else {
			mListView.setonRefreshListener(false);
		}
	}

	@Override
	public void onRefresh() {
		// A pull-triggered refresh passes false, so no completion toast is shown.
		refreshRoomList(false);
	}
	
	@SuppressWarnings("deprecation")
	private void refreshRoomList(final boolean showToast){
		// Both the success and the failure handler call onRefreshComplete, so the list never stays
		// in its refreshing state after the request ends.
		WGlobal.getReqManager().getServiceRoomList("h", 0, 20, new WDialogListener(this) {
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				WServiceRoomList list = context.getModelArg(0, new WServiceRoomList());
				WServiceRoomList laterList = WSortUtil.sortList(list);
				// The sorted list must be stored before invalidation, because every row reads
				// WGlobal by index; the adapter is unwrapped from HeaderViewListAdapter to reach
				// the BaseAdapter that can be invalidated.
				WGlobal.setServiceRoomList(laterList);
				((BaseAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter())
				.notifyDataSetInvalidated();
				mListView.onRefreshComplete();
				if (showToast) {
					WServiceListActivity.this.showToast("刷新完成");
				}
			}
			
			@Override
			protected void taskFailed(int errorCode, String message, VReqResultContext context) {
				WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, WServiceListActivity.this);
				mListView.onRefreshComplete();
			}
		});
	}
	

	@VLayoutTag(R.layout.teacher_item)
	private class ServiceItem extends AVAdapterItem implements IVItemClickDelegate {

		/**
		 * Both bitmaps are decoded lazily from the same drawable, once per item, and serve as
		 * placeholders for the photo.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		@VViewTag(R.id.teacher_name)
		private TextView mTextViewTeacherName;
		@VViewTag(R.id.txt_subject)
		private TextView mTextViewSubject;
		@VViewTag(R.id.txt_school)
		private TextView mTextViewSchool;
		@VViewTag(R.id.txt_grade)
		private TextView mTextViewGrade;
		@VViewTag(R.id.txt_status)
		private TextView mTextViewStatus;
		@VViewTag(R.id.img_photo)
		private ImageView mImageViewPhoto;
		@VViewTag(R.id.img_status)
		private ImageView mImageViewStatus;
		@VViewTag(R.id.img_star)
		private ImageView mImageViewStar;
		
		@Override
		public void update(int index) {
			// Each step reads the room at the same index from the shared list, so the index must
			// be within the current list's count.
			setPhoto(index);
			setStatus(index);
			setInfo(index);
			setStar(index);
		}

		private void setStar(int index) {
			int star=WGlobal.getServiceRoomList().get(index).getTeacher().getStar();
			// A star value outside 0 to 4 sets no image and leaves the view showing whatever it
			// held before.
			if (star==0) {
				mImageViewStar.setImageResource(R.drawable.img_star_zero);
			}else if (star==1) {
				mImageViewStar.setImageResource(R.drawable.img_star_one);
			}else if (star==2) {
				mImageViewStar.setImageResource(R.drawable.img_star_two);
			}else if (star==3) {
				mImageViewStar.setImageResource(R.drawable.img_star_three);
			}else if (star==4) {
				mImageViewStar.setImageResource(R.drawable.img_star_four);
			}
		}

		private void setInfo(int index) {
			WServiceTeacher teacher = WGlobal.getServiceRoomList().get(index).getTeacher();
			mTextViewSubject.setText(teacher.getSubject());
			mTextViewTeacherName.setText(teacher.getName());
			mTextViewSchool.setText(teacher.getSchool());
			mTextViewGrade.setText(teacher.getGrade());
		}

		private void setStatus(int index) {
			WServiceTeacher teacher = WGlobal.getServiceRoomList().get(index).getTeacher();
			// If the teacher has no status, or a status other than 0 or 1, the status text and
			// icon are left unchanged.
			if (teacher.hasOnlineStatus()) {
				int status = teacher.getOnlineStatus();
				if (status == 1) {
					WServiceRoom room = WGlobal.getServiceRoomList().get(index);
					// Example: count 3 and limit 4 shows that the room has 3 students with the
					// online icon, while count 4 and limit 4 shows the full message with the limit
					// and the busy icon.
					if ((room.getParticipatorCount()) < room.getParticipatorLimit()) {
						if (room.getParticipatorCount() == 0) {
							mTextViewStatus.setText("空闲");
						} else {
							mTextViewStatus.setText("教室已有" + room.getParticipatorCount() + "位学生");
						}
						mImageViewStatus.setImageResource(R.drawable.img_online);
					} else {
						mTextViewStatus.setText("教室已满" + room.getParticipatorLimit() + "位学生");
						mImageViewStatus.setImageResource(R.drawable.img_busy);
					}
				} else if (status == 0) {
					mTextViewStatus.setText("离线");
					mImageViewStatus.setImageResource(R.drawable.img_offline);
				}
			}
		}

		private void setPhoto(int index) {
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(WServiceListActivity.this.getResources(), R.drawable.img_teacher);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(WServiceListActivity.this.getResources(), R.drawable.img_teacher);
			}
			WServiceTeacher teacher = WGlobal.getServiceRoomList().get(index).getTeacher();
			if (teacher.hasHeadPortrait()) {
				String imagePath = WNetworkUtil.PHOTO_ADDRESS + teacher.getHeadPortrait();
				// With a portrait, the URL is built from the photo base address plus the portrait
				// path and handed to BitmapUtils together with both placeholders.
				BitmapUtils.create(getContext())
					.display(mImageViewPhoto, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImageViewPhoto.setImageBitmap(NO_LOAD_BITMAP);
			}
		}

		@Override
		public void onItemClick(int index, View parent) {
			final WServiceRoom room = WGlobal.getServiceRoomList().get(index);
			WServiceTeacher teacher = room.getTeacher();
			// Only a status of 0 is rejected here; a missing or other status falls through to the
			// capacity check.
			if (teacher.getOnlineStatus() == 0) {
				WServiceListActivity.this.showToast("老师离线");
			} else if (room.getParticipatorCount() >= room.getParticipatorLimit()) {
				WServiceListActivity.this.showToast("老师正在辅导");
			} else {
				// Only the room id is copied into the room sent with the join request.
				WServiceRoom postRoom = new WServiceRoom();
				postRoom.setId(room.getId());
				WGlobal.getReqManager().joinServiceRoom("h", postRoom, WGlobal.getStudent().getId(), new WDialogListener(WServiceListActivity.this) {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						// The teacher returned by the join request is passed along with the
						// original list room, not postRoom.
						WServiceTeacher t = context.getModelArg(0, new WServiceTeacher());
						WServiceListActivity.this.startActivity(WServiceListActivity.this.createIntent(WServiceRoomActivity.class,
								WServiceListActivity.this.createTransmitData(WServiceRoomActivity.KEY_CLASSROOM, room).set(WServiceRoomActivity.KEY_TEACHER, t)));
					}
					
					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						// The failure message asks for a refresh, since the cached list may no
						// longer match the server.
						WServiceListActivity.this.showToast(message + "  请您重新刷新列表");
					}
				});
			}
		}
	}
}
