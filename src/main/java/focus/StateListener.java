package focus;

/**
 * Marker for the receivers of filter-list events: FilterListView is the listener its
 * FilterListAdapter reports row clicks to (FilterItemClickListener casts it back), and the
 * preview presenter is the listener FilterListView reports a chosen filter to.
 */
public interface StateListener {
}
