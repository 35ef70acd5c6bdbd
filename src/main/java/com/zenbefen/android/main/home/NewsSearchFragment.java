/*
 * A news search screen with two views: a base view showing hot words from the server and recent
 * words kept in a local FinalDb table, and a result view that slides in once a search starts.
 * Typing requests suggestions. Picking a suggestion, hot word or recent word, or pressing the
 * search button, sets search_text and calls startSearching. That method saves the word, reloads
 * the filter lists and loads the first page of results through onLoadMore. Up to three dropdown
 * filters (column, type, time) add their chosen ids to each results request. Integer flags tie the
 * text watcher, the slide animations and the 200 ms delayed tap handlers to the right2Left and
 * left2Right swipes.
 */
package com.zenbefen.android.main.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.BaseSimpleFragment;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.adapter.NewsSearchAdapter;
import com.zenbefen.android.main.adapter.NewsSearchResultAdapter;
import com.zenbefen.android.main.adapter.PopwindowAdapter;
import com.zenbefen.android.main.bean.NewsResultBean;
import com.zenbefen.android.main.bean.NewsSearchBean;
import com.zenbefen.android.main.bean.SearchType;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.JsonUtil;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.main.views.NewlineLayout;
import com.zenbefen.android.main.viewstyle.DataLoadListener;
import com.zenbefen.android.main.xlistview.DataListView;
import com.zenbefen.android.main.xlistview.ListViewLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Passes itself to listViewLayout through setListLoadCall, and also calls onLoadMore directly with
 * isRefresh true for each new first page.
 */
