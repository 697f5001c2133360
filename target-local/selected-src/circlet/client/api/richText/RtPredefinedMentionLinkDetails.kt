package circlet.client.api.richText

data class RtPredefinedMentionLinkDetails(val value: String) : RtLinkDetails {
    /**
     * A value of "x" renders as "predefined,x", with no space after the comma.
     */
    override fun toString() = "predefined,$value"
}
