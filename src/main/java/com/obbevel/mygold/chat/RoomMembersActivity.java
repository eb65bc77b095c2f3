/*
 * Shows a paged, searchable list of a chat room's members and lets the user approve pending
 * members or, in an edit mode, remove them. The room id and type come from the launching intent
 * and go with every backend request. loadMembers fetches pages of ten using the current search
 * text, and either replaces the list or appends to it when the adapter's load-more module asks for
 * more. The backend's owner flag decides whether the edit toggle is visible. editMode is shared
 * between that toggle and QuickAdapter, and each toggle rebinds all rows so every row button
 * switches between approve and remove.
 */
package com.obbevel.mygold.chat;

import ui.popup.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;


public class RoomMembersActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent extras "id" and "type"; getStringExtra leaves them null
     * if an extra is absent.
     */
    public String roomId;
    public String roomType;
    public RecyclerView recyclerView;
    /**
     * loadMembers reads the adapter's current item count as the offset for the next page, so this
     * must exist before any load starts.
     */
    public QuickAdapter adapter;
    public Map<String, ChatsServiceBackend.Member> members = new HashMap<>();
    /**
     * Toggles edit mode; loadMembers shows it only when the backend reports the viewer as owner.
     */
    public TextView deleteButton;
    /**
     * Read by convert on every bind and again by the row button at click time, so a row's action
     * always follows the current mode.
     */
    public boolean editMode;
    /**
     * Its text is sent as the search keyword on every load, including load-more pages.
     */
    public EditText searchInput;

    /**
     * Asks the backend to admit uid into the room. On a body with error 0 it updates the local
     * Member instead of refetching. A non-zero error shows the server message, and an HTTP failure
     * or empty body shows the generic network toast.
     */
    public final void allowMember(int pos, ChatsServiceBackend.Member member, String uid) {
        ChatsServiceBackend.AllowMembersReq req = new ChatsServiceBackend.AllowMembersReq();
        req.roomType = roomType;
        req.roomId = roomId;
        req.member = uid;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).allowMembers(req).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().error != 0) {
                        ToastUtils.showToast(RoomMembersActivity.this, response.body().message + "");
                    } else {
                        // convert shows the approve button only for status 2, so after this rebind
                        // the row's button disappears.
                        member.status = 0;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Asks the backend to remove uid. On success it drops the row at pos locally without reloading
     * the list.
     */
    public final void removeMember(int pos, String uid) {
        ChatsServiceBackend.DeleteMembersReq req = new ChatsServiceBackend.DeleteMembersReq();
        req.roomType = roomType;
        req.roomId = roomId;
        req.member = uid;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).deleteMembers(req).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().error != 0) {
                        ToastUtils.showToast(RoomMembersActivity.this, response.body().message + "");
                    } else {
                        // Because load-more offsets come from the data size, the next page's
                        // offset becomes one smaller after this removal.
                        adapter.remove(pos);
                    }
                } else {
                    ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * With more false it loads from offset 0 and replaces the list. With more true it appends the
     * page that starts at the current item count.
     */
    public final void loadMembers(boolean more) {

        String keyword = searchInput.getText().toString();

        // Example: with 20 rows shown, a load-more request asks for offset 20, limit 10. A search
        // or initial load always asks for offset 0.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getMembers(roomType, roomId, keyword, more ? adapter.getData().size() : 0, 10).enqueue(new ActivityCallback<ChatsServiceBackend.GetMembersReq>(this) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetMembersReq> call, Throwable t) {
                // Only the load-more path has a pending footer state to mark failed; a fresh load
                // just shows the toast.
                if (more) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetMembersReq> call, Response<ChatsServiceBackend.GetMembersReq> response) {
                ChatsServiceBackend.GetMembersReq res = response.body();
                if (response.isSuccessful() && res != null) {
                    // Re-evaluated on every successful load, so the toggle's visibility follows
                    // the latest response.
                    if (res.owner) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }

                    if (more) {
                        // A null or empty page ends paging, so the module stops calling
                        // onLoadMore.
                        if (res.items == null || res.items.isEmpty()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.addData(res.items);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A fresh load, such as a new search, replaces whatever was shown and
                        // re-arms load-more with loadMoreComplete.
                        adapter.setNewData(res.items);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    if (more) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.showToast(RoomMembersActivity.this, "网络异常，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        permissionInitEnabled = true;
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_room_members);
        roomId = getIntent().getStringExtra("id");
        roomType = getIntent().getStringExtra("type");
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    editMode = true;
                    // Rebinding every row makes convert reapply each button's text and visibility
                    // for the new mode; the text colour marks the active state.
                    adapter.notifyDataSetChanged();
                    deleteButton.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    editMode = false;
                    adapter.notifyDataSetChanged();
                    deleteButton.setTextColor(getResources().getColor(R.color.textNormal));
                }
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(view -> {
            report("back", "ButtonClick", null);
            RoomMembersActivity.this.finish();
        });

        adapter = new QuickAdapter();
        // Load-more is enabled before the adapter is attached, so scrolling near the end triggers
        // onLoadMore from the first page onward.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMembers(true);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Posts a NavigateEvent carrying the tapped member's uid on the default EventBus;
                // this activity does not handle the event itself.
                ChatsServiceBackend.Member member = (ChatsServiceBackend.Member) baseQuickAdapter.getItem(i);
                EventBus.getDefault().post(new NavigateEvent("user", member.uid, ""));
            }
        });



        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMembers(false);
            }
        });

        searchInput = findViewById(R.id.search_text);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads, but returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadMembers(false);
                }
                return true;
            }
        });



        View clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the field without reloading; the text watcher below then
                // hides this button.
                searchInput.setText("");
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible exactly when the search field has text.
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        // This first load must come after searchInput, deleteButton and adapter are assigned,
        // because loadMembers and its callback use all three.
        loadMembers(false);
    }

    /**
     * Non-static inner class, so binding can read editMode and row clicks can call allowMember and
     * removeMember directly.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Member, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            super(R.layout.list_item_member);
        }

        /**
         * Supplies the module that getLoadMoreModule returns throughout the activity.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatsServiceBackend.Member item) {
            ImageView view = (ImageView) helper.getViewOrNull(R.id.image);
            // An empty avatar clears the drawable so a recycled row does not keep the previous
            // member's picture.
            if (Strings.isNullOrEmpty(item.avatar)) {
                view.setImageDrawable(null);
            } else {
                NetworkHelper.getPicasso().load(item.avatar).into(view);
            }

            helper.setText(R.id.name, Html.fromHtml(item.name));


            TextView button = (TextView) helper.getViewOrNull(R.id.button);
            // The viewer's own row never gets an action button, in either mode.
            if (item.self) {
                button.setVisibility(View.GONE);
            } else {
                if (!editMode) {
                    // Outside edit mode, only members with status 2 get the approve button.
                    if (item.status == 2) {
                        button.setText("允许加入");
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                } else {
                    button.setText("移出");
                    // In edit mode every row except the viewer's own shows the remove label.
                    helper.setVisible(R.id.button, true);
                }
            }
            // The listener is replaced on each bind so it captures this row's item. The branch is
            // chosen by editMode at click time, not at bind time.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        MessageDialog.show(RoomMembersActivity.this,
                                "移出用户", "移出后用户将不能再收到此群的消息，也不能再发消息到群聊",
                                "确定移出", "取消")
                                .setOnOkButtonClickListener((dialog, v1) -> {
                                    // The row position is read when OK is pressed, after the
                                    // confirmation dialog, and is passed to removeMember, which
                                    // deletes that row on success.
                                    removeMember(helper.getPosition(), item.uid);
                                    return false;
                                })
                                .setOnCancelButtonClickListener((dialog, v1) -> {
                                    return false;
                                })
                                .setButtonPositiveTextInfo(new TextInfo().setBold(false).setFontColor(getResources().getColor(R.color.main_color)))
                                .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(0x80, 0x80, 0x80)));

                    } else {
                        // Outside edit mode the button is only visible for status-2 members, so
                        // this path approves a pending member.
                        allowMember(helper.getPosition(), item, item.uid);
                    }
                }
            });

        }
    }
}
