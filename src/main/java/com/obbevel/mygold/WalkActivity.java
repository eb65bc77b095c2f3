package com.obbevel.mygold;

import androidx.appcompat.app.AppCompatActivity;

/** Screen MainActivityV2 opens for the "walk" action. */
public class WalkActivity extends AppCompatActivity {
}
