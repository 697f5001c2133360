package circlet.client.api

/**
 * An event about an issue named by its project's prefix and its id (a link to a commit or a review added or removed).
 */
interface ExternalIssueEvent {
    val issuePrefix: String
    val issueId: String
}
