// Stand-in for Gson's UnsafeAllocator: makes an object of a class without running a constructor.
package support;

import java.lang.reflect.Field;

public final class Allocators {
    public static final Allocators INSTANCE = new Allocators();

    public Object allocate(Class type) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
