/*
 * A FrameLayout that hosts a tab strip and a pager and keeps them in step; in the "around" column
 * style it also mirrors the current page into the action bar and a row of dot indicators. The
 * child views come from an inflated layout in the layout-id constructor, or from the hierarchy
 * listener as XML children are attached. Page scroll offsets move the tab strip, and page
 * selection updates the tab position, shows an image or text title and redraws the dots. In the
 * around style, actionBar and cursor_tv must be set before any page is selected.
 */
package com.obdelin.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.bean.TagBean;
import com.zenbefen.android.main.common.Variable;
import com.zenbefen.android.main.util.AnimateFirstDisplayListener;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.Util;
import com.lib.actionbar.HogeActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class TabPagerView extends FrameLayout implements ViewPager.OnPageChangeListener, ViewGroup.OnHierarchyChangeListener{


	protected View tabPagerView;
	protected TabLayout tabLayout;
	protected MyViewPager viewPager;
	protected Context mContext;
	protected boolean isShowColumn = true;
	protected String columnStyle = DEFAULE;
	protected boolean isPointDot = true;
	protected HogeActionBar actionBar;
	protected ModuleData moduledata;//用于处理下面分栏样式
	private ImageLoader loader;
	/**
	 * Title image views keyed by image URL, so returning to a tab reuses the view already loaded
	 * instead of creating and loading a new one.
	 */
	private Map<String,ImageView> titleViewMap;

	public static final String AROUND = "around";
	public static final String DROP_NOPOP = "drop_nopop";
	public static final String DROP = "drop";
	public static final String DEFAULE = "default";	

	/**
	 * Height of the dot row, added to the list top margin in the around style.
	 */
	public static final int SMALLTABHIGHT = Util.toDip(8);
	
	//创建指示器画布
	protected TextView cursor_tv;
	protected View divider;
	protected String cursordot = "";

	//进入内容列表上边距
	protected int listTopMargin = 0;

	/**
	 * The inflated view is added before the lookups; the layout must hold views of the cast types
	 * under these ids, or the casts fail.
	 */
	public TabPagerView(Context context, int tagPagerLayoutId) {
		super(context, null);
		mContext = context;
		tabPagerView = LayoutInflater.from(getContext()).inflate(tagPagerLayoutId,null);
		addView(tabPagerView);
		tabLayout = (TabLayout) tabPagerView.findViewById(R.id.tab_layout);
		viewPager = (MyViewPager) tabPagerView.findViewById(R.id.viewpager);
		cursor_tv = (TextView) tabPagerView.findViewById(R.id.cursor_tv);
		divider = tabPagerView.findViewById(com.dingdone.lib.R.id.divider);
		tabLayout.setTagPagerView(this);
		viewPager.setOnPageChangeListener(this);
		loader = ImageLoader.getInstance();
		titleViewMap = new HashMap<String,ImageView>();
	}

	/**
	 * No lookups happen here: tabLayout and viewPager are wired in onChildViewAdded as XML
	 * children attach, while cursor_tv and divider stay null.
	 */
	public TabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOnHierarchyChangeListener(this);
		loader = ImageLoader.getInstance();
		titleViewMap = new HashMap<String,ImageView>();
	}

	/**
	 * Returning true consumes every touch, so the pager cannot be swiped; false lets it handle
	 * them. Each call replaces the previous listener.
	 */
	public void setEnablePager(boolean isEnable){
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isEnable) {
					return false;
				} else {
					return true;
				}
			}
		});
	}

	public MyViewPager getViewPager() {
		return viewPager;
	}
	
	public TabLayout getTagLayout() {
		return tabLayout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float weight, int positionOffsetPixels) {
		// Passes the page index and its fractional offset so the tab indicator follows the drag.
		tabLayout.move(position, weight);
	}

	@Override
	public void onPageSelected(int position) {
		tabLayout.updatePosition(position, false);
		if (AROUND.equals(columnStyle)) {
			TagBean tagBean = null;
			// Tag entries are cast to TabData, whose tag must be a TagBean.
			TabData tabData = tabLayout.getTags() != null ? (TabData)tabLayout.getTags().get(position):null;
			if(tabData != null){
				tagBean = (TagBean) tabData.getTag();
			}
			if (tagBean != null && !TextUtils.isEmpty(tagBean.getIndexpic())) {
				String imageUrl = tagBean.getIndexpic();
				// A cache hit skips a second image load for the same URL.
				if(titleViewMap.containsKey(imageUrl)){
					actionBar.setTitleView(titleViewMap.get(imageUrl));
				}else{
					ImageView titleview = new ImageView(mContext);
					titleview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					loader.displayImage(imageUrl, titleview, new AnimateFirstDisplayListener());
					titleViewMap.put(imageUrl, titleview);
					actionBar.setTitleView(titleview);
				}
		
			} else {
				// Without an image URL the tab's text title is used, or an empty title when there
				// are no tags.
				String title = tabLayout.getTags() != null ? ((TabData) tabLayout.getTags().get(position)).getTitle() : "";
				actionBar.setTitle(title);
			}
			int size = tabLayout.getTags() != null ? tabLayout.getTags().size() : 0;
			scrollPoint(position, size);
		}
	}
	

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Any ViewPager child must be a MyViewPager, or this cast throws.
		if (child instanceof ViewPager) {
			viewPager = (MyViewPager) child;
			viewPager.setOnPageChangeListener(this);
		}
		if (child instanceof TabLayout) {
			tabLayout = (TabLayout) child;
			tabLayout.setTagPagerView(this);	
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {

	}
	
	/**
	 * Only in the around style with columns shown: the margin becomes 45dp plus the dot row
	 * height, and the dot row background takes the module's nav bar colour if set, else the global
	 * one, then the shared action bar alpha.
	 */
	public void setActionBarDate(){
		if (isShowColumn && (AROUND).equals(columnStyle)) {
			 listTopMargin = Util.toDip(45)+SMALLTABHIGHT;
			 cursor_tv.setVisibility(View.VISIBLE);
			 if (moduledata != null && !TextUtils.isEmpty(moduledata.getNavBarBackground())) {
				 cursor_tv.setBackgroundColor(ConfigureUtils.parseColor(moduledata.getNavBarBackground()));
			 } else {
				 cursor_tv.setBackgroundColor(ConfigureUtils.navBarBackground);
			 }
			 cursor_tv.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);  
		}	
	}

	/**
	 * Builds one bullet per page, coloured checked at new_position and default elsewhere; for
	 * position 1 of 3 that is default, checked, default. With fewer than two pages the text is
	 * left unchanged.
	 */
	private void scrollPoint(int new_position, int picSize) {
		if (picSize > 1) {
			String checkcolor = "#2f8dd4";
			if (moduledata != null && !TextUtils.isEmpty(moduledata.getColumnCheckedBackgroundColor())) {
				checkcolor = moduledata.getColumnCheckedBackgroundColor();
			}
			
			String defaultcolor = "#f5f5f5";
			if (moduledata != null && !TextUtils.isEmpty(moduledata.getColumnBackgroundColor())) {
				defaultcolor = moduledata.getColumnBackgroundColor();
			}
			
			StringBuilder builder = new StringBuilder();
			for (int i=0; i<picSize; i++) {
				builder.append("<font color=\'"+(new_position == i ? checkcolor : defaultcolor)+"\'>&thinsp;&#8201;●&thinsp;&#8201;</font>");
			}
			cursor_tv.setText(Html.fromHtml(builder.toString()));
		}
	}

}
