/*
 * Shows the comment thread for one message in a chat room inside a FrameLayout: a tall
 * click-through background header, a header row with the author and like and comment counts, the
 * comments themselves, and an input bar for text, emoji and hold-to-talk voice comments. bindRoom
 * stores the room and message ids and starts loadComments. loadComments pages comments in over the
 * network and hands them to prependMessages, which rebuilds the adapter list with the sentinel
 * headerMessage first. Every post (text, emoji, like, unlike, voice) goes through
 * postCommentRequest, and voice goes through uploadAndPost first. Most post callbacks reload the
 * first page so counts and like states come back from the server. The header binding reads the
 * author, count and liked fields that each successful load overwrites, and the loading flag keeps
 * requests from overlapping.
 */
package com.obbevel.mygold.chat;

import audio.RecordListener;
import audio.AudioRecorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.HtmlUtils;
import com.obbevel.mygold.utils.ToastUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Assumes its Context is an Activity, and an AppCompatActivity for voice playback, because several
 * callbacks cast getContext() without checking.
 */
public class CommentsView extends FrameLayout {
    public RecyclerView commentsList;
    public View headerView;
    public View inputBox;
    /**
     * Holds the sentinel headerMessage as row 0, followed by the comments in display order.
     */
    public QuickAdapter adapter;
    /**
     * An empty Message used only as a marker: the adapter compares rows to it by reference to
     * decide that a row is the header row and not a comment.
     */
    public ChatsServiceBackend.Message headerMessage;

    public String roomType;
    public String roomId;
    public String msgId;

    public EditText textInput;
    public View sendButton;
    public RecyclerView emojisList;
    public ChatRoomFragment.EmojisQuickAdapter emojisAdapter;
    public View emojiBox;
    public ChatFileUploader uploader;
    public FrameLayout backgroundLayout;

    /**
     * Only pendingLoad's initial value is set here; loading is the flag that actually gates
     * loadComments.
     */
    public boolean pendingLoad = false;
    /**
     * True while a getComments request is in flight; both the failure and the response paths reset
     * it, so a second load started meanwhile is dropped instead of queued.
     */
    public boolean loading;
    /**
     * Last vertical scroll delta reported by the list, not an absolute offset.
     */
    public int scrollY;
    public boolean canLoadMore = true;
    public LinearLayoutManager layoutManager;
    public String messageCount = "0";
    public String likeCount = "0";
    public String authorName;
    public String authorAvatar;
    public boolean liked;
    public boolean alwaysShowTitle = false;
    public boolean loaded = false;
    /**
     * Comments already loaded, excluding headerMessage, in the order they are shown; the offset of
     * the last element is the paging cursor for the next load-more request.
     */
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public ChatsServiceBackend.GetInfoRes info;

    public CommentsView(@NonNull Context context) {
        super(context);

        initView();
    }

