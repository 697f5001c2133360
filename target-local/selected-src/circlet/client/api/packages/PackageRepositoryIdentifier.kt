package circlet.client.api.packages

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class PackageRepositoryIdentifier {
    /**
     * Only Id sets prefixRequired = false; Key and TypeAndName keep the default.
     */
    @HttpApiUrlParam.Var(prefixRequired = false)
    class Id(val id: String) : PackageRepositoryIdentifier() {
        override fun toString(): String {
            return "id:$id"
        }
    }

    @HttpApiUrlParam.Var
    class Key(val key: String) : PackageRepositoryIdentifier() {
        override fun toString(): String {
            return "key:$key"
        }

        val typeAndName: Pair<String, String>
            get() {
                // Lowercases the key, takes the first segment as type and rejoins the rest with
                // '-': "Maven-My-Repo" gives ("maven", "my-repo"). A key without '-' throws
                // IllegalStateException.
                val typeAndName = key.lowercase().split('-')
                if (typeAndName.size < 2) {
                    error("Repository key should be prefixed by package type name")
                }
                val type = typeAndName.first()
                val name = typeAndName.slice(1 until typeAndName.size).joinToString("-")
                return type to name
            }
    }

    @HttpApiUrlParam.Var
    class TypeAndName(val type: String, val name: String) : PackageRepositoryIdentifier() {
        /**
         * Key.typeAndName gives type and name back only if type has no '-' and both are lowercase.
         */
        val key: String
            get() = "$type-$name"

        override fun toString(): String {
            return "{type:${type},name:${name}}"
        }
    }
}
