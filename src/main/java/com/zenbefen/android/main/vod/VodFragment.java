/*
 * Shows a video-on-demand module screen: a swipeable banner of header items sits above a grid that
 * lays catalogue entries out three per row. On start, loadHeader fills the banner from the local
 * cache and then from the network, and setHeader hands off to listViewLayout.firstLoad. The list's
 * load callback, onLoadMore, likewise draws cached data first and then replaces it with the
 * fetched response. header_items is shared by the banner callbacks, the arrow-button handler and
 * the header failure path, and dataIsInView stops onStart from reloading once the list has been
 * filled. Tapping a banner image or a grid cell opens a detail or player activity, with the item's
 * fields passed as extras.
 */
package com.zenbefen.android.main.vod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.BaseSimpleFragment;
import com.zenbefen.android.main.ModuleBackEvent;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.main.bean.VodDetailBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.main.detail.VideoPlayerActivity2;
import com.zenbefen.android.main.detail.VodDetailActivity;
import com.zenbefen.android.main.util.AnimateFirstDisplayListener;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.ImageOption;
import com.zenbefen.android.main.util.JsonUtil;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.main.views.SlideImageView;
import com.zenbefen.android.main.viewstyle.DataLoadListener;
import com.zenbefen.android.main.xlistview.DataListAdapter;
import com.zenbefen.android.main.xlistview.DataListView;
import com.zenbefen.android.main.xlistview.ListViewLayout;
import com.lib.util.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;

