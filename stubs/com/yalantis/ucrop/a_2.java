// Stand-in for Guava's Function under a shrunk name (com.yalantis.ucrop.a_2).
package com.yalantis.ucrop;

public interface a_2 {
    Object apply_2(Object input);
}
