package circlet.client.api

import runtime.routing.Location

/**
 * Groups the pipeline route strings in one place. Each member passes a template and its arguments
 * to location() in the same order as the placeholders appear, left to right.
 */
class PipelinesLocation : Location("") {

    companion object {
        const val PIPELINES = "pipelines"

        const val SYSTEM = "$PIPELINES/system"

        const val AGENT = "$SYSTEM/agent"
        const val AGENT_ENTRYPOINT = "$AGENT/entrypoint"
        const val AGENT_ENTRYPOINT_PLATFORM_TPL = "$AGENT_ENTRYPOINT/{platform}"
        const val AGENT_SCRIPT_RUNNER = "$AGENT/script-runner"

        const val SYSTEM_WORKER = "$SYSTEM/worker"
        const val SYSTEM_WORKER_PLATFORM_ZIP_TPL = "$SYSTEM_WORKER/{platform}/zip"
        /**
         * Nests under the zip template, so the checksum and signature routes each carry the same
         * single {platform} placeholder. A platform of "linux" gives
         * "pipelines/system/worker/linux/zip/checksum".
         */
        const val SYSTEM_WORKER_PLATFORM_ZIP_CHECKSUM_TPL = "$SYSTEM_WORKER_PLATFORM_ZIP_TPL/checksum"
        const val SYSTEM_WORKER_PLATFORM_ZIP_SIGNATURE_TPL = "$SYSTEM_WORKER_PLATFORM_ZIP_TPL/signature"
        const val SYSTEM_WORKER_IMPL = "$SYSTEM/worker-impl"
        /**
         * The zip, signature and checksum routes for a version differ only in their last segment.
         * Keep these three in step with each other when one changes.
         */
        const val SYSTEM_WORKER_IMPL_VERSION_ZIP_TPL = "$SYSTEM_WORKER_IMPL/{version}/zip"
        const val SYSTEM_WORKER_IMPL_VERSION_SIGNATURE_TPL = "$SYSTEM_WORKER_IMPL/{version}/signature"
        const val SYSTEM_WORKER_IMPL_VERSION_CHECKSUM_TPL = "$SYSTEM_WORKER_IMPL/{version}/checksum"

        const val CLI = "$SYSTEM/cli"
        @Deprecated("No usages?")
        const val CLI_ENTRYPOINT = "$CLI/entrypoint"
        @Deprecated("No usages?")
        const val CLI_ENGINE = "$CLI/engine"

        @Deprecated("No usages?")
        const val DEPENDENCY_TPL = "$SYSTEM/packages/{groupId}/{artifactId}"

        const val GRADLE = "$SYSTEM/gradle"
        const val GRADLE_LISTENER = "$GRADLE/listener"
        const val GRADLE_INIT_SCRIPT = "$GRADLE/init-script"

        const val DOCKER_CONFIG = "$SYSTEM/docker/config"

        const val LOG = "$SYSTEM/log"
        const val LOG_JOB_TPL = "$LOG/job/{jobExecutionId}"
        const val LOG_EVAL_TPL = "$LOG/evaluation/{evaluationId}"
        /**
         * This route has no fixed segment after "log", so its first placeholder sits in the same
         * position as the "job", "evaluation", "worker", "service" and other literal segments. A
         * jobExecutionId equal to one of those words would give a path that looks like a sibling
         * route.
         */
        const val LOG_STEP_TPL = "$LOG/{jobExecutionId}/{stepExecutionId}"
        const val WORKER_SERVICE_LOGS_TPL = "$LOG/worker/{workerId}"
        const val LOG_STEP_ACTION_TPL = "$LOG/{jobExecutionId}/{stepExecutionId}/{stepExecutionActionId}"
        const val LOG_SERVICE_TPL = "$LOG/service/{jobExecutionId}/{stepExecutionId}/{serviceExecutionId}"
        const val LOG_COMPOSE_SERVICE_TPL = "$LOG/composeService/{jobExecutionId}/{stepExecutionId}/{serviceName}"
        /**
         * Despite its name lacking the _TPL suffix, this is a template with a {graphExecutionId}
         * placeholder, and computeLogs fills it.
         */
        const val LOG_COMPUTE_EXECUTION = "$LOG/compute/step/{graphExecutionId}"
        /**
         * Built on LOG_COMPUTE_EXECUTION, so it adds one placeholder to that route. Changing the
         * parent prefix moves both routes.
         */
        const val LOG_COMPUTE_STEP_TPL = "$LOG_COMPUTE_EXECUTION/{stepExecutionId}"
        const val LOG_COMPUTE_SERVICE_TPL = "$LOG/compute/service/{graphExecutionId}/{stepExecutionId}/{serviceExecutionId}"
        const val LOG_COMPUTE_COMPOSE_SERVICE_TPL = "$LOG/compute/composeService/{graphExecutionId}/{stepExecutionId}/{serviceName}"
        /**
         * Shares the "compute/composeService" prefix with the route above but carries one more
         * placeholder, so the two are told apart only by segment count.
         */
        const val LOG_COMPUTE_ACTION_COMPOSE_SERVICE_TPL = "$LOG/compute/composeService/{graphExecutionId}/{stepExecutionId}/{actionExecutionId}/{serviceName}"
        const val LOG_MANAGED_WORKER_TPL = "$LOG/managedWorker/{managedWorkerId}"

        const val DSL_JAR = "$PIPELINES/script/jar"
        const val DSL_JAR_TPL = "$DSL_JAR/{graphExecutionId}"

        const val DSL_ZIP = "$PIPELINES/script/zip"
        const val DSL_ZIP_TPL = "$DSL_ZIP/{graphExecutionId}"

        const val SHELL_SCRIPT = "$PIPELINES/shellscript"
        const val SHELL_SCRIPT_TPL = "$SHELL_SCRIPT/{scriptId}"

        const val COMPOSE = "$PIPELINES/compose"
        const val COMPOSE_DEFINITIONS_TPL = "$COMPOSE/definitions/{graphExecutionId}"

        const val LOCAL = "$PIPELINES/local"
        const val LOCAL_MAVEN_M2_PROXY = "$LOCAL/maven-m2-proxy"

        const val WORKER = "$PIPELINES/worker"
        const val WORKER_QUEUE = "$WORKER/queue"
        const val WORKER_REPORT_STATUS = "$WORKER/reportStatus"
        const val WORKER_SERVICE_LOGS = "$WORKER/serviceLogs"
        const val WORKER_LOG_SERVICE_EXECUTION_LOGS = "$WORKER/logServiceExecutionLogs"
        const val WORKER_VERSION = "$WORKER/version"
        const val WORKER_UPDATE_STATUS = "$WORKER/updateStatus"
        const val WORKER_FILESHARE_EBS_CREDENTIALS = "$WORKER/fileShare/credentials"
        const val WORKER_FILESHARE_PRESIGN = "$WORKER/fileShare/presign"
        /**
         * Both presign sub-routes extend WORKER_FILESHARE_PRESIGN, so renaming that constant moves
         * them as well.
         */
        const val WORKER_FILESHARE_UPLOAD_PARTS_PRESIGN = "$WORKER_FILESHARE_PRESIGN/uploadParts"
        const val WORKER_FILESHARE_COMPLETE_MULTIPART_UPLOAD_REPSIGN = "$WORKER_FILESHARE_PRESIGN/completeUpload"
        const val WORKER_REPORT_LOST_STEP = "$WORKER/reportLostStep"
        const val WORKER_PARAMETERS_FOR_STEP = "$WORKER/parametersForStep"
        const val WORKER_STOPPED = "$WORKER/stopped"
        const val WORKER_CHECK_MINING_ACTIVITY = "$WORKER/mining"

        /**
         * This value does not include PIPELINES, so every COMPUTE_SERVICE route sits outside the
         * "pipelines" tree.
         */
        const val COMPUTE_SERVICE = "compute-service"
        const val COMPUTE_SERVICE_WORKER = "$COMPUTE_SERVICE/worker"
        const val COMPUTE_SERVICE_WORKER_OFFER = "$COMPUTE_SERVICE_WORKER/offer"
        const val COMPUTE_SERVICE_WORKER_BINDING = "$COMPUTE_SERVICE_WORKER/binding"
        /**
         * Has the same "worker/fileShare/credentials" suffix as WORKER_FILESHARE_EBS_CREDENTIALS,
         * but under the compute-service prefix.
         */
        const val COMPUTE_SERVICE_FILESHARE_EBS_CREDENTIALS = "$COMPUTE_SERVICE_WORKER/fileShare/credentials"
        const val COMPUTE_SERVICE_VOLUME_STATE_CHANGE = "$COMPUTE_SERVICE/volumeStateChange"
        const val COMPUTE_SERVICE_SNAPSHOT_STATE_CHANGE = "$COMPUTE_SERVICE/snapshotStateChange"
        const val COMPUTE_SERVICE_CHECK_MINING_ACTIVITY = "$COMPUTE_SERVICE/mining"
    }

