package app.imageloading;

public interface Transition2<R> {
    /**
     * In the shown implementations, true only when the transition itself set the drawable on the
     * target.
     */
    boolean transition(R result, Transition2.TransitionTarget target);

    /**
     * Target that a {@link Transition2} is applied to.
     */
    public interface TransitionTarget { }
}
