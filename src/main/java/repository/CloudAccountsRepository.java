package repository;

import app.billing.TaskCallback;

import cloudaccounts.CloudAccountsPresenter;

import io.reactivex.Single;

import sessions.CloudServiceManager;

/**
 * Use case that lists the connected cloud accounts, one CloudAccountResumeEntry per account in
 * the manager's order. The listing itself is TaskCallback kind 2.
 */
public final class CloudAccountsRepository extends io.realm.z_2 {
    public CloudServiceManager cloudManager;

    @Override
    public final Single b(Object... args) {
        return Single.create(new TaskCallback(new CloudAccountsPresenter(cloudManager), 2));
    }
}
