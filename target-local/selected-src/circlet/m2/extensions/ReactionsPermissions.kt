package circlet.m2.extensions

/**
 * Viewing and adding reactions are granted separately.
 */
data class ReactionsPermissions(val canViewReactions: Boolean, val canAddReactions: Boolean)
