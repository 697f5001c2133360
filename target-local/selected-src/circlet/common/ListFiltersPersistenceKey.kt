package circlet.common

/**
 * Where a list's filters are saved: its text ([toString]) is the persistence key.
 */
interface ListFiltersPersistenceKey
