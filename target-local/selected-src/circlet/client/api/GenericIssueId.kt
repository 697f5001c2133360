package circlet.client.api

/** An issue of any tracker a commit can name, such as an [ExternalIssueId]. */
interface GenericIssueId {
    val id: String
}