    /**
     * Takes the enum rather than a raw string, so only the three platform values can appear here.
     * Linux, for example, gives "pipelines/system/agent/entrypoint/linux".
     */
    fun agentEntrypoint(platform: KotlinScriptRunnerPlatform) = location(this, AGENT_ENTRYPOINT_PLATFORM_TPL, platform.paramValue)

    val agentScriptRunner = location(this, AGENT_SCRIPT_RUNNER)

    /**
     * Unlike agentEntrypoint, the platform here is a free string and is not checked against
     * KotlinScriptRunnerPlatform.
     */
    fun workerPlatformZip(platform: String) = location(this, SYSTEM_WORKER_PLATFORM_ZIP_TPL, platform)

    fun workerPlatformZipChecksum(platform: String) = location(this, SYSTEM_WORKER_PLATFORM_ZIP_CHECKSUM_TPL, platform)

    fun workerPlatformZipSignature(platform: String) = location(this, SYSTEM_WORKER_PLATFORM_ZIP_SIGNATURE_TPL, platform)

    fun workerImplVersionZip(version: String) = location(this, SYSTEM_WORKER_IMPL_VERSION_ZIP_TPL, version)

    fun workerImplVersionSignature(version: String) = location(this, SYSTEM_WORKER_IMPL_VERSION_SIGNATURE_TPL, version)

