// Stand-in for Firebase encoders' FieldDescriptor.Builder: collects annotations by type, then builds.
package encoders;

import descriptors.FieldDescriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DescriptorBuilder {
    private final String name;
    private final Map<Class<? extends Annotation>, Annotation> properties = new HashMap<>();

    public DescriptorBuilder(String name) {
        this.name = name;
    }

    public DescriptorBuilder withProperty(Annotation property) {
        properties.put(property.annotationType(), property);
        return this;
    }

    public FieldDescriptor build() {
        return new FieldDescriptor(name, Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}
