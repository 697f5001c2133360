package circlet.platform.api.customFields

/**
 * The kinds of [ExtendedTypeScope].
 */
enum class ExtendedTypeScopeType { Org, Project }
