/*
 * Converts between enum constants and JNA native integers by ordinal: toNative sends the
 * constant's ordinal, and fromNative uses the received integer as an index into the enum's
 * constants.
 */
package convert;

import com.sun.jna.FromNativeContext;
import com.sun.jna.ToNativeContext;
import com.sun.jna.TypeConverter;

public class EnumOrdinalConverter<T extends Enum<T>> implements TypeConverter {
  public final Class<T> enumClass;

  public EnumOrdinalConverter(Class<T> enumClass) {
    this.enumClass = enumClass;
  }

  @Override
  public T fromNative(final Object nativeValue, final FromNativeContext context) {
    final Integer value = (Integer)nativeValue;
    // An integer outside the constant range throws; for example, 3 throws for a three-constant
    // enum.
    return enumClass.getEnumConstants()[value];
  }

  @Override
  public Integer toNative(final Object javaValue, final ToNativeContext context) {
    return enumClass.cast(javaValue).ordinal();
  }

  @Override
  public Class<Integer> nativeType() {
    return Integer.class;
  }
}
