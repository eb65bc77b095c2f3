/*
 * Serialized form of an enum entries list that keeps only the array's enum class and rebuilds the
 * list from that class's constants when read back.
 */
package enums

import java.io.Serializable

class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<E>

    @Suppress("UNUSED")
    private fun readResolve(): Any {
        return enumEntries(enumClass.getEnumConstants())
    }

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
