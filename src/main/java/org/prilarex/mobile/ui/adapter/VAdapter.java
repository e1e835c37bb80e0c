/*
 * Bridges an Android list-style view to a delegate that supplies row counts, view types and
 * AVAdapterItem objects. getView builds an item only when no recycled view is offered. It gives
 * the item the delegate's surface and this adapter, runs onCreate, and stores the item keyed by
 * its root view so that recycled views find their item again. The delegate supplies types only
 * when it also implements the complex interface; otherwise every row is type 0 of 1.
 */
package org.prilarex.mobile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;

/**
 * 基本的Adapter
 * <p>
 * 为AVAdapterItem的onCreate方法提供了初始化的机会
 */
public class VAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private IVAdapterDelegate mDelegate;
	/**
	 * Same object as mDelegate, set only when it implements the complex interface; null means
	 * single-type rows.
	 */
	private IVComplexAdapterDelegate mMultipleAdapterDelegate;
	private View mAdapterView;

	/**
	 * Maps each root view handed out by getView to the item that built it; nothing here removes
	 * entries.
	 */
	private HashMap<View, AVAdapterItem> mItems;

	public VAdapter(IVAdapterDelegate delegate, View adapterView) {
		mDelegate = delegate;
		if (mDelegate instanceof IVComplexAdapterDelegate) {
			mMultipleAdapterDelegate = (IVComplexAdapterDelegate) mDelegate;
		}
		mAdapterView = adapterView;

		mItems = new HashMap<View, AVAdapterItem>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int,
	 * long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mDelegate.getAdapterItemCount(mAdapterView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		return mMultipleAdapterDelegate != null ? mMultipleAdapterDelegate.getAdapterItemType(mAdapterView, position)
				: 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		return mMultipleAdapterDelegate != null ? mMultipleAdapterDelegate.getAdapterItemTypeCount(mAdapterView) : 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		AVAdapterItem item = null;
		// A null convertView means no recyclable row exists, so a fresh item is built and
		// initialised before its view is read.
		if (convertView == null) {
			item = createItem(position, type);
			item.setSurface(mDelegate.getSurface());
			item.setAdapter(this);
			item.onCreate();
			convertView = item.getView();

			mItems.put(convertView, item);
		} else {
			// A recycled view is expected to be one stored above, so its existing item is rebound
			// to the new position.
			item = mItems.get(convertView);
		}
		// Position is set before update so that the item, and click listeners reading getPosition,
		// see the current row.
		item.setPosition(position);
		item.update(position);
		return convertView;
	}

	protected AVAdapterItem createItem(int position, int type) {
		return mDelegate.createAdapterItem(mAdapterView, position, type);
	}
}
