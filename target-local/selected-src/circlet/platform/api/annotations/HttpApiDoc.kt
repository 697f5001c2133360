package circlet.platform.api.annotations

annotation class HttpApiDoc(val doc: String = "", val helpTopic: String = "")
