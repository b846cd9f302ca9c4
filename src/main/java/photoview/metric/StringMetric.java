package photoview.metric;

/**
 * Both methods take the query first and the source second.
 */
public interface StringMetric {

    int d(String query, String source);

    int i(String query, String source);
}
