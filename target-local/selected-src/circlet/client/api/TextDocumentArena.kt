package circlet.client.api

import circlet.platform.api.Arena

object TextDocumentArena : Arena<TextDocumentRecord> {
    override val prefix: String = "text-document"
}
