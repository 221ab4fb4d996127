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
    public void onBillingFinish(String paramString, HashMap<String, Object> paramHashMap) {
        if (("1030000".equalsIgnoreCase(paramString))
                || ("1020000".equalsIgnoreCase(paramString))
                || ("1090003".equalsIgnoreCase(paramString))){
            if (paramHashMap != null) {
                context.onBillingSuccess();
            }
        } else {
            AndroidLauncher.showToast("领取失败");
        }
    }

    public void onInitFinish(String paramString) {
    }

    public void onQueryFinish(String paramString, HashMap<String, Object> paramHashMap) {
    }

    public void onUnsubscribeFinish(String paramString) {
    }
}
