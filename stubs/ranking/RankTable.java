/* Stand-in for a vendor SDK's minified ranked table (invented package ranking): only the entry type with the rank the
   app's merged comparator reads. */
package ranking;

public class RankTable {

    /** One entry of the table and its rank. */
    public static class Entry {
        public final int rank;

        public Entry(int rank) {
            this.rank = rank;
        }
    }
}
