/*
 * Shows one chat room's settings and lets the user edit, join, leave or share it, with the room
 * identified by the "type" and "id" extras. Every onResume calls loadRoomInfo, which fetches the
 * room through the ChatsServiceBackend Retrofit service and stores the result in roomInfo. It then
 * switches the screen between an owner layout and a member or visitor layout, and the click
 * handlers read roomInfo to decide what the bottom button and the type picker do. Name, avatar and
 * tag edits all go through updateRoom, which sets skipNextResume and reloads by itself after a
 * successful change. The join, delete and update callbacks end by reloading, opening the chat
 * room, finishing this screen or showing a message.
 */
package com.obbevel.mygold.chat;

import ui.popup.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.kongzue.dialog.util.BaseDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.BaseRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.DeleteRoomReq;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.DeleteRoomRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetInfoRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.JoinRoomRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.RequestRoomReq;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.UpdateRoomReq;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.UiHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import events.NavigateEvent;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.CustomDialog;
import picker.PictureSelectHelper;

import retrofit2.Call;
import retrofit2.Response;

public class RoomSettingActivity extends BaseActivity {
  /**
   * Taken from the launching intent's "type" extra, sent unchanged in every request, and forwarded
   * under the same key to ChatRoomActivity and RoomDescActivity.
   */
  private String roomType;
  /**
   * Taken from the "id" extra; it is also the text in the number field, the copied clipboard text
   * and part of the local silent-mode key, so each room keeps its own switch state.
   */
  private String roomId;
  /**
   * Last body from getRoomInfo, and null until the first response arrives, so each click handler
   * that reads it checks for null first. It is assigned before the success check, so a failed
   * response can leave it null just before the screen finishes.
   */
  private GetInfoRes roomInfo;
  // Set by an update request so the next onResume does not reload the room info.
  private boolean skipNextResume;
  /**
   * Created on the first avatar pick and reused for later uploads from this screen.
   */
  private ChatFileUploader avatarUploader;

