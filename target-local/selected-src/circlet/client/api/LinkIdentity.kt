package circlet.client.api

/**
 * The key two links to the same attached content share, so a message does not show it twice.
 */
interface LinkIdentity {
    fun identity(): String
}

class FileIdentity(private val id: String, private val filename: String) : LinkIdentity {
    override fun identity(): String = "file:$id:$filename"
}

class VideoIdentity(private val id: String) : LinkIdentity {
    override fun identity(): String = "video:$id"
}
