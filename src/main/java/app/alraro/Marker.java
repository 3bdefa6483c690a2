package app.alraro;

/**
 * A marker interface.
 */
interface Marker {
  // Interface only marker.
}
