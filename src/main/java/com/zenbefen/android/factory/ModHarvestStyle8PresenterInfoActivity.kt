/*
 * Shows one subscription source's profile page: a header with background image, name, tagline and
 * detail text, a subscribe button, and a horizontal row of child-column tabs. onCreate builds the
 * views and then sends two independent requests. getSubscribeDetail fills subscribeBean and the
 * header, and getColumnList fills the tab adapter and sizes the detail area. subscribeBean is the
 * shared state: share and subscribe actions do nothing until it is loaded. Subscribe callbacks,
 * bus events and login events rewrite its is_subscribe flag, and showSubscribeView redraws the
 * button from that flag. The activity is on the event bus from onCreate until onDestroy.
 */
package com.zenbefen.android.factory

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbefen.android.app.rizhao.R
import com.zenbefen.android.factory.actionbar.HogeActionBar
import com.zenbefen.android.factory.adapter.ModHarvestStyle8PresenterInfoTabAdapter
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.bean.DBListBean
import com.zenbefen.android.factory.bean.SubscribeBean
import com.zenbefen.android.factory.constants.ModHarvestApi
import com.zenbefen.android.factory.constants.ShareVariable
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.util.ColorUtil
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.Harvest8JsonUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil
import com.zenbefen.android.factory.util.ui.ShapeUtil
import com.zenbefen.android.factory.utils.ShareUtils
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.inter.LoadingImageListener
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.library.bean.EventBean
import com.zenbefen.android.util.ConvertUtils
import com.zenbefen.android.util.HGLImageLoader
import com.zenbefen.android.util.HGLNet
import com.zenbefen.android.util.ResourceUtils
import com.zenbefen.android.util.SizeUtils

import java.util.HashMap

import org.json.JSONObject

class ModHarvestStyle8PresenterInfoActivity : BaseSimpleActivity() {

    companion object {
        /**
         * Menu id passed to addMenu in initActionBar and matched in onMenuClick; any other id goes
         * to the base class.
         */
        const val SHARE_MENU = 100
    }

    /**
     * Subscription id from the launching bundle, defaulting to an empty string; it ends the detail
     * URL, is sent as site_id for the column request and is matched against bus events.
     */
    var id: String? = null
    private var shareShowBusinessCard: Boolean = false
    /**
     * Null until getSubscribeDetail succeeds; goShareAction and goSubscribeAction return without
     * effect while it is null.
     */
    private var subscribeBean: SubscribeBean? = null
    /**
     * Assigned in initView, which onCreate runs before sending either request, so both response
     * handlers can use it.
     */
    private lateinit var tabAdapter: ModHarvestStyle8PresenterInfoTabAdapter

    private var contentLayout: RelativeLayout? = null

    /**
     * Read only in initView; INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private var isShowSubscribeBtn = true // 是否显示订阅按钮

    /**
     * Read from the global config_map rather than module_data, with #fd5056 as the default; it
     * colors the not-subscribed button text and its faded background.
     */
    private var colorScheme = 0 //订阅文字颜色

    /**
     * Starts at 0; refreshAllData returns early when it equals Variable.Mix12SubscribeRefreshTime.
     */
    private var lastLoadTimestamp: Long = 0

