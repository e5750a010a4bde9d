package callbacks;

import io.reactivex.functions.Consumer;

import mvp.RemoveAdvPresenter;
import mvp.RemoveAdvView;

/**
 * A merged app lambda, chosen by kind. Kind 2: the remove-ads screen's referral install count
 * (an Integer from the referral lookup) goes to the presenter's view, when one is attached.
 */
public final class CallbackDispatcher implements Consumer {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(final Object value) {
        if (this.kind != 2) {
            throw new IllegalStateException("kind " + this.kind);
        }
        RemoveAdvPresenter presenter = (RemoveAdvPresenter) this.target;
        if (presenter.isViewAttached()) {
            RemoveAdvView view = presenter.getView();
            view.setAcquiredCount((Integer) value);
        }
    }
}
