// Stand-in for the Baidu drama SDK's episode view holder (shrunk com.baidu.mobads.cpu.internal.drama.k): holds the episode's player.
package com.baidu.mobads.cpu.internal.drama;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.cpu.internal.j.a_2;

public class k_2 extends RecyclerView.ViewHolder {
    public a_2 c;

    public k_2(@NonNull View itemView) {
        super(itemView);
    }
}
