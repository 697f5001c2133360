package circlet.platform.metrics

/**
 * Each helper fixes the key that a value is stored under, so callers can't misspell it. The key is
 * the string literal, not the function name, and several of them differ, so search by the literal
 * when looking for a field.
 */
fun EventBuilder.name(arg: String) {
    prop("name", arg)
}
fun EventBuilder.message(arg: String) {
    prop("message", arg)
}
fun EventBuilder.method(arg: String) {
    prop("method", arg)
}

fun EventBuilder.action(arg: String) {
    prop("action", arg)
}

fun EventBuilder.command(arg: String) {
    prop("command", arg)
}

fun EventBuilder.orgDomain(arg: String) {
    prop("orgDomain", arg)
}

fun EventBuilder.orgNotFound(arg: Boolean) {
    // Stored as a boolean flag, separate from orgDomain, which carries the domain text.
    prop("orgNotFound", arg)
}

fun EventBuilder.operation(arg: String) {
    prop("operation", arg)
}

fun EventBuilder.stream(arg: String) {
    prop("stream", arg)
}

fun EventBuilder.error(arg: String) {
    prop("error", arg)
}

fun EventBuilder.cache(arg: String) {
    prop("cache", arg)
}

fun EventBuilder.table(arg: String) {
    prop("table", arg)
}

fun EventBuilder.index(arg: String) {
    prop("index", arg)
}

fun EventBuilder.protocol(arg: String) {
    prop("protocol", arg)
}

fun EventBuilder.requestPath(arg: String) {
    prop("requestPath", arg)
}

fun EventBuilder.repoId(arg: String) {
    prop("repoId", arg)
}

fun EventBuilder.requestId(arg: String) {
    prop("requestId", arg)
}

fun EventBuilder.traceId(arg: String) {
    // The key is snake_case ("trace_id"), unlike the camelCase keys around it.
    prop("trace_id", arg)
}

fun EventBuilder.workerId(arg: String) {
    prop("workerId", arg)
}

fun EventBuilder.webhookId(arg: Long) {
    // This overload stores a number, while the String overload stores text under the same
    // "webhookId" key.
    prop("webhookId", arg)
}

fun EventBuilder.webhookId(arg: String) {
    prop("webhookId", arg)
}

fun EventBuilder.newWebhookType(arg: Boolean) {
    prop("newWebhookType", arg)
}

fun EventBuilder.txOriginName(arg: String) {
    prop("txOriginName", arg)
}

fun EventBuilder.quota(arg: String) {
    prop("quota", arg)
}

fun EventBuilder.statement(arg: String) {
    prop("statement", arg)
}

fun EventBuilder.attempts(arg: Int) {
    // gauge records a point value, histogram a distribution, and prop a plain attribute. The
    // choice is fixed per key, so switching one changes how the key is recorded.
    gauge("attempts", arg)
}

fun EventBuilder.pendingTransactionsCount(arg: Long) {
    gauge("pendingTransactionsCount", arg)
}

fun EventBuilder.activeTransactionsCount(arg: Int) {
    gauge("activeTransactionsCount", arg)
}

fun EventBuilder.responseCode(arg: Int) {
    prop("responseCode", arg)
}

fun EventBuilder.statementsCount(arg: Int) {
    histogram("statementsCount", arg)
}

fun EventBuilder.writeStatementsCount(arg: Int) {
    histogram("writeStatementsCount", arg)
}

fun EventBuilder.transactionLatency(arg: Long) {
    histogram("transactionLatency", arg)
}

fun EventBuilder.transactionTime(arg: Int) {
    histogram("transactionTime", arg)
}

fun EventBuilder.transactionBodyTime(arg: Int) {
    histogram("transactionBodyTime", arg)
}

fun EventBuilder.transactionCommitTime(arg: Int) {
    histogram("transactionCommitTime", arg)
}

fun EventBuilder.lastAttemptTime(arg: Int) {
    histogram("lastAttemptTime", arg)
}

