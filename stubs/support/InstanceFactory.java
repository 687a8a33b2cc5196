// Stand-in for Gson's ObjectConstructor.
package support;

public interface InstanceFactory {
    Object construct();
}
