package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Names the context a right is granted in: the whole organization, a project, a team, a channel,
 * a profile, a document or a folder.
 */
@ApiSerializable
sealed class PermissionContextIdentifier

@ApiSerializable
object GlobalPermissionContextIdentifier : PermissionContextIdentifier()

@ApiSerializable
data class ProjectPermissionContextIdentifier(val projectIdentifier: ProjectIdentifier) : PermissionContextIdentifier()

@ApiSerializable
data class TeamPermissionContextIdentifier(val teamId: String) : PermissionContextIdentifier()

@ApiSerializable
data class ChannelPermissionContextIdentifier(val channelIdentifier: ChannelIdentifier) : PermissionContextIdentifier()

@ApiSerializable
data class ProfilePermissionContextIdentifier(val profileIdentifier: ProfileIdentifier) : PermissionContextIdentifier()

@ApiSerializable
data class DocumentPermissionContextIdentifier(val documentId: String) : PermissionContextIdentifier()

@ApiSerializable
data class DocumentFolderPermissionContextIdentifier(val folderIdentifier: FolderIdentifier) : PermissionContextIdentifier()
