/*
 * Adds nothing; all of its behaviour comes from BaseWXEntryActivity.
 */
package com.obbevel.hongbaokd.wxapi;

import com.obbevel.mygold.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
