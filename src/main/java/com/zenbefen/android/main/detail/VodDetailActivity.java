/*
 * Shows a VOD column's programmes as a plain list of titles and plays the tapped one. onCreate
 * builds the list and the tap handler first, then requests the column. On success, the parsed
 * beans replace items and their titles refill the adapter in the same order, so a row's position
 * indexes items directly. A tap hands the bean's id, title and video address to the player as
 * extras.
 */
package com.zenbefen.android.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.BaseSimpleActivity;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.bean.VodDetailBean;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.JsonUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The programmes of a VOD column (the "id" extra), titled by "name": the module's api "video"
 * lists them, and a row plays its programme in VideoPlayerActivity2, as VodFragment does for its
 * featured video.
 */
public class VodDetailActivity extends BaseSimpleActivity {
	/**
	 * Replaced as a whole by each valid reply, and kept in the same order as the adapter's rows,
	 * because a tap finds its bean by row position.
	 */
	private ArrayList<VodDetailBean> items = new ArrayList<VodDetailBean>();
	/**
	 * Holds only the titles shown; the beans themselves stay in items.
	 */
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ModuleData moduleData = (ModuleData) getIntent().getSerializableExtra(Variable.MODULE_DATE);
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.setTitle(getIntent().getStringExtra("name"));
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches items only because the reply handler clears the adapter and
				// adds one title per bean, in items order.
				VodDetailBean bean = items.get(position);
				Intent intent = new Intent(mContext, VideoPlayerActivity2.class);
				intent.putExtra("id", bean.getId());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("url", bean.getVideo());
				startActivity(intent);
			}
		});
		setContentView(list);
		// The "moduleapi_" prefix makes getModuleDataUrl read the module's own api map instead of
		// api_map. The column id is appended as "&id=" unless it is empty.
		String url = ConfigureUtils.getModuleDataUrl("moduleapi_" + moduleData.getSign(), "video", getIntent().getStringExtra("id"));
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				// An invalid reply leaves the earlier list and items untouched.
				if (!ValidateHelper.isValidData(mActivity, t)) {
					return;
				}
				items = JsonUtil.getVodDetailList(t);
				// Cleared first so that titles from an earlier reply cannot sit in front of the
				// new ones and shift the row-to-bean mapping.
				adapter.clear();
				for (VodDetailBean bean : items) {
					adapter.add(bean.getTitle());
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				ValidateHelper.showFailureError(mActivity, strMsg);
			}
		});
	}
}
