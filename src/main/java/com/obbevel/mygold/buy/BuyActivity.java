/*
 * Inflates its binding and places ViPBuyFragment in the layout's container.
 */
package com.obbevel.mygold.buy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.mygold.databinding.ActivityBuy2Binding;

/**
 * The VIP purchase page on its own: hosts ViPBuyFragment, which closes this activity when the
 * user leaves or the order is done.
 */
public class BuyActivity extends AppCompatActivity {
    public ActivityBuy2Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuy2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one; commitNow adds it at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.layout.getId(), new ViPBuyFragment())
                    .commitNow();
        }
    }
}
