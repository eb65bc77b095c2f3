/*
 * Shows the user's profile header, with nickname, ID, money, score and avatar, and links to the
 * withdraw, room, settings, help, score exchange, profile and invite screens. Every button except
 * settings first checks AppServer.hasBaseLogged and, when the user is not logged in, posts
 * LoginRequiredEvent instead of acting. Most targets are reached by posting a NavigateEvent on the
 * EventBus, while withdraw, score exchange and invite start activities directly. refresh either
 * shows guest placeholders and hides the invite entries, or requests user info and stores
 * withdrawVersion, helpUrl and abortText for later clicks. refresh is called from onCreateView,
 * onResume while the fragment is visible, onHiddenChanged and onLogin.
 */
package com.obbevel.mygold.duoduo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.invite.InviteActivity;
import com.obbevel.mygold.chat.ChatDoWithdrawActivity;
import com.obbevel.mygold.chat.ChatDoWithdrawV2Activity;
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

public class DMyProfileFragment extends BaseFragment implements Refreshable {
    public View rootView;
    /**
     * Withdraw page version from the last user-info response; 2 opens ChatDoWithdrawV2Activity,
     * and any other value, including the starting 0, opens ChatDoWithdrawActivity.
     */
    public int withdrawVersion = 0;
    /**
     * Help page URL passed with the web NavigateEvent; it starts empty and is replaced by each
     * successful user-info response.
     */
    public String helpUrl = "";
    /**
     * Filled from each user-info response through setAbortText.
     */
    public String abortText;

    public static void setAbortText(DMyProfileFragment fragment, String abortText) {
        fragment.abortText = abortText;
    }

    @Override
    public void onEventData(Object first, Object second, Object third) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment machinery attaches it; rootView is kept
        // because refresh and the response callback look up views in it.
        rootView = inflater.inflate(R.layout.duoduo_chat_profile_header, container, false);

        LinearLayout line3 = rootView.findViewById(R.id.withdrawView);
        ConstraintLayout line4 = rootView.findViewById(R.id.withdraw);
        // When the config closes withdrawal, both withdraw views are hidden, and this check runs
        // only if the layout has the withdrawView container.
        if (line3 != null) {
            if (AppServer.getConfig(getContext()).closeWithDraw) {
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
            }
        }


        rootView.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("withdraw"));
            }
        });


        rootView.findViewById(R.id.create_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("create_room"));
            }
        });

        rootView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings is the only entry here that opens without a login check.
                EventBus.getDefault().post(new NavigateEvent("setting"));
            }
        });

        rootView.findViewById(R.id.withdrawbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                Intent intent;
                // Before any user-info response withdrawVersion is still 0, so this branch opens
                // ChatDoWithdrawActivity.
                if (withdrawVersion == 2) {
                    intent = new Intent(getContext(), ChatDoWithdrawV2Activity.class);
                } else {
                    intent = new Intent(getContext(), ChatDoWithdrawActivity.class);
                }
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                // helpUrl holds whatever the last successful refresh stored, and the page title is
                // a fixed string.
                EventBus.getDefault().post(new NavigateEvent("web", helpUrl, "用户反馈"));
            }
        });

        rootView.findViewById(R.id.my_rooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("my_rooms"));
            }
        });



        rootView.findViewById(R.id.hotbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                Intent intent = new Intent(getContext(), ScoreExchangeActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.myprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("user_home"));
            }
        });

        rootView.findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                Intent intent = new Intent(getContext(), InviteActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.invite_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }
                EventBus.getDefault().post(new NavigateEvent("input_invite_code"));
            }
        });


        // This runs after rootView is assigned and every listener is attached, because refresh
        // reads views from rootView right away.
        refresh();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            refresh();
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume from its host, so the isHidden check skips a
        // request while the fragment is not shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // After login, this replaces the guest placeholders with the real profile.
        refresh();
    }


    @Override
    public void refresh() {
        // When not logged in, no request is made: the invite entries are hidden and fixed guest
        // values are shown, with ID 00000000, zero money and score, and the default portrait.
        if (!AppServer.hasBaseLogged()) {
            ConstraintLayout btInvite = rootView.findViewById(R.id.invite);
            ConstraintLayout btInviteCode = rootView.findViewById(R.id.invite_code);
            btInvite.setVisibility(View.GONE);
            btInviteCode.setVisibility(View.GONE);
            ((TextView)rootView.findViewById(R.id.nickname)).setText("游客");
            ((TextView)rootView.findViewById(R.id.userId)).setText("ID 00000000");
            ((TextView)rootView.findViewById(R.id.money)).setText(String.valueOf(0));
            ((TextView)rootView.findViewById(R.id.hot)).setText(String.valueOf(0));
            ((ImageView)rootView.findViewById(com.alralin.empay.R.id.avatar)).setImageResource(R.drawable.profile_portrait_default);
            return;
        }

        ChatsServiceBackend service = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        Call<ChatsServiceBackend.GetUserInfoRes> call = service.getUserInfo();
        // ActivityCallback receives the host activity, and the handlers below write only into
        // rootView's views and this fragment's fields.
        call.enqueue(new ActivityCallback<ChatsServiceBackend.GetUserInfoRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetUserInfoRes> call, Response<ChatsServiceBackend.GetUserInfoRes> response) {
                // A non-2xx status or a missing body keeps the current texts, stored fields and
                // invite visibility, and only shows a toast.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showActivityToast(DMyProfileFragment.this.getActivity(), "网络异常，请稍后再试");
                    return;
                }

                ((TextView)rootView.findViewById(R.id.nickname)).setText(Strings.nullToEmpty(response.body().name));
                ((TextView)rootView.findViewById(R.id.userId)).setText(Strings.nullToEmpty(response.body().uid));
                ((TextView)rootView.findViewById(R.id.money)).setText(Strings.nullToEmpty(response.body().money));
                ((TextView)rootView.findViewById(R.id.hot)).setText(Strings.nullToEmpty(response.body().score));
                // The text fields above show a null name, uid, money or score as empty text;
                // abortText, version and url are stored for later clicks.
                DMyProfileFragment.setAbortText(DMyProfileFragment.this, response.body().abortText);
                withdrawVersion = response.body().version;
                helpUrl = response.body().url;
                Boolean showInvite = response.body().showinvite;

                ImageView imageView = rootView.findViewById(com.alralin.empay.R.id.avatar);
                // The avatar loads only when the URL is non-null and non-empty; otherwise the
                // current image stays, such as the default portrait from the guest state.
                if (response.body().avatar != null && !response.body().avatar.equals("")) {
                    NetworkHelper.getPicasso().load(response.body().avatar).into(imageView);
                }

                // The invite and invite-code entries are always shown or hidden together,
                // following the showinvite flag from the response.
                if (showInvite) {
                    ConstraintLayout btInvite = rootView.findViewById(R.id.invite);
                    ConstraintLayout btInviteCode = rootView.findViewById(R.id.invite_code);
                    btInvite.setVisibility(View.VISIBLE);
                    btInviteCode.setVisibility(View.VISIBLE);
                } else {
                    ConstraintLayout btInvite = rootView.findViewById(R.id.invite);
                    ConstraintLayout btInviteCode = rootView.findViewById(R.id.invite_code);
                    btInvite.setVisibility(View.GONE);
                    btInviteCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetUserInfoRes> call, Throwable t) {
                // A transport failure shows the same toast as a bad response and leaves the view
                // unchanged.
                ToastUtils.showActivityToast(DMyProfileFragment.this.getActivity(), "网络异常，请稍后再试");
            }
        });
    }
}
