/*
 * Binds contribution records to list rows: avatar, display name, optional tag label, title, time,
 * reply state and a strip of up to three pictures. The constructor reads module settings once
 * through the sign key, and getView reuses them for every row. Each row is built through a
 * ViewHolder cached in the view's tag. getView sizes pictures with getPicWidth and getPicHeight,
 * loads them through show, and draws its badges with the two GradientDrawable helpers. A row click
 * opens the detail page of that record's id under the same sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContributeStyle2Adapter extends DataListAdapter {

	private Context mContext;
	private int selectColor;
	/**
	 * Module settings looked up by sign; read only in the constructor.
	 */
	private Map<String, String> module_data;
	private boolean list_show_left_state;// 稿件留言状态的设置
	/**
	 * Picture corner radius in pixels, converted from the dp value in attrs/imageRadius; 0 leaves
	 * the pictures' corners as the layout defines them.
	 */
	private int imageRadius;
	/**
	 * Module key used both to look up settings and to build the detail link on click.
	 */
	private String sign;

	/**
	 * Resolves style values up front. The reply text colour falls back to #3d9ac6, and the
	 * reply-state line is shown when ConvertUtils.toBoolean of attrs/list_show_left_state (default
	 * "1") is true. The dp radius becomes pixels, e.g. 4 dp at density 2 gives 8 px.
	 */
	public ContributeStyle2Adapter(Context context,String sign) {
		mContext = context;
		this.sign = sign;
		module_data = ConfigureUtils.getModuleData(sign);
		selectColor = ModuleData.getButtonBgColor(module_data,"#3d9ac6");
		list_show_left_state = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/list_show_left_state","1"));
		imageRadius = SizeUtils.dp2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/imageRadius", "0")));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and caches its child views in a ViewHolder stored as the
		// view's tag; a recycled row reads that holder back. Recycled rows keep whatever the
		// previous item left, so the state below is set again on each bind.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.contribute_style2_item_layout, null);

			holder.contribute_all_head_img = (RoundedImageView) view.findViewById(R.id.contribute_style2_all_head_img);
			holder.contribute_style2_layout = (LinearLayout) view.findViewById(R.id.contribute_style2_layout);
			holder.contribute_style2_name_layout = (LinearLayout) view.findViewById(R.id.contribute_style2_name_layout);
			holder.contribute_style2_all_name = (TextView) view.findViewById(R.id.contribute_style2_all_name);
			holder.contribute_style2_all_tag = (TextView) view.findViewById(R.id.contribute_style2_all_tag);
			holder.contribute_list_img_layout = (LinearLayout) view.findViewById(R.id.contribute_list_img_layout);

			holder.contribute_list_img_1_layout = (RelativeLayout) view.findViewById(R.id.contribute_list_img_1_layout);
			holder.contribute_list_img_1 = (RoundedImageView) view.findViewById(R.id.contribute_list_img_1);
			holder.contribute_list_img_1_video_icon = (ImageView) view.findViewById(R.id.contribute_list_img_1_video_icon);
			holder.contribute_list_img_2 = (RoundedImageView) view.findViewById(R.id.contribute_list_img_2);
			holder.contribute_list_img_3 = (RoundedImageView) view.findViewById(R.id.contribute_list_img_3);
			holder.contribute_list_img3_layout = (RelativeLayout) view.findViewById(R.id.contribute_list_img3_layout);
			holder.contribute_list_img_3_num = (TextView) view.findViewById(R.id.contribute_list_img_3_num);

			holder.contribute_style2_content = (TextView) view.findViewById(R.id.contribute_style2_content);
			holder.contribute_all_time = (TextView) view.findViewById(R.id.contribute_all_time);
			holder.contribute_all_reply = (TextView) view.findViewById(R.id.contribute_all_reply);
			holder.contribute2_bottom_line = view.findViewById(R.id.contribute2_bottom_line);
			holder.contribute2_bottom_space = view.findViewById(R.id.contribute2_bottom_space);

			// The radius is the same for all rows, so it is applied once at inflation and recycled
			// views keep it.
			if(imageRadius > 0) {
				holder.contribute_list_img_1.setCornerRadius(imageRadius);
				holder.contribute_list_img_2.setCornerRadius(imageRadius);
				holder.contribute_list_img_3.setCornerRadius(imageRadius);
			}

			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		// Only the final row hides the divider line; the spacer is set visible in both branches.
		if(position == getItems().size()-1){
			ResourceUtils.setVisibility(holder.contribute2_bottom_line,View.GONE);
			ResourceUtils.setVisibility(holder.contribute2_bottom_space,View.VISIBLE);
		}else {
			ResourceUtils.setVisibility(holder.contribute2_bottom_line,View.VISIBLE);
			ResourceUtils.setVisibility(holder.contribute2_bottom_space,View.VISIBLE);
		}

		// Badge backgrounds are rebuilt on each bind: a pale rounded box behind the name, a white
		// outlined tag, and a translucent black picture-count label (alpha 0xB2, about 70%
		// opaque).
		holder.contribute_style2_name_layout.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#eef2f3"), Util.toDip(12f)));
		holder.contribute_style2_all_tag.setBackgroundDrawable(getDrawableOfStroke(Color.parseColor("#999999"),Util.toDip(3f)));
		holder.contribute_list_img_3_num.setBackgroundDrawable(getDrawableOfPicNumStroke(0xB2000000, Util.toDip(9f)));
		// Items are expected to be ContributeBean; any other type throws ClassCastException here.
		final ContributeBean bean = (ContributeBean) items.get(position);

		ImageData imageData = bean.getAvatarUrl();
		// Without an avatar object the default icon is set directly, so a recycled row does not
		// keep the previous avatar.
		if (imageData != null) {
			ImageLoaderUtil.loadingImg(mContext, imageData.url, holder.contribute_all_head_img, R.drawable.modcontributestyle2_user_default_icon,Util.toDip(26f), Util.toDip(26f));
		}else {
			ThemeUtil.setImageResource(holder.contribute_all_head_img,R.drawable.modcontributestyle2_user_default_icon);
		}
		// ContributeJsonUtil builds the displayed name from the nickname, user name, phone and
		// client fields.
		String uName = ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient());
		holder.contribute_style2_all_name.setText(uName);
		// update_time is in seconds and is multiplied by 1000 to get milliseconds; a non-numeric
		// value makes Long.parseLong throw. When getTibetanTime returns empty, the absolute
		// pattern MM月dd日 HH:mm is used instead.
		String tibetanTime = Util.getTibetanTime(Long.parseLong(bean.getUpdate_time())*1000);
		if(!TextUtils.isEmpty(tibetanTime)){
			holder.contribute_all_time.setText(tibetanTime);
		}else{
			holder.contribute_all_time.setText(DataConvertUtil.timestampToString(Long.parseLong(bean.getUpdate_time())* 1000, "MM月dd日 HH:mm"));
		}
		// With the reply state enabled, a non-empty opinion counts as replied and takes the
		// configured colour; otherwise the grey not-replied text shows.
		if (list_show_left_state) {
			holder.contribute_all_reply.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(bean.getOpinion())) {
				holder.contribute_all_reply.setText(R.string.contribute_replied);
				holder.contribute_all_reply.setTextColor(selectColor);
			} else {
				holder.contribute_all_reply.setText(R.string.contribute_no_reply);
				holder.contribute_all_reply.setTextColor(Color.parseColor("#999999"));
			}
		} else {
			holder.contribute_all_reply.setVisibility(View.GONE);
		}
		Util.setText(holder.contribute_style2_content, bean.getTitle());
		// The tag label shows the bean's name field and is hidden when that field is empty.
		if(!Util.isEmpty(bean.getName())){
			Util.setVisibility(holder.contribute_style2_all_tag,View.VISIBLE);
			Util.setText(holder.contribute_style2_all_tag,bean.getName());
		}else{
			Util.setVisibility(holder.contribute_style2_all_tag,View.GONE);
		}
		ArrayList<String> list;
		// A video entry needs videolog equal to "1" and a non-empty index picture; that picture
		// becomes the first tile.
		boolean showVideo = TextUtils.equals("1",bean.getVideolog()) && !TextUtils.isEmpty(bean.getIndexPic());  //视频是否可用
		list = bean.getPicsList();
		if(list == null){
			list = new ArrayList<>();
		}
		// size is taken before the video cover is inserted, so the count label reports pictures
		// only. For example, 4 pictures plus a video give a 5-item list: the tiles show the cover
		// and two pictures, and the label reads 4图.
		int size = list.size();
		if (showVideo) {
			list.add(0, bean.getIndexPic());
		}
		// One item fills a single wide tile, two items share the row, and three or more show the
		// first three. Unused tiles are set GONE so recycled rows drop extra pictures.
		if (list.size() > 0) {
			Util.setVisibility(holder.contribute_list_img_layout, View.VISIBLE);
			Util.setVisibility(holder.contribute_list_img_1_layout, View.VISIBLE);
			// The play icon is 40 dp over the smaller tiles and 50 dp over the single large tile.
			int videoSize = SizeUtils.dp2px(40f);
			if (list.size() == 1) {
				videoSize = SizeUtils.dp2px(50f);
				show(list.get(0), holder.contribute_list_img_1, getPicWidth(1), getPicHeight(1));
				Util.setVisibility(holder.contribute_list_img_2, View.GONE);
				Util.setVisibility(holder.contribute_list_img3_layout, View.GONE);
			} else if (list.size() == 2) {
				show(list.get(0), holder.contribute_list_img_1, getPicWidth(2), getPicHeight(2));
				show(list.get(1), holder.contribute_list_img_2, getPicWidth(2), getPicHeight(2));
				Util.setVisibility(holder.contribute_list_img3_layout, View.GONE);

			} else {
				// Exactly three items need no count label; with more than three, the picture total
				// appears on the third tile.
				if(list.size()==3){
					Util.setVisibility(holder.contribute_list_img_3_num, View.GONE);
				}else{
					Util.setVisibility(holder.contribute_list_img_3_num, View.VISIBLE);
					holder.contribute_list_img_3_num.setText(String.format("%d图", size));
				}
				show(list.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeight(3));
				show(list.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeight(3));
				show(list.get(2), holder.contribute_list_img_3, getPicWidth(3), getPicHeight(3));
				Util.setVisibility(holder.contribute_list_img3_layout, View.VISIBLE);
			}
			// The play icon sits on the first tile, which holds the video cover whenever showVideo
			// is true.
			if(showVideo) {
				Util.setVisibility(holder.contribute_list_img_1_video_icon, View.VISIBLE);
				holder.contribute_list_img_1_video_icon.getLayoutParams().width = videoSize;
				holder.contribute_list_img_1_video_icon.getLayoutParams().height = videoSize;
			}else{
				Util.setVisibility(holder.contribute_list_img_1_video_icon, View.GONE);
			}
		} else {
			Util.setVisibility(holder.contribute_list_img_layout, View.GONE);
		}

		//item点击事件
		view.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Map<String, String> para_querry = new HashMap<String, String>();
				para_querry.put("id", bean.getId());
				Go2Util.goTo(mContext, Go2Util.join(sign,"ModContributeStyle2Detail1", para_querry), "", "",null);
			}
		});
		return view;
	}

	/**
	 * Sets the view's layout size before loading so the image is requested at the tile's pixel
	 * size. It then makes the tile visible, because an earlier bind may have hidden it.
	 */
	private void show(String url, ImageView imageView, int width, int height){
		imageView.getLayoutParams().width = width;
		imageView.getLayoutParams().height = height;
		ImageLoaderUtil.loadingImg(mContext, url ,imageView, width, height);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Tile width depends on the tile count and subtracts the side margins and gaps. With
	 * Variable.WIDTH 1080 and 3 px per dp: one tile is 1080-60 = 1020, two are (1080-75)/2 = 502,
	 * and three are (1080-90)/3 = 330.
	 */
	private int getPicWidth(int size){
		int width = 0;
		if(size==1){
			width = Variable.WIDTH-Util.dip2px(20f);
		}else if(size==2){
			width = (Variable.WIDTH-Util.dip2px(25f))/2;
		}else{
			width = (Variable.WIDTH-Util.dip2px(30f))/3;
		}
		return width;
	}

	/**
	 * One or two tiles are half the single-tile width high, e.g. (1080-60)/2 = 510. Three tiles
	 * use 0.74 of a narrower third: ((1080-150)/3)*0.74 = 229 after truncation, with the division
	 * done in int before the multiply.
	 */
	private int getPicHeight(int size){
		int height = 0;
		if(size==1||size==2){
			height =(Variable.WIDTH-Util.dip2px(20f))/2;
		}else{
			height = (int) (((Variable.WIDTH-Util.dip2px(50f))/3)*0.74);
		}
		return height;
	}

	/**
	 * White fill with a 2 px outline in the given colour and the same radius on all four corners;
	 * used for the tag label.
	 */
	public Drawable getDrawableOfStroke(int colorId,int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadii(new float[] {radius, radius,radius,radius, radius, radius,radius, radius});//左上右上右下左下
		drawable.setStroke(2, colorId);
		return drawable;
	}

	/**
	 * Filled and outlined in the same colour, with only the left-hand corners rounded, so the
	 * count label is round on its left side and square on its right.
	 */
	public Drawable getDrawableOfPicNumStroke(int colorId,int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(colorId);
		drawable.setCornerRadii(new float[] {radius, radius,0,0, 0, 0,radius, radius});//左上右上右下左下
		drawable.setStroke(2, colorId);
		return drawable;
	}

	/**
	 * Caches row views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		LinearLayout contribute_style2_layout;
		LinearLayout contribute_style2_name_layout;
		RoundedImageView contribute_all_head_img;
		TextView contribute_style2_all_name;
		TextView contribute_style2_all_tag;
		TextView contribute_all_time;
		TextView contribute_all_reply;
		TextView contribute_style2_content;

		LinearLayout contribute_list_img_layout;

		RelativeLayout contribute_list_img_1_layout;
		RoundedImageView contribute_list_img_1;
		ImageView contribute_list_img_1_video_icon;
		RoundedImageView contribute_list_img_2;
		RoundedImageView contribute_list_img_3;
		RelativeLayout contribute_list_img3_layout;
		TextView contribute_list_img_3_num;
		View contribute2_bottom_line;
		View contribute2_bottom_space;
	}
}
