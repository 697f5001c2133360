package circlet.common.permissions

/**
 * Rights of global chats beyond the other global rights: none, so those chats follow the global rights.
 */
val globalChatRights: Array<Right> = emptyArray()
