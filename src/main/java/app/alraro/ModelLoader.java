package app.alraro;

/**
 * Turns a model into a {@link DataFetcher} for its data.
 *
 * @param <T> The type of the model object.
 * @param <Y> The type of data the {@link DataFetcher} will provide.
 */
public interface ModelLoader<T, Y> {
  /**
   * Returns a {@link DataFetcher} for the data represented by the given model, width and height.
   *
   * @param model the model representing the data to load
   * @param width the width of the resource to load
   * @param height the height of the resource to load
   */
  DataFetcher<Y> buildLoadData(T model, int width, int height);
}
