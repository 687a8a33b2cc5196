// Stand-in for Gson's UnsafeAllocator: makes an object of a class without running a constructor.
package com.google.gson.internal;

import java.lang.reflect.Field;

public final class UnsafeAllocator {
    public static final UnsafeAllocator INSTANCE = new UnsafeAllocator();

    public Object newInstance(Class type) throws Exception {
        // Only sun.misc.Unsafe is tried here, whereas Gson's allocator falls back to other ways
        // when it is missing.
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
