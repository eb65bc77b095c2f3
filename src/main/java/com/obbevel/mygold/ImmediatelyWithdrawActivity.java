package com.obbevel.mygold;

import androidx.appcompat.app.AppCompatActivity;

/** Screen MainActivityV2 opens for the "withdrawV2" action. */
public class ImmediatelyWithdrawActivity extends AppCompatActivity {
}
