package app.collections;

/**
 * States of a BufferedIterator, in the order its hasNext switches on: a value is buffered, none is
 * computed yet, the source is exhausted, or computeNext failed.
 */
public enum IteratorState {
    Ready,
    NotReady,
    Done,
    Failed
}
