/*
 * Shows a VIP purchase page that loads plans and prices once over Retrofit, lets the user pick a
 * price and a pay mode, and hands the chosen plan to a payment flow by posting a NavigateEvent on
 * EventBus that carries a Gson-serialized PayModel. loadBuyInfo stores the response in buyInfo and
 * then calls applyVipPrice for the initial price. applyVipPrice also runs for each tapped price
 * and sets selectedPrice, packageId, payMode, the agreement text and the checkbox state, which
 * onClick and gotoPay read later. When a price has an explain text, the agreement checkbox must be
 * checked before paying, and an unchecked box routes the tap through a consent dialog. Back
 * presses go through an OnBackPressedCallback that follows the fragment's visibility, and the
 * first one can show a retention dialog before the host activity closes.
 */
package com.obbevel.mygold.buy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXProtocol;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.databinding.FragmentBuyVipBinding;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ItemDecoration.SpacesItemDecoration;
import com.obbevel.mygold.utils.GradientText;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;

import anim.AnimationUtils;
import events.LoginEvent;
import events.NavigateEvent;
import span.SpanBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ClickActionListener so that the views passed to setClickListeners report taps to
 * onClick, which tells them apart by identity against binding fields.
 */
public class ViPBuyFragment extends BaseFragment implements ClickActionListener {
    /**
     * Set to null in onDestroyView, so methods that can run later, such as applyVipPrice,
     * hideCountdown, onClick and startButtonAnimation, return early when it is null.
     */
    public FragmentBuyVipBinding binding;
    /**
     * String form of the selected price's id, set in applyVipPrice and used only in report
     * parameters; the id actually sent to payment is buyInfo.default_package_id.
     */
    public String packageId;
    /**
     * Makes onResume fetch data only the first time, so coming back from a payment or web page
     * keeps the current selection instead of reloading it.
     */
    public boolean firstResume = true;
    public VipPriceAdapter priceAdapter;
    public String pageName;
    /**
     * Starts as "Alipay" and is replaced by applyVipPrice and by taps on the pay-mode rows;
     * comparing it with PayBaseActivity.PAY_MODE_CSJ chooses the agreement text and decides
     * whether checking the box signs protocols.
     */
    public String payMode = "Alipay";
    /**
     * Last successful response; while it is null, gotoPay and showAgreementDialog do nothing and
     * onBackPressed finishes without a retention dialog.
     */
    public BuyServiceBackend.Buy buyInfo;
    /**
     * Retention dialog from onBackPressed, kept so onLoginEvent can dismiss it before finishing
     * when the user turns out to be VIP.
     */
    public BasePopupView popupView;
    /**
     * Price last passed to applyVipPrice; gotoPay and showAgreementDialog require it to be
     * non-null.
     */
    public BuyServiceBackend.VipPrice selectedPrice;
    /**
     * Shake animation on the tips bubble; it is cancelled in onDestroyView, when a price without
     * explain text is applied, and before a new one starts.
     */
    public ObjectAnimator animator;


