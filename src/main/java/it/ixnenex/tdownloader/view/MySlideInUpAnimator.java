/*
 * Animates list rows and leaves moves and changes to DefaultItemAnimator. animateAdd and
 * animateRemove only queue holders. runPendingAnimations starts the removals, then the additions
 * delayed by the remove duration. Four lists hold pending and running holders, and
 * dispatchAnimationsFinished is sent once they and the superclass are all idle. endAnimation and
 * endAnimations return every view they settle to zero translation and full alpha.
 */
package it.ixnenex.tdownloader.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for lists: added rows slide up from one row height below while fading in, removed
 * rows slide down and fade out. Both use the interpolator given at construction; moves and changes
 * are left to DefaultItemAnimator. Added rows wait for the removals of the same pass to finish.
 */
public class MySlideInUpAnimator extends DefaultItemAnimator {

    /**
     * Used by both the add and the remove animations.
     */
    public final Interpolator interpolator;

    /**
     * Pending lists hold holders queued since the last runPendingAnimations. Running lists hold
     * holders whose animation has started and not yet ended.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemoves = new ArrayList<>();

    public MySlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Settles any queued or running animation of this holder before it is queued again.
        endAnimation(holder);
        pendingRemoves.add(holder);
        // Returning true makes RecyclerView call runPendingAnimations.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        // The row starts one row height lower and transparent.
        view.setTranslationY(view.getHeight());
        view.setAlpha(0.0F);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The superclass runs its own queued moves and changes first.
        super.runPendingAnimations();
        boolean removals = !pendingRemoves.isEmpty();
        if (!removals && pendingAdds.isEmpty()) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemoves) {
            animateRemoveImpl(holder);
        }
        pendingRemoves.clear();
        // Additions wait only when there are removals. With a remove duration of 120 ms, rows
        // slide in 120 ms after the others begin leaving.
        long addDelay = removals ? getRemoveDuration() : 0L;
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            animateAddImpl(holder, addDelay);
        }
        pendingAdds.clear();
    }

    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        // The holder is listed before start, so isRunning already counts it.
        runningRemoves.add(holder);
        animation.translationY(view.getHeight()).alpha(0.0F).setStartDelay(0L)
                .setDuration(getRemoveDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The listener is cleared because the view's animator is reused for the
                        // view's later animations.
                        animation.setListener(null);
                        // The view may be recycled, so it is put back in its resting state.
                        view.setTranslationY(0.0F);
                        view.setAlpha(1.0F);
                        // The holder leaves the running list before the finish check, so the last
                        // animation to end can report all done.
                        runningRemoves.remove(holder);
                        dispatchRemoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void animateAddImpl(final RecyclerView.ViewHolder holder, long delay) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        runningAdds.add(holder);
        animation.translationY(0.0F).alpha(1.0F).setStartDelay(delay)
                .setDuration(getAddDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled add jumps to its final place. onAnimationEnd then does the
                        // bookkeeping.
                        view.setTranslationY(0.0F);
                        view.setAlpha(1.0F);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animation.setListener(null);
                        // The start delay is reset so later animations on this view start at once.
                        animation.setStartDelay(0L);
                        runningAdds.remove(holder);
                        dispatchAddFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling a running animation ends it through its listener.
        view.animate().cancel();
        // A queued holder never started, so it is settled and reported finished here.
        if (pendingRemoves.remove(holder)) {
            view.setTranslationY(0.0F);
            view.setAlpha(1.0F);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            view.setTranslationY(0.0F);
            view.setAlpha(1.0F);
            dispatchAddFinished(holder);
        }
        // The superclass ends any move or change it holds for this holder.
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        // Walks backwards while removing by index, so the remaining indices stay valid.
        for (int i = pendingRemoves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingRemoves.remove(i);
            holder.itemView.setTranslationY(0.0F);
            holder.itemView.setAlpha(1.0F);
            dispatchRemoveFinished(holder);
        }
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.remove(i);
            holder.itemView.setTranslationY(0.0F);
            holder.itemView.setAlpha(1.0F);
            dispatchAddFinished(holder);
        }
        // The lists are copied because each cancel ends through the listener, which removes the
        // holder from the list being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningRemoves)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // The animator counts as running while any of the four lists is non-empty or the
        // superclass is busy.
        return super.isRunning() || !pendingAdds.isEmpty() || !pendingRemoves.isEmpty()
                || !runningAdds.isEmpty() || !runningRemoves.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        // Only the last animation to finish sends the finished signal.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
