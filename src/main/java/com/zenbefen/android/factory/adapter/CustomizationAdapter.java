/*
 * Lays out a grid of channel shortcuts, each an icon over a name, sized from module style settings
 * and the column count. The constructor fixes the cell size and text style. appendData records
 * whether the latest batch fills a page of row × column items, and getView combines that with
 * isFirstPage to decide whether icons come from the fixed icon list. A ChannelItem with module id
 * "life" stands for a more entry that links to the configured customization sign and carries a
 * mark until a preference records a click.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Map;

public class CustomizationAdapter extends DataListAdapter {
	/**
	 * Preference key read in getView; when it is true, the mark on the more entry is hidden.
	 */
	public static final String isMoreClick = "isMoreClick";
	private Context mContext;
	private LayoutInflater mInflater;
	private int itemWidth;
	private int itemLayoutHeight;
	private int itemLayoutWidth;
	private RelativeLayout.LayoutParams iconpar;
	private int titleFontColor;
	private int titleFontSize;
	private Map<String, String> listStyleSet;
	private int titleTopHeight;
	private int titleFootHeight;
	private SharedPreferenceService mSharedPreferenceService;

	private boolean isFirstPage = false;    //是否是第一页数据
	private boolean hasFullPage = false;  //是否有一页的完整数据

	private int pageSize;
	/**
	 * Index into Variable.mFixedAppIconList for the cell being bound, or -1; recomputed for each
	 * cell in getView.
	 */
	private int curIndex = -1;

	/**
	 * Module id given to the synthetic more entry, and compared against to show the built-in more
	 * icon.
	 */
	private String MORE_LINK_SIGN = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/modularCustomizationLink","");

	/**
	 * The icon side is 70% of the percent-scaled column width: width 1080, 4 columns and percent 1
	 * give (1080/4)*1*0.7 = 189 px. Cell height adds the icon, the title line (font size + 5
	 * through Util.toDip) and the top and bottom padding. pageSize is row*column, e.g. 2*4 = 8.
	 */
	public CustomizationAdapter(Context context, Map<String, String> module_data, int row, int column, int width, float percent, int cssId, boolean isFirstPage) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		itemWidth = (int) ((width / column) * percent * 0.7);
		listStyleSet = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data,"attrs/_listStyleSet", ""));
		titleFontColor = ConfigureUtils.getMultiColorByMain(listStyleSet,ConfigureUtils.config_map,cssId+"/titleFontColor","titleFontColor", "#222222");
		titleFontSize = (int) (ConfigureUtils.getMultiNumByMain(listStyleSet,ConfigureUtils.config_map,cssId+"/titleFontSize","titleFontSize", 18) * percent);
		titleTopHeight = Util.toDip(ConfigureUtils.getMultiNumByMain(listStyleSet,ConfigureUtils.config_map,cssId+"/titleTopHeight","titleTopHeight", 5));
		titleFootHeight = Util.toDip(ConfigureUtils.getMultiNumByMain(listStyleSet,ConfigureUtils.config_map,cssId+"/titleFootHeight","titleFootHeight", 3));
		itemLayoutWidth = Variable.WIDTH / column;
		itemLayoutHeight = itemWidth + Util.toDip(titleFontSize+5) + titleTopHeight + titleFootHeight;
		mSharedPreferenceService = SharedPreferenceService.getInstance(context);
		this.isFirstPage = isFirstPage;
		pageSize = row * column;
	}

	@Override
	public void appendData(ArrayList data) {
		super.appendData(data);
		// hasFullPage reflects only the batch just appended: with pageSize 8, a batch of 8 sets it
		// true and a batch of 7 sets it false.
		hasFullPage = data.size() >= pageSize;
	}

	public int getItemLayoutHeight() {
		return itemLayoutHeight;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Each call inflates a fresh cell and ignores the recycled view, so no state carries over
		// between positions.
		GridViewHolder holder = new GridViewHolder();
		view = mInflater.inflate(R.layout.customization_griditem, null);
		holder.grid_icon = (ImageView) view.findViewById(R.id.grid_icon);
		holder.grid_name = (TextView) view.findViewById(R.id.grid_name);
		holder.grid_mark = (ImageView) view.findViewById(R.id.grid_mark);
		holder.grid_name.setTextColor(titleFontColor);
		holder.grid_name.setTextSize(titleFontSize);
		holder.grid_name.setPadding(0,titleTopHeight,0,titleFootHeight);
		iconpar = (RelativeLayout.LayoutParams) holder.grid_icon.getLayoutParams();
		iconpar.height = itemWidth;
		iconpar.width = itemWidth;
		holder.grid_icon.setLayoutParams(iconpar);
		Object object = getItem(position);
		if (object != null && object instanceof ChannelItem) {
			ChannelItem item = (ChannelItem) object;
			holder.grid_name.setText(item.getName());

			// Only positions within a full first page map to fixed icons. For example, position 3
			// of an 8-item first page uses mFixedAppIconList index 3 if that list has at least 4
			// entries.
			if (isFirstPage && hasFullPage && position < pageSize) {
				curIndex = position;
			} else {
				curIndex = -1;
			}
			// Other module ids resolve through Variable.mCusAppMap; an id not in the map yields
			// null and the icon is left unset.
			ModuleBean moduleBean;
			if(TextUtils.equals("life",item.getModule_id())){
				moduleBean = new ModuleBean();
				moduleBean.setModule_id(MORE_LINK_SIGN);
			}else{
				moduleBean =  Variable.mCusAppMap.get(item.getModule_id());
			}
			if (moduleBean!=null){
				if (curIndex != -1 && (Variable.mFixedAppIconList.size() > curIndex)) {
					ImageLoaderUtil.loadingImg(mContext, Variable.mFixedAppIconList.get(curIndex),holder.grid_icon, Util.toDip(51f),Util.toDip(51f));
				} else {
					if(TextUtils.equals(moduleBean.getModule_id(),MORE_LINK_SIGN)){
						ThemeUtil.setImageResource(mContext,holder.grid_icon, R.drawable.customize_icon_more);
					}else{
						ImageLoaderUtil.loadingImg(mContext, moduleBean.getIcon(),holder.grid_icon, Util.toDip(51f),Util.toDip(51f));
					}
				}
			}
			if(TextUtils.equals("life",item.getModule_id())){
				// The mark on the more entry stays visible until isMoreClick is stored as true.
				if(mSharedPreferenceService.get(isMoreClick, false)){
					Util.setVisibility(holder.grid_mark,View.GONE);
				}else{
					Util.setVisibility(holder.grid_mark,View.VISIBLE);
				}
			}

		}
		// Applies the cell size computed in the constructor, so every cell gets the same width and
		// height.
		view.setLayoutParams(new AbsListView.LayoutParams(itemLayoutWidth,
				itemLayoutHeight));

		return view;
	}

	static class GridViewHolder {
		ImageView grid_icon;
		TextView grid_name;
		ImageView grid_mark;
	}
}
