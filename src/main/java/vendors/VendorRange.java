/*
 * Data holder for a vendor entry, given either as one id or as a start and end id, plus a char
 * flag singleOrRange. toString prints a leading newline, then each field as name=value on its own
 * line.
 */
package vendors;

        public final class VendorRange {

            public char singleOrRange;
            public String singleVendorId;
            public String startVendorId;
            public String endVendorId;


            @Override
            public final String toString() {

                return "\n" +
                        "singleOrRange=" + singleOrRange + "\n" +
                        "singleVendorId=" + singleVendorId + "\n" +
                        "startVendorId=" + startVendorId + "\n" +
                        "endVendorId=" + endVendorId;

            }
        }
