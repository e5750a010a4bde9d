package repository;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;

import sessions.CloudServiceManager;

/**
 * Use case that fills one account's resume: its storage space, read from the account's cloud
 * service. The only argument is the CloudAccountResumeEntry; the same entry is emitted with its
 * space model set.
 */
public final class CloudAccountResumeRepository extends io.realm.z_2 {
    public final CloudServiceManager cloudManager;

    public CloudAccountResumeRepository(CloudServiceManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    @Override
    public final Single b(Object... args) {
        final CloudAccountResumeEntry entry = (CloudAccountResumeEntry) args[0];
        return cloudManager.getService(entry.getCloudAccount()).getSpaceInfo().map(new Function() {
            @Override
            public Object apply(Object space) {
                entry.setSpaceModel((CloudSpaceAllocationModel) space);
                return entry;
            }
        });
    }
}
