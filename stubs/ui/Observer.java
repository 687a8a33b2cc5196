// Stand-in for androidx's lifecycle observer.
package ui;

public interface Observer {
}