    /**
     * Limits the retention dialog to the first qualifying back press; later presses finish the
     * activity directly.
     */
    public boolean retainShown = false;
    /**
     * Created empty in onViewCreated; onAgreementChecked sends the id of each non-null value to
     * signProtocols when the box is checked in PAY_MODE_CSJ mode.
     */
    public HashMap<Integer, DJXProtocol> protocolMap;
    /**
     * Kept as a field so onVisible and onInvisible can switch it on and off after onAttach
     * registers it.
     */
    public OnBackPressedCallback backCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentBuyVipBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Stops the shake animation so it no longer drives a view from the destroyed layout.
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created enabled; each back press is routed to this fragment's onBackPressed instead of
        // the activity's default handling.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.logInfo("xxq", "ViPBuyFragment: 拿到返回键");
                ViPBuyFragment.this.onBackPressed();
            }
        };

        // Registering with this fragment as LifecycleOwner makes the dispatcher remove the
        // callback when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Enabling the callback only while visible keeps a hidden instance from capturing back
        // presses meant for other screens.
        if (backCallback != null) {
            backCallback.setEnabled(true);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Disabled here so back presses reach other handlers while this page is not shown.
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the spacer view to the status bar height so content starts below it.
        ViewUtils.setStatusBarHeight(binding.viewStatusBar);
        pageName = getClass().getSimpleName();
        SpacesItemDecoration mItemDecoration = new SpacesItemDecoration(getActivity(), 0, 0, 0);
        // Transparent 12dp dividers give the price cards even spacing without drawing lines.
        mItemDecoration.setDivider(com.alralin.empay.R.color.transparent, DisplayUtils.dp2px(12.0F), 12.0F, 12.0F);
        priceAdapter = new VipPriceAdapter();
        binding.rcvVip.setAdapter(priceAdapter);
        binding.rcvVip.addItemDecoration(mItemDecoration);
        priceAdapter.setOnItemClickListener((adapter, view1, position) -> onPriceItemClick(adapter, view1, position));
        // Registers every tappable view in one call; onClick decides what each tap does.
        setClickListeners(binding.tvServiceProtocol, binding.tvBtBg, binding.lyAlipay, binding.lyWechat,
                binding.imgBack, binding.checkbox1, binding.viewCheckbox2, binding.blTipsContent);
        // When the countdown ends, only the countdown row is hidden; the price and plan data stay
        // as they are.
        binding.countdownView.setCountdownCallback(() -> hideCountdown());
        protocolMap = new HashMap<>();
        new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            // Data loads once per fragment instance, not on every return to the page.
            loadBuyInfo();
        }
        firstResume = false;
    }

    private void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The highlight moves first; the price is applied only when the position lies inside
        // buyInfo.VipPrices.
        priceAdapter.selectItem(position);
        if (buyInfo.VipPrices != null && buyInfo.VipPrices.size() > position) {
            BuyServiceBackend.VipPrice price = buyInfo.VipPrices.get(position);
            applyVipPrice(price);
        }
    }

    private void agreeAndPay() {
        // Checking the box fires onAgreementChecked, which hides the tips and may sign protocols,
        // before gotoPay starts the payment.
        binding.checkbox1.setChecked(true);
        gotoPay();
    }

    public final void loadBuyInfo() {
        NetworkHelper.getApiRetrofit()
                .create(BuyServiceBackend.class)
                .info2()
                .enqueue(new ActivityCallback<BuyServiceBackend.Buy>(getActivity()) {
                    @Override
                    public void handleFailure(Call<BuyServiceBackend.Buy> call, Throwable t) {
                        // Failures are only logged, so the page stays unfilled and buyInfo keeps
                        // its previous value.
                        Logger.logInfo("xxq", "onSafeFailure: 错误 = " + t.toString());
                    }

                    @Override
                    public void handleResponse(Call<BuyServiceBackend.Buy> call, Response<BuyServiceBackend.Buy> response) {
                        // Non-2xx responses and empty bodies are ignored the same way as failures.
                        if (response.isSuccessful() && response.body() != null) {
                            buyInfo = response.body();
                            // A countdown of 0 means no timer: any running one is cancelled and
                            // the row hidden; otherwise the row is shown and started from
                            // buyInfo.countdown.
                            if (buyInfo.countdown == 0) {
                                binding.countdownView.cancelCountdown();
                                binding.lyCountDown.setVisibility(View.GONE);
                            } else {
                                binding.lyCountDown.setVisibility(View.VISIBLE);
                                binding.countdownView.startCountdown(buyInfo.countdown);
                            }
                            GradientText.setGradientText(binding.tvTitle, buyInfo.title,
                                    Color.parseColor("#FFF6D9"), Color.parseColor("#FFCF9E"));
                            binding.tvTitleDesc.setText(buyInfo.title_v2);
                            if (buyInfo.VipPrices != null && buyInfo.VipPrices.size() > 0) {
                                int priceSize = buyInfo.VipPrices.size();
                                // Up to three plans wrap their content; from four on the list
                                // fills the width, so 4 prices give MATCH_PARENT.
                                if (priceSize <= 3) {
                                    ViewUtils.setWidth(binding.rcvVip, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    ViewUtils.setWidth(binding.rcvVip, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                                // Built-in subtitles stay unless the server sends exactly three; a
                                // list of 2 or 4 entries keeps all three defaults.
                                String subTitle1 = "免除剧集广告";
                                String subTitle2 = "更新快人一步";
                                String subTitle3 = "特权VIP短剧";
                                // Row visibility set here is provisional, because applyVipPrice
                                // runs below and sets both rows again for the chosen price.
                                if (buyInfo.show_pay) {
                                    binding.lyAlipay.setVisibility(View.VISIBLE);
                                    binding.lyWechat.setVisibility(View.VISIBLE);

                                } else {
                                    binding.lyAlipay.setVisibility(View.GONE);
                                    binding.lyWechat.setVisibility(View.GONE);

                                }

                                if (null != buyInfo.subTitleList && buyInfo.subTitleList.size() == 3) {
                                    ArrayList<String> subTitleArr = buyInfo.subTitleList;
                                    subTitle1 = subTitleArr.get(0);
                                    subTitle2 = subTitleArr.get(1);
                                    subTitle3 = subTitleArr.get(2);

                                }

                                binding.tvSubtitle1.setText(subTitle1);
                                binding.tvSubtitle2.setText(subTitle2);
                                binding.tvSubtitle3.setText(subTitle3);

                                // Selects the first price whose select flag is set, else index 0;
                                // flags false, true, true select index 1.
                                priceAdapter.setList(buyInfo.VipPrices);
                                BuyServiceBackend.VipPrice selectedPriceTemp = null;
                                for (int i = 0; i < priceSize; i++) {
                                    BuyServiceBackend.VipPrice price = buyInfo.VipPrices.get(i);
                                    if (price.select) {
                                        priceAdapter.selectItem(i);
                                        applyVipPrice(price);
                                        selectedPriceTemp = price;
                                        break;
                                    }
                                }

                                if (null == selectedPriceTemp) {
                                    priceAdapter.selectItem(0);
                                    applyVipPrice(buyInfo.VipPrices.get(0));
                                }
                            }
                        }
                    }
                });

    }

    public final void applyVipPrice(BuyServiceBackend.VipPrice price) {
        // Returns early when called before the view exists or after it is destroyed, and also for
        // a null price.
        if (price == null || binding == null) {
            return;
        }
        selectedPrice = price;
        packageId = "" + price.id;
        if (null != buyInfo) {
            // Kept in step with the selection because gotoPay sends buyInfo.default_package_id as
            // the package to buy.
            buyInfo.default_package_id = price.id;
        }
        List<String> payModes = price.pay_methodV2;
        // A price without a pay-method list is treated as offering only "Alipay".
        if (null == payModes) {
            payModes = new ArrayList<>();
            payModes.add("Alipay");
        }
        // With one mode there is nothing to choose: "HuaweiIAP" or PAY_MODE_CSJ hides both rows,
        // "Alipay" shows only its own row marked selected, and any other value shows only the
        // WeChat row marked selected.
        if (payModes.size() == 1) {
            String appPayMode = payModes.get(0);
            if (TextUtils.equals(appPayMode, "HuaweiIAP") ||
                    TextUtils.equals(appPayMode, PayBaseActivity.PAY_MODE_CSJ)) {
                payMode = appPayMode;
                binding.lyAlipay.setVisibility(View.GONE);
                binding.lyWechat.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(payModes.get(0), "Alipay")) {
                    payMode = appPayMode;
                    binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_no_selected);
                    binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_selected);
                    binding.lyAlipay.setVisibility(View.VISIBLE);
                    binding.lyWechat.setVisibility(View.GONE);
                } else {
                    payMode = appPayMode;
                    binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_no_selected);
                    binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_selected);
                    binding.lyAlipay.setVisibility(View.GONE);
                    binding.lyWechat.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With several modes, payMode becomes the first entry and both rows are shown, so the
            // user can switch through onClick.
            payMode = payModes.get(0);
            binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_no_selected);
            binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_selected);
            binding.lyAlipay.setVisibility(View.VISIBLE);
            binding.lyWechat.setVisibility(View.VISIBLE);
        }
        binding.tvSelectedPrice.setText(price.price);
        // An empty explain means no auto-renew consent: the protocol line is shown, while the
        // checkbox, tips and price description are hidden and the animation stops. Because
        // checkbox1 is then not visible, a pay tap in onClick goes straight to gotoPay.
        if (TextUtils.isEmpty(price.explain)) {
            binding.tvServiceProtocol.setVisibility(View.VISIBLE);
            SpanBuilder innerSpanBuilder;
            // PAY_MODE_CSJ shows two links that open PrivacyWebActivity without a url extra; other
            // modes show a single link that passes buyInfo.url when data is loaded.
            if (TextUtils.equals(payMode, PayBaseActivity.PAY_MODE_CSJ)) {
                innerSpanBuilder = SpanBuilder.create()
                        .append("「会员服务协议」")
                        .setForegroundColor(R.color.dodgerblue)
                        .setClickSpan(binding.tvServiceProtocol, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .append("和")
                        .setForegroundColor(R.color.color_959595)
                        .append("「个人信息授权与保护声明」")
                        .setForegroundColor(R.color.dodgerblue)
                        .setClickSpan(binding.tvServiceProtocol, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .build();
            } else {
                innerSpanBuilder = SpanBuilder.create()
                        .append("《会员服务协议》")
                        .setForegroundColor(R.color.dodgerblue)
                        .setClickSpan(binding.tvServiceProtocol, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                if (buyInfo != null) {
                                    intent.putExtra("url", buyInfo.url);
                                }
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .build();
            }
            binding.tvServiceProtocol.setText(
                    innerSpanBuilder
            );
            binding.tvSelectedPriceDesc.setVisibility(View.INVISIBLE);
            binding.checkbox1.setVisibility(View.INVISIBLE);
            binding.blTipsContent.setVisibility(View.GONE);
            binding.viewCheckbox2.setVisibility(View.GONE);
            if (null != animator && animator.isRunning()) {
                animator.cancel();
            }
        } else {
            // Non-empty explain: consent is required, so the description with links and the
            // checkbox take the place of the protocol line.
            binding.tvSelectedPriceDesc.setVisibility(View.VISIBLE);
            binding.tvServiceProtocol.setVisibility(View.GONE);
            // Resets to unchecked only when the box was hidden before; moving between two plans
            // that both need consent keeps the user's choice, while coming from a plan without
            // explain starts unchecked.
            if (binding.checkbox1.getVisibility() != View.VISIBLE) {
                binding.checkbox1.setChecked(false);
            }
            binding.checkbox1.setVisibility(View.VISIBLE);
            binding.viewCheckbox2.setVisibility(View.VISIBLE);
            // The tips bubble acts as a reminder and is shown only while consent is missing.
            binding.blTipsContent.setVisibility(!binding.checkbox1.isChecked() ? View.VISIBLE : View.GONE);
            SpanBuilder spanBuilder;
            if (TextUtils.equals(payMode, PayBaseActivity.PAY_MODE_CSJ)) {
                spanBuilder = buildAgreementSpan(price);
            } else {
                // In modes other than PAY_MODE_CSJ, tapping click_desc toggles the box, the
                // auto-renew link opens agreement_url only when it is non-empty, and the
                // membership link opens a fixed page.
                spanBuilder = SpanBuilder.create()
                        .append(price.click_desc)
                        .setClickSpan(binding.tvSelectedPriceDesc, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != binding) {
                                    binding.checkbox1.toggle();
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .append("「自动续费协议」")
                        .setForegroundColor(R.color.dodgerblue)
                        .setClickSpan(binding.tvSelectedPriceDesc, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("agreement_url_bt", "showPrivacy", null);
                                if (null != buyInfo && !TextUtils.isEmpty(buyInfo.agreement_url)) {
                                    Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                    intent.putExtra("url", buyInfo.agreement_url);
                                    widget.getContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .append("和")
                        .append("「会员服务协议」")
                        .setForegroundColor(R.color.dodgerblue)
                        .setClickSpan(binding.tvSelectedPriceDesc, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                intent.putExtra("url", "https://www.vipapp.example/html/user-policy-hb.html");
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .build();
            }
            binding.tvSelectedPriceDesc.setText(
                    spanBuilder
            );
            String text;
            if (TextUtils.isEmpty(price.agreement_desc_huawei)) {
                text = price.explain;
            } else {
                text = price.explain;
            }
            // explain is rendered as HTML, so the server can style the tips text.
            binding.tvTips.setText(Html.fromHtml(text));
            // Restarts the shake so the reminder bubble draws attention each time a
            // consent-requiring plan is applied.
            startButtonAnimation();
        }

        // Re-registered on every call; setOnCheckedChangeListener replaces any earlier listener,
        // so only one handler is attached.
        binding.checkbox1.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        // Only a check, not an uncheck, in PAY_MODE_CSJ mode signs protocols, and each non-null
        // entry's id is converted to a string for the SDK.
        if (isChecked && TextUtils.equals(payMode, PayBaseActivity.PAY_MODE_CSJ)) {
            if (protocolMap != null && protocolMap.size() > 0) {
                List<String> protocolIds = new ArrayList<>();
                Iterator<Integer> it = protocolMap.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = it.next();
                    DJXProtocol protocol = protocolMap.get(key);
                    if (protocol != null) {
                        protocolIds.add(protocol.id + "");
                    }
                }
                signProtocols(protocolIds);
            }
        }
        // Runs on every change, so the reminder bubble disappears once consent is given and comes
        // back when it is withdrawn.
        binding.blTipsContent.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    public void setClickListeners(View... views) {
        // ViewClickBinder routes taps on each given view to this fragment's onClick.
        ViewClickBinder.bindClickListener(this, views);
    }

    public final void onBackPressed() {
        reportState("back", "click", null);
        // 首次返回时弹出挽留弹窗
        if (null != buyInfo && buyInfo.show_dialog && !retainShown) {
            RetainModel defaultModel = new RetainModel();
            defaultModel.title = buyInfo.dialog_title;
            defaultModel.button = buyInfo.button;
            defaultModel.oldPrice = buyInfo.dialog_price;
            defaultModel.newPrice = buyInfo.dialog_discount_price;
            defaultModel.reductionPrice = buyInfo.dialog_new_price;
            defaultModel.default_package_id = buyInfo.dialog_package_id;
            defaultModel.pay_method = buyInfo.dialog_pay_method;
            defaultModel.countdown = buyInfo.dialog_countdown;
            defaultModel.dialog_cancel_text = buyInfo.dialog_cancel_text;
            // A non-empty dialogAction overrides the page's action as the target of the dialog's
            // purchase.
            if (!TextUtils.isEmpty(buyInfo.dialogAction)) {
                defaultModel.action = buyInfo.dialogAction;
            } else {
                defaultModel.action = buyInfo.action;
            }
            // The first callback receives an OrderStateEvent and shows the result dialog; the
            // second closes the page. The cast needs an AppCompatActivity host.
            popupView = PopupDialogs.showRetainDialog((AppCompatActivity) getActivity(), defaultModel, (event) -> {
                handleOrderState(event);
            }, () -> {
                finishActivity();
            });
            retainShown = true;
        } else {
            finishActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps arriving after onDestroyView are ignored, because every branch reads binding.
        if (null == binding) {
            return;
        }

        if (v == binding.tvBtBg) {
            reportState("pay", "click", ImmutableMap.of("pay_mode", Strings.nullToEmpty(payMode), "packageId", Strings.nullToEmpty(packageId)));
            // State 2 means consent is visible but unchecked and leads to a dialog whose confirm
            // runs agreeAndPay; state 3 pays directly.
            int payButtonState = 3;
            if (binding.checkbox1.getVisibility() == View.VISIBLE && !binding.checkbox1.isChecked()) {
                payButtonState = 2;
            }
            if (payButtonState == 2) {
                showAgreementDialog(() -> agreeAndPay());
            } else {
                gotoPay();
            }
        } else if (v == binding.lyAlipay) {
            reportState("Alipay", "click", null);
            // Switching rows changes only payMode and the icons; applyVipPrice is not run again,
            // so the agreement text stays as built for the mode set when the price was applied.
            payMode = "Alipay";
            binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_no_selected);
            binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_selected);
        } else if (v == binding.lyWechat) {
            reportState("WeChat", "click", null);
            payMode = "WeChat";
            binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_no_selected);
            binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_selected);
        } else if (v == binding.imgBack) {
            onBackPressed();
        } else if (v == binding.viewCheckbox2) {
            // The area beside the checkbox toggles it, while tapping the tips bubble below only
            // ever checks it.
            binding.checkbox1.toggle();
        } else if (v == binding.blTipsContent) {
            binding.checkbox1.setChecked(true);
        }
    }

    private void hideCountdown() {
        if (null != binding) {
            binding.lyCountDown.setVisibility(View.GONE);
        }
    }

    public final void showAgreementDialog(Runnable runnable) {
        // Does nothing until data is loaded and a price applied; the dialog shows the price's
        // click_desc and links agreement_url, and the runnable runs when the user agrees.
        if (selectedPrice == null || buyInfo == null) {
            return;
        }
        PopupDialogs.showRenewAgreementDialog(getContext(), "自动续费及会员服务", selectedPrice.click_desc,
                "同意并支付", buyInfo.agreement_url, runnable);
    }

    public final void handleOrderState(OrderStateEvent event) {
        // The dialog's second callback closes the page after payment.
        PopupDialogs.showOrderStateDialog(getContext(), event, null, () -> {
            closePageAfterPay();
        });
    }

    private void closePageAfterPay() {
        // Other subscribers are told the purchase page is closing before the host activity
        // finishes.
        EventBus.getDefault().post(new BuyPageCloseEvent(true));
        finishActivity();
    }

    public final void finishActivity() {
        // When the page is hosted inside MainActivityV2 the host stays open; any other host
        // activity is finished.
        if (null != getActivity() && !(getActivity() instanceof MainActivityV2)) {
            getActivity().finish();
        }
    }

    /**
     * Used for PAY_MODE_CSJ: click_desc toggles the checkbox, then three links each open
     * PrivacyWebActivity without a url extra, the last after a line break. vipPrice must be
     * non-null.
     */
    public final SpanBuilder buildAgreementSpan(final BuyServiceBackend.VipPrice vipPrice) {
        return SpanBuilder
                .create()
                .append(vipPrice.click_desc)
                .setClickSpan(
                        binding.tvSelectedPriceDesc,
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != binding) {
                                    binding.checkbox1.toggle();
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                )
                .append("「自动续费协议」")
                .setForegroundColor(R.color.dodgerblue)
                .setClickSpan(binding.tvSelectedPriceDesc,
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("agreement_url_bt", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                )
                .append("、")
                .append("「会员服务协议」")
                .setForegroundColor(R.color.dodgerblue)
                .setClickSpan(binding.tvSelectedPriceDesc, new
                        ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                )
                .append("\n和")
                .append("「个人信息授权与保护声明」")
                .setForegroundColor(R.color.dodgerblue)
                .setClickSpan(binding.tvSelectedPriceDesc, new
                        ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                reportState("user_policy_btn", "showPrivacy", null);
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                widget.getContext().startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                )
                .build();
    }

    public final void gotoPay() {
        // The attempt is reported before the null check, so taps are recorded even when no plan
        // data is loaded yet.
        reportState("pay", "gotoPay", ImmutableMap.of(
                "pay_mode", Strings.nullToEmpty(payMode),
                "packageId", Strings.nullToEmpty(packageId)
        ));
        if (buyInfo == null || selectedPrice == null) {
            return;
        }
        // pageName is sent as the payment's source; onOrderStateEvent later handles only events
        // whose from field equals pageName.
        PayModel payModel = new PayModel(payMode, buyInfo.default_package_id, pageName);
        String payModelJson = new Gson()
                .toJson(payModel);
        reportState("pay", "gotoPayPostEvent", ImmutableMap.of(
                "pay_mode", Strings.nullToEmpty(payMode),
                "packageId", Strings.nullToEmpty(packageId)
        ));
        // Payment is started by navigation rather than directly: whatever subscriber handles
        // NavigateEvent receives buyInfo.action and the JSON.
        EventBus.getDefault().post(new NavigateEvent(buyInfo.action, payModelJson));
    }

    public final void signProtocols(List<String> protocols) {
        // A null list is ignored and an empty one only logged; otherwise the SDK call runs, and
        // its outcome is only logged, without changing the page.
        if (protocols == null) {
            return;
        }

        if (protocols.size() == 0) {
            Logger.logInfo("xxq", "signProtocol: 全部都签约了");
        } else {
            DJXSdk.service().signedPayProtocol(protocols, new IDJXService.IDJXCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean, @Nullable DJXOthers djxOthers) {
                    Logger.logInfo("xxq", "onSuccess: 签约成功");
                }

                @Override
                public void onError(int i, String s) {
                    Logger.logInfo("xxq", "onSuccess: 签约失败 i " + i + " s " + s);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Reports the login's VIP status; a VIP user no longer needs this page, so any open
        // retention dialog is dismissed and the host finished.
        if (null != event && event.isSuccess()) {
            UsersServiceBackend.LoginResponse user = event.response;
            if (null != user) {
                HashMap<String, String> option = new HashMap<>();
                option.put("isVip", user.isVip + "");
                reportState("pay", "loginSuccess", option);
                if (user.isVip) {
                    if (null != popupView && popupView.isShow()) {
                        popupView.dismiss();
                    }
                    finishActivity();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent event) {
        // Events from other pages are ignored, so only payments started from this page show a
        // result dialog here.
        if (TextUtils.equals(pageName, event.from)) {
            reportState("paySuccess", "pay", null);
            handleOrderState(event);
        }
    }

    public final void startButtonAnimation() {
        if (null == binding) {
            return;
        }
        // Any running shake is cancelled first so that only one animator drives the bubble.
        boolean needCancel = null != animator && animator.isRunning();
        if (needCancel) {
            animator.cancel();
        }
        // Builds a new shake on the tips bubble with offsets of 5dp converted to pixels, then
        // keeps it in animator so later code can cancel it.
        animator = AnimationUtils
                .createShakeAnimator(binding.blTipsContent, 2, -1, 1500L, 0.0F, DisplayUtils.dp2px(5.0F), 0.0F, DisplayUtils.dp2px(5.0F), 0.0F);
        animator.start();
    }
}