fun EventBuilder.sumTime(arg: Int) {
    histogram("sumTime", arg)
}

fun EventBuilder.connections(arg: Int) {
    gauge("connections", arg)
}

fun EventBuilder.dbKey(arg: String) {
    prop("dbKey", arg)
}

fun EventBuilder.dbType(arg: String) {
    prop("dbType", arg)
}

fun EventBuilder.dbUrl(arg: String) {
    prop("dbUrl", arg)
}

fun EventBuilder.databases(arg: Int) {
    gauge("databases", arg)
}

fun EventBuilder.orgId(arg: Long) {
    prop("orgId", arg)
}

fun EventBuilder.count(arg: Long) {
    gauge("count", arg)
}

fun EventBuilder.average(arg: Long) {
    gauge("average", arg)
}

fun EventBuilder.maximum(arg: Long) {
    gauge("maximum", arg)
}

/**
 * Only this histogram takes a severity. Without one it passes Severity.NONE.
 */
fun EventBuilder.duration(arg: Long, severity: Severity = Severity.NONE) {
    histogram("duration", arg, severity)
}

fun EventBuilder.latency(arg: Long) {
    histogram("latency", arg)
}

fun EventBuilder.size(arg: Long) {
    histogram("size", arg)
}

fun EventBuilder.estimate(arg: Long) {
    gauge("estimate", arg)
}

fun EventBuilder.pending(arg: Long) {
    histogram("pending", arg)
}

fun EventBuilder.skipped(arg: Long) {
    histogram("skipped", arg)
}

fun EventBuilder.softCap(arg: Long) {
    gauge("softCap", arg)
}

fun EventBuilder.hardCap(arg: Long) {
    gauge("hardCap", arg)
}

fun EventBuilder.poolLatency(arg: Long) {
    histogram("poolLatency", arg)
}

fun EventBuilder.queueSize(arg: Long) {
    gauge("queueSize", arg)
}

fun EventBuilder.downloaded(arg: Long) {
    histogram("downloaded", arg)
}

fun EventBuilder.uploaded(arg: Long) {
    histogram("uploaded", arg)
}

fun EventBuilder.chunks(arg: Int) {
    gauge("chunks", arg)
}

fun EventBuilder.ok(arg: Boolean) {
    prop("ok", arg)
}

fun EventBuilder.applied(arg: Boolean) {
    prop("applied", arg)
}

fun EventBuilder.fromCache(arg: Boolean) {
    prop("fromCache", arg)
}

fun EventBuilder.migration(arg: Boolean) {
    prop("migration", arg)
}

fun EventBuilder.lastActive(arg: Long) {
    prop("lastActive", arg)
}

fun EventBuilder.loadedTotal(arg: Long) {
    prop("loadedTotal", arg)
}

fun EventBuilder.codeAccepted(arg: Boolean) {
    prop("codeAccepted", arg)
}

fun EventBuilder.uniqueKey(key: String) {
    prop("uniqueKey", key)
}

fun EventBuilder.totalProjects(arg: Int) {
    gauge("totalProjects", arg)
}

fun EventBuilder.activeProjects(arg: Int) {
    // Stored under "recentProjects", not "activeProjects".
    gauge("recentProjects", arg)
}

fun EventBuilder.totalTeams(arg: Int) {
    gauge("totalTeams", arg)
}

fun EventBuilder.totalTeamLeads(arg: Int) {
    gauge("totalTeamLeads", arg)
}

fun EventBuilder.totalMembersWithManagers(arg: Int) {
    gauge("totalMembersWithManagers", arg)
}

fun EventBuilder.totalUsers(arg: Int) {
    gauge("totalUsers", arg)
}

fun EventBuilder.activeUsers(arg: Int) {
    gauge("activeUsers", arg)
}

fun EventBuilder.authMethod(method: String) {
    prop("authMethod", method)
}

fun EventBuilder.authSessionId(id: Long) {
    prop("authSessionId", id)
}

fun EventBuilder.authServiceId(id: String) {
    prop("authServiceId", id)
}

