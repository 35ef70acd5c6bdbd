package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack in the app's fork: FinalHttp calls onStart, then the url
 * overloads, which by default pass on to the plain ones.
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onSuccess(T t, String url) {
        onSuccess(t);
    }

    public void onFailure(Throwable t, String strMsg) {
    }

    public void onFailure(Throwable t, String strMsg, String url) {
        onFailure(t, strMsg);
    }
}
