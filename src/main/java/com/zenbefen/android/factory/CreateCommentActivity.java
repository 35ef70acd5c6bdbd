/*
 * Shows a full-screen comment editor over the caller, then submits the typed text as a new comment
 * or as a reply to the comment in the "fid" extra. onCreate reads remote config to pick the
 * layout, then loads the intent extras and builds and styles the views. Only after that does it
 * attach listeners and observe the view model, so every field is set before any callback runs.
 * Submission goes one of two ways: through XYCommentViewModel, with the result delivered to the
 * LiveData observer, or as a direct form POST whose callback reads the reply. Every outcome is
 * posted through EventUtil on the sign channel, and a successful send also reports statistics.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.FixedCommentTipsAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.bean.XYBaseRespDefault;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentTargetContent;
import com.zenbefen.android.factory.comment.bean.XYCreateCommentParam;
import com.zenbefen.android.factory.constants.NewsCommonUtils;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login prompts may call createComment again while this activity stays open, so it keeps its
 * request state in fields instead of passing it between calls.
 */
public class CreateCommentActivity extends FragmentActivity{
	/**
	 * Channel key for every EventUtil post from this screen; it is "" when the intent has no
	 * "extra" bundle.
	 */
	protected String sign;
	protected Context mContext;

	protected String id;
	protected String cmid;
    private String xhzy_id;//酒综同源id 酒综内容和pc直播间同源
	protected String platformType;
	protected String title;//评论数据title
	private String contentTitle;//评论接口参数contentTitle
	protected String content;
	protected String modId;
	protected String appId;
	protected String fid;//评论id
	protected String fName;
	protected String uidReply;
	/**
	 * Equal to 1 when the editor is replying to an existing comment; any other value means a
	 * top-level comment.
	 */
	protected int isReply = 0;
	protected int nightBgColor = 0xff333333;
	protected int dayBgColor = 0xffffffff;
	protected int nightTextColor = 0xff666666;
	protected int dayTextColor = 0xff333333;

	protected TextView mSubmitTv;
	protected TextView mCloseView;
	protected LinearLayout mSubmitLayout;
	protected LinearLayout mCloseLayout;
	protected LinearLayout mPopLayout;
	protected TextView mShareTitle;
	protected EditText mContent;
	protected boolean isNight;
	protected Bundle bundle;
	private String moduleSignForApi;
	private Map<String, String> detailApiData;

	protected String columnId;
	protected String siteId;
	private String third_id;
	private String third_type;
	private String third_sec_id;
	/**
	 * Unsent draft, carried in from the "CLOSE_COMMENT" extra and carried out again by
	 * postCancelData.
	 */
	private String leaveContentWhenClosed;
	
	private String clientUrl;
	private String comeFromWhichPage;
	private boolean showCommentViewTitle;
	private CloudStatisticsShareBean statisticsShareBean;//云媒和arc评论统计要回传统计信息时使用
	protected LinearLayout mCommentEditBg;
	private ItemBaseBean itemBaseBean;
	private String praise_comment;
	private String commentId;//评论id
	protected boolean isCareStyle = false;

	private String createCommentStyle;//创建评论风格
	private String fixed_comment_tips;//评论快照，逗号分隔
	private FixedCommentTipsAdapter adapter;
	private RecyclerView recyclerView;

	private XYCommentViewModel mViewModel;


