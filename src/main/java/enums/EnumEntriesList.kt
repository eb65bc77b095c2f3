/*
 * Wraps an enum constant array as a read-only list that finds elements by ordinal instead of
 * scanning, and serializes as a SerializedEnumEntries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : EnumEntries<T>, AbstractList<T>(), Serializable {

    private fun writeReplace(): Any = SerializedEnumEntries(entries)

    override val size: Int get() = entries.size
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // The ordinal is the index only if that slot holds this exact constant; an ordinal past
        // the array end yields null, so -1.
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
