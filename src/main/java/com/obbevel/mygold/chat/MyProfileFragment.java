/*
 * Shows the profile header for the logged-in user and routes taps on it. onCreateView inflates the
 * header, wires each button and then calls refresh. refresh either resets the header to a
 * logged-out state or requests the user's info over Retrofit and fills in the name, id, balance,
 * the visibility of the withdraw, follow and like entries, and the avatar. refresh runs again when
 * the fragment is shown, when it resumes while visible, and when a login event arrives, so the
 * header follows the current login state. Most navigation is handed off by posting events on the
 * default EventBus.
 */
package com.obbevel.mygold.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.squareup.picasso.Transformation;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.AttentionTTActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyProfileFragment extends BaseFragment implements Refreshable {
    /**
     * Used by the avatar click listener: when the base login is missing it posts
     * LoginRequiredEvent, and when the user is logged in the tap does nothing.
     */
    public static void onAvatarClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    /**
     * Same rule as onAvatarClick, applied to taps on the nickname.
     */
    public static void onNicknameClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    // Blurs the bitmap in place with RenderScript
    public static Bitmap applyBlur(Context context, Bitmap bitmap, int radius) {
        // A new RenderScript context is created from the application on every call and destroyed
        // at the end, so nothing is held between blurs but each call pays the setup cost.
        RenderScript rs = RenderScript.create(Application.get());
        final Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation takes the input's type so it matches the bitmap's size and pixel
        // format; the intrinsic reads from one buffer and writes to another.
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 is the four-byte-per-pixel element that matches ARGB_8888 bitmaps; the intrinsic
        // accepts radii in (0, 25], and the 20 passed from refresh lies in that range.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur
                .create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        // The blurred pixels go back into the caller's bitmap, so the returned object is the same
        // instance that was passed in.
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    /**
     * Thin alias for applyBlur, called from the Picasso transformation in refresh.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        return applyBlur(context, bitmap, radius);
    }

    /**
     * Root of the inflated header; refresh reads every widget through it, so it must be assigned
     * before refresh runs, which onCreateView does first.
     */
    public View headerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.item_chat_profile_header, container, false);
        // Withdraw needs a login: a logged-out tap asks for login and stops, otherwise a
        // "withdraw" navigation event is posted.
        headerView.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("withdraw"));
            }
        });
        // Opens the shared list activity in follow mode, where the type extra selects the list and
        // title is the heading text; there is no login check here, but refresh hides this entry
        // while logged out.
        headerView.findViewById(R.id.follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionTTActivity.class);
                intent.putExtra("title", "我的关注");
                intent.putExtra("type", "follow");
                startActivity(intent);
            }
        });
        // Same activity as the follow entry, opened with type "favorite".
        headerView.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionTTActivity.class);
                intent.putExtra("title", "我的收藏");
                intent.putExtra("type", "favorite");
                startActivity(intent);
            }
        });
        // Avatar and nickname taps only prompt for login; see onAvatarClick and onNicknameClick.
        headerView.findViewById(com.alralin.empay.R.id.avatar).setOnClickListener(v -> onAvatarClick(v));
        headerView.findViewById(R.id.nickname).setOnClickListener(v -> onNicknameClick(v));
        headerView.findViewById(R.id.edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("edit_profile"));
            }
        });
        // Settings is reachable whether or not the user is logged in.
        headerView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("setting"));
            }
        });
        // Fills the header before it is returned, so it shows either the logged-out state at once
        // or the user's data once the request completes.
        refresh();
        return headerView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible; hiding it must not start a request.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        // A login switches the header from the logged-out placeholders to server data.
        super.onLogin(event);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments still receive onResume, and this check avoids a request for a header
        // that is not on screen.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // The logged-out path needs no network: placeholder nickname, empty id, the three action
        // entries hidden and the default portrait restored, then it returns before any request.
        if (!AppServer.hasBaseLogged()) {
            ((TextView) headerView.findViewById(R.id.nickname)).setText("未登录");
            ((TextView) headerView.findViewById(R.id.userId)).setText("");
            headerView.findViewById(R.id.withdraw).setVisibility(View.GONE);
            headerView.findViewById(R.id.follow).setVisibility(View.GONE);
            headerView.findViewById(R.id.like).setVisibility(View.GONE);
            ((ImageView) headerView.findViewById(com.alralin.empay.R.id.avatar)).setImageDrawable(getContext().getDrawable(R.drawable.profile_portrait_default));
            return;
        }
        // getUserInfo is enqueued asynchronously, and its callbacks go through an ActivityCallback
        // bound to the current activity.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getUserInfo().enqueue(new ActivityCallback<ChatsServiceBackend.GetUserInfoRes>(getActivity()) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetUserInfoRes> call, Throwable t) {
                ToastUtils.show(MyProfileFragment.this.getActivity(), "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetUserInfoRes> call, Response<ChatsServiceBackend.GetUserInfoRes> response) {
                // An HTTP error or an empty body is treated like a network failure: the same toast
                // is shown and the header is left unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.show(MyProfileFragment.this.getActivity(), "网络异常，请稍后再试");
                    return;
                }
                ((TextView) headerView.findViewById(R.id.nickname)).setText(Strings.nullToEmpty(response.body().name));
                ((TextView) headerView.findViewById(R.id.userId)).setText(Strings.nullToEmpty(response.body().uid));
                ((TextView) headerView.findViewById(R.id.money)).setText(Strings.nullToEmpty(response.body().money));

                // Each show flag maps straight to VISIBLE or GONE. For example, showMoney false
                // with showFollow true hides withdraw but shows follow.
                if (response.body().showMoney) {
                    headerView.findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
                } else {
                    headerView.findViewById(R.id.withdraw).setVisibility(View.GONE);
                }

                if (response.body().showFollow) {
                    headerView.findViewById(R.id.follow).setVisibility(View.VISIBLE);
                } else {
                    headerView.findViewById(R.id.follow).setVisibility(View.GONE);
                }

                if (response.body().showLike) {
                    headerView.findViewById(R.id.like).setVisibility(View.VISIBLE);
                } else {
                    headerView.findViewById(R.id.like).setVisibility(View.GONE);
                }

                // The background image that receives the blurred copy of the avatar.
                ImageView header = headerView.findViewById(R.id.header);
                // With no avatar URL, neither image view is touched, so whatever image they held
                // before stays.
                if (!Strings.isNullOrEmpty(response.body().avatar)) {
                    NetworkHelper.getPicasso()
                            .load(response.body().avatar)
                            .transform(new Transformation() {
                                @Override
                                public String key() {
                                    // Picasso caches transformed results under this key, so the
                                    // MD5 of the URL gives the blurred version its own cache
                                    // entry, separate from the plain load below.
                                    return AppServer.md5(response.body().avatar);
                                }
                                @Override
                                public Bitmap transform(Bitmap source) {
                                    // Blurs with radius 20; blurBitmap returns the source instance
                                    // itself, so Picasso receives the same bitmap it passed in.
                                    return blurBitmap(MyProfileFragment.this.getActivity(), source, 20);
                                }
                            })
                            .into(header);
                    // The same URL is loaded again without the transformation for the avatar view.
                    ImageView avatarView = headerView.findViewById(com.alralin.empay.R.id.avatar);
                    NetworkHelper.getPicasso()
                            .load(response.body().avatar)
                            .into(avatarView);
                }
            }
        });
    }
}
