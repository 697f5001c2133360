package circlet.pipelines.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

/**
 * Job entry details for the go-to-everything search, carrying the archived and starred flags
 * alongside the job's identifiers.
 */
@ApiSerializable
data class GoToEverythingJobDetails(
    val projectKey: ProjectKey,
    val repoName: String,
    val jobName: String,
    val jobId: String,
    val archived: Boolean,
    val starred: Boolean
) : GoToEverythingItemDetails
