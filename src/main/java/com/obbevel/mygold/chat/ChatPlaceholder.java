/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.obbevel.mygold.chat;

public class ChatPlaceholder {
}
