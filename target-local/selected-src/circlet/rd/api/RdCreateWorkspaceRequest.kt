package circlet.rd.api

import circlet.rd.api.ide.versions.SelectedIdeVersion
import platform.common.ApiFlagAnnotation

/**
 * Request to create a workspace. paramsOverrides is deprecated and its value is ignored; cloneMode
 * is gated by the ShallowClones API flag, and null leaves the clone depth unspecified.
 */
data class RdCreateWorkspaceRequest(
    val ideTypeId: String,
    val ideVersion: SelectedIdeVersion?,
    val workspaceName: String,
    val source: RdWorkspaceSource,
    val instanceTypeId: String,
    @Deprecated("Params override is not supported, value is ignored")
    val paramsOverrides: List<ParamOverride>?,
    val warmupSnapshotId: String?,
    val userEnvVariablesMapping: UserEnvVariablesMapping?,
    val devfilePath: String?,
    val projectRoot: String?,
    @property:ApiFlagAnnotation(cls = RdWorkspaceService.Flags.ShallowClones::class)
    val cloneMode: RdGitCloneDepth?
)
