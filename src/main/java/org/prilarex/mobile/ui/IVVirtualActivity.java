/*
 * Declares an activity-like object hosted by a parent IVActivity, created with that parent and
 * VParams and showing its content as a Fragment.
 */
package org.prilarex.mobile.ui;

import android.support.v4.app.Fragment;

import org.prilarex.utils.base.VParams;

public interface IVVirtualActivity extends IVActivity
{
    public void create(IVActivity activity, VParams params);
    public void destroy();
    public IVActivity getParentActivity();
    public Fragment getContentView();
}
