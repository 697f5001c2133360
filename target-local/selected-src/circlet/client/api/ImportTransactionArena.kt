package circlet.client.api

import circlet.platform.api.Arena

object ImportTransactionArena : Arena<ImportTransactionRecord> {
    override val prefix: String = "import-transaction"
}
