package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every call goes through the decorator, which supplies the service used for both the flag check
 * and the request.
 */
internal class PersonalDocumentsProxy internal constructor(private val __decorator: ApiDecorator) : PersonalDocuments {

    // Checks the granular permissions flag, then sends the folder access change through the decorator.
    override suspend fun updateFolderAccess(profile: ProfileIdentifier, folder: FolderIdentifier, accessChange: UpdateFolderAccessIn, silent: Boolean) {
        return __decorator.decorateApiCall {
            // The flag check runs inside the decorated call and before the request is built, so a
            // failed check sends nothing to the service.
            DocumentApiCommonFlags.GranularPermissions.check(get__service())
            get__service().makeCall<Unit>("PersonalDocuments", "updateFolderAccess", JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        // The parameter type is non-null, so this guard always passes; the value
                        // goes through the registry-aware serializer.
                        if (profile != null) profile.jsonify_ProfileIdentifier(this, get__service().registry)
                    }
                }
                "folder".putValue {
                    value {
                        if (folder != null) folder.jsonify_FolderIdentifier(this, get__service().registry)
                    }
                }
                "accessChange".putValue {
                    value {
                        if (accessChange != null) accessChange.jsonify_UpdateFolderAccessIn(this, get__service().registry)
                    }
                }
                // Sent as a plain boolean field alongside the three serialized objects.
                put("silent", silent)
            }), true)
        }
    }
}
