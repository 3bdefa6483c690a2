package app.alraro;

/**
 * How soon a fetcher's data is wanted. Every request here asks at normal priority.
 */
public enum Priority {
    /**
     * The only level; fetchers are never asked for anything else.
     */
    NORMAL
}
