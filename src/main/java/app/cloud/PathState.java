package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.functions.Function;

/**
 * State of one resolvePath walk, kept across its path parts: object is the folder reached by the
 * last part (the parent of the next one, null for the root) and prefix is the path walked so far,
 * growing as "a", "a/b", "a/b/c". ObjectSetter writes object and SelectedItemMapper reads prefix.
 */
public abstract class PathState<T, R> implements Function<T, R> {
    public CloudServiceObject object;
    public String prefix;
}
