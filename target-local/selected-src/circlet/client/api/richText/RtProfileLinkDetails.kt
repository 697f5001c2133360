package circlet.client.api.richText

data class RtProfileLinkDetails(val id: String, val userName: String) : RtLinkDetails {
    /**
     * Renders both id and userName, e.g. "profile, id=1, userName=a".
     */
    override fun toString() = "profile, id=$id, userName=$userName"
}