fun EventBuilder.authServiceName(id: String) {
    prop("authServiceName", id)
}

fun EventBuilder.userId(id: Long) {
    // This overload stores a number, while userId(String) stores text under the same "userId" key.
    prop("userId", id)
}

fun EventBuilder.userId(id: String) {
    prop("userId", id)
}

fun EventBuilder.clientType(clientType: String) {
    prop("clientType", clientType)
}

fun EventBuilder.httpApiPath(path: String) {
    prop("httpApiPath", path)
}

fun EventBuilder.navigationDescriptor(source: String) {
    prop("navigationDescriptor", source)
}

fun EventBuilder.locationId(id: Long) {
    prop("locationId", id)
}

fun EventBuilder.locationType(type: String) {
    prop("locationType", type)
}

fun EventBuilder.roleId(id: Long) {
    // The key is "role", not "roleId".
    prop("role", id)
}

fun EventBuilder.membershipId(id: Long) {
    prop("membershipId", id)
}

fun EventBuilder.tier(tierName: String) {
    prop("tier", tierName)
}

fun EventBuilder.tierCurrency(value: String) {
    prop("tierCurrency", value)
}

fun EventBuilder.userPrice(value: Double) {
    prop("userPrice", value)
}

fun EventBuilder.storagePricePerGB(value: Double) {
    prop("storagePricePerGB", value)
}

fun EventBuilder.bandwidthPricePerGB(value: Double) {
    prop("bandwidthPricePerGB", value)
}

fun EventBuilder.ciCreditPricePer1000(value: Double) {
    prop("ciCreditPricePer1000", value)
}

fun EventBuilder.priceHardLimit(value: Double) {
    prop("priceHardLimit", value)
}

fun EventBuilder.usersHardCap(value: Long) {
    prop("usersHardCap", value)
}

fun EventBuilder.ciCreditsHardCap(value: Long) {
    prop("ciCreditsHardCap", value)
}

fun EventBuilder.storageHardCap(value: Long) {
    prop("storageHardCap", value)
}

fun EventBuilder.bandwidthHardCap(value: Long) {
    prop("bandwidthHardCap", value)
}

fun EventBuilder.projectId(id: Long, type: ElasticType = ElasticType.LONG) {
    // The id goes through ofType and then toString, so the stored value is the id's decimal text
    // for either type.
    prop("projectId", id.ofType(type).toString())
}

fun EventBuilder.reviewId(id: Long) {
    prop("reviewId", id)
}

fun EventBuilder.repositoryId(id: Long, type: ElasticType = ElasticType.LONG) {
    // Same conversion as projectId: the value passed to prop is the decimal text of the id.
    prop("repositoryId", id.ofType(type).toString())
}

fun EventBuilder.repositoryCreateOption(option: String) {
    prop("repositoryCreateOption", option)
}

fun EventBuilder.issueSource(source: String) {
    prop("issueSource", source)
}

fun EventBuilder.planningTagDepth(depth: Int) {
    prop("planningTagDepth", depth)
}

fun EventBuilder.boardId(id: Long) {
    prop("boardId", id)
}

fun EventBuilder.channelId(id: Long) {
    prop("channelId", id)
}

fun EventBuilder.channelTypePrefix(prefix: String) {
    prop("channelTypePrefix", prefix)
}

fun EventBuilder.channelAccess(access: String) {
    prop("channelAccess", access)
}

fun EventBuilder.channelNotificationFilter(prefix: String) {
    prop("channelNotificationFilter", prefix)
}

fun EventBuilder.chatButtonName(name: String) {
    prop("chatButtonName", name)
}

fun EventBuilder.chatContactContextMenuItem(name: String) {
    prop("chatContactContextMenuItem", name)
}

fun EventBuilder.chatContactsGroupId(id: String) {
    prop("chatContactsGroupId", id)
}

fun EventBuilder.reactionItemId(id: Long) {
    prop("reactionItemId", id)
}

