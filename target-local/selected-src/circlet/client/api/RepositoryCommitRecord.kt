package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryCommitRecord(
    override val id: String,
    val repositoryId: String,
    val repositoryName: String,
    val revision: String,
    val message: String?,
    val date: KotlinXDateTime,
    val authorName: String?,
    val authorEmail: String?,
    val committerName: String?,
    val committerEmail: String?,
    val authorProfile: Ref<TD_MemberProfile>?,
    override val temporaryId: String?,
    override val arenaId: String
) : ARecord
