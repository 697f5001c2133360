package circlet.client.api

/** How the chat list collapses contacts: not at all, the read ones, or all of them. */
enum class CollapseContacts { None, Read, All }
