/*
 * Builds and shows a dialog that lets the user pick a payment method, then passes the choice back
 * to the caller. The constructor turns the request's pay-way codes into the payWays list: only 1
 * and 2 are kept, with 1 kept only when canPayWithWeChat allows it, and the list falls back to 2
 * (plus 1 when allowed) if nothing survives. It then preselects the user's saved way. onCreate
 * inflates one item view per entry in payWays, in the same order, so an item's position is also
 * its index into payWays. Clicks on items move selectedIndex, and the confirm button saves that
 * way and reports it to a PayWayListener.
 */
package com.ss.union.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.common.utils.ResourceUtils;
import com.ss.union.common.utils.PackageUtils;
import com.ss.union.common.utils.DensityUtils;
import com.ss.union.login.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayWayDialog extends PayDialogBase {
    /**
     * Field initializers run after super(...), so this depends on activityRef already being set by
     * the superclass constructor.
     */
    private LayoutInflater inflater = LayoutInflater.from(activityRef.get().getApplicationContext());
    private LinearLayout confirmLayout;
    private List<Integer> payWays = new ArrayList<>();
    /**
     * Starts as the way saved by the last confirm click; the constructor replaces it with
     * payWays[0] when that way is not offered this time.
     */
    private int selectedPayWay = SpipeData.instance().getUserPayWay();
    /**
     * Index into payWays, and also into itemViews, since both are filled in the same order; the
     * confirm click reads it to find the chosen way.
     */
    private int selectedIndex;
    /**
     * Created in onCreate, so selectItem only works once the dialog has been built.
     */
    private List<View> itemViews;

    // Pay ways: 1 = WeChat, 2 = AliPay, 4 = UnionPay
    public PayWayDialog(Activity context, PayRequestData data, PayWayListener listener) {
        super(context, data, listener);

        try {
            if (requestData != null) {
                // Only codes 1 and 2 pass the filter below; any other code, 4 included, is dropped
                // here.
                List<Integer> ways = requestData.getPayWays();
                if (!ways.isEmpty()) {
                    for (int i = 0; i < ways.size(); i++) {
                        int payWay = ways.get(i);
                        if (payWay == 2 || payWay == 1) {
                            if (payWay == 1 && !canPayWithWeChat(context, data)) {
                                continue;
                            }
                            payWays.add(payWay);
                        }
                    }
                }

                // Fallback when the request offers no usable way. Example: a request with only [4]
                // ends up as [2], or as [2, 1] when canPayWithWeChat is true.
                if (payWays.isEmpty()) {
                    payWays.add(2);
                    if (canPayWithWeChat(context, requestData)) {
                        payWays.add(1);
                    }
                }

                // WeChat first, then AliPay
                Collections.sort(payWays);

                // Example: ways [2, 1] sort to [1, 2]; a saved way of 2 gives index 1, while a
                // saved way of 4 gives -1, which resets the index to 0 and the selection to 1.
                selectedIndex = payWays.indexOf(selectedPayWay);
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                    selectedPayWay = payWays.get(0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the check mark only on the clicked item and hides it on the others. The click listener
     * passes the item view itself, so comparing references finds its position.
     */
    private void selectItem(View clickView) {
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            View select = view.findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_item_select"));
            if (clickView == view) {
                selectedIndex = i;
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Fills one item's icon and label for its way and shows the check mark only when that way is
     * the current selection. A code other than 1, 2 or 4 leaves the layout's own image and text.
     */
    private void bindItem(View view, int payWay) {
        ImageView select = view.findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_item_select"));
        ImageView image = view.findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_item_image"));
        TextView text = view.findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_item_text"));

        if (selectedPayWay == payWay) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.INVISIBLE);
        }

        switch (payWay) {
            case 1:
                image.setImageResource(ResourceUtils.getInstance().getResourceId("drawable", "tt_icon_wechatpay"));
                text.setText(ResourceUtils.getInstance().getResourceId("string", "pay_dialog_item_wechat"));
                break;
            case 2:
                image.setImageResource(ResourceUtils.getInstance().getResourceId("drawable", "tt_icon_alipay"));
                text.setText(ResourceUtils.getInstance().getResourceId("string", "pay_dialog_item_alipay"));
                break;
            case 4:
                image.setImageResource(ResourceUtils.getInstance().getResourceId("drawable", "tt_icon_unionpay"));
                text.setText(ResourceUtils.getInstance().getResourceId("string", "pay_dialog_item_union"));
                break;
        }
    }

    /**
     * WeChat is offered only when its app package is installed and the request's
     * getForceMiniProgram() value is nonzero.
     */
    private boolean canPayWithWeChat(Activity context, PayRequestData requestData) {
        if (!PackageUtils.isAppInstalled(context, "com.tencent.mm")) {
            return false;
        }

        return requestData.getForceMiniProgram() != 0;
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getInstance().getResourceId("layout", "pay_dialog_layout");
    }

    @Override
    protected int getTitleId() {
        return ResourceUtils.getInstance().getResourceId("string", "pay_dialog_title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (payWays == null) {
            return;
        }
        itemViews = new ArrayList<>();

        LinearLayout container = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_container"));

        // Each item is added and bound in payWays order, which keeps positions in itemViews equal
        // to indexes in payWays.
        for (int i = 0; i < payWays.size(); i++) {
            int way = payWays.get(i);
            View item = inflater.inflate(ResourceUtils.getInstance().getResourceId("layout", "tt_pay_dialog_item_layout"), null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(v);
                }
            });

            itemViews.add(item);

            LinearLayout.LayoutParams params;
            // Only the two left margins differ: the first item is inset 28dp from the container's
            // edge, and later items are spaced 10dp apart.
            if (i == 0) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = (int) DensityUtils.dp2px(getContext(), 28);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = (int) DensityUtils.dp2px(getContext(), 10);
            }

            container.addView(item, params);

            bindItem(item, way);
        }

        // Confirm button
        confirmLayout = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_confirm"));
        TextView currency = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_confirm_currency"));
        // Copies the currency and price text already shown by the base dialog onto the confirm
        // button.
        currency.setText(currencyText.getText());
        TextView price = findViewById(ResourceUtils.getInstance().getResourceId("id", "tt_pay_dialog_confirm_price"));
        price.setText(priceText.getText());
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the way from the current index rather than the field, because item clicks
                // only update selectedIndex.
                selectedPayWay = payWays.get(selectedIndex);
                // Saving here is what makes the constructor preselect this way the next time the
                // dialog opens.
                SpipeData.instance().saveUserPayWay(selectedPayWay);

                // Stays null for any way other than 1 or 2, and is passed to trackEvent unchanged.
                String trackParamName = null;
                if (selectedPayWay == 2) {
                    trackParamName = "confirm_zhifubao_pay_btn_click";
                } else if (selectedPayWay == 1) {
                    trackParamName = "confirm_weixin_pay_btn_click";
                }

                // The choice is reported only when the listener implements PayWayListener and the
                // activity is still alive; otherwise the click saves the way and nothing else
                // happens.
                if (listener instanceof PayWayListener && activityRef.get() != null) {
                    ((PayWayListener) listener).onPayWaySelected(activityRef.get(), selectedPayWay, requestData);

                    ((PayWayListener) listener).trackEvent("select_pay_window", trackParamName, 0);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the inflater reference once the dialog leaves the window.
        inflater = null;
    }

    /**
     * Callback for the confirm button: onPayWaySelected receives the chosen code and the original
     * request, followed by a tracking event for the button.
     */
    public interface PayWayListener extends PayDialogListener {

        void onPayWaySelected(Activity context, int payWay, PayRequestData data);

        void trackEvent(String eventName, String paramName, int paramValue);
    }
}
