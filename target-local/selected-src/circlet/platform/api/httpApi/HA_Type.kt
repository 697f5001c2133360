package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class HA_Type {
    abstract val nullable: Boolean
    abstract val tags: List<String>

    data class Primitive(val primitive: HA_Primitive, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class Array(val elementType: HA_Type, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class Map(val valueType: HA_Type, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class Object(val fields: List<HA_Field>, val kind: Object.Kind, override val nullable: Boolean, override val tags: List<String>) : HA_Type() {
        // isBatch is true only for BATCH and SYNC_BATCH.
        enum class Kind(val isBatch: Boolean) {
            PAIR(false),
            TRIPLE(false),
            BATCH(true),
            SYNC_BATCH(true),
            MOD(false),
            REQUEST_BODY(false)
        }
    }

    /**
     * Holds the same reference type as Ref, yet the two never compare equal, since data-class
     * equality also checks the class.
     */
    data class Dto(val dto: circlet.platform.api.Ref<HA_Dto>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class Ref(val dto: circlet.platform.api.Ref<HA_Dto>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class Enum(val enum: circlet.platform.api.Ref<HA_Enum>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    data class UrlParam(val urlParam: circlet.platform.api.Ref<HA_UrlParameter>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    // Same type with only the nullability changed
    fun copy(nullable: Boolean = this.nullable): HA_Type {
        /**
         * As an expression over a sealed class, this when must cover every subclass, so a new
         * subclass will not compile until it gets a branch here. Other fields and tags pass on as
         * the same references.
         */
        return when (this) {
            is Primitive -> Primitive(primitive, nullable, tags)
            is Array -> Array(elementType, nullable, tags)
            is Map -> Map(valueType, nullable, tags)
            is Object -> Object(fields, kind, nullable, tags)
            is Dto -> Dto(dto, nullable, tags)
            is Ref -> Ref(dto, nullable, tags)
            is Enum -> Enum(enum, nullable, tags)
            is UrlParam -> UrlParam(urlParam, nullable, tags)
        }
    }
}
