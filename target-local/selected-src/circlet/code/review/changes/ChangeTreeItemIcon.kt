package circlet.code.review.changes

/** The mark a changed file gets in a changes tree. */
sealed class ChangeTreeItemIcon {
    object Added : ChangeTreeItemIcon()
    object Deleted : ChangeTreeItemIcon()
    object Modified : ChangeTreeItemIcon()
    object Conflict : ChangeTreeItemIcon()
    data class Renamed(val oldPath: String?) : ChangeTreeItemIcon()
}
