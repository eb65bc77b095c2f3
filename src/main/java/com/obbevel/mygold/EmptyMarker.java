/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.obbevel.mygold;

public final class EmptyMarker {
}
