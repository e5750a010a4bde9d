package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Root of the app's Conductor screens. Arguments passed here are kept by Controller and handed
 * back to the screen when it is recreated. A screen that has a presenter returns it from
 * createPresenter; it is made once, attached while the view exists and destroyed with the screen.
 */
public abstract class BaseFragment extends Controller {
    public MvpBasePresenter presenter;

    public BaseFragment() {
        super();
        addLifecycleListener(new PresenterLifecycle());
    }

    public BaseFragment(@Nullable Bundle args) {
        super(args);
        addLifecycleListener(new PresenterLifecycle());
    }

    /**
     * Most screens build their view from the inflater and container alone: they override the
     * two-argument form, which this one calls.
     */
    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        return onCreateView(inflater, container);
    }

    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        throw new UnsupportedOperationException(getClass().getName() + " builds no view");
    }

    /** The screen's presenter, or null for a screen without one. */
    public MvpBasePresenter createPresenter() {
        return null;
    }

    public MvpBasePresenter getPresenter() {
        return presenter;
    }

    private final class PresenterLifecycle extends LifecycleListener {
        @Override
        public void postCreateView(@NonNull Controller controller, @NonNull View view) {
            if (presenter == null) {
                presenter = createPresenter();
            }
            if (presenter != null && controller instanceof MvpView) {
                presenter.attachView((MvpView) controller);
            }
        }

        @Override
        public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
            if (presenter != null) {
                presenter.detachView();
            }
        }

        @Override
        public void preDestroy(@NonNull Controller controller) {
            if (presenter != null) {
                presenter.destroy();
            }
        }
    }
}
