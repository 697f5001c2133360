package circlet.rd.api

import circlet.platform.api.KDateTime

/**
 * Workspace fields with no reference-typed members; project is carried only as projectId. vcsData
 * and ideVersion may be null, so readers must handle their absence.
 */
data class RdWorkspaceWithoutRefs(val id: String,
                                  val ideType: IdeType,
                                  val name : String,
                                  val state: RdWorkspaceState,
                                  val projectId: String,
                                  val number: Int,
                                  val externalId: String,
                                  val vcsData: RdWorkspaceVcsData?,
                                  val resources: RdWorkspaceResources,
                                  val created : KDateTime,
                                  val updated : KDateTime,
                                  val ideVersion: String?)
