package circlet.customFields.vm.value

/** Where a custom field value editor is used: for a new entity or an existing one. */
enum class CustomFieldEditorUsage { Create, Edit }
