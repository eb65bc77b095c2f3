/*
 * Plain carrier of a rating prompt: a title and three option texts, all public and all possibly
 * null.
 */
package com.obbevel.mygold.message;

/**
 * Server request to ask the user for a rating: a title and three menu options.
 */
public class GoRateMessage {
    public String title;
    public String option0;
    public String option1;
    public String option2;
}
