package circlet.client.api

import circlet.platform.api.Ref

/** Hits within one project; with no project, within all of them. */
class ProjectFilter(val project: Ref<PR_Project>? = null) : FTSQueryFilter("project", listOfNotNull(project?.id))
