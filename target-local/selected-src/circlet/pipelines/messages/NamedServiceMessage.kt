package circlet.pipelines.messages

abstract class NamedServiceMessage : ServiceMessage() {
    abstract val name: String
}
