/*
 * Builds, as a Callable, a permission request on a BaseController that returns a fresh
 * SingleSubject stored on that controller.
 */
package app.callbacks2;

import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.concurrent.Callable;

import io.reactivex.subjects.SingleSubject;

public final class PermissionRequestTask implements Callable<Object> {
        public final BaseController controller;
        public final java.lang.String[] permissions;

        public PermissionRequestTask(BaseController controller, java.lang.String[] permissions) {
            this.controller = controller;
            this.permissions = permissions;
        }

        @Override
        public final Object call() {
            // The subject is stored on the controller before requesting, so the returned object is
            // the one the controller holds; 777 is the request code.
            controller.permissionCallback = SingleSubject.create();
            controller.requestPermissions(permissions,777);
            return controller.permissionCallback;
        }
    }
