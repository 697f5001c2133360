package circlet.client.api.richText

data class RtTeamLinkDetails(val id : String) : RtLinkDetails {
    /**
     * Readable label for logs; only the id is included, formatted as "team, id=...".
     */
    override fun toString(): String = "team, id=$id"
}
