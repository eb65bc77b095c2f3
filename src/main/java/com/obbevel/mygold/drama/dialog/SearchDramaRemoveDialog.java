/*
 * Full-screen dialog that checks which numeric drama IDs, typed by the user, DramaLoader reports
 * as removed. onCreate binds the layout and wires the search and export buttons to onClick. A
 * search parses the input, calls DramaLoader.filterMissingDramas, and its callback passes both
 * lists to showRemovedIds, which stores them and shows the result. Export copies the stored
 * removed list to the clipboard, so it works only after a search has finished.
 */
package com.obbevel.mygold.drama.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogSearchDramaRemoveBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.drama.DramaLoader;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ClickActionListener;

import java.util.ArrayList;
import java.util.List;

import helper.ClipboardUtils;

public class SearchDramaRemoveDialog extends BaseFullScreenPopupView implements ClickActionListener {
	public DialogSearchDramaRemoveBinding binding;
	/**
	 * Both lists stay null until the first search result arrives, and export checks for that.
	 */
	public List<Long> allIds;
	public List<Long> removedIds;

	public SearchDramaRemoveDialog(@NonNull Context context) {
		super(context);
	}

	private void showRemovedIds(List allIds, List removedIds) {
		this.allIds = allIds;
		this.removedIds = removedIds;
		if (allIds == null || removedIds == null) {
			return;
		}

		// Equal sizes mean every queried ID was reported, so a summary replaces the list.
		if (allIds.size() == removedIds.size()) {
			binding.tvResult.setText("全部下架");
		} else {
			binding.tvResult.setText("下架的id集合：\n" + removedIds.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so that late clicks hit onClick's null check and are ignored.
		binding = null;
	}

	public void bindClicks(@NonNull View... views) {
		ViewClickBinder.bindClickListener(this, views);
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.dialog_search_drama_remove;
	}

	@Override
	public void onClick(View v) {
		if (binding == null) {
			return;
		}
		if (v == binding.tvStartSearch) {
			String idsStr = "";
			if (binding.etInput.getText() != null) {
				idsStr = binding.etInput.getText().toString();
			}
			if (TextUtils.isEmpty(idsStr)) {
				ToastUtils.showToast(getContext(), "请输入查询头条 id 集合");
				return;
			}
			List<Long> ids = new ArrayList<>();
			// Pieces are parsed without trimming. "12,34" gives [12, 34], but "12, 34" fails on "
			// 34", and the whole search stops with a toast.
			if (idsStr.contains(",")) {
				String[] idsAry = idsStr.split(",");
				if (idsAry != null && idsAry.length > 0) {
					for (String s : idsAry) {
						try {
							ids.add(Long.parseLong(s));
						} catch (NumberFormatException ignored) {
							ToastUtils.showToast(getContext(), s + " 类型格式 不对");
							return;
						}
					}
				}
			} else {
				try {
					ids.add(Long.parseLong(idsStr));
				} catch (NumberFormatException ignored) {
					ToastUtils.showToast(getContext(), idsStr + " 类型格式 不对");
					return;
				}
			}
			if (ids.size() <= 0) {
				return;
			}
			// The callback's list is shown against the full parsed list.
			DramaLoader.filterMissingDramas(getContext(), ids, ids2 -> showRemovedIds(ids, ids2));
		} else if (v == binding.tvExport) {
			// There is nothing to export before a search, or when every ID was removed.
			if (allIds == null || removedIds == null) {
				return;
			}
			if (allIds.size() == removedIds.size()) {
				ToastUtils.showToast(getContext(), "全部下架，不需要导出");
				return;
			}

			ToastUtils.showToast(getContext(), "结果已复制到粘贴板");
			ClipboardUtils.copyText(removedIds.toString());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		binding = DialogSearchDramaRemoveBinding.bind(getPopupImplView());
		bindClicks(binding.tvStartSearch, binding.tvExport);
	}
}
