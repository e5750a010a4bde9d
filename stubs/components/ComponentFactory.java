/* Stand-in for Firebase's components ComponentFactory (invented package components). */
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
