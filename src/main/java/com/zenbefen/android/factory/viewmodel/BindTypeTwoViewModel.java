package com.zenbefen.android.factory.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.util.MobileLoginUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bind screen's platform list, from the user API through MobileLoginUtil.
 */
public class BindTypeTwoViewModel extends ViewModel {

    public void getPlat(MobileLoginUtil loginUtil, Function1<ArrayList<XYSnsItem>, Unit> callback) {
        loginUtil.getBindPlats(callback);
    }
}