	protected void attachBaseContext(Context newBase) {
        // Only one wrapper is applied: the Calligraphy font wrapper when the new-font flag is set,
        // otherwise the language-aware context from AppLanguageUtils.
        super.attachBaseContext(Variable.HAS_NEW_FONT ?  CalligraphyContextWrapper.wrap(newBase) :  AppLanguageUtils.attachBaseContext(newBase));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		mViewModel = new ViewModelProvider(this).get(XYCommentViewModel.class);
		// The slide-in animation plays on open; finish() passes 0 to overridePendingTransition, so
		// closing plays no animation.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		// The style value "1" selects the style1 layout, and the same check also controls colours,
		// backgrounds and whether fixed tips show; any other value, including the default "0",
		// uses the new layout.
		createCommentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/createCommentStyle","0");
		fixed_comment_tips = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/fixed_comment_tips","");
		if(TextUtils.equals(createCommentStyle, "1")){
			setContentView(R.layout.create_comment_layout_style1);
		}else{
			setContentView(R.layout.create_comment_layout_new);
		}

		// The order matters: initViews needs the fields loaded by getIntentData, and setListener
		// needs the views that initViews finds.
		setFullScreen();
		getIntentData();
		initViews();
		setListener();
		LoginUtil.getInstance(mContext).register(this);
		subscribeUI();
	}

	private void subscribeUI(){
		// Receives results only for the XY path of createComment; the direct-POST path handles its
		// reply in its own callback.
		mViewModel.getCreateCommentLiveData().observe(this, new androidx.lifecycle.Observer<XYBaseRespDefault>() {
			@Override
			public void onChanged(XYBaseRespDefault xyBaseRespDefault) {
				Util.hideSoftInput(mContent);
				mSubmitLayout.setClickable(true);
				// Codes 200 and 201 both count as success. Code 200 shows the local success
				// string, while 201 shows the server's error_message text as a success toast.
				if (xyBaseRespDefault.getError_code() == 200 || xyBaseRespDefault.getError_code() == 201){
					CCMemberCreditUtil.creditOpration("comment",null);//设置积分用户操作
					if (isReply == 1) {
						EventUtil.getInstance().post(sign, "comment_action_comment", "reply_success");
					} else {
						EventUtil.getInstance().post(sign, "comment_action_comment", "success");
					}
					ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
					// Must run before the text is cleared below, because the statistics read the
					// comment text from mContent.
					commentSuccessUploadStatitic();
					if (xyBaseRespDefault.getError_code() == 200){
						CustomToast.showToast(mContext, getString(R.string.comment_create_success), 102);
					}else if (xyBaseRespDefault.getError_code() == 201){
						CustomToast.showToast(mContext, xyBaseRespDefault.getError_message(), 102);
					}
					mContent.setText("");
					// The observer re-enables the submit button first, so a failed send leaves the
					// editor open and allows another try.
					goBack();
				}else {
					EventUtil.getInstance().post(sign, "comment_action_comment", "failed");
					CustomToast.showToast(mContext, xyBaseRespDefault.getError_message(), 101);
				}
			}
		});
	}

