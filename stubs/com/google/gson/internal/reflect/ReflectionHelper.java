// Stand-in for Gson's ReflectionHelper: constructorToString gives Class(ParamType, ...); the access filter in force.
package com.google.gson.internal.reflect;

import com.google.gson.ReflectionAccessFilter;

import java.lang.reflect.Constructor;

public final class ReflectionHelper {
    public static ReflectionAccessFilter accessFilter;

    private ReflectionHelper() {
    }

    public static String constructorToString(Constructor constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            builder.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return builder.append(')').toString();
    }
}
