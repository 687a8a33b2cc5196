// Stand-in for Firebase's Component (only handed around).
package components;

public class Component {
}
