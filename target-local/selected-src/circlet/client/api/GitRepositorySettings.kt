package circlet.client.api

import platform.common.ApiFlagAnnotation

/**
 * Settings of one git repository; every field but version is nullable, so an absent section stays
 * null rather than getting a default.
 */
@ApiFlagAnnotation(cls = RepositoryService.Flags.RepositorySettings::class)
data class GitRepositorySettings(
    var version: String = Version,
    var mirror: MirrorSettings? = null,
    var encoding: String? = null,
    var pushRestrictions: PushRestrictions? = null,
    var protectedBranches: List<ProtectedBranch>? = null,
    var preReceiveHook: PreReceiveHook? = null,
    @ApiFlagAnnotation(cls = RepositoryService.Flags.RepositoryGc::class) var bundle: Bundle? = null
) {
    companion object {
        /**
         * Default for version, so a settings object built without one carries this value.
         */
        const val Version = "1.0"
    }

    /**
     * Gated by its own flag, separate from the flag on the enclosing settings class.
     */
    @ApiFlagAnnotation(cls = RepositoryService.Flags.RepositoryGc::class)
    data class Bundle(var enable: Boolean)

    /**
     * Only url is required; fetchPeriodically defaults to true and fetchBeforeGitCall to false.
     */
    data class MirrorSettings(
        var url: String,
        var refsSpec: List<String>? = null,
        var detachHEAD: Boolean = false,
        var username: String? = null,
        var password: String? = null,
        var useKeyAuth: Boolean? = null,
        var key: String? = null,
        var keyPassphrase: String? = null,
        var keyError: String? = null,
        var publicKey: String? = null,
        var keyFingerprints: List<String>? = null,
        var fetchPeriodically: Boolean = true,
        var fetchBeforeGitCall: Boolean = false,
        @ApiFlagAnnotation(cls = RepositoryService.Flags.AtomicPush::class) var allowAtomicPush: Boolean? = true,
        @ApiFlagAnnotation(cls = RepositoryService.Flags.MirrorPullRequest::class) var mirrorPullRequest: Boolean? = true
    )

    /**
     * All fields are optional, so a hook may be given by serverUrl, script or scriptOid.
     */
    data class PreReceiveHook(
        var serverUrl: String? = null,
        var script: String? = null,
        var scriptOid: String? = null
    )

    /**
     * pattern is the only required field; the allow lists stay null when absent rather than empty.
     */
    data class ProtectedBranch(
        var pattern: List<String>,
        var regex: Boolean? = null,
        var allowCreate: List<String>? = null,
        var allowPush: List<String>? = null,
        var allowDelete: List<String>? = null,
        var allowForcePush: List<String>? = null,
        var qualityGate: QualityGate? = null,
        var safeMerge: SafeMerge? = null,
        var linearHistory: Boolean? = null
    )

    data class PushRestrictions(
        var checkAuthenticatedCommitter: Boolean? = null,
        var requireSignature: Boolean? = null,
        var verifySignature: Boolean? = null,
        var maxFileSize: String? = null,
        var defaultForbiddenFilesList: Boolean? = null,
        var forbiddenFileNames: List<String>? = null,
        var commitMessageRegex: String? = null,
        var commitMessageNegativeRegex: String? = null,
        var windowsCompatibility: Boolean? = null
    )

    data class QualityGate(
        var allowMergeFor: List<String>? = null,
        var allowBypassFor: List<String>? = null,
        var externalStatus: List<String>? = null,
        var automationJobs: List<String>? = null,
        var approvals: List<QualityGateApproval>? = null,
        var codeOwnersApproval: Boolean? = null
    )

    /**
     * Every approval entry must carry both a count and an approver list.
     */
    data class QualityGateApproval(
        var minApprovals: Int,
        var approvedBy: List<String>
    )

    data class SafeMerge(
        var configOid: String
    )
}
