/*
 * Shows a list of strings in a popup window anchored below a view. The constructor inflates the
 * popup layout, connects the private adapter to the list and configures the window. addItems
 * appends to the list that the adapter reads for both its count and its rows. Item clicks go
 * straight to the listener set on the list view.
 */
package com.wt.tutor.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wt.tutor.R;

import java.util.ArrayList;

/**
 * 主界面右上角的年级筛选菜单(全部/小学/初中/高中): 一个弹出的列表.
 */
public class WPopMenu {
	private Context mContext;
	/**
	 * Backing list shared with the adapter; items are only ever appended, and duplicates are kept.
	 */
	private ArrayList<String> mItemList = new ArrayList<String>();
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private PopAdapter mAdapter = new PopAdapter();

	public WPopMenu(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		mListView = (ListView) view.findViewById(R.id.pop_menu_listView);
		mListView.setAdapter(mAdapter);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景时点击外部才能关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Being focusable and outside-touchable lets a touch outside the popup, or the back key,
		// dismiss it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	public void addItems(String[] items) {
		for (String item : items) {
			mItemList.add(item);
		}
		// Without this call the list would keep showing the old row count.
		mAdapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View parent) {
		mPopupWindow.showAsDropDown(parent);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	private class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return mItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with the parent and attachToRoot false, so the row gets layout params
				// without being added to the parent here.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView)).setText(mItemList.get(position));
			return convertView;
		}
	}
}
