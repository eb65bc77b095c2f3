/*
 * Callbacks an episode dialog forwards to its owner: attach, detach, episode change or selection,
 * and page selection.
 */
package com.baidu.mobads.cpu.internal.dialog;

public interface EpisodeDialogListener {
    void onAttached();                       //EpisodeDialog已附加
    void onEpisodeChanged(int arg1);
    void onDetached();                       //EpisodeDialog已分离
    void onEpisodeSelected(int arg1);        //选中某一剧集
    void onPageSelected(int arg1);
}
