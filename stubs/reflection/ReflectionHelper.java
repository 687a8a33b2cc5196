// Stand-in for Gson's ReflectionHelper: describes a constructor as Class(ParamType, ...); the access filter in force.
package reflection;

import app.media.AccessFilter;

import java.lang.reflect.Constructor;

public final class ReflectionHelper {
    public static AccessFilter accessFilter;

    private ReflectionHelper() {
    }

    public static String describe(Constructor constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            builder.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return builder.append(')').toString();
    }
}
