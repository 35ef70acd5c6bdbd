package com.zenbefen.android.factory.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbefen.android.factory.bean.XYSnsCheckBindResult;
import com.zenbefen.android.factory.bean.XYSnsItem;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the XY member service's sign-in model (not used: Variable.USE_XY_MEMBER is off in
 * this app); its live data never changes and its calls do nothing.
 */
public class XYLoginViewModel extends AndroidViewModel {
    private final MutableLiveData<List<XYSnsItem>> snsList = new MutableLiveData<>();
    private final MutableLiveData<XYSnsCheckBindResult> checkBind = new MutableLiveData<>();
    private final MutableLiveData<String> unbind = new MutableLiveData<>();

    public XYLoginViewModel(Application application) {
        super(application);
    }

    public LiveData<List<XYSnsItem>> getSnsListLiveData() {
        return snsList;
    }

    public LiveData<XYSnsCheckBindResult> getSnsCheckBindPhoneLiveData() {
        return checkBind;
    }

    public LiveData<String> getUnbindThirdLiveData() {
        return unbind;
    }

    public void unbindThird(String mark) {
    }

    public void checkSnsBindPhone(String mark, String token, Map<String, String> information) {
    }
}
