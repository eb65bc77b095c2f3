package com.obbevel.mygold.chat;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.dp.IDPElement;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.Refreshable;
import com.tencent.mmkv.MMKV;

import app.log.AppLogger;
import java.util.LinkedList;
import java.util.List;

/**
 * Chat room screen. It shows the message list, the tool and emoji panels, and feed ads placed
 * among the messages.
 */
public class ChatRoomFragment extends BaseFragment
        implements NativeFeedAdLoader.LoadListener, Refreshable {
    public LinearLayoutManager layoutManager;

    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();

    public OnItemClickListener itemClickListener;

    public Handler uiHandler;

    public View contentView3;

    public TextView rightAnchorLabel, leftAnchorLabel;

    public int[] location = new int[2];

    public ToolsQuickAdapter toolsAdapter;
    public EmojisQuickAdapter emojisAdapter;

    public String roomType;

    public ChatFileUploader presenter;

    public LottieAnimationView energyProgressAnim;

    public boolean isLoading = false;

    public LottieAnimationView introAnimation;

    public boolean adLoaded = false;

    /**
     * Message list adapter. It picks a layout from the message view type and binds each type with
     * its own method.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Message, BaseViewHolder> implements LoadMoreModule, UpFetchModule {
        public QuickAdapter() {
            super(R.layout.list_item_chat_message_normal);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder holder;
            // View types map to layouts here. Type 1, type 2 and any unknown type all use the
            // normal layout.
            if (viewType == 1) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_normal);
            } else if (viewType == 3) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_voice);
            } else if (viewType == 4) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_image);
            } else if (viewType == 5) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_video);
            } else if (viewType == 6) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_redpacket);
            } else if (viewType == 7) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_redpacket_opened);
            } else if (viewType == 8) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_sign);
            } else if (viewType == 9) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_action);
            } else if (viewType == 10) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_ttvideo);
            } else if (viewType == 100) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_ad);
            } else if (viewType == 101) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_notify);
            } else {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_normal);
            }
            return holder;
        }

        /**
         * Binds a voice-style bubble. A click reports the data index to itemClickListener, and a
         * long press opens the message menu.
         */
        public void bindMessageBubble(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            TextView dialogText;
            dialogText = holder.getViewOrNull(R.id.text);
            holder.getViewOrNull(R.id.convert).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, message);
                    return true;
                }
            });

            holder.getViewOrNull(R.id.convert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView's NO_POSITION, which is returned while the item is being
                    // removed or laid out. Clicks at that moment are dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == -1) {
                        return;
                    }
                    final int nHeaderCount = getMessageAdapter(ChatRoomFragment.this).getHeaderLayoutCount();
                    // The header count is subtracted so the listener gets a data index. For
                    // example, with one header, adapter position 5 is message index 4.
                    int position = adapterPosition - nHeaderCount;
                    itemClickListener.onItemClick(QuickAdapter.this, holder.itemView, position);
                }
            });
            if (!Strings.isNullOrEmpty(message.text)) {
                dialogText.setText(formatTip(ChatRoomFragment.this, message.text, dialogText));
                dialogText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no text, the bubble shows the duration in seconds instead.
                holder.setText(R.id.text, message.duration + " 秒");
            }
            View contentBox = holder.getViewOrNull(R.id.content_box);
            View unreadFlag = holder.getViewOrNull(R.id.unread_flag);
            // The unread flag never shows on the user's own messages, whatever the read state is.
            if (message.self || isMessageRead(message)) {
                unreadFlag.setVisibility(View.GONE);
            } else {
                unreadFlag.setVisibility(View.VISIBLE);
            }
            ImageView triangle = holder.getViewOrNull(R.id.msg_triangle);
            if (message.self) {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.self_chat_background)));
                }
            } else {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.white)));
                }
            }
            if (message.self) {
                contentBox.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_self));
            } else {
                contentBox.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_v2));
            }
        }

        /**
         * Sizes the image box from the message's width and height, then loads the file, if any,
         * into it.
         */
        public void bindImageMessage2(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            ImageView imageView;
            imageView = holder.getViewOrNull(R.id.content_image);
            if (imageView == null) return;
            // The old drawable is cleared so a recycled view does not show the previous message's
            // image while the new one loads. This also covers messages with no file.
            imageView.setImageDrawable(null);
            // A fixed size is computed only when both dimensions are known and non-zero. Otherwise
            // the view falls back to wrap_content (-2) with adjustViewBounds, so the loaded image
            // sets the size.
            if (message.width != 0 && message.height != 0) {
                Size size = measureSize(ChatRoomFragment.this, message.width, message.height, 84, 150, 267, 313, false);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = size.getHeight();
                lp.width = size.getWidth();
                imageView.setAdjustViewBounds(false);
                // CENTER_CROP fills the computed box, so a source whose aspect ratio differs from
                // the box is cropped rather than letterboxed.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = -2;
                lp.width = -2;
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(lp);
            }
            if (!Strings.isNullOrEmpty(message.file)) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at
                // its full size and the view's layout params decide how it is shown.
                Glide.with(imageView.getContext()).load(message.file).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
            }
        }

        /**
         * Fills a type 10 row with an element from the feed ad loader. Each element is kept tied
         * to one message offset.
         */
        public void bindElementContent(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            Object tagObject = holder.itemView.getTag();
            if (tagObject instanceof ElementTag) {
                ElementTag elementTag = (ElementTag) tagObject;
                // A tag already on this view is reused only when it holds an element for the same
                // message offset. In that case the method returns and the element's view stays in
                // place. Otherwise the old element is taken off the pending list and destroyed
                // before a new one is taken.
                if (elementTag.element == null || message.offset != elementTag.offset) {
                    // The list is searched by identity, not equals, and only the first matching
                    // entry is removed.
                    for (Object pending : getPendingDownloads(ChatRoomFragment.this)) {
                        if (pending == elementTag.element) {
                            getPendingDownloads(ChatRoomFragment.this).remove(elementTag.element);
                            break;
                        }
                    }
                    elementTag.element.destroy();
                    holder.itemView.setTag(null);
                } else {
                    return;
                }
            }
            // One element is taken per bind, and loadCard is called straight after every take.
            // Later binds can then find another element ready. If no element is ready, the title
            // row is hidden and the card stays empty.
            IDPElement element = getFeedAd(ChatRoomFragment.this).takeElement();
            getFeedAd(ChatRoomFragment.this).loadCard();
            ViewGroup viewGroup = holder.getViewOrNull(R.id.content_image);
            // Recycled holders may still hold a previous element's view, so the container is
            // cleared before anything is added.
            viewGroup.removeAllViews();
            if (element == null) {
                holder.setGone(R.id.text, true);
            } else {
                element.getApiDatas();
                if (Strings.isNullOrEmpty(element.getTitle())) {
                    holder.setGone(R.id.text, true);
                } else {
                    holder.setVisible(R.id.text, true);
                    holder.setText(R.id.text, element.getTitle());
                }
                // The element is pushed onto the pending list and tagged with this message's
                // offset. A later bind of the same message returns early and leaves the element in
                // place.
                getPendingDownloads(ChatRoomFragment.this).push(element);
                holder.itemView.setTag(new ElementTag(element, message.offset));
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                viewGroup.addView(element.getView(), layoutParams);
            }
        }

        public void bindUnreadState(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            holder.setText(R.id.text, message.text);
            holder.setText(R.id.desc, message.desc);
            View unreadFlag = holder.getViewOrNull(R.id.unread_flag);
            int readState = getReadState(message);
            // Any positive read state dims the bubble and its triangle to 30% opacity and hides
            // the unread flag. Zero or negative shows them at full opacity with the flag.
            if (readState > 0) {
                holder.getViewOrNull(R.id.msg_triangle).setAlpha(0.3f);
                holder.getViewOrNull(R.id.content_box).setAlpha(0.3f);
                unreadFlag.setVisibility(View.GONE);
            } else {
                holder.getViewOrNull(R.id.msg_triangle).setAlpha(1f);
                holder.getViewOrNull(R.id.content_box).setAlpha(1f);
                unreadFlag.setVisibility(View.VISIBLE);
            }
        }

        public void bindHotState(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            holder.setText(R.id.text, message.text);
            holder.setText(R.id.desc, message.desc);

            if (message.hot) {
                // Red-packet layouts may lack some of these views, so each one is checked before
                // its visibility is changed.
                if (holder.findView(R.id.openIcon1) != null) {
                    holder.setVisible(R.id.openIcon1, false);
                }
                if (holder.findView(R.id.openIcon2) != null) {
                    holder.setVisible(R.id.openIcon2, true);
                }
                if (holder.findView(R.id.fire) != null) {
                    holder.setVisible(R.id.fire, true);
                }
            } else {
                if (holder.findView(R.id.openIcon1) != null) {
                    holder.setVisible(R.id.openIcon1, true);
                }
                if (holder.findView(R.id.openIcon2) != null) {
                    holder.setVisible(R.id.openIcon2, false);
                }
                if (holder.findView(R.id.fire) != null) {
                    holder.setVisible(R.id.fire, false);
                }
            }
            LottieAnimationView helpFinger = holder.getViewOrNull(R.id.help_finger);
            if (helpFinger != null) {
                // The help finger is shown only while the "redpackFingerShow" preference is unset
                // and the room info exists with finger0 set. In every other case the animation is
                // stopped if running and the view is hidden.
                if (!MMKV.defaultMMKV(2, null).getBoolean("redpackFingerShow", false)
                        && getRoomInfo2(ChatRoomFragment.this) != null && getRoomInfo2(ChatRoomFragment.this).finger0) {
                    helpFinger.setVisibility(View.VISIBLE);
                    helpFinger.playAnimation();
                } else {
                    if (helpFinger.isAnimating()) {
                        helpFinger.cancelAnimation();
                    }
                    helpFinger.setVisibility(View.GONE);
                }
            }
        }

        public final void bindTextMessage(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            TextView tv;
            if ("voice".equals(message.action)) {
                holder.setVisible(R.id.voice_playing, true);
            } else {
                holder.setVisible(R.id.voice_playing, false);
            }
            tv = holder.getViewOrNull(R.id.text);
            tv.setText(formatTip(ChatRoomFragment.this, message.text, tv));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // On Android, setting a long-click listener turns long-clickable back on. The menu
            // therefore still opens on long press.
            tv.setLongClickable(false);
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, message);
                    return true;
                }
            });
            // Own messages get the self tint and background, others get white. The triangle is
            // optional in the layout, so it is null-checked.
            View contentBox = holder.getViewOrNull(R.id.content_box);
            ImageView triangle = holder.getViewOrNull(R.id.msg_triangle);
            if (message.self) {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.self_chat_background)));
                }
                tv.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_self));
            } else {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.white)));
                }
                tv.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_v2));
            }
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            // Only types 1, 3, 4, 6, 7 and 10 are bound. Rows of types 5, 8, 9, 100 and 101 keep
            // the content of their inflated layout. Type 100 rows are filled when attached to the
            // window.
            int type = holder.getItemViewType();
            if (type == 1) {
                bindTextMessage(holder, message);
            } else if (type == 3) {
                bindMessageBubble(holder, message);
            } else if (type == 4) {
                bindImageMessage2(holder, message);
            } else if (type == 6) {
                bindHotState(holder, message);
            } else if (type == 7) {
                bindUnreadState(holder, message);
            } else if (type == 10) {
                bindElementContent(holder, message);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            Object tagObject = holder.itemView.getTag();
            // The tag is read before super runs. The NativeAdHolder is then handed to bindFeedAd
            // once the view has left the window.
            super.onViewDetachedFromWindow(holder);
            if (tagObject instanceof NativeAdHolder) {
                final NativeAdHolder nativeAdHolder = (NativeAdHolder) tagObject;
                bindFeedAd(ChatRoomFragment.this, nativeAdHolder);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            // Only ad rows (view type 100) are handled here. An existing holder is kept when its
            // adStyle matches the message offset. Any other holder is dropped and a new one is
            // created for this message.
            if (holder.getItemViewType() == 100) {
                Object tagObject = holder.itemView.getTag();
                ChatsServiceBackend.Message message = getMessageAdapter(ChatRoomFragment.this).getItemOrNull(holder.getPosition());
                if (message != null && tagObject instanceof NativeAdHolder
                        && ((NativeAdHolder) tagObject).adStyle == message.offset) {
                    removeFeedAd(ChatRoomFragment.this, (NativeAdHolder) tagObject);
                } else if (message != null) {
                    if (tagObject instanceof NativeAdHolder) {
                        AppLogger.warn("feedAdEvent conflict");
                    }
                    // The tag is cleared before a new holder is created, so a mismatched holder is
                    // not kept on this view.
                    holder.itemView.setTag(null);
                    NativeAdHolder nativeAdHolder2 = createFeedAdHolder(ChatRoomFragment.this, holder, message);
                    if (nativeAdHolder2 != null) {
                        removeFeedAd(ChatRoomFragment.this, nativeAdHolder2);
                    }
                }
            }
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Tool panel adapter. It shows each tool's name and, when a URL is given, its image. The image
     * is cleared first so recycled views do not show a stale picture.
     */
    public static final class ToolsQuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Tool, BaseViewHolder> {
        public ToolsQuickAdapter(List<ChatsServiceBackend.Tool> mTools) {
            super(R.layout.list_item_chat_room_tool, mTools);
        }

        @Override
        public void convert(final BaseViewHolder holder, final ChatsServiceBackend.Tool tool) {
            holder.setText(R.id.title, tool.name);

            ImageView imageView = holder.getViewOrNull(R.id.image);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(tool.image)) {
                    NetworkHelper.getPicasso().load(tool.image).into(imageView);
                }
            }
        }
    }

    /**
     * Emoji panel adapter. It holds a fixed list of emoji strings and shows each one as the item
     * title.
     */
    public static final class EmojisQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        public EmojisQuickAdapter() {
            super(R.layout.list_item_chat_emoji_item, getEmojis());
        }

        public static List<String> getEmojis() {
            String[] emojis = new String[]{"\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01", "\uD83D\uDE06",
                    "\uD83D\uDE05", "\uD83D\uDE02", "\uD83D\uDE42", "\uD83D\uDE43", "\uD83D\uDE09", "\uD83D\uDE0A",
                    "\uD83D\uDE07", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17", "\u263A\uFE0F", "\uD83D\uDE1A",
                    "\uD83D\uDE19", "\uD83D\uDE0B", "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83E\uDD11",
                    "\uD83E\uDD17", "\uD83E\uDD14", "\uD83E\uDD10", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE36",
                    "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE44", "\uD83D\uDE2C", "\uD83D\uDE0C", "\uD83D\uDE14",
                    "\uD83D\uDE2A", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83E\uDD12", "\uD83E\uDD15", "\uD83D\uDE35",
                    "\uD83D\uDE0E", "\uD83E\uDD13", "\uD83D\uDE15", "\uD83D\uDE1F", "\uD83D\uDE41", "\u2639\uFE0F",
                    "\uD83D\uDE2E", "\uD83D\uDE2F", "\uD83D\uDE32", "\uD83D\uDE33", "\uD83D\uDE26", "\uD83D\uDE27",
                    "\uD83D\uDE28", "\uD83D\uDE30", "\uD83D\uDE25", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31",
                    "\uD83D\uDE16", "\uD83D\uDE23", "\uD83D\uDE1E", "\uD83D\uDE13", "\uD83D\uDE29", "\uD83D\uDE2B",
                    "\uD83D\uDE24", "\uD83D\uDE21", "\uD83D\uDE20", "\uD83D\uDE08", "\u2620\uFE0F", "\uD83D\uDCA9",
                    "\uD83D\uDC8B", "\uD83D\uDC94", "\u2764\uFE0F", "\uD83D\uDCAF", "\uD83D\uDCA3", "\uD83D\uDC4C",
                    "\u270C\uFE0F", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDC35",
                    "\uD83D\uDC36", "\uD83D\uDC37"};
            // A fresh list is built on every call, so each adapter owns its own copy.
            List<String> emojisList = new LinkedList<>();
            // The loop copies exactly 84 entries. This bound must not exceed the array length, or
            // the method throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 84; i++) {
                emojisList.add(emojis[i]);
            }
            return emojisList;
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(final BaseViewHolder holder, final String text) {
            holder.setText(R.id.title, text);
        }
    }

    // Tag kept on an item view: the element shown in it and the message offset it belongs to
    public static class ElementTag {
        public int offset;
        public IDPElement element;

        public ElementTag(IDPElement element, int offset) {
            this.offset = offset;
            this.element = element;
        }
    }
}
