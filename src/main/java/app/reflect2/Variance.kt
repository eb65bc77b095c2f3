/*
 * Lists the three variance kinds a type parameter can declare.
 */
package app.reflect2

enum class Variance {
    INVARIANT, IN, OUT
}