	private void setListener(){
		// The listener does nothing, but setting it makes the panel clickable, so taps inside it
		// are consumed there and never reach onTouchEvent, which would close the screen.
		mPopLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		
		mCloseLayout.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
                // The draft is posted before closing, so the caller gets the unsent text back.
                postCancelData();
				goBack();
			}
		});
		mSubmitLayout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// When no user is logged in, the text is kept and createAfterLogin resubmits it
				// through createComment once login succeeds.
				if (MemberManager.isUserLogin()) {

					createComment();
				} else {
					createAfterLogin();
				}
			}
		});
		mContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					if(TextUtils.equals(createCommentStyle, "1")){
						mSubmitTv.setTextColor(0xc82666ff);
					}else{
						mSubmitTv.setTextColor(0xff696969);
					}
				}else {
					if(TextUtils.equals(createCommentStyle, "1")){
						mSubmitTv.setTextColor(0x882666ff);
					}else{
						mSubmitTv.setTextColor(0xffacacac);
					}
				}
			}
		});
	}

	/**
	 * 取消事件操作，保存之前的数据
     */
	private void postCancelData(){
		// A missing view or text falls back to "", so the bundle always holds a non-null draft
		// string.
		if(mContent != null && mContent.getText() != null) {
			leaveContentWhenClosed = mContent.getText().toString();
		}else {
			leaveContentWhenClosed = "";
		}
		Bundle bundle = new Bundle();
		// The "fid" value is included so the receiver can tell which reply target the draft
		// belongs to.
		bundle.putString("leaveContentWhenClosed",leaveContentWhenClosed);
		bundle.putString("fid",fid);
		EventUtil.getInstance().post(sign,"CLOSE_COMMENT",bundle);
	}

	/**
	 * 设置全屏
	 */
	private void setFullScreen() {
		// Both dimensions are set to MATCH_PARENT, so the window covers the whole display and taps
		// outside the panel land on this activity.
		getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	private void getIntentData() {//获取intent传递的数据
	    bundle = getIntent().getBundleExtra("extra");
	    if(bundle!=null){
	    	sign = bundle.getString("sign");
	    }else{
			// An empty Bundle stands in for a missing one, so the reads below return their
			// defaults instead of failing.
			sign = "";
			bundle = new Bundle();
		}
        isReply = bundle.getInt("is_reply", 0);
        id = bundle.getString("content_id");
		platformType = bundle.getString("platformType");
        cmid = bundle.getString("cmid");
        title = bundle.getString("content_title");
        modId = bundle.getString("mod_uniqueid");
        fid = bundle.getString("fid");
        fName = bundle.getString("f_name");
        uidReply = bundle.getString("uid_reply");
        isNight = bundle.getBoolean("is_night_mode");
        moduleSignForApi = bundle.getString("moduleSignForApi");

		// title and contentTitle are both read from "content_title"; createComment reads
		// contentTitle again before each submit.
		contentTitle = bundle.getString("content_title");
		clientUrl = bundle.getString("client_url");
		// commentId duplicates fid. createComment sends it as "fid" whenever it is non-empty, even
		// when isReply is 0.
		commentId = bundle.getString("fid");
		// An empty or missing module or app id defaults to "news".
		if (TextUtils.isEmpty(modId)) {
			modId = "news";
		}
		appId = bundle.getString("app_uniqueid");
		if (TextUtils.isEmpty(appId)) {
			appId = "news";
		}
		columnId = bundle.getString("column_id");
		siteId = bundle.getString("site_id");
		third_id = bundle.getString("third_id");
		third_type = bundle.getString("third_type");
		third_sec_id = bundle.getString("third_sec_id");
        xhzy_id = bundle.getString("xhzy_id");
		praise_comment = bundle.getString("praise_comment");
		// detailApiData is set only when a module sign is given. createComment then takes
		// addComment_url from that module's api map, unless the platform is "plus".
		if(!TextUtils.isEmpty(moduleSignForApi)){
			Map<String, String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);
			detailApiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
		}

		statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
		itemBaseBean = (ItemBaseBean)bundle.getSerializable("itemBaseBean");
		leaveContentWhenClosed = bundle.getString("CLOSE_COMMENT");
		// When the extra is absent, the page type defaults to the news_detail stats page.
		comeFromWhichPage = bundle.getString("come_from_which_pages", String.valueOf(StatsPageType.news_detail));
		isCareStyle = ConvertUtils.toBoolean(bundle.getString("isCareStyle"));
	}

	protected void initViews() {
		mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
		mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
		mSubmitLayout = (LinearLayout) findViewById(R.id.comment_submit_to_layout);
		mCloseLayout = (LinearLayout) findViewById(R.id.comment_cancle_btn_layout);
		mPopLayout = (LinearLayout) findViewById(R.id.pop_layout);
		mCommentEditBg = (LinearLayout)findViewById(R.id.comment_edit_bg);
		mShareTitle = (TextView) findViewById(R.id.share_title);
		mContent = (EditText) findViewById(R.id.comment_edit_input);
		// Quick-tip chips appear only when tips are configured and the layout is not style 1.
		if(!TextUtils.isEmpty(fixed_comment_tips) && !TextUtils.equals(createCommentStyle,"1")){
			setFixedTips();
		}
		if (isReply == 1) {
			if (TextUtils.isEmpty(fName)) {
				mContent.setHint(getString(R.string.comment_create_hint2));
			} else {
				// A reply with a known author shows "回复 " followed by the author name as the hint;
				// a reply with no name uses a generic hint string.
				mContent.setHint("回复 " + fName);
			}
		}
		setTextColor(mCloseView);
		setTextColor(mShareTitle);
		setBgColor(mPopLayout);
        // The submit colours here match the empty-text colours in afterTextChanged. Only the
        // non-style-1 layout tints the edit box background, picking the day or night drawable.
        if(TextUtils.equals(createCommentStyle, "1")){
			mSubmitTv.setTextColor(0x882666ff);
		}else{
			mSubmitTv.setTextColor(0xffacacac);
			mCommentEditBg.setBackgroundResource(isNight ? R.drawable.share_edit_bg_night : R.drawable.share_edit_bg);
		}
		mContent.setHintTextColor(isNight?0xff888888:0xffacacac);
		mContent.setTextColor(isNight?0xff999999:0xff555555);
		// This restores the draft saved by an earlier cancel, so the user can continue typing
		// where they left off.
		if(!TextUtils.isEmpty(leaveContentWhenClosed)){
			mContent.setText(leaveContentWhenClosed);
		}
		// The config default is "1", so the title shows unless the config turns it off; when
		// hidden, it still keeps its space as INVISIBLE.
		showCommentViewTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentViewTitle", "1"));
		if(showCommentViewTitle){
			mShareTitle.setVisibility(View.VISIBLE);
		}else {
			mShareTitle.setVisibility(View.INVISIBLE);
		}
		// The keyboard opens at once, so the user can type without tapping the field.
		mContent.requestFocus();
		Util.showSoftInput(mContent);
		if(isCareStyle){
			setCareStyleView();
		}
	}

	private void setCareStyleView(){
		NewsCommonUtils.setCareStyleFontSize(mCloseView);
		NewsCommonUtils.setCareStyleFontSize(mShareTitle);
		NewsCommonUtils.setCareStyleFontSize(mSubmitTv);
		NewsCommonUtils.setCareStyleFontSize(mContent);
	}


	private void setFixedTips(){
		// A value such as "Good,Nice" gives two chips. Tapping position 1 appends "Nice" to the
		// current text, with no separator.
		final String[] tips = fixed_comment_tips.split(",");
		if(tips!=null){
			recyclerView = findViewById(R.id.fixed_tip_recycler);
			recyclerView.setVisibility(View.VISIBLE);
			adapter = new FixedCommentTipsAdapter(Arrays.asList(tips),CreateCommentActivity.this);
			//创建默认的线性LayoutManager
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(new FixedCommentTipsAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					String s= mContent.getText().toString()+tips[position];
					mContent.setText(s);
				}
			});
		}
	}



	/**
	 * Style 1 uses a day or night drawable resource; other styles fill the panel with a solid day
	 * or night colour.
	 */
	private void setBgColor(View view) {
		if(TextUtils.equals(createCommentStyle, "1")){
			view.setBackgroundResource(isNight ? R.drawable.create_comment_bg_style1_neight : R.drawable.create_comment_bg_style1);
		}else{
			view.setBackgroundColor(isNight ? nightBgColor : dayBgColor);
		}
	}

	private void setTextColor(TextView view) {
		view.setTextColor(isNight ? nightTextColor : dayTextColor);
	}

	/**
	 * The keyboard is hidden before finish() so it does not stay on screen after the activity
	 * closes.
	 */
	public void goBack() {

        Util.hideSoftInput(mContent);
		finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		postCancelData();
		finish();
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// "finishComment" is posted on every close, whatever the reason: success, cancel, outside
		// touch or error.
		EventUtil.getInstance().post(sign, "comment_action_comment", "finishComment");
		overridePendingTransition(0, 0);
	}

	/**
	 * 创建评论
	 */
	protected void createComment() {
		// The submit button is disabled to block double submits. Every early return turns it back
		// on, and so does every network callback.
		mSubmitLayout.setClickable(false);
		if (!Util.isConnected()) {
            CustomToast.showToast(this,R.string.no_connection,100);
			mSubmitLayout.setClickable(true);
			return;
		}
		content = mContent.getText().toString();
		// Empty text returns quietly, with no toast.
		if(Util.isEmpty(content)) {
			mSubmitLayout.setClickable(true);
			return;
		}
		// When Variable.USE_XY_MEMBER is set, the request goes through the view model and its
		// result arrives in the subscribeUI observer; nothing below this block runs.
		contentTitle = bundle.getString("content_title");
		if (Variable.USE_XY_MEMBER){
			String xyModuleId = XYCommentUtil.getXYModuleId(modId);
			String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
			XYCreateCommentParam param = new XYCreateCommentParam(content,"1",requestSourceType,id,xyModuleId,new XYCommentTargetContent(id,contentTitle));
			// Only replies set comment_id, taken from fid, which ties the new comment to its
			// parent.
			if (isReply == 1){
				param.setComment_id(fid);
			}
			mViewModel.createComment(param);
			return;
		}
		// The rest of the method builds the form body for the direct POST. Keys written later
		// overwrite earlier values under the same key.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("content", content);
		maps.put("content_id", id);
		maps.put("contentid", id);
		maps.put("content_title", TextUtils.isEmpty(title) ? "" : title);
		maps.put("mod_uniqueid", modId);
		maps.put("app_uniqueid", appId);
		// Written after the raw text above under the same key, so the trimmed text is what gets
		// sent; the emptiness check above tests the untrimmed text.
		maps.put("content", content.trim());
		maps.put("baidu_latitude", Variable.LAT);
		maps.put("baidu_longitude", Variable.LNG);
		maps.put("address", Variable.LOCATION_CITY_NAME);
		maps.put("client_url", clientUrl);
		if (itemBaseBean != null) {
			maps.put("extend_data", JsonUtil.getJsonString(itemBaseBean));
		}
		// For the "youliao" app, the third-party ids are added and both module and app ids are
		// forced to "youliao", overwriting the values put earlier.
		if(TextUtils.equals(appId,"youliao")){//有聊不从mod_uniqueid获取的字段
			maps.put("third_sec_id", third_sec_id);
			maps.put("third_id", third_id);
			maps.put("third_type", third_type);
			maps.put("mod_uniqueid","youliao");
			maps.put("app_uniqueid", "youliao");
		}
		// title and contentTitle both come from the "content_title" extra, so the key put above is
		// always present and is "" only when the extra is empty.
		if (!TextUtils.isEmpty(contentTitle)) {
			maps.put("content_title", contentTitle);
		}
		
		if (!TextUtils.isEmpty(cmid)) {
			maps.put("cmid", cmid);
		}
		if (!TextUtils.isEmpty(columnId)) {
			maps.put("column_id", columnId);
		}
		if (!TextUtils.isEmpty(siteId)) {
			maps.put("site_id", siteId);
		}
		if (isReply == 1) {
			maps.put("fid", fid);
			maps.put("uid_reply", uidReply);
		}
		// The access token is sent only when the user has one.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			maps.put("access_token", Variable.SETTING_USER_TOKEN);
		}
		if(!TextUtils.isEmpty(praise_comment)){
			maps.put("praise_comment", praise_comment);
		}
		if (!TextUtils.isEmpty(commentId)){
			maps.put("fid", commentId);
		}
		String url;
		// Endpoint choice: a "plus" platform always uses comment_plus/addComment_url. Otherwise
		// the module's own API map is used when present, and the global comment/addComment_url
		// when not.
		if("plus".equals(platformType)){
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
		}else {
			url = detailApiData != null ? ConfigureUtils.getUrl(detailApiData, "addComment_url") : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");

		}
		DataRequestUtil.getInstance(getApplicationContext()).post(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				Util.hideSoftInput(mContent);
				mSubmitLayout.setClickable(true);
				// The branches are tried in order: a valid response first, then login-required
				// markers, then closed-comment markers, then explicit error fields, and finally
				// authentication handling.
				if (ValidateHelper.isHogeValidData(mContext, result, false)) {
					ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
					List<ScoreBean> scores = CommentJsonUtil.getScore(result);
					// If the score list is null or empty, the screen simply closes: no statistics
					// are sent, no toast is shown and the text is not cleared.
					if (scores != null && scores.size() > 0) {
						// A null first score shows the failure string but still posts the success
						// or reply_success event. The screen then closes without sending
						// statistics.
						if (scores.get(0) == null) {
							if (null != mContext) {
							    CustomToast.showToast(mContext, getString(R.string.comment_create_fail),101);
							}
							if (isReply == 1) {
								EventUtil.getInstance().post(sign, "comment_action_comment", "reply_success");
							} else {
								EventUtil.getInstance().post(sign, "comment_action_comment", "success");
							}
							goBack();
							return;
						}
						// Statistics read mContent, so they must run before the text is cleared
						// below.
						commentSuccessUploadStatitic();
						String cridet = scores.get(0).getCopywriting_credit();
						String state = scores.get(0).getState();
						String msg = "";
						// State "0" means the comment is awaiting review and posts
						// WAIT_FOR_VERIFYING_COMMENT. State "1" means it is published. Any other
						// state posts the success event but leaves msg empty.
						if(TextUtils.equals("0", state)){
							msg = getString(R.string.comment_create_success_examine);
							EventUtil.getInstance().post(sign, "comment_action_comment", "WAIT_FOR_VERIFYING_COMMENT");
						}else if(TextUtils.equals("1", state)){
							msg = getString(R.string.comment_create_success);
							if (isReply == 1) {
								EventUtil.getInstance().post(sign, "comment_action_comment", "reply_success");
							} else {
								EventUtil.getInstance().post(sign, "comment_action_comment", "success");
							}
						}else{
							if (isReply == 1) {
								EventUtil.getInstance().post(sign, "comment_action_comment", "reply_success");
							} else {
								EventUtil.getInstance().post(sign, "comment_action_comment", "success");
							}
						}
						// A credit that is empty, "false" or "0" gives a plain toast with msg. Any
						// other value is appended to msg and shown with the score animation. For
						// example, state "1" with credit "+5" shows the success string followed by
						// "+5".
						if (Util.isEmpty(cridet) || TextUtils.equals("false", cridet) || TextUtils.equals("0", cridet)) {
							if (null != mContext) {
								CustomToast.showToast(mContext, msg, 102);
							}
						} else {
							if (null != mContext) {
								msg = msg + cridet;
								ShareCallBack.showScoreAnimofCenterText(mContext, msg, "", 0, true);
							}
						}
						mContent.setText("");
					}
					goBack();

				} else if (result.contains("USER_NOT_LOGIN") || result.contains("NOTLOGIN") || result.contains("NO_ACCESS_TOKEN")) {
					createAfterLogin();

				} else if (result.contains("MESSAGECLOSED")||result.contains("REPLYCLOSED")) {
                    CustomToast.showToast(mContext, "评论关闭", 100);
					goBack();
				}else if(result.contains("ErrorText")||result.contains("ErrorCode")){
					try {
						JSONObject obj = new JSONObject(result);
						String msg = "";
						String ErrorText = JsonUtil.parseJsonBykey(obj,"ErrorText");
						String ErrorCode = JsonUtil.parseJsonBykey(obj,"ErrorCode");
						// ErrorText is preferred over ErrorCode, and the literal string "null"
						// counts as missing. With neither present, no toast is shown, but the
						// screen still closes.
						if(!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText,"null")){
							msg = ErrorText;
						}else if(!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode,"null")){
							msg = ErrorCode;
						}
						if(!Util.isEmpty(msg)){
							CustomToast.showToast(mContext, msg, 100);
						}
						goBack();
					} catch (JSONException e) {
						LogUtil.w("CreateCommentActivity", "exception has occurred when craete new comment");
						goBack();
					}
				}else{
					// Any other response is passed to the authentication flow, and the editor
					// closes.
					AuthenticationUtil.goAuthentication(mContext, result);
					goBack();
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// A network error keeps the editor open with the text intact, so the user can
				// submit again.
				ValidateHelper.showFailureError(CreateCommentActivity.this, error);
				EventUtil.getInstance().post(sign, "comment_action_comment", "failed");
				mSubmitLayout.setClickable(true);
			}
		}, maps);
	}

	/**
	 * The login screen opens one second after the toast appears. A successful login calls
	 * createComment again, with whatever text is in the editor at that moment.
	 */
	private void createAfterLogin() {
		CustomToast.showToast(mContext, getString(R.string.no_access_token), 100);
		Util.getHandler(mContext).postDelayed(new Runnable() {

			@Override
			public void run() {
				LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

					@Override
					public void onLoginSuccess(Context context) {
						createComment();
					}
				});

			}
		}, 1 * 1000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is paired with the register call in onCreate.
		LoginUtil.getInstance(mContext).unregister(this);
		System.gc();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LoginEvent loginEvent) {
		// Login events are forwarded to LoginUtil, which handles them.
		LoginUtil.getInstance(mContext).onEventMainThread(loginEvent);
	}

	/**
	 * 评论统计
	 */
	protected void commentSuccessUploadStatitic() {
		// When an item bean is present, only it is used for the id, which ignores the extras: its
		// xhzy id is taken if set, otherwise its content id. Without a bean, the xhzy_id extra is
		// used if set, otherwise content_id.
		Bundle data = new Bundle();//获取item下的数据
		if(itemBaseBean==null){
            data.putString("id",!Util.isEmpty(xhzy_id)?xhzy_id:id);
		}else{
			data.putString("id",!Util.isEmpty(itemBaseBean.getXhzy_id())?itemBaseBean.getXhzy_id():itemBaseBean.getContent_id());
		}
		// This uses the content field set by the last createComment call; the XY path does not
		// trim it.
		data.putString("content", content);
        ThirdStatisticsUtil.onEventSHW(data, "comment");
		if(statisticsShareBean!=null){//云媒或者arc统计
			String moduleName = "文字新闻";
			if ("vod".equals(modId)) {
				moduleName = "视频";
			}
			String signs;
            // An empty statistics sign becomes "content", which falls into the default case below.
            if(!TextUtils.isEmpty(statisticsShareBean.getStsatis_sign())){
                signs = statisticsShareBean.getStsatis_sign();
            }else {
                signs = "content";
            }
			// The comment text is read from the editor here, which is why both success paths call
			// this method before clearing the text.
			String commentContent = mContent.getText().toString();
			statisticsShareBean.setCommentContent(commentContent);
            if(!TextUtils.isEmpty(comeFromWhichPage))
                statisticsShareBean.setComeFromWhichPage(comeFromWhichPage);
			// "live" sends the live report and labels the module as live. "help" sends no report
			// and only sets the Q&A label. "default" sends the default report. Any other sign
			// sends the generic content report.
			switch (signs) {
				case "live":
					HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, StatsEventType.comment + ""));
					moduleName = "直播";
					break;
				case "help":
					moduleName = "问答";
					break;
				case "default":
					HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, StatsEventType.comment + ""));
					break;
				default:
					HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, StatsEventType.comment + ""));
					break;
			}
            // The extra action event is sent only when the bean has a previous action, using the
            // module label chosen above.
            if(!TextUtils.isEmpty(statisticsShareBean.getStatiticsPreAction()))
                ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(), statisticsShareBean.getId(), moduleName, "评论");
			
		}
	}
}
