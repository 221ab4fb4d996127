/*
 * Receives purchase callbacks from the mm.purchasesdk billing SDK and passes the outcome to the
 * AndroidLauncher that created it. Only onBillingFinish does anything.
 */
package com.yg.xmxx;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public  class IAPListener implements OnPurchaseListener {
    private AndroidLauncher context;
    private IAPHandler iapHandler;
    private final String TAG = "IAPListener";
    public IAPListener(Context context,
                       IAPHandler iapHandler) {
        // The cast means the Context must be an AndroidLauncher, or construction throws
        // ClassCastException.
        this.context = (AndroidLauncher) context;
        this.iapHandler = iapHandler;
    }

    public void onAfterApply() {}

    public void onAfterDownload() {
    }

    public void onBeforeApply() {}

    public void onBeforeDownload() {
    }

    //计费返回通知
    public void onBillingFinish(String code, HashMap<String, Object> result) {
        // Any of these three codes counts as success, but onBillingSuccess runs only when result
        // is non-null. A success code with a null result does nothing, not even showing the toast.
        if (("1030000".equalsIgnoreCase(code))
                || ("1020000".equalsIgnoreCase(code))
                || ("1090003".equalsIgnoreCase(code))){
            if (result != null) {
                context.onBillingSuccess();
            }
        } else {
            AndroidLauncher.showToast("领取失败");
        }
    }

    public void onInitFinish(String code) {
    }

    public void onQueryFinish(String code, HashMap<String, Object> result) {
    }

    public void onUnsubscribeFinish(String code) {
    }
}
