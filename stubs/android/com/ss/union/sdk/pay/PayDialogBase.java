// Stand-in for the union game SDK's pay dialog base: lays out the dialog and shows the currency and price.
package com.ss.union.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.union.common.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class PayDialogBase extends Dialog {

    protected WeakReference<Activity> activityRef;
    protected PayRequestData requestData;
    protected PayDialogListener listener;
    protected TextView currencyText;
    protected TextView priceText;

    protected PayDialogBase(Activity activity, PayRequestData data, PayDialogListener listener) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        requestData = data;
        this.listener = listener;
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitle(getTitleId());
        currencyText = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_currency"));
        currencyText.setText("¥");
        priceText = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_price"));
        priceText.setText(String.format(Locale.US, "%.2f", requestData.amount / 100.0));
    }
}