    /**
     * Binds both the header row and the comment rows from one list, and enables the library's
     * load-more footer through LoadMoreModule.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Message, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            // Passes 0 as the layout, because onCreateDefViewHolder picks the real layout per view
            // type.
            super(0);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        /**
         * Runs on every bind and recycle, so each branch must reset every icon and listener it
         * touches; otherwise a reused holder keeps another row's like state.
         */
        @Override
        public void convert(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            // Reference comparison: only the sentinel object counts as the header, even if a
            // server message has identical content.
            if (message == headerMessage) {
                final ImageView head = (ImageView) holder.getViewOrNull(R.id.head_icon);
                if (head != null) {
                    // Clears the old avatar first so a recycled holder does not show the previous
                    // image while Picasso loads, or when the new avatar is empty.
                    head.setImageDrawable(null);
                    if (!Strings.isNullOrEmpty(authorAvatar)) {
                        NetworkHelper.getPicasso().load(authorAvatar).into(head);
                    }
                }
                // The header's counts and author come from the view's fields that loadComments
                // fills, not from the sentinel message, which stays empty.
                holder.setText(R.id.hearts, Strings.nullToEmpty(likeCount));
                holder.setText(R.id.messages, Strings.nullToEmpty(messageCount));

                holder.setText(R.id.author, Strings.nullToEmpty(authorName));
                if (liked) {
                    holder.setVisible(R.id.starImage1, false);
                    holder.setVisible(R.id.starImage2, true);
                } else {
                    holder.setVisible(R.id.starImage1, true);
                    holder.setVisible(R.id.starImage2, false);
                }
                holder.setVisible(R.id.starLottie, false);

                // message_box is dereferenced without a null check, so chat_comments_header must
                // contain it.
                holder.getViewOrNull(R.id.message_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputBox.setVisibility(VISIBLE);
                        textInput.requestFocus();

                        // Example: height 2000 px and 150 dp equal to 450 px leave a limit of
                        // 1550; if the background header's bottom sits at 1800, the list scrolls
                        // by 250 so the header's end sits above the keyboard area.
                        if (backgroundLayout.isAttachedToWindow() && backgroundLayout.getBottom() > getHeight() - DisplayUtils.dip2px(getContext(), 150)) {
                            commentsList.scrollBy(0, backgroundLayout.getBottom() - (getHeight() - DisplayUtils.dip2px(getContext(), 150)));
                        }

                        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                        }
                    }
                });

                // Updates the icons and the liked flag optimistically before the request; the
                // reload triggered by the request's callback then overwrites liked with the
                // server's value.
                holder.getViewOrNull(R.id.hearts_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!liked) {
                            liked = true;
                            holder.setVisible(R.id.starImage1, false);

                            final LottieAnimationView lv = (LottieAnimationView) holder.getViewOrNull(R.id.starLottie);
                            lv.setVisibility(VISIBLE);
                            lv.playAnimation();

                            sendLike(msgId);
                        } else {
                            holder.setVisible(R.id.starImage1, true);
                            holder.setVisible(R.id.starImage2, false);
                            holder.setVisible(R.id.starLottie, false);
                            sendUnlike(msgId);

                            liked = false;
                        }
                    }
                });
                return;
            }

            // For comment rows each Message carries its own like count and state, unlike the
            // header, which uses view-level fields.
            holder.setText(R.id.hearts, Strings.nullToEmpty(message.likes));
            if (message.beLiked) {
                holder.setVisible(R.id.starImage1, false);
                holder.setVisible(R.id.starImage2, true);
            } else {
                holder.setVisible(R.id.starImage1, true);
                holder.setVisible(R.id.starImage2, false);
            }
            holder.setVisible(R.id.starLottie, false);


            // Toggles message.beLiked on the data object itself, so a later rebind of this holder
            // shows the new state even before the server reload.
            holder.getViewOrNull(R.id.likebox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!message.beLiked) {
                        message.beLiked = true;
                        holder.setVisible(R.id.starImage1, false);

                        final LottieAnimationView lv = (LottieAnimationView) holder.getViewOrNull(R.id.starLottie);
                        lv.setVisibility(VISIBLE);
                        lv.playAnimation();

                        // A comment is liked by its numeric offset turned into a string, while the
                        // header is liked by msgId.
                        sendLike("" + message.offset);

                    } else {
                        holder.setVisible(R.id.starImage1, true);
                        holder.setVisible(R.id.starImage2, false);
                        holder.setVisible(R.id.starLottie, false);
                        sendUnlike("" + message.offset);

                        message.beLiked = false;
                    }

                }
            });

            // Same recycle reset as the header avatar: clear first, then load only when a URL is
            // present.
            final ImageView head = (ImageView) holder.getViewOrNull(R.id.image);
            if (head != null) {
                head.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(message.avatar)) {
                    NetworkHelper.getPicasso().load(message.avatar).into(head);
                }
            }
            final TextView nameText = (TextView) holder.getViewOrNull(R.id.name);
            if (nameText != null) {
                nameText.setText(HtmlUtils.fromHtml(Strings.nullToEmpty(message.name), nameText));
            }

            // Only text and voice rows get their body bound; other types show just the avatar,
            // name and like box.
            if ("text".equals(message.type) || "voice".equals(message.type)) {
                convertText(holder, message);
            }
        }

        /**
         * Assumes R.id.text exists in both the normal and the voice layout, since the view is used
         * without a null check.
         */
        public final void convertText(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            TextView textView = (TextView) holder.getViewOrNull(R.id.text);
            textView.setText(HtmlUtils.fromHtml(message.text, textView));
        }

        /**
         * Returns -1 for the header, 1 for text and 2 for voice; onCreateDefViewHolder maps these
         * back to layouts.
         */
        @Override
        public int getDefItemViewType(int position) {
            final ChatsServiceBackend.Message msg = getData().get(position);
            if (msg == headerMessage) {
                return -1;
            } else if ("text".equals(msg.type)) {
                return 1;
            } else if ("voice".equals(msg.type)) {
                return 2;
            } else {
                return super.getDefItemViewType(position);
            }
        }

        /**
         * Type 1 and every type the library assigns fall through to the normal comment layout;
         * only -1 and 2 get their own layouts.
         */
        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            if (viewType == -1) {
                holder = createBaseViewHolder(parent, R.layout.chat_comments_header);
                // Keeps the inflated header row so likeWithAnimation can animate it without going
                // through the adapter.
                headerView = holder.itemView;
            } else if (viewType == 2) {
                holder = createBaseViewHolder(parent, R.layout.list_item_comment_message_voice);
            } else {
                holder = createBaseViewHolder(parent, R.layout.list_item_comment_message_normal);
            }
            return holder;
        }
    }

    /**
     * Wires up the whole view; each of the three constructors calls it exactly once.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_comments_view, this, true);
        uploader = new ChatFileUploader();

        commentsList = findViewById(R.id.comments);

        // Each scroll asks the parent for a new layout, so a parent that sizes itself from scrollY
        // sees every change.
        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY = dy;
                getParent().requestLayout();
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        commentsList.setLayoutManager(layoutManager);

        // A local list shadowing the messages field: the adapter starts with only the header row,
        // and the field stays empty until a load succeeds.
        final List<ChatsServiceBackend.Message> messages = new LinkedList<>();
        headerMessage = new ChatsServiceBackend.Message();
        messages.add(headerMessage);

        adapter = new QuickAdapter();
        adapter.setNewInstance(messages);
        // The load-more callback always asks for the next page, appending after the last offset
        // held in messages.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(true);
            }
        });
        commentsList.setAdapter(adapter);

        // A click-through header as tall as the longer screen side, so the first comment row
        // starts one full screen down and can be scrolled up over whatever is behind this view.
        backgroundLayout = new FrameLayout(getContext());
        int max = Math.max(DisplayUtils.getRealScreenWidth(getContext()), DisplayUtils.getRealScreenHeight(getContext()));
        backgroundLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, max));

        adapter.addHeaderView(backgroundLayout);

        // A 114 dp white footer keeps the last comment clear of the input bar overlaying the
        // bottom of the list.
        FrameLayout footerView = new FrameLayout(getContext());
        footerView.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dip2px(getContext(), 114)));
        footerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        adapter.addFooterView(footerView);

        // Copies the text of the pressed row; rows without R.id.text, such as the header, are
        // consumed with no action.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final TextView textView = view.findViewById(R.id.text);
                if (textView == null) {
                    return true;
                }
                try {
                    final ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses the text both as the clip label and as its content; a clipboard failure
                    // is printed and otherwise ignored.
                    cmb.setPrimaryClip(ClipData.newPlainText(textView.getText(), textView.getText()));
                    TipBubbleHelper.showTip(getContext(), textView, "已复制", 0, 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return true;
            }
        });
        // Only rows whose action is "voice" react to a tap; the rest ignore it.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final ChatsServiceBackend.Message message = (ChatsServiceBackend.Message) baseQuickAdapter.getItemOrNull(i);
                if (message != null) {
                    if ("voice".equals(message.action)) {
                        EventBus.getDefault().post(new ChatPlaceholder());
                        // Posts a ChatPlaceholder event before showing the dialog; an ad is passed
                        // only when the message asks for one and room info is bound, and the
                        // callback reports ad records.
                        VoicePlayDialog.show((AppCompatActivity) getContext(), message, message.showAd && info != null ? info.voiceDlgAd : null, i1 -> reportAdRecords(i1), false);
                    }
                }
            }

            private void reportAdRecords(int i1) {
                AdRewardHelper.reportAdRecords((Activity) CommentsView.this.getContext());
            }
        });

        textInput = findViewById(R.id.text_input);
        emojisList = findViewById(R.id.emojis);
        emojiBox = findViewById(R.id.emoji_box);
        inputBox = findViewById(R.id.input_box);
        emojisAdapter = new ChatRoomFragment.EmojisQuickAdapter();
        // Emojis are shown in a 7-column grid with paging turned off.
        emojisList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        emojisAdapter.getLoadMoreModule().setEnableLoadMore(false);
        emojisList.setAdapter(emojisAdapter);

        // Focus is requested on show so that losing it later hides the box through the listener
        // set below.
        findViewById(R.id.emoji_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("emoji", "ButtonClick", null);
                if (emojiBox.getVisibility() == VISIBLE) {
                    emojiBox.setVisibility(GONE);
                } else {
                    emojiBox.setVisibility(VISIBLE);
                    emojiBox.requestFocus();
                }
            }
        });

        // Hides the soft keyboard whenever the text field loses focus.
        textInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        emojiBox.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    emojiBox.setVisibility(GONE);
                }
            }
        });

        // Switching to voice mode only prepares recording (permission check, output folder,
        // listener); recording itself starts when the hold button is pressed.
        findViewById(R.id.microphone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("microphone", "ButtonClick", null);
                voiceMode = !voiceMode;
                if (voiceMode) {
                    startRecording();
                }
                findViewById(R.id.microphone_img).setSelected(voiceMode);
                findViewById(R.id.voice_input).setVisibility(voiceMode ? VISIBLE : GONE);
                findViewById(R.id.text_input).setVisibility(voiceMode ? GONE : VISIBLE);
            }
        });

        // The send button is visible only while the field holds text, so an empty message is never
        // offered for sending.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Strings.isNullOrEmpty(s.toString())) {
                    findViewById(R.id.send).setVisibility(GONE);
                } else {
                    findViewById(R.id.send).setVisibility(VISIBLE);
                }
            }
        });

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("send", "ButtonClick", null);
                // Sending requires a base login; otherwise showLoginRequired runs and nothing is
                // posted.
                if (!AppServer.hasBaseLogged()) {
                    showLoginRequired();
                    return;
                }

                String content = textInput.getText().toString();
                if (!Strings.isNullOrEmpty(content)) {
                    final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    sendInputTextComment(content);
                }
            }
        });

        // Returns false from onTouch, so the button still gets its normal press handling after
        // each event.
        final Button voiceInput = findViewById(R.id.voice_input);
        voiceInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //在这里调用开始录音
                        // startRecording returns false when setup fails or the permission is still
                        // missing, and in that case the recorder is not started.
                        boolean started = startRecording();
                        if (started) {
                            SoundPlayer.muteSounds();
                            AudioRecorder.getInstance(getContext()).startRecording();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Slide-away feedback only: the recorder shows its cancel or record hint
                        // from the pointer position, per isTouchOutsideBounds.
                        if (isTouchOutsideBounds(v, event)) {
                            //取消语音录制方法
                            AudioRecorder.getInstance(getContext()).showCancelHint();
                        } else {
                            //语音继续录制方法
                            AudioRecorder.getInstance(getContext()).showRecordHint();
                        }
                        break;
                    // Cancel and lift are handled alike: sounds are unmuted and the recorder is
                    // stopped and released, whether recording began or not.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //在这里调用结束录音
                        SoundPlayer.unmuteSounds();
                        AudioRecorder.getInstance(getContext()).stopRecording();
                        AudioRecorder.getInstance(getContext()).release();
                        break;
                }
                return false;
            }
        });

        // Needs a base login; the chosen emoji is posted as a plain text comment and the grid is
        // closed.
        emojisAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (!AppServer.hasBaseLogged()) {
                    showLoginRequired();
                    return;
                }

                String item = (String) baseQuickAdapter.getItem(i);
                reportEvent("" + item, "onItemClickEmoji", null);
                sendEmoji(item);
                emojiBox.setVisibility(GONE);
            }
        });
    }

    public boolean voiceMode = false;
    public boolean recordingStarted = false;

    /**
     * Prepares AudioRecorder for one recording and returns whether the caller may start it; any
     * exception during setup shows a toast and returns false.
     */
    public final boolean startRecording() {
        try {
            // The shared recorder instance is reconfigured on every call, so the limit and output
            // folder stay in place even after release.
            AudioRecorder.getInstance(getContext()).setMaxDuration(120);
            File vo = new File(getContext().getExternalFilesDir(null), "MYCHAT_AUDIO");
            if (!vo.exists()) {
                vo.mkdirs();
            }
            AudioRecorder.getInstance(getContext()).setOutputPath(vo.getAbsolutePath());
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), "启动录音失败");
            return false;
        }

        // On API 23+ a missing RECORD_AUDIO permission triggers a request with code 0 and returns
        // false; the user must press again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                return false;
            }
        }

        // The listener is installed only on the first successful call; after that recordingStarted
        // stays true and later calls return true at once.
        if (recordingStarted) {
            return true;
        }
        recordingStarted = true;

        // The four popup fields are set together in onRecordStart and cleared together in
        // onRecordDismiss, so checking one of them is taken to mean the others exist.
        AudioRecorder.getInstance(getContext()).setListener(new RecordListener() {
            public ImageView rc_audio_state_image;
            public TextView rc_audio_state_text;
            public TextView rc_audio_timer;
            public PopupWindow rc_audio_volume_layout;

            @Override
            public void onRecordStart() {
                // Skips the popup when this view is detached or its Activity is finishing or
                // destroyed, since showing a PopupWindow without a live window fails.
                if (!isAttachedToWindow()) {
                    return;
                }
                if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                    return;
                }
                // Full-screen popup centred on this view that shows the volume, the timer and hint
                // text while recording.
                final View v = inflate(getContext(), R.layout.popup_audio_wi_vo, null);
                rc_audio_state_image = v.findViewById(R.id.rc_audio_state_image);
                rc_audio_state_text = v.findViewById(R.id.rc_audio_state_text);
                rc_audio_timer = v.findViewById(R.id.rc_audio_timer);

                rc_audio_volume_layout = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rc_audio_volume_layout.showAtLocation(CommentsView.this, Gravity.CENTER, 0, 0);
                rc_audio_volume_layout.setFocusable(true);
                rc_audio_volume_layout.setOutsideTouchable(false);
                rc_audio_volume_layout.setTouchable(false);
            }

            // Dismisses and clears every popup reference, which makes the other callbacks' null
            // checks skip their UI updates until the next start.
            @Override
            public void onRecordDismiss() {
                if (rc_audio_volume_layout != null) {
                    rc_audio_volume_layout.dismiss();
                    rc_audio_volume_layout = null;
                    rc_audio_state_image = null;
                    rc_audio_state_text = null;
                    rc_audio_timer = null;
                }
            }

            @Override
            public void onStartRecord() {
                reportEvent("onStartRecord", "AudioRecord", null);
            }

            // Returns to the record hint, showing the volume icon and hiding the timer.
            @Override
            public void onReturnToNormal() {
                if (rc_audio_state_image != null) {
                    rc_audio_state_image.setVisibility(View.VISIBLE);
                    rc_audio_state_image.setImageResource(R.mipmap.ic_volume_1);
                    rc_audio_state_text.setVisibility(View.VISIBLE);
                    rc_audio_state_text.setText("手指上滑，取消发送");
                    rc_audio_state_text.setBackgroundResource(R.drawable.bg_voice_popup);
                }
                if (rc_audio_timer != null) {
                    rc_audio_timer.setVisibility(View.GONE);
                }
            }

            // Buckets volume in steps of 5: 0 to 4 shows ic_volume_1, 12 gives 12 / 5 = 2 and
            // ic_volume_3, and 35 or more falls to default and ic_volume_8.
            @Override
            public void onVolumeChanged(int vol) {
                if (rc_audio_state_image == null) {
                    return;
                }
                switch (vol / 5) {
                    case 0:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_1);
                        break;
                    case 1:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_2);
                        break;
                    case 2:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_3);
                        break;
                    case 3:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_4);
                        break;
                    case 4:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_5);
                        break;
                    case 5:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_6);
                        break;
                    case 6:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_7);
                        break;
                    default:
                        rc_audio_state_image.setImageResource(R.mipmap.ic_volume_8);
                        break;
                }
            }

            // Replaces the volume icon with the countdown number; it checks only the popup
            // reference and relies on the other fields having been set with it.
            @Override
            public void onTimerTick(int timerValue) {
                if (rc_audio_volume_layout != null) {
                    rc_audio_state_image.setVisibility(View.GONE);
                    rc_audio_state_text.setVisibility(View.VISIBLE);
                    rc_audio_state_text.setText("手指上滑，取消发送");
                    rc_audio_state_text.setBackgroundResource(R.drawable.bg_voice_popup);
                    rc_audio_timer.setText(String.format("%s", timerValue));
                    rc_audio_timer.setVisibility(View.VISIBLE);
                }
            }

            // Switches to the cancel icon and hint while the finger is outside the allowed area.
            @Override
            public void onCancelZoneEntered() {
                if (rc_audio_timer != null) {
                    rc_audio_timer.setVisibility(View.GONE);
                }
                if (rc_audio_state_image != null) {
                    rc_audio_state_image.setVisibility(View.VISIBLE);
                    rc_audio_state_image.setImageResource(R.mipmap.ic_volume_cancel);
                    rc_audio_state_text.setVisibility(View.VISIBLE);
                    rc_audio_state_text.setText("松开手指，取消发送");
                    rc_audio_state_text.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            // Logs the recording and sends it; file checks and upload happen in sendVoiceComment.
            @Override
            public void onRecordFinish(Uri url, int duration) {
                reportEvent("onFinish", "AudioRecord", ImmutableMap.of("uri", url.toString(), "duration", "" + duration));
                sendVoiceComment(url, duration);
            }

            // Both warnings reuse the same icon and change only the text, and only while the popup
            // exists.
            @Override
            public void onRecordTooShort() {
                if (rc_audio_state_image != null) {
                    rc_audio_state_image.setImageResource(R.mipmap.ic_volume_wraning);
                    rc_audio_state_text.setText("录音时间太短");
                }
            }

            @Override
            public void onVolumeTooLow() {
                if (rc_audio_state_image != null) {
                    rc_audio_state_image.setImageResource(R.mipmap.ic_volume_wraning);
                    rc_audio_state_text.setText("声音太轻了");
                }
            }

        });
        return true;
    }

    /**
     * Counts a point as outside when it lies left or right of the view, or more than 40 px above
     * its top; moving below the view never counts. Example: a view at y=1800 gives a limit of
     * 1760, so rawY 1750 is outside and 1770 is not.
     */
    public final boolean isTouchOutsideBounds(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40;
    }

    public CommentsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CommentsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Must run before any load: loadComments returns at once until roomType and roomId are set.
     * Info supplies the voice dialog ad.
     */
    public void bindRoom(String roomType, String roomId, String msgId, ChatsServiceBackend.GetInfoRes info) {
        this.roomType = roomType;
        this.roomId = roomId;
        this.msgId = msgId;
        this.info = info;
        loadComments(false);
    }

    /**
     * Fetches one page. A refresh (loadMore false) sends cursor -1 and replaces messages;
     * load-more sends the last held offset and appends.
     */
    public void loadComments(boolean loadMore) {
        if (Strings.isNullOrEmpty(roomType) || Strings.isNullOrEmpty(roomId)) {
            return;
        }

        // Drops the call if a request is already running; the load-more module is not told, so a
        // drop during paging leaves its state as it was.
        if (loading) {
            return;
        }
        loading = true;

        // Example: if messages ends with a comment at offset 57, load-more requests with greaterId
        // 57; on a refresh, or with no comments yet, it stays -1.
        int greaterId = -1;
        if (loadMore && !this.messages.isEmpty()) {
            greaterId = this.messages.get(this.messages.size() - 1).offset;
        }
        final ActivityCallback<ChatsServiceBackend.GetCommentsRes> callback = new ActivityCallback<ChatsServiceBackend.GetCommentsRes>((Activity) getContext()) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetCommentsRes> call, Throwable t) {
                loading = false;
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetCommentsRes> call, Response<ChatsServiceBackend.GetCommentsRes> response) {
                loading = false;

                // A successful response always refreshes the header fields, even when it holds no
                // comments.
                if (response.isSuccessful() && response.body() != null) {
                    authorAvatar = response.body().avatar;
                    authorName = response.body().name;
                    messageCount = response.body().comments;
                    likeCount = response.body().likes;
                    liked = response.body().beLiked;
                    final List<ChatsServiceBackend.Message> messages = response.body().items;
                    // Redraws rows so the header picks up the new author, counts and liked state
                    // before the list is rebuilt.
                    adapter.notifyDataSetChanged();
                    // Non-empty page: a refresh clears first, then the items are added; load-more
                    // marks the page done so the footer can trigger the next one.
                    if (messages != null && !messages.isEmpty()) {
                        if (!loadMore) {
                            CommentsView.this.messages.clear();
                        }
                        prependMessages(response.body().items);
                        loaded = true;
                        if (loadMore) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // Empty page: a refresh still clears messages; load-more ends paging, and
                        // passing true hides the end footer.
                        if (!loadMore) {
                            CommentsView.this.messages.clear();
                        }
                        loaded = true;
                        if (loadMore) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                    // Asks the parent for a new layout 500 ms later, after the new rows have had
                    // time to lay out.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestParentLayout();
                        }
                    }, 500);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            private void requestParentLayout() {
                CommentsView.this.getParent().requestLayout();
            }
        };
        // Sends the room, the message id and the cursor along with the fixed value -10.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getComments(roomType, roomId, msgId, greaterId, -10)
                .enqueue(callback);

    }

    public final void showLoginRequired() {
    }

    /**
     * Appends the page in reverse order, then hands the adapter a new list with the header first.
     * Example: items [a, b, c] on top of [x] give [header, x, c, b, a].
     */
    public final void prependMessages(List<ChatsServiceBackend.Message> list) {
        for (int i = 0; i < list.size(); ++i) {
            this.messages.add(list.get(list.size() - i - 1));
        }
        // Builds a new list instead of reusing messages, so the adapter never holds the same list
        // object that this view changes.
        final List<ChatsServiceBackend.Message> all = new LinkedList<>();
        all.add(headerMessage);
        all.addAll(messages);
        adapter.setNewData(all);
    }

    /**
     * Emojis are posted as text comments on the bound message; the result is toasted if it has a
     * message, and the first page is reloaded either way.
     */
    public final void sendEmoji(String value) {
        final ChatsServiceBackend.NewComment newComment = new ChatsServiceBackend.NewComment();
        newComment.roomId = roomId;
        newComment.roomType = roomType;
        newComment.text = value;
        newComment.type = "text";
        newComment.withMsgId = msgId;
        postCommentRequest(newComment, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String message, String file) {
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showToast(getContext(), message);
                }
                loadComments(false);
            }
        });
    }

    /**
     * Likes the header message from outside with the same animation as tapping it; it never
     * unlikes, and when the header row is not yet built only the request is sent.
     */
    public void likeWithAnimation() {
        if (!liked) {
            liked = true;
            if (headerView != null) {
                headerView.findViewById(R.id.starImage1).setVisibility(INVISIBLE);

                final LottieAnimationView lv = headerView.findViewById(R.id.starLottie);
                lv.setVisibility(VISIBLE);
                lv.playAnimation();
            }
            sendLike(msgId);
        }
    }

    /**
     * A like is posted as a comment of type "like" with empty text, aimed at targetMsgId; the
     * reload that follows updates counts and like states.
     */
    public void sendLike(String targetMsgId) {
        final ChatsServiceBackend.NewComment newComment = new ChatsServiceBackend.NewComment();
        newComment.roomId = roomId;
        newComment.roomType = roomType;
        newComment.withMsgId = targetMsgId;
        newComment.text = "";
        newComment.type = "like";
        postCommentRequest(newComment, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String message, String file) {
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showToast(getContext(), message);
                }
                loadComments(false);
            }
        });
    }

    /**
     * Same as sendLike but with type "unlike"; it also reloads the first page whatever the result.
     */
    public final void sendUnlike(String messageId) {
        final ChatsServiceBackend.NewComment newComment = new ChatsServiceBackend.NewComment();
        newComment.roomId = roomId;
        newComment.roomType = roomType;
        newComment.withMsgId = messageId;
        newComment.text = "";
        newComment.type = "unlike";
        postCommentRequest(newComment, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String message, String file) {
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showToast(getContext(), message);
                }
                loadComments(false);
            }
        });
    }

    /**
     * Every event is reported under the source name "CommentsView" with fixed empty and zero
     * values in the other slots.
     */
    public final void reportEvent(String event, String category, Map<String, String> extra) {
        Reporter.report("CommentsView", "", 0, 0, event, category, extra);
    }

    /**
     * Posts one comment and maps the outcome to the callback: a network failure gives (false, "",
     * "") plus a toast shown here; an HTTP error or empty body gives false with the network
     * message; otherwise success means error == 0, with the server's message.
     */
    public final void postCommentRequest(ChatsServiceBackend.NewComment newComment, ChatFileUploader.UploadCallback callback) {
        final ActivityCallback<ChatsServiceBackend.BaseRes> uploadCallback = new ActivityCallback<ChatsServiceBackend.BaseRes>((Activity) getContext()) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                // The message is left empty here because the toast below already reports the
                // failure, which keeps callers that toast non-empty messages from showing it
                // twice.
                if (callback != null)
                    callback.onResult(false, "", "");
                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                // The callback is optional; each branch checks it before the call.
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onResult(response.body().error == 0, response.body().message, "");
                } else {
                    if (callback != null)
                        callback.onResult(false, "网络异常，请稍后再试", "");
                }
            }
        };
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .postComments(newComment)
                .enqueue(uploadCallback);
    }

    /**
     * Uploads the file first; only on success is the returned file value stored on the comment and
     * the comment posted, while a failed upload goes straight to the callback.
     */
    public final void uploadAndPost(ChatsServiceBackend.NewComment newComment, String path, String type, ChatFileUploader.UploadCallback callback) {
        uploader.startUpload((Activity) getContext(), path, type, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String message, String file) {
                if (succeed) {
                    newComment.file = file;
                    postCommentRequest(newComment, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(succeed, message, file);
                    }
                }
            }
        });
    }

    /**
     * Locks the input while the request runs, so a second tap cannot send the same text twice.
     */
    public final void sendInputTextComment(String value) {
        sendButton.setEnabled(false);
        textInput.setEnabled(false);
        final ChatsServiceBackend.NewComment newComment = new ChatsServiceBackend.NewComment();
        newComment.roomId = roomId;
        newComment.roomType = roomType;
        newComment.withMsgId = msgId;
        newComment.text = value;
        newComment.type = "text";
        postCommentRequest(newComment, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String message, String file) {
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showToast(getContext(), message);
                }
                // Runs for success and failure alike: the field is cleared and unlocked, and the
                // first page is reloaded.
                sendButton.setEnabled(true);
                textInput.getText().clear();
                textInput.setEnabled(true);
                loadComments(false);
            }
        });
    }

    /**
     * Sends a finished recording as a voice comment with its duration, uploaded with the audio/amr
     * MIME type.
     */
    public final void sendVoiceComment(Uri uri, int duration) {
        // If the recorder's file is missing, nothing is uploaded: the failure is toasted and
        // reported instead.
        if (!new File(uri.getPath()).exists()) {
            ToastUtils.showToast(getContext(), "语音录制失败");
            reportEvent("fileNotExit", "AudioRecord", null);
            return;
        }
        final ChatsServiceBackend.NewComment newComment = new ChatsServiceBackend.NewComment();
        newComment.type = "voice";
        newComment.roomId = roomId;
        newComment.roomType = roomType;
        newComment.duration = duration;
        newComment.withMsgId = msgId;

        final CommentsView view = this;
        uploadAndPost(newComment, uri.getPath(), "audio/amr", (succeed, message, file) -> view.onVoiceSent(succeed, message, file));
    }

    /**
     * Shows any message, but reloads the list only when the upload and post both succeeded.
     */
    private void onVoiceSent(boolean succeed, String message, String file) {
        if (!Strings.isNullOrEmpty(message)) {
            ToastUtils.showToast(getContext(), message);
        }
        if (succeed) {
            loadComments(false);
        }
    }

    public void setAlwaysShowTitle(boolean alwaysShowTitle) {
        this.alwaysShowTitle = alwaysShowTitle;
    }

    /**
     * Forwards clicks on the tall background header, the empty area above the comments, to the
     * given listener; null removes it.
     */
    public void setOnBackgroundClickListener(@Nullable View.OnClickListener listener) {
        this.backgroundLayout.setOnClickListener(listener);
    }
}
