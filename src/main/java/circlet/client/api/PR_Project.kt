/*
 * Project record: key, name, privacy and archive flags, optional details, and refs to its separate
 * tags and repositories records.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_Project(
    override val id: String,
    val key: ProjectKey,
    val name: String,
    val isPrivate: Boolean,
    val description: String?,
    val icon: String?,
    val latestRepositoryActivity: KotlinXDateTime?,
    val createdAt: KotlinXDateTime?,
    val isArchived: Boolean,
    val tags: Ref<ProjectTagsRecord>,
    val repos: Ref<ProjectReposRecord>,
    override val arenaId: String
) : ARecord {
    /**
     * Always null; project records get no temporary id.
     */
    override val temporaryId: String? get() = null
}
