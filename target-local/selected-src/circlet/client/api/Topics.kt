package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref

interface Topics : Api {
    suspend fun createTopic(project: ProjectIdentifier, name: String, parentTopicId: String?): Ref<Topic>

    suspend fun getProjectTopics(project: ProjectIdentifier): List<Ref<Topic>>

    suspend fun migrateResponsibilities(project: ProjectIdentifier): MigrateResponsibilitiesResult

    suspend fun removeTopics(project: ProjectIdentifier, ids: List<String>)

    suspend fun setResponsible(project: ProjectIdentifier, topicId: String, responsible: List<ProfileIdentifier>)

    suspend fun updateTopic(project: ProjectIdentifier, id: String, name: KOption<String>, parentTopicId: KOption<String?>): Ref<Topic>
}
