package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A context rights are granted in, as the server resolves it from a [PermissionContextIdentifier]. */
sealed class PermissionContextApi {
    abstract val identifier: PermissionContextIdentifier
}

fun PermissionContextApi.getIdentifier(): PermissionContextIdentifier = identifier

@ApiSerializable
object GlobalPermissionContext : PermissionContextApi() {
    override val identifier: PermissionContextIdentifier get() = GlobalPermissionContextIdentifier
}

@ApiSerializable
data class ProjectPermissionContext(val project: Ref<PR_Project>) : PermissionContextApi() {
    override val identifier: PermissionContextIdentifier get() = ProjectPermissionContextIdentifier(ProjectIdentifier.Id(project.id))
}

/** A project the current user may not see: only its id is known. */
@ApiSerializable
data class PrivateProjectPermissionContext(val projectId: String) : PermissionContextApi() {
    override val identifier: PermissionContextIdentifier get() = ProjectPermissionContextIdentifier(ProjectIdentifier.Id(projectId))
}

@ApiSerializable
data class ChannelPermissionContext(val channel: Ref<M2ChannelRecord>) : PermissionContextApi() {
    override val identifier: PermissionContextIdentifier get() = ChannelPermissionContextIdentifier(ChannelIdentifier.Id(channel.id))
}

/** A channel the current user may not see: only its id is known. */
@ApiSerializable
data class PrivateChannelPermissionContext(val channelId: String) : PermissionContextApi() {
    override val identifier: PermissionContextIdentifier get() = ChannelPermissionContextIdentifier(ChannelIdentifier.Id(channelId))
}
