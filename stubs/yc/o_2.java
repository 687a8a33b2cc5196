// Stand-in for a Flutter plugin object (yc.o_2) whose posted call a() it handles.
package yc;

public interface o_2 {
    void a();
}
