/* Stand-in for Firebase's components ComponentContainer (invented package components): gives a
   component factory the components it depends on. */
package components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
