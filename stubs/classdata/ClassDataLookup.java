/* Stand-in for kotlin-reflect's ClassDataFinder (invented package classdata). */
package classdata;

import names.ClassIdentifier;

public interface ClassDataLookup {
    ClassDataEntry findClassData(ClassIdentifier classId);
}
