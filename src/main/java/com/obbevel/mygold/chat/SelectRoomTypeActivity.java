/*
 * Loads the available room types and lets the user pick one, handing the choice back to the
 * calling screen as the activity result. loadRoomTypes shows a wait dialog, fetches the types and
 * flattens them into one list of GroupHeader and RoomTypeRow objects: a header each time the group
 * changes, with the types under it paired two per row. The adapter gives headers and rows separate
 * view types and layouts, and tapping either cell of a row sets result code 1 with "typeId" and
 * "typeName" extras and closes the screen. A failed or unusable response shows a toast and closes
 * the screen without a result.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.LinkedList;
import java.util.List;

import com.kongzue.dialog.v3.WaitDialog;

import retrofit2.Call;
import retrofit2.Response;

public class SelectRoomTypeActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public QuickAdapter adapter;

    public final class QuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {
        public QuickAdapter() {
            // Layout id 0 because each view type supplies its own layout in onCreateDefViewHolder.
            super(0);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public int getDefItemViewType(int position) {
            // Headers map to view type 1 and rows to type 2; anything else falls back to the base
            // adapter's type.
            Object item = getData().get(position);
            if (item instanceof GroupHeader) {
                return 1;
            }

            if (item instanceof RoomTypeRow) {
                return 2;
            }

            return super.getDefItemViewType(position);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return createBaseViewHolder(parent, R.layout.list_item_room_types_header);
            }

            if (viewType == 2) {
                return createBaseViewHolder(parent, R.layout.list_item_room_types);
            }

            // loadRoomTypes only puts GroupHeader and RoomTypeRow objects into the data, so types
            // 1 and 2 are the ones that reach here.
            return null;
        }

        @Override
        public void convert(@NonNull final BaseViewHolder holder, final Object item) {
            if (item instanceof GroupHeader) {
                GroupHeader header = (GroupHeader)item;

                holder.setText(R.id.name, Strings.nullToEmpty(header.title));
            }  else if (item instanceof RoomTypeRow) {
                RoomTypeRow row = (RoomTypeRow)item;

                // The second cell is empty when a group has an odd number of types, so its view is
                // hidden rather than left showing an earlier row's text.
                if (row.first != null) {
                    holder.setVisible(R.id.select1, true);

                    holder.setText(R.id.select1_icon, Strings.nullToEmpty(row.first.icon));
                    holder.setText(R.id.select1_name, Strings.nullToEmpty(row.first.name));
                } else {
                    holder.setVisible(R.id.select1, false);
                }

                if (row.second != null) {
                    holder.setVisible(R.id.select2, true);
                    holder.setText(R.id.select2_icon, Strings.nullToEmpty(row.second.icon));
                    holder.setText(R.id.select2_name, Strings.nullToEmpty(row.second.name));
                } else {
                    holder.setVisible(R.id.select2, false);
                }

                holder.getViewOrNull(R.id.select1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("typeId", ((RoomTypeRow)item).first.id);
                        intent.putExtra("typeName", ((RoomTypeRow)item).first.name);

                        // Result code 1 differs from RESULT_OK (-1), so the calling screen has to
                        // check for 1 to read the chosen type.
                        setResult(1, intent);
                        finish();
                    }
                });

                holder.getViewOrNull(R.id.select2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("typeId", ((RoomTypeRow)item).second.id);
                        intent.putExtra("typeName", ((RoomTypeRow)item).second.name);

                        setResult(1, intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_typies);

        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new QuickAdapter();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Paging is off because the whole list of types arrives in a single response.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        loadRoomTypes();
    }

    public static class GroupHeader {
        public String title;
    }

    public static class RoomTypeItem {
        public String id;
        public String icon;
        public String name;
    }

    public static class RoomTypeRow {
        public RoomTypeItem first;
        public RoomTypeItem second;
    }

    public final void loadRoomTypes() {
        // The dialog is dismissed in both callbacks before anything else happens.
        final WaitDialog loadingDialog = WaitDialog.show(this, "");

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getRoomTypes().enqueue(new ActivityCallback<ChatsServiceBackend.GetRoomTypesRes>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetRoomTypesRes> call, Response<ChatsServiceBackend.GetRoomTypesRes> response) {
                loadingDialog.doDismiss();
                // A bad response closes the screen, so the caller gets no selection back.
                if (!response.isSuccessful() || response.body() == null || response.body().error != 0 || response.body().types == null) {
                    ToastUtils.showActivityToast(SelectRoomTypeActivity.this, "网络异常, 请稍后再试");
                    finish();
                    return;
                }

                // A header starts each new group; the types under it are laid out two per row
                final List<Object> items = new LinkedList<Object>();
                // With lastGroup starting as "", a first type whose group is "" gets no header,
                // while a null group does get one titled "".
                String lastGroup = "";
                RoomTypeRow row = new RoomTypeRow();

                for (ChatsServiceBackend.RoomType roomType : response.body().types) {
                    // Trace for types A, B, C in group g1 and D in g2: header g1, row [A, B], row
                    // [C], header g2, row [D].
                    if (!lastGroup.equals(roomType.group)) {
                        lastGroup = Strings.nullToEmpty(roomType.group);

                        GroupHeader groupHeader = new GroupHeader();
                        groupHeader.title = lastGroup;

                        // A half-filled row is added before the next header; a full row was
                        // already added when its second cell was filled.
                        if (row.first != null && row.second == null) {
                            items.add(row);
                        }

                        items.add(groupHeader);

                        row = new RoomTypeRow();
                    }

                    RoomTypeItem item = new RoomTypeItem();
                    item.icon = roomType.icon;
                    item.name = roomType.name;
                    item.id = roomType.id;

                    // A row is added to the list as soon as it holds two types; a third type
                    // starts a fresh row that is added later.
                    if (row.first == null) {
                        row.first = item;
                    } else if (row.second == null) {
                        row.second = item;
                        items.add(row);
                    } else {
                        row = new RoomTypeRow();
                        row.first = item;
                    }
                }

                // Adds a trailing row that holds only one type; a row that was filled was already
                // added inside the loop.
                if (row.first != null && row.second == null) {
                    items.add(row);
                }

                adapter.setNewData(items);
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetRoomTypesRes> call, Throwable t) {
                loadingDialog.doDismiss();
                ToastUtils.showActivityToast(SelectRoomTypeActivity.this, "网络异常, 请稍后再试");
                finish();
            }
        });
    }
}
