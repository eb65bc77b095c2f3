/*
 * Adds nothing; all of its behaviour comes from BaseWXPayEntryActivity.
 */
package com.obbevel.hongbaokd.wxapi;

import com.obbevel.mygold.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
