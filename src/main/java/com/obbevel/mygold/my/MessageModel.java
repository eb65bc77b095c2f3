package com.obbevel.mygold.my;

/**
 * One entry of the user's message list (UsersServiceBackend.getMessageList).
 */
public class MessageModel {
}
