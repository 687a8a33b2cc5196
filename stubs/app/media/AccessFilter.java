// Stand-in for Gson's ReflectionAccessFilter (only handed around).
package app.media;

public class AccessFilter {
}
