package circlet.common.permissions

/**
 * Rights of blog chats beyond the other global rights: none, so those chats follow the global rights.
 */
val blogChatRights: Array<Right> = emptyArray()
