// Stand-in for a transformer's export stats: the items gathered, the two names and the state.
package stats;

import collect.ListBuilder;

public class Stats {
    public Object items = new ListBuilder(4);
    public String primary;
    public String secondary;
    public int state;
}