public class NewsSearchFragment extends BaseSimpleFragment implements
		DataLoadListener {
	private PopupWindow popupWindow;
	private PopwindowAdapter popAdapter;
	private RelativeLayout hotWordView;
	private RelativeLayout recentSearchView;
	private RelativeLayout dataLayout;
	private LinearLayout initbaseLayout;
	private LinearLayout dialog;
	private ListViewLayout listViewLayout;
	private EditText mEditText;
	private LinearLayout layoutHotWord;
	private ArrayList<String> hotlist;

	private ListView recentlyListView;
	FinalDb db;
	private NewsSearchAdapter recentlyAdapter;
	private TextView btSearch;
	private NewsSearchResultAdapter newsSearchResultAdapter;
	/**
	 * Replaced wholesale by each suggestion response, so the suggestion click listener indexes the
	 * latest parsed list.
	 */
	private ArrayList<NewsResultBean> matchWordList = new ArrayList<NewsResultBean>();
	private NewsSearchAdapter matchAdapter;
	private ListView matchListView;
	private ListView poplListView;
	private NewsSearchBean newsSearchBean;
	/**
	 * Holds the raw word until getSearchResultDataFromNet or getMatchDataFromNet replaces it with
	 * its UTF-8 encoded form, so code that needs the plain word reads the edit box again.
	 */
	private String search_text = "";
	/**
	 * These three filter values go into every search_list.php request; empty strings send empty
	 * parameters.
	 */
	private String column_id = "";
	private String bundle_id = "";
	private String days = "";
	/**
	 * Index of the filter button last opened; it indexes btList, imgList and columlist in step.
	 */
	private int checkID = 0;
	private List<Button> btList;
	private List<ImageView> imgList;
	/**
	 * Indexes of filter buttons that have had an item chosen since the bar was last built; each
	 * index appears at most once.
	 */
	private List<Integer> checkColorList=new ArrayList<Integer>();
	private List<SearchType> poplist;
	private LinearLayout columLayout;
	private TextView dialogSure;
	private TextView dialogCancle;
	/**
	 * Page size: each results request asks for this many rows, and a page of exactly this size
	 * enables pull-to-load.
	 */
	public static final int DETAULT_COUNT = 10;
	private List<NewsResultBean> resultDataList;
	private ArrayList<Map<String, Object>> columlist;
	private ImageView btClearText;
	private int isInput = 0;// 为1时输入框文字由搜索设置，不请求联想搜索数据
	private int ScreenWidth;
	private int ScreenHeight;
	private ModuleData moduleData;
	private int isShowDataView = 0;// 用于判断数据界面是否显示，不要连续滑动
	private int isGoToDetail = 0;// 用于判断滑动返回后不跳转详情
	private int isToDataView = 0;// 用于判断滑动到数据view后不响应最近搜索点击
	private int columnCheckColor = Color.BLACK;
	private int columnDefultColor = Color.BLACK;
	private int PopCheckColor = Color.BLACK;
	private int resultMatchWordColor = Color.BLACK;
	private int resultTitleColor = Color.BLACK;
	 private RelativeLayout mContentView ;

	/**
	 * Returns only the layout that onCreateView inflates; it is null until then, and onCreateView
	 * calls super.onCreateView last, after the layout is built and wired.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected View getContentView(LayoutInflater inflater) {
		return mContentView;
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = (RelativeLayout) inflater.inflate(R.layout.activity_search, null);
		 
		mContentView.setBackgroundColor(ConfigureUtils.globalBackground);
		
		 Bundle bundle = getArguments();

		// Needs a "module" argument. moduleData is used unchecked below, and Color.parseColor
		// throws IllegalArgumentException for a column font colour it cannot parse.
		moduleData = (ModuleData) bundle.getSerializable("module");
		mBaseModuleData = moduleData ;
		columnCheckColor = ConfigureUtils.getUnderLineColor(moduleData);
		columnDefultColor = Color.parseColor(moduleData.getColumnFontColor());
		PopCheckColor =ConfigureUtils.getUnderLineColor(moduleData);
		resultMatchWordColor =ConfigureUtils.getUnderLineColor(moduleData);
		resultTitleColor = Color.parseColor(moduleData.getColumnFontColor());

		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		// Pixel sizes; ScreenWidth sets the popup width and the filter button widths.
		ScreenWidth = mDisplay.getWidth();
		ScreenHeight = mDisplay.getHeight();
		columLayout = (LinearLayout) mContentView.findViewById(R.id.layout_colum);
		dataLayout = (RelativeLayout) mContentView.findViewById(R.id.laout_data);
		initbaseLayout = (LinearLayout) mContentView.findViewById(R.id.laout_base);
		layoutHotWord = (LinearLayout) mContentView.findViewById(R.id.layout_hot_word);
		hotWordView = (RelativeLayout) mContentView.findViewById(R.id.hot_word_layout);
		recentSearchView = (RelativeLayout) mContentView.findViewById(R.id.recent_layout);

		mEditText = (EditText) mContentView.findViewById(R.id.edit_search);
		matchListView = (ListView) mContentView.findViewById(R.id.match_word_listview);
		matchAdapter = new NewsSearchAdapter(mContext, resultMatchWordColor);
		matchListView.setAdapter(matchAdapter);
		matchListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Uses the title of the tapped suggestion as the search word.
						search_text = matchWordList.get(position).getTitle();
						startSearching();
					}
				});

		btClearText = (ImageView) mContentView.findViewById(R.id.clear_edittext);
		btClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also fires afterTextChanged, which hides the suggestion list.
				mEditText.setText("");
				Util.hideSoftInput(mEditText);
				btClearText.setVisibility(View.GONE);
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Also runs synchronously when startSearching writes the highlighted word into the
				// box, so search_text becomes the box's plain text at that point too.
				search_text = mEditText.getText().toString();
				if (search_text != null && search_text.length() > 0) {
					btClearText.setVisibility(View.VISIBLE);
					// isInput is 1 only from startSearching's setText until
					// getSearchResultDataFromNet resets it, so showing the searched word does not
					// request suggestions for it.
					if (isInput == 0) {
						matchWordList.clear();
						getMatchDataFromNet();
					}
				} else {
					btClearText.setVisibility(View.GONE);
					matchListView.setVisibility(View.GONE);
					Util.hideSoftInput(mEditText);
				}
			}
		});

		resultDataList = new ArrayList<NewsResultBean>();
		newsSearchResultAdapter = new NewsSearchResultAdapter(mContext,
				resultTitleColor, resultMatchWordColor);
		listViewLayout = (ListViewLayout) mContentView.findViewById(R.id.listviewlayout);
		listViewLayout.setListLoadCall(this);
		listViewLayout.setAdapter(newsSearchResultAdapter);
		listViewLayout.setEmptyText("无相关新闻");
		listViewLayout.getListView().setBackgroundColor(Color.WHITE);
		listViewLayout.getListView().setPullRefreshEnable(false);
		listViewLayout.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						// The check runs 200 ms after the tap. A left2Right swipe inside that
						// window sets isGoToDetail to 1, and the detail page is then not opened.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (isGoToDetail == 0
										&& resultDataList != null
										&& resultDataList.size() >= position) {
									// Opens the detail page with the item's id, its title, the
									// module sign and the string "news#" followed by the id.
									ConfigureUtils
											.gotoDetail(
													mContext,
													resultDataList.get(position)
															.getId(),
													resultDataList.get(position)
															.getTitle(),
													moduleData.getSign(),
													"news#"+ resultDataList.get(position)
															.getId());
								}
							}
						}, 200);
					}
				});

		btSearch = (TextView) mContentView.findViewById(R.id.bt_search);
		// White text on the module's underline colour.
		btSearch.setTextColor(Color.parseColor("#ffffff"));
		btSearch.setBackgroundColor(columnCheckColor);
		btSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_text = mEditText.getText().toString();
				if (search_text != null && search_text.length() > 0) {
					startSearching();
				} else {
					showToast("请输入搜索关键字");
				}
			}
		});

		// 数据库初始化
		db = FinalDb.create(mContext, "recentword.db", true);

		recentlyListView = (ListView) mContentView.findViewById(R.id.recently_listview);
		recentlyAdapter = new NewsSearchAdapter(mContext, resultMatchWordColor);
		recentlyListView.setAdapter(recentlyAdapter);

		recentlyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// The row with an empty title is the marker row that getRecentlyWordFromDB
						// appends at the end; tapping it opens the clear-history dialog instead of
						// searching.
						if (("").equals(beanlist.get(position).getTitle())) {
							dialog.setVisibility(View.VISIBLE);

							dialog.setEnabled(true);
							dialog.setFocusable(true);

						} else {

							// A right2Left swipe within 200 ms sets isToDataView to 1, so the
							// recent word is not searched.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (isToDataView == 0) {
										search_text = beanlist
												.get(position).getTitle();
										startSearching();
									}
								}
							}, 200);
						}
					}
				});

		// Looked up after the recent-list listener is set; that listener reads dialog only on a
		// tap, after onCreateView has finished.
		dialog = (LinearLayout) mContentView.findViewById(R.id.dialog);
		dialogSure = (TextView) mContentView.findViewById(R.id.dialog_sure);
		dialogCancle = (TextView) mContentView.findViewById(R.id.dialog_cancle);
		dialogSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls deleteByWhere on the NewsResultBean table, then hides both the
				// recent-search section and the dialog. The in-memory beanlist is left as it was.
				db.deleteByWhere(NewsResultBean.class, "");
				recentSearchView.setVisibility(View.GONE);
				dialog.setVisibility(View.GONE);
			}
		});
		dialogCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setVisibility(View.GONE);
			}
		});
		// Recent words load synchronously from the local table. Hot words arrive later through the
		// network callback, which builds their section.
		getRecentlyWordFromDB();
		getHotWordFromNet();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void startSearching() {

			// Runs on every search. Its callback rebuilds the filter buttons with default labels
			// and colours, while column_id, bundle_id and days keep their values.
			getSearchFactoryDataFromNet();
			Util.hideSoftInput(mEditText);

		if (search_text != null || search_text.length() > 0) {
			// setRecentlyWordToDB returns early for an empty word and skips a word that is already
			// stored.
			setRecentlyWordToDB(search_text);
			isInput = 1;
			// The colour becomes a six-digit hex string by dropping the alpha byte, for example
			// 0xFF3399CC gives "ff3399cc", then "#3399cc".
			mEditText.setText(Html.fromHtml(Util.setWordColorByLabel(search_text, "#" + Integer.toHexString(
					resultMatchWordColor).substring(2), "em")));

		}
		matchListView.setVisibility(View.GONE);
		// The slide animation runs only when the result view is hidden; later searches reuse the
		// visible view.
		if (isShowDataView == 0) {
			showDataLayout();
		}
		// Requests the first page, offset 0, with the current filters.
		getSearchResultDataFromNet();
	}

	private void showDataLayout() {
		Animation slideInRight = AnimationUtils.loadAnimation(mContext, com.dingdone.lib.R.anim.slide_in_right);
		Animation slideOutLeft = AnimationUtils.loadAnimation(mContext, com.dingdone.lib.R.anim.slide_out_left);
		dataLayout.setAnimation(slideInRight);
		initbaseLayout.setAnimation(slideOutLeft);
		dataLayout.setVisibility(View.VISIBLE);
		initbaseLayout.setVisibility(View.GONE);
		isShowDataView = 1;
		// Re-enables result taps that an earlier left2Right blocked.
		isGoToDetail = 0;
	}

	private void hideDataLayout() {
		// Reloads recent words first, so the base view includes the word just searched.
		getRecentlyWordFromDB();
		// dataLayout gets slide_out_right and initbaseLayout gets slide_in_left, whatever the
		// local variable names say.
		Animation slideInRight = AnimationUtils.loadAnimation(mContext, com.dingdone.lib.R.anim.slide_in_left);
		Animation slideOutLeft = AnimationUtils.loadAnimation(mContext, com.dingdone.lib.R.anim.slide_out_right);
		dataLayout.setAnimation(slideOutLeft);
		initbaseLayout.setAnimation(slideInRight);
		dataLayout.setVisibility(View.GONE);
		initbaseLayout.setVisibility(View.VISIBLE);
		isShowDataView = 0;
		// Lets right2Left bring the result view back and lets recent-word taps search again.
		isToDataView = 0;
	}

	// 初始化热搜数据
	private void initHotWord() {
		// Called only from the hot-word callback, and only with a non-empty list.
		if (hotlist != null && hotlist.size() > 0) {
			hotWordView.setVisibility(View.VISIBLE);
			// All hot-word TextViews go into one NewlineLayout, which is added to layoutHotWord.
			NewlineLayout layout = new NewlineLayout(mContext);
			layoutHotWord.addView(layout);
			int l = hotlist.size();
			for (int i = 0; i < l; i++) {
				TextView tv = new TextView(mContext);
				tv.setText(hotlist.get(i));
				setOnClickListener(tv);
				layout.addView(tv);
			}
		} else {
			hotWordView.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	private void setOnClickListener(final TextView ttv) {
		// Styles each hot word as a centred button-like label at least 60 px wide; a tap searches
		// the label's text.
		ttv.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.hot_word_bt_style));
		ttv.setTextSize(15);
		ttv.setEnabled(true);
		ttv.setGravity(Gravity.CENTER);
		ttv.setMinimumWidth(60);
		ttv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_text = ttv.getText().toString();
				startSearching();
			}
		});
	}

	@SuppressLint("NewApi")
	private void initPopupWindow() {
		popAdapter = new PopwindowAdapter(mContext, PopCheckColor);
		View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow,
				null);
		poplListView = (ListView) view.findViewById(R.id.pop_listview);
		poplListView.setAdapter(popAdapter);
		popAdapter.apendData(poplist);
		// Spans the full screen width and is focusable, so it takes touches until it is dismissed.
		popupWindow = new PopupWindow(view, ScreenWidth,LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popAnimationUp2Down);

		Drawable dr = getResources().getDrawable(com.dingdone.lib.R.drawable.actionbar_background);
		popupWindow.setBackgroundDrawable(dr);
		poplListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// checkID selects the button to relabel; that button's kind selects, in the switch,
				// which filter gets the chosen item's id: 0 is column, 1 is bundle, 2 is days.
				Button bt = btList.get(checkID);
				bt.setText(poplist.get(position).getName_title());
				bt.setTextColor(columnCheckColor);
				// Assumes the "kind" entry that checkcolumn stores as an Integer; a missing entry
				// would fail on unboxing.
				switch ((Integer) columlist.get(checkID).get("kind")) {
				case 0:
					column_id = poplist.get(position).getId_other();
					break;
				case 1:
					bundle_id = poplist.get(position).getId_other();
					break;
				case 2:
					days = poplist.get(position).getId_other();
					break;
				default:
					break;
				}
				// Marks this button as chosen, so its arrow uses the check colour from now on.
				addColumnColorByCheckID();
				search_text = mEditText.getText().toString();// the typed word: a search leaves search_text encoded
				// Reloads results with the new filter from offset 0; unlike startSearching, it
				// does not save the word or refetch the filter lists.
				getSearchResultDataFromNet();
				popupWindow.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Swaps the arrow back from the open icon to the closed one, tinted by
				// getColumnColor for the button that was open.
				ImageView img = imgList.get(checkID);
				Drawable drawable = getResources().getDrawable(R.drawable.icon_busticket_select);
				img.setBackgroundDrawable(Util.getColorBitmapDrawable(drawable,getColumnColor()));
			}
		});

		popupWindow.setOutsideTouchable(true);
	}
	//将点击过的选项加入集合，改变颜色
	private void addColumnColorByCheckID() {
		//判断集合中是否有存在过已点击的选项
		for (int i = 0; i < checkColorList.size(); i++) {
			// The Integer from the list is unboxed before the comparison with checkID, so values
			// are compared.
			if (checkColorList.get(i)==checkID) {
				return;
			}
		}
		checkColorList.add(checkID);
	}
	//返回现在显示的颜色
	private int getColumnColor() {
		// Returns the check colour if the current button is in checkColorList, otherwise the
		// default colour.
		int color = columnDefultColor;
		for (int i = 0; i < checkColorList.size(); i++) {
			if (checkColorList.get(i)==checkID) {
				color= columnCheckColor;
			}
		}
		return color;	
	}

	@SuppressLint("NewApi")
	private void showPopWindow() {
		ImageView img = imgList.get(checkID);
		// Shows the open-state arrow while the popup is up; onDismiss restores the closed one.
		Drawable drawable = getResources().getDrawable(R.drawable.icon_busticket_select2);
		img.setBackgroundDrawable(Util.getColorBitmapDrawable(drawable,getColumnColor()));
		Button bt = btList.get(checkID);
		// Marks item 0 unless an item's name equals the button's label; if several match, the last
		// one wins. A button still showing its default label therefore marks the first item.
		popAdapter.setMarkItem(0);
		int l = poplist.size();
		for (int i = 0; i < l; i++) {
			if (bt.getText().toString()
					.equals(poplist.get(i).getName_title())) {
				popAdapter.setMarkItem(i);
			}
		}
		// Drops the popup below the filter bar, shifted 20 px left and 10 px up.
		popupWindow.showAsDropDown(columLayout, -20, -10);
		popupWindow.setOutsideTouchable(true);
	}

	@SuppressLint("NewApi")
	private void initColumView() {
		// Rebuilding drops all earlier choices: highlights are cleared and the buttons get their
		// default labels again.
		checkColorList.clear();
		columLayout.removeAllViews();
		columLayout.setVisibility(View.VISIBLE);
		// num is at least 1 here, because the only caller runs this when getSearchColumn is
		// non-empty, so the width division below never divides by zero.
		int num = checkcolumn(newsSearchBean);

		btList = new ArrayList<Button>();
		imgList = new ArrayList<ImageView>();
		int l = columlist.size();
		for (int i = 0; i < l; i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.search_colum_item, null);
			// Zero width with weight 1 gives each filter an equal share of the bar.
			LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(
					0, 44);
			viewparams.setMargins(3, 2, 3, 2);
			viewparams.weight = 1;
			view.setLayoutParams(viewparams);
			Button bt = (Button) view.findViewById(R.id.bt_colum);
			LinearLayout.LayoutParams btparams = new LinearLayout.LayoutParams(
					(int) ((ScreenWidth / num - 10) * 0.8), 40);
			btparams.setMargins(2, 2, 0, 2);
			bt.setLayoutParams(btparams);
			bt.setTextColor(columnDefultColor);
			// Reads the label under the key equal to the item's own index, matching how
			// checkcolumn stored it.
			bt.setText(columlist.get(i).get("" + i).toString());

			final int k = i;
			// The button is disabled, so taps reach the surrounding item view, which owns the
			// listener.
			bt.setClickable(false);
			bt.setEnabled(false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Loads the list for this button's kind and records which button is open
					// before showing the popup.
					poplist = getPopList((Integer) columlist.get(k).get("kind"));
					checkID = k;
					popAdapter.apendData(poplist);
					showPopWindow();
				}
			});
			ImageView img = (ImageView) view.findViewById(R.id.img_colum);
			Drawable drawable= getResources().getDrawable(R.drawable.icon_busticket_select);
			img.setBackgroundDrawable(Util.getColorBitmapDrawable(drawable,columnDefultColor));
			btList.add(bt);
			imgList.add(img);
			columLayout.addView(view);
		}
		// The popup is first built with the column list. Each button tap swaps in its own list
		// through apendData.
		poplist = new ArrayList<SearchType>();
		if (newsSearchBean != null
				&& newsSearchBean.getSearchColumn() != null) {
			poplist = newsSearchBean.getSearchColumn();
		}
		initPopupWindow();

	}

	private List<SearchType> getPopList(int i) {
		// An unknown kind returns an empty list.
		List<SearchType> list = new ArrayList<SearchType>();
		switch (i) {
		case 0:
			list = newsSearchBean.getSearchColumn();
			break;
		case 1:
			list = newsSearchBean.getSearchType();
			break;
		case 2:
			list = newsSearchBean.getSearchTime();
			break;
		default:
			break;
		}

		return list;
	}

	/**
	 * Each map's key is its own index as a string ("0", "1", "2"), which is how initColumView
	 * reads the label back; "kind" holds the list it opens (the index getPopList takes). The
	 * return value equals columlist.size().
	 */
	private int checkcolumn(NewsSearchBean searchBean) {
		// Filters are added in a fixed order: column, type, time. Absent lists are skipped, so
		// with only type and time present, "应用" gets key "0" with kind 1 and "时间" gets key "1"
		// with kind 2.
		columlist = new ArrayList<Map<String, Object>>();
		int num = 0;
		if (searchBean.getSearchColumn() != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("" + num, "栏目");
			map.put("kind", 0);
			columlist.add(map);
			num++;
		}
		if (searchBean.getSearchType() != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("" + num, "应用");
			map.put("kind", 1);
			columlist.add(map);
			num++;
		}
		if (searchBean.getSearchTime() != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("" + num, "时间");
			map.put("kind", 2);
			columlist.add(map);
			num++;
		}
		return num;
	}

	/**
	 * Stored recent words, loaded from the table. When it is non-empty, getRecentlyWordFromDB
	 * appends an empty-title marker row. The recent-list click handler indexes it by row position.
	 */
	private ArrayList<NewsResultBean> beanlist = new ArrayList<NewsResultBean>();

	private void setRecentlyWordToDB(String str) {
		// Empty words are never stored.
		if (("").equals(str) || str.length() <= 0) {
			return;
		}
		NewsResultBean bean = new NewsResultBean();
		bean.setTitle(str);
		// Reloads the stored rows so the duplicate check sees the current table.
		if (db.findAll(NewsResultBean.class) != null) {
			beanlist = (ArrayList<NewsResultBean>) db
					.findAll(NewsResultBean.class);
		}

		if (beanlist != null && beanlist.size() > 0) {
			int l = beanlist.size();
			for (int i = 0; i < l; i++) {
				// Title comparison is exact and case-sensitive; a matching word is not saved
				// again.
				if (str.equals(beanlist.get(i).getTitle())) {
					return;
				}
			}
		}
		db.save(bean);

	}

	private void getRecentlyWordFromDB() {
		// If findAll returns null, beanlist keeps its previous contents.
		if (db.findAll(NewsResultBean.class) != null) {
			beanlist = (ArrayList<NewsResultBean>) db
					.findAll(NewsResultBean.class);
		}
		// 数据库中不为空 ，并且有值的情况
		if (beanlist != null && beanlist.size() > 0) {

			// Adds the marker row that the click listener treats as "clear history".
			NewsResultBean bean = new NewsResultBean();
			bean.setTitle("");
			beanlist.add(bean);
			recentSearchView.setVisibility(View.VISIBLE);
		} else {
			recentSearchView.setVisibility(View.GONE);
		}
		recentlyAdapter.apendData(beanlist);
		// 设置ListView的高度
		int totalHeight = 0;
		// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
		for (int i = 0; i < recentlyAdapter.getCount(); i++) {
			// recentlyAdapter.getCount()返回数据项的数目
			View listItem = recentlyAdapter.getView(i, null, recentlyListView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			listItem.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = recentlyListView.getLayoutParams();
		// Sets the list to its full content height, for example 3 words plus the marker row at 48
		// px each gives 192 px.
		params.height = totalHeight;
		recentlyListView.setLayoutParams(params);
	}

	private void setSearchFactory() {
		// A filter whose value equals the literal "全部" is sent as an empty parameter.
		if ("全部".equals(column_id)) {
			column_id = "";
		}
		if ("全部".equals(bundle_id)) {
			bundle_id = "";
		}
		if ("全部".equals(days)) {
			days = "";
		}
	}

	private void getSearchResultDataFromNet() {
		if (!Util.isConnected()) {
			showToast(R.string.no_connection);
		} else {
			// Re-enables suggestion requests that startSearching turned off.
			isInput = 0;
			setSearchFactory();
			try {
				// Encodes in place. If encoding throws, search_text stays raw and the request
				// still goes out.
				search_text = Util.enCodeUtf8(search_text);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			onLoadMore(listViewLayout, true);
		}
	}

	private void getMatchDataFromNet() {
		if (!Util.isConnected()) {
			showToast(R.string.no_connection);
		} else {

			try {
				search_text = Util.enCodeUtf8(search_text);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Suggestions come from textsearch.php with the encoded word; the same endpoint
			// without a word returns the hot words.
			String url = ConfigureUtils.readString("host", "") + "mobile/data/search/textsearch.php?&search_text="+search_text;
			fh.get(url, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						// Replaces the list rather than filling it, so the clear done in
						// afterTextChanged affects only the old list object.
						matchWordList = JsonUtil.getNewsResultBeanList(t);
						if (matchWordList != null && matchWordList.size() > 0) {
							matchListView.setVisibility(View.VISIBLE);

							matchAdapter.apendData(matchWordList);
						} else {
							matchListView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onSuccess(t);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}
			});

		}
	}

	private void getSearchFactoryDataFromNet() {
		if (!Util.isConnected()) {
			showToast(R.string.no_connection);
		} else {
			String url = ConfigureUtils.readString("host", "") + "mobile/data/search/search_type.php";
			fh.get(url, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						// Only the column list gets an extra "全部" entry at index 0; the type and
						// time lists are used as received.
						newsSearchBean = JsonUtil.getNewsSearchFactor(t);
						if (newsSearchBean != null
								&& newsSearchBean.getSearchColumn() != null
								&& newsSearchBean.getSearchColumn().size() > 0) {
							SearchType all = new SearchType();
							all.setName_title("全部");
							newsSearchBean.getSearchColumn().add(0, all);

							// Runs only when the column list is non-empty. Otherwise the filter
							// bar stays as it was, or unset if it was never built.
							initColumView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onSuccess(t);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {						
					super.onFailure(t, strMsg);
				}
			});
		}
	}

	private void getHotWordFromNet() {
		if (!Util.isConnected()) {
			showToast(R.string.no_connection);
		} else {
			String url = ConfigureUtils.readString("host", "") + "mobile/data/search/textsearch.php";
			fh.get(url, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						// The hot-word section is built once, here, and only for a non-empty list.
						hotlist = JsonUtil.getHotWord(t);
						if (hotlist != null && hotlist.size() > 0) {
							initHotWord();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onSuccess(t);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}
			});
		}
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// A refresh starts at 0. Loading more starts after the rows already shown: after two full
		// pages the offset is 20 and the request asks for rows 20 to 29.
		int offset = 0;
		if (!isRefresh) {
			offset = newsSearchResultAdapter.getCount();
		}
		// search_text is already encoded by getSearchResultDataFromNet when a new search starts
		// here; the filter values are sent as they are.
		String url = ConfigureUtils.readString("host", "") + "mobile/data/search/search_list.php?&bundle_id="
				+ bundle_id
				+ "&column_id="
				+ column_id
				+ "&time="
				+ days
				+ "&search_text="
				+ search_text + "&offset=" + offset + "&count=" + DETAULT_COUNT;
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					if (isRefresh) {
						// A refresh drops earlier rows before the new page is added.
						resultDataList.clear();
					}
					resultDataList.addAll(JsonUtil.getNewsResultBeanList(t));
					// The adapter receives the whole accumulated list, not only the new page.
					newsSearchResultAdapter.appendList(resultDataList);
					listViewLayout.showData(true);

					// A full page means more may follow.
					listViewLayout
							.setPullLoadEnable(JsonUtil.getNewsResultBeanList(t).size() == DETAULT_COUNT);
					xListLayout.setRefreshTime(System.currentTimeMillis() + "");
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error still switches the layout to its data state.
					listViewLayout.showData(true);
				}
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}

	@Override
	public void onPause() {
		// Hides the keyboard before the fragment pauses.
		Util.hideSoftInput(mEditText);// 加入隐藏软件盘功能
		super.onPause();
	}
	
	@Override
	public void right2Left() {
		// Swiping back to the results works only when there are results and the result view is
		// hidden.
		if (resultDataList != null && resultDataList.size() > 0
				&& isShowDataView == 0) {
			// Stops a recent-word tap made in the last 200 ms from starting a search.
			isToDataView = 1;
			showDataLayout();
		}
	}

	@Override
	public void left2Right() {
		if (isShowDataView == 1) {
			// Stops a result tap made in the last 200 ms from opening its detail page;
			// showDataLayout clears the flag again.
			isGoToDetail = 1;
			hideDataLayout();
			matchListView.setVisibility(View.GONE);
		}
	}

}
