/*
 * Binds annotated view fields of a layout object by reflection and connects its click, adapter and
 * page-change delegates. initViews walks the class chain collecting classes with a VLayoutTag and
 * sets the content view from the first tag that has a layout id. For each collected class it
 * resolves each VViewTag or VViewsTag field through findViewById and writes the result into that
 * field. initView then attaches the default click listener and queues adapter or listener
 * assignments as loaded actions on the layout.
 */
package org.prilarex.mobile.ui.utils;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.IVLayout;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.adapter.VPageViewAdapter;
import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.VOnClickListener;
import org.prilarex.mobile.ui.listener.VOnItemClickListener;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.listener.VPageViewChangeListener;
import org.prilarex.mobile.ui.widget.VPageView;
import org.prilarex.mobile.ui.widget.VViewPager;

public class VViewUtil {
	public static void initViews(final IVLayout layout) {
		// Classes with a VLayoutTag, most derived first; only the fields each one declares itself
		// are bound later.
		ArrayList<Class<?>> clazzs = new ArrayList<Class<?>>();
		Class<?> clazz = layout.getClass();
		boolean setContentView = false;
		boolean initStopped = false;
		do {			
			VLayoutTag nttLayout = clazz.getAnnotation(VLayoutTag.class);
			if (nttLayout != null) {
				clazzs.add(clazz);
				
				// The most derived tag whose value is not -1 sets the content view; a value of -1
				// leaves that to a superclass's tag.
				if (!setContentView && nttLayout.value() != -1) {
					layout.setContentView(nttLayout.value());
					setContentView = true;
				}

				// initStopped records that the walk ended at a tag and not at the top of the
				// IVLayout chain; the check below depends on it.
				if (!nttLayout.initParent()){
					initStopped = true;
					break;
				}
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null && IVLayout.class.isAssignableFrom(clazz));

		// Views are only bound when a tag stopped the scan of parent classes
		if (!initStopped) {
			return;
		}

		OnClickListener defClickListener = null;
		// An adapter item that handles item clicks gets a VOnItemClickListener on its root view,
		// and the same listener becomes the default for its clickable child views; otherwise an
		// IVClickDelegate gets a VOnClickListener, and any other layout gets none.
		if (layout instanceof AVAdapterItem
				&& layout instanceof IVItemClickDelegate) {
			final AVAdapterItem item = (AVAdapterItem) layout;
			defClickListener = new VOnItemClickListener(item,
					(IVItemClickDelegate) layout);
			item.getView().setOnClickListener(defClickListener);
		} else if (layout instanceof IVClickDelegate) {
			defClickListener = new VOnClickListener((IVClickDelegate) layout);
		}

		// The delegate checks are computed once per layout and passed to every initView call.
		final boolean adapterDelegate = layout instanceof IVAdapterDelegate;
		final boolean pageViewAdapterDelegate = layout instanceof IVPageViewAdapterDelegate;
		final boolean viewPagerAdapterDelegate = layout instanceof IVViewPagerAdapterDelegate;
		final boolean pageViewChangeDelegate = layout instanceof IVPageViewChangeDelegate;
		final boolean viewPagerChangeDelegate = layout instanceof IVViewPagerChangeDelegate;

		for (Class<?> sclazz : clazzs) {
			Field[] fields = sclazz.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					try {

						Class<?> fieldType = field.getType();
						View[] views = null;
						View view = null;

						if (fieldType.isArray()) {

							VViewsTag nttViews = field
									.getAnnotation(VViewsTag.class);

							if (nttViews == null) {
								continue;
							}

							int[] ids = nttViews.value();
							// The array is built with the field's component type so that Field.set
							// accepts it; a component type that cannot hold the found views fails
							// in Array.set and ends in the catch below.
							Object objArray = Array.newInstance(field
									.getType().getComponentType(), ids.length);
							views = new View[ids.length];
							for (int i = 0; i < ids.length; ++i) {
								// Ids that are not found leave null entries, which initView skips.
								view = layout.findViewById(ids[i]);
								views[i] = view;
								Array.set(objArray, i, view);
							}

							field.setAccessible(true);
							field.set(layout, objArray);

							for (View tview : views) {
								boolean clickable = nttViews.clickable();
								initView(tview, layout, clickable,
										defClickListener, adapterDelegate,
										pageViewAdapterDelegate,
										viewPagerAdapterDelegate,
										pageViewChangeDelegate,
										viewPagerChangeDelegate);
							}

						} else {

							VViewTag nttView = field.getAnnotation(VViewTag.class);

							if (nttView == null) {
								continue;
							}

							view = layout.findViewById(nttView.value());
							// A missing view is only logged; the field is still set to null and
							// initView does nothing for it.
							if (view == null){
								System.out.println(field.getName() + " view is null");
							}
							field.setAccessible(true);
							field.set(layout, view);

							boolean clickable = nttView.clickable();
							initView(view, layout, clickable, defClickListener,
									adapterDelegate, pageViewAdapterDelegate,
									viewPagerAdapterDelegate,
									pageViewChangeDelegate,
									viewPagerChangeDelegate);
						}

					} catch (Exception e) {
						// Any reflection or lookup failure is rethrown unchecked with the field
						// name, which stops binding of the remaining fields.
						e.printStackTrace();
						throw new RuntimeException(field.getName() + "初始化时发生错误:"+e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Does nothing for a null view. Adapters and listeners are built at once, but their assignment
	 * is wrapped in Runnables given to addLoadedAction, so it waits until the layout runs its
	 * loaded actions.
	 */
	public static void initView(final View view, final IVLayout layout,
			final boolean clickable, OnClickListener defClickListener,
			final boolean adapterDelegate,
			final boolean pageViewAdapterDelegate,
			final boolean viewPagerAdapterDelegate,
			final boolean pageViewChangeDelegate,
			final boolean viewPagerChangeDelegate)
			throws IllegalAccessException {

		if (view != null) {
			// AdapterView types are excluded because they throw on setOnClickListener. Other views
			// get the default listener when their tag says clickable or when they are already
			// clickable.
			if (!(view instanceof AdapterView<?>) && (clickable || view.isClickable())
					&& defClickListener != null) {
				view.setOnClickListener(defClickListener);
			}

			// Only ListView and GridView get a VAdapter, and only for an IVAdapterDelegate; other
			// AdapterView types get no adapter here.
			if (view instanceof ListView && adapterDelegate) {
				final ListView listView = (ListView) view;
				final VAdapter adapter = new VAdapter(
						(IVAdapterDelegate) layout, listView);
				layout.addLoadedAction(new Runnable() {
					@Override
					public void run() {
						listView.setAdapter(adapter);
					}
				});
			} else if (view instanceof GridView && adapterDelegate) {
				final GridView gridView = (GridView) view;
				final VAdapter adapter = new VAdapter(
						(IVAdapterDelegate) layout, gridView);
				layout.addLoadedAction(new Runnable() {
					@Override
					public void run() {
						gridView.setAdapter(adapter);
					}
				});
			} else if (view instanceof VPageView) {
				// A VPageView can get both an adapter and a change listener, each queued as its
				// own loaded action, the adapter first.
				final VPageView pageView = (VPageView) view;

				if (pageViewAdapterDelegate) {
					final VPageViewAdapter adapter = new VPageViewAdapter(
							(IVPageViewAdapterDelegate) layout, pageView);
					layout.addLoadedAction(new Runnable() {

						@Override
						public void run() {
							pageView.setAdapter(adapter);
						}
					});
				}

				if (pageViewChangeDelegate) {
					final VPageViewChangeListener listener = new VPageViewChangeListener(
							(IVPageViewChangeDelegate) layout, pageView);
					layout.addLoadedAction(new Runnable() {

						@Override
						public void run() {
							pageView.setChangeListener(listener);
						}
					});
				}

			} else if (view instanceof VViewPager) {
				final VViewPager viewPager = (VViewPager) view;
				if (viewPagerAdapterDelegate) {
					final VViewPagerAdapter adapter = new VViewPagerAdapter(
							(IVViewPagerAdapterDelegate) layout, viewPager);
					layout.addLoadedAction(new Runnable() {
						@Override
						public void run() {
							viewPager.setAdapter(adapter);
						}
					});
				}

				if (viewPagerChangeDelegate) {
					final VOnViewPagerChangeListener listener = new VOnViewPagerChangeListener(
							(IVViewPagerChangeDelegate) layout, viewPager);
					layout.addLoadedAction(new Runnable() {
						@Override
						public void run() {
							viewPager.setOnPageChangeListener(listener);
						}
					});
				}
			}
		}
	}
}
