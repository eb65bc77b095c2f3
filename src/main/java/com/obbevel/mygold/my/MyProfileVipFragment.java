package com.obbevel.mygold.my;

import com.obbevel.mygold.chat.MyProfileFragment;

/**
 * The profile tab of the VIP layout of the main screen ("my_vip"): the profile page.
 */
public class MyProfileVipFragment extends MyProfileFragment {
}
