// Stand-in for a media3 player-side object (p2.k1_2) whose posted call B() it handles.
package p2;

public interface k1_2 {
    void B();
}