    /**
     * Button labels; when blank, showSubscribeView uses the string resource instead.
     */
    private var subscribedCopy = ""
    private var subscriptionCopy = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.harvest8_presenter_info_layout, false)
        // Registered before any request so onEventMainThread can receive refresh and login events;
        // onDestroy unregisters it.
        EventUtil.getInstance().register(this)

        initView()
        initBaseViews()
        initEvent()

        getSubscribeDetail()
        getColumnList()
    }

    override fun getModuleData() {
        super.getModuleData()
        // The default makes id non-null but possibly empty; an empty id leaves the detail URL
        // ending in "/" and the column request without site_id.
        id = bundle.getString("id", "")
        // The defaults "0" and "1" apply when the attrs are absent, so the business card is off
        // and the subscribe button shown unless configured otherwise.
        shareShowBusinessCard = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareShowBusinessCard", "0"))
        isShowSubscribeBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_show_subscribe_btn", "1"))
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fd5056")
        subscriptionCopy = ConfigureUtils.getMultiValue(module_data, "attrs/subscriptionCopy", "")
        subscribedCopy = ConfigureUtils.getMultiValue(module_data, "attrs/subscribedCopy", "")
    }

    override fun initActionBar() {
        val actionBar: HogeActionBar = this.actionBar
        actionBar.setHide_actionBar(true)
        actionBar.setBackView(R.drawable.harvest8_nav_back_reversed_selector)
        // Transparent background and divider let the header image show behind the back arrow and
        // menu icon.
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent))
        actionBar.setClickable(true)

        val imageView = ImageView(mContext)
        // Padding of 10 dp on the left and 15 dp elsewhere, inside a 45 by 34 dp box, keeps the
        // icon small within a larger tap area.
        imageView.setPadding(SizeUtils.dp2px(10.0f), SizeUtils.dp2px(15.0f), SizeUtils.dp2px(15.0f), SizeUtils.dp2px(15.0f))
        imageView.setImageResource(R.drawable.harvest8_presenter_info_more_icon)
        imageView.setLayoutParams(LinearLayout.LayoutParams(SizeUtils.dp2px(45.0f), SizeUtils.dp2px(34.0f)))
        actionBar.addMenu(SHARE_MENU, imageView, false)
    }

    override fun onMenuClick(mid: Int, v: View) {
        if (mid == SHARE_MENU) {
            goShareAction()
        } else {
            super.onMenuClick(mid, v)
        }
    }

    private fun goShareAction() {
        // Nothing happens until getSubscribeDetail has loaded the bean.
        subscribeBean?.let {
            val contentUrl: String
            // With a configured share prefix, the link is built from this page's id; otherwise the
            // bean's content URL is shared.
            if (ShareVariable.share_url_prefix.isNotBlank()) {
                contentUrl = ShareUtils.getShareLink("harvest", id, null, null)
            } else {
                contentUrl = it.getContent_url()
            }

            Go2Util.goShareActivity(mContext, sign, Bundle().apply {
                putString("content", Variable.briefPrefix + it.brief)
                putString("content_url", contentUrl)
                putString("title", it.name + Variable.titlePostfix)
                // The cover image is requested at 640 by 480 dp, converted to pixels.
                putString("pic_url", Util.getImageUrlByWidthHeight(it.indexpic, Util.dip2px(640.0f), Util.dip2px(480.0f)))
                // The bean's site_id, not this activity's id, is sent as the share id.
                putString("id", it.site_id)
                putBoolean("showCopyLink", true)
                putBoolean("showIdCard", shareShowBusinessCard)
            }, null)
        }
    }

    private fun initView() {
        contentLayout = findViewById<RelativeLayout>(R.id.content_layout)
        findViewById<TextView?>(R.id.harvest8_presenter_info_subscribe_tv)?.setVisibility(if (isShowSubscribeBtn) View.VISIBLE else View.INVISIBLE)

        // appendData and isSubscribe are fed to this adapter later, by getColumnList and
        // showSubscribeView.
        tabAdapter = ModHarvestStyle8PresenterInfoTabAdapter(mContext, sign)
        findViewById<RecyclerView?>(R.id.harvest8_presenter_info_tab_rv)?.run {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = tabAdapter
        }
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.harvest8_presenter_info_subscribe_tv)?.setOnClickListener(object : OnClickEffectiveListener() {
            override fun onClickEffective(v: View) {
                // The header button passes false; the footer event in onEventMainThread passes
                // true, and the flag is forwarded to setSubscribeEvent.
                goSubscribeAction(false)
            }
        })
    }

    private fun goSubscribeAction(isSubscribeFooterRefresh: Boolean) {
        subscribeBean?.let {
            val bundle = Bundle().apply {
                putString("sign", sign)
                putString("className", this@ModHarvestStyle8PresenterInfoActivity.javaClass.name)
                putString("id", id)
                // The current state comes from the bean's is_subscribe string.
                putBoolean("isSubsbried", ConvertUtils.toBoolean(it.is_subscribe))
                putBoolean("subscribeNeedSendEvent", false)
            }

            SubscribeActionUtil.goSubscribe(mContext, bundle, object : ISubscribeCallback {
                override fun startSubscribe(isSubscribe: Boolean) {
                }

                override fun subscribeSuccess(isSubscribe: Boolean, msg: String) {
                    // On success the bean is changed in place; this callback does not call
                    // showSubscribeView itself.
                    it.is_subscribe = if (isSubscribe) "1" else "0"
                    // Broadcasts the new state together with this page's id and the footer flag.
                    SubscribeActionUtil.setSubscribeEvent(Bundle(), isSubscribeFooterRefresh, ConvertUtils.toBoolean(it.is_subscribe), id)
                }

                override fun subscribeError(isSubscribe: Boolean, error: String) {
                }
            })
        }
    }

    private fun getSubscribeDetail() {
        // The URL is the configured getSecondSubscribe path, then "/", then the id.
        val url = ConfigureUtils.getUrl("${ConfigureUtils.getMultiValue(api_data, "getSecondSubscribe", "")}/$id")
        mDataRequestUtil.request(url, HGLNet.SuccessResponseListener {
            JSONObject(it).also { jsonObject ->
                subscribeBean = Harvest8JsonUtil.getSubscribe(jsonObject.optJSONObject("data"))
                setDataToView(subscribeBean)
                // showContentView(false, contentLayout) is called on both success and error.
                showContentView(false, contentLayout)
            }
        }, HGLNet.ErrorResponseListener {
            // On error subscribeBean stays null, so share and subscribe remain inert.
            showContentView(false, contentLayout)
        })
    }

    private fun setDataToView(subscribeBean: SubscribeBean?) {
        if (subscribeBean == null) {
            return
        }

        // With no background URL the default drawable is set; otherwise the image loads
        // asynchronously as a bitmap, falling back to the same drawable on failure.
        if (subscribeBean.background.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.setBackgroundResource(R.drawable.harvest8_presenter_info_bg)
        } else {
            HGLImageLoader.loadingImg(mContext, subscribeBean.getBackground(), object : LoadingImageListener {
                override fun <T : Any?> onResourceReady(resource: T) {
                    findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.setImageBitmap(resource as Bitmap)
                }

                override fun onLoadFailed() {
                    findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.setBackgroundResource(R.drawable.harvest8_presenter_info_bg)
                }

            })
        }

        // brief holds "<tagline>#...#<detail>": the first part is the tagline, the last the detail text
        val strings = TextUtils.split(subscribeBean.brief, "#")
        var brief = ""
        var detail = ""
        // For example, "Hi#x#Long text" gives brief "Hi" and detail "Long text", dropping middle
        // parts; "Only" gives detail "Only" and an empty brief; an empty string yields an empty
        // array and leaves both blank.
        if (strings.size > 1) {
            detail = strings[strings.size - 1]
            brief = strings[0]
        } else if (strings.isNotEmpty()) {
            detail = strings[0]
        }

        findViewById<TextView?>(R.id.harvest8_presenter_info_name_tv)?.setText(subscribeBean.name)
        findViewById<TextView?>(R.id.harvest8_presenter_info_brief_tv)?.setText(brief)
        findViewById<TextView?>(R.id.harvest8_presenter_info_brief_tv)?.setVisibility(if (brief.isBlank()) View.GONE else View.VISIBLE)
        // The heart icon is shown or hidden together with the tagline.
        findViewById<ImageView?>(R.id.harvest8_presenter_info_heart_iv)?.setVisibility(if (brief.isBlank()) View.GONE else View.VISIBLE)
        findViewById<TextView?>(R.id.harvest8_presenter_info_detail_tv)?.setText(detail)
        findViewById<TextView?>(R.id.harvest8_presenter_info_detail_tv)?.setVisibility(if (detail.isBlank()) View.GONE else View.VISIBLE)

        showSubscribeView(subscribeBean)
    }

    private fun showSubscribeView(subscribeBean: SubscribeBean?) {
        subscribeBean?.let {
            // Only an explicit value other than "1" gets the not-subscribed look; a null or blank
            // is_subscribe falls into the else branch, the same as "1".
            if (subscribeBean.is_subscribe.isNullOrBlank().not() && "1" != it.is_subscribe) {
                // 取消订阅
                val fadedColor = ColorUtil.changeAlpha(colorScheme, 25)
                val drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(12.0f),
                        fadedColor)

                findViewById<TextView?>(R.id.harvest8_presenter_info_subscribe_tv)?.run {
                    setText(if (subscriptionCopy.isBlank() == true) {
                        ResourceUtils.getString(R.string.harvest_unsubscribe)
                    } else subscriptionCopy)
                    setTextColor(colorScheme)
                    setBackground(drawable)
                }

                // The adapter gets false here and true in the other branch, so the tabs follow the
                // button state.
                tabAdapter.isSubscribe(false)
            } else {
                // 订阅
                findViewById<TextView?>(R.id.harvest8_presenter_info_subscribe_tv)?.run {
                    setText(if (subscribedCopy.isBlank() == true) {
                        ResourceUtils.getString(R.string.harvest_subscribe)
                    } else subscribedCopy)
                    setTextColor(ColorUtil.getColor("#8f8f8f"))
                    setBackgroundResource(R.drawable.harvest8_subscribe_bg)
                }

                tabAdapter.isSubscribe(true)
            }
        }
    }

    private fun getColumnList() {
        val param = HashMap<String, String>().apply {
            // site_id is added only when id is non-blank, which is what makes the !! below hold.
            if (id.isNullOrBlank().not()) {
                put("site_id", id!!)
            }
        }
        val url = ModHarvestApi.getSubscribeChildColumns(api_data, param)
        mDataRequestUtil.request(url, HGLNet.SuccessResponseListener {
            val data = Harvest8JsonUtil.getColumnBeanList(it)
            // The raw response is passed to Util.save with fdb, keyed by the request URL.
            Util.save(fdb, DBListBean::class.java, it, url)

            findViewById<RelativeLayout>(R.id.harvest8_presenter_info_detail_layout).run {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                if (data.size > 0) {
                    tabAdapter.appendData(data)
                    this@ModHarvestStyle8PresenterInfoActivity.findViewById<RelativeLayout?>(R.id.harvest8_presenter_info_tab_layout)?.setVisibility(View.VISIBLE)

                    // The bottom margin reserves room for the tab row: 105 dp if any column has an
                    // index picture, else 56 dp; for example, three columns with only one picture
                    // still give 105.
                    layoutParams.bottomMargin = SizeUtils.dp2px(
                            if (data.any { columnBean -> columnBean.indexpic.isBlank().not() }) 105f else 56f
                    )

                } else {
                    // With no columns, the tab row is hidden and the detail layout's padding and
                    // margin are zeroed so it reaches the bottom.
                    this@ModHarvestStyle8PresenterInfoActivity.findViewById<RelativeLayout?>(R.id.harvest8_presenter_info_tab_layout)?.setVisibility(View.GONE)
                    this@ModHarvestStyle8PresenterInfoActivity.findViewById<RelativeLayout?>(R.id.harvest8_presenter_info_detail_layout)?.setPadding(0, 0, 0, 0)
                    layoutParams.bottomMargin = 0
                }

                setLayoutParams(layoutParams)
            }
        }, HGLNet.ErrorResponseListener {
            // On error only the tab row is hidden; the detail layout's margin is left unchanged.
            findViewById<RelativeLayout?>(R.id.harvest8_presenter_info_tab_layout)?.setVisibility(View.GONE)
        })
    }

    /**
     * Overridden with an empty body, so the base class's left2Right is not run here.
     */
    override fun left2Right() {
    }

    override fun onEventMainThread(event: EventBean) {
        event.run {
            // A refresh event applies only when its id matches this page; the bean's flag is then
            // rewritten and the button redrawn.
            if (EventUtil.isEvent(this, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
                val bundle = `object` as Bundle
                val subscribeId: String = bundle.getString("id", "")
                val subscribeState = bundle.getBoolean("isSubsbried")
                if (TextUtils.equals(subscribeId, this@ModHarvestStyle8PresenterInfoActivity.id)) {
                    // When subscribeBean is null, apply is skipped and showSubscribeView receives
                    // null, which does nothing.
                    showSubscribeView(subscribeBean?.apply {
                        is_subscribe = if (subscribeState) "1" else "0"
                    })
                }
            } else if (EventUtil.isEvent(this, "content_footer_subscribe_sign", "content_footer_subscribe_action")) {
                goSubscribeAction(true)
            } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", action)) {
                refreshAllData()
            } else {
                // Any other event goes to the base class.
                super.onEventMainThread(event)
            }
        }
    }

    private fun refreshAllData() {
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return
        }

        try {
            // Only a stored true maps to "1", so a missing map entry counts as not subscribed.
            val subsbried = SubscribeActionUtil.subscribeMap.get(this.id)
            showSubscribeView(subscribeBean?.apply {
                is_subscribe = if (subsbried == true) "1" else "0"
            })
        } catch (e: Exception) {
            // Any exception while reading the map falls back to fetching the detail from the
            // server again.
            getSubscribeDetail()
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.getInstance().unregister(this)
    }
}
