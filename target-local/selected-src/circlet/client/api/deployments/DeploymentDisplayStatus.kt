package circlet.client.api.deployments

enum class DeploymentDisplayStatus(val labelText: String) {
    SCHEDULED("Scheduled"),
    DEPLOYING("Deploying"),
    FAILED("Failed"),
    /**
     * The CURRENT status is shown to users with the label "Success", not "Current".
     */
    CURRENT("Success"),
    OBSOLETE("Completed"),
    HANGING("Hanging")
}
