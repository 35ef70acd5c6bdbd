/*
 * Provides a screen of four radio buttons for choosing the article font size. onCreate inflates
 * the layout and wires the group listener. onPostCreate then opens the database and checks the
 * button that matches the stored value under "myFontUrl". Each change posts the chosen code on the
 * event bus under this screen's sign as "news_font_size" and saves it. Because setChecked fires
 * the group listener, restoring a selection also posts and saves again.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

public class CompShareStyle5ChooseFontActivity extends HogeActionBarActivity implements RadioGroup.OnCheckedChangeListener{
	protected DBDetailBean bean;
	protected FinalDb fdb;
	protected RadioGroup rg_font;
	protected RadioButton rb_font_01,rb_font_02,rb_font_03,rb_font_04;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_comp_style5_choose_font);
		InitActionBar();
		InitView();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		fdb = Util.getFinalDb();
		bean = Util.find(fdb, DBDetailBean.class, "myFontUrl");
		if (bean == null) {
			return;
		}
		String fontSize = bean.getData();
		// Stored codes map "0" to button 1, "2" to button 3 and "3" to button 4. Button 2 saves 4,
		// which is not listed here, so it comes back through the default case, as does any unknown
		// code.
		switch (fontSize) {
		case "0":
			rb_font_01.setChecked(true);
			break;
		case "1":
			rb_font_02.setChecked(true);
			break;
		case "2":
			rb_font_03.setChecked(true);
			break;
		case "3":
			rb_font_04.setChecked(true);
			break;
		default:
			rb_font_02.setChecked(true);
			break;
		}
	}
	
	public void InitActionBar() {
	     actionBar.setTitle(Util.getString(R.string.share_function_font_2));
	}
	
	protected void InitView(){
		rg_font = (RadioGroup)findViewById(R.id.rg_font);
		rg_font.setOnCheckedChangeListener(this);
		rb_font_01 = (RadioButton)findViewById(R.id.rb_font_01);
		rb_font_02 = (RadioButton)findViewById(R.id.rb_font_02);
		rb_font_03 = (RadioButton)findViewById(R.id.rb_font_03);
		rb_font_04 = (RadioButton)findViewById(R.id.rb_font_04);
	}
	
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// The start value 4 is kept when checkedId matches none of the four buttons.
		int fontSize=4;
		if(checkedId == R.id.rb_font_01){
			fontSize = 0;
			LogUtil.i("TAG", fontSize+"");
		} else if(checkedId == R.id.rb_font_02){
			fontSize = 4;
		} else if(checkedId == R.id.rb_font_03){
			fontSize = 2;
		} else if(checkedId == R.id.rb_font_04){
			fontSize = 3;
		}
		EventUtil.getInstance().post(sign, "news_font_size", fontSize);
		// Saves under the same "myFontUrl" key that onPostCreate reads back.
		Util.save(fdb, DBDetailBean.class, fontSize + "", "myFontUrl");
	}

}
