/* Stand-in for kotlin-reflect's DeserializedDescriptorResolver (invented package binaryclass).
   The stand-in reads no class data. */
package binaryclass;

import classdata.ClassDataEntry;

public class DescriptorResolver {
    public ClassDataEntry readClassData(BinaryClass binaryClass) {
        return null;
    }
}
