// Stand-in for media3's Composition and its builder: the item sequences.
package transform;

import java.util.List;

import collect.ImmutableLists;

public class Timeline {
    public Object groups;

    public Timeline(List<?> groups) {
        this.groups = new ImmutableLists(groups);
    }

    public Timeline buildUpon() {
        return new Timeline((ImmutableLists) groups);
    }

    public void setGroups(List<?> groups) {
        this.groups = new ImmutableLists(groups);
    }

    public Timeline build() {
        return new Timeline((ImmutableLists) groups);
    }
}