  /**
   * Sends only roomId and roomType. Here success means body.status == 0, which finishes this
   * screen; the join and update callbacks test body.error instead. A transport error, non-2xx
   * reply or empty body shows a generic network toast, and any other status shows the server's
   * message while the screen stays open.
   */
  private void deleteRoom() {
    DeleteRoomReq deleteRoomReq = new DeleteRoomReq();
    deleteRoomReq.roomId = roomId;
    deleteRoomReq.roomType = roomType;
    NetworkHelper.getApiRetrofit()
        .create(ChatsServiceBackend.class)
        .deleteRoom(deleteRoomReq)
        .enqueue(
            new ActivityCallback<DeleteRoomRes>(RoomSettingActivity.this) {

              @Override
              public void handleFailure(Call<DeleteRoomRes> call, Throwable t) {
                ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常请稍后再试");
              }

              @Override
              public void handleResponse(
                  Call<DeleteRoomRes> call, Response<DeleteRoomRes> response) {
                if (!response.isSuccessful() || response.body() == null) {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常请稍后再试");
                  return;
                }
                if (response.body().status == 0) {
                  finish();
                } else {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, response.body().message);
                }
              }
            });
  }

  /**
   * Without a base login it calls loginWithWechat and returns without sending anything, so the
   * user has to tap again afterwards to send the request.
   */
  private void joinRoom() {
    if (!AppServer.hasBaseLogged()) {
      loginWithWechat();
      return;
    }
    RequestRoomReq requestRoomReq = new RequestRoomReq();
    requestRoomReq.roomId = roomId;
    requestRoomReq.roomType = roomType;
    NetworkHelper.getApiRetrofit()
        .create(ChatsServiceBackend.class)
        .joinRoom(requestRoomReq)
        .enqueue(
            new ActivityCallback<JoinRoomRes>(RoomSettingActivity.this) {
              @Override
              public void handleFailure(Call<JoinRoomRes> call, Throwable t) {
                ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常，请稍后再试");
              }

              @Override
              public void handleResponse(Call<JoinRoomRes> call, Response<JoinRoomRes> response) {
                if (!response.isSuccessful() || response.body() == null) {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常，请稍后再试");
                  return;
                }
                // A nonzero error is a refusal, shown in a dialog the user must acknowledge rather
                // than a passing toast.
                if (response.body().error != 0) {
                  MessageDialog.show(RoomSettingActivity.this, "提示", response.body().message, "确定");
                  return;
                }

                // hasJoin means membership took effect at once, so the chat room opens with the
                // same type and id extras and this screen finishes. Otherwise the request is
                // pending, and the reload lets the bottom button label follow the status the
                // server now reports.
                if (response.body().hasJoin) {
                  Intent intent = new Intent(RoomSettingActivity.this, ChatRoomActivity.class);
                  intent.putExtra("type", roomType);
                  intent.putExtra("id", roomId);
                  startActivity(intent);
                  finish();
                } else {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "已发起申请");
                  loadRoomInfo();
                }
              }
            });
  }

  /**
   * Fetches the room, passing true as the third argument, and repaints every field from the
   * result. A failed call, non-2xx reply or empty body finishes the screen, because nothing here
   * can be shown without roomInfo. Nullable text goes through nullToEmpty, so missing values
   * appear as empty text.
   */
  private void loadRoomInfo() {
    NetworkHelper.getApiRetrofit()
        .create(ChatsServiceBackend.class)
        .getRoomInfo(roomType, roomId, true)
        .enqueue(
            new ActivityCallback<GetInfoRes>(RoomSettingActivity.this) {
              @Override
              public void handleResponse(Call<GetInfoRes> call, Response<GetInfoRes> response) {
                roomInfo = response.body();
                if (!response.isSuccessful() || roomInfo == null) {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常,请稍后再试");
                  finish();
                  return;
                }
                TextView name = findViewById(R.id.name);
                name.setText(Strings.nullToEmpty(roomInfo.name));
                ImageView avatar = findViewById(com.alralin.empay.R.id.avatar);
                // The image is loaded only when a URL is present; otherwise the view keeps the
                // image it already had.
                if (!Strings.isNullOrEmpty(roomInfo.avatar)) {
                  NetworkHelper.getPicasso().load(roomInfo.avatar).into(avatar);
                }
                TextView number = findViewById(R.id.number);
                number.setText(Strings.nullToEmpty(roomId));

                TextView typeText = findViewById(R.id.type_text);
                // The tag and new-member hints use INVISIBLE rather than GONE, so an empty hint
                // still holds its space and the layout does not shift.
                if (Strings.isNullOrEmpty(roomInfo.tag)) {
                  typeText.setVisibility(View.INVISIBLE);
                } else {
                  typeText.setVisibility(View.VISIBLE);
                  typeText.setText(roomInfo.tag);
                }

                TextView descText = findViewById(R.id.desc_text);
                descText.setText(Strings.nullToEmpty(roomInfo.desc));

                // Owners see the edit controls, the income box and today's and total income, while
                // the other branch hides them. The bottom button label follows the same order the
                // delete click handler uses: owner first, then status 0, then status 2, then
                // everything else.
                if (roomInfo.owner) {
                  findViewById(R.id.update_image).setVisibility(View.VISIBLE);
                  findViewById(R.id.update_name).setVisibility(View.VISIBLE);
                  findViewById(R.id.income_box).setVisibility(View.VISIBLE);
                  findViewById(R.id.update_type_enable).setVisibility(View.VISIBLE);
                  TextView todayIncome = findViewById(R.id.day_income);
                  todayIncome.setText(Strings.nullToEmpty(roomInfo.todayIncome));

                  TextView totalIncome = findViewById(R.id.total_income);
                  totalIncome.setText(Strings.nullToEmpty(roomInfo.totalIncome));

                  TextView deleteText = findViewById(R.id.delete_text);
                  deleteText.setText("解散群聊");

                } else {
                  findViewById(R.id.update_image).setVisibility(View.GONE);
                  findViewById(R.id.update_name).setVisibility(View.GONE);
                  findViewById(R.id.update_type_enable).setVisibility(View.GONE);

                  TextView deleteText = findViewById(R.id.delete_text);

                  // Status 0 counts as a current member and 2 as a pending request; every other
                  // value, including unknown ones, offers joining.
                  if (roomInfo.status == 0) {
                    deleteText.setText("退出群聊");
                  } else if (roomInfo.status == 2) {
                    deleteText.setText("取消申请");
                  } else {
                    deleteText.setText("加入群聊");
                  }

                  findViewById(R.id.income_box).setVisibility(View.GONE);
                }
                TextView newMessage = findViewById(R.id.new_message);
                if (Strings.isNullOrEmpty(roomInfo.newMembers)) {
                  newMessage.setVisibility(View.INVISIBLE);
                } else {
                  newMessage.setVisibility(View.VISIBLE);
                  newMessage.setText(roomInfo.newMembers);
                }
                TextView memberText = findViewById(R.id.member_text);
                // Both counts are concatenated as they arrive, so 5 members out of a maximum of
                // 100 give a label ending in (5/100).
                memberText.setText("群成员(" + roomInfo.members + "/" + roomInfo.maxMembers + ")");
              }

              @Override
              public void handleFailure(Call<GetInfoRes> call, Throwable t) {
                ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常,请稍后再试");
                finish();
              }
            });
  }

  /**
   * Builds an update whose only changed field is the avatar URL returned by the upload, alongside
   * the room's id and type.
   */
  private void updateAvatar(String avatar) {
    UpdateRoomReq req = new UpdateRoomReq();
    req.avatar = avatar;
    req.roomId = roomId;
    req.roomType = roomType;
    updateRoom(req);
  }

  /**
   * Opens the description editor with request code 2. onActivityResult reloads only when the
   * editor returns result code 2 with a non-null Intent.
   */
  private void openRoomDesc() {
    Intent intent = new Intent(RoomSettingActivity.this, RoomDescActivity.class);
    intent.putExtra("type", roomType);
    intent.putExtra("id", roomId);
    startActivityForResult(intent, 2);
  }

  /**
   * Shared path for name, avatar and tag changes. The flag is set before the call is queued: when
   * this runs from onActivityResult, the framework calls onResume next, and the flag stops that
   * resume from starting a second load while the update is in flight. Error 0 shows a toast and
   * reloads so the saved value appears; any other error shows the server message and leaves the
   * screen unchanged.
   */
  private void updateRoom(UpdateRoomReq req) {
    skipNextResume = true;
    NetworkHelper.getApiRetrofit()
        .create(ChatsServiceBackend.class)
        .updateRoom(req)
        .enqueue(
            new ActivityCallback<BaseRes>(RoomSettingActivity.this) {
              @Override
              public void handleFailure(Call<BaseRes> call, Throwable t) {
                ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常,请稍后再试");
              }

              @Override
              public void handleResponse(Call<BaseRes> call, Response<BaseRes> response) {
                if (!response.isSuccessful() || response.body() == null) {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "网络异常请稍后再试");
                  return;
                }
                if (response.body().error == 0) {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, "修改成功");
                  loadRoomInfo();
                } else {
                  ToastUtils.showActivityToast(RoomSettingActivity.this, response.body().message);
                }
              }
            });
  }

  /**
   * Builds an update whose only changed field is the name; the input dialog has already capped it
   * at 12 characters and turned away empty text.
   */
  private void updateRoomName(String name) {
    UpdateRoomReq req = new UpdateRoomReq();
    req.name = name;
    req.roomId = roomId;
    req.roomType = roomType;
    updateRoom(req);
  }

  /**
   * Opens the type picker with request code 1 only once roomInfo has loaded and marks the user as
   * owner. This check blocks non-owners and taps made before the first load.
   */
  private void chooseRoomType() {
    if (roomInfo != null && roomInfo.owner) {
      startActivityForResult(new Intent(RoomSettingActivity.this, SelectRoomTypeActivity.class), 1);
    }
  }

  /**
   * Branches on resultCode, not requestCode. The type picker must therefore finish with result
   * code 1 and put its choice under "typeId", and the description screen must finish with result
   * code 2. Any other code, or a null Intent, does nothing.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 1 && data != null) {
      // The chosen type id is sent as the room's tag; if the extra is missing, the tag field stays
      // null.
      String typeId = data.getStringExtra("typeId");
      UpdateRoomReq req = new UpdateRoomReq();
      req.roomId = roomId;
      req.roomType = roomType;
      req.tag = typeId;
      updateRoom(req);
    } else if (resultCode == 2 && data != null) {
      loadRoomInfo();
    }
  }

  /**
   * Reads the room identity, wires each click handler and the silent switch, and leaves the first
   * load to onResume, which the framework calls after onCreate.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the value is already true while the base class runs its
    // own creation steps.
    permissionInitEnabled = true;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_room_setting);
    UiHelper.attach(this);
    roomType = getIntent().getStringExtra("type");
    roomId = getIntent().getStringExtra("id");
    findViewById(com.alralin.empay.R.id.back_btn)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                report("back", "ButtonClick", null);
                finish();
              }
            });
    findViewById(R.id.update_image)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                uploadAvatar();
              }
            });
    findViewById(R.id.update_type)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                chooseRoomType();
              }
            });
    findViewById(R.id.update_desc)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                openRoomDesc();
              }
            });
    findViewById(R.id.update_name)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The hint states the 12-character limit, and setMAX_LENGTH(12) below enforces it
                // in the field itself.
                InputDialog inputDialog =
                    InputDialog.show(
                        RoomSettingActivity.this,
                        "修改群名称",
                        "输入群名称，不超过12个字",
                        "确定",
                        "取消");
                inputDialog.setInputInfo(new InputInfo().setMAX_LENGTH(12).setMultipleLines(false));
                inputDialog.setOnOkButtonClickListener(
                    new OnInputDialogButtonClickListener() {
                      @Override
                      public boolean onClick(BaseDialog dialog, View v, String inputText) {
                        // An empty name is rejected
                        if (Strings.isNullOrEmpty(inputText)) {
                          return true;
                        }
                        // This only queues the request; the user learns the outcome later from a
                        // toast and, on success, a reload.
                        updateRoomName(inputText);
                        return false;
                      }
                    });
              }
            });
    findViewById(R.id.delete)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Taps before the first load are ignored, because the action depends on ownership
                // and status.
                if (roomInfo == null) {
                  return;
                }
                // Uses the same branch order as the label set in loadRoomInfo, so the dialog
                // matches the button text for the same roomInfo. Owners get the dissolve dialog,
                // status 0 the quit dialog and status 2 the withdraw dialog, while any other
                // status calls joinRoom directly with no confirmation.
                if (roomInfo.owner) {
                  MessageDialog.show(
                          RoomSettingActivity.this,
                          "解散群聊",
                          "解散后此群将关闭，所有成员均无法再看到此群内的消息",
                          "确定" + "解散群聊",
                          "取消")
                      .setOnOkButtonClickListener(
                          (baseDialog, v1) -> {
                            return onDissolveConfirm(baseDialog, v1);
                          })
                      .setOnCancelButtonClickListener(
                          (baseDialog, v12) -> {
                            return onDissolveCancel(baseDialog, v12);
                          })
                      .setButtonPositiveTextInfo(new TextInfo()
                              .setBold(false)
                              .setFontColor(getResources().getColor(R.color.main_color)))
                      .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
                } else if (roomInfo.status == 0) {
                  MessageDialog.show(
                          RoomSettingActivity.this,
                          "退出群聊",
                          "退出后将不能再收到此群信息，加入需要重新申请",
                          "确定" + "退出群聊",
                          "取消")
                      .setOnOkButtonClickListener(
                          (baseDialog, v1) -> {
                            return onQuitConfirm(baseDialog, v1);
                          })
                      .setOnCancelButtonClickListener(
                          (baseDialog, v12) -> {
                            return onQuitCancel(baseDialog, v12);
                          })
                      .setButtonPositiveTextInfo(new TextInfo()
                              .setBold(false)
                              .setFontColor(getResources().getColor(R.color.main_color)))
                      .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
                } else if (roomInfo.status == 2) {
                  MessageDialog.show(
                          RoomSettingActivity.this,
                          "取消申请",
                          "正在等待群主审核，是否取消申请？",
                          "确定" + "取消申请",
                          "取消")
                      .setOnOkButtonClickListener(
                          (baseDialog, v13) -> {
                            return onCancelRequestConfirm(baseDialog, v13);
                          })
                      .setOnCancelButtonClickListener(
                          (baseDialog, v14) -> {
                            return onCancelRequestCancel(baseDialog, v14);
                          })
                      .setButtonPositiveTextInfo(new TextInfo()
                              .setBold(false)
                              .setFontColor(getResources().getColor(R.color.main_color)))
                      .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
                } else {
                  joinRoom();
                }
              }

              // Each handler returns false, which lets the dialog close. Every confirm action
              // calls deleteRoom.
              private boolean onCancelRequestConfirm(BaseDialog baseDialog, View v) {
                deleteRoom();
                return false;
              }

              private boolean onCancelRequestCancel(BaseDialog baseDialog, View v1) {
                return false;
              }

              private boolean onQuitConfirm(BaseDialog baseDialog, View v) {
                deleteRoom();
                return false;
              }

              private boolean onQuitCancel(BaseDialog baseDialog, View v1) {
                return false;
              }

              private boolean onDissolveConfirm(BaseDialog baseDialog, View v) {
                deleteRoom();
                return false;
              }

              private boolean onDissolveCancel(BaseDialog baseDialog, View v1) {
                return false;
              }
            });

    findViewById(R.id.manage_members)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // This screen only posts a "members" navigation event with the type and id on the
                // default EventBus; it does not open a members screen itself.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("members", roomType, roomId));
              }
            });
    findViewById(R.id.share)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Shows a custom dialog from the share layout; its close button and its action
                // button both dismiss it first.
                CustomDialog.show(
                        RoomSettingActivity.this,
                        R.layout.share_withwechat_dlg,
                        new CustomDialog.OnBindView() {
                          @Override
                          public void onBind(CustomDialog dialog, View view) {
                            view.findViewById(R.id.close)
                                .setOnClickListener(
                                    new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                        dialog.doDismiss();
                                      }
                                    });
                            view.findViewById(R.id.button)
                                .setOnClickListener(
                                    new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                        dialog.doDismiss();
                                        // The share event carries roomInfo.shareText, or an empty
                                        // string if the room has not loaded yet.
                                        org.greenrobot.eventbus.EventBus.getDefault()
                                            .post(
                                                new NavigateEvent(
                                                    "share_wx",
                                                    roomInfo != null
                                                        ? roomInfo.shareText
                                                        : ""));
                                      }
                                    });
                          }
                        });
              }
            });
    ImageView avatar = findViewById(com.alralin.empay.R.id.avatar);
    avatar.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A preview needs a loaded, non-empty avatar URL; until then taps do nothing.
            if (roomInfo == null || Strings.isNullOrEmpty(roomInfo.avatar)) {
              return;
            }
            PictureSelectHelper.previewPicture(RoomSettingActivity.this, roomInfo.avatar);
          }
        });
    findViewById(R.id.number_box)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                report("copy", "ButtonClick", null);
                // The room id is both the clip label and its text. Any Throwable from the
                // clipboard service is printed and swallowed, so a failed copy cannot crash the
                // screen.
                if (!Strings.isNullOrEmpty(roomId)) {
                  try {
                    ClipboardManager clipboard =
                        (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(roomId, roomId);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showActivityToast(RoomSettingActivity.this, "已复制到剪切板");
                  } catch (Throwable throwable) {
                    throwable.printStackTrace();
                  }
                }
              }
            });
    SwitchCompat silent = findViewById(R.id.silent);
    // The initial state comes from the multi-process default MMKV store, keyed by room id and
    // defaulting to false. It is set before the listener is attached, so restoring it fires no
    // report and no server call.
    silent.setChecked(
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
            .getBoolean("rooom_silent:" + roomId, false));
    silent.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            report(
                isChecked ? "isSilent" : "notSilent",
                "keepSilent",
                ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId)));
            // The server call is fire-and-forget: both callbacks are empty, so a failure is not
            // shown and the switch is not reverted.
            NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class)
                .keepSilent(roomType, roomId, isChecked)
                .enqueue(
                    new ActivityCallback<Void>(RoomSettingActivity.this) {
                      @Override
                      public void handleFailure(Call<Void> call, Throwable t) {}

                      @Override
                      public void handleResponse(Call<Void> call, Response<Void> response) {}
                    });
            // The local value is written right after the request is queued, without waiting for a
            // reply, so the next visit shows the user's last choice even if the server call
            // failed.
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
                .putBoolean("rooom_silent:" + roomId, isChecked)
                .commit();
          }
        });
  }

  /**
   * Reloads the room every time the screen resumes, except once right after updateRoom set the
   * flag. The flag is cleared here, so only a single resume is skipped.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (skipNextResume) {
      skipNextResume = false;
      return;
    }
    loadRoomInfo();
  }

  private void uploadAvatar() {
    // The uploader is created lazily on first use and then kept for the life of the activity.
    if (avatarUploader == null) {
      avatarUploader = new ChatFileUploader();
    }
    PictureSelectHelper.selectPictures(
        this,
        true,
        true,
        false,
        true,
        0,
        new OnResultCallbackListener<LocalMedia>() {

          @Override
          public void onCancel() {}

          @Override
          public void onResult(ArrayList<LocalMedia> result) {
            // An empty selection does nothing, and only the first picked item is used.
            if (result.isEmpty()) {
              return;
            }
            LocalMedia localMedia = result.get(0);
            String path = "";
            // Prefers the cropped file, then the compressed one, then the original path, so the
            // upload uses the most processed version available.
            if (localMedia.isCut()) {
              path = localMedia.getCutPath();
            } else if (localMedia.isCompressed()) {
              path = localMedia.getCompressPath();
            } else {
              path = localMedia.getPath();
            }

            // A loading popup with no animation or shadow ignores taps outside it and stays up
            // until the upload callback dismisses it, on both success and failure.
            BasePopupView loadingPopup =
                new XPopup.Builder(RoomSettingActivity.this)
                    .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(Boolean.TRUE)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .asLoading(null, R.layout.loading)
                    .show();

            avatarUploader.startUpload(
                RoomSettingActivity.this,
                path,
                localMedia.getMimeType(),
                new ChatFileUploader.UploadCallback() {
                  @Override
                  public void onResult(boolean success, String msg, String fileUrl) {
                    loadingPopup.dismiss();
                    // On success the returned URL goes through updateAvatar and updateRoom, whose
                    // success path reloads the screen. On failure the uploader's message is shown
                    // and the avatar stays unchanged.
                    if (success) {
                      updateAvatar(fileUrl);
                    } else {
                      ToastUtils.showActivityToast(RoomSettingActivity.this, msg);
                    }
                  }
                });
          }
        });
  }
}
