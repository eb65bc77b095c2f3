/*
 * Fetches the game task list when the tab is created or becomes visible again and rebuilds one row
 * per task from the reply. Rows with status 1 get a click that sends GetRewardReq with the row's
 * index as id. After any claim reply the list is fetched again, so the shown statuses follow the
 * server.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.GamesServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The games tab; hosted alone by GameCenterActivity, which shows the back control of rootView.
 * Lists the server's game tasks; tapping a finished one (status 1) claims its reward by its place.
 */
public class GameCenterFragment extends BaseFragment {
    public View rootView;
    /**
     * Row labels picked directly by a task's status used as the index: 0, 1 and 2.
     */
    static final String[] STATUS = {"未完成", "领取", "已领取"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_center, container, false);
        loadTasks();
        return rootView;
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        // Re-fetches each time the tab comes back, so rows do not keep the status from the last
        // visit.
        loadTasks();
    }

    public final void loadTasks() {
        NetworkHelper.getApiRetrofit().create(GamesServiceBackend.class).getTasks().enqueue(new ActivityCallback<GamesServiceBackend.TasksResponse>(getActivity()) {
            @Override
            public void handleResponse(Call<GamesServiceBackend.TasksResponse> call, Response<GamesServiceBackend.TasksResponse> response) {
                // Without a body or a progress list the old rows stay as they are.
                if (response.body() != null && response.body().progress != null) showTasks(response.body());
            }
        });
    }

    private void showTasks(GamesServiceBackend.TasksResponse tasks) {
        ((TextView) rootView.findViewById(R.id.game_tasks_desc)).setText(tasks.desc);
        ViewGroup list = rootView.findViewById(R.id.game_tasks);
        // Cleared first so each load replaces the rows instead of appending to them.
        list.removeAllViews();
        for (int i = 0; i < tasks.progress.size(); i++) {
            GamesServiceBackend.State state = tasks.progress.get(i);
            TextView row = new TextView(getContext());
            row.setText(state.name + "  " + state.reward + "  " + STATUS[state.status]);
            // A new request object per row, captured by that row's listener, so each click claims
            // its own index.
            GamesServiceBackend.GetRewardReq req = new GamesServiceBackend.GetRewardReq();
            req.id = i;
            if (state.status == 1) row.setOnClickListener(v -> claim(req));
            list.addView(row);
        }
    }

    private void claim(GamesServiceBackend.GetRewardReq req) {
        NetworkHelper.getApiRetrofit().create(GamesServiceBackend.class).getReward(req).enqueue(new ActivityCallback<GamesServiceBackend.GetRewardRes>(getActivity()) {
            @Override
            public void handleResponse(Call<GamesServiceBackend.GetRewardRes> call, Response<GamesServiceBackend.GetRewardRes> response) {
                // The toast shows only for a positive amount, but the reload runs for every reply,
                // with or without a body.
                if (response.body() != null && response.body().amount > 0) ToastUtils.showRewardToast(getActivity(), "领取成功", "+" + response.body().amount + "金币");
                loadTasks();
            }
        });
    }
}
