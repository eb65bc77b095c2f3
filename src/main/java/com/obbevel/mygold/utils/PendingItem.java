package com.obbevel.mygold.utils;

/** An item the chat room holds back until it can be shown; the room only keeps a list of them. */
public class PendingItem {
}
