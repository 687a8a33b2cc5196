// Stand-in for Kotlin's collection builders under a renamed name (app.media.SurfaceUtils).
package app.media;

import collections.GrowableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class SurfaceUtils {
    private SurfaceUtils() {
    }

    public static <T> List<T> createList() {
        return new ArrayList<>();
    }

    public static <T> List<T> distinct(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static <T> List<T> asList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> listOf(T item) {
        return Collections.singletonList(item);
    }

    /** Kotlin's buildList: the list to fill, and the list it builds. */
    public static GrowableList newListBuilder() {
        return new GrowableList();
    }

    public static GrowableList build(GrowableList list) {
        return list;
    }
}
