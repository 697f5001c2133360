/*
 * Turns OAuth scopes and permission contexts into text. XScope.serialize writes each grant's
 * context and rightCode joined by a colon, with grants separated by single spaces.
 * PermissionContextIdentifier.serialize writes a kind prefix and, for most kinds, the identifier's
 * variant and value. Both are exhaustive when expressions, so a new subtype needs a branch before
 * the code compiles. Values are written as they are, with no escaping.
 */
package circlet.client.api.auth

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.FolderIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.platform.api.oauth.XScope

/** The scope as text: "**" for every right, else its grants as "context:rightCode" separated by spaces. */
fun XScope.serialize(): String = when (this) {
    // Matched by equality with the object. An empty Grants list gives an empty string, not "**".
    XScope.All -> "**"
    is XScope.Grants -> grants.joinToString(" ") { "${it.context}:${it.rightCode}" }
}

/** The context as a scope names it: "global", or its kind and identifier, e.g. "project:key:ABC", "channel:id:42". */
fun PermissionContextIdentifier.serialize(): String = when (this) {
    // Global has no identifier part.
    GlobalPermissionContextIdentifier -> "global"
    is ProjectPermissionContextIdentifier -> "project:" + when (val p = projectIdentifier) {
        is ProjectIdentifier.Id -> "id:${p.id}"
        is ProjectIdentifier.Key -> "key:${p.key}"
    }
    is TeamPermissionContextIdentifier -> "team:id:$teamId"
    is ChannelPermissionContextIdentifier -> "channel:" + when (val c = channelIdentifier) {
        is ChannelIdentifier.Id -> "id:${c.id}"
        is ChannelIdentifier.Contact -> "contact:${c.contactKey}"
    }
    is ProfilePermissionContextIdentifier -> "member:" + when (val p = profileIdentifier) {
        is ProfileIdentifier.Id -> "id:${p.id}"
        is ProfileIdentifier.Username -> "username:${p.username}"
        is ProfileIdentifier.ExternalId -> "externalId:${p.externalId}"
        // Me carries no value, so it gives "member:me". Profiles use the prefix "member", e.g.
        // Username("u1") gives "member:username:u1".
        ProfileIdentifier.Me -> "me"
    }
    is DocumentPermissionContextIdentifier -> "document:id:$documentId"
    is DocumentFolderPermissionContextIdentifier -> "folder:" + when (val f = folderIdentifier) {
        is FolderIdentifier.Id -> "id:${f.id}"
        // Root gives "folder:root", and SharedWithMe is shortened to "folder:shared".
        FolderIdentifier.Root -> "root"
        FolderIdentifier.SharedWithMe -> "shared"
    }
}
