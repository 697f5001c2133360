package circlet.common.permissions

/**
 * Who a right may be granted to.
 */
enum class RightFlags { Member, Collaborator, Guest, App }
