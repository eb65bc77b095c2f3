/*
 * Empty marker interface in this package; it declares no methods.
 */
package com.obbevel.mygold.buy;

public interface Reportable {
}
