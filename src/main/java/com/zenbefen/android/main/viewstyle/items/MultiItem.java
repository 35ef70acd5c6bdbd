/*
 * Lays out and fills a configurable list card. The geometry comes from a CssStyle and a
 * comma-separated list of views to show, and ModuleData may override both. The ModuleData
 * overrides apply only to list and slide-list modules, and to mix modules whose style id is 9 or
 * 10. init runs once per holder: it resizes and positions the title, brief, mark, index picture,
 * child pictures, play icon, overlay strip and card through parseSize320. setData then fills those
 * views per row. Which views it fills, and the picture sizes it requests, depend on init's choices
 * and on the size fields init stored.
 */
package com.zenbefen.android.main.viewstyle.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.common.ImageData;
import com.zenbefen.android.main.common.Variable;
import com.zenbefen.android.main.util.AnimateFirstDisplayListener;
import com.zenbefen.android.main.util.ImageOption;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.main.views.HogeBgView;
import com.zenbefen.android.main.views.css.CssStyle;
import com.zenbefen.android.main.views.css.ImgStyle;
import com.zenbefen.android.main.views.css.TextStyle;
import com.zenbefen.android.main.viewstyle.ViewDataMapping;
import com.lib.util.MLog;

import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MultiItem extends CssItem {

	private HogeBgView style_view;
	private View  pic_layout;

	/**
	 * Pixel sizes computed in init and reused by setData for both layout and image URLs; a
	 * pic_height of 0 makes setData derive the height from each image's own aspect ratio.
	 */
	private int pic_width, pic_height;
	private int pic_1_width, pic_1_height;
	private int pic_2_width, pic_2_height;
	private int pic_3_width, pic_3_height;
	private List<String> viewList;
	/**
	 * True when the module UI is "list" or "slideList"; such rows use the second layout, skip the
	 * play icon setup and always call setDataType.
	 */
	private boolean isSildlist = false;
	public MultiItem() {
		latoutId = R.layout.item_list_strong;
	}
	
	/**
	 * The module's UI decides the layout resource here, before init inflates anything, so this
	 * constructor must receive the same ModuleData that init later sees.
	 */
	public MultiItem(ModuleData mModuleData) {
		this.mModuleData = mModuleData;
		isSildlist = TextUtils.equals("list", mModuleData.getUi()) || TextUtils.equals("slideList", mModuleData.getUi());
		if (!isSildlist) {
			latoutId = R.layout.item_list_strong;
		} else {
			latoutId = R.layout.item_list_strong2;
		}
		options = ImageOption.def_400;
	}

	@Override
	public void init(Context context, ViewDataMapping mapping, AnimateFirstDisplayListener afd, FinalDb db, CssStyle style, ModuleData data) {
		super.init(context, mapping, afd, db, style, data);
		style_view = (HogeBgView) holder.findViewById(R.id.style_view);
		pic_layout = holder.findViewById(R.id.pic_layout);
		try {
			String[] views = mStyle.showViews.split(",");
			viewList = Arrays.asList(views);
			if(data != null){
				try {
					// ModuleData overrides run for every "list" and "slideList" module, but for
					// "mix" only when the style id is 9 or 10. For example, ui "mix" with id "16"
					// fails the second clause and keeps the stylesheet values, while ui "list"
					// passes regardless of id. A parse error inside is caught here, so layout
					// continues with whatever overrides were already applied.
					if((TextUtils.equals("mix", data.getUi()) || TextUtils.equals("slideList", data.getUi()) || TextUtils.equals("list", data.getUi())) &&
							(!TextUtils.equals("mix", data.getUi()) || TextUtils.equals("9",mStyle._cssid) || TextUtils.equals("10", mStyle._cssid))){
						setConfigureData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (viewList.contains("title") && mStyle.title != null) {
				if(data != null && TextUtils.equals("mix", data.getUi())
						&& (TextUtils.equals("9", mStyle._cssid) || TextUtils.equals("10", mStyle._cssid)) && mModuleData.getTitle_center() == 1){
					// Writes into mStyle.title itself: setText maps gravity 2 to vertically
					// centred left text and layoutAlign 2 to CENTER_VERTICAL in the parent.
					mStyle.title.gravity = 2;
					mStyle.title.layoutAlign = 2;
				}
				setText(tv_title, mStyle.title);
			}
			if (viewList.contains("brief") && mStyle.brief != null) {
				setText(tv_brief, mStyle.brief);
			}
			if (viewList.contains("mark")&&mStyle.mark!=null) {
				setText(tv_mark, mStyle.mark);
			}
			if (viewList.contains("indexPic") && mStyle.indexPic != null) {
				pic_width = Util.parseSize320(mStyle.indexPic.width);
				// For mix style 16 with a positive index percent, the height follows from the
				// width as a ratio: a 300 px width and percent 1.5 give a height of 200.
				if(mModuleData.getIndexPercent() > 0 && TextUtils.equals("mix", data.getUi()) && TextUtils.equals("16", mStyle._cssid)) {
					pic_height = (int) (pic_width / (float) mModuleData.getIndexPercent());
				}else{
					pic_height = Util.parseSize320(mStyle.indexPic.height);
				}
				RelativeLayout.LayoutParams lp_pic_layout = (RelativeLayout.LayoutParams) pic_layout.getLayoutParams();
				lp_pic_layout.leftMargin = Util.parseSize320(style.indexPic.x);
				lp_pic_layout.topMargin = Util.parseSize320(style.indexPic.y);

				lp_pic_layout.width = pic_width;
				lp_pic_layout.height = pic_height;
				pic_layout.setLayoutParams(lp_pic_layout);
				pic_layout.setVisibility(View.VISIBLE);

				// The image view gets exactly the container's size, so both stay aligned when
				// setData later resizes them together.
				RelativeLayout.LayoutParams lp_pic = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
				lp_pic.width = pic_width;
				lp_pic.height = pic_height;
				iv_pic.setLayoutParams(lp_pic);
			}
			if (viewList.contains("childPic1") && mStyle.childPic1 != null) {
				pic_1_width = Util.parseSize320(mStyle.childPic1.width);
				pic_1_height= Util.parseSize320(mStyle.childPic1.height);
				setPic(iv_pic_1, mStyle.childPic1, pic_1_width, pic_1_height);
			}
			if (viewList.contains("childPic2") && mStyle.childPic2 != null) {
				pic_2_width = Util.parseSize320(mStyle.childPic2.width);
				pic_2_height= Util.parseSize320(mStyle.childPic2.height);
				setPic(iv_pic_2, mStyle.childPic2, pic_2_width, pic_2_height);
			}
			if (viewList.contains("childPic3") && mStyle.childPic3 != null) {
				pic_3_width = Util.parseSize320(mStyle.childPic3.width);
				pic_3_height= Util.parseSize320(mStyle.childPic3.height);
				setPic(iv_pic_3, mStyle.childPic3, pic_3_width, pic_3_height);
			}
			RelativeLayout.LayoutParams lp;
			// The play icon and type label exist only in the non-list layout, so the list layouts
			// skip their setup.
			if (!isSildlist) {
				if (viewList.contains("playInIndexPic") && mStyle.playInIndexPic != null) {
					iv_play.setVisibility(View.VISIBLE);
					lp = (RelativeLayout.LayoutParams) iv_play.getLayoutParams();
					lp.width = Util.parseSize320(mStyle.playInIndexPic.width);
					lp.height = Util.parseSize320(mStyle.playInIndexPic.height);
					// The corner location picks the parent edges. In bottom corners, and in the
					// default placement below, styles 12 and 15 add a bottom margin equal to the
					// title height to keep the icon above the title strip.
					if (TextUtils.equals("leftUp", mModuleData.getCornerPicLocation())) {
						lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					} else if (TextUtils.equals("leftDown", mModuleData.getCornerPicLocation())) {
						lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						if (TextUtils.equals("12", mStyle._cssid) || TextUtils.equals("15", mStyle._cssid)) {
							lp.bottomMargin = Util.parseSize320(mStyle.title.height);
						}
					} else if (TextUtils.equals("rightUp", mModuleData.getCornerPicLocation())) {
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					} else if (TextUtils.equals("rightDown", mModuleData.getCornerPicLocation())) {
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						if (TextUtils.equals("12", mStyle._cssid) || TextUtils.equals("15", mStyle._cssid)) {
							lp.bottomMargin = Util.parseSize320(mStyle.title.height);
						}
					} else {
						// A y of -1 means no vertical offset, so the icon is centred both ways;
						// any other y centres it horizontally and places it y units down.
						if (mStyle.playInIndexPic.y != -1) {
							lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
							lp.topMargin = Util.parseSize320(mStyle.playInIndexPic.y);
						} else {
							lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						}
						if (TextUtils.equals("12", mStyle._cssid) || TextUtils.equals("15", mStyle._cssid)) {
							lp.bottomMargin = Util.parseSize320(mStyle.title.height);
						}
					}
					iv_play.setLayoutParams(lp);
				}
				if (viewList.contains("typeInIndexPic") && mStyle.typeInIndexPic != null) {
					setText(tv_type, mStyle.typeInIndexPic);
				}
			}

			MLog.log("style:%0", mStyle.styleView);
			if (mStyle.styleView != null) {
				lp = (RelativeLayout.LayoutParams) style_view.getLayoutParams();
				// Without card spacing, the overlay strip uses its own position, size and border.
				// With any spacing it is pinned to the card's bottom at twice its stylesheet
				// height: a card of height 100 with a strip of 20 gives top margin 60 and height
				// 40, both before scaling.
				if (mModuleData.getCard_horizontal_space() <= 0 && mModuleData.getCard_vertical_space() <= 0) {
					lp.leftMargin = Util.parseSize320(mStyle.styleView.x);
					if(mModuleData.getIndexPercent() > 0 && TextUtils.equals("mix", data.getUi()) && TextUtils.equals("16", mStyle._cssid)){
						lp.topMargin = pic_height+Util.parseSize320(19);
					}else{
						lp.topMargin = Util.parseSize320(mStyle.styleView.y);
					}
					lp.width = Util.parseSize320(mStyle.styleView.width);
					int height = Util.parseSize320(mStyle.styleView.height);
					lp.height = height;
					style_view.setBgColor(Util.parseColor(mStyle.styleView.backgroundColor));
					// A border between 0 and 1 is raised to 1 because the int cast below would
					// otherwise turn it into 0 and hide it; 0.5 becomes 1.
					float w = mStyle.styleView.borderWidth;
					if (w > 0 && w < 1) {
						w = 1;
					}
					style_view.setBorderWidth((int) w);
					String borderColor = mStyle.styleView.borderColor;
					if (!TextUtils.isEmpty(borderColor)) {
						style_view.setBorderColor(Util.parseColor(mStyle.styleView.borderColor));
					}
				} else {
					lp.topMargin = Util.parseSize320(mStyle.height - mStyle.styleView.height * 2.0f);
					lp.width = Util.parseSize320(mStyle.width - mModuleData.getCard_horizontal_space() * 2);
					lp.height = Util.parseSize320(mStyle.styleView.height * 2.0f);
					style_view.setBgColor(Util.parseColor(mStyle.styleView.backgroundColor));
				}
				style_view.setLayoutParams(lp);
			}

			// The card is inset by the horizontal spacing on both sides: a 320 wide style with
			// spacing 10 gives width 300 and left margin 10, both before scaling.
			lp = (RelativeLayout.LayoutParams) item_layout.getLayoutParams();
			lp.width = Util.parseSize320(mStyle.width - mModuleData.getCard_horizontal_space() * 2);
			// In the percentage case the card height follows the computed picture height plus 20
			// scaled units, rather than the stylesheet height.
			if(mModuleData.getIndexPercent() > 0 && TextUtils.equals("mix", data.getUi()) && TextUtils.equals("16", mStyle._cssid)){
				lp.height = pic_height+Util.parseSize320(20);
			}else{
				lp.height = Util.parseSize320(mStyle.height);
			}
			lp.leftMargin = Util.parseSize320(mModuleData.getCard_horizontal_space());
			lp.topMargin = Util.parseSize320(mModuleData.getCard_vertical_space());
			item_layout.setLayoutParams(lp);
			item_layout.setBackgroundColor(mModuleData.getCard_color());
			item_layout.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
			MLog.log("布局初始化异常:"+e.getMessage());
		}
	}

	/**
	 * The width and height arrive already scaled to pixels, while x and y are still stylesheet
	 * units and are scaled here.
	 */
	private void setPic(ImageView iv, ImgStyle style, int width, int height) {
		iv.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp.leftMargin = Util.parseSize320(style.x);
		lp.topMargin = Util.parseSize320(style.y);
		lp.width  = width;
		lp.height = height;
		iv.setLayoutParams(lp);
	}

	/**
	 * Applies one text style to a view. A width or height of -1 means WRAP_CONTENT, and any other
	 * width is reduced by twice the card's horizontal spacing before scaling, matching the card's
	 * own inset.
	 */
	private void setText(TextView tv, TextStyle style) {
		tv.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		lp.leftMargin = Util.parseSize320(style.x);
		lp.topMargin = Util.parseSize320(style.y);
		lp.rightMargin = Util.parseSize320(style.marginRight);
		if(style.width==-1){
			lp.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
		}else {
			lp.width = Util.parseSize320(style.width - mModuleData.getCard_horizontal_space() * 2);
		}
		if(style.height==-1){
			lp.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
		}else {
			lp.height = Util.parseSize320(style.height);
		}
		// paddingLeft is applied to both the left and right edges; vertical padding is always 0.
		tv.setPadding(Util.toDip(style.paddingLeft), 0, Util.toDip(style.paddingLeft), 0);
		tv.setLayoutParams(lp);
		tv.setLineSpacing(Util.toDip((int) style.leading), 1.0f);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);

		tv.setMaxLines(style.numberOfLines);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(Util.parseColor(style.textColor));


		// The value "round" selects a rounded drawable; any other value is parsed as a colour.
		if (!Util.isEmpty(style.backgroundColor)) {
			if (TextUtils.equals(style.backgroundColor, "round")) {
				tv.setBackgroundResource(R.drawable.round_btn_9);
			} else {
				tv.setBackgroundColor(Util.parseColor(style.backgroundColor));
				// alpha runs from 0 to 1 and is scaled to the 0–255 drawable range, so 0.5 becomes
				// 127; -1 leaves the background opaque.
				if (style.alpha > -1) {
					tv.getBackground().setAlpha((int) (style.alpha * 255));
				}
			}
		}

		// Gravity values outside 1–4 leave the view's current gravity unchanged.
		switch (style.gravity) {
			case 1: tv.setGravity(Gravity.TOP | Gravity.LEFT);break; //左上
			case 2: tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);break; //左中
			case 3: tv.setGravity(Gravity.BOTTOM | Gravity.LEFT);break; //左下
			case 4: tv.setGravity(Gravity.CENTER);break; //居中
		}

		// 0 or negative values add no parent alignment rule.
		if (style.layoutAlign > 0) {
			switch (style.layoutAlign) {
				case 1:
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
				case 2:
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					break;
				case 3:
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					break;
				case 4:
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
			}
		}
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		if (!mMapping.getRead(data) && !Variable.READED_ITEM_IDS.contains(mMapping.getId(data))) {
		}
		// init's choices decide which views get filled here: the title by its visibility, brief
		// and mark by the shown views (this method may hide them for a row).
		if (tv_title.getVisibility() == View.VISIBLE) {
			tv_title.setText(mMapping.getTitle(data));
		}
		if (viewList != null && viewList.contains("brief") && mStyle.brief != null) {
			// A brief mark containing "time" shows the row's time, with "time_1" selecting mode 1
			// of getRefrshTime and any other such mark mode 0. A mark containing "sub_title" shows
			// the subtitle and hides the brief when the subtitle is empty.
			if (!TextUtils.isEmpty(mStyle.brief.mark) && mStyle.brief.mark.contains("time")) {
				if (TextUtils.equals("time_1", mStyle.brief.mark)) {
					tv_brief.setText(Util.getRefrshTime(mMapping.getTime(data), "yyyy-MM-dd HH:mm:ss", 1));
				} else {
					tv_brief.setText(Util.getRefrshTime(mMapping.getTime(data), "yyyy-MM-dd HH:mm:ss", 0));
				}
			} else if (!TextUtils.isEmpty(mStyle.brief.mark) && mStyle.brief.mark.contains("sub_title")) {
				if (!TextUtils.isEmpty(mMapping.getSubTitle(data))) {
					tv_brief.setVisibility(View.VISIBLE);
					tv_brief.setText(mMapping.getSubTitle(data));
				} else {
					tv_brief.setVisibility(View.GONE);
				}
			} else {
				tv_brief.setText(mMapping.getBrief(data));
			}
		}
		// The mark view is filled only when its style mark is "type", and it is hidden for rows
		// with no type.
		if (viewList != null && viewList.contains("mark") && mStyle.mark != null && TextUtils.equals("type", mStyle.mark.mark))
		{
            if(TextUtils.isEmpty(mMapping.getType(data)))
            {
                tv_mark.setVisibility(View.GONE);
            }
            else
            {
                tv_mark.setVisibility(View.VISIBLE);
                tv_mark.setText(mMapping.getType(data));
            }

		}
		// The phone marker exists only in some layouts, hence the null checks; it shows for
		// out-links that start with "tel:".
		if(!TextUtils.isEmpty(mMapping.getOutlink(data)) && mMapping.getOutlink(data).startsWith("tel:") && iv_tel_mark != null){
            iv_tel_mark.setVisibility(View.VISIBLE);
        }else if(iv_tel_mark != null){
            iv_tel_mark.setVisibility(View.GONE);
        }
		if (pic_layout.getVisibility() == View.VISIBLE) {
			ImageData imageData = mMapping.getImg(data);
			if (imageData!=null) {
				// With no fixed height, the picture keeps the image's own aspect ratio: width 300
				// and a 600×400 image give height 200, applied to the container, card and image. A
				// missing image width or height is replaced by pic_width, so an image with neither
				// becomes square.
				if (pic_height == 0) {
					if(imageData.width==0){
						imageData.width=pic_width;
					}
					if(imageData.height==0){
						imageData.height=pic_width;
					}
					int height = pic_width * imageData.height / imageData.width;
					RelativeLayout.LayoutParams lp_pic_layout = (RelativeLayout.LayoutParams) pic_layout.getLayoutParams();
					lp_pic_layout.height = height;
					pic_layout.setLayoutParams(lp_pic_layout);

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item_layout.getLayoutParams();
					lp.height = height;
					item_layout.setLayoutParams(lp);

					RelativeLayout.LayoutParams lp_pic = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
					lp_pic.height = height;
					iv_pic.setLayoutParams(lp_pic);
				}
				// The URL still receives pic_height, which is 0 when the height was derived above.
				String picUrl = Util.getImageUrlByWidthHeight(imageData.url, pic_width, pic_height);
				loader.displayImage(picUrl, iv_pic, ImageOption.def_400, mAfd);
			}else{
				loader.displayImage("", iv_pic, ImageOption.def_400, mAfd);
			}
		}

		// The first three child images fill the three child views, and only those that init made
		// visible and for which an image exists.
		List<ImageData> imgs = mMapping.getChilds(data);
		if (imgs != null) {
			if (iv_pic_1.getVisibility() == View.VISIBLE && imgs.size() > 0) {
				ImageData imageData = imgs.get(0);
				String picUrl = Util.getImageUrlByWidthHeight(imageData.url, pic_1_width, pic_1_height);
				loader.displayImage(picUrl, iv_pic_1, options, mAfd);
			}
			if (iv_pic_2.getVisibility() == View.VISIBLE && imgs.size() > 1) {
				ImageData imageData = imgs.get(1);
				String picUrl = Util.getImageUrlByWidthHeight(imageData.url, pic_2_width, pic_2_height);
				loader.displayImage(picUrl, iv_pic_2, options, mAfd);
			}
			if (iv_pic_3.getVisibility() == View.VISIBLE && imgs.size() > 2) {
				ImageData imageData = imgs.get(2);
				String picUrl = Util.getImageUrlByWidthHeight(imageData.url, pic_3_width, pic_3_height);
				loader.displayImage(picUrl, iv_pic_3, options, mAfd);
			}
		}
		// The play icon shows when the style provides a background colour, drawn as a coloured box
		// with the bitmap cleared, or when the module id starts with "vod"; otherwise it stays
		// hidden.
		if (!isSildlist) {
			if (mStyle != null && viewList.contains("playInIndexPic")) {//判断是否有视频标签
				if (mStyle.playInIndexPic != null && !TextUtils.isEmpty(mStyle.playInIndexPic.backgroundColor)) {
					iv_play.setBackgroundColor(Util.parseColor(mStyle.playInIndexPic.backgroundColor));
					iv_play.setImageBitmap(null);
					if (mStyle.playInIndexPic.alpha > -1) {
						iv_play.getBackground().setAlpha((int) (mStyle.playInIndexPic.alpha * 255));
					}

					iv_play.setVisibility(View.VISIBLE);
				} else if (mMapping.getModuleid(data).startsWith("vod")) {
					iv_play.setVisibility(View.VISIBLE);
				} else {
					iv_play.setVisibility(View.GONE);
				}
			} else {
				iv_play.setVisibility(View.GONE);
			}

			if (mStyle != null && viewList.contains("typeInIndexPic")) {
				setDataType();
			}
		} else {
			// List layouts call setDataType for every row, while the other layout calls it only
			// when "typeInIndexPic" is shown.
			setDataType();
		}
	}
	/***
	 * 设置Item的数据显示
	 */
	private void setConfigureData(){
		// Values are parsed with Integer.parseInt or Float.parseFloat, so a non-numeric setting
		// throws and stops the remaining overrides; init catches that.
		if(!TextUtils.isEmpty(mModuleData.getItemHeight())){
			mStyle.height = Integer.parseInt(mModuleData.getItemHeight());
		}
		if(mStyle.indexPic != null){
			if(!TextUtils.isEmpty(mModuleData.getItemPicHeight())){
				mStyle.indexPic.height = Integer.parseInt(mModuleData.getItemPicHeight());
			}
			if(!TextUtils.isEmpty(mModuleData.getItemPicWidth())){
				mStyle.indexPic.width = Integer.parseInt(mModuleData.getItemPicWidth());
			}
		}
		// ModuleData lists views separated by "-", such as "title-brief-indexPic". This replaces
		// the comma-split list before init checks which views to show, so it decides which views
		// are laid out.
		if(!TextUtils.isEmpty(mModuleData.getShowViews())){
			String[] views = mModuleData.getShowViews().split("-");
			viewList = Arrays.asList(views);
		}
		// These overrides change the shared title and brief styles before setText reads them, so
		// font size, line count, colour and leading follow the module.
		if(mStyle.brief != null){
			if(!TextUtils.isEmpty(mModuleData.getBriefLines())){
				mStyle.brief.numberOfLines = Integer.parseInt(mModuleData.getBriefLines());
			}
			if(!TextUtils.isEmpty(mModuleData.getBriefTextSize())){
				mStyle.brief.fontSize = Integer.parseInt(mModuleData.getBriefTextSize());
			}
			if(!TextUtils.isEmpty(mModuleData.getBriefColor())){
				mStyle.brief.textColor = mModuleData.getBriefColor();
			}
			if(!TextUtils.isEmpty(mModuleData.getBriefTextLeading())){
				mStyle.brief.leading = Float.parseFloat(mModuleData.getBriefTextLeading());
			}
		}
		if(mStyle.title != null){
			if(!TextUtils.isEmpty(mModuleData.getTitleLines())){
				mStyle.title.numberOfLines = Integer.parseInt(mModuleData.getTitleLines());
			}
			if(!TextUtils.isEmpty(mModuleData.getTitleTextSize())){
				mStyle.title.fontSize = Integer.parseInt(mModuleData.getTitleTextSize());
			}
			if(!TextUtils.isEmpty(mModuleData.getTitleColor())){
				mStyle.title.textColor = mModuleData.getTitleColor();
			}
			if(!TextUtils.isEmpty(mModuleData.getTitleTextLeading())){
				mStyle.title.leading = Float.parseFloat(mModuleData.getTitleTextLeading());
			}
		}
	}
}
