/*
 * Holds one incoming chat message; ChatFragment matches its roomType and roomId to a chat row and
 * shows its title, desc and microtime.
 */
package com.obbevel.mygold.chat;

public class ChatMessage {
    public String uid;
    public int icon;
    public String msgType;
    public String title;
    public String desc;
    public String type;
    public String microtime;
    public String roomType;
    public String roomId;
    public String action;
    public String param0;
    public String param1;
}
