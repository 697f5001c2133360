package circlet.client.api.savedMessages

object SavedMessages {
    val LABEL_COLORS  = listOf(
        "ED417C", "EF341E", "FD7823", "FDA923", "4DBB5F",
        "28A03C", "7D50AF", "3565D2", "0CB0F2", "06BDB5"
    )
}
