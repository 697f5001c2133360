package circlet.client.api

import circlet.platform.api.Ref

/** Hits within one project. */
class ProjectFilter(val project: Ref<PR_Project>) : FTSQueryFilter("project", listOf(project.id))
