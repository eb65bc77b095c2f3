/*
 * Lists the four declaration visibility levels, from public to private.
 */
package app.reflect2

enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
