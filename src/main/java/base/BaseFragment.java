package base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;

/**
 * Root of the app's Conductor screens. Arguments passed here are kept by Controller and handed
 * back to the screen when it is recreated.
 */
public abstract class BaseFragment extends Controller {

    public BaseFragment() {
        super();
    }

    public BaseFragment(@Nullable Bundle args) {
        super(args);
    }
}
