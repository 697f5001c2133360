package circlet.m2.contacts.preview

/**
 * A piece of a contact's preview line.
 */
sealed class RichStringItem {
    data class Text(val text: String) : RichStringItem()
}
