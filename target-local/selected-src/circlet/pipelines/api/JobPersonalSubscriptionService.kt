package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface JobPersonalSubscriptionService : Api {
    suspend fun find(jobId: String, projectId: ProjectIdentifier): Ref<JobPersonalSubscription>?

    suspend fun subscribe(jobId: String, projectId: ProjectIdentifier)

    suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier)

    suspend fun update(jobId: String, projectId: ProjectIdentifier, config: JobSubscriptionConfiguration)
}
