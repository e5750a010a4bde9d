package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import b3.d_2;

import java.util.HashMap;

/**
 * A bidirectional mapping between priorities and their integer values.
 */
 public final class PriorityMapping {

  /**
   * Maps integer values to their corresponding priority.
   */
  public static final SparseArray<d_2> priorityByValue =
      new SparseArray<>();

  /** Maps from priority to the corresponding integer value. */
  public static final HashMap<d_2, Integer> valueByPriority = new HashMap<>();

  static {
    // Values must stay unique. The reverse loop keeps only the last priority appended for a shared
    // value.
    valueByPriority.put(d_2.DEFAULT, 0);
    valueByPriority.put(d_2.VERY_LOW, 1);
    valueByPriority.put(d_2.HIGHEST, 2);

    //reverse the mapping
    for (d_2 priority : valueByPriority.keySet()) {
      // HashMap iteration order is unspecified. SparseArray.append still stores out-of-order keys
      // correctly.
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  /**
   * Converts a priority into its integer value.
   * Throws if the priority has no value in the mapping.
   *
   * @param priority to convert
   * @return the value of the specified priority
   */
  public static int priorityToValue(@NonNull d_2 priority) {
    // An unmapped priority throws IllegalStateException rather than returning a default.
    Integer value = valueByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }

  /**
   * Converts an integer value into its priority.
   * Throws if no priority is mapped to the value.
   *
   * @param value to convert
   * @return priority that corresponds to the value specified
   */
  @NonNull
  public static d_2 valueToPriority(int value) {
    // An unmapped value such as 3 throws IllegalArgumentException.
    d_2 priority = priorityByValue.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    return priority;
  }
}