fun EventBuilder.reactionChannelId(id: Long) {
    prop("reactionChannelId", id)
}

fun EventBuilder.reactionGroup(group: String) {
    prop("reactionGroup", group)
}

fun EventBuilder.reactionEmoji(emoji: String) {
    prop("reactionEmoji", emoji)
}

fun EventBuilder.uniqueTeamLeadRoleRights(arg: Int) {
    gauge("uniqueTeamLeadRoleRights", arg)
}

fun EventBuilder.uniqueManagerRoleRights(arg: Int) {
    gauge("uniqueManagerRoleRights", arg)
}

fun EventBuilder.spaceNewsPostMessageId(id: Long) {
    prop("spaceNewsPostMessageId", id)
}

fun EventBuilder.spaceNewsPostTrackId(trackId: String) {
    prop("spaceNewsPostTrackId", trackId)
}

fun EventBuilder.articleId(id: Long) {
    // The id is recorded as decimal text, not as a number. documentId and bookId below do the
    // same.
    prop("articleId", id.toString())
}

fun EventBuilder.documentId(id: Long) {
    prop("documentId", id.toString())
}

fun EventBuilder.bookId(id: Long) {
    prop("bookId", id.toString())
}

fun EventBuilder.teamId(id: Long) {
    prop("teamId", id)
}

fun EventBuilder.absenceId(id: Long) {
    prop("absenceId", id)
}

fun EventBuilder.packageType(type: String) {
    prop("packageType", type)
}

fun EventBuilder.packageRepositoryId(id: Long) {
    prop("packageRepositoryId", id)
}

fun EventBuilder.projectPackageRepositoryId(id: Long) {
    prop("projectPackageRepositoryId", id)
}

fun EventBuilder.projectPackageRepositoryConnectionId(id: Long) {
    prop("projectPackageRepositoryConnectionId", id)
}

fun EventBuilder.meetingId(id: Long) {
    prop("meetingId", id)
}

fun EventBuilder.hostingSiteName(siteName: String) {
    // Stored under "siteName", without the "hosting" prefix of the function name.
    prop("siteName", siteName)
}

fun EventBuilder.hostingTotalSites(arg: Int) {
    // Stored as a gauge under "totalSites".
    gauge("totalSites", arg)
}

fun EventBuilder.arenaFull(arg: Boolean) {
    prop("arenaFull", arg)
}

fun EventBuilder.arenaUpdateOn(arg: String) {
    prop("arenaUpdateOn", arg)
}

fun EventBuilder.requestType(arg: String) {
    prop("requestType", arg)
}

fun EventBuilder.jobId(arg: Long) {
    // The id is recorded as decimal text. The execution-id helpers below follow the same rule.
    prop("jobId", arg.toString())
}

fun EventBuilder.jobExecutionId(arg: Long) {
    prop("jobExecutionId", arg.toString())
}

fun EventBuilder.graphExecutionId(arg: Long) {
    prop("graphExecutionId", arg.toString())
}

fun EventBuilder.stepExecutionId(arg: Long) {
    prop("stepExecutionId", arg.toString())
}

fun EventBuilder.stepMetaId(arg: String) {
    prop("stepMetaId", arg)
}

fun EventBuilder.branch(arg: String) {
    prop("branch", arg)
}

fun EventBuilder.commit(arg: String) {
    prop("commit", arg)
}

fun EventBuilder.backend(arg: String) {
    prop("backend", arg)
}

fun EventBuilder.computeResource(arg: String) {
    prop("computeResource", arg)
}

fun EventBuilder.computeCreditsSpendingSupportProfile(arg: String) {
    prop("computeCreditsSpendingSupportProfile", arg)
}

fun EventBuilder.executionType(arg: String) {
    prop("executionType", arg)
}

fun EventBuilder.trigger(arg: String) {
    prop("trigger", arg)
}

fun EventBuilder.workerId(arg: Long) {
    // The id is turned into text, so this overload and workerId(String) both record "workerId" as
    // a string.
    prop("workerId", arg.toString())
}

