package app.storage;

/**
 * The view side of a storage migration. StorageMigrator holds it as host and calls
 * onMigrationCompleted once every file has been moved and every stored path rewritten; the
 * progress and error steps cast it to MigrationStorageService.
 */
public interface ToolbarNavigationListener {
    void onMigrationCompleted();
}
