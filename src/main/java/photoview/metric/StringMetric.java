/*
 * Contract for comparing a query with a source string, giving an int distance and an int position.
 */
package photoview.metric;

public interface StringMetric {

    int distance(String query, String source);

    int indexOf(String query, String source);
}
