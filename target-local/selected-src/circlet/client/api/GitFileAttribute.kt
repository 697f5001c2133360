package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation(cls = CodeViewService.Flags.FileProperties::class)
data class GitFileAttribute(val name: String, val value: String?, val state: AttributeState) {
    public enum class AttributeState {
        Set,
        Unset,
        Custom
    }

    /**
     * Renders in gitattributes form: a set attribute as "name", an unset one as "-name", a custom
     * one as "name=value".
     */
    override fun toString(): String {
        return when (state) {
            AttributeState.Set -> "$name"
            AttributeState.Unset -> "-$name"
            // A null value prints as "name=null".
            AttributeState.Custom -> "$name=$value"
        }
    }
}
