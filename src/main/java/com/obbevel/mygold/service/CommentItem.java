/*
 * Plain carrier of one comment's fields. Counts are split between types: like and replycount are
 * ints, while count and stars are strings.
 */
package com.obbevel.mygold.service;

/**
 * One comment of a video as the server sends it: index 0 is a top-level comment, 1 and 2 are
 * replies and 3 is the "more replies" row; state 4 marks a comment the server did not publish.
 */
public class CommentItem {
    public String id;
    public String rowid;
    public String vid;
    public String comment;
    public String date;
    public String fromuid;
    public String fromnickname;
    public String fromavatar;
    public String touid;
    public String tonickname;
    public String stars;
    public int like;
    public int index;
    public int replycount;
    public int state;
    public String count;
}
