/*
 * Binds one list row that shows a title, a picture and an optional author/source line, using the
 * layout chosen in the constructor. The inherited four-argument init finds the row's views, and
 * the five-argument init then applies the module's colours, text sizes, picture height and default
 * visibility. setData fills the views for each row. It needs the picture width and height that
 * only the five-argument init computes, so that init must run before any setData call.
 */
package com.zenbefen.android.main.viewstyle.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.common.ImageData;
import com.zenbefen.android.main.common.Variable;
import com.zenbefen.android.main.util.AnimateFirstDisplayListener;
import com.zenbefen.android.main.util.ConvertUtils;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.main.viewstyle.ViewDataMapping;

import net.tsz.afinal.FinalDb;

public class ItemSys08 extends CssItem {
	private RelativeLayout pic_container;
	private TextView tv_author, tv_from;
	private View extra;

	/**
	 * Pixel size requested from the image service; both stay 0 until the five-argument init runs.
	 */
	private int width, height;

	public ItemSys08() {
		latoutId = R.layout.item_sys_08;
	}

	@Override
	public void init(Context context, ViewDataMapping mapping, AnimateFirstDisplayListener afd, FinalDb db) {
		super.init(context, mapping, afd, db);
		pic_container = (RelativeLayout) holder.findViewById(R.id.pic_container);
		tv_author = (TextView) holder.findViewById(R.id.tv_author);
		tv_from = (TextView) holder.findViewById(R.id.tv_from);
		extra = holder.findViewById(R.id.extra);
		// The whole row is the click target, with this item as its listener.
		holder.setOnClickListener(this);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		ImageData imageData = mMapping.getImg(data);
		tv_title.setText(mMapping.getTitle(data));
		// A row without image data gets the bundled default logo instead of a network load.
		if (imageData != null) {
			String picUrl = Util.getImageUrlByWidthHeight(imageData.url, width, height);
			loader.displayImage(picUrl, iv_pic, options, mAfd);
		} else {
			iv_pic.setImageResource(R.drawable.default_logo_50);
		}
		// These set each view's visibility again for every row from its own data, replacing the
		// default that init took from the module.
		String author = mMapping.getPublish_user(data);
		String from = mMapping.getSource(data);
		if (TextUtils.isEmpty(author)) {
			tv_author.setVisibility(View.GONE);
		} else {
			tv_author.setVisibility(View.VISIBLE);
			tv_author.setText(author);
		}
		if (TextUtils.isEmpty(from)) {
			tv_from.setVisibility(View.GONE);
		} else {
			tv_from.setVisibility(View.VISIBLE);
			tv_from.setText(from);
		}
		// The container for the author/source line collapses only when both values are empty, so
		// an empty row keeps no blank strip.
		if (TextUtils.isEmpty(author) && TextUtils.isEmpty(from)) {
			extra.setVisibility(View.GONE);
		} else {
			extra.setVisibility(View.VISIBLE);
		}
	}

	public void init(Context context, ViewDataMapping mapping, AnimateFirstDisplayListener afd, FinalDb db, ModuleData moduleData) {
		init(context, mapping, afd, db);

		tv_author.setTextColor(Util.parseColor(moduleData.getAuthorTextColor()));
		tv_from.setTextColor(Util.parseColor(moduleData.getSourceTextColor()));
		// 16 is given to ConvertUtils.toInt as the size for a missing or unparseable module value;
		// 150 plays the same role for the item height below.
		tv_author.setTextSize(ConvertUtils.toInt(moduleData.getAuthorTextSize(), 16));
		tv_from.setTextSize(ConvertUtils.toInt(moduleData.getSourceTextSize(), 16));

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
		lp.height = Util.parseSize320(ConvertUtils.toInt(moduleData.getItemHeight(), 150));
		iv_pic.setLayoutParams(lp);

		// The picture spans the screen width less 20 dp, and its height repeats the layout height
		// just set, so image URLs ask for the size actually drawn.
		width = Variable.WIDTH - Util.toDip(20);
		height = lp.height;

		tv_author.setVisibility(ConvertUtils.toBoolean(moduleData.getAuthorVisible()) ? View.VISIBLE : View.GONE);
		tv_from.setVisibility(ConvertUtils.toBoolean(moduleData.getSourceVisible()) ? View.VISIBLE : View.GONE);
	}

}
