package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

/**
 * Settings travel as a raw JSON string, with the users and applications it refers to attached as
 * references; both lists default to empty.
 */
class RepositorySettings(
    val json: String,
    val users: List<Ref<TD_MemberProfile>> = emptyList(),
    val applications: List<Ref<ES_App>> = emptyList()
)
