package app.alraro;

/**
 * 构建者.
 */
public class LogBuilder extends BaseBuilder<LogBuilder> {

  public LogBuilder() {
    super("");
  }

  /**
   * create fails until logger is set, so build must be called first.
   */
  private void ensureBuilt() {
    NetworkUtils.checkNotNull(logger, "\u8BF7\u5148\u5728\u8C03\u7528build()\u624D\u80FD\u4F7F\u7528");
  }

  public LogBuilder build() {
    return super.getResult();
  }

  public <T> T create(Class<T> service) {
    ensureBuilt();
    return logger.create(service);
  }
}
