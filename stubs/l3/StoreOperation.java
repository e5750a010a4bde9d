/** Stand-in for the Google datatransport runtime's guarded store operation (minified package l3): work run inside the store's lock. */
package l3;

public interface StoreOperation {

    Object perform();
}
