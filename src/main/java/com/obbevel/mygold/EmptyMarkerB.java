/*
 * Declares an empty final class that carries no fields or methods.
 */
package com.obbevel.mygold;

public final class EmptyMarkerB {}
