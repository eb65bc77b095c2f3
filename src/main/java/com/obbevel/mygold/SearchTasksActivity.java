/*
 * Lists search-word tasks in a two-column grid, together with the user's reward and progress, all
 * fetched from the backend. loadTasks requests the task info and fills the header views. It
 * replaces the list only when the reply has words. Tapping a word sends its url, note, word and
 * interval to SearchTaskWebActivity, which does the timed browsing. The list is reloaded with the
 * refresh flag set on creation and on a title tap, and without it on every resume.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.SearchTaskServiceBackend;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import app.log.AppLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTasksActivity extends BaseActivity {
    public RecyclerView wordList;
    public QuickAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tasks);

        findViewById(R.id.money_income_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported with an event name and a target before it is acted on.
                report("click", "close", null);
                finish();
            }
        });
        findViewById(R.id.world_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "reload", null);
                // Tapping the title forces a refresh, sending flag 1 to the backend.
                loadTasks(true);
            }
        });

        adapter = new QuickAdapter(null);
        wordList = findViewById(R.id.logs);
        wordList.setLayoutManager(new GridLayoutManager(this, 2));
        wordList.setAdapter(adapter);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in holds SearchWord items, so the cast matches the data given
                // through setNewData.
                SearchTaskServiceBackend.SearchWord word = (SearchTaskServiceBackend.SearchWord) adapter.getItem(position);

                report("OnItemClick", "", ImmutableMap.of("word", Strings.nullToEmpty(word.word), "url", Strings.nullToEmpty(word.url)));

                Intent intent = new Intent(SearchTasksActivity.this, SearchTaskWebActivity.class);
                intent.putExtra("url", word.url);
                intent.putExtra("note", word.note);
                intent.putExtra("word", word.word);
                // These extra keys must match the ones SearchTaskWebActivity reads in onCreate.
                intent.putExtra("interval", word.interval);

                startActivity(intent);
            }
        });
        // onResume follows onCreate, so on first launch both a refresh load and a plain load are
        // sent.
        loadTasks(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up progress changes after returning from a task page.
        loadTasks(false);
    }

    public final void loadTasks(boolean refresh) {
        // The boolean is sent as 1 for refresh and 0 otherwise.
        Call<SearchTaskServiceBackend.TaskInfo> taskInfoCall = NetworkHelper.getApiRetrofit().create(SearchTaskServiceBackend.class).getTaskInfo(refresh ? 1 : 0);
        taskInfoCall.enqueue(new ActivityCallback<SearchTaskServiceBackend.TaskInfo>(this) {
            @Override
            public void onFailure(Call<SearchTaskServiceBackend.TaskInfo> call, Throwable t) {
                ToastUtils.showActivityToast(SearchTasksActivity.this, "网络异常：" + t.getMessage());
                AppLogger.error("SearchTasksActivity loadData failed2,%s", t.getMessage());
            }

            @Override
            public void onResponse(Call<SearchTaskServiceBackend.TaskInfo> call, Response<SearchTaskServiceBackend.TaskInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchTaskServiceBackend.TaskInfo info = response.body();

                    TextView reward = findViewById(R.id.coin_note);
                    reward.setText(info.reward);

                    TextView desc = findViewById(com.alralin.empay.R.id.desc);
                    desc.setText(Html.fromHtml(Strings.nullToEmpty(info.desc)));

                    ProgressBar progressBar = findViewById(com.alralin.empay.R.id.progress);
                    progressBar.setProgress(info.progress);

                    TextView progressText = findViewById(R.id.progress_text);
                    progressText.setText(Html.fromHtml(Strings.nullToEmpty(info.progressText)));

                    // A null or empty word list leaves the current items in place rather than
                    // clearing the grid.
                    if (info.words != null && !info.words.isEmpty())
                        adapter.setNewData(info.words);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "网络异常：" + response.message());
                    AppLogger.error("SearchTasksActivity loadData failed1,%s", response.message());
                }

                // This runs after both success and error replies, so the grid is hidden only while
                // the adapter has no items.
                wordList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public final class QuickAdapter extends BaseQuickAdapter<SearchTaskServiceBackend.SearchWord, BaseViewHolder> {

        public QuickAdapter(List<SearchTaskServiceBackend.SearchWord> data) {
            super(R.layout.item_search_word, data);
        }

        @Override
        public void convert(BaseViewHolder holder, SearchTaskServiceBackend.SearchWord t) {
            // Rows are recycled, so both branches set the flag's visibility and the text color.
            // Flag 1 shows the marker in the main color, and any other value hides it and uses
            // normal text.
            if (t.flag == 1) {
                holder.setVisible(R.id.flag, true);
                holder.setTextColor(com.kwad.sdk.R.id.text, SearchTasksActivity.this.getResources().getColor(R.color.main_color));
            } else {
                holder.setGone(R.id.flag, true);
                holder.setTextColor(com.kwad.sdk.R.id.text, SearchTasksActivity.this.getResources().getColor(R.color.textNormal));
            }
            holder.setText(com.kwad.sdk.R.id.text, t.word);
        }
    }
}
