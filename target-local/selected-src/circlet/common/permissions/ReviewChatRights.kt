package circlet.common.permissions

/**
 * Rights of code review chats beyond the code review rights: none, so review chats follow the
 * code review rights.
 */
val reviewChatRights: Array<Right> = emptyArray()
