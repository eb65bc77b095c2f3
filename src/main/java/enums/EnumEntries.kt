package enums

/**
 * Wrapper list containing all values of the enum.
 */
interface EnumEntries<E : Enum<E>> : List<E>
