package circlet.client.api

import circlet.platform.api.Ref

/** Name of a group conversation without a subject: the other members' full names, comma-separated. */
fun conversationName(users: List<Ref<TD_MemberProfile>>, context: ContactInfoContext): String =
    users.filter { it.id != context.me }.ifEmpty { users }
        .joinToString(", ") { it.resolveWith(context.resolver).englishFullName() }
