package circlet.client.api

import circlet.platform.api.Ref
import kotlin.jvm.JvmName

/** Identifiers the API takes for records the client already holds. */
fun PR_Project.getIdentifier(): ProjectIdentifier = ProjectIdentifier.Id(id)

@JvmName("getProjectIdentifier")
fun Ref<PR_Project>.getIdentifier(): ProjectIdentifier = ProjectIdentifier.Id(id)

fun PR_ProjectComplete.getIdentifier(): ProjectIdentifier = project.getIdentifier()

fun ProjectKey.getIdentifier(): ProjectIdentifier = ProjectIdentifier.Key(key)

fun TD_MemberProfile.getIdentifier(): ProfileIdentifier = ProfileIdentifier.Id(id)

@JvmName("getProfileIdentifier")
fun Ref<TD_MemberProfile>.getIdentifier(): ProfileIdentifier = ProfileIdentifier.Id(id)