    fun workerImplVersionChecksum(version: String) = location(this, SYSTEM_WORKER_IMPL_VERSION_CHECKSUM_TPL, version)

    val gradleListener = location(this, GRADLE_LISTENER)

    val gradleInitScript = location(this, GRADLE_INIT_SCRIPT)

    val dockerConfig = location(this, DOCKER_CONFIG)

    fun jobLogs(jobExecutionId: String) = location(this, LOG_JOB_TPL, jobExecutionId)

    fun evaluationLogs(evaluationId: String) = location(this, LOG_EVAL_TPL, evaluationId)

    fun stepLogs(jobExecutionId: String, stepExecutionId: String) = location(this, LOG_STEP_TPL, jobExecutionId, stepExecutionId)

    fun workerServiceLogs(workerId: String) = location(this, WORKER_SERVICE_LOGS_TPL, workerId)

    /**
     * Arguments must follow the template's placeholder order: job, then step, then action.
     */
    fun stepActionLogs(jobExecutionId: String, stepExecutionId: String, stepExecutionActionId: String) =
        location(this, LOG_STEP_ACTION_TPL, jobExecutionId, stepExecutionId, stepExecutionActionId)

    fun serviceLogs(jobExecutionId: String, stepExecutionId: String, serviceExecutionId: String) =
        location(this, LOG_SERVICE_TPL, jobExecutionId, stepExecutionId, serviceExecutionId)

