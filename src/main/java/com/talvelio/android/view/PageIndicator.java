/*
 * Contract for a pager indicator that is itself a page-change listener. It can be bound to a
 * ViewPager at a start position, select an item, take another page listener, refresh when data
 * changes, and expose its layout params.
 */
package com.talvelio.android.view;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

public  interface PageIndicator extends ViewPager.OnPageChangeListener{
    public void setViewPager(ViewPager view);
    
    public void setViewPager(ViewPager view, int initialPosition);
    
    public void setCurrentItem(int item);
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    public void notifyDataSetChanged();
    
    public void setLayoutParams(ViewGroup.LayoutParams layout);
    
    public ViewGroup.LayoutParams getLayoutParams();
    
}
