/*
 * Identifies one repository by its project ID and name, together with its local path.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenRepository(
    val projectId: String,
    val repositoryName: String,
    val localPath: String
)
