/*
 * Declares an empty non-final class, so other classes may extend it.
 */
package com.obbevel.mygold;

public class EmptyMarkerC {}
