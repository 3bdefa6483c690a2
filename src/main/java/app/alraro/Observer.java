package app.alraro;

/**
 * 表示观察者
 *
 * @param <T> 数据的类型
 *
 */
public interface Observer<T> {
  /**
   * 订阅时回调
   *
   * @param s Disposable
   */
  void onSubscribe(Disposable s);

  /**
   * 用于表示监听出错的回调结果
   *
   * @param e Throwable
   */
  void onError(Throwable e);
}
