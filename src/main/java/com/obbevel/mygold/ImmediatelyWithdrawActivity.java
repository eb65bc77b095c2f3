package com.obbevel.mygold;

import com.obbevel.mygold.chat.ChatDoWithdrawV2Activity;

/** Screen MainActivityV2 opens for the "withdrawV2" action: the v2 withdraw page. */
public class ImmediatelyWithdrawActivity extends ChatDoWithdrawV2Activity {
}
