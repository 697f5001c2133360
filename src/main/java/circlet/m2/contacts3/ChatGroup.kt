package circlet.m2.contacts3

/**
 * A group of the chat list ([ChatListVm.tree]), shown under [name]; a [collapsed] group shows its name only until opened.
 */
data class ChatGroup(val name: String, val collapsed: Boolean = true)
