// Stand-in for Firebase encoders' FieldDescriptor: a field's name and its annotations by type.
package descriptors;

import java.lang.annotation.Annotation;
import java.util.Map;

public class FieldDescriptor {
    public final String name;
    public final Map<Class<? extends Annotation>, Annotation> properties;

    public FieldDescriptor(String name, Map<Class<? extends Annotation>, Annotation> properties) {
        this.name = name;
        this.properties = properties;
    }
}
