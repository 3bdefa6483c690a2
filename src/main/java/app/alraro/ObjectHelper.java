package app.alraro;

import java.util.Objects;

/**
 * Utility methods dealing with object instances.
 */
public final class ObjectHelper {
	
	/**
	 * One shared identity mapper instance.
	 */
	static final Mapper<Object, Object> IDENTITY_FUNCTION = new IdentityFunction();

	static final class IdentityFunction implements Mapper<Object, Object> {
		@Override
		public Object apply(Object v) {
			return v;
		}
	}
	/**
	 * Verifies that the given argument is not null and returns it.
	 * @param <T> the value type
	 * @param object the object to verify for null
	 * @param message the message to use with the NullPointerException
	 * @return the object itself
	 * @throws NullPointerException if {@code object} is {@code null}
	 */
	public static <T> T requireNonNull(T object, String message) {
		return Objects.requireNonNull(object, message);
	}
	
	/**
	 * Compare two integer values.
	 * @param first the first value
	 * @param second the second value
	 * @return -1 if first < second; 0 if first == second; 1 if first > second
	 */
	public static int compareInts(int first, int second) {
		// Comparing instead of subtracting avoids overflow. compareInts(Integer.MIN_VALUE, 1)
		// returns -1, while MIN_VALUE - 1 would wrap to a positive value.
		return first < second ? -1 : (first > second ? 1 : 0);
	}
	
	/**
	 * Compare two long values.
	 * @param first the first value
	 * @param second the second value
	 * @return -1 if first < second; 0 if first == second; 1 if first > second
	 */
	public static int compareLongs(long first, long second) {
		return first < second ? -1 : (first > second ? 1 : 0);
	}
	
	/**
	 * Check if two objects are equal.
	 * @param a the first object
	 * @param b the second object
	 * @return true if both objects are equal or both are nulls
	 */
	public static boolean equals(Object a, Object b) {
		// a == b also covers the case where both are null.
		return a == b || (a != null && a.equals(b));
	}
	
	/**
	 * Verifies that the given {@code int} variable's value is positive (> 0) and returns it.
	 * @param value the int value to verify.
	 * @param name the compared variable name to report in an IllegalArgumentException.
	 * @return the given int value
	 * @throws IllegalArgumentException if {@code value} is 0 or negative
	 */
	public static int requirePositive(int value, String name) {
		// Zero is rejected as well as negatives.
		if (value <= 0) {
			throw new IllegalArgumentException(name + " > 0 required but it was " + value);
		}
		return value;
	}
}
