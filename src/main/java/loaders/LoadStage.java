package loaders;

/**
 * A step of a load that passes its LoadResult on (TaskCallback.apply, which returns it unchanged).
 */
public final class LoadStage {
}