fun EventBuilder.workerOsType(arg: String) {
    prop("workerOsType", arg)
}

fun EventBuilder.workerStepType(arg: String) {
    prop("workerStepType", arg)
}

fun EventBuilder.workerState(arg: String) {
    prop("workerState", arg)
}

fun EventBuilder.workerScope(arg: String) {
    prop("workerScope", arg)
}

fun EventBuilder.workerUsedTimePercents(arg: Int) {
    gauge("workerUsedTimePercents", arg)
}

fun EventBuilder.instanceType(arg: String) {
    prop("instanceType", arg)
}

fun EventBuilder.instanceId(arg: String) {
    prop("instanceId", arg)
}

fun EventBuilder.createdDate(arg: Long) {
    prop("createdDate", arg)
}

fun EventBuilder.status(arg: String) {
    prop("status", arg)
}

fun EventBuilder.stepType(arg: String) {
    prop("stepType", arg)
}

fun EventBuilder.failureReason(arg: String) {
    // Keeps at most the first 255 UTF-16 chars. A 300-char reason is stored as its first 255;
    // shorter or empty text is stored whole. A surrogate pair at the cut can be split.
    prop("failureReason", arg.take(255))
}

fun EventBuilder.messagesReceivedLatency(arg: Long) {
    // Recorded as a text property rather than a histogram, so the value is not aggregated as a
    // number.
    prop("messagesReceivedLatency", arg.toString())
}

fun EventBuilder.arenaKey(arg: String) {
    prop("arenaKey", arg)
}

fun EventBuilder.arenaId(arg: String) {
    prop("arenaId", arg)
}

fun EventBuilder.arenaUpCacheSize(arg: Int) {
    gauge("arenaUpCacheSize", arg)
}

fun EventBuilder.arenaUpCacheTotalSize(arg: Int) {
    // The key is "arenaUpCacheTotal", without the "Size" suffix.
    gauge("arenaUpCacheTotal", arg)
}

fun EventBuilder.ideType(arg: String) {
    prop("ideType", arg)
}

fun EventBuilder.ideVersion(arg: String) {
    prop("ideVersion", arg)
}

fun EventBuilder.ideBuild(arg: String) {
    prop("ideBuild", arg)
}

fun EventBuilder.rdState(arg: String) {
    prop("rdState", arg)
}

fun EventBuilder.rdShared(arg: Boolean) {
    prop("rdShared", arg)
}

fun EventBuilder.rdInstanceTypeId(arg: String) {
    prop("rdInstanceTypeId", arg)
}

fun EventBuilder.rdIsWarmed(arg: Boolean) {
    prop("rdIsWarmed", arg)
}

fun EventBuilder.rdActivationType(arg: String) {
    prop("rdActivationType", arg)
}

fun EventBuilder.averageDuration(arg: Long) {
    histogram("averageDuration", arg)
}

fun EventBuilder.averageBadDuration(arg: Long) {
    histogram("averageBadDuration", arg)
}

fun EventBuilder.percentage(arg: Long) {
    histogram("percentage", arg)
}

fun EventBuilder.trackKind(arg: String) {
    prop("trackKind", arg)
}

fun EventBuilder.resolveMentions(arg: Boolean) {
    prop("resolveMentions", arg)
}

fun EventBuilder.unfurlLinks(arg: Boolean) {
    prop("unfurlLinks", arg)
}

fun EventBuilder.messageType(arg: String) {
    prop("messageType", arg)
}

fun EventBuilder.topology(arg: String) {
    prop("topology", arg)
}

fun EventBuilder.roomId(arg: String) {
    prop("roomId", arg)
}

fun EventBuilder.callSessionId(arg: String) {
    prop("callSessionId", arg)
}

/**
 * Converts the Long value to the representation of the specified type: keyword (string) or long
 */
fun Long.ofType(type: ElasticType): Any = when (type) {
    ElasticType.KEYWORD -> toString()
    ElasticType.LONG -> this
}
