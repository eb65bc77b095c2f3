/*
 * Empty class with no fields or methods; any meaning rests on its type alone.
 */
package com.obbevel.mygold.ad;

public class FeedAdReadyMessage {
}
