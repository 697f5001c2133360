package platform.common

/**
 * Names which collection form is meant, array or list.
 */
enum class CollectionType {
    ARRAY,
    LIST
}
