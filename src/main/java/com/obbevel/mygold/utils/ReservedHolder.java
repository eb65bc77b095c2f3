/*
 * Declares an empty final class with no members.
 */
package com.obbevel.mygold.utils;

public final class ReservedHolder {
}