public class VodFragment extends BaseSimpleFragment implements DataLoadListener,ModuleBackEvent{
	private RelativeLayout mContentView;
	private ListViewLayout listViewLayout;
	private ModuleData moduleData; 
	/**
	 * Set only in the list response's finally block; while false, each onStart schedules a fresh
	 * header load.
	 */
	private boolean dataIsInView=false;
	/**
	 * Banner entries parsed in loadHeader; null until a parse succeeds, and read by the slide
	 * callbacks, the arrow handler and the failure path, which uses it to choose between the retry
	 * layout and loading the list.
	 */
	private ArrayList<VodDetailBean> header_items;
	private SlideImageView slideImageView;
	private ImageView leftBtn,rightBtn;
	/**
	 * One listener instance is shared by every image load in both the banner and the grid.
	 */
	private AnimateFirstDisplayListener animateFirstListener=new AnimateFirstDisplayListener();
	@Override
	protected boolean isBelowActionBar() {
		return false;
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// moduleData must already be set by onCreateView, since its list background and
		// slide-title flag are read here without a null check.
		mContentView=(RelativeLayout) inflater.inflate(R.layout.main_layout, null);
		mContentView.setBackgroundColor(moduleData.getListBackground());
		mContentView.findViewById(R.id.space).setVisibility(View.GONE);
		mRequestLayout=(LinearLayout) mContentView.findViewById(R.id.request_layout);
		mLoadingFailureLayout=(LinearLayout) mContentView.findViewById(R.id.loading_failure_layout);
		listViewLayout=new ListViewLayout(mContext, null,Util.toDip(45),Util.toDip(50));

		slideImageView=new SlideImageView(mContext, null, moduleData.getShouldShowSlideTitle());
		// The banner spans the full screen width at half that height; for example, a width of 1080
		// gives a height of 540.
		slideImageView.setSize(Variable.WIDTH, Variable.WIDTH/2);
		slideImageView.setLayoutId(R.layout.vod_header);
		slideImageView.setShowTitle(moduleData.getShouldShowSlideTitle());
		// The arrow buttons live inside the banner's own layout, so they are looked up through the
		// slide view; setListener wires their clicks to handler.
		leftBtn=(ImageView) slideImageView.findView(R.id.vod_header_left_btn);
		rightBtn=(ImageView) slideImageView.findView(R.id.vod_header_right_btn);
		listViewLayout.getListView().addHeaderView(slideImageView);

		listViewLayout.setListLoadCall(this);
		listViewLayout.setAdapter(new MyAdapter());
		listViewLayout.setEmptyText("无相关数据");
		// Pulling past the end to load more is switched off for this list.
		listViewLayout.getListView().setPullLoadEnable(false);
		// Inserted at index 0 so the loading and failure layouts already in main_layout are drawn
		// above it.
		mContentView.addView(listViewLayout,0);
		setListener();
		return mContentView;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The caller must supply a serializable ModuleData under "module"; both fields are
		// assigned before calling super, so they are already set while the base class runs.
		this.moduleData = (ModuleData) getArguments().getSerializable("module");
		mBaseModuleData = moduleData;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on first start, or whenever the list has never loaded; the header load is posted to
		// the current looper 500 ms later rather than run inline.
		if(!dataIsInView){
			mRequestLayout.setVisibility(View.VISIBLE);
			mLoadingFailureLayout.setVisibility(View.GONE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadHeader();
				}
			}, 500);
		}
		if(mContentView!=null){
			ConfigureUtils.addIngoreView(mContentView);
		}

	}
	protected void setListener(){
		// A retry restarts from the header step, which in turn leads to the list load, and
		// switches the screen back to the loading layout.
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadHeader();
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message 0 steps the banner back and message 1 steps it forward; handler does the
				// bounds checks.
				handler.sendEmptyMessage(0);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
			}
		});
	}
	@Override
	public void onLoadMore(final DataListView xListLayout,final boolean isRefresh) {
		// This is the same module endpoint as loadHeader but with "ccolumn" instead of "column";
		// the URL also keys the cached row.
		final String url = ConfigureUtils.getModuleDataUrl("moduleapi_" + moduleData.getSign(), "ccolumn",moduleData.getModule_id());
		final DataListAdapter adapter = xListLayout.getAdapter();
		// The cached response is drawn first so the grid has content while the request runs; a
		// parse error is ignored, and the loading and failure layouts are hidden either way.
		DBListBean bean = Util.find(fdb, DBListBean.class,url);
		if(bean!=null){
			try {
				ArrayList<VodBean> newItems = JsonUtil.getVodList(bean.getData());
				adapter.clearData();
				adapter.appendData(newItems);
			} catch (Exception e) {} finally{
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}

		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				try {
					// An early return still runs finally, so the data is marked as shown and
					// showData is called.
					if (!ValidateHelper.isValidData(mActivity, t)) {
						return ;
					}
					// Only a refresh overwrites the cache and clears the adapter; otherwise the
					// new items are appended after the existing ones.
					if (isRefresh) {
						Util.save(fdb, DBListBean.class, t, url);
					}
					ArrayList<VodBean> newItems = JsonUtil.getVodList(t);
					// An empty response is silent on refresh, so whatever the cache drew stays in
					// place; on a non-refresh load it shows a no-more-data toast.
					if (newItems.size() == 0) {
						if (!isRefresh) {
							CustomToast.showToast(mContext, "没有更多数据");
						}
					}else {			
						if (isRefresh) {
							adapter.clearData();
						}
						adapter.appendData(newItems);
					}
				} catch (Exception e) {
					CustomToast.showToast(mContext, mContext.getString(R.string.error_connection));
				}finally{
					// Set even when parsing threw, so later onStart calls no longer reload.
					dataIsInView=true;
					listViewLayout.showData(true);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg, String url) {
				// Failure leaves dataIsInView false, so the next onStart tries again.
				ValidateHelper.showFailureError(mActivity, strMsg);
				listViewLayout.showData(true);
			}
		});
	}
	@Override
	public void back() {
		
	}
	
	public void loadHeader(){
		final String url = ConfigureUtils.getModuleDataUrl("moduleapi_" + moduleData.getSign(), "column",moduleData.getModule_id());
		// The cached banner is drawn before the request, so the screen can fill while offline.
		DBListBean bean = Util.find(fdb, DBListBean.class,url);
		if(bean!=null){
			try {
				header_items = JsonUtil.getVodDetailList(bean.getData());
				MLog.log("list:%0", header_items);
				setHeader();
			} catch (Exception e) {} finally{
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}
		
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t,String url) {
				try {
					// On invalid data the banner keeps whatever the cache produced, and the list
					// load still starts.
					if (!ValidateHelper.isValidData(mActivity, t)) {
						listViewLayout.firstLoad();
						return;
					}
					// Every valid response overwrites the cache here, unlike the list, which saves
					// only on refresh.
					Util.save(fdb, DBListBean.class, t, url);
					header_items = JsonUtil.getVodDetailList(t);
					// With a cache present, setHeader runs for both the cached and the fresh copy,
					// so the slide view is set up twice and firstLoad is reached twice.
					setHeader();

				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					mRequestLayout.setVisibility(View.GONE);
					mLoadingFailureLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg, String url) {
				ValidateHelper.showFailureError(mActivity, strMsg);
				mRequestLayout.setVisibility(View.GONE);
				// The retry layout appears only when there are no banner items at all, not even
				// cached ones; otherwise the list load proceeds with the banner already shown.
				if(header_items==null || header_items.size() == 0){
					mLoadingFailureLayout.setVisibility(View.VISIBLE);
				}else{
					listViewLayout.firstLoad();
				}
			}
		});
	}
	
	private void setHeader(){
		// With no items the banner is left untouched, yet firstLoad below still runs, so the list
		// loads regardless.
		if(header_items != null && header_items.size() > 0){
			slideImageView.setImageSelectedCallback(new SlideImageView.ImageSelectedCallback() {
				
				@Override
				public void imageSelected(int posCur, int posNext, View holder) {
					String time = "";
					//一级
					if(!TextUtils.isEmpty(header_items.get(posNext).getContent_update_time())){
						try {
							// The update time is in seconds and is multiplied by 1000 for Date, so
							// 1700000000 becomes 1700000000000 ms; an unparsable value leaves time
							// empty and only the name is shown.
							time = " 更新至"+new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(header_items.get(posNext).getContent_update_time())*1000));
						} catch (Exception e) {
						}
						((TextView) holder.findViewById(R.id.vod_header_name)).setText("《" + header_items.get(posNext).getName() + "》"+time);
					}
					//二级
					else{
						((TextView) holder.findViewById(R.id.vod_header_name)).setText(header_items.get(posNext).getTitle());
					}
				}
			});
			// The slide view requests each position through loadImage, so pos indexes header_items
			// directly.
			slideImageView.setImages(header_items.size(), new SlideImageView.LoadImageCallback() {
				@Override
				public void loadImage(int pos, ImageView imageView) {
					loader.displayImage(header_items.get(pos).getIcon(), imageView, ImageOption.def_50,animateFirstListener);
					// The bean is stored as the view's tag, so the click handler reads the item
					// from the tapped view.
					imageView.setTag(header_items.get(pos));
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							VodDetailBean bean = (VodDetailBean) v.getTag();
							// A tap on an item whose is_audio is "1" does nothing.
							if ("1".equals(bean.getIs_audio())) {
							}
							else{
								//二级列表
								if(Util.isEmpty(bean.getModule_id())){
									// An item without a module_id opens the column detail screen
									// with its id, its name and the module config.
									Intent intent = new Intent(mContext,VodDetailActivity.class);
									intent.putExtra("id", bean.getId());
									intent.putExtra("name", bean.getName());
									intent.putExtra(Variable.MODULE_DATE, moduleData);
									startActivity(intent);
								}
								else{
									//详情加列表
									if(ConfigureUtils.readString("api/moduleapi_vod/vod_detail_style", "0").equals("detailAndList")){
										// When the vod_detail_style setting reads "detailAndList"
										// (default "0"), the combined detail-and-list screen
										// opens; any other value falls through to the player.
										Intent intent = new Intent(mContext,VodDetailActivity3.class);
										intent.putExtra("id", bean.getId());
										intent.putExtra("column_id", bean.getColumn_id());
										intent.putExtra("publish_time", bean.getPublish_time());
										intent.putExtra("url", bean.getVideo());
										intent.putExtra("pic_url", bean.getIndexpic());
										intent.putExtra("is_audio", bean.getIs_audio());
										intent.putExtra("ration_width", bean.getRatioWidth());
										intent.putExtra("ration_height", bean.getRatioHeight());
										startActivity(intent);
									}
									//视频详情
									else{
										// The player also receives the module's comment and share
										// flags, along with the item's ratio width and height.
										Intent intent = new Intent(mContext,VideoPlayerActivity2.class);
										intent.putExtra("id", bean.getId());
										intent.putExtra("column_id", bean.getColumn_id());
										intent.putExtra("content_fromid", bean.getContent_fromid());
										intent.putExtra("title", bean.getTitle());
										intent.putExtra("url", bean.getVideo());
										intent.putExtra("pic_url", bean.getIndexpic());
										intent.putExtra("content_url", bean.getContent_url());
										intent.putExtra("is_audio", bean.getIs_audio());
										intent.putExtra("isOpenComment", moduleData.getIsOpenComment());
										intent.putExtra("isOpenShare", moduleData.getIsOpenShare());
										intent.putExtra("ration_width", bean.getRatioWidth());
										intent.putExtra("ration_height", bean.getRatioHeight());
										startActivity(intent);
									}
								}
							}
						}
					});
				}
			});
		}
		// Reached whether or not there were banner items, so every header outcome except a network
		// failure with no items leads to the list load.
		listViewLayout.firstLoad();
	}

	/**
	 * Packs items three to a row, so row p shows indices 3p, 3p+1 and 3p+2.
	 */
	private class MyAdapter extends DataListAdapter{
		private ArrayList<VodBean> items=new ArrayList<VodBean>();
		@Override
		public void appendData(ArrayList data) {
			// This notifies the list but clearData does not, so callers clear and then append to
			// get a single refresh.
			items.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public void clearData() {
			items.clear();
		}

		@Override
		public int getCount() {
			// Rows are size/3 rounded up: 7 items give (7-1)/3+1 = 3 rows, and 6 items give 5/3+1
			// = 2.
			return (items.size()-1)/3+1;
		}

		@Override
		public Object getItem(int position) {
			// A row has no single backing item, so null is returned.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Cell views are looked up once per inflated row and cached in a ViewHolder tag for
			// recycled rows.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vod_list_item, null);
				holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
				holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
				holder.mLayout03 = (LinearLayout) convertView.findViewById(R.id.item_layout03);
				
				holder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
				holder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
				holder.mImage03 = (ImageView) convertView.findViewById(R.id.item_img03);
				
				holder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
				holder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);
				holder.mName03 = (TextView) convertView.findViewById(R.id.item_name03);
				
				holder.mTime01 = (TextView) convertView.findViewById(R.id.item_time01);
				holder.mTime02 = (TextView) convertView.findViewById(R.id.item_time02);
				holder.mTime03 = (TextView) convertView.findViewById(R.id.item_time03);
				
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			// These indices are captured as finals for the click listeners below.
			final int index01 = position*3;
			final int index02 = position*3+1;
			final int index03 = position*3+2;
			int width = (Variable.WIDTH-Util.toDip(50))/3>>0;  //向下取整
			// Three equal cells share the screen width less toDip(50), each 0.67 as tall as it is
			// wide; for example, 930 remaining pixels give cells of 310 by 207.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width*0.67));
			holder.mImage01.setLayoutParams(params);
			holder.mImage02.setLayoutParams(params);
			holder.mImage03.setLayoutParams(params);
			
			// A position equal to size/3 is the short final row when size is not a multiple of
			// three: with 7 items, position 2 lands here with 7%3 = 1, so one cell is filled and
			// two are hidden. Any exception while binding is swallowed, and the view is returned
			// with whatever was set before it.
			try {
				//最后一行： 最后一行有3条或者2条1条 每一行的设置也是不同的 
				if(position == items.size()/3){
					//最后一行有3条信息
					if(items.size() % 3 == 0){
						final VodBean bean01 = items.get(index01);
						final VodBean bean02 = items.get(index02);
						final VodBean bean03 = items.get(index03);
						
						holder.mName01.setText(bean01.getName());
						holder.mName02.setText(bean02.getName());
						holder.mName03.setText(bean03.getName());
						
						try {
							// Each time is in seconds and is scaled to ms; a missing or
							// non-numeric value leaves the time view's previous text in place.
							holder.mTime01.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean01.getContent_update_time())*1000)));
						} catch (Exception e) {}
						try {
							holder.mTime02.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean02.getContent_update_time())*1000)));
						} catch (Exception e) {}
						try {
							holder.mTime03.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean03.getContent_update_time())*1000)));
						} catch (Exception e) {}
						// Each icon is requested at 215 by 160 through
						// Util.getImageUrlByWidthHeight, independent of the cell size computed
						// above.
						loader.displayImage(Util.getImageUrlByWidthHeight(bean01.getIcon(), 215, 160), holder.mImage01,ImageOption.def_50,animateFirstListener);
						loader.displayImage(Util.getImageUrlByWidthHeight(bean02.getIcon(), 215, 160), holder.mImage02,ImageOption.def_50,animateFirstListener);
						loader.displayImage(Util.getImageUrlByWidthHeight(bean03.getIcon(), 215, 160), holder.mImage03,ImageOption.def_50,animateFirstListener);
					}else if(items.size() % 3 == 2){//最后一行只有2条数据
						final VodBean bean01 = items.get(index01);
						final VodBean bean02 = items.get(index02);
						
						holder.mName01.setText(bean01.getName());
						holder.mName02.setText(bean02.getName());
						// Visibility is set both ways because convertView may be a recycled row
						// whose cells were hidden earlier.
						holder.mLayout02.setVisibility(View.VISIBLE);
						holder.mLayout03.setVisibility(View.INVISIBLE);
						try {
							holder.mTime01.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean01.getContent_update_time())*1000)));
						} catch (Exception e) {}
						try {
							holder.mTime02.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean02.getContent_update_time())*1000)));
						} catch (Exception e) {}
						
						loader.displayImage(Util.getImageUrlByWidthHeight(bean01.getIcon(), 215, 160), holder.mImage01,ImageOption.def_50,animateFirstListener);
						loader.displayImage(Util.getImageUrlByWidthHeight(bean02.getIcon(), 215, 160), holder.mImage02,ImageOption.def_50,animateFirstListener);
					}else{
						// One item remains, so both the second and third cells are hidden.
						final VodBean bean01 = items.get(index01);
						holder.mName01.setText(bean01.getName());
						holder.mLayout03.setVisibility(View.INVISIBLE);
						holder.mLayout02.setVisibility(View.INVISIBLE);
						
						try {
							holder.mTime01.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean01.getContent_update_time())*1000)));
						} catch (Exception e) {}
						
						loader.displayImage(Util.getImageUrlByWidthHeight(bean01.getIcon(), 215, 160), holder.mImage01,ImageOption.def_50,animateFirstListener);
					}
				}else{
					// Full rows restore both cells, which a short last row may have set INVISIBLE
					// in this recycled view.
					holder.mLayout03.setVisibility(View.VISIBLE);
					holder.mLayout02.setVisibility(View.VISIBLE);
					final VodBean bean01 = items.get(index01);
					final VodBean bean02 = items.get(index02);
					final VodBean bean03 = items.get(index03);
					
					holder.mName01.setText(bean01.getName());
					holder.mName02.setText(bean02.getName());
					holder.mName03.setText(bean03.getName());
					
					try {
						holder.mTime01.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean01.getContent_update_time())*1000)));
					} catch (Exception e) {}
					try {
						holder.mTime02.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean02.getContent_update_time())*1000)));
					} catch (Exception e) {}
					try {
						holder.mTime03.setText("更新至"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean03.getContent_update_time())*1000)));
					} catch (Exception e) {}
					
					loader.displayImage(Util.getImageUrlByWidthHeight(bean01.getIcon(), 215, 160), holder.mImage01,ImageOption.def_50,animateFirstListener);
					loader.displayImage(Util.getImageUrlByWidthHeight(bean02.getIcon(), 215, 160), holder.mImage02,ImageOption.def_50,animateFirstListener);
					loader.displayImage(Util.getImageUrlByWidthHeight(bean03.getIcon(), 215, 160), holder.mImage03,ImageOption.def_50,animateFirstListener);
				}
				
				// Each listener re-reads items at its captured index when tapped; all three cells
				// open the same column detail screen.
				holder.mLayout01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						VodBean bean01 = items.get(index01);
						Intent intent = new Intent(mContext,VodDetailActivity.class);
						intent.putExtra("id", bean01.getId());
						intent.putExtra("name", bean01.getName());
						intent.putExtra(Variable.MODULE_DATE, moduleData);
						mContext.startActivity(intent);
					}
				});
				
				holder.mLayout02.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						VodBean bean02 = items.get(index02);
						Intent intent = new Intent(mContext,VodDetailActivity.class);
						intent.putExtra("id", bean02.getId());
						intent.putExtra("name", bean02.getName());
						intent.putExtra(Variable.MODULE_DATE, moduleData);
						mContext.startActivity(intent);
					}
				});
				
				holder.mLayout03.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						VodBean bean03 = items.get(index03);
						Intent intent = new Intent(mContext,VodDetailActivity.class);
						intent.putExtra("id", bean03.getId());
						intent.putExtra("name", bean03.getName());
						intent.putExtra(Variable.MODULE_DATE, moduleData);
						mContext.startActivity(intent);
					}
				});
			} catch (Exception e) {}
			return convertView;
		}

	}
		
	/**
	 * Holds the child views of one three-cell row; it is stored as the row's tag so recycled rows
	 * skip findViewById.
	 */
	static class ViewHolder {
		LinearLayout mLayout01,mLayout02,mLayout03;
		TextView mName01,mName02,mName03;
		TextView mTime01,mTime02,mTime03;
		ImageView mImage01,mImage02,mImage03;
	}
	
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that creates the
	 * fragment; it moves the banner pager in response to the arrow clicks.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// Going back stops at the first page, position 0.
				if(slideImageView.getCurrentPos()>0){
					slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos()-1);
				}
			}else if(msg.what==1){
				// Forward moves are bounded by the number of header items; before they have loaded
				// the button does nothing.
				if(header_items!=null && slideImageView.getCurrentPos()<header_items.size()){
					slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos()+1);
				}
			}
			super.handleMessage(msg);
		}
	}; 
	
}
