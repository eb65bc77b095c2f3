package enums

/**
 * Returns an [EnumEntries] list for all enum constants defined in the given [entries] array.
 * The order of the list corresponds to the order of the array.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
