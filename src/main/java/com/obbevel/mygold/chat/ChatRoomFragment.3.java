package com.obbevel.mygold.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ActivityResultCallback;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.permission.RequestPermissionModel;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;

import java.io.File;

import app.ads.NativeFeedAdLoader;

import audio.AudioRecorder;
import audio.RecordListener;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {

    public View contentView2;
    public View bottomMaskView;
    public ToolsQuickAdapter toolsAdapter;
    public QuickAdapter messageAdapter;
    public RecyclerView chatRecyclerView;

    public TextView titleView;
    public Handler uiHandler;
    public ChatsServiceBackend.GetInfoRes roomInfo;
    public LottieAnimationView introAnimation;
    public boolean isLoading = false;

    public final boolean startAudioRecording() {

        // The recorder is configured before the permission check, so the limit and output
        // directory are already set when a later call starts recording.
        try {
            // The recording limit is passed as 120, which matches the seconds shown by
            // onTimerTick.
            AudioRecorder.getInstance(getActivity()).setMaxDuration(120);
            File audioFile = new File(getActivity().getExternalFilesDir(null), "MYCHAT_AUDIO");
            // mkdirs's result is ignored; a directory that cannot be created surfaces only when
            // the recorder writes to it.
            if (!audioFile.exists()) {
                audioFile.mkdirs();
            }
            AudioRecorder.getInstance(getActivity()).setOutputPath(audioFile.getAbsolutePath());
        } catch (Exception e) {
            ToastUtils.showActivityToast(getActivity(), "启动录音失败");
            return false;
        }

        // Runtime permission checks exist only from API 23. When the permission is missing, this
        // call returns false and does not start recording even if the user then grants it; the
        // user has to press again.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ((BaseActivity) getActivity()).requestOnePermission(new RequestPermissionModel(Manifest.permission.RECORD_AUDIO, "录音权限使用说明", "用于录制语音输入", R.drawable.microphone2), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        if (!result) {
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "没有获得录音权限");
                        }
                    }
                });
                return false;
            }
        }

        // The recorder listener is installed only once
        if (isLoading) {
            return true;
        }

        isLoading = true;
        AudioRecorder.getInstance(getActivity()).setListener(new RecordListener() {

            public TextView timerView;
            public TextView stateTextView;
            public ImageView stateImageView;
            public PopupWindow popupWindow;

            @Override
            public void onVolumeTooLow() {
                if (stateImageView != null) {
                    stateImageView.setImageResource(R.mipmap.ic_volume_wraning);
                    stateTextView.setText("声音太轻了");
                }
            }

            @Override
            public void onVolumeChanged(int volume) {

                // The popup views exist only between onRecordStart and onRecordDismiss, so volume
                // updates outside that window are dropped.
                if (stateImageView == null) return;

                // Each image covers five volume units: 0–4 gives ic_volume_1, 5–9 gives
                // ic_volume_2, and so on. Any value of 35 or more falls to ic_volume_8, for
                // example 37 / 5 = 7.
                switch (volume / 5) {
                    case 0:
                        stateImageView.setImageResource(R.mipmap.ic_volume_1);
                        break;
                    case 1:
                        stateImageView.setImageResource(R.mipmap.ic_volume_2);
                        break;
                    case 2:
                        stateImageView.setImageResource(R.mipmap.ic_volume_3);
                        break;
                    case 3:
                        stateImageView.setImageResource(R.mipmap.ic_volume_4);
                        break;
                    case 4:
                        stateImageView.setImageResource(R.mipmap.ic_volume_5);

                        break;
                    case 5:
                        stateImageView.setImageResource(R.mipmap.ic_volume_6);

                        break;
                    case 6:
                        stateImageView.setImageResource(R.mipmap.ic_volume_7);
                        break;
                    default:
                        stateImageView.setImageResource(R.mipmap.ic_volume_8);
                        break;
                }
            }

            @Override
            public void onTimerTick(int second) {
                // Checking popupWindow also covers the three views, because onRecordStart sets
                // them together with the popup and onRecordDismiss clears them together.
                if (popupWindow != null) {
                    stateImageView.setVisibility(View.GONE);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("手指上滑，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
                    timerView.setText(String.format("%s", second));
                    timerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReturnToNormal() {
                if (stateImageView != null) {
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.ic_volume_1);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("手指上滑，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
                }

                if (timerView != null) {
                    timerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelZoneEntered() {
                if (timerView != null) {
                    timerView.setVisibility(View.GONE);
                }

                if (stateImageView != null) {
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.ic_volume_cancel);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("松开手指，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            @Override
            public void onRecordTooShort() {
                if (stateImageView != null) {
                    stateImageView.setImageResource(R.mipmap.ic_volume_wraning);
                    stateTextView.setText("录音时间太短");
                }
            }

            @Override
            public void onRecordDismiss() {
                // Clearing the view references here makes the other callbacks do nothing until the
                // next onRecordStart builds a new popup.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    stateImageView = null;
                    stateTextView = null;
                    timerView = null;
                }
            }

            @Override
            public void onStartRecord() {
                ChatRoomFragment.this.reportState("onStartRecord", "AudioRecord", null);
            }

            @Override
            public void onRecordFinish(final Uri audioPath, final int duration) {

                // audioPath is dereferenced here, so the recorder must never report a null Uri.
                ChatRoomFragment.this.reportState("onFinish", "AudioRecord", ImmutableMap.of("uri", audioPath.toString(), "duration", "" + duration));

                ChatRoomFragment.sendVoice(ChatRoomFragment.this, audioPath, duration);
            }

            @Override
            public void onRecordStart() {

                // No popup is shown without an anchor view, or while the room is blocked or
                // history is loading. The state callbacks then stay no-ops because their views
                // remain null.
                if (getBlockView(ChatRoomFragment.this) == null || isBlocked(ChatRoomFragment.this) || isLoadingHistory(ChatRoomFragment.this))
                    return;

                View contentView = View.inflate(ChatRoomFragment.this.getActivity(), R.layout.popup_audio_wi_vo, null);
                stateImageView = (ImageView) contentView.findViewById(R.id.rc_audio_state_image);

                stateTextView = (TextView) contentView.findViewById(R.id.rc_audio_state_text);

                timerView = (TextView) contentView.findViewById(R.id.rc_audio_timer);

                // The popup is made non-touchable, so touches keep going to the views beneath it,
                // such as the record button tracking the slide-up cancel gesture.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getBlockView(ChatRoomFragment.this), Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(false);
            }
        });
        return true;
    }

    // Outside means left or right of the view, or more than 40px above it
    public final boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    public final boolean isActivityDestroyed() {
        // With no attached activity the fragment is treated as destroyed but not finishing.
        // Callers that check both should not expect them to agree.
        if (getActivity() == null) {
            return true;
        } else {
            return getActivity().isDestroyed();
        }
    }

    public final boolean isActivityFinishing() {
        if (getActivity() == null) {
            return false;
        } else {
            return getActivity().isFinishing();
        }
    }
}
