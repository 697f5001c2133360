package platform.common

/**
 * A named group of API flags; the server reports the numbers of the flags it grants per group name.
 */
abstract class ApiFlags(id: String) {
    val name: String = id
}
