package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A project of a list of projects, with its tags and when its repositories last had activity. */
@ApiSerializable
class PR_ProjectWithTags(
    val project: Ref<PR_Project>,
    val tags: Ref<ProjectTagsRecord>,
    val latestRepositoryActivity: KotlinXDateTime?
)
