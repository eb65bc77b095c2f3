/*
 * A plain holder of text fields and an int start and end, with no logic.
 */
package com.obbevel.kdvideo;

public class CalendarInfo {
    public String desc;
    public String button;
    public String title;
    public String rule;
    public String local;
    public int start;
    public int end;
}