    fun composeServiceLogs(jobExecutionId: String, stepExecutionId: String, serviceName: String) =
        location(this, LOG_COMPOSE_SERVICE_TPL, jobExecutionId, stepExecutionId, serviceName)

    fun computeLogs(graphExecutionId: String) = location(this, LOG_COMPUTE_EXECUTION, graphExecutionId)

    fun computeStepLogs(graphExecutionId: String, stepExecutionId: String) =
        location(this, LOG_COMPUTE_STEP_TPL, graphExecutionId, stepExecutionId)

    fun computeServiceLogs(graphExecutionId: String, stepExecutionId: String, serviceExecutionId: String) =
        location(this, LOG_COMPUTE_SERVICE_TPL, graphExecutionId, stepExecutionId, serviceExecutionId)

    fun computeComposeServiceLogs(graphExecutionId: String, stepExecutionId: String, serviceName: String) =
        location(this, LOG_COMPUTE_COMPOSE_SERVICE_TPL, graphExecutionId, stepExecutionId, serviceName)

    /**
     * Takes four arguments in placeholder order. Here the action id comes before the service name.
     */
    fun computeActionComposeServiceLogs(graphExecutionId: String, stepExecutionId: String, actionExecutionId: String, serviceName: String) =
        location(this, LOG_COMPUTE_ACTION_COMPOSE_SERVICE_TPL, graphExecutionId, stepExecutionId, actionExecutionId, serviceName)

    fun managedWorkerLogs(managedWorkerId: String) = location(this, LOG_MANAGED_WORKER_TPL, managedWorkerId)

    fun dslJar(graphExecutionId: String) = location(this, DSL_JAR_TPL, graphExecutionId)

    fun dslZip(graphExecutionId: String) = location(this, DSL_ZIP_TPL, graphExecutionId)

    fun shellScript(scriptId: String) = location(this, SHELL_SCRIPT_TPL, scriptId)

    fun composeDefinitions(graphExecutionId: String) = location(this, COMPOSE_DEFINITIONS_TPL, graphExecutionId)

    val localMavenM2Proxy = location(this, LOCAL_MAVEN_M2_PROXY)

    val workerQueue = location(this, WORKER_QUEUE)

    val workerReportStatus = location(this, WORKER_REPORT_STATUS)

    val workerServiceLogs = location(this, WORKER_SERVICE_LOGS)

    val workerLogServiceExecutionLogs = location(this, WORKER_LOG_SERVICE_EXECUTION_LOGS)

    val workerVersion = location(this, WORKER_VERSION)

    val workerUpdateStatus = location(this, WORKER_UPDATE_STATUS)

    val workerStopped = location(this, WORKER_STOPPED)

    val workerEbsCredentials = location(this, WORKER_FILESHARE_EBS_CREDENTIALS)

    val uploadPartsPresign = location(this, WORKER_FILESHARE_UPLOAD_PARTS_PRESIGN)

    val completeMultipartUploadPresign = location(this, WORKER_FILESHARE_COMPLETE_MULTIPART_UPLOAD_REPSIGN)

    val workerParametersForStep = location(this, WORKER_PARAMETERS_FOR_STEP)

    val workerCheckMiningActivity = location(this, WORKER_CHECK_MINING_ACTIVITY)

    /**
     * paramValue is the segment substituted into the {platform} placeholder of the agent
     * entrypoint route. Renaming a value changes the served URL, and of() will stop matching
     * anything already sent with the old value.
     */
    enum class KotlinScriptRunnerPlatform(val paramValue: String) {
        LINUX("linux"),
        MAC("mac"),
        WINDOWS("windows");

        companion object {
            /**
             * Returns null for a null argument or any unmatched value, so callers decide how to
             * reject an unknown platform. Matching is exact and case-sensitive: "linux" resolves
             * to LINUX, while "Linux" gives null.
             */
            fun of(paramValue: String?) = values().firstOrNull { it.paramValue == paramValue }
        }
    }
}
