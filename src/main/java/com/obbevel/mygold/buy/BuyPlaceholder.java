/*
 * Empty class in the buy package, with no fields or methods.
 */
package com.obbevel.mygold.buy;

public class BuyPlaceholder {
}
