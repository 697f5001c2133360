package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectGoToContext(
    val projectKey: ProjectKey,
    val repository: String?,
    val commit: String?
) : GotoContext() {
    override val tag: String get() = "project"
}
